/*
 * Posted from ExplorerFragment.onResume so the audio-icon and ad refresh runs later on the main
 * looper.
 */
package com.garravex.matongenglish.fragment;

class LoadAdsRunnable implements Runnable {
    final ExplorerFragment explorer;

    LoadAdsRunnable(ExplorerFragment explorer) {
        this.explorer = explorer;
    }

    @Override
    public void run() {
        explorer.refreshAudioIconAndAd();
    }
}
