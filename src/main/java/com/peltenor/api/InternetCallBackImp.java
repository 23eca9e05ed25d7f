/*
 * Sends a request and turns AndroidClient's handler messages into listener calls. A what=1 reply
 * whose return code passes goes to onComplete; for tag 0, onComplete gets the parsed verification
 * code instead of the XML. A failing return code goes to onException as a NoDataException carrying
 * the server message, with tag 404 instead of the caller's tag. A what=2 message passes its
 * exception on with the original tag. A null obj is reported as a network error. Each path
 * dismisses the progress dialog shown when the request started.
 */
package com.peltenor.api;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.peltenor.util.CustomProgressDialog;
import com.peltenor.util.HBLog;
import com.peltenor.util.NoDataException;
import com.peltenor.util.ParseXmlUtil;

public class InternetCallBackImp implements InternetCallBack
{
	/**
	 * Replaced on every complete call, so an instance serving overlapping requests only keeps the
	 * newest dialog.
	 */
	private CustomProgressDialog mDialog = null;
	
	@Override
	public void complete(String xml,
			final InternetResponseListener responselistener,
			final Context context,String sid, final int tag,
			final boolean isDialogShow)
	{
		mDialog = CustomProgressDialog.createDialog(context);
		// 分发完成调用回调接口
		final Handler handler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				
				
				if (msg.obj == null)
				{
					responselistener.onException(new Exception("网络访问异常"), tag);
					showMyDialog(isDialogShow, false);
				}
				else
				{
					if (msg.what == 1)
					{
						// Tag 0 marks a verification code request.
						if(tag == 0){
						    if(ParseXmlUtil.getInstance().parseReturnCode(msg.obj.toString())){
						    	 String Verifycode = ParseXmlUtil.getInstance().ParseVerifycode(msg.obj.toString());
								responselistener.onComplete(Verifycode, tag);
						    }else{
							    	String replyMsg = ParseXmlUtil.getInstance().parseReturnMsg(msg.obj.toString());
								     responselistener.onException(new NoDataException(replyMsg), 404);
					    	}
						}else{
						// 判断是否成功执行
						if (msg.obj == null)
						{
							responselistener.onException(new NoDataException("网络异常，请查看网络稍后重试!"), 404);
						}else{
							 if(ParseXmlUtil.getInstance().parseReturnCode(msg.obj.toString())){
						    	responselistener.onComplete(msg.obj.toString(), tag);
						    }else{
						    	String replyMsg = ParseXmlUtil.getInstance().parseReturnMsg(msg.obj.toString());
							     responselistener.onException(new NoDataException(replyMsg), 404);
							    	}
							}
						}
						showMyDialog(isDialogShow, false);
					}
					if (msg.what == 2)
					{
						HBLog.d("TAG", ((Exception)msg.obj).getMessage());
						responselistener.onException((Exception) msg.obj,
								tag);
						showMyDialog(isDialogShow, false);
					}
					super.handleMessage(msg);
				}
			}
		};
		System.out.println("联网前传递报文:"+xml);
		System.out.println("sid:"+sid);
		AndroidClient androidClient = new AndroidClient();
		androidClient.api(xml, handler,sid);
		// Shown after the worker thread has started. Because reply messages go through this
		// thread's queue, they are handled after this call returns.
		showMyDialog(isDialogShow, true);
	}
	
	// 统一弹出对话框
	public void showMyDialog(boolean call_show, boolean iShow)
	{
		try
		{
			// When the caller did not ask for a dialog, the branch always dismisses; failures such
			// as a context that is already gone are caught and printed.
			if (call_show)
			{
				if (iShow)
				{
					mDialog.show();
				}
				else
				{
					mDialog.dismiss();
				}
			}
			else
			{
				mDialog.dismiss();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
}
