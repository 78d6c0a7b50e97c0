/*
 * Click handler for the invite dialog: it dismisses the dialog, opens InvitationCodeActivity, then
 * clears the activity's inviteDialog field. Dismiss runs first, so the field must still be set
 * when the click arrives.
 */
package com.garravex.matongenglish.activity;

import android.content.Intent;
import android.view.View;

class InvitationClickListener implements android.view.View.OnClickListener
{
    final MainActivity activity;

    InvitationClickListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.inviteDialog.dismiss();
        activity.startActivity(new Intent(activity.activity, InvitationCodeActivity.class));
        activity.inviteDialog = null;
    }
}
