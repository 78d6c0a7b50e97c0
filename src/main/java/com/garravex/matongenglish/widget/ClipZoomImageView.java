/*
 * Zoomable image for avatar cropping: clip renders the whole view, as currently zoomed and panned,
 * into a bitmap. It then cuts out a square, centred vertically and inset by horizontalPadding on
 * both sides.
 */
package com.garravex.matongenglish.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * 头像裁剪用的可缩放图片，clip()截取与ClipImageBorderView相同的居中正方形.
 */
public class ClipZoomImageView extends TouchImageView {
	private int horizontalPadding;

	public ClipZoomImageView(Context context) {
		super(context);
	}

	public void setHorizontalPadding(int horizontalPadding) {
		this.horizontalPadding = horizontalPadding;
	}

	public Bitmap clip() {
		Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		draw(new Canvas(bitmap));
		// With width 1080 and padding 40 the square is 1000 px, starting at x 40 and y (height −
		// 1000) / 2.
		int size = getWidth() - horizontalPadding * 2;
		return Bitmap.createBitmap(bitmap, horizontalPadding, (getHeight() - size) / 2, size, size);
	}
}
