/*
 * Lets a touch-zoomable image inside a pager keep horizontal drags while it can still pan. The
 * page changes only once the image reaches its edge in the drag direction.
 */
package com.garravex.matongenglish.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 用于取消touch缩放图片与ViewPager抢夺左右滑动事件的自定义ViewPager
 * 
 */
public class ExtendedViewPager extends ViewPager {
	public ExtendedViewPager(Context context) {
		super(context);
	}

	public ExtendedViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 自定义可scroll的ViewPager
	 * 
	 */
	@Override
	protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
		// Returning true tells the pager that a child can scroll, so the pager does not take the
		// swipe. The image is asked with the sign of dx reversed.
		if (v instanceof TouchImageView) {
			/**
			 * 还可scroll
			 */
			return ((TouchImageView) v).canPan(-dx);
		}
		return super.canScroll(v, checkV, dx, x, y);
	}
}
