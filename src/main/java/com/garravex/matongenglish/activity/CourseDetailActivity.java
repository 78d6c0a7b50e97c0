/*
 * Shows a course's cover, name, growth value and mission count in a list header, with its missions
 * listed below, all loaded by cid in one request. CourseCallback fills the missions list the
 * adapter reads before it checks the course. Any mission row or the title's right button opens
 * MissionActivity with the whole mission list, the course name and cid.
 */
package com.garravex.matongenglish.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.garravex.matongenglish.MTApplication;
import com.garravex.matongenglish.R;
import com.garravex.matongenglish.adapter.ObjectListAdapter;
import com.garravex.matongenglish.domain.Course;
import com.garravex.matongenglish.domain.Mission;
import com.garravex.matongenglish.http.BaseClient.RequestParams;
import com.garravex.matongenglish.util.ImageLoaderHelper;
import com.garravex.matongenglish.util.JsonParser;
import com.garravex.matongenglish.util.LoadCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程详情及关卡列表，进入闯关页面.
 */
public class CourseDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	/**
	 * -1 when the extra is missing, and it is sent to the server unchanged.
	 */
	private long cid;
	private Course course;
	/**
	 * An ArrayList so it can be put into the intent as a serializable extra; MissionListAdapter
	 * reads the same list.
	 */
	private ArrayList<Mission> missions = new ArrayList<Mission>();
	private View header;
	private MissionListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coursedetail);
		cid = getIntent().getLongExtra("cid", -1);
		setLeftBtn("");
		setCenter("课程详情");
		setRightBtn("闯关");
		ListView listView = (ListView) findViewById(R.id.listview);
		header = View.inflate(this, R.layout.head_coursedetail, null);
		// The header is not selectable, so taps on it never reach onItemClick.
		listView.addHeaderView(header, null, false);
		adapter = new MissionListAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		loading();

		RequestParams params = RequestParams.create();
		params.putString("access_token", MTApplication.currentUser.getAccess_token());
		params.putLong("cid", cid);
		client.request(this, "https://api.service.example/v2/mobile/getCourseDetail", params,
				new CourseCallback());
	}

	private void showCourse() {
		ImageLoaderHelper.displayImageWithPlaceholder(this,
				(ImageView) header.findViewById(R.id.img_coursedetail), course.getCover(),
				R.drawable.course_loading);
		((TextView) header.findViewById(R.id.tv_coursedetail_title)).setText(course.getName());
		((TextView) header.findViewById(R.id.tv_coursedetail_exp)).setText("成长值 +" + course.getExp());
		((TextView) header.findViewById(R.id.tv_coursedetail_num)).setText("共" + course.getMission_num() + "个关卡");
		// The header is filled directly; notifying the adapter redraws the mission rows refilled
		// in the callback.
		adapter.notifyDataSetChanged();
		showContent();
	}

	private void openMissions() {
		// Before the course has loaded, taps do nothing.
		if (course != null) {
			startActivity(new Intent(this, MissionActivity.class).putExtra("data", missions)
					.putExtra("title", course.getName()).putExtra("cid", cid));
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_title_right) {
			openMissions();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Every row opens the same mission screen; the tapped position is not passed on.
		openMissions();
	}

	private class CourseCallback extends LoadCallback {
		@Override
		public void onSuccess(Object result) {
			course = JsonParser.parseDataObject(result.toString(), new TypeToken<Course>() {
			});
			List<Mission> list = JsonParser.parseDataArrayByKey(result.toString(), "mission_list",
					new TypeToken<List<Mission>>() {
					});
			// Refilled in place so the adapter's list reference stays valid.
			missions.clear();
			if (list != null) {
				missions.addAll(list);
			}
			// A reply without a parsable course counts as a network error even if missions were
			// parsed.
			if (course == null) {
				netError();
			} else {
				showCourse();
			}
		}

		@Override
		public void onResponse(com.a.a.c.c error, String msg) {
			netError();
		}
	}

	private class MissionListAdapter extends ObjectListAdapter<Mission> {

		MissionListAdapter() {
			super(activity, missions);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(activity, R.layout.listitem_coursedetail, null);
			}
			Mission mission = missions.get(position);
			((TextView) convertView.findViewById(R.id.tv_coursedetail_chname)).setText(mission.getCn_name());
			((TextView) convertView.findViewById(R.id.tv_coursedetail_enname)).setText(mission.getEn_name());
			return convertView;
		}
	}
}
