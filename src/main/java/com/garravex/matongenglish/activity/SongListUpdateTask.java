/*
 * Applies a song search result on the UI thread. It first ends the refresh animation. For code 0
 * with songs, it replaces the list on page 1 or appends on later pages. An empty result past page
 * 1 shows a no-more toast, and other codes leave the list unchanged.
 */
package com.garravex.matongenglish.activity;

import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.garravex.matongenglish.util.ToastUtils;

import java.util.List;

class SongListUpdateTask implements Runnable {
    final OnlineSongsResponseHandler outerHandler;
    private final int code;
    private final List songs;

    SongListUpdateTask(OnlineSongsResponseHandler handler, int code, List songs) {
        outerHandler = handler;
        this.code = code;
        this.songs = songs;
    }

    @Override
    public void run() {
        outerHandler.activity.listView.onRefreshComplete();
        switch (code) {
            case 0:
                if (songs != null && songs.size() > 0) {
                    if (outerHandler.activity.page == 1) {
                        outerHandler.activity.adapter.replaceAll(songs);
                        break;
                    }
                    outerHandler.activity.adapter.appendAll(songs);
                    break;
                }
                if (outerHandler.activity.page > 1)
                    ToastUtils.makeToast(outerHandler.activity.activity, "没有更多结果了", Toast.LENGTH_SHORT).show();
                break;

            default:
                break;
        }
        // An empty list allows only pull-down, so pull-up cannot ask for page 2 of nothing; a list
        // with any rows allows both directions.
        if (outerHandler.activity.adapter.getCount() == 0)
            outerHandler.activity.listView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        else
            outerHandler.activity.listView.setMode(PullToRefreshBase.Mode.BOTH);
    }
}
