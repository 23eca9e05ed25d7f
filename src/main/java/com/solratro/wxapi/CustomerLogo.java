/*
 * Plain holder pairing a custom button's label and icon with its click listener.
 */
package com.solratro.wxapi;

import android.graphics.Bitmap;
import android.view.View;

/**
 * 自定义按钮
 */
public class CustomerLogo {

    public String label;// 按钮的文字
    public Bitmap logo;// 按钮图标
    public View.OnClickListener listener;// 自定义事件处理方法
}
