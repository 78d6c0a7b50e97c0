/*
 * Tests the Explorer-tab learning flows: the course list, mission progress, downloading and
 * unzipping mission files, practice, scored challenges and their result screens, and PK. Each test
 * resets the server and signs up a new account. The helpers at the end chain openCourses to
 * openMissions, so a test starts on a mission list whose progress has loaded. row, rowState and
 * download then work on visible list rows. giveScores calls the adapter's private showScore by
 * reflection, to feed scores the way the engine's answer would.
 */
package com.garravex.matongenglish;

import static com.garravex.matongenglish.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garravex.matongenglish.activity.ActionActivity;
import com.garravex.matongenglish.activity.ActionResultActivity;
import com.garravex.matongenglish.activity.AllCourseActivity;
import com.garravex.matongenglish.activity.CourseDetailActivity;
import com.garravex.matongenglish.activity.MainActivity;
import com.garravex.matongenglish.activity.MissionActivity;
import com.garravex.matongenglish.activity.PkActivity;
import com.garravex.matongenglish.activity.PracticeActivity;
import com.garravex.matongenglish.adapter.SentenceAdapter;
import com.garravex.matongenglish.domain.Action;
import com.garravex.matongenglish.domain.Sentence;
import com.garravex.matongenglish.server.ApiServer;
import com.garravex.matongenglish.util.SpeechEvaluator;
import com.garravex.matongenglish.util.VoiceRecorder;
import com.garravex.matongenglish.widget.ProgressCircular;
import com.nostra13.universalimageloader.utils.StorageUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Map;

/** Courses, missions, practice, challenge and PK, from the Explorer tab. */
@RunWith(RobolectricTestRunner.class)
public class CoursesTest {

	@Before
	public void setUp() throws Exception {
		// Fresh server state for every test, so progress, files and the pk data changed by one
		// test do not carry over.
		startServer();
	}

	@Test
	public void courseListPagesIn() throws Exception {
		AllCourseActivity list = openCourses(StartTest.signUp("amy@mail.example", "secret1", "Amy"));
		String shown = texts(list.getWindow().getDecorView());
		// texts joins visible texts with newlines, so this checks both courses' fields appearing
		// consecutively and in this order.
		assertTrue(shown, shown.contains("日常口语\n未开始\n成长值 +30\n共3个关卡\n旅行英语\n未开始\n成长值 +20\n共1个关卡"));
	}

	@Test
	public void courseOpensItsMissionsWithTheirPassState() throws Exception {
		MainActivity main = StartTest.signUp("bob@mail.example", "secret1", "Bob");
		// Marks mission 101, the first one (its files land in download/101), for this account, so
		// one of the course's three missions gives 33%.
		server.courses.passed.put(MTApplication.currentUser.getUid(), new java.util.HashMap<>(Map.of(101L, 1)));
		AllCourseActivity list = openCourses(main);
		assertTrue(texts(list.getWindow().getDecorView()).contains("日常口语\n已完成33%"));
		MissionActivity missions = openMissions(list).get();
		assertEquals("日常口语", ((TextView) missions.findViewById(R.id.tv_title_center)).getText().toString());
		// Passed missions read "pass", the current one shows its number, and missions after it are
		// locked.
		assertEquals("初次见面 pass", rowState(missions, 0));
		assertEquals("在餐厅 2", rowState(missions, 1));
		assertEquals("购物 locked", rowState(missions, 2));
	}

	@Test
	public void missionDownloadsUnzipsAndUnlocksItsButtons() throws Exception {
		MissionActivity missions = openMissions(StartTest.signUp("cat@mail.example", "secret1", "Cat")).get();
		View row = row(missions, 0);
		assertEquals("初次见面 1", rowState(missions, 0));
		assertEquals(View.VISIBLE, row.findViewById(R.id.layout_mission_grey_layer).getVisibility());
		// Before the download the grey layer covers the row and the practice button does not
		// respond.
		assertFalse(row.findViewById(R.id.tv_mission_practice).isClickable());
		download(missions, 0);
		File dir = new File(StorageUtils.getCacheDirectory(missions) + "/download/101");
		assertTrue(new File(dir, "mission_sentence.json").isFile());
		assertTrue(new File(dir, "mission_sentence.dat").isFile());
		assertTrue(new File(dir, "1002.mp3").isFile());
		assertTrue(row.findViewById(R.id.tv_mission_practice).isClickable());
		// Downloading the first mission does not unlock the second.
		assertEquals("在餐厅 locked", rowState(missions, 1));
	}

