/*
 * Full-screen photo viewer. It reads a User and a starting index from the intent and pages through
 * that user's photo list with zoomable image views. A row of dots marks the current page and is
 * shown only when there is more than one photo. A page change listener is given this activity, and
 * each image gets a close listener built from the adapter.
 */
package com.garravex.matongenglish.activity.me;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garravex.matongenglish.R;
import com.garravex.matongenglish.activity.BaseActivity;
import com.garravex.matongenglish.domain.Photo;
import com.garravex.matongenglish.domain.User;
import com.garravex.matongenglish.util.ImageLoaderHelper;
import com.garravex.matongenglish.widget.ExtendedViewPager;
import com.garravex.matongenglish.widget.TouchImageView;

import java.util.ArrayList;
import java.util.List;

public class BigPicViewpager extends BaseActivity {
	private ExtendedViewPager pager;
	private User user;
	private List<Photo> photos = new ArrayList<Photo>();
	private int selectedIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		isNeedTitle = false;
		super.onCreate(savedInstanceState);
		// selected defaults to 0. The user extra must be present, because its photo list is read
		// right away.
		selectedIndex = getIntent().getIntExtra("selected",0);
		user = (User) getIntent().getSerializableExtra("user");
		photos = user.getPhotolist();
		setContentView(R.layout.activity_bigpic_viewpager);
		tintManager.setStatusBarTintColor(Color.BLACK);
		
		pager = (ExtendedViewPager) findViewById(R.id.view_pager);
		dotLayout = (LinearLayout) findViewById(R.id.layout_viepager_dots);
		// 如果只有一张图,就不显示底部的点
		if (photos.size() > 1)
			dotLayout.setVisibility(View.VISIBLE);
		else
			dotLayout.setVisibility(View.GONE);

		// The dots are drawn for the starting index before the adapter is set, so they match the
		// page that setCurrentItem shows below.
		updateDots(selectedIndex);

		pager.setAdapter(new PhotoPagerAdapter());
		pager.setOnPageChangeListener(new BigPicPageChangeListener(this));

		// Passing false jumps to the start page without a scroll animation.
		pager.setCurrentItem(selectedIndex, false);
	}

	/**
	 * Rebuilds every dot on each call: all views are removed, then one ImageView is added per
	 * photo, and the one at selectedIndex uses the selected drawable.
	 */
	final void updateDots(int selectedIndex) {
		dotLayout.removeAllViews();
		dotViews = new ImageView[photos.size()];
		for (int i = 0; i < photos.size(); i++) {
			final ImageView imageView = new ImageView(activity);
			android.widget.LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// Margins are raw pixel values: 5 on the left and 5 on the right.
			params.setMargins(5, 0, 5, 0);
			imageView.setLayoutParams(params);
			dotViews[i] = imageView;
			if (i == selectedIndex)
				dotViews[i].setBackgroundResource(R.drawable.viepager_dot_selected);
			else
				dotViews[i].setBackgroundResource(R.drawable.viewpager_dot_default);
			dotLayout.addView(dotViews[i]);
		}
	}

	class PhotoPagerAdapter extends PagerAdapter {
		/**
		 * Outer activity, passed to the image loader as its context.
		 */
		final BigPicViewpager activity = BigPicViewpager.this;

		@Override
		public int getCount() {
			return photos.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page's key object is its own view, which instantiateItem returns.
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return createPage(container, position);
		}

		public View createPage(ViewGroup container, int position) {
			final TouchImageView imageView = new TouchImageView(container.getContext());
			// Each page loads its photo from the photo's file path, using the default head
			// drawable as the placeholder.
			ImageLoaderHelper.displayImageNoListener(activity, imageView, photos.get(position).getFilepath(), R.drawable.default_place_holder_head_color);
			container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			imageView.setOnClickListener(new BigPicCloseClickListener(this));
			return imageView;
		}
	}

	// 底部点
	private LinearLayout dotLayout;
	private ImageView[] dotViews;

	@Override
	public void onClick(View v) {

	}
}
