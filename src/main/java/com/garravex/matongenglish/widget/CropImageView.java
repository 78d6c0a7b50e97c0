/*
 * Draws a fixed-size square outline, centred in the view, on top of an image view. The side length
 * and color come from styled attributes. The square's position is recomputed whenever the view
 * size changes, because the width and height are 0 during construction.
 */
package com.garravex.matongenglish.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.garravex.matongenglish.R;

public class CropImageView extends ImageView {

	private static final int DEFAULT_BORDER_SIZE = 200;
	private static final int DEFAULT_BORDER_COLOR = Color.GREEN;
	
	private int borderSize;
	private int borderColor;
	
	private Rect cropRect;
	private Paint paint;

	public CropImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Index 1 of the styleable is read as the color and index 0 as the size; if either
		// attribute is missing, green or 200 px is used.
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.cropImage);
		
		borderColor = array.getInt(1, DEFAULT_BORDER_COLOR);
		borderSize = array.getInt(0, DEFAULT_BORDER_SIZE);
		
		array.recycle();
		init();
	}

	public CropImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CropImageView(Context context) {
		this(context, null);
	}

	/**
	 * The rectangle is centred on the half width and height. For example, 600x400 with borderSize
	 * 200 gives (200,100,400,300). Called from the constructor, it sees 0x0 and centres the square
	 * on the origin until onSizeChanged runs.
	 */
	private void init(){
		//不能在onCreate中调用该方法，onCreate中无法获取宽高
		int halfWidth = getWidth()>>1;
		int halfHeight = getHeight()>>1;
		
		int halfBorderSize = borderSize>>1;
		
		paint = new Paint();
		paint.setColor(borderColor);
		paint.setStyle(Paint.Style.STROKE);
		
		
		cropRect = new Rect(halfWidth-halfBorderSize, halfHeight-halfBorderSize, 
				halfWidth+halfBorderSize, halfHeight+halfBorderSize);
		
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		init();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// Only the stroked outline is painted here, using the paint and rectangle prepared in
		// init.
		canvas.drawRect(cropRect, paint);
	}
	
}
