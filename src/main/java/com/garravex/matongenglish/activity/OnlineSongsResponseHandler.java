/*
 * Receives the online song search result and moves it to the UI thread. onResponse casts the
 * untyped songs to a List, and dispatchResult wraps the list with the code in a SongListUpdateTask
 * run through runOnUiThread.
 */
package com.garravex.matongenglish.activity;

import com.selvanix.sdk.OnlineSong;
import com.selvanix.sdk.callback.OnlineSongsCallback;

import java.util.List;

class OnlineSongsResponseHandler implements OnlineSongsCallback
{
    final MusicSearchActivity activity;

    OnlineSongsResponseHandler(MusicSearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onResponse(int code, Object songs)
    {
        dispatchResult(code, (List)songs);
    }

    public void dispatchResult(int code, List<OnlineSong> songs)
    {
        activity.runOnUiThread(new SongListUpdateTask(this, code, songs));
    }
}
