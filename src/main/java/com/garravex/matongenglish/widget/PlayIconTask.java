/*
 * Runnable the card posts to the UI thread to switch the play button back to the play image.
 */
package com.garravex.matongenglish.widget;

import com.garravex.matongenglish.R;

class PlayIconTask implements Runnable {

    final CommunityCardView card;

    PlayIconTask(CommunityCardView card) {
        this.card = card;
    }

    @Override
    public void run() {
        card.imgPausePlay.setImageResource(R.drawable.audio_play);
    }
}
