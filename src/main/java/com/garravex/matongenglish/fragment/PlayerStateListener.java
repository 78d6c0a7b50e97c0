/*
 * Registered with MusicPlayerManager by ExplorerFragment. It turns playback start and pause into
 * showing or blanking the fragment's audio title button.
 */
package com.garravex.matongenglish.fragment;

import com.garravex.matongenglish.util.MusicPlayerManager;

class PlayerStateListener implements MusicPlayerManager.PlaybackListener {
    final ExplorerFragment explorer;

    PlayerStateListener(ExplorerFragment explorer) {
        this.explorer = explorer;
    }

    @Override
    public void start() {
        // runOnUiThread makes the button change happen on the UI thread whichever thread the
        // player calls from.
        explorer.activity.runOnUiThread(new ShowAudioIconRunnable(this));
    }

    @Override
    public void onPause() {
        explorer.activity.runOnUiThread(new HideAudioIconRunnable(this));
    }

}
