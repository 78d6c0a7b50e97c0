/*
 * Receives the choice made in FriendsFragment's filter popup and applies a gender code to the page
 * the pager shows at that moment. The selection position maps to a code: 0 to 1, 1 to 0, 2 to -1.
 * The code goes to the teacher grid or to one of the two people lists, and pages that have not
 * been created yet are left as they are.
 */
package com.garravex.matongenglish.fragment;

import com.garravex.matongenglish.util.PopupUtils.PopupCallback;

class FilterMenuListener implements PopupCallback {
    final FriendsFragment friendsFragment;

    FilterMenuListener(FriendsFragment friendsFragment) {
        this.friendsFragment = friendsFragment;
    }

    // position 0: girls only (1), 1: boys only (0), 2: everyone (-1)
    @Override
    public void onItemSelected(int position) {
        // Read at selection time, so only the page visible then is filtered; other pages keep
        // their earlier filter.
        int currentTabItem = friendsFragment.viewPager.getCurrentItem();
        switch (position) {
            case 0:
                if (currentTabItem == 0) {
                    // The grid page takes the code through setGender, while both list pages use
                    // filterByGender with the same values.
                    friendsFragment.teacherFragment.setGender(1);
                } else if (currentTabItem == 1) {
                    friendsFragment.onlineFragment.filterByGender(1);
                } else if (currentTabItem == 2) {
                    friendsFragment.nearbyFragment.filterByGender(1);
                }
                break;
            case 1:
                if (currentTabItem == 0) {
                    friendsFragment.teacherFragment.setGender(0);
                } else if (currentTabItem == 1) {
                    friendsFragment.onlineFragment.filterByGender(0);
                } else if (currentTabItem == 2) {
                    friendsFragment.nearbyFragment.filterByGender(0);
                }
                break;
            case 2:
                if (currentTabItem == 0) {
                    friendsFragment.teacherFragment.setGender(-1);
                } else if (currentTabItem == 1) {
                    friendsFragment.onlineFragment.filterByGender(-1);
                } else if (currentTabItem == 2) {
                    friendsFragment.nearbyFragment.filterByGender(-1);
                }
                break;
        }
    }

    /**
     * Delete and cancel from the popup need no action here.
     */
    @Override
    public void onDelete() {

    }

    @Override
    public void onCancel() {

    }
}
