/*
 * Counts finished challenger-avatar loads on the PK screen and reveals the start button once every
 * avatar has either loaded or failed. Each finished load increments the shared answeredCount and
 * plays a one-second pop-in scale on its image view. When the count reaches
 * challengerAvatars.length, the start button fades in after half a second. Failed loads also swap
 * in the placeholder head.
 */
package com.garravex.matongenglish.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.garravex.matongenglish.R;
import com.garravex.matongenglish.widget.CircularImage;

class PkImageLoadListener implements ImageLoadingListener {
    final PkActivity activity;

    PkImageLoadListener(PkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // Failures count too, so an image that cannot load does not keep the start button hidden.
        activity.answeredCount++;
        // The scale runs 0 to 1.2 to 0.8 to 1.0 on both axes, an overshoot-and-settle bounce over
        // 1000 ms.
        ObjectAnimator scaleX = ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder.ofFloat("scaleX", 0.0f, 1.2f, 0.8f, 1.0f), PropertyValuesHolder.ofFloat("scaleY", 0.0f, 1.2f, 0.8f, 1.0f));
        scaleX.setDuration(1000L);
        scaleX.start();
        // The fade is loaded on every call but only started on the call that completes the set.
        Animation fadeIn = AnimationUtils.loadAnimation(activity.activity, R.anim.fade_in);
        ((CircularImage) view).setImageDrawable(activity.activity.getResources().getDrawable(R.drawable.default_place_holder_head_color));
        // Equality rather than >= means the button is revealed exactly once; with 3 challengers,
        // that happens on the third finished load. Cancelled loads are not counted here.
        if (activity.answeredCount == activity.challengerAvatars.length) {
            fadeIn.setStartOffset(500);
            activity.startButton.setVisibility(View.VISIBLE);
            activity.startButton.startAnimation(fadeIn);
        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        // This uses the same count and animation as the failure path; no image is set here.
        activity.answeredCount++;
        ObjectAnimator scaleX = ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder.ofFloat("scaleX", 0.0f, 1.2f, 0.8f, 1.0f), PropertyValuesHolder.ofFloat("scaleY", 0.0f, 1.2f, 0.8f, 1.0f));
        scaleX.setDuration(1000L);
        scaleX.start();
        Animation fadeIn = AnimationUtils.loadAnimation(activity.activity, R.anim.fade_in);
        if (activity.answeredCount == activity.challengerAvatars.length) {
            fadeIn.setStartOffset(500);
            activity.startButton.setVisibility(View.VISIBLE);
            activity.startButton.startAnimation(fadeIn);
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
