/*
 * Shows a short Android toast as soon as it is constructed, and keeps the context and message text
 * in public fields.
 */
package com.peltenor.tool;

import android.content.Context;
import android.widget.Toast;

/**
 * *************************************************
 * 统一弹出提示框的类
 *
 */
public class MyToast {
	public String str;
	public Context context;
	
	public MyToast(Context context,String str){
		
		this.context=context;
		this.str=str;
		Toast toast =Toast.makeText(context,str, Toast.LENGTH_SHORT);
		toast.show();
	}
	

}
