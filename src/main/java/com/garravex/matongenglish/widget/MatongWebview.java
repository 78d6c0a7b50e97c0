/*
 * WebView subclass that adds no behaviour; its one constructor is the form used when inflating
 * from layout XML.
 */
package com.garravex.matongenglish.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 应用内浏览器的WebView.
 */
public class MatongWebview extends WebView {

	public MatongWebview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
