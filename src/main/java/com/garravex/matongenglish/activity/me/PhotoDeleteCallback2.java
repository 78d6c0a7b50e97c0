package com.garravex.matongenglish.activity.me;

import com.garravex.matongenglish.domain.Photo;
import com.garravex.matongenglish.util.PopupUtils;

/**
 * The index is fixed when the sheet is built. It is looked up in photos only when delete is
 * confirmed.
 */
class PhotoDeleteCallback2 implements PopupUtils.PopupCallback {
    final MyDetailEditActivity.PhotoItemClickListener holder;
    private final int index;

    PhotoDeleteCallback2(MyDetailEditActivity.PhotoItemClickListener holder, int index) {
        this.holder = holder;
        this.index = index;
    }

    @Override
    public void onDelete() {
        holder.activity.deletePhoto((Photo) holder.activity.photos.get(index));
    }

    @Override
    public void onItemSelected(int position) {
    }

    @Override
    public void onCancel() {
    }
}
