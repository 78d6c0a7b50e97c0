/*
 * Handles the server's answer to a like toggle. On success it tells the card's listener, if one is
 * set, about the post. onResponse undoes the optimistic flip made in onClick by flipping the post
 * and icon again and replaying the pulse animation.
 */
package com.garravex.matongenglish.widget;

import com.nineoldandroids.animation.ValueAnimator;
import com.garravex.matongenglish.R;
import com.garravex.matongenglish.util.JsonParser;
import com.garravex.matongenglish.util.LoadCallback;

class LikeCallback extends LoadCallback {
    final CommunityCardView card;

    LikeCallback(CommunityCardView card) {
        this.card = card;
    }

    @Override
    public void onSuccess(Object obj) {
        JsonParser.getDataInt(obj.toString(), "status");
        if(card.listener != null){
            card.listener.onPostLiked(card.post);
        }

    }

    @Override
    public void onResponse(com.a.a.c.c data, String errorMsg) {
        // The post was already flipped before the request, so flipping again from its current
        // state restores the value before the tap. For example, a liked post with 5 likes that was
        // unliked to 4 goes back to liked with 5.
        card.imgRight.setImageResource(R.drawable.daka_zan_nor);
        int like = card.post.getIs_like() > 0 ? 0 : 1;
        if (like == 1) {
            card.imgRight.setImageResource(R.drawable.daka_zan_pre);
            card.post.setIs_like(1);
            card.post.setLikes(card.post.getLikes() + 1);
        } else {
            card.imgRight.setImageResource(R.drawable.daka_zan_nor);
            card.post.setIs_like(0);
            card.post.setLikes(card.post.getLikes() - 1);
        }
        if (card.post.getLikes() > 0) {
            card.tvRight.setText(card.post.getLikes() + "");
        } else {
            card.tvRight.setText("赞");
        }
        // Plays the same 300 ms pulse as the tap, so the user sees the state change back.
        ValueAnimator anim = ValueAnimator.ofFloat(1.0f, 1.5f, 1f);
        anim.addUpdateListener(new FailedLikeAnimListener(this));
        anim.setDuration(300);
        anim.start();
    }
}
