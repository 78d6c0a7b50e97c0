/*
 * Draws a circular progress indicator with a thin white track circle, a wide white outer ring and
 * a coloured arc over the ring. The arc starts at the top and sweeps clockwise in proportion to
 * progress over maxCount. All sizes are fixed dp values converted to pixels once, and the radii
 * are recomputed from the view width on every draw. setProgress caps the value at maxCount and
 * asks for a redraw.
 */
package com.garravex.matongenglish.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.garravex.matongenglish.R;

public class CircularProgressBar extends View {

    private float maxCount = 100; // 总进度
    private float progress = 0; // 当前进度

    /**
     * Field initializers run after the super constructor, so getContext() is already set here. The
     * gap separates the ring's inner edge from the track's outer edge.
     */
    private final int gap = dpToPx(getContext(), 7);

    private int outerRadius;
    private int trackRadius; // 跟踪轨迹半径
    private int ringWidth = dpToPx(getContext(),25);//外围环带宽度
    private int trackWidth = dpToPx(getContext(),5); // 圆弧追踪线宽度
    private Paint trackPaint;
    private Paint ringPaint;
    private Paint progressPaint;


    public CircularProgressBar(Context context) {
        super(context);
        initPaints();
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public CircularProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    private void initPaints() {
        trackPaint = new Paint();
        ringPaint = new Paint();
        progressPaint = new Paint();

        trackPaint.setColor(Color.WHITE);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(trackWidth);
        trackPaint.setAntiAlias(true);

        ringPaint.setColor(Color.WHITE);
        ringPaint.setStrokeWidth(ringWidth);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setAntiAlias(true);

        progressPaint.setStrokeWidth(ringWidth);
        progressPaint.setColor(getContext().getResources().getColor(R.color.yellow));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setAntiAlias(true);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int centerX = getWidth() / 2;
        int centerY = getHeight() / 2;
        // Progress becomes degrees: 25 of 100 gives 90, a quarter turn.
        float currentValue = 360 * (progress / maxCount);

        // The radii use the width only. At density 2, ringWidth is 50px, trackWidth 10px and gap
        // 14px, so a 400px-wide view gives outerRadius 200 - 25 = 175 and trackRadius 175 - 25 -
        // 14 - 5 = 131.
        outerRadius = centerX - ringWidth/2;


        trackRadius = outerRadius-ringWidth/2 - gap - trackWidth / 2;
        // The rect is in the view's own coordinates, like the two circles.
        RectF rectF = new RectF(
                ringWidth/2,
                ringWidth/2,
                getWidth() - ringWidth/2,
                getHeight() - ringWidth/2);
        //画跟踪线
        canvas.drawCircle(centerX, centerY, trackRadius, trackPaint);
        //画外圈
        canvas.drawCircle(centerX, centerY, outerRadius, ringPaint);
        //画arc
        canvas.drawArc(rectF, -90, currentValue, false, progressPaint);

    }

    /**
     * Neither caps the current progress again nor redraws; the new maximum shows on the next draw.
     */
    public void setMaxCount(float maxCount) {
        this.maxCount = maxCount;
    }

    public void setProgress(float progress) {
        // Only the upper bound is applied; a negative value is kept as given.
        this.progress = progress > maxCount ? maxCount : progress;
        postInvalidate();
    }

    public float getMaxCount() {
        return maxCount;
    }

    public float getProgress() {
        return progress;
    }

    public int dpToPx(Context ctx, float dp) {
        float scale = ctx.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public int pxToDp(Context ctx, float px) {
        float scale = ctx.getResources().getDisplayMetrics().density;
        return (int) (px / scale + 0.5f);
    }
}
