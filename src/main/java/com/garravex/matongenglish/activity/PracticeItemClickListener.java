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
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (activity.position != i) {
            // 刷新界面
            activity.adapter.notifyDataSetChanged();
            activity.adapter.setSelectedPosition(i);
            activity.listView.setSelection(i);
            activity.position = i;
        }
        activity.listLayout.setBackgroundColor(activity.getResources().getColor(R.color.sentence_bg));
        if (i == activity.sentences.size() - 1) {
            activity.listLayout.setBackgroundColor(activity.getResources().getColor(R.color.white));
        }
    }
}
