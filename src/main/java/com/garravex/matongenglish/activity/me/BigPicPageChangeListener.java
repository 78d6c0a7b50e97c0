/*
 * Keeps the page-indicator dots in step with the pager. Each newly selected page index is passed
 * to updateDots; scroll progress and scroll-state changes are ignored.
 */
package com.garravex.matongenglish.activity.me;

import android.support.v4.view.ViewPager;

class BigPicPageChangeListener implements ViewPager.OnPageChangeListener {
    final BigPicViewpager viewpager;

    BigPicPageChangeListener(BigPicViewpager viewpager) {
        this.viewpager = viewpager;
    }

    @Override
    public void onPageSelected(int index) {
        viewpager.updateDots(index);
    }

    @Override
    public void onPageScrolled(int index, float offset, int pixelOffset) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
