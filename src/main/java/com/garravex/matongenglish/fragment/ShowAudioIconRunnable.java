/*
 * Puts the audio icon on ExplorerFragment's right title button when playback starts;
 * PlayerStateListener posts it to the UI thread.
 */
package com.garravex.matongenglish.fragment;

import com.garravex.matongenglish.R;

class ShowAudioIconRunnable implements Runnable {
    final PlayerStateListener listener;

    ShowAudioIconRunnable(PlayerStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.explorer.setRightButtonIcon(R.drawable.audio);
    }
}
