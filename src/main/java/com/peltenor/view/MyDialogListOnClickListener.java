/*
 * Callback that receives a tapped row's position and the dialog showing it.
 */
package com.peltenor.view;

import android.content.DialogInterface;

/**
 * 自定义dialog List 点击监听
 * 
 *
 */
public abstract class MyDialogListOnClickListener {
	public abstract void ItemOnClick(int choice,DialogInterface dialog);
}
