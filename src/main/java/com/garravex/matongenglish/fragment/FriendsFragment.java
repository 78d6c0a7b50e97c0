/*
 * Hosts the three-page friends pager (teacher grid, online list, nearby list) with a text tab
 * header and a sliding cursor image. FriendsPageChangeListener moves the cursor by tabCursorWidth
 * and recolors the tabs. The right title button opens a filter popup whose FilterMenuListener
 * filters the current page. Package-private fields exist so those helper classes can reach the
 * views and pages. Network-error state is passed on to every page created so far.
 */
package com.garravex.matongenglish.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.easemob.util.DensityUtil;
import com.garravex.matongenglish.MTApplication;
import com.garravex.matongenglish.R;
import com.garravex.matongenglish.util.DialogHelper;
import com.garravex.matongenglish.util.PopupUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 语伴(好友)
 */
public class FriendsFragment extends BaseFragment {

    /**
     * Package-private fields here are read by FriendsPageChangeListener and FilterMenuListener.
     */
    ImageView cursorView;
    /**
     * Filled by getItem as pages are created and indexed by page position; also used to pass
     * network-error state on to the pages.
     */
    private List<Fragment> fragments;

    TextView firstTab;

    ViewPager viewPager;

    /**
     * Pixel width of one tab, a third of the screen; the cursor shifts by this much per page.
     */
    int tabCursorWidth;

    TextView secondTab;

    TextView thirdTab;
    private int cursorPadding;

    private List<TextView> tabLabels;

    private PopupWindow filterPopup;

    /**
     * Set by getItem or, after restoration, by instantiateItem; each stays null until its page is
     * first instantiated.
     */
    TongGridFragment teacherFragment;

    PeopleListFragment onlineFragment;

    PeopleListFragment nearbyFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        networkCheckEnabled = false;
        View view = inflateContentView(R.layout.activity_friends);

        setTitle("语伴");
        setRightButton("筛选");

        cursorView = (ImageView) view.findViewById(R.id.img_friends_cursor);
        firstTab = (TextView) view.findViewById(R.id.friends_tab1);
        secondTab = (TextView) view.findViewById(R.id.friends_tab2);
        thirdTab = (TextView) view.findViewById(R.id.friends_tab3);

        fragments = new ArrayList<Fragment>();
        viewPager = (ViewPager) view.findViewById(R.id.vPager);
        tabLabels = new ArrayList<TextView>();
        firstTab.setOnClickListener(this);
        secondTab.setOnClickListener(this);
        thirdTab.setOnClickListener(this);
        tabLabels.add(firstTab);
        tabLabels.add(secondTab);
        tabLabels.add(thirdTab);
        // The child fragment manager makes the pages belong to this fragment rather than to the
        // activity.
        viewPager.setAdapter(new FriendsPagerAdapter(getChildFragmentManager()));
        viewPager.setOnPageChangeListener(new FriendsPageChangeListener(this));
        // With three pages, a limit of 3 keeps every page alive once it has been created, so the
        // page fields stay usable for filtering.
        viewPager.setOffscreenPageLimit(3);

        initTabCursor();
        // Initial highlight of the first tab; after that, onPageSelected repeats this
        // reset-then-color step for each page change.
        resetTabColors();
        firstTab.setTextColor(0xFF48BCEB);

        return view;
    }

    /**
     * Greys all three tabs; callers then color the selected one.
     */
    protected void resetTabColors() {
        firstTab.setTextColor(0xFFC8C7CC);
        secondTab.setTextColor(0xFFC8C7CC);
        thirdTab.setTextColor(0xFFC8C7CC);
    }

    /** Sizes the tab cursor to a third of the screen width. */
    private void initTabCursor() {

        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Example: a 1080 px wide screen gives tabCursorWidth 360, and the cursor is 360 px wide
        // and 5 dp tall.
        int screenWidth = displayMetrics.widthPixels;
        cursorPadding = DensityUtil.dip2px(activity, 20);
        tabCursorWidth = screenWidth / 3;
        LinearLayout.LayoutParams cursorParams = new LinearLayout.LayoutParams(tabCursorWidth, DensityUtil.dip2px(activity, 5));
        cursorView.setLayoutParams(cursorParams);

    }

    public class FriendsPagerAdapter extends FragmentStatePagerAdapter {

        public FriendsPagerAdapter(FragmentManager fm) {
            super(fm);

        }

        // Pages are created lazily and kept in the fragments list.
        @Override
        public Fragment getItem(int position) {
            // Each page is built once; later calls for the same position reuse the stored
            // fragment.
            if (position == 0) {
                if (teacherFragment == null) {
                    teacherFragment = new TongGridFragment();
                    fragments.add(teacherFragment);
                }
            } else if (position == 1) {
                if (onlineFragment == null) {
                    Bundle arguments = new Bundle();
                    // The same PeopleListFragment class serves both list pages, with currentMode 0
                    // for the second page and 1 for the third.
                    arguments.putInt("currentMode", 0);
                    onlineFragment = new PeopleListFragment();
                    onlineFragment.setArguments(arguments);
                    fragments.add(onlineFragment);
                }
            } else if (position == 2) {
                if (nearbyFragment == null) {
                    Bundle arguments = new Bundle();
                    arguments.putInt("currentMode", 1);
                    nearbyFragment = new PeopleListFragment();
                    nearbyFragment.setArguments(arguments);
                    fragments.add(nearbyFragment);
                }
            }
            // Indexing by position requires fragments to hold pages 0, 1 and 2 in that order.
            return fragments.get(position);
        }

        // A restored pager gives back its pages without getItem, so the tab fields are set here too.
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super returns either a fresh page from getItem or one the manager restored from
            // saved state.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            if (position == 0) {
                teacherFragment = (TongGridFragment) fragment;
            } else if (position == 1) {
                onlineFragment = (PeopleListFragment) fragment;
            } else if (position == 2) {
                nearbyFragment = (PeopleListFragment) fragment;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 3;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.friends_tab1:
                viewPager.setCurrentItem(0);
                break;
            case R.id.friends_tab2:
                viewPager.setCurrentItem(1);
                break;
            case R.id.friends_tab3:
                viewPager.setCurrentItem(2);
                break;
            case R.id.btn_title_right:
                // The three option labels map in order to positions 0, 1 and 2 in
                // FilterMenuListener.
                filterPopup = PopupUtils.showOptionsPopup(activity, new FilterMenuListener(this), null, null,
                        "只看女生", "只看男生", "查看全部");
                filterPopup.showAtLocation(viewPager, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
        }
    }

    /**
     * Users below level 1 get a confirm dialog whose second button runs GoLearnClickListener; the
     * result says whether filtering may go on. MTApplication.currentUser must be non-null.
     */
    private boolean checkFilterLevel(){
        if(MTApplication.currentUser.getLevel() < 1){
            DialogHelper.createConfirmDialog(activity, "筛选功能\n需要等级为LV1(学屌)才能使用", "知道了",
                    "去学习", new GoLearnClickListener(this), null).show();
            return false;
        }
        return true;
    }

    @Override
    public void hideNetworkError() {
        super.hideNetworkError();
        // fragments holds only pages created so far, and each is cast to BaseFragment.
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null)
                    ((BaseFragment) fragment).hideNetworkError();
            }
        }
    }

    @Override
    public void showNetworkError() {
        super.showNetworkError();
        // The same pass as in hideNetworkError, so every page created so far shows the error along
        // with this fragment.
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null)
                    ((BaseFragment) fragment).showNetworkError();
            }
        }
    }
}
