/*
 * Drives the explorer tab of the signed-up main screen under Robolectric: its ad banner and unread
 * badge, the topic lists, a post's replies with and without a chosen song, likes, deleting and
 * notices of the user's own posts, and playback of a post's song. Tests put posts and notices into
 * server.posts, click real views, take each started screen with follow, and poll with waitFor
 * because lists and counters fill in asynchronously. The private helpers build on one another:
 * explorer selects the tab, topic opens a topic's list and waits for data rows, and rows flattens
 * a list's row texts into one string for contains checks.
 */
package com.garravex.matongenglish;

import static com.garravex.matongenglish.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garravex.matongenglish.activity.CommunityDetailActivity;
import com.garravex.matongenglish.activity.CommunityListActivity;
import com.garravex.matongenglish.activity.DakaActivity;
import com.garravex.matongenglish.activity.MainActivity;
import com.garravex.matongenglish.activity.MusicSearchActivity;
import com.garravex.matongenglish.activity.WebViewActivity;
import com.garravex.matongenglish.activity.me.MyTieziActivity;
import com.garravex.matongenglish.fragment.CommunityFragment;
import com.garravex.matongenglish.fragment.ExplorerFragment;
import com.garravex.matongenglish.fragment.MyFragment;
import com.garravex.matongenglish.fragment.NoticeFragment;
import com.garravex.matongenglish.server.Accounts.Account;
import com.garravex.matongenglish.server.Posts.Post;
import com.garravex.matongenglish.util.MusicPlayerManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The explorer tab: ad, badge, topics, posts with replies, likes, songs, my posts and notices. */
@RunWith(RobolectricTestRunner.class)
public class ExplorerTest {
	/**
	 * The signed-in main screen from setUp; every navigation helper clicks through it.
	 */
	private MainActivity main;
	/**
	 * A second account, built here and not added to the server's accounts in this class, used as
	 * the sender of notices and, by its uid, as the author of a post.
	 */
	private Account lily;

	@Before
	public void setUp() throws Exception {
		// The server must be running before signUp, which registers the account through it.
		startServer();
		// The player manager's playing tid and flag are static, so they are cleared here to keep
		// one test's playback out of the next test's rows and title bar.
		MusicPlayerManager.setPlayingTid(-1);
		MusicPlayerManager.playing = false;
		// me() later reads this account's uid from MTApplication.currentUser.
		main = StartTest.signUp("ann@mail.example", "secret1", "Ann");
		lily = new Account();
		lily.uid = 90001;
		lily.username = "Lily";
	}

