/*
 * Builds a goods tile: an image with one caption near the top, another near the bottom, and an
 * optional badge. initViews only creates and configures the children. setContent must be called to
 * attach them, because it clears the layout and adds them each time. showBadge reveals the badge,
 * which starts hidden.
 */
package com.garravex.matongenglish.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.util.DensityUtil;
import com.garravex.matongenglish.R;

public class GoodsImageView extends RelativeLayout {
	private ImageView goodsImage, usingBadge;
	private TextView topText, bottomText;
	private LayoutParams topParams, bottomParams;
	private Context context;

	public GoodsImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
	}

	public GoodsImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	public GoodsImageView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	private void initViews() {
		topParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		topParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		topParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// The top caption is pinned to the parent's top, centred horizontally, and moved down 2
		// dp.
		topParams.topMargin = DensityUtil.dip2px(context, 2);
		goodsImage = new ImageView(context);
		// The id 1 is what bottomParams refers to, so the bottom caption lines up with the image's
		// bottom edge instead of the parent's.
		goodsImage.setId(1);
		bottomParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		bottomParams.addRule(RelativeLayout.ALIGN_BOTTOM, 1);
		bottomParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// The 3 dp bottom margin lifts the caption above the image's lower edge.
		bottomParams.bottomMargin = DensityUtil.dip2px(context, 3);
		topText = new TextView(context);
		bottomText = new TextView(context);
		topText.setLayoutParams(topParams);
		bottomText.setLayoutParams(bottomParams);
		goodsImage.setLayoutParams(new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		bottomText.setTextSize(8);
		bottomText.setTextColor(context.getResources().getColor(R.color.white));
		topText.setTextSize(8);
		topText.setTextColor(context.getResources().getColor(R.color.white));
		usingBadge = new ImageView(context);
		usingBadge.setImageResource(R.drawable.card_using);
		// The badge gets no layout params here, so when it is added it takes the layout's default
		// params.
		usingBadge.setVisibility(View.GONE);
	}

	public void setContent(int resId, String topStr, String bottomStr) {
		goodsImage.setImageResource(resId);
		topText.setText(topStr);
		bottomText.setText(bottomStr);
		// Clearing first keeps repeated calls from adding the same child twice, which would throw.
		// The badge is added last, so it draws above the image and the captions.
		removeAllViews();
		addView(goodsImage);
		addView(topText);
		addView(bottomText);
		addView(usingBadge);
	}

	public void showBadge() {
		// Visibility stays on the badge object, so calling this before or after setContent both
		// show it.
		usingBadge.setVisibility(View.VISIBLE);
	}

}
