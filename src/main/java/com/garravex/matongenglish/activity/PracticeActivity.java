/*
 * Practice screen for one mission: it reads the mission's sentences from a downloaded JSON file,
 * points each sentence at its original and recorded audio paths, loads scoring data into the
 * shared SpeechEvaluator2 instance, and lists the sentences, with item clicks going to
 * PracticeItemClickListener. readFile is a static helper that PkActivity also uses.
 */
package com.garravex.matongenglish.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.nostra13.universalimageloader.utils.StorageUtils;
import com.garravex.matongenglish.R;
import com.garravex.matongenglish.adapter.SentenceAdapter;
import com.garravex.matongenglish.domain.Sentence;
import com.garravex.matongenglish.util.JsonParser;
import com.garravex.matongenglish.util.SpeechEvaluator2;
import com.garravex.matongenglish.util.ToastUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

/**
 * 关卡练习：播放原音、录音并评分，不提交成绩.
 */
public class PracticeActivity extends BaseActivity {
	int position = 0;
	SentenceAdapter adapter;
	ListView listView;
	View listLayout;
	List<Sentence> sentences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_practice);
		setCenter("练习");
		setLeftBtn("");
		listView = (ListView) findViewById(R.id.listview);
		listLayout = findViewById(R.id.layout_practive);

		// Folder is download/<mission_id>/ under the cache directory; a missing extra gives -1 as
		// the folder name.
		String downloadDir = StorageUtils.getCacheDirectory(this) + "/download/"
				+ getIntent().getLongExtra("mission_id", -1L) + "/";
		sentences = JsonParser.parseRecords(readFile(downloadDir + "mission_sentence.json"),
				new SentenceListToken(this));
		if (sentences == null) {
			ToastUtils.makeToast(activity, "关卡初始化错误,请稍候再试..", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		for (Sentence sentence : sentences) {
			// Paths are built from the sentence id, e.g. id 12 uses 12.mp3 and 12_record.amr in
			// the same folder.
			sentence.setAudio(downloadDir + sentence.getSentence_id() + ".mp3");
			sentence.setRecord_audio(downloadDir + sentence.getSentence_id() + "_record.amr");
		}
		SpeechEvaluator2.getInstance().loadSentence(downloadDir + "mission_sentence.dat");
		adapter = new SentenceAdapter(this, sentences, false);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new PracticeItemClickListener(this));
	}

	static String readFile(String path) {
		File file = new File(path);
		// A missing file gives null, which both callers treat as an initialisation failure.
		if (!file.exists()) {
			return null;
		}
		// The file is read into a buffer sized to its length and decoded as UTF-8; any IOException
		// yields null.
		byte[] data = new byte[(int) file.length()];
		try {
			FileInputStream in = new FileInputStream(file);
			in.read(data);
			in.close();
			return new String(data, "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public void onClick(View v) {
	}
}
