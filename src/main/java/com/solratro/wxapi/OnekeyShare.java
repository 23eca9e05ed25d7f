/*
 * Collects share fields through setters. show sends them as a plain-text ACTION_SEND through the
 * system chooser, with title as the subject and the other text fields joined into the body.
 */
package com.solratro.wxapi;

import android.content.Context;
import android.content.Intent;

/**
 * 一键分享：把标题、文字和链接交给系统的分享选择框
 */
public class OnekeyShare {

	private String notificationTitle;
	private String title;
	private String titleUrl;
	private String text;
	private String imageUrl;
	private String url;
	private String comment;
	private String site;
	private String siteUrl;

	/**
	 * 系统分享不经过第三方授权，无需关闭
	 */
	public void disableSSOWhenAuthorize() {
	}

	/**
	 * 分享选择框的标题用通知文字
	 */
	public void setNotification(int icon, String title) {
		// The icon argument is not used; only the title reaches the chooser.
		notificationTitle = title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleUrl(String titleUrl) {
		this.titleUrl = titleUrl;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setSite(String site) {
		this.site = site;
	}

	public void setSiteUrl(String siteUrl) {
		this.siteUrl = siteUrl;
	}

	/**
	 * 打开分享选择框
	 */
	public void show(Context context) {
		StringBuilder body = new StringBuilder();
		// 文字、评论、链接依次各占一行，重复的链接只写一次
		for (String part : new String[] { text, comment, titleUrl, imageUrl, url, site, siteUrl }) {
			if (part != null && part.trim().length() > 0 && body.indexOf(part.trim()) < 0) {
				body.append(body.length() > 0 ? "\n" : "").append(part.trim());
			}
		}
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, title);
		send.putExtra(Intent.EXTRA_TEXT, body.toString());
		Intent chooser = Intent.createChooser(send, notificationTitle);
		// NEW_TASK lets show be called with a context that is not an activity.
		chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(chooser);
	}
}
