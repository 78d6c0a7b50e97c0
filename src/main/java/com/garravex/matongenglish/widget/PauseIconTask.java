/*
 * Runnable the card posts to the UI thread to switch the play button to the pause image.
 */
package com.garravex.matongenglish.widget;

import com.garravex.matongenglish.R;

class PauseIconTask implements Runnable {
    final CommunityCardView card;

    PauseIconTask(CommunityCardView card) {
        this.card = card;
    }

    @Override
    public void run() {
        card.imgPausePlay.setImageResource(R.drawable.audio_pause);
    }
}
