/*
 * Handles pull gestures on the song list: pulling down restarts the search at page 1, and pulling
 * up asks for the next page.
 */
package com.garravex.matongenglish.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class SongListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final MusicSearchActivity activity;

    SongListRefreshListener(MusicSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.page = 1;
        activity.performSearch();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The page moves up before the results arrive, so SongListUpdateTask appends rather than
        // replaces, because page is above 1.
        activity.page = activity.page + 1;
        activity.performSearch();
    }
}
