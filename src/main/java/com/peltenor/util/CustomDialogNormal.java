/*
 * Builder collects a title, a message and up to two button labels with listeners; create builds
 * the dialog from a fixed layout and binds each of them. A null title or null button text hides
 * that view, so setting only a positive button gives a one-button dialog. A click goes to the
 * button's listener with the matching DialogInterface constant as which; without a listener the
 * click only dismisses.
 */
package com.peltenor.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalnotra.R;

/**
 * 提示框：标题、内容，确认和取消两个按钮；由 Builder 设置后 create()
 */
public class CustomDialogNormal extends Dialog {

	public CustomDialogNormal(Context context) {
		super(context, R.style.myDialogTheme);
		// The content is set in the constructor so create can look up child views straight after
		// construction.
		setContentView(R.layout.customdialognormal);
	}

	public static class Builder {
		private Context context;
		private String title;
		private String message;
		private String positiveText;
		private String negativeText;
		private DialogInterface.OnClickListener positiveListener;
		private DialogInterface.OnClickListener negativeListener;

		public Builder(Context context) {
			this.context = context;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setMessage(String message) {
			this.message = message;
		}

		public void setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			positiveText = text;
			positiveListener = listener;
		}

		public void setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			negativeText = text;
			negativeListener = listener;
		}

		/**
		 * Each call builds a fresh dialog from the current fields, so one builder can create
		 * several dialogs.
		 */
		public CustomDialogNormal create() {
			CustomDialogNormal dialog = new CustomDialogNormal(context);
			TextView titleView = (TextView) dialog.findViewById(R.id.normal_title);
			titleView.setText(title);
			// A null title hides the title view entirely rather than showing it empty.
			titleView.setVisibility(title == null ? View.GONE : View.VISIBLE);
			((TextView) dialog.findViewById(R.id.normal_message)).setText(message);
			button(dialog, R.id.normal_positive, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
			button(dialog, R.id.normal_negative, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
			return dialog;
		}

		/** 没设置的按钮不显示；没有监听的按钮只关闭对话框 */
		private void button(final CustomDialogNormal dialog, int id, String text,
				final DialogInterface.OnClickListener listener, final int which) {
			// Shared by both buttons; the which argument tells a listener whether the positive or
			// the negative button was pressed.
			Button button = (Button) dialog.findViewById(id);
			button.setText(text);
			button.setVisibility(text == null ? View.GONE : View.VISIBLE);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// When a listener is set, the dialog stays open unless that listener dismisses
					// it.
					if (listener != null) {
						listener.onClick(dialog, which);
					} else {
						dialog.dismiss();
					}
				}
			});
		}
	}
}
