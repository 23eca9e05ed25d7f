/*
 * Builds a dialog in the progress theme. Use createDialog, because the constructor alone leaves
 * the dialog without content.
 */
package com.peltenor.util;

import android.app.Dialog;
import android.content.Context;

import com.jalnotra.R;

/** 联网时显示的加载框 */
public class CustomProgressDialog extends Dialog {

	public CustomProgressDialog(Context context) {
		super(context, R.style.CustomProgressDialog);
	}

	public static CustomProgressDialog createDialog(Context context) {
		CustomProgressDialog dialog = new CustomProgressDialog(context);
		dialog.setContentView(R.layout.customprogressdialog);
		return dialog;
	}
}
