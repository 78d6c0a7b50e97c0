/*
 * Image button that draws a green arc while running, clockwise from the top, filling a full circle
 * over duarting seconds. start shows img_action, schedules endTask and calls the listener. stop,
 * called directly or through endTask, shows img_pause and calls the listener once per run. onDraw
 * keeps redrawing every 50 ms while running.
 */
package com.garravex.matongenglish.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.garravex.matongenglish.R;

/**
 * 带圆形进度的按钮：start()后显示img_action并在duarting秒内走完一圈，结束或stop()后显示img_pause.
 */
public class ProgressCircular extends ImageView {
	public boolean running;
	/**
	 * Image resource ids, with 0 meaning none set; duarting is in seconds.
	 */
	private int img_action, img_pause, duarting;
	private long startTime;
	private ProgressListener listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Posted on the view's handler so the circle stops itself when the time runs out.
	 */
	private final Runnable endTask = new Runnable() {
		@Override
		public void run() {
			stop();
		}
	};

	public interface ProgressListener {
		void onStart(ProgressCircular view);

		void onStop(ProgressCircular view);
	}

	public ProgressCircular(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.playImge);
		img_action = a.getResourceId(R.styleable.playImge_imgAction, 0);
		img_pause = a.getResourceId(R.styleable.playImge_imgStop, 0);
		a.recycle();
		paint.setStyle(Paint.Style.STROKE);
		// A 3 dp stroke, converted to pixels by density.
		paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
		paint.setColor(0xff39b54a);
	}

	public void setImg_action(int img_action) {
		this.img_action = img_action;
	}

	public void setImg_pause(int img_pause) {
		this.img_pause = img_pause;
	}

	public void setDuarting(int duarting) {
		this.duarting = duarting;
	}

	public void setListener(ProgressListener listener) {
		this.listener = listener;
	}

	public void start() {
		running = true;
		startTime = SystemClock.uptimeMillis();
		if (img_action != 0) {
			setImageResource(img_action);
		}
		// Removing a pending end task first makes a second start restart the full duration instead
		// of ending early.
		removeCallbacks(endTask);
		postDelayed(endTask, duarting * 1000L);
		// listener must be set before start or stop is called.
		listener.onStart(this);
	}

	public void stop() {
		// The running check means a timer firing after a manual stop does not call onStop a second
		// time.
		if (running) {
			running = false;
			removeCallbacks(endTask);
			if (img_pause != 0) {
				setImageResource(img_pause);
			}
			listener.onStop(this);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (running) {
			// Inset by half the stroke so the arc is not clipped at the view edge.
			float inset = paint.getStrokeWidth() / 2;
			// With duarting 10 and 2.5 s elapsed, 360 × 2500 / 10000 gives 90 degrees.
			float sweep = 360f * (SystemClock.uptimeMillis() - startTime) / (duarting * 1000f);
			canvas.drawArc(new RectF(inset, inset, getWidth() - inset, getHeight() - inset), -90, sweep, false, paint);
			// Schedules the next frame; the loop ends once running is false.
			postInvalidateDelayed(50);
		}
	}
}