	@Test
	public void tabShowsAdAndUnreadBadgeAndAdOpensItsPage() throws Exception {
		// The post is needed because the notice below refers to it.
		Post mine = server.posts.add(me(), "Ann", 1, "My first post");
		// One notice to the current user makes the unread count exactly 1, the value asserted on
		// the main screen below.
		server.posts.notice(me(), lily, mine, 1, "");
		View tab = explorer().getView();
		// Ad and badge come from separate asynchronous loads, so both are awaited before either is
		// read.
		waitFor(() -> tab.findViewById(R.id.layout_explorer_ad2).getVisibility() == View.VISIBLE
				&& tab.findViewById(R.id.unread_explorer_number).getVisibility() == View.VISIBLE);
		assertEquals("英语角活动", ((TextView) tab.findViewById(R.id.tv_explorer_ad2)).getText().toString());
		assertEquals("1", ((TextView) main.findViewById(R.id.unread_explorer_number_main)).getText().toString());
		// The ad click starts WebViewActivity, which follow builds so its last loaded URL can be
		// read.
		tab.findViewById(R.id.layout_explorer_ad2).performClick();
		WebViewActivity web = follow(WebViewActivity.class);
		assertEquals("http://api.app.example/mobile/ad?tab=4",
				shadowOf((android.webkit.WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	@Test
	public void eachTopicListsItsPosts() throws Exception {
		// Each topic view opens a CommunityListActivity holding only that topic's posts from the
		// server's seeded data.
		assertTrue(rows(topic(R.id.layout_explorer_topic3)).contains("Today I learned ten new words."));
		assertTrue(rows(topic(R.id.layout_explorer_topic4)).contains("My English corner photo"));
		// Music rows put a song's title and author on consecutive lines.
		String music = rows(topic(R.id.layout_explorer_topic1));
		assertTrue(music, music.contains("Jingle Bells\nJames Lord Pierpont"));
		// A post of another topic must not appear, which shows the list is filtered by topic.
		assertFalse(music.contains("Today I learned"));
	}

	@Test
	public void dakaListShows() throws Exception {
		// This topic opens DakaActivity instead of a community list, so topic() cannot be used.
		explorer().getView().findViewById(R.id.layout_explorer_topic2).performClick();
		DakaActivity daka = follow(DakaActivity.class);
		ListView list = waitForRows(daka);
		// A row shows the poster's name and a relative time on consecutive lines; "2/3" is a
		// progress text from the seeded data.
		assertTrue(rows(list).contains("Tom\n刚刚"));
		assertTrue(rows(list).contains("2/3"));
	}

	@Test
	public void postOpensWithRepliesAndRepliesWithAndWithoutSongAppear() throws Exception {
		CommunityDetailActivity detail = openFirstPost(R.id.layout_explorer_topic3);
		ListView replies = (ListView) detail.findViewById(R.id.lv_com_messages);
		waitFor(() -> rows(replies).contains("Keep going!"));
		// With an empty box and no song selected, sending is refused with a toast and nothing is
		// posted.
		detail.findViewById(R.id.btn_send).performClick();
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
		((EditText) detail.findViewById(R.id.edt_com_message)).setText("Well done");
		detail.findViewById(R.id.btn_send).performClick();
		waitFor(() -> rows(replies).contains("Ann") && rows(replies).contains("Well done"));

		// The music icon starts MusicSearchActivity for a result; peek leaves that start queued so
		// follow can still build it, while the kept request is needed to route the result back
		// later.
		detail.findViewById(R.id.iv_com_music).performClick();
		Intent request = shadowOf(detail).peekNextStartedActivity();
		MusicSearchActivity search = follow(MusicSearchActivity.class);
		EditText query = (EditText) search.findViewById(R.id.edt_music_search);
		query.setText("twinkle");
		ListView songs = (ListView) search.findViewById(android.R.id.list);
		waitFor(() -> rows(songs).startsWith("Twinkle"));
		View pull = search.findViewById(R.id.pl_music_search); // pull up past the end: no next page
		// A down at y 400 then an up at y 0 drags the pull layout upward by 400 px, asking for the
		// next page; the server has none, so a toast appears and the rows stay as they were.
		pull.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 0, 400, 0));
		pull.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 0, 0, 0));
		waitFor(() -> "没有更多结果了".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(rows(songs).startsWith("Twinkle"));
		query.setText("twinklez");
		// idle is enough here because the assertion expects no rows at all.
		idle();
		assertEquals("", rows(songs));
		query.setText("jingle");
		waitFor(() -> songs.getCount() == 2);
		// Choosing a row finishes the search screen with the song as its result.
		songs.performItemClick(null, 1, 1);
		assertTrue(search.isFinishing());
		// Robolectric does not pass a finished screen's result to its caller, so it is handed back
		// by hand with the request peeked above.
		shadowOf(detail).receiveResult(request, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_select_music).getVisibility());
		// With a song selected, an empty text is accepted, unlike the first send.
		detail.findViewById(R.id.btn_send).performClick();
		waitFor(() -> rows(replies).contains("♪ Jingle Bells - James Lord Pierpont"));
		assertFalse(rows(replies).contains("\n\n♪")); // a song-only reply: no empty line above the song
		assertEquals(View.GONE, detail.findViewById(R.id.layout_select_music).getVisibility());
	}

	@Test
	public void likingRaisesCountAndLikingAgainTakesItBack() throws Exception {
		// Post 1 is this topic's first row in the seeded data, which is why its likers are
		// watched.
		CommunityListActivity list = topic(R.id.layout_explorer_topic3);
		View row = row(list, 0);
		TextView count = (TextView) row.findViewById(R.id.tv_com_right);
		Post post = server.posts.posts.get(1L);
		// The count changes to 1 at once, before the server answers, as the assertion right after
		// the click shows.
		row.findViewById(R.id.layout_com_right).performClick();
		assertEquals("1", count.getText().toString());
		waitFor(() -> post.likers.contains(me()));
		row.findViewById(R.id.layout_com_right).performClick();
		// The second click takes the like back on the server; the count then shows the word used
		// for no likes instead of a number.
		waitFor(() -> post.likers.isEmpty());
		assertEquals("赞", count.getText().toString());
	}

