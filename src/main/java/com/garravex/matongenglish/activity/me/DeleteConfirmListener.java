/*
 * Confirms deletion of the single large picture by returning RESULT_OK with the extra "delete" set
 * to true, then closing. The other sheet actions do nothing.
 */
package com.garravex.matongenglish.activity.me;

import android.app.Activity;
import android.content.Intent;

import com.garravex.matongenglish.util.PopupUtils;

class DeleteConfirmListener implements PopupUtils.PopupCallback {
    final OneBigPicActivity activity;

    DeleteConfirmListener(OneBigPicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDelete() {
        // The result is set before finish so that it reaches the calling activity.
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("delete", true));
        activity.finish();
    }

    @Override
    public void onItemSelected(int index) {
    }

    @Override
    public void onCancel() {
    }
}
