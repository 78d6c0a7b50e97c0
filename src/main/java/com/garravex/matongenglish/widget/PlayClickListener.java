/*
 * Handles taps on a music card's play button. When the player's current song is the post's track,
 * it toggles between pause and play. Otherwise it asks the SDK to look up the track, and
 * SongLookupCallback starts it. In every case the post's tid is recorded as the playing tid, which
 * bindMusicCard checks when it picks the icon for a card.
 */
package com.garravex.matongenglish.widget;

import android.view.View;

import com.selvanix.sdk.MusicPlayer;
import com.selvanix.sdk.OnlineSong;
import com.selvanix.sdk.XiamiSDK;
import com.garravex.matongenglish.util.MusicPlayerManager;

class PlayClickListener implements View.OnClickListener {
    final CommunityCardView card;
    private final MusicPlayer musicPlayer;
    private final XiamiSDK xiamiSDK;

    PlayClickListener(CommunityCardView card, final MusicPlayer musicPlayer, final XiamiSDK sdk) {
        this.card = card;
        this.musicPlayer = musicPlayer;
        xiamiSDK = sdk;
    }

    @Override
    public void onClick(View v) {
        OnlineSong currentSong = (OnlineSong) musicPlayer
                .getCurrentSong();

        // Songs are matched by id against the post's track id. A null current song, as before
        // anything has played, goes to lookup.
        if (currentSong != null
                && currentSong.getSongId() == card.post
                .getM_track_id()) {


            if (musicPlayer.isPlaying()) {
                // The icon is switched before the player is told to change state.
                card.showPlayIcon();
                MusicPlayerManager.pause();
            } else {
                card.showPauseIcon();
                MusicPlayerManager.play();
            }

        } else {

            xiamiSDK.findSongById(card.post.getM_track_id(),
                    new SongLookupCallback(this));
            // The pause icon is shown before the lookup answers; SongLookupCallback switches it
            // back if no song comes back.
            card.showPauseIcon();

        }

        MusicPlayerManager.setPlayingTid(card.post
                .getTid());
    }
}
