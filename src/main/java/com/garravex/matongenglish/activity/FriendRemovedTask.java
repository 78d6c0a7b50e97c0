/*
 * Reacts on the main activity to a list of removed friends. If the chat screen is open on one of
 * them, it shows a toast and closes that screen. In every case it then updates the unread badge
 * and refreshes the news fragment.
 */
package com.garravex.matongenglish.activity;

import android.widget.Toast;

import com.garravex.matongenglish.util.ToastUtils;

import java.util.List;

class FriendRemovedTask implements Runnable
{
    final MainActivity.ContactListener friendListListener;
    private final List friends;

    FriendRemovedTask(MainActivity.ContactListener listener, List friends)
    {
        friendListListener = listener;
        this.friends = friends;
    }

    @Override
    public void run()
    {
        // contains compares with equals, so the names must match exactly.
        if (ChatActivity.activityInstance != null && friends.contains(ChatActivity.activityInstance.getToChatUsername()))
        {
            ToastUtils.makeToast(friendListListener.mainActivity.activity, ChatActivity.activityInstance.getToChatUsername() + "已把你从他好友列表里移除", Toast.LENGTH_LONG).show();
            ChatActivity.activityInstance.finish();
        }
        friendListListener.mainActivity.updateUnreadBadge();
        friendListListener.mainActivity.newsFragment.refresh();
    }
}
