/*
 * Callback for deleting one photo: on success it removes that photo from the edit screen's list,
 * marks pictures changed and redraws the grid; onResponse only toasts the message.
 */
package com.garravex.matongenglish.activity.me;

import android.widget.Toast;

import com.garravex.matongenglish.domain.Photo;
import com.garravex.matongenglish.util.LoadCallback;
import com.garravex.matongenglish.util.ToastUtils;

class PhotoDeleteCallback extends LoadCallback {
    final MyDetailEditActivity activity;
    private final Photo        photo;

    PhotoDeleteCallback(MyDetailEditActivity activity, Photo photo) {
        this.activity = activity;
        this.photo = photo;
    }

    @Override
    public void onSuccess(Object result) {
        activity.changedPicture = true;
        activity.photos.remove(photo);
        // Deleting frees a slot, so the trailing "add" placeholder is put back when the last entry
        // is not already one.
        if (!(activity.photos.get(activity.photos.size() - 1).getFilepath().equals("add"))) {
            activity.photos.add(new Photo(-1, "add"));
        }
        activity.photoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResponse(com.a.a.c.c response, String msg) {
        ToastUtils.makeToast(activity.activity, msg, Toast.LENGTH_SHORT).show();
    }
}
