/*
 * Blanks ExplorerFragment's right title button when playback pauses; PlayerStateListener posts it
 * to the UI thread.
 */
package com.garravex.matongenglish.fragment;

class HideAudioIconRunnable implements Runnable {
    final PlayerStateListener listener;

    HideAudioIconRunnable(PlayerStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.explorer.setRightButton("");
    }
}
