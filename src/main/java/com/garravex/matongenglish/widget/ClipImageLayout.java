/*
 * Stacks a zoomable image view under a border overlay so both fill the layout, and passes any
 * cropping request to the image view. Padding set here goes to both children, so the visible frame
 * and the crop area stay the same size.
 */
package com.garravex.matongenglish.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;

public class ClipImageLayout extends RelativeLayout
{

	private ClipZoomImageView zoomImageView;
	private ClipImageBorderView borderView;

	/**
	 * 图片距离屏幕边距的距离
	 */
	private int horizontalPadding = 0;

	
	public ClipImageLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		zoomImageView = new ClipZoomImageView(context);
		borderView = new ClipImageBorderView(context);

		LayoutParams lp = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		// The border view is added second, so it draws on top of the image and stays visible while
		// the image is moved.
		addView(zoomImageView, lp);
		addView(borderView, lp);
		// 计算padding的px
		horizontalPadding = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, horizontalPadding, getResources()
						.getDisplayMetrics());
		zoomImageView.setHorizontalPadding(horizontalPadding);
		borderView.setHorizontalPadding(horizontalPadding);
	}

	public void setImageDrawable(Drawable drawable)
	{
		zoomImageView.setImageDrawable(drawable);
	}

	public void setImageBitmap(Bitmap bitmap)
	{
		zoomImageView.setImageBitmap(bitmap);
	}

	/**
	 * The value is stored and passed on as given, with no dp conversion, so callers must supply
	 * pixels.
	 */
	public void setHorizontalPadding(int mHorizontalPadding)
	{
		this.horizontalPadding = mHorizontalPadding;
		zoomImageView.setHorizontalPadding(mHorizontalPadding);
		borderView.setHorizontalPadding(mHorizontalPadding);
	}

	/**
	 * 返回裁剪后的图片
	 */
	public Bitmap getClippedBitmap()
	{
		// The crop is computed entirely by the zoom view from its current scale and position.
		return zoomImageView.clip();
	}

}
