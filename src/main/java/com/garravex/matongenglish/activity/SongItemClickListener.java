/*
 * Returns the tapped song to the caller. The click position is shifted to an adapter index, and
 * only an in-range index sets the song as the RESULT_OK result and finishes the search screen.
 */
package com.garravex.matongenglish.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class SongItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final MusicSearchActivity activity;

    SongItemClickListener(MusicSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
        // Click positions are one ahead of adapter indices, so position 1 is song 0. Out-of-range
        // rows are ignored.
        position--;
        if (position >= 0 && position < activity.adapter.getCount()) {
            // setResult must run before finish for the caller to receive the song.
            activity.setResult(Activity.RESULT_OK, (new Intent()).putExtra("song", activity.adapter.getSong(position)));
            activity.finish();
        }
    }
}
