/*
 * Picker callback that hands the chosen bitmap to the edit screen and then uploads it using the
 * activity's pendingType, so that type must be set before picking.
 */
package com.garravex.matongenglish.activity.me;

import android.graphics.Bitmap;

import com.garravex.matongenglish.util.ImagePicker;

class PickedBitmapCallback implements ImagePicker.BitmapCallback {
    final MyDetailEditActivity activity;

    PickedBitmapCallback(MyDetailEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        activity.onImageSelected(bitmap);
        activity.uploadPhoto(activity.pendingType);
    }
}
