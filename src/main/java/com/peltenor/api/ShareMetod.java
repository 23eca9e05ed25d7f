/*
 * Builds a OnekeyShare request from the given title, link, image and body text, adds a fixed site
 * name, URL and comment, and opens the share UI.
 */
package com.peltenor.api;

import android.content.Context;

import com.ab.R;
import com.solratro.wxapi.OnekeyShare;

public class ShareMetod {
	/**
	 * 分享
	 * 
	 * @param context
	 *            CONTEXT（上下文）
	 * @param titleUrl
	 *            网址
	 * @param imageUrl
	 *            图片网络路径
	 * @param title
	 *            标题
	 * @param content
	 *            内容
	 */
	public static void showShare(String imageUrl,String content,Context context  , String title ,  String titleUrl ) {
		// Parameters run imageUrl, content, context, title, titleUrl, not the order of the comment
		// above.
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize(); 
		// 分享时Notification的图标和文字
	    oks.setNotification(R.drawable.ic_launcher,  context.getString(R.string.app_name));
		// title标题，印象笔记、邮箱、信息、微信、人人网和QQ空间使用
		oks.setTitle(title);
		// titleUrl是标题的网络链接，QQ和QQ空间等使用
		oks.setTitleUrl(titleUrl);
		// text是分享文本，所有平台都需要这个字段
		if(content!=null){
		    // Removes only the listed tags; other markup, including a closing h2 tag, stays in the
		    // text.
		    content = content.replace("<div>", "").replace("</div>", "");
		    content = content.replace("<p>", "").replace("</p>", "");
		    content = content.replace("<br />", "");
		    content = content.replace("<h2>", "");
		}
		// Body text is cut to its first 100 characters, so 150 characters become 100. A null
		// content sets no text.
		if(content!=null&&content.length() > 100){
			content = content.substring(0, 100);
		    oks.setText(content);
		}else{
			if(content!=null){
				 oks.setText(content);
			}
		}
		// imageUrl是图片的网络路径，新浪微博、人人网、QQ空间和Linked-In支持此字段
		oks.setImageUrl(imageUrl);
		// url仅在微信（包括好友和朋友圈）中使用
		oks.setUrl( "http://www.share-site.example");
		// comment是我对这条分享的评论，仅在人人网和QQ空间使用
		oks.setComment("我是测试评论文本");
		// site是分享此内容的网站名称，仅在QQ空间使用
		oks.setSite(context.getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址，仅在QQ空间使用
		oks.setSiteUrl("http://www.share-site.example");
		// 启动分享GUI
		oks.show(context);	
	}
}
