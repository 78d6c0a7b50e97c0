/*
 * Lists every course fetched from the getAllCourse endpoint. To each course it attaches the
 * missions stored in the local database that share its cid, so the adapter can show local
 * progress. On resume the matching is rerun against the current items and the list is redrawn.
 * Tapping a course opens its detail screen by cid.
 */
package com.garravex.matongenglish.activity;

import android.content.Intent;
import android.os.Bundle;

import com.garravex.matongenglish.MTApplication;
import com.garravex.matongenglish.adapter.CourseAdapter;
import com.garravex.matongenglish.domain.Course;
import com.garravex.matongenglish.domain.Mission;

import java.util.ArrayList;
import java.util.List;

public class AllCourseActivity extends ListPageActivity<Course> {
    private CourseAdapter courseAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(0);
        courseAdapter = new CourseAdapter(this, items);
        setLeftBtn("");
        setCenter("全部课程");
        setAdapter(courseAdapter);
        listView.setDivider(null);
        startRequest("https://api.service.example/v2/mobile/getAllCourse", null, new CourseListTypeToken(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // 刷新
        activity.runOnUiThread(new CourseRefreshTask(this));
    }

    @Override
    void onItemSelected(int position) {
        Intent intent = new Intent(this, CourseDetailActivity.class);
        intent.putExtra("cid", courseAdapter.getItem(position).getCid());
        startActivity(intent);
    }

    /**
     * 重新关联本地闯关记录并刷新列表
     */
    void refreshCourses() {
        // Passing null is enough because onDataLoaded ignores its argument and reads items
        // directly.
        onDataLoaded(null);
        courseAdapter.notifyDataSetChanged();
    }

    @Override
    public void onEvent(com.a.a.c.c error, String eventText) {

    }

    @Override
    public void onDataLoaded(Object dataList) {
        // 加入闯关记录信息
        List<Mission> db_missions = null;
        try {
            db_missions = MTApplication.getDbHelper().c(Mission.class);
        } catch (com.a.a.c.b_2 e) {
            e.printStackTrace();
        }
        if (items != null && db_missions != null) {
            // Each course gets a new list of all stored missions with its cid. For courses 1 and 2
            // with stored missions of cid 1, 1 and 2, the lists hold two and one missions; a
            // course with no match gets an empty list.
            for (int i = 0; i < items.size(); i++) {
                Course tempCourse = items.get(i);
                List<Mission> db_missions_filter = new ArrayList<Mission>();
                for (int j = 0; j < db_missions.size(); j++) {
                    Mission tempMission = db_missions.get(j);
                    if (tempCourse.getCid() == tempMission.getCid()) {
                        db_missions_filter.add(tempMission);
                    }
                }
                tempCourse.setMission_list(db_missions_filter);
            }
        }
    }
}
