/*
 * Abstract ImageView that draws its drawable and then the subclass's mask bitmap with DST_IN, so
 * only the parts of the image under opaque mask pixels stay visible. The mask is built lazily in
 * onDraw and reused while its size matches the view.
 */
package com.garravex.matongenglish.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 按createMask()返回的蒙版形状显示图片的ImageView.
 */
public abstract class MaskedImage extends ImageView {
	private Bitmap mask;
	private final Paint paint = new Paint();

	public MaskedImage(Context context) {
		super(context);
		// DST_IN keeps the pixels already drawn, scaled by the mask's alpha, and discards the
		// mask's colour.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
	}

	public MaskedImage(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
	}

	public MaskedImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
	}

	public abstract Bitmap createMask();

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		// Nothing is drawn without a drawable, or before layout gives the view a size.
		if (drawable == null || getWidth() == 0 || getHeight() == 0) {
			return;
		}
		// createMask should return a bitmap of the view's width and height; any other size fails
		// this check and a new mask is made on every draw.
		if (mask == null || mask.getWidth() != getWidth() || mask.getHeight() != getHeight()) {
			mask = createMask();
		}
		// The offscreen layer limits DST_IN to the image just drawn; without it the mask would
		// also cut away whatever lies under the view.
		int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
		// The drawable is stretched to fill the view, so the scale type is not applied.
		drawable.setBounds(0, 0, getWidth(), getHeight());
		drawable.draw(canvas);
		canvas.drawBitmap(mask, 0, 0, paint);
		canvas.restoreToCount(layer);
	}
}
