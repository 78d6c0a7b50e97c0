/*
 * Receives the SDK's answer to a track lookup started by PlayClickListener. A returned song is
 * passed to MusicPlayerManager to play, and a null result resets the card's button to the play
 * icon. Only whether the song is null decides which path runs; errorId is not read.
 */
package com.garravex.matongenglish.widget;

import com.selvanix.sdk.OnlineSong;
import com.selvanix.sdk.callback.OnlineSongCallback;
import com.garravex.matongenglish.util.MusicPlayerManager;

class SongLookupCallback implements OnlineSongCallback {
    final PlayClickListener clickListener;

    SongLookupCallback(PlayClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onResponse(int errorId, Object obj) {
        // obj must be an OnlineSong or null, or the cast throws.
        handleSong(errorId, (OnlineSong) obj);
    }

    public void handleSong(int errorId, OnlineSong song) {
        if (song == null) {
            clickListener.card.showPlayIcon();
        } else {
            MusicPlayerManager.playSong(song);
        }
    }
}
