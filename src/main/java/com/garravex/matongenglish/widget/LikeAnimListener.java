package com.garravex.matongenglish.widget;

/**
 * Called on each animation update, passing the current value to imgRight.
 */
class LikeAnimListener implements com.b.a.af.b_2 {
    final CommunityCardView card;

    LikeAnimListener(CommunityCardView card) {
        this.card = card;
    }

    @Override
    public void a(com.b.a.af animation) {
        com.b.c.a_2.g(card.imgRight, ((Float) animation.s()).floatValue());
        com.b.c.a_2.h(card.imgRight, ((Float) animation.s()).floatValue());
    }
}
