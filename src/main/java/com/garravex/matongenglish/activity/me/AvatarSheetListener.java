/*
 * Handles the avatar picker sheet. Index 0 opens the camera and any other index opens the album;
 * afterwards pendingType is set to 4 on the activity reached through the holder.
 */
package com.garravex.matongenglish.activity.me;

import com.garravex.matongenglish.util.PopupUtils;

class AvatarSheetListener implements PopupUtils.PopupCallback {
    final MyDetailEditActivity.PhotoItemClickListener holder;

    AvatarSheetListener(MyDetailEditActivity.PhotoItemClickListener holder) {
        this.holder = holder;
    }

    /**
     * Delete and cancel do nothing for this sheet.
     */
    @Override
    public void onDelete() {
    }

    @Override
    public void onItemSelected(int index) {
        if (index == 0) {
            holder.activity.photoHelper.openCamera();
        } else {
            holder.activity.photoHelper.openAlbum();
        }
        holder.activity.pendingType = 4;
    }

    @Override
    public void onCancel() {
    }
}
