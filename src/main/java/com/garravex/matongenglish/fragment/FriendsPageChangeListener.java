/*
 * Keeps the FriendsFragment tab header in step with its pager: it slides the cursor image during a
 * swipe and highlights the label of the selected page.
 */
package com.garravex.matongenglish.fragment;

import android.support.v4.view.ViewPager;

import com.nineoldandroids.view.ViewHelper;

class FriendsPageChangeListener implements ViewPager.OnPageChangeListener {
    final FriendsFragment friendsFragment;

    FriendsPageChangeListener(FriendsFragment friendsFragment) {
        this.friendsFragment = friendsFragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // At rest the offset is 0 and the cursor stays where it was. Example: halfway from page 0
        // to page 1 with a width of 360 gives (0 + 0.5) * 360 = 180 px.
        if (positionOffset != 0) {
            // Move the cursor along with the scroll
            float mVal = (position + positionOffset) * friendsFragment.tabCursorWidth;
            ViewHelper.setTranslationX(friendsFragment.cursorView, mVal);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        // Greys every tab first so that only the newly selected label keeps the highlight color.
        friendsFragment.resetTabColors();
        switch (position) {
            case 0:
                friendsFragment.firstTab.setTextColor(0xFF48BCEB);
                break;
            case 1:
                friendsFragment.secondTab.setTextColor(0xFF48BCEB);
                break;
            case 2:
                friendsFragment.thirdTab.setTextColor(0xFF48BCEB);
                break;
        }
    }
}
