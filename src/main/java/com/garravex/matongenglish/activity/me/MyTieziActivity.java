/*
 * Two-page screen that switches between a CommunityFragment page (0) and a NoticeFragment page
 * (1), with two tab labels above a ViewPager. Tab clicks move the pager. Every page change, by
 * click or by swipe, comes back through onPageSelected to recolour the tabs. The page to open
 * first comes from the intent.
 */
package com.garravex.matongenglish.activity.me;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.garravex.matongenglish.R;
import com.garravex.matongenglish.activity.BaseActivity;
import com.garravex.matongenglish.fragment.CommunityFragment;
import com.garravex.matongenglish.fragment.NoticeFragment;

/**
 * 我的帖子(0)和消息(1)，由"position"选择.
 */
public class MyTieziActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
	private ViewPager viewPager;
	private TextView leftTab;
	private TextView rightTab;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Cleared before super.onCreate; the layout brings its own back button, which calls
		// finish.
		isNeedTitle = false;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mytiezi);
		findViewById(R.id.btn_tiezi_title_left).setOnClickListener(this);
		leftTab = (TextView) findViewById(R.id.tv_tiezi_left);
		rightTab = (TextView) findViewById(R.id.tv_tiezi_right);
		leftTab.setOnClickListener(this);
		rightTab.setOnClickListener(this);
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		viewPager.setAdapter(new TieziPagerAdapter(getSupportFragmentManager()));
		viewPager.setOnPageChangeListener(this);
		int position = getIntent().getIntExtra("position", 0);
		viewPager.setCurrentItem(position);
		// ViewPager reports no change when asked for the page it already shows, so for position 0
		// no callback arrives; this direct call colours the tabs in every case.
		onPageSelected(position);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_tiezi_title_left:
			finish();
			break;
		case R.id.tv_tiezi_left:
			viewPager.setCurrentItem(0);
			break;
		case R.id.tv_tiezi_right:
			viewPager.setCurrentItem(1);
			break;
		}
	}

	@Override
	public void onPageSelected(int position) {
		// Each tab takes the first colour only when its own page is selected, so an out-of-range
		// extra such as 5 leaves both tabs in the second colour.
		leftTab.setTextColor(position == 0 ? -12010261 : -3618868);
		rightTab.setTextColor(position == 1 ? -12010261 : -3618868);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	private class TieziPagerAdapter extends FragmentPagerAdapter {

		TieziPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			if (position == 0) {
				return new CommunityFragment();
			}
			return new NoticeFragment();
		}

		@Override
		public int getCount() {
			return 2;
		}
	}
}
