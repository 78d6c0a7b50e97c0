/*
 * Makes a MaskedImage mask from a black filled oval on a transparent bitmap the size of the view,
 * which gives a circle for a square view and an ellipse otherwise. It also holds a Rect, which the
 * code here only stores and returns.
 */
package com.garravex.matongenglish.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * 圆形的ImageView
 */
public class CircularImage extends MaskedImage {
    private Rect rect;

    public CircularImage(Context context) {
        super(context);
    }

    public CircularImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    /**
     * Uses the current view size, so it has to run after layout; Bitmap.createBitmap rejects a
     * width or height of 0.
     */
    @Override
    public Bitmap createMask() {
        // 蒙版使用ARGB_8888格式（带透明度）
            Bitmap mask = Bitmap.createBitmap(getWidth(),
                    getHeight(), Bitmap.Config.ARGB_8888);
        
        Canvas canvas = new Canvas(mask);//将mask作为画布
        
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);//无锯齿
        
        paint.setColor(Color.BLACK);//使用 黑色来画图

        float width = getWidth();
        float height = getHeight();

        // 圆形
        canvas.drawOval(new RectF(0, 0, width, height), paint);//在画布上面画圆
        
            return mask;

    

    }

    public void reset() {

    }

    public Rect getRect() {
		return rect;
	}

	public void setRect(Rect rect) {
		this.rect = rect;
	}


}
