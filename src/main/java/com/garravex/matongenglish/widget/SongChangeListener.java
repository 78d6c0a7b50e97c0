/*
 * Reacts when the player changes songs. If the card was bound with an adapter, it resumes playback
 * through MusicPlayerManager and sends message 2 with the adapter to the card's handler, which
 * calls notifyDataSetChanged on that handler's thread. With a null adapter, as bindPost passes,
 * nothing happens.
 */
package com.garravex.matongenglish.widget;

import android.os.Message;

import com.selvanix.sdk.MusicPlayer;
import com.garravex.matongenglish.adapter.TieziAdapter;
import com.garravex.matongenglish.util.MusicPlayerManager;

class SongChangeListener implements MusicPlayer.OnSongChangedListener {
    final CommunityCardView card;
    private final TieziAdapter adapter;

    SongChangeListener(CommunityCardView card, TieziAdapter adapter) {
        this.card = card;
        this.adapter = adapter;
    }

    @Override
    public void onSongChanged() {
        if (adapter != null) {
            MusicPlayerManager.play();
            Message msg = card.handler.obtainMessage();
            msg.what = 2;
            msg.obj = adapter;
            card.handler.sendMessage(msg);
        }
    }

}
