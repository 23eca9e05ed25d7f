/*
 * Starts and finishes activities with a slide in from the right, and the reverse slide when
 * closing.
 */
package com.peltenor.tool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jalnotra.R;

/**
 * 界面切换：新界面从右侧滑入，关闭时原路滑出
 */
public class LoginAnimation {

	/** 打开界面，bundle 作为它的 extras（可为 null） */
	public void screenAnimation(Context context, Class<?> cls, Bundle bundle) {
		// context must be an Activity, because the transition is applied by casting it; a plain
		// Context throws ClassCastException.
		Intent intent = new Intent(context, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
	}

	/** 关闭界面，反向滑出 */
	public static void close(Context context) {
		Activity activity = (Activity) context;
		activity.finish();
		// Called right after finish so this slide replaces the default exit animation.
		activity.overridePendingTransition(R.anim.anim_left_in, R.anim.anim_right_out);
	}
}
