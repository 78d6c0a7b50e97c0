/*
 * ImageView that clips its normal drawing to an oval or a rounded rectangle, chosen by the layout
 * attributes corner_radius and is_oval. The clip path is rebuilt on each draw from the current
 * size.
 */
package com.garravex.matongenglish.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.garravex.matongenglish.R;

/**
 * 圆角（或椭圆）ImageView，半径取自corner_radius，is_oval为椭圆.
 */
public class RoundedImageView extends ImageView {
	private final float cornerRadius;
	private final boolean oval;
	private final Path path = new Path();

	public RoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView);
		// Radius in pixels; the default 0 leaves square corners.
		cornerRadius = a.getDimension(R.styleable.RoundedImageView_corner_radius, 0);
		oval = a.getBoolean(R.styleable.RoundedImageView_is_oval, false);
		a.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		RectF rect = new RectF(0, 0, getWidth(), getHeight());
		// The reused path is reset on each draw, so a size change is picked up.
		path.reset();
		if (oval) {
			path.addOval(rect, Path.Direction.CW);
		} else {
			path.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
		}
		// Save and restore keep the clip from reaching anything drawn after this view's content.
		int count = canvas.save();
		canvas.clipPath(path);
		super.onDraw(canvas);
		canvas.restoreToCount(count);
	}
}
