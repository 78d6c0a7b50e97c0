/*
 * Confirms deleting one photo. When delete is pressed, the index captured at construction is
 * looked up in the activity's photos list, so it must still match that list then. The photo found
 * is passed to deletePhoto.
 */
package com.garravex.matongenglish.activity.me;

import com.garravex.matongenglish.util.PopupUtils;

class PhotoDeleteConfirmListener implements PopupUtils.PopupCallback {
    final MyDetailEditActivity.PhotoItemClickListener holder;
    private final int index;

    PhotoDeleteConfirmListener(MyDetailEditActivity.PhotoItemClickListener holder, int index) {
        this.holder = holder;
        this.index = index;
    }

    @Override
    public void onDelete() {
        holder.activity.deletePhoto(holder.activity.photos.get(index));
    }

    @Override
    public void onItemSelected(int position) {
    }

    @Override
    public void onCancel() {
    }
}
