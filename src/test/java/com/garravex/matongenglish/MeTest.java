/*
 * Covers the Me tab and the screens it opens: the profile header, the daily check-in, own and
 * other profiles, the edit screens, photos and the voice intro, growth and privileges, tutor cards
 * paid with coins, two drawn widgets, the reminder alarm, the about screen and logging out. Tests
 * sign up a new account, change it on the server through account() and the server's maps, then
 * click through the screens and poll with waitFor. Results of screens opened for a result are
 * handed back with returnResult or receiveResult, since Robolectric does not pass them on itself.
 * Native graphics mode makes drawing produce real pixels, which the widget and photo tests read.
 */
package com.garravex.matongenglish;

import static com.garravex.matongenglish.AppDriver.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;

import com.garravex.matongenglish.activity.MainActivity;
import com.garravex.matongenglish.fragment.MyFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.util.DataSource;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.media.MediaPlayer;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.NumberPicker;

import com.garravex.matongenglish.activity.ChatActivity;
import com.garravex.matongenglish.activity.LoginActivity;
import com.garravex.matongenglish.activity.me.*;
import com.garravex.matongenglish.domain.User;
import com.garravex.matongenglish.server.Accounts;
import com.garravex.matongenglish.server.Me;
import com.garravex.matongenglish.util.SignatureUtils;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** The Me tab and the screens it opens (issue 8). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MeTest {

	@Before
	public void setUp() throws Exception {
		// Each test signs up through this server, so it must run first.
		startServer();
	}

	@Test
	public void headerShowsNameGenderVipAndArea() throws Exception {
		MainActivity main = StartTest.signUp("amy@mail.example", "secret1", "Amy");
		// Set on the server after sign-up; the tab reads them when it loads, so they show without
		// signing in again.
		account().gender = 1;
		account().type = 1;
		// Province and city codes, which the tab shows as the names awaited below.
		account().province = "32";
		account().city = "3201";
		View root = meTab(main).getView();
		// The area fills in after the profile load, so it is awaited before the other fields are
		// read.
		waitFor(() -> "江苏 南京".equals(((TextView) root.findViewById(R.id.tv_my_area)).getText().toString()));
		assertEquals("Amy", ((TextView) root.findViewById(R.id.tv_my_username)).getText().toString());
		// type 1 shows the VIP mark; gender 1 gives the woman icon.
		assertEquals(View.VISIBLE, root.findViewById(R.id.img_my_vip).getVisibility());
		assertEquals(R.drawable.icon_woman, org.robolectric.Shadows.shadowOf(
				((android.widget.ImageView) root.findViewById(R.id.img_my_gender)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void checkInOnceADayRaisesStreakAndDoudou() throws Exception {
		MainActivity main = StartTest.signUp("bob@mail.example", "secret1", "Bob");
		MyFragment me = meTab(main);
		TextView button = (TextView) me.getView().findViewById(R.id.tv_sign_up_button);
		TextView text = (TextView) me.getView().findViewById(R.id.tv_sign_up);
		// The label and enabled state are set once the tab has loaded the check-in status.
		waitFor(() -> button.isEnabled() && "签到".equals(button.getText().toString()));
		// Before checking in: zero days and one coin today; afterwards the text names one day and
		// two coins for tomorrow.
		assertEquals("签到0天，今日可得1豆豆", text.getText().toString());
		button.performClick();
		waitFor(() -> "已签到".equals(button.getText().toString()));
		assertEquals("签到1天，明日可得2豆豆", text.getText().toString());
		// The server's account gained exactly one coin.
		assertEquals(1, account().coins);
		assertEquals("获得1个豆豆", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_sign_doudou)).getText().toString());
		assertFalse(button.isEnabled());
		// the same day on a new start: refused before and after the server's answer
		MainActivity again = launch(MainActivity.class);
		// The tab is opened and checked inside a block synchronized on server; the button must
		// already be disabled there, before the later wait for the server's label.
		synchronized (server) {
			again.findViewById(R.id.iv_main_me).performClick();
			idle();
			assertFalse(again.findViewById(R.id.tv_sign_up_button).isEnabled());
		}
		TextView button2 = (TextView) meTab(again).getView().findViewById(R.id.tv_sign_up_button);
		waitFor(() -> "已签到".equals(button2.getText().toString()));
		assertFalse(button2.isEnabled());
		// No second coin on the same day.
		assertEquals(1, account().coins);
	}

	private static MyDetailActivity openMyProfile(MainActivity main) throws Exception {
		meTab(main).getView().findViewById(R.id.layout_my_top).performClick();
		MyDetailActivity detail = follow(MyDetailActivity.class);
		// A non-empty name shows the profile has loaded.
		waitFor(() -> ((TextView) detail.findViewById(R.id.tv_mydetail_name)).length() > 0);
		return detail;
	}

	@Test
	public void myProfileShowsPhotosCoursesNewestPostAndPlaysVoice() throws Exception {
		MainActivity main = StartTest.signUp("cat@mail.example", "secret1", "Cat");
		Accounts.Account a = account();
		// The voice's bytes are served from server.files under its path with a leading slash.
		a.teacher = true;
		a.voice = "upload/voice/intro.amr";
		server.files.put("/upload/voice/intro.amr", new byte[] { 1, 2, 3 });
		for (int i = 1; i <= 2; i++) {
			Me.Photo p = new Me.Photo();
			p.id = i;
			p.filepath = "upload/photo/" + i + ".jpg";
			server.me.photos.computeIfAbsent(a.uid, k -> new ArrayList<>()).add(p);
		}
		// Three passed course ids, which the profile's course grid shows as two cells.
		server.courses.passed.put(a.uid, new HashMap<>(Map.of(101L, 1, 102L, 1, 201L, 1)));
		// 250 growth points, shown as level 3.
		server.me.gain(a, 250);
		// Posted in order, so the second is the newest and is the only one the profile should
		// show.
		for (String subject : new String[] { "old post", "newest post" })
			server.posts.add(a.uid, "Cat", 1, subject);
		// The voice is played from the image loader's cache directory under a hash of its path;
		// registering media info there lets the player prepare it, with a length of 3000 ms.
		String cached = StorageUtils.getCacheDirectory(main).getAbsolutePath() + "/" + SignatureUtils.hash(a.voice);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(cached), new ShadowMediaPlayer.MediaInfo(3000, 0));
		// Opening the tab loads the profile and keeps its photos on currentUser.
		meTab(main);
		// the Me tab's profile keeps the photos on the user it stores
		assertEquals(2, MTApplication.currentUser.getPhotolist().size());
		MyDetailActivity detail = openMyProfile(main);
		// Two photos give three cells in the profile's photo grid.
		assertEquals(3, ((GridView) detail.findViewById(R.id.gridView_mydetail)).getAdapter().getCount());
		assertEquals(2, ((GridView) detail.findViewById(R.id.gridView_mydetail_course)).getAdapter().getCount());
		assertEquals("LV3", ((TextView) detail.findViewById(R.id.tv_mydetail_level)).getText().toString());
		waitFor(() -> texts(detail.findViewById(R.id.layout_mydetail_tiezi)).contains("newest post"));
		assertFalse(texts(detail.findViewById(R.id.layout_mydetail_tiezi)).contains("old post"));
		// mediaPlayer is private, so it is read by reflection; the wait ends once it is set.
		java.lang.reflect.Field player = MyDetailActivity.class.getDeclaredField("mediaPlayer");
		player.setAccessible(true);
		waitFor(() -> player.get(detail) != null);
		// The play button toggles: the first click starts playback, the second pauses it.
		detail.findViewById(R.id.iv_mydetail_play).performClick();
		assertTrue(((MediaPlayer) player.get(detail)).isPlaying());
		detail.findViewById(R.id.iv_mydetail_play).performClick();
		assertFalse(((MediaPlayer) player.get(detail)).isPlaying());
	}

	@Test
	public void otherProfileFollowsUnfollowsAndOpensChat() throws Exception {
		StartTest.signUp("dan@mail.example", "secret1", "Dan");
		// Put straight into the server's map so its chatName can be chosen.
		Accounts.Account tom = new Accounts.Account();
		tom.uid = 20001;
		tom.username = "Tom";
		tom.chatName = "mt20001";
		server.accounts.byUid.put(tom.uid, tom);
		// The profile is built directly with the other user's uid rather than reached through the
		// UI.
		MyDetailActivity detail = Robolectric.buildActivity(MyDetailActivity.class,
				new android.content.Intent().putExtra("uid", tom.uid)).setup().get();
		TextView follow = (TextView) detail.findViewById(R.id.tv_bottom_bar_right);
		waitFor(() -> "Tom".equals(((TextView) detail.findViewById(R.id.tv_mydetail_name)).getText().toString()));
		// Not yet followed; each click on the right bar flips the follow state, and the label
		// follows once the server answers.
		assertEquals(detail.getString(R.string.not_friends), follow.getText().toString());
		detail.findViewById(R.id.mydetail_bottom_bar_right).performClick();
		waitFor(() -> detail.getString(R.string.is_friends).equals(follow.getText().toString()));
		detail.findViewById(R.id.mydetail_bottom_bar_right).performClick();
		waitFor(() -> detail.getString(R.string.not_friends).equals(follow.getText().toString()));
		// The left bar opens ChatActivity carrying a User with the account's chat name.
		detail.findViewById(R.id.mydetail_bottom_bar_left).performClick();
		ChatActivity chat = follow(ChatActivity.class);
		assertEquals("mt20001", ((User) chat.getIntent().getSerializableExtra("user")).getChat_name());
	}

	@Test
	public void profileOfUserWithoutChatAccountOrVoiceShows() throws Exception {
		StartTest.signUp("ann@mail.example", "secret1", "Ann");
		Accounts.Account sam = server.accounts.add("Sam");
		// Without a chat account the profile must still load.
		sam.chatName = null;
		MyDetailActivity detail = Robolectric.buildActivity(MyDetailActivity.class,
				new android.content.Intent().putExtra("uid", sam.uid)).setup().get();
		waitFor(() -> "Sam".equals(((TextView) detail.findViewById(R.id.tv_mydetail_name)).getText().toString()));
		// The viewers text for a profile nobody has viewed.
		assertEquals("还没有人看过我的资料", ((TextView) detail.findViewById(R.id.tv_mydetail_people)).getText().toString());
	}

	@Test
	public void editingProfileSavesAndShowsOnReturn() throws Exception {
		MainActivity main = StartTest.signUp("eve@mail.example", "secret1", "Eve");
		MyDetailActivity detail = openMyProfile(main);
		detail.findViewById(R.id.btn_title_right).performClick();
		MyDetailEditActivity edit = follow(MyDetailEditActivity.class);

		edit.findViewById(R.id.layout_mydetail_edit_name).performClick();
		EditNameActivity name = follow(EditNameActivity.class);
		((EditText) name.findViewById(R.id.edt_name)).setText("Eve<L*i>");
		// The name field drops <, * and >, so "Eve<L*i>" becomes "EveLi".
		assertEquals("EveLi", ((EditText) name.findViewById(R.id.edt_name)).getText().toString());
		// Back finishes the editor with its result, which returnResult hands to the edit screen.
		name.onBackPressed();
		returnResult(edit, name);

		edit.findViewById(R.id.layout_mydetail_edit_sex).performClick();
		EditGenderActivity gender = follow(EditGenderActivity.class);
		// Gender is chosen in a popup; the female choice is saved as gender 1, as the account
		// check at the end shows.
		gender.findViewById(R.id.tv_edit_gender).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.tv_pop_gender_female).performClick();
		gender.onBackPressed();
		returnResult(edit, gender);

		edit.findViewById(R.id.layout_mydetail_edit_age).performClick();
		EditAgeActivity age = follow(EditAgeActivity.class);
		NumberPicker[] date = { null, null, null };
		// The age layout's first child holds the wheels: child 1 for month, child 2 for day.
		android.view.ViewGroup wheels = (android.view.ViewGroup) ((android.view.ViewGroup) age.findViewById(R.id.layout_edit_age)).getChildAt(0);
		spin((NumberPicker) wheels.getChildAt(1), 4); // May
		spin((NumberPicker) wheels.getChildAt(2), 19); // 20th
		age.onBackPressed();
		returnResult(edit, age);

		edit.findViewById(R.id.layout_mydetail_sign).performClick();
		EditSignActivity sign = follow(EditSignActivity.class);
		EditText signText = (EditText) sign.findViewById(R.id.tv_edit_sign);
		// 120 characters go in and 100 stay, the limit of the sign field.
		signText.setText(new String(new char[120]).replace('\0', 'x'));
		assertEquals(100, signText.length());
		signText.setText("I like tea");
		sign.onBackPressed();
		returnResult(edit, sign);

		edit.findViewById(R.id.layout_mydetail_edit_city).performClick();
		EditCityActivity city = follow(EditCityActivity.class);
		android.view.ViewGroup zone = (android.view.ViewGroup) ((android.view.ViewGroup) city.findViewById(R.id.wheel_edit_city)).getChildAt(0);
		NumberPicker province = (NumberPicker) zone.getChildAt(0);
		// Turns the province wheel to the index of that name among its displayed values.
		spin(province, java.util.Arrays.asList(province.getDisplayedValues()).indexOf("江苏"));
		city.onBackPressed();
		returnResult(edit, city);

		String shown = texts(edit.getWindow().getDecorView());
		assertTrue(shown, shown.contains("EveLi\n性别\n女\n生日\n1995-05-20\n") && shown.contains("I like tea"));
		// The city name fills in after a load, so it is awaited.
		waitFor(() -> texts(edit.getWindow().getDecorView()).contains("江苏 南京"));
		// Saving finishes the edit screen once the server accepts, which the wait below relies on.
		edit.findViewById(R.id.btn_title_right).performClick();
		waitFor(() -> edit.isFinishing());
		// The profile takes the edit screen's result and shows the new values; the server's
		// account must hold them too.
		returnResult(detail, edit);
		assertEquals("EveLi", ((TextView) detail.findViewById(R.id.tv_mydetail_name)).getText().toString());
		assertEquals("I like tea", ((TextView) detail.findViewById(R.id.tv_mydetail_sign)).getText().toString());
		assertEquals("江苏 南京", ((TextView) detail.findViewById(R.id.tv_mydetail_city)).getText().toString());
		assertEquals("EveLi", account().username);
		assertEquals(1, account().gender);
		assertEquals("1995-05-20", account().birthday);
		assertEquals("3201", account().city);
	}

	@Test
	public void photoOpensFullScreen() throws Exception {
		MainActivity main = StartTest.signUp("fay@mail.example", "secret1", "Fay");
		Me.Photo p = new Me.Photo();
		p.id = 1;
		p.filepath = "upload/photo/1.jpg";
		server.me.photos.put(account().uid, new ArrayList<>(java.util.List.of(p)));
		MyDetailActivity detail = openMyProfile(main);
		GridView photos = (GridView) detail.findViewById(R.id.gridView_mydetail);
		// The clicked position becomes the pager's start index: position 1 gives selected 1 and
		// current item 1.
		photos.performItemClick(null, 1, 1);
		BigPicViewpager big = follow(BigPicViewpager.class);
		assertEquals(1, big.getIntent().getIntExtra("selected", -1));
		assertEquals(1, ((android.support.v4.view.ViewPager) find(big.getWindow().getDecorView(),
				android.support.v4.view.ViewPager.class)).getCurrentItem());
	}

	@Test
	public void growthShowsLevelAndPrivileges() throws Exception {
		MainActivity main = StartTest.signUp("gus@mail.example", "secret1", "Gus");
		// 250 growth points give level 3, as on the profile.
		server.me.gain(account(), 250);
		meTab(main).getView().findViewById(R.id.layout_my_grow).performClick();
		MyGrowActivity grow = follow(MyGrowActivity.class);
		waitFor(() -> "Lv3".equals(((TextView) grow.findViewById(R.id.tv_grow_lv)).getText().toString()));
		assertEquals("成长值 250", ((TextView) grow.findViewById(R.id.tv_grow_power)).getText().toString());
		GridView privileges = (GridView) grow.findViewById(R.id.gridview_grow);
		// Privileges are listed by name in order; the third row's icon is checked as well.
		assertEquals("和语伴聊天\n查看在线语伴\n查看附近的人\n", rows(privileges));
		assertEquals(R.drawable.icon_viewnearpeople, shadowOf(((android.widget.ImageView) privileges.getAdapter()
				.getView(2, null, privileges).findViewById(R.id.img_grow)).getDrawable()).getCreatedFromResId());
		// Reaching a new level also opens a dialog.
		assertTrue(texts(dialogView()).contains("恭喜升级"));
	}

	@Test
	public void listedTeacherSellsTutorCardThenShowsItInUse() throws Exception {
		MainActivity main = StartTest.signUp("lee@mail.example", "secret1", "Lee");
		// Both teachers are loaded before the first one is opened.
		android.widget.AbsListView teachers = find(FriendsTest.page(main, 0).getView(), android.widget.AbsListView.class);
		waitFor(() -> teachers.getCount() == 2);
		teachers.performItemClick(null, 0, 0);
		MyDetailActivity lily = follow(MyDetailActivity.class);
		TextView left = (TextView) lily.findViewById(R.id.tv_bottom_bar_left);
		waitFor(() -> "拜师学艺".equals(left.getText().toString()));
		lily.findViewById(R.id.mydetail_bottom_bar_left).performClick();
		// Paying with coins opens a dialog with a grid of cards.
		clickText(dialogView(), "豆豆支付");
		waitFor(() -> dialogView().findViewById(R.id.gridView_dialog) != null);
		View dialog = dialogView();
		GridView cards = (GridView) dialog.findViewById(R.id.gridView_dialog);
		cards.performItemClick(null, 1, 1); // 100 豆豆, with none
		dialog.findViewById(R.id.tv_dialog_yes).performClick();
		// A new account has no coins, so the server refuses the 100-coin card.
		waitFor(() -> "豆豆不足".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
		// With 30 coins the card at position 0 is bought and the balance ends at 0, so that card
		// costs 30.
		account().coins = 30;
		cards.performItemClick(null, 0, 0);
		dialog.findViewById(R.id.tv_dialog_yes).performClick();
		// After buying, the left bar becomes the chat button.
		waitFor(() -> "聊天".equals(left.getText().toString()));
		assertEquals(0, account().coins);
		// Reopening the same teacher keeps the chat button, so the server keeps the purchase.
		teachers.performItemClick(null, 0, 0);
		MyDetailActivity again = follow(MyDetailActivity.class);
		waitFor(() -> ((TextView) again.findViewById(R.id.tv_mydetail_name)).length() > 0);
		assertEquals("聊天", ((TextView) again.findViewById(R.id.tv_bottom_bar_left)).getText().toString());
	}

	@Test
	public void refusedTutorCardUseClosesSpinnerAndKeepsOffer() throws Exception {
		StartTest.signUp("mia@mail.example", "secret1", "Mia");
		Accounts.Account ted = server.accounts.add("Ted");
		ted.teacher = true;
		// deepCopy gives the user a card of its own, so marking it used below leaves the catalogue
		// entry as it was.
		com.google.gson.JsonObject card = server.shop.catalogue.getAsJsonArray("coins_card").get(0).getAsJsonObject().deepCopy();
		server.shop.owned.put(account().uid, new ArrayList<>(java.util.List.of(card)));
		MyDetailActivity detail = Robolectric.buildActivity(MyDetailActivity.class,
				new android.content.Intent().putExtra("uid", ted.uid)).setup().get();
		TextView left = (TextView) detail.findViewById(R.id.tv_bottom_bar_left);
		waitFor(() -> "拜师学艺".equals(left.getText().toString()));
		detail.findViewById(R.id.mydetail_bottom_bar_left).performClick();
		// Choosing to use a card opens the card grid.
		clickText(dialogView(), "使用辅导卡");
		waitFor(() -> dialogView().findViewById(R.id.gridView_dialog) != null);
		android.app.Dialog cards = ShadowDialog.getLatestDialog();
		((GridView) cards.findViewById(R.id.gridView_dialog)).performItemClick(null, 0, 0);
		card.addProperty("tousername", "Ann"); // used meanwhile elsewhere: the server refuses
		cards.findViewById(R.id.tv_dialog_yes).performClick();
		// Taken right after the click, the latest dialog is the loading spinner the request shows.
		android.app.Dialog loading = ShadowDialog.getLatestDialog();
		// On refusal both dialogs close and the left bar keeps its booking label.
		waitFor(() -> !cards.isShowing());
		assertFalse(loading.isShowing());
		assertEquals("拜师学艺", left.getText().toString());
	}

	@Test
	public void levelRingAndCropFrameMadeInCodeDrawOnTheirOwnViews() {
		Context app = RuntimeEnvironment.getApplication();
		android.widget.FrameLayout parent = new android.widget.FrameLayout(app);
		com.garravex.matongenglish.widget.CircularProgressBar ring = new com.garravex.matongenglish.widget.CircularProgressBar(app);
		com.garravex.matongenglish.widget.CropImageView frame = new com.garravex.matongenglish.widget.CropImageView(app);
		// The ring sits 100 px in from the parent's corner, but draw() paints in the view's own
		// coordinates, so its pixels still start at the bitmap's top left.
		android.widget.FrameLayout.LayoutParams offset = new android.widget.FrameLayout.LayoutParams(300, 300);
		offset.leftMargin = offset.topMargin = 100;
		parent.addView(ring, offset);
		parent.addView(frame, new android.widget.FrameLayout.LayoutParams(300, 300));
		// 100 fills the whole ring with the arc.
		ring.setProgress(100);
		// Measure and layout give both views their 300 by 300 size before they are drawn.
		parent.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
		parent.layout(0, 0, 500, 500);
		android.graphics.Bitmap drawn = android.graphics.Bitmap.createBitmap(300, 300, android.graphics.Bitmap.Config.ARGB_8888);
		ring.draw(new android.graphics.Canvas(drawn));
		assertEquals(0xFFFFC107, drawn.getPixel(150, 6)); // the top of the ring lies under the yellow arc
		// Clears to transparent so the frame's pixels are read alone.
		drawn.eraseColor(0);
		frame.draw(new android.graphics.Canvas(drawn));
		// The mask drops alpha, so only the colour is compared.
		assertEquals(0x00FF00, drawn.getPixel(50, 150) & 0xFFFFFF); // left side of the 200 px green square centred in 300
	}

	private static MySettingActivity openSettings(MainActivity main) throws Exception {
		meTab(main).getView().findViewById(R.id.layout_my_setting).performClick();
		return follow(MySettingActivity.class);
	}

	@Test
	public void reminderSavesTimeSetsDailyAlarmThatPostsNotification() throws Exception {
		MySettingActivity settings = openSettings(StartTest.signUp("hal@mail.example", "secret1", "Hal"));
		settings.findViewById(R.id.layout_setting_alarm).performClick();
		AlarmSettingActivity alarm = follow(AlarmSettingActivity.class);
		// Hour wheel to 7 and minute wheel to 30 give the daily label checked below.
		spin((NumberPicker) alarm.findViewById(R.id.setting_wheel_hour), 7);
		spin((NumberPicker) alarm.findViewById(R.id.setting_wheel_minus), 30);
		assertEquals("每日07:30", ((TextView) alarm.findViewById(R.id.tv_alarm)).getText().toString());
		// Saving stores the time in the alarm_setting preferences and schedules a repeating alarm.
		alarm.findViewById(R.id.btn_title_right).performClick();
		assertEquals(7, alarm.getSharedPreferences("alarm_setting", Context.MODE_PRIVATE).getInt("alarm_h", 0));
		ShadowAlarmManager.ScheduledAlarm scheduled = shadowOf((AlarmManager) alarm.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
		assertEquals(AlarmManager.INTERVAL_DAY, scheduled.getIntervalMs());
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(scheduled.getTriggerAtMs());
		assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
		assertEquals(30, at.get(Calendar.MINUTE));
		// Sending the alarm's PendingIntent runs what the alarm would run; idle lets it post one
		// notification.
		scheduled.operation.send();
		idle();
		NotificationManager nm = (NotificationManager) alarm.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(nm).getAllNotifications().size());
	}

	@Test
	public void aboutShowsVersion() throws Exception {
		MySettingActivity settings = openSettings(StartTest.signUp("ian@mail.example", "secret1", "Ian"));
		settings.findViewById(R.id.layout_setting_about).performClick();
		AboutUsActivity about = follow(AboutUsActivity.class);
		String version = ((TextView) about.findViewById(R.id.tv_about_version)).getText().toString();
		// The version text ends with two spaces and the app's version name.
		assertTrue(version, version.endsWith("  1.0"));
	}

	@Test
	public void loggingOutOpensLogin() throws Exception {
		MySettingActivity settings = openSettings(StartTest.signUp("jim@mail.example", "secret1", "Jim"));
		// Kept to check that the server drops it on logout.
		String token = MTApplication.currentUser.getAccess_token();
		settings.findViewById(R.id.layout_setting_exit).performClick();
		// Logging out first asks for confirmation in a dialog.
		clickText(dialogView(), "退出");
		waitFor(() -> hasNextStarted());
		follow(LoginActivity.class);
		// The current user is cleared and the server no longer knows the token.
		assertNull(MTApplication.currentUser);
		assertFalse(server.accounts.byToken.containsKey(token));
	}

	@Test
	public void photoAndVoiceIntroUploadFromEditScreenAndPhotoShowsInProfile() throws Exception {
		MainActivity main = StartTest.signUp("kim@mail.example", "secret1", "Kim");
		MyDetailActivity detail = openMyProfile(main);
		detail.findViewById(R.id.btn_title_right).performClick();
		MyDetailEditActivity edit = follow(MyDetailEditActivity.class);
		GridView photos = (GridView) edit.findViewById(R.id.gridView_mydetail);
		photos.performItemClick(null, 1, 1); // the "add" cell
		clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "从相册选择");
		// An 8 by 8 red PNG in the cache serves as the picked picture.
		java.io.File picked = new java.io.File(edit.getCacheDir(), "picked.png");
		try (java.io.FileOutputStream out = new java.io.FileOutputStream(picked)) {
			android.graphics.Bitmap red = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
			red.eraseColor(android.graphics.Color.RED);
			red.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
		}
		// Choosing from the album starts a picker for a result; its result carries the file URI.
		android.content.Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
		shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new android.content.Intent().setData(android.net.Uri.fromFile(picked)));
		// The app then starts its crop screen; the crop result names the cropped file under
		// crop_image.
		android.content.Intent crop = shadowOf(edit).getNextStartedActivityForResult().intent;
		shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, new android.content.Intent().putExtra("crop_image", picked.getPath()));
		// After the upload the grid holds three cells, one more than before.
		waitFor(() -> photos.getAdapter().getCount() == 3);
		Me.Photo uploaded = server.me.photos.get(account().uid).get(0);
		// The server stored non-empty bytes under the photo's path.
		assertTrue(server.files.get("/" + uploaded.filepath).length > 0);

		// The recording's target file is written first with known bytes, which the upload must
		// send unchanged.
		java.io.File recorded = new java.io.File(StorageUtils.getCacheDirectory(edit), "recordtemp.amr");
		java.nio.file.Files.write(recorded.toPath(), new byte[] { 35, 33, 65, 77, 82 });
		edit.findViewById(R.id.iv_mydetail_user_edit).performClick(); // start recording
		idle();
		edit.findViewById(R.id.iv_mydetail_user_edit).performClick(); // stop: asks to upload
		idle();
		// Stopping asks whether to upload; confirming sends the file.
		clickText(dialogView(), "上传");
		waitFor(() -> "上传成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
		assertArrayEquals(new byte[] { 35, 33, 65, 77, 82 }, server.files.get("/" + account().voice));
		// the recording's countdown thread ends with it
		waitFor(() -> Thread.getAllStackTraces().values().stream().noneMatch(t -> java.util.Arrays.toString(t).contains("CountdownTask")));

		// The uploaded photo is loaded back into the profile grid; cell 1 must show red once
		// decoded.
		GridView shown = (GridView) openMyProfile(main).findViewById(R.id.gridView_mydetail);
		android.widget.ImageView cell = (android.widget.ImageView) shown.getAdapter().getView(1, null, shown).findViewById(R.id.img_mydetail_avatar);
		// Pixel 4,4 is the middle of the 8 by 8 picture.
		waitFor(() -> cell.getDrawable() instanceof android.graphics.drawable.BitmapDrawable && android.graphics.Color.red(
				((android.graphics.drawable.BitmapDrawable) cell.getDrawable()).getBitmap().getPixel(4, 4)) > 200);
	}

	@Test
	public void photoPickedFromDownloadsGoesToCropAsACopyOfItsContent() throws Exception {
		MainActivity main = StartTest.signUp("lee@mail.example", "secret1", "Lee");
		openMyProfile(main).findViewById(R.id.btn_title_right).performClick();
		MyDetailEditActivity edit = follow(MyDetailEditActivity.class);
		((GridView) edit.findViewById(R.id.gridView_mydetail)).performItemClick(null, 1, 1);
		clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "从相册选择");
		// the device's Downloads: a documents provider whose ids are plain numbers
		android.content.pm.ProviderInfo downloads = new android.content.pm.ProviderInfo();
		// Registered with the package manager below, this authority lets DocumentsContract treat
		// the URI as a downloads document with the plain id 42.
		downloads.authority = "com.android.providers.downloads.documents";
		downloads.packageName = "com.android.providers.downloads";
		downloads.name = "DownloadStorageProvider";
		shadowOf(edit.getPackageManager()).addOrUpdateProvider(downloads);
		shadowOf(edit.getPackageManager()).addIntentFilterForProvider(new android.content.ComponentName(downloads.packageName, downloads.name),
				new android.content.IntentFilter(android.provider.DocumentsContract.PROVIDER_INTERFACE));
		android.net.Uri doc = android.provider.DocumentsContract.buildDocumentUri(downloads.authority, "42");
		byte[] picture = { 1, 2, 3, 4 };
		// The content resolver returns these bytes for the document URI.
		shadowOf(edit.getContentResolver()).registerInputStream(doc, new java.io.ByteArrayInputStream(picture));
		android.content.Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
		// The picked document leads the app to start its crop screen with a path extra.
		shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new android.content.Intent().setData(doc));
		android.content.Intent crop = shadowOf(edit).getNextStartedActivityForResult().intent;
		// The file at that path must hold the document's bytes, so the app hands crop a file
		// copied from the content rather than the URI.
		assertArrayEquals(picture, java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(crop.getStringExtra("path"))));
	}
}
