/*
 * Completion listener that marks playback stopped and resets the saved position to 0, which also
 * ends the PollingTask loop that watches the playing flag.
 */
package com.garravex.matongenglish.activity.me;

import android.media.MediaPlayer;

class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {
    final MyDetailActivity activity;

    PlayerCompletionListener(MyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.playing = false;
        activity.playPosition = 0;
    }
}
