/*
 * Runs a speaking contest: it loads the contest data, shows challenger avatars, then steps through
 * the sentences, recording and scoring each under a countdown, and finally submits all scores and
 * shows the result. Network callbacks, image listeners, recording handlers, a countdown thread and
 * PkHandler all call back into the package-visible fields and methods here. The volatile state
 * field is shared with the countdown thread: STATE_COUNTING while a sentence is timed,
 * STATE_EVALUATING once recording stops or the screen is destroyed. initPkViews dereferences
 * pkData, recorder and challengerAvatars, so they must be set first, and showPkingView must run
 * before nextSentence or showScore.
 */
package com.garravex.matongenglish.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.util.DensityUtil;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.garravex.matongenglish.MTApplication;
import com.garravex.matongenglish.R;
import com.garravex.matongenglish.domain.EndData;
import com.garravex.matongenglish.domain.PkData;
import com.garravex.matongenglish.domain.Sentence;
import com.garravex.matongenglish.http.BaseClient.RequestParams;
import com.garravex.matongenglish.util.DialogHelper;
import com.garravex.matongenglish.util.ImageLoaderHelper;
import com.garravex.matongenglish.util.JsonParser;
import com.garravex.matongenglish.util.ShareHelper;
import com.garravex.matongenglish.util.ToastUtils;
import com.garravex.matongenglish.util.VoiceRecorder;
import com.garravex.matongenglish.widget.CircularImage;
import com.garravex.matongenglish.widget.RecordButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 口语PK：加载对手和句子，每句限时录音评分，最后提交成绩.
 */
public class PkActivity extends BaseActivity {
	/** 倒计时中 */
	private static final int STATE_COUNTING = 4097;
	/** 评测中，倒计时线程退出 */
	static final int STATE_EVALUATING = 4100;

	PkData pkData;
	EndData endData;
	VoiceRecorder recorder;
	CircularImage[] challengerAvatars;
	View startButton;
	TextView timeText;
	Dialog loadingDialog;
	ImageView myAvatar;
	int answeredCount;
	/**
	 * Starts as STATE_EVALUATING so no countdown counts as running before the first sentence;
	 * volatile because the countdown thread reads it.
	 */
	volatile int state = STATE_EVALUATING;
	int currentIndex;
	/**
	 * Messages 3 (start) and 4 (after a score) are sent to this handler from here; PkHandler
	 * decides what they do.
	 */
	Handler handler = new PkHandler(this);

