/*
 * Contract for sending request XML under a service id and reporting the outcome to a listener
 * under a tag.
 */
package com.peltenor.api;

import android.content.Context;

public interface InternetCallBack {

	//isDialogShow  弹出对话框
	public void complete(String xml, final InternetResponseListener responselistener,final Context context,String sid, final int tag, final boolean isDialogShow);
	
}
