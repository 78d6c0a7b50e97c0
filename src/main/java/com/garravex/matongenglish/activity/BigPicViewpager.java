/*
 * Full-screen photo pager: onCreate takes the photo list from the "user" extra and the start index
 * from "selected", then pages through the photos with PhotoPagerAdapter. It redraws a row of dot
 * indicators on each page change. Each page is a TouchImageView loaded through ImageLoaderHelper,
 * and tapping a page closes the screen. The adapter and updateDots both read the shared photos
 * list, so its size sets both the page count and the dot count.
 */
package com.garravex.matongenglish.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garravex.matongenglish.R;
import com.garravex.matongenglish.domain.Photo;
import com.garravex.matongenglish.domain.User;
import com.garravex.matongenglish.util.ImageLoaderHelper;
import com.garravex.matongenglish.widget.ExtendedViewPager;
import com.garravex.matongenglish.widget.TouchImageView;

import java.util.ArrayList;
import java.util.List;

public class BigPicViewpager extends BaseActivity {

	private User user;
	private int selectedIndex;
	private List<Photo> photos = new ArrayList<Photo>();
	private ExtendedViewPager viewPager;
	private LinearLayout dotsLayout;
	private ImageView[] dots;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.isNeedTitle = false;
		super.onCreate(savedInstanceState);
		selectedIndex = this.getIntent().getIntExtra("selected", 0);
		user = (User) this.getIntent().getSerializableExtra("user");
		photos = user.getPhotolist();

		setContentView(R.layout.activity_bigpic_viewpager);
		viewPager = (ExtendedViewPager) findViewById(R.id.view_pager);
		dotsLayout = (LinearLayout) findViewById(R.id.layout_viepager_dots);
		viewPager.setAdapter(new PhotoPagerAdapter());
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				updateDots(position);
			}
		});
		// Drawn explicitly because selecting the page the pager already shows, such as index 0 at
		// start, may not raise onPageSelected.
		updateDots(selectedIndex);
		viewPager.setCurrentItem(selectedIndex, false);
	}

	final void updateDots(int position) {
		// All dots are rebuilt on each call; with 3 photos and position 1, three ImageViews are
		// added and only the middle one uses the selected drawable.
		dotsLayout.removeAllViews();
		dots = new ImageView[photos.size()];
		for (int i = 0; i < photos.size(); i++) {
			ImageView tmpImageView = new ImageView(activity);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// Margins are raw pixels, giving 10 px between neighbouring dots.
			params.setMargins(5, 0, 5, 0);
			tmpImageView.setLayoutParams(params);
			dots[i] = tmpImageView;
			if (i == position) {
				dots[i].setBackgroundResource(R.drawable.viepager_dot_selected);
			} else {
				dots[i].setBackgroundResource(R.drawable.viewpager_dot_default);
			}
			dotsLayout.addView(dots[i]);
		}
	}

	class PhotoPagerAdapter extends PagerAdapter {

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return createPageView(container, position);
		}

		@Override
		public int getCount() {
			return photos.size();
		}

		public View createPageView(ViewGroup container, int position) {
			TouchImageView imageView = new TouchImageView(container.getContext());
			ImageLoaderHelper.displayImageNoListener(activity, imageView, photos.get(position).getFilepath(), R.drawable.default_place_holder_head);
			// The page is added to the container and returned itself, because isViewFromObject
			// matches the view against that returned key by identity.
			container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			imageView.setOnClickListener(v -> finish());
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup collection, int position, Object view) {
			// The key from instantiateItem is the view, so it can be removed directly.
			collection.removeView((View) view);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	@Override
	public void onClick(View v) {
	}
}
