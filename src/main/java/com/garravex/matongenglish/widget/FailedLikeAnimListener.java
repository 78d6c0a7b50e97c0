package com.garravex.matongenglish.widget;

/**
 * Applies each animated value to imgRight, reaching the card through the callback.
 */
class FailedLikeAnimListener implements com.b.a.af.b_2 {
    final LikeCallback callback;

    FailedLikeAnimListener(LikeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void a(com.b.a.af animation) {
        com.b.c.a_2.g(callback.card.imgRight, ((Float) animation.s()).floatValue());
        com.b.c.a_2.h(callback.card.imgRight, ((Float) animation.s()).floatValue());
    }
}
