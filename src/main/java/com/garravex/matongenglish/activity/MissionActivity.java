package com.garravex.matongenglish.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.nostra13.universalimageloader.utils.StorageUtils;
import com.garravex.matongenglish.MTApplication;
import com.garravex.matongenglish.R;
import com.garravex.matongenglish.domain.Mission;
import com.garravex.matongenglish.http.BaseClient.RequestParams;
import com.garravex.matongenglish.util.DownloadUtils;
import com.garravex.matongenglish.util.ZipExtractor;

import java.util.ArrayList;
import java.util.List;

public class MissionActivity extends BaseActivity {

	private List<Mission> missions;
	com.garravex.matongenglish.adapter.MissionAdapter missionAdapter;
	private Intent intent;
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mission);
		intent = getIntent();

		setLeftBtn("");
		setCenter(intent.getStringExtra("title"));
		loadDownloadStates();
		missionAdapter = new com.garravex.matongenglish.adapter.MissionAdapter(this,
				missions);
		missionAdapter.courseId=intent.getLongExtra("cid", -1);
		listView = (ListView) findViewById(R.id.listview);
		listView.setAdapter(missionAdapter);
	}

	private void loadDownloadStates() {
		// A missing "data" extra becomes an empty list. The download flag is recomputed for every
		// mission each time this runs.
		missions = (List<Mission>) intent.getSerializableExtra("data");
		if (missions == null) {
			missions = new ArrayList<Mission>();
		}
		for (int i = 0; i < missions.size(); i++) {
			if (DownloadUtils.isDownloaded(
					StorageUtils.getCacheDirectory(this) + "/download/",
					missions.get(i).getMission_id())) {
				missions.get(i).setDownload(true);
			} else {
				missions.get(i).setDownload(false);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Progress is requested again on every resume, so it reflects work done in screens opened
		// from here.
		loadProgress();
	}

	/**
	 * 去获取进度
	 */
	private void loadProgress() {
		RequestParams params = RequestParams.create();
		params.putString("access_token", MTApplication.currentUser.getAccess_token());
		// cid is -1 when the extra is absent.
		params.putLong("cid", intent.getLongExtra("cid", -1));
		client.request(this, "https://api.app.example/v2/mobile/getMissionProcess", params,
				new MissionCountCallback(this));
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		// This branches on the result code, not the request code. 100 means a mission archive is
		// ready at <cache>/download/<id>.zip to be unpacked into <cache>/download/<id>.
		case 100:
			long missionId = data.getLongExtra("mission_id", -1);
			String path = StorageUtils.getCacheDirectory(this) + "/download/";
			ZipExtractor unzip = new ZipExtractor(path+""+missionId+".zip", path+""+missionId);
			// 解压不成功时重试，最多尝试4次
			for (int i = 0; i <= 3; i++) {
				int sucess = unzip.unzip();
				if (sucess != 1) {
					continue;
				} else {
					break;
				}
			}
			loadDownloadStates();
			break;
		default:
			break;
		}
	}
}
