/*
 * Item-click handler for the course list that opens the course detail screen with the tapped
 * course's cid as the "cid" extra.
 */
package com.garravex.matongenglish.activity.me;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garravex.matongenglish.activity.CourseDetailActivity;

class CourseItemClickListener implements AdapterView.OnItemClickListener {
    final MyDetailActivity activity;

    CourseItemClickListener(MyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent i = new Intent(activity.activity, CourseDetailActivity.class);
        // The position indexes the user's course list directly, so the view must show those
        // courses in the same order.
        i.putExtra("cid", activity.user.getCourselist().get(position).getCid());
        activity.startActivity(i);
    }
}