	@Test
	public void deletingMyOwnPostRemovesIt() throws Exception {
		// The current user has no other posts, so after deletion none of theirs may remain on the
		// server.
		server.posts.add(me(), "Ann", 1, "To be deleted");
		MyTieziActivity mine = myPosts();
		ListView list = find(page(mine, CommunityFragment.class), ListView.class);
		waitFor(() -> rows(list).contains("To be deleted"));
		row(list, 0).findViewById(R.id.img_com_down).performClick();
		// The row's menu opens a PopupWindow, which the application shadow keeps as the latest
		// one.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.tv_pop_delete).performClick();
		waitFor(() -> "删除帖子成功".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(rows(list).contains("To be deleted"));
		// The server is checked as well as the list, so a row only hidden on screen would fail.
		assertTrue(server.posts.posts.values().stream().noneMatch(p -> p.uid == me()));
	}

	@Test
	public void offlineLikeAndDeleteLeaveMyPostAsItWas() throws Exception {
		server.posts.add(me(), "Ann", 1, "Still here");
		ListView list = find(page(myPosts(), CommunityFragment.class), ListView.class);
		waitFor(() -> rows(list).contains("Still here"));
		// The list has loaded before the server stops, so only the like and delete requests fail.
		com.garravex.matongenglish.server.ApiServer.stop();
		View row = row(list, 0);
		TextView count = (TextView) row.findViewById(R.id.tv_com_right);
		row.findViewById(R.id.layout_com_right).performClick();
		// The count rises to 1 at once and falls back when the request fails.
		assertEquals("1", count.getText().toString());
		waitFor(() -> "赞".equals(count.getText().toString()));
		row.findViewById(R.id.img_com_down).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.tv_pop_delete).performClick();
		waitFor(() -> "删除帖子失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(rows(list).contains("Still here"));
	}

	@Test
	public void playingPostSongShowsPauseIconAndTitleBarAudioButton() throws Exception {
		// Without registered media info ShadowMediaPlayer cannot prepare this URL; 180000 ms is
		// the length given to the track.
		org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(
				DataSource.toDataSource("http://music.example/listen/1003.mp3"),
				new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(180000, 0));
		// The tab is fetched before the topic screen opens so its title bar can be read
		// afterwards.
		ExplorerFragment tab = explorer();
		CommunityListActivity music = topic(R.id.layout_explorer_topic1);
		View row = row(music, 0);
		row.findViewById(R.id.iv_com_pause_play).performClick();
		waitFor(() -> MusicPlayerManager.playing);
		// After the player reports playing, idle lets the row icon and title bar update before
		// they are read.
		idle();
		ImageView icon = (ImageView) row.findViewById(R.id.iv_com_pause_play);
		assertEquals(R.drawable.audio_pause, shadowOf(icon.getDrawable()).getCreatedFromResId());
		Button audio = (Button) tab.getView().findViewById(R.id.btn_title_right);
		assertEquals(View.VISIBLE, audio.getVisibility());
		// Index 2 of getCompoundDrawables is the right-hand drawable.
		assertNotNull(audio.getCompoundDrawables()[2]);
		audio.performClick();
		// The title bar button opens the playing post; its tid extra must be that of post 3, whose
		// song the first row played.
		Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(server.posts.posts.get(3L).tid, open.getLongExtra("tid", 0));
	}

	@Test
	public void postSongThatCannotBeOpenedIsReportedAsAnError() throws Exception {
		// The new post becomes the first row of the music topic, with track 1005, whose URL is
		// made to fail below.
		server.posts.add(lily.uid, "Lily", 3, "Hard to reach").m_track_id = 1005;
		// Setting this URL as the player's source will throw IOException.
		org.robolectric.shadows.ShadowMediaPlayer.addException(
				DataSource.toDataSource("http://music.example/listen/1005.mp3"), new java.io.IOException("unreachable"));
		// A one-element array, because the lambda cannot assign a local variable.
		int[] errors = { 0 };
		// The listener goes on the player the manager shares, so the error from the row's click
		// reaches it.
		MusicPlayerManager.getInstance(main).getPlayer().setOnErrorListener((type, code) -> errors[0]++);
		row(topic(R.id.layout_explorer_topic1), 0).findViewById(R.id.iv_com_pause_play).performClick();
		waitFor(() -> errors[0] == 1);
	}

	@Test
	public void myPostsAndMyNoticesListWhatTheStandInHolds() throws Exception {
		Post mine = server.posts.add(me(), "Ann", 1, "Hello from Ann");
		server.posts.notice(me(), lily, mine, 2, "Nice post!");
		// The tab's left title button opens the notices page of MyTieziActivity.
		explorer().getView().findViewById(R.id.btn_title_left).performClick();
		MyTieziActivity notices = follow(MyTieziActivity.class);
		ListView list = find(page(notices, NoticeFragment.class), ListView.class);
		// A notice row shows the sender, the text, the relative time, then the subject of the post
		// it concerns.
		waitFor(() -> rows(list).equals("Lily\nNice post!\n刚刚\nHello from Ann\n"));
		// Reading the notices hides the main screen's unread badge.
		waitFor(() -> main.findViewById(R.id.unread_explorer_number_main).getVisibility() == View.INVISIBLE);
		MyTieziActivity posts = myPosts();
		ListView postList = find(page(posts, CommunityFragment.class), ListView.class);
		waitFor(() -> rows(postList).contains("Hello from Ann"));
		// My posts lists only the current user's posts, not seeded posts of others.
		assertFalse(rows(postList).contains("Today I learned"));
	}

	private long me() {
		return MTApplication.currentUser.getUid();
	}

	private ExplorerFragment explorer() {
		// Clicking the tab and idling commits the fragment transaction before the manager is
		// searched.
		main.findViewById(R.id.layout_main_explorer).performClick();
		idle();
		for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments())
			if (f instanceof ExplorerFragment)
				return (ExplorerFragment) f;
		throw new AssertionError("no explorer tab");
	}

