/*
 * Draws a white circle outline at the centre of the screen, not of the view, with a fixed base
 * radius that setWidthScale multiplies. The constructor reads the display size through the
 * Activity's window, so the view must be created with an Activity context.
 */
package com.garravex.matongenglish.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.easemob.util.DensityUtil;

public class CircleView extends View {
    private float centerY;
    private float centerX;
    private float widthScale = 1;
    private Paint paint;
    private float radius;
    private Context context;


    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A scale of 1 draws the base radius, and 2 draws a circle twice as wide.
        canvas.drawCircle(centerX,centerY,radius*widthScale,paint);
    }

    private void initPaint() {
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        //获得手机的宽度和高度像素单位为px
        DisplayMetrics dm = new DisplayMetrics();


        WindowManager wm = ((Activity) context).getWindowManager();

        wm.getDefaultDisplay().getMetrics(dm);
        // Halving the screen size puts the centre mid-screen; it matches the view's centre only
        // when the view fills the screen from its top-left corner.
        int w_screen = dm.widthPixels/2;
        int h_screen = dm.heightPixels/2;

        centerX = w_screen;
        centerY = h_screen;
        // The base radius is half of 95dp in pixels, plus one.
        radius = DensityUtil.dip2px(context, 95)/2+1 ;

    }

    public void setWidthScale(float widthScale) {
        this.widthScale = widthScale;
        invalidate();
    }



}
