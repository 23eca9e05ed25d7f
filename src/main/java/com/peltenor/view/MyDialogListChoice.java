/*
 * Shows a bottom-anchored dialog that lists string choices, with an optional title and a cancel
 * button. Callers build it, may call setTilte, then call addItems with the strings and a callback.
 * A tapped row's position and the dialog itself go to that callback, which decides whether to
 * dismiss.
 */
package com.peltenor.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.jalnotra.R;
import com.peltenor.adapter.MyDialogListAdapter;

/**
 * 自定义dialog list 选择框
 * 
 * 
 */
public class MyDialogListChoice extends Dialog implements AdapterView.OnItemClickListener {
	private MyListView listview = null;
	private MyDialogListOnClickListener dialogListOnClickListener;
	private Context context;
	private Button dialog_cancel;
	private TextView title;

	public MyDialogListChoice(Context context, WindowManager windowManager) {
		super(context, R.style.myDialogTheme);
		this.context = context;
		setContentView(R.layout.mydialoglist);
		listview = (MyListView) findViewById(R.id.choices);
		dialog_cancel = (Button) findViewById(R.id.dialog_cancel);
		title = (TextView) findViewById(R.id.title);
		// The cancel button only dismisses, and the item callback is not told of it.
		dialog_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
		// The screen size is read from the WindowManager passed in, and both dimensions below take
		// its width.
		Display display = windowManager.getDefaultDisplay(); // 获取屏幕宽高
		lp.width = display.getWidth();
		lp.height = display.getWidth();
	}

	/**
	 * This constructor only records the context, because the views are bound solely by the public
	 * constructor.
	 */
	protected MyDialogListChoice(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.context = context;
	}

	/**
	 * Each call replaces the adapter and the callback, so later clicks reach only the latest
	 * listener.
	 */
	public void addItems(String[] strings, MyDialogListOnClickListener Listener) {
		listview.setVisibility(View.VISIBLE);
		listview.setAdapter(new MyDialogListAdapter(strings, context));
		dialogListOnClickListener = Listener;
		listview.setOnItemClickListener(this);
	}

	public void setTilte(String titleString) {
		title.setText(titleString);
		title.setVisibility(View.VISIBLE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		dialogListOnClickListener.ItemOnClick(position, this);
	}

}
