/*
 * Builds the app's waiting dialogs without showing them, so the caller must still show and dismiss
 * each one.
 */
package com.peltenor.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.jalnotra.R;

public final class MyDialog {


	/**
	 * Callers must check for null before calling show(); the dialog body comes from the
	 * dialog_view layout.
	 */
	public static AlertDialog showAlert(Context context) {
		AlertDialog dialog = null;
		if (context instanceof Activity) {
			if (((Activity) context).isFinishing())
				return null; // Activity已经结束时不创建对话框
		}
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.dialog_view, null);
		AlertDialog.Builder dia = new AlertDialog.Builder(context);
		dia.setTitle("请稍后");
		dia.setView(view);
		dialog = dia.create();
		return dialog;
	}

	/**
	 * A null title or message is left unset; the three methods below all delegate here, passing
	 * null for the part they leave out.
	 */
	public static ProgressDialog getProgressDialog(Context context,
			String title, String msg) {
		ProgressDialog progressDialog = new ProgressDialog(context);
		if (title != null)
			progressDialog.setTitle(title);
		if (msg != null)
			progressDialog.setMessage(msg);
		progressDialog.setCanceledOnTouchOutside(false);
		// 点击对话框外面不能让它dismiss
		return progressDialog;
	}

	/**
	 * 标题形式Progress对话框
	 */
	public static ProgressDialog setTitleProgressDialog(Context context,
			String title) {
		return getProgressDialog(context, title, null);
	}

	/**
	 * 加载信息Progress对话框
	 */
	public static ProgressDialog setMessageProgressDialog(Context context,
			String message) {
		return getProgressDialog(context, null, message);
	}

	/**
	 * 标准Progress对话框
	 */
	public static ProgressDialog setNormalProgressDialog(Context context) {
		// Title and message come from string resources rather than arguments.
		return getProgressDialog(context,
				context.getString(R.string.dialog_title),
				context.getString(R.string.dialog_message));
	}

}
