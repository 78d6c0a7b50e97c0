/*
 * Resets CommunityDetailActivity's bottom input bar so the next comment is a plain comment rather
 * than a reply.
 */
package com.garravex.matongenglish.activity;

import android.view.View;

class ClearInputClickListener implements View.OnClickListener {
    final CommunityDetailActivity detailActivity;

    ClearInputClickListener(CommunityDetailActivity detailActivity) {
        this.detailActivity = detailActivity;
    }

    public void onClick(View view) {
        // Clearing replyTarget drops the reply context before the keyboard opens, and the hint
        // returns to the default prompt.
        detailActivity.replyTarget = null;
        detailActivity.showKeyboard(detailActivity.bottomInputBar.editText);
        detailActivity.bottomInputBar.editText.setText("");
        detailActivity.bottomInputBar.editText.setHint("我想说...");
    }
}
