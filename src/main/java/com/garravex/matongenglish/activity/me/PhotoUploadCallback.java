/*
 * Applies a finished photo upload to the edit screen, branching on the upload type fixed at
 * construction: 2 adds a gallery photo, 4 replaces slot 0 and the avatar, 8 sets the cover.
 * Success marks pictures changed and closes the optional dialog; onResponse only toasts.
 */
package com.garravex.matongenglish.activity.me;

import android.app.Dialog;
import android.widget.Toast;

import com.garravex.matongenglish.MTApplication;
import com.garravex.matongenglish.R;
import com.garravex.matongenglish.domain.Photo;
import com.garravex.matongenglish.util.ImageLoaderHelper;
import com.garravex.matongenglish.util.JsonParser;
import com.garravex.matongenglish.util.LoadCallback;
import com.garravex.matongenglish.util.ToastUtils;

/**
 * 照片上传回调
 */
class PhotoUploadCallback extends LoadCallback {
    final MyDetailEditActivity activity;
    private final Dialog dialog;
    private final int uploadType;

    PhotoUploadCallback(MyDetailEditActivity activity, Dialog dialog, int uploadType) {
        this.activity = activity;
        this.dialog = dialog;
        this.uploadType = uploadType;
    }

    @Override
    public void onSuccess(Object result) {
        activity.changedPicture = true;
        if (dialog != null) dialog.dismiss();
        if (uploadType == 2) {
            Photo photo = JsonParser.parseDataObject(result.toString(), new PhotoTypeToken(this));
            // With eight entries the last one is overwritten, for example seven photos plus the
            // add placeholder become eight photos with no placeholder.
            if (activity.photos.size() == 8) {
                activity.photos.remove(activity.photos.size() - 1);
                activity.photos.add(7, photo);
            } else {
                // Otherwise the photo goes just before the last entry, keeping the trailing
                // placeholder last.
                activity.photos.add(activity.photos.size() - 1, photo);
            }
            activity.initAdapter();
        } else if (uploadType == 4) {
            Photo photo = JsonParser.parseDataObject(result.toString(), new PhotoReplaceTypeToken(this));
            activity.photos.remove(0);
            activity.photos.add(0, photo);
            activity.photoAdapter.notifyDataSetChanged();
            // All three user copies get the new avatar path so they stay in step.
            activity.sourceUser.setAvatar(photo.getFilepath());
            activity.editUser.setAvatar(photo.getFilepath());
            MTApplication.currentUser.setAvatar(photo.getFilepath());
        } else if (uploadType == 8) {
            Photo photo = JsonParser.parseDataObject(result.toString(), new PhotoSubjectTypeToken(this));
            // The cover uses the local file URI of the picked photo, not a path from the parsed
            // response.
            String subjectURI = "file://" + activity.photoFile.getAbsolutePath();
            activity.sourceUser.setSubject(subjectURI);
            activity.editUser.setSubject(subjectURI);
            ImageLoaderHelper.displayImageNoListener(activity.activity, activity.coverView, subjectURI, R.drawable.mydetail_default_bg);
        }
    }

    @Override
    public void onResponse(com.a.a.c.c response, String msg) {
        ToastUtils.makeToast(activity.activity, msg, Toast.LENGTH_SHORT).show();
    }
}
