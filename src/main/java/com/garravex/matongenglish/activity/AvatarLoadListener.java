/*
 * Plays the avatar_show animation on the PK screen's myAvatar once the image loader reports a
 * result, whether the load succeeded or failed.
 */
package com.garravex.matongenglish.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.garravex.matongenglish.R;

class AvatarLoadListener implements ImageLoadingListener {
    final PkActivity activity;

    AvatarLoadListener(PkActivity activity) {
        this.activity = activity;
    }

    /**
     * Start and cancel events are ignored, so a cancelled load leaves myAvatar without the
     * animation.
     */
    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // On failure the placeholder head is set before the animation is started, so the animation
        // runs on the placeholder.
        Animation avatarShow = AnimationUtils.loadAnimation(activity.activity, R.anim.avatar_show);
        activity.myAvatar.setAnimation(avatarShow);
        activity.myAvatar.setImageResource(R.drawable.default_place_holder_head_color);
        avatarShow.start();
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        // On success no image is set here; only the animation is attached and started.
        Animation avatarShow = AnimationUtils.loadAnimation(activity.activity, R.anim.avatar_show);
        activity.myAvatar.setAnimation(avatarShow);
        avatarShow.start();
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
