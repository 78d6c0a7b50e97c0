/*
 * Moves the practice list's highlight to a tapped sentence and sets the list background, using
 * white only for the last sentence.
 */
package com.garravex.matongenglish.activity;

import android.view.View;
import android.widget.AdapterView;

import com.garravex.matongenglish.R;

class PracticeItemClickListener implements AdapterView.OnItemClickListener {
    final PracticeActivity activity;

    PracticeItemClickListener(PracticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Tapping the row that is already selected skips the adapter refresh and scroll, but the
        // background is still set below.
        if (activity.position != position) {
            // 刷新界面
            activity.adapter.notifyDataSetChanged();
            activity.adapter.setSelectedPosition(position);
            activity.listView.setSelection(position);
            activity.position = position;
        }
        // The background is set to sentence_bg first and then overwritten with white when position
        // is the last index; with 5 sentences, that is position 4.
        activity.listLayout.setBackgroundColor(activity.getResources().getColor(R.color.sentence_bg));
        if (position == activity.sentences.size() - 1) {
            activity.listLayout.setBackgroundColor(activity.getResources().getColor(R.color.white));
        }
    }
}
