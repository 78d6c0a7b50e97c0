/*
 * Makes a grid view report the full height of all its rows instead of scrolling. This lets it sit
 * inside another scrolling container. It also uses a transparent selector, so tapped cells show no
 * highlight.
 */
package com.garravex.matongenglish.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 自定义GridView，让其大小随着Adapter中数据的改边而改变
 */
public class CustomGridView extends GridView
{
	public CustomGridView(Context context)
	{
		super(context);
		setSelector(new ColorDrawable(Color.TRANSPARENT));
	}

	public CustomGridView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setSelector(new ColorDrawable(Color.TRANSPARENT));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// The top two bits of a measure spec hold the mode, so MAX_VALUE>>2 is the largest size
		// that fits. With AT_MOST, the grid measures every row.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