	private List<Sentence> sentences;
	private List<Integer> scores = new ArrayList<Integer>();
	private View pkingView;
	private TextView pageText;
	private TextView sentenceText;
	private TextView scoreText;
	private TextView desText;
	private RecordButton recordButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pk);
		setLeftBtn("");
		setCenter("口语PK");
		myAvatar = (ImageView) findViewById(R.id.img_pk_avatar);
		startButton = findViewById(R.id.btn_pk_start);
		startButton.setOnClickListener(this);
		loadingDialog = DialogHelper.createLoadingDialog(this, "评测中...");
		ImageLoaderHelper.displayImageWithListener(this, myAvatar,
				MTApplication.currentUser.getAvatar(), new AvatarLoadListener(this));

		RequestParams params = RequestParams.create();
		params.putString("access_token", MTApplication.currentUser.getAccess_token());
		// The contest data request starts at once; PkDataCallback receives the reply.
		client.request(this, "https://api.service.example/v2/mobile/getPkData", params,
				new PkDataCallback(this));
	}

	/**
	 * 句子资源就绪后显示对手头像，全部加载完显示开始按钮
	 */
	void initPkViews() {
		// Sentences come from mission_sentence.json in a per-contest folder under the cache
		// directory, named by the contest's mid.
		String dir = StorageUtils.getCacheDirectory(this) + "/pk/" + pkData.getMid() + "/";
		sentences = JsonParser.parseRecords(PracticeActivity.readFile(dir + "mission_sentence.json"),
				new SentenceListToken(this));
		// A null result, such as from a missing file, makes the contest unusable, so the screen
		// closes.
		if (sentences == null) {
			ToastUtils.makeToast(activity, "PK初始化错误,请稍候再试..", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		recorder.setListener(new RecordingHandler(this));
		LinearLayout container = (LinearLayout) findViewById(R.id.avatar_container);
		int size = DensityUtil.dip2px(this, 50);
		// challengerAvatars must be as long as the challengers list, since index i is used for
		// both.
		for (int i = 0; i < challengerAvatars.length; i++) {
			challengerAvatars[i] = new CircularImage(this);
			container.addView(challengerAvatars[i], new LinearLayout.LayoutParams(size, size));
			ImageLoaderHelper.displayImageWithListener(this, challengerAvatars[i],
					pkData.getChallengers().get(i).getAvatar(), R.drawable.default_place_holder_head_color,
					new PkImageLoadListener(this));
		}
		// With no challengers there are no avatar loads to wait for, so the start button is shown
		// at once.
		if (challengerAvatars.length == 0) {
			startButton.setVisibility(View.VISIBLE);
		}
	}

	Animation createPulseAnimation() {
		// Scales between 100% and 120% about the view's centre, 800 ms each way, repeating
		// forever.
		ScaleAnimation animation = new ScaleAnimation(1f, 1.2f, 1f, 1.2f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(800);
		animation.setRepeatCount(Animation.INFINITE);
		animation.setRepeatMode(Animation.REVERSE);
		return animation;
	}

	void showPkingView() {
		pkingView = View.inflate(this, R.layout.activity_pking, null);
		((FrameLayout) findViewById(R.id.layout_main)).addView(pkingView,
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		pageText = (TextView) pkingView.findViewById(R.id.tv_pk_page);
		sentenceText = (TextView) pkingView.findViewById(R.id.tv_pk_text);
		timeText = (TextView) pkingView.findViewById(R.id.tv_pk_time);
		scoreText = (TextView) pkingView.findViewById(R.id.tv_pk_startmy);
		desText = (TextView) pkingView.findViewById(R.id.tv_pk_startother);
		recordButton = (RecordButton) pkingView.findViewById(R.id.btn_press_to_speak);
		recordButton.setListener(new RecordPressHandler(this));
		pkingView.findViewById(R.id.btn_pk_again).setOnClickListener(this);
		pkingView.findViewById(R.id.btn_pk_share).setOnClickListener(this);
		pkingView.findViewById(R.id.btn_pk_exit).setOnClickListener(this);
		// Starts at -1 because nextSentence increments before use, making the first sentence index
		// 0.
		currentIndex = -1;
		nextSentence();
	}

	/**
	 * 下一句，全部完成后提交成绩
	 */
	void nextSentence() {
		currentIndex++;
		// Past the last sentence, the scores are posted with mid as indexed keys, e.g. three
		// sentences give score[0] to score[2]; PkEndDataCallback handles the reply.
		if (currentIndex >= sentences.size()) {
			RequestParams params = RequestParams.create();
			params.putString("access_token", MTApplication.currentUser.getAccess_token());
			params.putLong("mid", pkData.getMid());
			for (int i = 0; i < scores.size(); i++) {
				params.putInteger("score[" + i + "]", scores.get(i));
			}
			client.request(this, "https://api.service.example/v2/mobile/getPkEndData", params,
					new PkEndDataCallback(this));
			return;
		}
		// Shows a 1-based counter, e.g. index 0 of 5 sentences reads 1/5.
		pageText.setText((currentIndex + 1) + "/" + sentences.size());
		sentenceText.setText(sentences.get(currentIndex).getEn_name());
		// The score view shows the sentence's cn_name until showScore replaces it with the score.
		scoreText.setText(sentences.get(currentIndex).getCn_name());
		recordButton.setEnabled(true);
		// State is set before the countdown thread starts so the thread sees it counting.
		state = STATE_COUNTING;
		new Thread(new CountdownTask(this)).start();
	}

	/**
	 * 停止计时并结束录音去评测
	 */
	void stopTimer() {
		// Switching state first signals the countdown thread; the recorder is then asked to finish
		// so the recording can be evaluated.
		state = STATE_EVALUATING;
		recorder.requestFinish();
	}

	void showScore(float score) {
		state = STATE_EVALUATING;
		recorder.stopRecording();
		recordButton.setEnabled(false);
		// A score of -1 is treated as failure: the user is told and the sentence counts as 0.
		if (score == -1) {
			ToastUtils.makeToast(activity, "评测初始化错误，请稍候重试.", Toast.LENGTH_SHORT).show();
			score = 0;
		}
		// Scores are truncated to int, e.g. 87.9 becomes 87, and kept in sentence order for the
		// final submit.
		scores.add((int) score);
		scoreText.setText("得分: " + (int) score);
		// Message 4 follows after two seconds so the score stays visible first.
		handler.sendEmptyMessageDelayed(4, 2000);
	}

	void showFinalResult() {
		pkingView.findViewById(R.id.layout_pk_text).setVisibility(View.GONE);
		recordButton.setVisibility(View.GONE);
		timeText.setVisibility(View.GONE);
		pageText.setText("PK结束");
		// endData must already be set by the end-data callback before this runs.
		scoreText.setText("平均分: " + endData.getAverage());
		desText.setText(endData.getDes());
		pkingView.findViewById(R.id.ll_btns).setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_pk_start:
			// Disabled so a second tap cannot send message 3 again.
			startButton.setEnabled(false);
			handler.sendEmptyMessage(3);
			break;
		case R.id.btn_pk_again:
			// Starts a fresh PkActivity and finishes this one, so every field is rebuilt from
			// scratch.
			startActivity(new Intent(this, PkActivity.class));
			finish();
			break;
		case R.id.btn_pk_share:
			ShareHelper shareHelper = new ShareHelper(this);
			shareHelper.setShareCallback(new ShareDispatcher(this, shareHelper));
			shareHelper.showSharePopup();
			break;
		case R.id.btn_pk_exit:
			finish();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Setting state first lets a running countdown thread stop, and removing all handler
		// messages keeps queued steps from reaching a destroyed screen; recorder is checked
		// because it is not set in onCreate.
		state = STATE_EVALUATING;
		handler.removeCallbacksAndMessages(null);
		if (recorder != null) {
			recorder.stopRecording();
		}
		super.onDestroy();
	}
}
