/*
 * Applies each animated float from the click-time like pulse as both the X and Y scale of the
 * card's like icon. It uses the nineoldandroids helpers, so the effect also works on older API
 * levels.
 */
package com.garravex.matongenglish.widget;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

class LikeAnimListener implements ValueAnimator.AnimatorUpdateListener {
    final CommunityCardView card;

    LikeAnimListener(CommunityCardView card) {
        this.card = card;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        ViewHelper.setScaleX(card.imgRight, (Float) animation.getAnimatedValue());
        ViewHelper.setScaleY(card.imgRight, (Float) animation.getAnimatedValue());
    }
}
