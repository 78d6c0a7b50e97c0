/*
 * Second button of the level dialog from FriendsFragment.checkFilterLevel; it starts MainActivity
 * with the extra "page" set to 0.
 */
package com.garravex.matongenglish.fragment;

import android.content.Intent;
import android.view.View;

import com.garravex.matongenglish.activity.MainActivity;

class GoLearnClickListener implements View.OnClickListener {
    final FriendsFragment friendsFragment;

    GoLearnClickListener(FriendsFragment friendsFragment) {
        this.friendsFragment = friendsFragment;
    }

    @Override
    public void onClick(View v) {
        friendsFragment.startActivity(new Intent(friendsFragment.getActivity(), MainActivity.class).putExtra("page", 0));
    }
}