	@Test
	public void missionZipWithFilesInAFolderButNoFolderEntryUnzips() throws Exception {
		java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
		try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
			// The zip has a file under audio/ but no entry for the folder itself, so the unzip has
			// to create the parent folder on its own.
			zip.putNextEntry(new java.util.zip.ZipEntry("audio/1001.mp3"));
			zip.write("audio".getBytes());
		}
		// Replaces the zip that the server serves for mission 101.
		server.files.put("/mission/101.zip", bytes.toByteArray());
		MissionActivity missions = openMissions(StartTest.signUp("hal@mail.example", "secret1", "Hal")).get();
		download(missions, 0);
		assertTrue(new File(StorageUtils.getCacheDirectory(missions) + "/download/101/audio/1001.mp3").isFile());
	}

	@Test
	public void practicePlaysASentenceAndRecordsButTheEngineRefusesToScore() throws Exception {
		MediaPlayer[] player = new MediaPlayer[1];
		ShadowMediaPlayer.setCreateListener((p, shadow) -> player[0] = p);
		// Each read waits 20 ms and reports a full buffer, so recording produces data at a steady
		// pace instead of spinning.
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
				try {
					Thread.sleep(20);
				} catch (InterruptedException e) {
				}
				return size;
			}
		});
		MissionActivity missions = openMissions(StartTest.signUp("dan@mail.example", "secret1", "Dan")).get();
		download(missions, 0);
		row(missions, 0).findViewById(R.id.tv_mission_practice).performClick();
		PracticeActivity practice = follow(PracticeActivity.class);
		String shown = texts(practice.getWindow().getDecorView());
		assertTrue(shown, shown.contains("Hello, nice to meet you.\n你好，很高兴认识你。\n原音\n试练\nWhere"));
		String dir = StorageUtils.getCacheDirectory(practice) + "/download/101/";
		// A 3000 ms duration for the sentence's audio lets the player prepare the downloaded file.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(dir + "1001.mp3"), new ShadowMediaPlayer.MediaInfo(3000, 0));
		View row = row(practice, 0);
		row.findViewById(R.id.img_play).performClick();
		assertTrue(player[0].isPlaying());
		assertEquals(DataSource.toDataSource(dir + "1001.mp3"), shadowOf(player[0]).getDataSource());
		ProgressCircular record = row.findViewById(R.id.img_record);
		record.performClick();
		// Starting a recording stops the sentence audio that was playing.
		assertFalse(player[0].isPlaying());
		assertTrue(record.running);
		idleFor(500);
		record.performClick();
		assertFalse(record.running);
		// The scoring result arrives later, so the test waits for the evaluator's error toast
		// instead of checking it at once.
		waitFor(() -> "评测初始化错误，请稍候重试.".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(new File(dir + "1001_record.amr").isFile());
		// No score is shown when scoring fails, but the recording is still kept as
		// 1001_record.amr.
		assertEquals(View.GONE, row.findViewById(R.id.tv_sentence_score).getVisibility());
	}

	@Test
	public void ownRecordingPlaysToItsEndAndScoringWithoutTheEngineSaysSo() throws Exception {
		File take = new File(RuntimeEnvironment.getApplication().getCacheDir(), "take.amr");
		// 3200 zero bytes are enough for playback to start and then reach its end.
		Files.write(take.toPath(), new byte[3200]);
		VoiceRecorder recorder = new VoiceRecorder();
		recorder.prepareForPlayback(take.getPath());
		recorder.startPlayback();
		waitFor(() -> !recorder.isPlaying());
		// the engine is absent here: the score says so (-1) as SpeechEvaluator2's does
		assertEquals(-1f, SpeechEvaluator.getInstance().scoreSpeech(new short[1600], 0, 1600, 0, 1), 0f);
	}

	@Test
	public void scoredChallengeShowsResultThenRepeatReloadsAndNextReturnsToMissions() throws Exception {
		ActivityController<MissionActivity> controller = openMissions(StartTest.signUp("eve@mail.example", "secret1", "Eve"));
		MissionActivity missions = controller.get();
		download(missions, 0);
		row(missions, 0).findViewById(R.id.tv_mission_action).performClick();
		ActionActivity action = follow(ActionActivity.class);
		View go = action.findViewById(R.id.tv_action_go);
		// Scores 40 and 50 average 45, the mark shown on the failed result below.
		giveScores(action, 40, 50);
		assertEquals(View.VISIBLE, go.getVisibility());
		go.performClick();
		// Submitting the challenge goes through the network, so the test waits until the result
		// screen has been started.
		waitFor(() -> hasNextStarted());
		ActionResultActivity failed = follow(ActionResultActivity.class);
		assertEquals("成绩单 \n闯关失败\n45\n得分\n0\n豆豆\n成长值:+0\n再来一次\n", texts(failed.getWindow().getDecorView()));
		failed.findViewById(R.id.tv_action_repeat).performClick();
		assertTrue(failed.isFinishing());
		// Hands the failed result back to the challenge by hand, as the system would.
		shadowOf(action).receiveResult(failed.getIntent(), shadowOf(failed).getResultCode(), shadowOf(failed).getResultIntent());
		assertEquals(View.GONE, go.getVisibility());
		// Try again hides the submit button and clears each sentence's score.
		assertNull(sentences(action).getItem(0).getScore());
		// 80 and 91 average 85.5, shown as 85, which passes and gives the coins and streak line.
		giveScores(action, 80, 91);
		go.performClick();
		waitFor(() -> hasNextStarted());
		ActionResultActivity passed = follow(ActionResultActivity.class);
		assertEquals("成绩单 \n闯关成功\n85\n得分\n5\n豆豆\n成长值:+10\n连续闯1关，获得5豆豆奖励!\n分享\n下一关\n",
				texts(passed.getWindow().getDecorView()));
		passed.findViewById(R.id.tv_action_next).performClick();
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MissionActivity.class.getName(), next.getComponent().getClassName());
		// Next goes back to the mission list with CLEAR_TOP, not to a new copy of it.
		assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		// singleTop: the mission list on the stack gets the intent and shows the new progress
		assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, missions.getPackageManager().getActivityInfo(next.getComponent(), 0).launchMode);
		// The intent reaches the existing mission list, which reloads its progress.
		controller.pause().newIntent(next).resume();
		waitFor(() -> rowState(missions, 0).equals("初次见面 pass"));
		// The first mission is now passed and the second is current.
		assertEquals("在餐厅 2", rowState(missions, 1));
	}

	@Test
	public void failedDownloadCanBeRetriedAndLeavingAScoredChallengeAsksFirst() throws Exception {
		MissionActivity missions = openMissions(StartTest.signUp("gus@mail.example", "secret1", "Gus")).get();
		View layer = row(missions, 0).findViewById(R.id.layout_mission_grey_layer);
		// With the server stopped the download fails, and the grey layer is enabled again so it
		// can be retried.
		ApiServer.stop();
		layer.performClick();
		waitFor(() -> layer.isEnabled());
		assertEquals("连接超时..", ShadowToast.getTextOfLatestToast());
		// The server restarts with fresh state, and the retried download then works.
		startServer();
		download(missions, 0);
		row(missions, 0).findViewById(R.id.tv_mission_action).performClick();
		ActionActivity action = follow(ActionActivity.class);
		giveScores(action, 70);
		// Once a sentence is scored, back asks for confirmation instead of leaving.
		action.onBackPressed();
		assertFalse(action.isFinishing());
		Dialog giveUp = ShadowDialog.getLatestDialog();
		assertEquals("是否放弃闯关?", ((TextView) giveUp.findViewById(R.id.tv_dialog_msg)).getText().toString());
		giveUp.findViewById(R.id.tv_dialog_yes).performClick();
		assertTrue(action.isFinishing());
	}

	@Test
	public void pkLoadsItsChallengersAndRunsItsCountdown() throws Exception {
		MainActivity main = StartTest.signUp("fay@mail.example", "secret1", "Fay");
		main.findViewById(R.id.layout_main_explorer).performClick();
		idle();
		main.findViewById(R.id.layout_explorer_pk).performClick();
		ActivityController<PkActivity> controller = followController(PkActivity.class);
		PkActivity pk = controller.get();
		View start = pk.findViewById(R.id.btn_pk_start);
		// The start button appears only after the PK data has loaded.
		waitFor(() -> start.getVisibility() == View.VISIBLE);
		// up to three other accounts (the seeded people) are the challengers
		assertEquals(Math.min(3, server.accounts.byUid.size() - 1), ((LinearLayout) pk.findViewById(R.id.avatar_container)).getChildCount());
		start.performClick();
		idle();
		TextView time = pk.findViewById(R.id.tv_pk_time);
		// Waits for the countdown to show this value, then checks that the first of three
		// sentences is shown.
		waitFor(() -> "11".equals(time.getText().toString()));
		assertEquals("1/3", ((TextView) pk.findViewById(R.id.tv_pk_page)).getText().toString());
		assertEquals("Hello, nice to meet you.", ((TextView) pk.findViewById(R.id.tv_pk_text)).getText().toString());
		// Tears the screen down so its countdown does not keep running into later tests.
		controller.pause().stop().destroy();
	}

	@Test
	public void failedResultWithAStreakShowsWithoutIt() throws Exception {
		Action action = new Action();
		action.setIs_pass(ActionResultActivity.RESULT_FAIL);
		action.setScore(40);
		action.setCon_num(2);
		ActionResultActivity failed = Robolectric.buildActivity(ActionResultActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				ActionResultActivity.class).putExtra("action", action).putExtra("coins", 0)).setup().get();
		// A streak count of 2 on a failed result does not add the streak line.
		assertEquals("成绩单 \n闯关失败\n40\n得分\n0\n豆豆\n成长值:+0\n再来一次\n", texts(failed.getWindow().getDecorView()));
	}

	@Test
	public void pkThatCannotLoadItsDataOrZipSaysSoAndCloses() throws Exception {
		MainActivity main = StartTest.signUp("gil@mail.example", "secret1", "Gil");
		main.findViewById(R.id.layout_main_explorer).performClick();
		idle();
		// Without the "/pk/" entry in server.made, PK cannot load its data and closes with the
		// toast.
		server.made.remove("/pk/");
		main.findViewById(R.id.layout_explorer_pk).performClick();
		PkActivity pk = follow(PkActivity.class);
		waitFor(() -> pk.isFinishing());
		assertEquals("PK初始化错误,请稍候再试..", ShadowToast.getTextOfLatestToast());
		// Clears the toasts so the check after going offline sees a new one.
		ShadowToast.reset();
		// The second failure path: the server is unreachable.
		ApiServer.stop();
		main.findViewById(R.id.layout_explorer_pk).performClick();
		PkActivity offline = follow(PkActivity.class);
		waitFor(() -> offline.isFinishing());
		assertEquals("PK初始化错误,请稍候再试..", ShadowToast.getTextOfLatestToast());
	}

	/** Opens the course list from the Explorer tab and waits for its rows. */
	static AllCourseActivity openCourses(MainActivity main) throws Exception {
		main.findViewById(R.id.layout_main_explorer).performClick();
		idle();
		main.findViewById(R.id.layout_explorer_exercise).performClick();
		AllCourseActivity list = follow(AllCourseActivity.class);
		// The second course's name appearing means the list has loaded.
		waitFor(() -> texts(list.getWindow().getDecorView()).contains("旅行英语"));
		return list;
	}

	/** From the home screen to the first course's missions, with their progress loaded. */
	static ActivityController<MissionActivity> openMissions(MainActivity main) throws Exception {
		return openMissions(openCourses(main));
	}

	static ActivityController<MissionActivity> openMissions(AllCourseActivity list) throws Exception {
		ListView courses = find(list.getWindow().getDecorView(), ListView.class);
		// Position getHeaderViewsCount() skips the header rows to the first course.
		courses.performItemClick(null, courses.getHeaderViewsCount(), 0);
		CourseDetailActivity detail = follow(CourseDetailActivity.class);
		// Waits for the third mission's name, which shows that the course detail has loaded.
		waitFor(() -> texts(detail.getWindow().getDecorView()).contains("购物"));
		detail.findViewById(R.id.btn_title_right).performClick();
		ActivityController<MissionActivity> missions = followController(MissionActivity.class);
		// Row 0 stops reading as locked once the progress has loaded.
		waitFor(() -> !rowState(missions.get(), 0).endsWith("locked"));
		return missions;
	}

	/**
	 * Runs the looper first so pending adapter updates are laid out. getChildAt counts only
	 * on-screen rows, so i must be a visible row.
	 */
	static View row(Activity screen, int i) {
		idle();
		return ((ListView) screen.findViewById(R.id.listview)).getChildAt(i);
	}

	/** A mission row's name and its state: pass, its number when it is the current one, or locked. */
	static String rowState(MissionActivity missions, int i) {
		View row = row(missions, i);
		String num = ((TextView) row.findViewById(R.id.tv_mission_num)).getText().toString();
		return ((TextView) row.findViewById(R.id.tv_mission_chname)).getText() + " "
				+ (num.isEmpty() && row.findViewById(R.id.layout_mission_button).getVisibility() != View.VISIBLE ? "locked" : num);
	}

	static void download(MissionActivity missions, int i) throws Exception {
		View row = row(missions, i);
		// Tapping the grey layer starts the download, and the layer is gone once the files are in
		// place.
		row.findViewById(R.id.layout_mission_grey_layer).performClick();
		waitFor(() -> row.findViewById(R.id.layout_mission_grey_layer).getVisibility() == View.GONE);
	}

	static SentenceAdapter sentences(ActionActivity action) {
		return (SentenceAdapter) ((ListView) action.findViewById(R.id.listview)).getAdapter();
	}

	/** Gives each sentence its score as the engine's answer would (SentenceAdapter.showScore). */
	static void giveScores(ActionActivity action, int... scores) throws Exception {
		Class<?> holder = Class.forName("com.garravex.matongenglish.adapter.SentenceAdapter$ViewHolder");
		Method show = SentenceAdapter.class.getDeclaredMethod("showScore", holder, Sentence.class, float.class);
		show.setAccessible(true);
		for (int i = 0; i < scores.length; i++)
			show.invoke(sentences(action), row(action, i).getTag(), sentences(action).getItem(i), (float) scores[i]);
	}
}
