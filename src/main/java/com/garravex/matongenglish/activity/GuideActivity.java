/*
 * Shows a swipeable guide of three cropped images followed by an inflated final page whose button
 * ends the guide. The pages are built once in onCreate into the shared pages list, which the inner
 * PagerAdapter serves by position. Tapping the final page's button stores the installed version
 * code under "version" in the default preferences, opens LoginActivity and finishes.
 */
package com.garravex.matongenglish.activity;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garravex.matongenglish.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页，看完后记下当前版本号并进入登录页
 */
public class GuideActivity extends BaseActivity {
	private List<View> pages = new ArrayList<View>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isNeedTitle = false;
		int[] images = { R.drawable.launcher1, R.drawable.launcher2, R.drawable.launcher3 };
		for (int image : images) {
			ImageView iv = new ImageView(this);
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			iv.setImageResource(image);
			pages.add(iv);
		}
		View lastPage = View.inflate(this, R.layout.launcher_4, null);
		lastPage.findViewById(R.id.tv_launcher4).setOnClickListener(this);
		pages.add(lastPage);
		ViewPager pager = new ViewPager(this);
		pager.setAdapter(new GuidePagerAdapter());
		setContentView(pager);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_launcher4) {
			// Stays 0 if the package lookup throws, so 0 is what gets stored in that case.
			int versionCode = 0;
			try {
				versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
			} catch (Throwable e) {
				e.printStackTrace();
			}
			// commit() writes synchronously, so the value is saved before the next screen starts.
			PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("version", versionCode).commit();
			startActivity(new Intent(activity, LoginActivity.class));
			finish();
		}
	}

	private class GuidePagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return pages.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each item object is the page view itself, so an identity comparison is enough.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The same view instances from pages are reused: added here when needed and removed
			// again in destroyItem.
			container.addView(pages.get(position));
			return pages.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
