/*
 * Opens the practice screen for one mission, putting its mission id and the adapter's course id
 * into the intent.
 */
package com.garravex.matongenglish.adapter;

import android.content.Intent;
import android.view.View;

import com.garravex.matongenglish.activity.PracticeActivity;
import com.garravex.matongenglish.domain.Mission;

class PracticeClickListener implements View.OnClickListener {

    final MissionAdapter adapter;
    private final Mission mission;

    PracticeClickListener(MissionAdapter adapter, Mission mission) {
        this.adapter = adapter;
        this.mission = mission;
    }

    @Override
    public void onClick(View v) {
        // 点击训练按钮跳转到练习activity
        Intent intent = new Intent(adapter.context,
                PracticeActivity.class);
        intent.putExtra("mission_id", mission.getMission_id());
        intent.putExtra("course_id", adapter.courseId);
        // Unlike the spoken-practice launch, this one asks for no result, so any Context works
        // without a cast to Activity.
        adapter.context.startActivity(intent);
    }
}