	private MyTieziActivity myPosts() {
		// Opens the Me tab, then the my-posts entry of its MyFragment; follow builds the screen
		// that click started.
		main.findViewById(R.id.iv_main_me).performClick();
		idle();
		for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments())
			if (f instanceof MyFragment)
				f.getView().findViewById(R.id.layout_my_tiezi).performClick();
		return follow(MyTieziActivity.class);
	}

	private static View page(MyTieziActivity screen, Class<?> type) {
		for (android.support.v4.app.Fragment f : screen.getSupportFragmentManager().getFragments())
			if (type.isInstance(f))
				return f.getView();
		throw new AssertionError("no page " + type.getSimpleName());
	}

	private CommunityListActivity topic(int id) throws Exception {
		// Each call reselects the explorer tab on main before clicking the topic.
		explorer().getView().findViewById(id).performClick();
		CommunityListActivity list = follow(CommunityListActivity.class);
		waitForRows(list);
		return list;
	}

	private CommunityDetailActivity openFirstPost(int topic) throws Exception {
		CommunityListActivity list = topic(topic);
		ListView lv = find(list.getWindow().getDecorView(), ListView.class);
		// Position getHeaderViewsCount() is the first data row.
		lv.performItemClick(null, lv.getHeaderViewsCount(), 0);
		return follow(CommunityDetailActivity.class);
	}

	private static ListView waitForRows(Activity screen) throws Exception {
		// Waits until the list holds a row besides headers and footers: with 1 header and no
		// footer the count must reach 2.
		ListView lv = find(screen.getWindow().getDecorView(), ListView.class);
		waitFor(() -> lv.getCount() > lv.getHeaderViewsCount() + lv.getFooterViewsCount());
		return lv;
	}

	private static View row(Activity screen, int i) {
		return row(find(screen.getWindow().getDecorView(), ListView.class), i);
	}

	private static View row(ListView lv, int i) {
		// Data row i sits at adapter position i plus the header count; the view returned is a new
		// one built by the adapter, not the one on screen.
		return lv.getAdapter().getView(lv.getHeaderViewsCount() + i, null, lv);
	}

	private static String rows(Activity screen) {
		return rows(find(screen.getWindow().getDecorView(), ListView.class));
	}

	/** The texts of the list's rows (headers and footers left out). */
	private static String rows(ListView lv) {
		StringBuilder sb = new StringBuilder();
		// Rows are appended one after another with no separator of their own.
		for (int i = lv.getHeaderViewsCount(); i < lv.getCount() - lv.getFooterViewsCount(); i++)
			sb.append(texts(lv.getAdapter().getView(i, null, lv)));
		return sb.toString();
	}
}
