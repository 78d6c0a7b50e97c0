/*
 * Runnable that closes the chat screen with a long toast when the group id it was given matches
 * the group currently open there.
 */
package com.garravex.matongenglish.activity;

import android.widget.Toast;

import com.garravex.matongenglish.R;
import com.garravex.matongenglish.util.ToastUtils;

class GroupDestroyedRunnable implements Runnable {
    final ChatActivity.ChatGroupCallback owner;
    private final String groupId;
    String title;

    GroupDestroyedRunnable(ChatActivity.ChatGroupCallback owner, String groupId) {
        this.owner = owner;
        this.groupId = groupId;
        // The toast text is read from resources once, at construction, not each time the runnable
        // runs.
        title = owner.chatActivity.getResources().getString(R.string.the_current_group);
    }

    public void run() {
        // equals is called on currentGroupId, so that field must be non-null whenever this runs.
        if(owner.chatActivity.currentGroupId.equals(groupId)){
            ToastUtils.makeToast(owner.chatActivity, title, Toast.LENGTH_LONG).show();
            owner.chatActivity.finish();
        }
    }
}
