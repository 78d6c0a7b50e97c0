/*
 * Hands each bitmap that the ImagePicker delivers to RegisterActivity.applyAvatar, which applies
 * it on the registration screen.
 */
package com.garravex.matongenglish.activity;

import android.graphics.Bitmap;

import com.garravex.matongenglish.util.ImagePicker;

class BitmapCallbackHandler implements ImagePicker.BitmapCallback {
    final RegisterActivity activity;

    BitmapCallbackHandler(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        activity.applyAvatar(bitmap);
    }
}
