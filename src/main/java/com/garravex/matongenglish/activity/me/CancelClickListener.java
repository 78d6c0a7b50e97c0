/*
 * Click handler for the edit screen's exit dialog that dismisses the dialog first and then
 * finishes the activity, so the dialog does not outlive its window.
 */
package com.garravex.matongenglish.activity.me;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final MyDetailEditActivity activity;

    CancelClickListener(MyDetailEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.exitDialog.dismiss();
        activity.finish();
    }
}
