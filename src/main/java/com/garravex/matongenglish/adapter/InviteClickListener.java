/*
 * Opens the share popup for one invitation and sets a ShareListener carrying that invitation as
 * the helper's callback; because the helper is shared, each click replaces the callback with the
 * invitation last clicked.
 */
package com.garravex.matongenglish.adapter;

import android.view.View;

import com.garravex.matongenglish.domain.Invite;

class InviteClickListener implements View.OnClickListener {

    final InviteAdapter adapter;
    private final Invite invite;

    InviteClickListener(InviteAdapter adapter, Invite invite) {
        this.adapter = adapter;
        this.invite = invite;
    }

    @Override
    public void onClick(View v) {
        adapter.shareHelper.showSharePopup();
        adapter.shareHelper.setShareCallback(new ShareListener(this, invite));
    }
}
