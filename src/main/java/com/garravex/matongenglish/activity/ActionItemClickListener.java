/*
 * Handles taps in ActionActivity's sentence list by moving the highlighted row and recolouring the
 * action area. It reads and writes the activity's currentIndex, adapter, listView and sentences
 * directly.
 */
package com.garravex.matongenglish.activity;

import android.view.View;
import android.widget.AdapterView;

import com.garravex.matongenglish.R;

/**
 * 动作切换点击事件
 */
class ActionItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final ActionActivity actionActivity;

    ActionItemClickListener(ActionActivity actionActivity) {
        this.actionActivity = actionActivity;
    }

    /**
     * A tap on the row that is already current leaves the selection untouched, but the background
     * is still recomputed.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position,	long id) {
        if(actionActivity.currentIndex!= position){
            actionActivity.adapter.notifyDataSetChanged();
            actionActivity.adapter.setSelectedPosition(position);
            actionActivity.listView.setSelection(position);
            actionActivity.currentIndex= position;
        }
        // Each tap first resets the background to the sentence colour; only the last sentence
        // switches it to white, e.g. with five sentences, position 4 gives white and 0–3 keep
        // sentence_bg.
        actionActivity.actionLayout.setBackgroundColor(actionActivity.getResources().getColor(R.color.sentence_bg));
        if(position == actionActivity.sentences.size()-1){
            actionActivity.actionLayout.setBackgroundColor(actionActivity.getResources().getColor(R.color.white));
        }
    }
}
