/*
 * Drives the like icon's scale from the animator's current value during the pulse that
 * LikeCallback plays after a failed like request. It reaches the card through the callback it was
 * created with.
 */
package com.garravex.matongenglish.widget;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

class FailedLikeAnimListener implements ValueAnimator.AnimatorUpdateListener {
    final LikeCallback callback;

    FailedLikeAnimListener(LikeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // X and Y receive the same value, so the icon grows and shrinks evenly.
        ViewHelper.setScaleX(callback.card.imgRight, (Float) animation.getAnimatedValue());
        ViewHelper.setScaleY(callback.card.imgRight, (Float) animation.getAnimatedValue());
    }
}
