/*
 * Callback for a follow or unfollow request: on success it flips the shown user's friend flag and
 * redraws the bottom-right button's icon and label to match; both outcomes make that button
 * clickable again.
 */
package com.garravex.matongenglish.activity.me;

import com.garravex.matongenglish.R;
import com.garravex.matongenglish.util.LoadCallback;
import com.garravex.matongenglish.util.Logger;

class FriendToggleCallback extends LoadCallback {
    final MyDetailActivity activity;

    FriendToggleCallback(MyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {

        // The flag is toggled locally rather than read from the result, so each success must match
        // exactly one toggle request.
        activity.user.setMyFriend(!activity.user.isMyFriend());
        Logger.verbose(activity.TAG, "关注或取消成功" + activity.user.isMyFriend());
        if (activity.user.isMyFriend()) {
            activity.bottomRightText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.is_friends, 0, 0, 0);
            activity.bottomRightText.setText(activity.getString(R.string.is_friends));
        } else {
            activity.bottomRightText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.not_friends, 0, 0, 0);
            activity.bottomRightText.setText(activity.getString(R.string.not_friends));
        }
        activity.findViewById(R.id.mydetail_bottom_bar_right).setClickable(true);
    }

    @Override
    public void onResponse(com.a.a.c.c response, String msg) {
        // Making the button clickable here too keeps it usable on the onResponse path.
        activity.findViewById(R.id.mydetail_bottom_bar_right).setClickable(true);
    }
}
