/*
 * Draws a pill-shaped progress bar: a white rounded track with a colored fill whose length is
 * progress divided by maxCount. Optional text is centred on the bar. onMeasure records the size,
 * which onDraw then uses for every shape. setMaxCount should be called before setProgress, because
 * setProgress clamps against the max at the time of the call and maxCount starts at 0.
 */
package com.garravex.matongenglish.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.garravex.matongenglish.R;
import com.garravex.matongenglish.util.DateUtils;

public class GrowProgressBar extends View {
	private float progress;
	private Paint paint;
	// this is maxCount
	private float maxCount;
	private int measuredHeight;
	private int measuredWidth;
	private int progressColor;
	private String text;

	public GrowProgressBar(Context context) {
		super(context);
		progressColor = getContext().getResources().getColor(R.color.yellow);
		init(context);

	}

	public GrowProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		progressColor = getContext().getResources().getColor(R.color.yellow);
		init(context);

	}

	public GrowProgressBar(Context context, AttributeSet attrs, int defstyle) {
		super(context, attrs, defstyle);
		progressColor = getContext().getResources().getColor(R.color.yellow);
		init(context);

	}

	private void init(Context context) {
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The white track is inset 2 px on each side, while the fill below is inset 8 px, leaving
		// a white border around the fill.
		int paddingLength = 2;
		super.onDraw(canvas);
		paint = new Paint();
		paint.setAntiAlias(true);
		// Using half the height as the corner radius rounds the ends into semicircles.
		int round = measuredHeight / 2;
		System.out.println("max=" + maxCount + "  progress=" + progress);
		paint.setColor(Color.WHITE);
		canvas.drawRoundRect(new RectF(paddingLength, paddingLength,
				measuredWidth - paddingLength, measuredHeight - paddingLength),
				round, round, paint);
		float currentProgress = (progress / maxCount);
		// The fill's right edge is the progress fraction times (width minus 8). For example, width
		// 408, max 10 and progress 5 give 0.5 × 400 = 200, so the fill spans x from 8 to 200.
		RectF rectF = new RectF(8, 8, currentProgress * (measuredWidth - 8),
				measuredHeight - 8);
		paint.setColor(progressColor);
		canvas.drawRoundRect(rectF, round, round, paint);

		if (text != null) {
			Rect rect = new Rect();
			paint.setColor(getContext().getResources().getColor(R.color.black));
			paint.setTextSize(DateUtils.sp2px(getContext(), 12));

			paint.getTextBounds(text, 0, text.length(), rect);
			// Subtracting the text bounds' centre from the view centre places the glyphs' visual
			// middle at the middle of the bar.
			int x = getWidth() / 2 - rect.centerX();
			int y = getHeight() / 2 - rect.centerY();
			canvas.drawText(text, x, y, paint);
		}
	}

	/**
	 * 
	 * set max length
	 * 
	 * @param maxCount
	 */
	public void setMaxCount(float maxCount) {
		// This neither redraws nor re-clamps the current progress.
		this.maxCount = maxCount;
	}

	/**
	 * 
	 * set progress length
	 * 
	 * @param progress
	 */
	public void setProgress(float progress) {
		// Values above the max are capped. postInvalidate requests the redraw without needing the
		// UI thread.
		this.progress = progress > maxCount ? maxCount : progress;
		postInvalidate();
	}

	public float getMaxCount() {
		return maxCount;
	}

	public float getProgress() {
		return progress;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int modeW = MeasureSpec.getMode(widthMeasureSpec);
		int sizeW = MeasureSpec.getSize(widthMeasureSpec);

		int modeH = MeasureSpec.getMode(heightMeasureSpec);
		int sizeH = MeasureSpec.getSize(heightMeasureSpec);

		// With UNSPECIFIED width, the bar measures 0 wide.
		if (modeW == MeasureSpec.AT_MOST || modeW == MeasureSpec.EXACTLY) {
			measuredWidth = sizeW;
		} else {
			measuredWidth = 0;
		}

		// Unless the height is EXACTLY given, the bar is 15 dp tall.
		if (modeH == MeasureSpec.AT_MOST || modeH == MeasureSpec.UNSPECIFIED) {
			measuredHeight = DateUtils.dip2px(getContext(), 15.0F);
		} else {
			measuredHeight = sizeH;
		}
		setMeasuredDimension(measuredWidth, measuredHeight);
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		// No redraw is requested here, so the new text appears on the next draw, for example after
		// setProgress.
		this.text = text;
	}
}
