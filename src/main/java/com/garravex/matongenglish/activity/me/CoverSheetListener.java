/*
 * Handles the cover-image picker sheet. It sets pendingType to 8 on the activity, then opens the
 * camera for index 0 and the album for any other index.
 */
package com.garravex.matongenglish.activity.me;

import com.garravex.matongenglish.util.PopupUtils;

class CoverSheetListener implements PopupUtils.PopupCallback {
    final MyDetailEditActivity activity;

    CoverSheetListener(MyDetailEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDelete() {
    }

    @Override
    public void onItemSelected(int index) {
        activity.pendingType = 8;
        if ((index == 0)) {
            activity.photoHelper.openCamera();
        } else {
            activity.photoHelper.openAlbum();
        }
    }

    @Override
    public void onCancel() {
    }
}
