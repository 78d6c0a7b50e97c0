/*
 * Handles the add-photo picker sheet. Index 0 opens the camera and any other index opens the
 * album; pendingType is then set to 2 on the activity.
 */
package com.garravex.matongenglish.activity.me;

import com.garravex.matongenglish.util.PopupUtils;

class PhotoSheetListener implements PopupUtils.PopupCallback {
    final MyDetailEditActivity.PhotoItemClickListener holder;

    PhotoSheetListener(MyDetailEditActivity.PhotoItemClickListener holder) {
        this.holder = holder;
    }

    /**
     * Delete and cancel are no-ops on this sheet.
     */
    @Override
    public void onDelete() {
    }

    @Override
    public void onItemSelected(int index) {
        if ((index == 0)) {
            holder.activity.photoHelper.openCamera();
        } else {
            holder.activity.photoHelper.openAlbum();
        }
        holder.activity.pendingType = 2;
    }

    @Override
    public void onCancel() {
    }
}
