/*
 * Draws the frame for cropping an image: translucent black bands cover everything outside a
 * centred square, and a white outline marks the square. The square's side is the view width minus
 * the horizontal padding on each side. The vertical padding is derived from that side on every
 * draw, which keeps the square vertically centred.
 */
package com.garravex.matongenglish.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 类名：ClipImageBorderView <br>
 * 功能： 截图边界 <br>
 */
public class ClipImageBorderView extends View {
    /**
     * 水平方向与View的边距
     */
    private int horizontalPadding;
    /**
     * 垂直方向与View的边距
     */
    private int verticalPadding;
    /**
     * 绘制的矩形的宽度
     */
    private int clipSize;

    /**
     * 边框颜色，默认为白色
     */
    private int borderColor = Color.parseColor("#FFFFFF");
    /**
     * 边框宽度 dp
     */
    private int borderWidth = 1;

    private Paint paint;

    public ClipImageBorderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Converts the 1dp default to pixels once, so at density 3 the border is 3px.
        borderWidth = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, borderWidth, getResources()
                        .getDisplayMetrics());

        paint = new Paint();
        paint.setAntiAlias(true);

    }

    public ClipImageBorderView(Context context) {
        this(context, null);
    }

    public ClipImageBorderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();

        // With width 720, padding 40 and height 1000, clipSize is 640 and verticalPadding is 180,
        // so the square spans y 180 to 820.
        clipSize = width - horizontalPadding * 2;
        verticalPadding = (height - clipSize) / 2;


        // Colour and style are set before each pass because the same Paint is switched to stroke
        // for the border below.
        paint.setColor(Color.parseColor("#aa000000"));
        paint.setStyle(Paint.Style.FILL);
        // 左边
        canvas.drawRect(0, 0, horizontalPadding, getHeight(), paint);
        // 右边
        canvas.drawRect(getWidth() - horizontalPadding, 0, getWidth(),
                getHeight(), paint);
        // 上边
        canvas.drawRect(horizontalPadding, 0, getWidth() - horizontalPadding,
                verticalPadding, paint);
        // 下边
        canvas.drawRect(horizontalPadding, getHeight() - verticalPadding,
                getWidth() - horizontalPadding, getHeight(), paint);

        // The stroke is centred on the square's edge, so half of it overlaps the dark bands.
        paint.setColor(borderColor);
        paint.setStrokeWidth(borderWidth);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(horizontalPadding, verticalPadding, getWidth()
                - horizontalPadding, getHeight() - verticalPadding, paint);
    }

    /**
     * Does not invalidate, so the new padding is used on the next draw; the default of 0 gives a
     * square as wide as the view.
     */
    public void setHorizontalPadding(int mHorizontalPadding) {
        this.horizontalPadding = mHorizontalPadding;
    }


}
