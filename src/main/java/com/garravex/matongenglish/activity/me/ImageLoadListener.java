/*
 * Image-loading listener that opens the teacher dialog once the load has settled, whether it
 * completed, failed or was cancelled; failures are also logged with the URI and reason.
 */
package com.garravex.matongenglish.activity.me;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.garravex.matongenglish.util.Logger;

class ImageLoadListener implements ImageLoadingListener {
    final MyDetailActivity activity;

    ImageLoadListener(MyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        Logger.verbose(activity.TAG, imageUri + "   " + failReason);
        activity.showTeacherDialog();
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        activity.showTeacherDialog();
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        activity.showTeacherDialog();
    }
}
