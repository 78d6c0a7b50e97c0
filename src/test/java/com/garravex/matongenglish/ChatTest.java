/*
 * Robolectric tests for the message tab and the chat screen. Each test resets the server, signs up
 * a new account, and empties the chat manager's conversations. receive then injects incoming
 * messages that carry the sender attributes the app reads from the server's seeded account, and
 * runs the main looper so the app's listeners react. Tests drive the UI and follow the screens it
 * starts through AppDriver, so a screen has to be followed before the next one is looked for.
 */
package com.garravex.matongenglish;

import static com.garravex.matongenglish.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMError;
import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.MessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.garravex.matongenglish.activity.ChatActivity;
import com.garravex.matongenglish.activity.MainActivity;
import com.garravex.matongenglish.activity.me.MyDetailActivity;
import com.garravex.matongenglish.server.Accounts.Account;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.List;

/** The "消息" tab and the chat screen against the chat stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		startServer();
		// the chat stand-in and the open chat outlive a test: the account of each test is mt10005
		ChatActivity.activityInstance = null;
		main = StartTest.signUp("amy@mail.example", "secret1", "Amy");
		// signUp leaves a dialog showing. It is closed so it does not sit over the home screen for
		// the rest of the test.
		ShadowDialog.getLatestDialog().dismiss();
		// Starts every test with no conversations, so list position 0 is always the conversation
		// that the test itself created.
		EMChatManager.getInstance().getAllConversations().clear();
	}

	/** A text from a seed person (uid 10001 Lily, 10002 Tom), sent as the app sends them. */
	static EMMessage receive(long uid, String text) {
		return receive(uid, EMMessage.Type.TXT, new TextMessageBody(text));
	}

	/**
	 * Builds a received message with the sender attributes the app shows (name, an empty header so
	 * no avatar is fetched, id and level), all taken from the server's account for uid. A uid with
	 * no seeded account fails with a NullPointerException. The message is handed to the chat
	 * manager, and the idle call runs whatever its listeners posted to the main thread.
	 */
	static EMMessage receive(long uid, EMMessage.Type type, MessageBody body) {
		Account from = server.accounts.byUid.get(uid);
		EMMessage message = EMMessage.createReceiveMessage(type);
		// Chat usernames are "mt" plus the uid, so 10002 becomes "mt10002", the value that
		// getToChatUsername is checked against.
		message.setFrom("mt" + uid);
		message.addBody(body);
		message.setAttribute("APP_MT_CHAT_MSG_SENDER_USERNAME", from.username);
		message.setAttribute("APP_MT_CHAT_MSG_SENDER_USERHEADER", "");
		message.setAttribute("APP_MT_CHAT_MSG_SENDER_USER_MT_ID", String.valueOf(uid));
		message.setAttribute("APP_MT_CHAT_MSG_SENDER_USERLEVEL", String.valueOf(from.level));
		EMChatManager.getInstance().receiveMessage(message);
		idle();
		return message;
	}

	private ListView conversations() {
		main.findViewById(R.id.layout_main_news).performClick();
		idle();
		// Relies on the messages fragment being at index 1 of the support fragment manager once
		// the news tab is shown, and takes the first ListView under it.
		return find(main.getSupportFragmentManager().getFragments().get(1).getView(), ListView.class);
	}

	/** Tom's message, then his conversation tapped on the "消息" tab. */
	private ChatActivity openChatWithTom() throws Exception {
		receive(10002, "hi Amy");
		ListView list = conversations();
		// Position 0 is the newest conversation, and after setUp Tom's is the only one.
		list.performItemClick(null, 0, 0);
		return follow(ChatActivity.class);
	}

	@Test
	public void messageFromAnotherAccountNotifiesAndRaisesBadge() throws Exception {
		receive(10002, "hello there");
		List<Notification> posted = shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		assertEquals(1, posted.size());
		// The ticker is the sender's name, a colon and the message text.
		assertEquals("Tom: hello there", posted.get(0).tickerText.toString());
		TextView badge = (TextView) main.findViewById(R.id.unread_msg_number);
		assertEquals(View.VISIBLE, badge.getVisibility());
		assertEquals("1", badge.getText().toString());
		// each of two untapped notifications opens the chat of its sender
		receive(10001, "from Lily");
		posted = shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		// The notification order is not assumed. lily is the index whose ticker starts with her
		// name, so 1 - lily is Tom's.
		int lily = posted.get(0).tickerText.toString().startsWith("Lily") ? 0 : 1;
		// Tom's older notification is sent first, to check that each pending intent keeps its own
		// sender rather than the newest one.
		posted.get(1 - lily).contentIntent.send();
		assertEquals("mt10002", follow(ChatActivity.class).getToChatUsername());
		posted.get(lily).contentIntent.send();
		assertEquals("mt10001", follow(ChatActivity.class).getToChatUsername());
	}

	@Test
	public void conversationListIsNewestFirstFiltersAndDeletesOnLongPress() throws Exception {
		receive(10002, "from Tom");
		// Spaces the two messages in time so the newest-first order is fixed: Lily's arrives last
		// and must come first.
		Thread.sleep(5);
		receive(10001, "from Lily");
		ListView list = conversations();
		// (?s) lets .* cross newlines, so the pattern only asks that Lily's row appear somewhere
		// before Tom's.
		assertTrue(rows(list), rows(list).matches("(?s).*Lily\n.*Tom\n.*"));
		((EditText) main.findViewById(R.id.query)).setText("to");
		idle();
		// With the query "to" the filter keeps Tom's row and drops Lily's.
		assertTrue(rows(list).contains("Tom\n"));
		assertFalse(rows(list).contains("Lily"));
		main.findViewById(R.id.search_clear).performClick();
		idle();
		// After the filter is cleared the order is again Lily, then Tom, so position 1 is Tom.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0);
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.tv_dialog_yes).performClick();
		assertFalse(rows(list).contains("Tom"));
		// Confirming removes the conversation from the chat manager as well, not just the row.
		assertFalse(EMChatManager.getInstance().getAllConversations().containsKey("mt10002"));
	}

	@Test
	public void groupConversationOpensGroupChat() throws Exception {
		EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
		message.setFrom("mt10002");
		// The receipt is the group id. For a group chat the opened screen chats with "group1", not
		// with the sender "mt10002".
		message.setReceipt("group1");
		message.setChatType(EMMessage.ChatType.GroupChat);
		message.addBody(new TextMessageBody("hi all"));
		EMChatManager.getInstance().receiveMessage(message);
		idle();
		conversations().performItemClick(null, 0, 0);
		ChatActivity chat = follow(ChatActivity.class);
		assertEquals("group1", chat.getToChatUsername());
		assertTrue(rows((ListView) chat.findViewById(R.id.list)).contains("hi all"));
	}

	@Test
	public void conflictThenRotationClosesHomeWithoutCrash() throws Exception {
		// A separate home screen with its own controller, so it can be recreated as on rotation.
		ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
		home.get().findViewById(R.id.layout_main_news).performClick();
		idle();
		EMChatManager.getInstance().reportDisconnected(EMError.CONNECTION_CONFLICT);
		idle();
		// Recreating after the conflict must give a screen that is already finishing. Tearing it
		// down must then run through pause, stop and destroy without throwing.
		home.recreate();
		assertTrue(home.get().isFinishing());
		home.pause().stop().destroy();
	}

	@Test
	public void tappingConversationOpensChatWhereTextAndEmojiAreSent() throws Exception {
		ChatActivity chat = openChatWithTom();
		assertEquals("mt10002", chat.getToChatUsername());
		assertTrue(texts(chat.getWindow().getDecorView()).contains("Tom"));
		EditText input = (EditText) chat.findViewById(R.id.et_sendmessage);
		input.setText("hi Tom");
		chat.findViewById(R.id.iv_emoticons_normal).performClick();
		GridView emoji = (GridView) chat.findViewById(R.id.gridview);
		// Cell 0 of the emoji grid appends a bracketed token to the input, which the body pattern
		// below matches after "hi Tom".
		emoji.performItemClick(null, 0, 0);
		chat.findViewById(R.id.btn_send).performClick();
		idle();
		List<EMMessage> sent = EMChatManager.getInstance().getConversation("mt10002").getAllMessages();
		String body = ((TextMessageBody) sent.get(sent.size() - 1).getBody()).getMessage();
		assertTrue(body, body.matches("hi Tom\\[.+\\]"));
		assertEquals("", input.getText().toString());
		ListView list = (ListView) chat.findViewById(R.id.list);
		// The sent row shows the delivered label until a read ack from mt10002 arrives. The label
		// then changes to the read one and the delivered one goes.
		assertTrue(rows(list).contains("已送达"));
		assertFalse(rows(list).contains("已读"));
		EMChatManager.getInstance().receiveReadAck("mt10002");
		idle();
		assertTrue(rows(list).contains("已读"));
		assertFalse(rows(list).contains("已送达"));
	}

	@Test
	public void translationFillsDialogAndUseFillsInputButLongTextIsRefused() throws Exception {
		ChatActivity chat = openChatWithTom();
		chat.findViewById(R.id.btn_translate).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		EditText text = (EditText) dialog.findViewById(R.id.et_translate_text);
		// 151 NUL characters, each replaced by "good ", give 755 characters, well over the limit
		// that the toast names.
		text.setText(new String(new char[151]).replace("\0", "good "));
		dialog.findViewById(R.id.btn_translate_action).performClick();
		assertEquals("翻译文本不能超过100字", ShadowToast.getTextOfLatestToast());
		text.setText("hello friend");
		dialog.findViewById(R.id.btn_translate_action).performClick();
		assertEquals("你好 朋友", ((TextView) dialog.findViewById(R.id.tv_translate_text)).getText().toString());
		// The left button copies the translation into the chat input and closes the dialog.
		dialog.findViewById(R.id.btn_translate_left).performClick();
		assertEquals("你好 朋友", ((EditText) chat.findViewById(R.id.et_sendmessage)).getText().toString());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void friendRemovedWhileChattingClosesChatWithToast() throws Exception {
		ChatActivity chat = openChatWithTom();
		// Removal of the contact being chatted with closes the chat, and the toast names the
		// username.
		EMContactManager.getInstance().contactDeleted("mt10002");
		idle();
		assertTrue(chat.isFinishing());
		assertEquals("mt10002已把你从他好友列表里移除", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void alreadyBuyCardCommandShowsTheCardAlsoInTheReopenedChat() throws Exception {
		// Tom's chat from his profile, where he has no avatar
		MyDetailActivity profile = Robolectric.buildActivity(MyDetailActivity.class, new Intent().putExtra("uid", 10002L)).setup().get();
		// The chat button is only used once the profile has loaded Tom's name.
		waitFor(() -> "Tom".equals(((TextView) profile.findViewById(R.id.tv_mydetail_name)).getText().toString()));
		profile.findViewById(R.id.mydetail_bottom_bar_left).performClick();
		ChatActivity chat = follow(ChatActivity.class);
		// Tom has no card with this account yet, so the card label stays hidden.
		waitFor(() -> chat.findViewById(R.id.swing_card).getVisibility() == View.GONE);
		// Tom used a card on Amy and tells her chat
		server.friends.cards.put("10002-10005", new Object[] { "辅导卡", System.currentTimeMillis() + 30 * 60000 + 30000 });
		// The card key pairs Tom (10002) with this test's account (10005). Its expiry is 30
		// minutes plus 30 seconds ahead, so the label still reads 30 minutes after the time spent
		// waiting.
		EMMessage cmd = EMMessage.createReceiveMessage(EMMessage.Type.CMD);
		cmd.setFrom("mt10002");
		cmd.addBody(new CmdMessageBody("AlreadyBuyCard"));
		// A CMD message with the "AlreadyBuyCard" action makes the open chat fetch the card from
		// the server and show it.
		EMChatManager.getInstance().receiveMessage(cmd);
		TextView card = (TextView) chat.findViewById(R.id.swing_card);
		waitFor(() -> card.getVisibility() == View.VISIBLE);
		assertEquals("辅导卡 剩余30分钟", card.getText().toString());
		// after a message to Tom, his conversation reopened from the list asks for his card again
		((EditText) chat.findViewById(R.id.et_sendmessage)).setText("thanks");
		chat.findViewById(R.id.btn_send).performClick();
		chat.finish();
		// The sent message leaves Tom's conversation in the list at position 0, and the reopened
		// chat has to ask for the card itself.
		conversations().performItemClick(null, 0, 0);
		TextView reopened = (TextView) follow(ChatActivity.class).findViewById(R.id.swing_card);
		waitFor(() -> reopened.getVisibility() == View.VISIBLE);
	}

	@Test
	public void messageFromTheOpenChatShowsThereWithoutNotificationAnotherOpensItsChat() throws Exception {
		receive(10002, "hi Amy");
		conversations().performItemClick(null, 0, 0);
		ActivityController<ChatActivity> open = followController(ChatActivity.class);
		ChatActivity chat = open.get();
		NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		// Clears the notification from Tom's first message, so the size check below covers only
		// the message that arrives while his chat is open.
		notifications.cancelAll();
		receive(10002, "are you there");
		assertTrue(rows((ListView) chat.findViewById(R.id.list)).contains("are you there"));
		// The open chat reads the message at once, so nothing stays unread and no notification is
		// posted.
		assertEquals(0, EMChatManager.getInstance().getUnreadMsgsCount());
		assertEquals(0, shadowOf(notifications).getAllNotifications().size());
		// Lily's notification tapped: the single-top chat gets it, closes and opens hers
		receive(10001, "Lily here");
		shadowOf(notifications).getAllNotifications().get(0).contentIntent.send();
		// The intent from Lily's notification is delivered to the already open chat through
		// newIntent, not to a new screen.
		open.newIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertTrue(chat.isFinishing());
		ChatActivity lily = follow(ChatActivity.class);
		assertEquals("mt10001", lily.getToChatUsername());
		// Destroying the old chat after Lily's chat exists must leave activityInstance pointing at
		// hers.
		open.destroy();
		assertSame(lily, ChatActivity.activityInstance);
	}

	/** Hold to speak on the chat's speak area, for the given time, released at the given height. */
	private static void speak(View area, long millis, float releaseY) {
		area.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		idleFor(millis);
		area.dispatchTouchEvent(MotionEvent.obtain(0, millis, MotionEvent.ACTION_UP, 10, releaseY, 0));
		idle();
	}

	@Test
	public void voiceMessagesAreReceivedPlayedRecordedAndSent() throws Exception {
		File lilyVoice = new File(main.getCacheDir(), "lily.amr");
		// Registers a 2000 ms duration for the voice file's path, so the player created for it can
		// prepare and play.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(lilyVoice.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(2000, 0));
		MediaPlayer[] player = new MediaPlayer[1];
		// Keeps the last MediaPlayer created, so the test can inspect the one that plays the voice
		// message.
		ShadowMediaPlayer.setCreateListener((p, shadow) -> player[0] = p);
		// A length of 2 is what the row shows as 2".
		receive(10001, EMMessage.Type.VOICE, new VoiceMessageBody(lilyVoice, 2));
		ListView conversations = conversations();
		assertTrue(rows(conversations).contains("[语音]"));
		conversations.performItemClick(null, 0, 0);
		ChatActivity chat = follow(ChatActivity.class);
		ListView list = (ListView) chat.findViewById(R.id.list);
		assertEquals("2\"\n", rows(list));
		// with a headset plugged in, a tap plays it on the earpiece stream, animated
		chat.sendBroadcast(new Intent("android.intent.action.HEADSET_PLUG").putExtra("state", 1));
		idle();
		list.performItemClick(null, 0, 0);
		assertTrue(player[0].isPlaying());
		assertEquals(AudioManager.STREAM_VOICE_CALL, shadowOf(player[0]).getTheAudioStreamType());
		ImageView icon = (ImageView) list.getAdapter().getView(0, null, list).findViewById(R.id.iv_voice);
		assertTrue(icon.getDrawable() instanceof AnimationDrawable);

		chat.findViewById(R.id.btn_more).performClick();
		// The first item of the more popup switches the input to voice mode and shows the speak
		// area.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_pop_item1).performClick();
		View area = chat.findViewById(R.id.btn_press_to_speak);
		assertTrue(area.isShown());
		speak(area, 500, 10);
		// A 500 ms hold is too short, so no message is sent.
		assertEquals("录音时间太短", ShadowToast.getTextOfLatestToast());
		// Released 200 px above the area, this 2000 ms take sends nothing, so the only message
		// sent is the 3200 ms take, which gets a length of 3.
		speak(area, 2000, -200);
		speak(area, 3200, 10);
		assertEquals(View.GONE, chat.findViewById(R.id.recording_container).getVisibility());
		List<EMMessage> messages = EMChatManager.getInstance().getConversation("mt10001").getAllMessages();
		assertEquals(2, messages.size());
		assertEquals(3, ((VoiceMessageBody) messages.get(1).getBody()).getLength());
		assertEquals("2\"\n3\"\n已送达\n", rows(list));
		// back to text mode
		chat.findViewById(R.id.btn_set_mode_keyboard).performClick();
		assertTrue(chat.findViewById(R.id.et_sendmessage).isShown());
	}
}
