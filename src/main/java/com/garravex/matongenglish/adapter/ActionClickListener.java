/*
 * Opens the spoken-practice screen for one mission row and asks for a result, passing the mission
 * id and the adapter's course id.
 */
package com.garravex.matongenglish.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.garravex.matongenglish.activity.ActionActivity;
import com.garravex.matongenglish.domain.Mission;

class ActionClickListener implements View.OnClickListener {

    final MissionAdapter adapter;
    private final Mission mission;

    ActionClickListener(MissionAdapter adapter, Mission mission) {
        this.adapter = adapter;
        this.mission = mission;
    }

    @Override
    public void onClick(View v) {
        // 点击口语约会按钮跳转到口语activity
        Intent intent = new Intent(adapter.context, ActionActivity.class);
        intent.putExtra("mission_id", mission.getMission_id());
        intent.putExtra("course_id", adapter.courseId);
        ((Activity) adapter.context).startActivityForResult(intent, 100);
    }
}
