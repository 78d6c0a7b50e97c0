/*
 * ImageView whose image is placed by its own matrix. fitImage fits the image, centred, whenever
 * the size or drawable changes. Pinch gestures scale it between 1 and 3 times that fit, and
 * one-finger moves pan it. After each scale or pan, fixTranslation centres the image on an axis
 * where it is smaller than the view and removes gaps at the edges where it is larger.
 */
package com.garravex.matongenglish.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可双指缩放（1至3倍）、放大后可拖动的ImageView.
 */
public class TouchImageView extends ImageView {
	private final Matrix matrix = new Matrix();
	private final ScaleGestureDetector scaleDetector;
	/**
	 * scale is relative to the fitted size, not to the drawable's pixels.
	 */
	private float scale = 1f, lastX, lastY;

	public TouchImageView(Context context) {
		super(context);
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// Clamps the total scale and turns it back into a step: at scale 2.5 a detector
				// factor of 1.5 would give 3.75, so the step is 3 / 2.5 = 1.2.
				float factor = Math.max(1f, Math.min(3f, scale * detector.getScaleFactor())) / scale;
				scale *= factor;
				matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				fixTranslation();
				return true;
			}
		});
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fitImage();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		fitImage();
	}

	/** 图片居中显示在view内. */
	void fitImage() {
		Drawable d = getDrawable();
		// Needs a drawable with a known width and a laid-out view; otherwise the matrix is left as
		// it is.
		if (d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0) {
			return;
		}
		// Resetting scale matches the new matrix, which is the 1x fit.
		scale = 1f;
		matrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
				new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
		setImageMatrix(matrix);
	}

	RectF imageRect() {
		Drawable d = getDrawable();
		RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		matrix.mapRect(rect);
		return rect;
	}

	/** 图片小于view时居中，否则不留空边. */
	private void fixTranslation() {
		RectF r = imageRect();
		// In a view 1000 wide, an image 800 wide at left 50 moves 50 to centre at left 100; one
		// running from −600 to 900 moves 100 so its right edge meets 1000.
		float dx = r.width() <= getWidth() ? (getWidth() - r.width()) / 2 - r.left
				: Math.min(0, -r.left) + Math.max(0, getWidth() - r.right);
		float dy = r.height() <= getHeight() ? (getHeight() - r.height()) / 2 - r.top
				: Math.min(0, -r.top) + Math.max(0, getHeight() - r.bottom);
		matrix.postTranslate(dx, dy);
		setImageMatrix(matrix);
	}

	/** direction>0：图片右侧还有未显示的部分；direction<0：左侧还有. */
	public boolean canPan(int direction) {
		RectF r = imageRect();
		// The 1 px margin keeps rounding error from counting as more image to show.
		return direction > 0 ? r.right > getWidth() + 1 : r.left < -1;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The detector sees every event first, so isInProgress is current for the check below.
		scaleDetector.onTouchEvent(event);
		// Without a drawable imageRect cannot be computed, so events are consumed and ignored.
		if (getDrawable() == null) {
			return true;
		}
		if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !scaleDetector.isInProgress()) {
			// Moves are measured from the last event; lastX and lastY are updated on every event,
			// including the down, so the first move starts from the touch point.
			matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
			fixTranslation();
		}
		lastX = event.getX();
		lastY = event.getY();
		return true;
	}
}
