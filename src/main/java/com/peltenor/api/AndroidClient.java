/*
 * Sends request XML over HTTP on a new background thread and reports back through the caller's
 * Handler. A reply goes out as a what=1 message carrying the reply string, and a JSONException as
 * what=2 carrying the exception. A static instance can be created lazily, but api works on any
 * instance.
 */
package com.peltenor.api;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.peltenor.util.InternetConnection;

import org.json.JSONException;

public class AndroidClient {
	private static AndroidClient androidClient;
	private Context context;
	
	public static AndroidClient getAndroidClient() {
		return androidClient;
	}

	public static void setAndroidClient(AndroidClient androidClient) {
		AndroidClient.androidClient = androidClient;
	}

	public Context getContext() {
		return context;
	}
	
	public void setContext(Context context) {
		this.context = context;
	}
	
	public static AndroidClient getNetAndroidClient(Context context) {
		if (androidClient == null) {
			// Only the first call creates the instance; later calls return it and ignore their
			// context argument.
			init(context);
		}
		return androidClient;
	}

	private static void init(Context context) {
		androidClient = new AndroidClient();
		androidClient.setContext(context);
	
	}
	
	/**
	 * 在新线程中提交请求报文，结果通过handler返回
	 * @param xml
	 * @param handler
	 * @param sid
	 */
	public void api(final String xml, final Handler handler,final String sid) {
		// Both checks run on the caller's thread, so bad arguments throw before any thread starts.
		if (xml == null){
			throw new IllegalArgumentException("xml must not null.");
		}
		if(handler == null) {
			throw new IllegalArgumentException("handler must not null.");
		}
		new Thread(new Runnable() {	
			public void run() {
				AndroidFinalConnetion(handler, xml,sid);
			}
		}).start();
	}
	
	public void AndroidFinalConnetion(final Handler handler, final String xml,final String sid){
			String returnXml;
			try {
				// Only a JSONException is turned into a what=2 message. Any reply, even null, is
				// sent as what=1, and InternetCallBackImp treats a null obj as a network failure.
				returnXml = new InternetConnection().HttpPost(xml, sid);
				handleApiResponse(handler, returnXml);
			} catch (JSONException e) {
				Message msgMessage = handler.obtainMessage();  
				 msgMessage.obj = e;
	             msgMessage.what = 2;
	             handler.sendMessage(msgMessage);
				e.printStackTrace();
			} 
	}
	
	private void handleApiResponse(Handler handler, final String replyXml) throws JSONException {
		
			System.out.println("联网成功返回 1");
	         Message msgMessage = handler.obtainMessage();  
				 msgMessage.obj = replyXml;
	             msgMessage.what = 1;
	             handler.sendMessage(msgMessage);
	}
	
	
}
