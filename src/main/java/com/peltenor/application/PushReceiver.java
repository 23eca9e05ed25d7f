/*
 * Reacts only to the notification-opened broadcast and ignores every other action. It starts the
 * main screen with the whole push extras bundle under the key jpushCtion.
 */
package com.peltenor.application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.peltenor.beatsend.MainActivity;

/**
 * 极光推送：用户点开订单通知时打开主页面，推送的参数作为 jpushCtion 交给 MainActivity
 */
public class PushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			Intent main = new Intent(context, MainActivity.class);
			main.putExtra("jpushCtion", intent.getExtras());
			// NEW_TASK is needed to start an activity from a receiver context; CLEAR_TOP reuses an
			// existing main screen instead of stacking another on top.
			main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(main);
		}
	}
}
