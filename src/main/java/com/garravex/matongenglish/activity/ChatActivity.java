/*
 * Runs a chat screen for either a one-to-one conversation (chatType 1, peer from a User extra) or
 * a group (chatType 2, from a group id), backed by the chat SDK conversation keyed by
 * toChatUsername. MessageAdapter rebuilds its rows from that conversation on every refreshList,
 * which runs after each send, from refreshMessages and at start. Text and voice reach the
 * conversation through send. Expressions, a translation dialog and a hold-to-talk recorder feed
 * the input. Receivers and the group listener registered in onCreate are removed in onDestroy.
 */
package com.garravex.matongenglish.activity;

import android.app.Dialog;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.GroupChangeListener;
import com.easemob.chat.MessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.chatuidemo.adapter.ExpressionAdapter;
import com.easemob.chatuidemo.utils.SmileUtils;
import com.garravex.matongenglish.util.ImageLoaderHelper;
import com.garravex.matongenglish.MTApplication;
import com.garravex.matongenglish.R;
import com.garravex.matongenglish.adapter.ObjectListAdapter;
import com.garravex.matongenglish.domain.User;
import com.garravex.matongenglish.http.BaseClient.RequestParams;
import com.garravex.matongenglish.util.ChatMessageHelper;
import com.garravex.matongenglish.util.PopupUtils;
import com.garravex.matongenglish.util.ToastUtils;
import com.baidu.translate.TransApi;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 聊天页面. Extras: chatType 1 (单聊, with user) or 2 (群聊, with groupId).
 */
public class ChatActivity extends BaseActivity implements View.OnTouchListener, AdapterView.OnItemClickListener {
	/**
	 * Static handle to the most recently created chat screen; null once that screen is destroyed.
	 */
	public static ChatActivity activityInstance;

	/**
	 * 1 for one-to-one, 2 for group; onCreate falls back to 1 when the extra is missing.
	 */
	private int chatType;
	/**
	 * Conversation key: the peer's chat name in a one-to-one chat or the group id in a group chat;
	 * also the recipient of every sent message.
	 */
	private String toChatUsername;
	/**
	 * Chat peer; stays null in group chats, so readers must check chatType or handle null as the
	 * avatar lookup does.
	 */
	private User user;
	String currentGroupId;
	private EMConversation conversation;
	private ListView listView;
	MessageAdapter chatAdapter;

	Handler msgHandler = new ChatRefreshHandler(this);
	private Handler handler = new ChatMessageHandler(this);

	View textPanel, voicePanel, recordPanel, morePanel, expressionPanel;
	View expressionNormalIcon, expressionCheckedIcon, speakButton, sendButton, hintView, keyboardModeButton;
	ImageView typeSelectButton;
	EditText inputEdit;
	private TextView cardText;
	ImageView levelImage;
	Drawable[] levelDrawables;
	final ModeController modeController = new ModeController();
	private Handler levelHandler = new VoiceLevelHandler(this);
	private MediaRecorder recorder;
	/**
	 * Recording in progress, created in the cache dir and named by the start time in milliseconds;
	 * deleted when the recording is cancelled or too short.
	 */
	private File voiceFile;
	/**
	 * Uptime at ACTION_DOWN, used to compute the voice length in whole seconds.
	 */
	private long recordStart;
	private MediaPlayer player;
	/**
	 * Voice message now playing; MessageAdapter compares rows to it by identity so only that row
	 * animates.
	 */
	private EMMessage playingMessage;
	private Runnable levelTask = new Runnable() {
		@Override
		public void run() {
			// getMaxAmplitude returns at most 32767, so amplitude*14/32768 gives a level from 0 to
			// 13, one per entry of levelDrawables; for example 16384*14/32768 = 7. The task then
			// reposts itself every 100 ms until onTouch removes it.
			levelHandler.sendEmptyMessage(recorder.getMaxAmplitude() * 14 / 32768);
			levelHandler.postDelayed(this, 100);
		}
	};

	TransApi translator = new TransApi();
	Dialog translateDialog, exitDialog;
	String translatedText;

	private BroadcastReceiver ackReceiver = new AckReceiver(this);
	private BroadcastReceiver deliveryReceiver = new DeliveryReceiver(this);
	private BroadcastReceiver cmdReceiver = new TransparentMessageReceiver(this);
	private BroadcastReceiver headsetReceiver = new HeadsetReceiver(this);
	private BroadcastReceiver newMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The broadcast carries nothing on to the handler except message code 1.
			handler.sendEmptyMessage(1);
		}
	};
	/**
	 * Set only in group chats, so onDestroy removes it only when present.
	 */
	private ChatGroupCallback groupListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		activityInstance = this;
		setLeftBtn("");
		chatType = getIntent().getIntExtra("chatType", 1);
		if (chatType == 1) {
			user = (User) getIntent().getSerializableExtra("user");
			toChatUsername = user.getChat_name();
			setCenter(user.getUsername());
		} else {
			toChatUsername = getIntent().getStringExtra("groupId");
			currentGroupId = toChatUsername;
			setCenter("群聊");
			groupListener = new ChatGroupCallback();
			EMGroupManager.getInstance().addGroupChangeListener(groupListener);
		}
		conversation = EMChatManager.getInstance().getConversation(toChatUsername);
		// Opening the conversation clears its unread count, so messages shown here count as read.
		conversation.resetUnreadMsgCount();

		listView = (ListView) findViewById(R.id.list);
		chatAdapter = new MessageAdapter();
		listView.setAdapter(chatAdapter);
		listView.setOnItemClickListener(this);
		textPanel = findViewById(R.id.bar_editing);
		// 语音面板即按住说话区域
		voicePanel = speakButton = findViewById(R.id.ll_voice_control);
		recordPanel = findViewById(R.id.recording_container);
		levelImage = (ImageView) findViewById(R.id.mic_image);
		levelDrawables = new Drawable[14];
		for (int i = 0; i < 14; i++) {
			// Takes the 14 level frames as consecutive resource ids from record_animate_01 upward.
			levelDrawables[i] = getResources().getDrawable(R.drawable.record_animate_01 + i);
		}
		morePanel = findViewById(R.id.ll_btn_container);
		expressionPanel = findViewById(R.id.ll_face_container);
		expressionNormalIcon = findViewById(R.id.iv_emoticons_normal);
		expressionCheckedIcon = findViewById(R.id.iv_expression);
		sendButton = findViewById(R.id.btn_send);
		keyboardModeButton = findViewById(R.id.btn_set_mode_keyboard);
		typeSelectButton = (ImageView) findViewById(R.id.btn_more);
		inputEdit = (EditText) findViewById(R.id.et_sendmessage);
		hintView = findViewById(R.id.tvHint);
		cardText = (TextView) findViewById(R.id.swing_card);

		inputEdit.addTextChangedListener(new InputWatcher(this));
		inputEdit.setOnTouchListener(new ChatTouchListener(this));
		keyboardModeButton.setOnClickListener(new ResetInputModeClickListener(this));
		sendButton.setOnClickListener(this);
		typeSelectButton.setOnClickListener(this);
		expressionNormalIcon.setOnClickListener(this);
		expressionCheckedIcon.setOnClickListener(this);
		findViewById(R.id.btn_translate).setOnClickListener(this);
		findViewById(R.id.btn_press_to_speak).setOnTouchListener(this);

		List<String> expressions = new ArrayList<String>();
		// Expression keys ee_1 to ee_35 followed by a delete entry, 36 cells in all.
		for (int i = 1; i <= 35; i++) {
			expressions.add("ee_" + i);
		}
		expressions.add("delete_expression");
		ExpressionAdapter expressionAdapter = new ExpressionAdapter(this, 1, expressions);
		GridView expressionGrid = (GridView) findViewById(R.id.gridview);
		expressionGrid.setAdapter(expressionAdapter);
		expressionGrid.setOnItemClickListener(new ExpressionClickListener(this, expressionAdapter));

		// 优先级高于MainActivity的3，先收到回执和透传消息；新消息由MainActivity放行
		registerChatReceiver(ackReceiver, EMChatManager.getInstance().getAckMessageBroadcastAction(), 5);
		registerChatReceiver(deliveryReceiver, EMChatManager.getInstance().getDeliveryAckMessageBroadcastAction(), 5);
		registerChatReceiver(cmdReceiver, EMChatManager.getInstance().getCmdMessageBroadcastAction(), 5);
		registerChatReceiver(newMessageReceiver, EMChatManager.getInstance().getNewMessageBroadcastAction(), 2);
		// Wired headset plugs and Bluetooth headset connection changes both go to headsetReceiver,
		// which is registered without a priority.
		IntentFilter headsetFilter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
		headsetFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
		registerReceiver(headsetReceiver, headsetFilter);

		// Initial fill of the list, then the tutoring-card query, which only runs for one-to-one
		// chats.
		refreshList();
		updateBuyState();
	}

	private void registerChatReceiver(BroadcastReceiver receiver, String action, int priority) {
		IntentFilter filter = new IntentFilter(action);
		filter.setPriority(priority);
		registerReceiver(receiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The static handle may already hold a newer instance, since onNewIntent can start one
		// while this one is finishing, so it is cleared only if it is still this one.
		if (activityInstance == this) {
			activityInstance = null;
		}
		if (player != null) {
			player.release();
		}
		unregisterReceiver(ackReceiver);
		unregisterReceiver(deliveryReceiver);
		unregisterReceiver(cmdReceiver);
		unregisterReceiver(newMessageReceiver);
		unregisterReceiver(headsetReceiver);
		if (groupListener != null) {
			EMGroupManager.getInstance().removeGroupChangeListener(groupListener);
		}
	}

	/**
	 * 通知里的另一个会话：关闭当前聊天，打开通知所指的聊天.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A chatType of 1 identifies the conversation by the User's chat name and any other value
		// by groupId; if it matches the open conversation, nothing changes.
		String username = intent.getIntExtra("chatType", 1) == 1
				? ((User) intent.getSerializableExtra("user")).getChat_name() : intent.getStringExtra("groupId");
		if (!toChatUsername.equals(username)) {
			// Finishing and relaunching with the new intent gives the other conversation a fresh
			// onCreate with its own receivers and listener.
			finish();
			startActivity(intent);
		}
	}

	public String getToChatUsername() {
		return toChatUsername;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_send:
			sendText(inputEdit.getText().toString());
			break;
		case R.id.btn_more:
			// The more panel and the expression panel are shown one at a time: opening one hides
			// the other and resets the icons.
			if (morePanel.getVisibility() == View.VISIBLE) {
				morePanel.setVisibility(View.GONE);
				typeSelectButton.setImageResource(R.drawable.type_select_btn_nor);
			} else {
				morePanel.setVisibility(View.VISIBLE);
				expressionPanel.setVisibility(View.GONE);
				expressionCheckedIcon.setVisibility(View.GONE);
				expressionNormalIcon.setVisibility(View.VISIBLE);
				typeSelectButton.setImageResource(R.drawable.type_select_btn_pressed);
				// Opening the more panel also pops a chooser between voice and keyboard input,
				// handled by InputModeListener.
				PopupUtils.showOptionsPopup(this, new InputModeListener(this), null, null, "语音", "键盘");
			}
			break;
		case R.id.iv_emoticons_normal:
			expressionPanel.setVisibility(View.VISIBLE);
			morePanel.setVisibility(View.GONE);
			expressionNormalIcon.setVisibility(View.GONE);
			expressionCheckedIcon.setVisibility(View.VISIBLE);
			typeSelectButton.setImageResource(R.drawable.type_select_btn_nor);
			break;
		case R.id.iv_expression:
			expressionPanel.setVisibility(View.GONE);
			expressionCheckedIcon.setVisibility(View.GONE);
			expressionNormalIcon.setVisibility(View.VISIBLE);
			break;
		case R.id.btn_translate:
			showTranslateDialog();
			break;
		}
	}

	private void showTranslateDialog() {
		// The dialog and its listeners are built on first use and reused afterwards.
		if (translateDialog == null) {
			translateDialog = new Dialog(this, R.style.Dialog);
			translateDialog.setContentView(R.layout.dialog_translate);
			EditText translateInput = (EditText) translateDialog.findViewById(R.id.et_translate_text);
			Button translateButton = (Button) translateDialog.findViewById(R.id.btn_translate_action);
			Button useButton = (Button) translateDialog.findViewById(R.id.btn_translate_left);
			Button sendTranslateButton = (Button) translateDialog.findViewById(R.id.btn_translate_right);
			translateInput.addTextChangedListener(new InputTextWatcher(this, translateButton));
			translateButton.setOnClickListener(new TranslateClickListener(this, translateInput, useButton,
					sendTranslateButton, (TextView) translateDialog.findViewById(R.id.tv_translate_text)));
			useButton.setOnClickListener(new UseTranslationClickListener(this));
			sendTranslateButton.setOnClickListener(new SendTranslationClickListener(this));
			translateDialog.findViewById(R.id.btn_exit).setOnClickListener(new TranslateExitClickListener(this));
		}
		translateDialog.show();
	}

	/**
	 * 发送文本消息（输入框或翻译结果），空文本不发送.
	 */
	void sendText(String content) {
		// The input box is cleared only after a message was handed to send.
		if (content.length() > 0) {
			send(EMMessage.Type.TXT, new TextMessageBody(content));
			inputEdit.setText("");
		}
	}

	private void send(EMMessage.Type type, MessageBody body) {
		EMMessage message = EMMessage.createSendMessage(type);
		// Group messages get the GroupChat type; one-to-one messages instead carry the peer's user
		// attributes through ChatMessageHelper.
		if (chatType == 2) {
			message.setChatType(EMMessage.ChatType.GroupChat);
		} else {
			ChatMessageHelper.attachUserAttributes(message, user);
		}
		message.addBody(body);
		message.setReceipt(toChatUsername);
		// The send runs with a null callback and the list refreshes at once, so the new row
		// appears before any delivered or acked flag is set; getView shows those flags on later
		// redraws.
		EMChatManager.getInstance().sendMessage(message, null);
		refreshList();
	}

	/**
	 * 按住说话：按下录音，松开发送，上滑到按钮外松开取消.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Each press records to a new AMR narrow-band file in the cache dir.
			voiceFile = new File(getCacheDir(), System.currentTimeMillis() + ".amr");
			recorder = new MediaRecorder();
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setOutputFile(voiceFile.getAbsolutePath());
			// If prepare or start fails, the error is only printed, and the panel and level
			// polling still start.
			try {
				recorder.prepare();
				recorder.start();
			} catch (Exception e) {
				e.printStackTrace();
			}
			recordStart = SystemClock.uptimeMillis();
			recordPanel.setVisibility(View.VISIBLE);
			// Runs the level task once immediately; after that it reposts itself.
			levelTask.run();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Polling stops before the recorder is released, because the level task reads the
			// recorder.
			levelHandler.removeCallbacks(levelTask);
			recordPanel.setVisibility(View.GONE);
			try {
				recorder.stop();
			} catch (Exception e) {
				e.printStackTrace();
			}
			recorder.release();
			// Length is whole seconds, truncated: a 1900 ms press gives 1, while an 800 ms press
			// gives 0 and counts as too short.
			int length = (int) ((SystemClock.uptimeMillis() - recordStart) / 1000);
			// getY is relative to the button, so a negative value means the finger was lifted
			// above its top edge, which cancels the message.
			boolean cancelled = event.getAction() == MotionEvent.ACTION_CANCEL || event.getY() < 0;
			if (!cancelled && length > 0) {
				send(EMMessage.Type.VOICE, new VoiceMessageBody(voiceFile, length));
			} else {
				// Cancelled and zero-length recordings both delete the file; only the too-short
				// case shows a toast.
				voiceFile.delete();
				if (!cancelled) {
					ToastUtils.makeToast(activity, "录音时间太短", Toast.LENGTH_LONG).show();
				}
			}
			break;
		}
		return true;
	}

	/**
	 * 点击语音消息播放，按聊天设置用扬声器或听筒.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		EMMessage message = chatAdapter.getItem(position);
		// Only voice rows react to clicks.
		if (message.getType() != EMMessage.Type.VOICE) {
			return;
		}
		// The previous player is released first, so at most one voice message plays at a time.
		if (player != null) {
			player.release();
		}
		player = new MediaPlayer();
		// The chat option chooses the music stream for the loudspeaker or the voice-call stream
		// otherwise.
		player.setAudioStreamType(EMChatManager.getInstance().getChatOptions().getUseSpeaker()
				? AudioManager.STREAM_MUSIC : AudioManager.STREAM_VOICE_CALL);
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				playingMessage = null;
				chatAdapter.notifyDataSetChanged();
			}
		});
		try {
			player.setDataSource(((VoiceMessageBody) message.getBody()).getLocalUrl());
			player.prepare();
			player.start();
			// playingMessage is set only after start succeeds, so a file that fails to play leaves
			// no row animating.
			playingMessage = message;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Redraws the rows so the playing message switches to its animated icon.
		chatAdapter.notifyDataSetChanged();
	}

	void refreshList() {
		chatAdapter.refresh();
		// Scrolls to the last row so the newest message is visible.
		listView.setSelection(listView.getCount() - 1);
	}

	void refreshMessages() {
		conversation.resetUnreadMsgCount();
		refreshList();
	}

	void prepareTextInput() {
		listView.setSelection(listView.getCount() - 1);
	}

	/**
	 * 查询与对方的辅导卡状态（仅单聊）.
	 */
	void updateBuyState() {
		// Cards exist only between two users, so group chats skip the request.
		if (chatType != 1) {
			return;
		}
		RequestParams params = RequestParams.create();
		params.putString("access_token", MTApplication.currentUser.getAccess_token());
		params.putLong("uid", user.getUid());
		client.request(activity, "https://api.app.example/v2/mobile/getChatCard", params, new CardCallback(this));
	}

	void showNoCard() {
		cardText.setVisibility(View.GONE);
	}

	void showCard(String card, long time) {
		// time is in milliseconds and is shown in whole minutes, truncated: 150000 becomes 2.
		cardText.setText(card + " 剩余" + time / 60000 + "分钟");
		cardText.setVisibility(View.VISIBLE);
	}

	void onCardShown() {
		hintView.setVisibility(View.VISIBLE);
		// HideHintTask runs 3000 ms later on the hint view's queue.
		hintView.postDelayed(new HideHintTask(this), 3000);
	}

	final class ModeController {
		void selectVoiceMode() {
			textPanel.setVisibility(View.GONE);
			voicePanel.setVisibility(View.VISIBLE);
		}

		void selectKeyboardMode() {
			// Keyboard mode reuses the keyboard button's own click listener rather than repeating
			// its steps.
			keyboardModeButton.performClick();
		}
	}

	/**
	 * Each group change callback moves its work onto the UI thread through runOnUiThread before
	 * touching this screen.
	 */
	class ChatGroupCallback implements GroupChangeListener {
		final ChatActivity chatActivity = ChatActivity.this;

		@Override
		public void onUserRemoved(String groupId, String groupName) {
			runOnUiThread(new GroupExitRunnable(this, groupId));
		}

		@Override
		public void onGroupDestroy(String groupId, String groupName) {
			runOnUiThread(new GroupDestroyedRunnable(this, groupId));
		}
	}

	final class MessageAdapter extends ObjectListAdapter<EMMessage> {

		MessageAdapter() {
			super(ChatActivity.this, new ArrayList<EMMessage>());
		}

		void refresh() {
			// Copies the conversation's messages, so the adapter's list changes only when refresh
			// is called.
			items = new ArrayList<EMMessage>(conversation.getAllMessages());
			notifyDataSetChanged();
		}

		@Override
		public int getViewTypeCount() {
			return 4;
		}

		@Override
		public int getItemViewType(int position) {
			// Four row types: 0 sent text, 1 received text, 2 sent voice, 3 received voice,
			// matching the count above so a recycled row always has the layout getView expects.
			return (getItem(position).direct == EMMessage.Direct.SEND ? 0 : 1)
					+ (getItem(position).getType() == EMMessage.Type.VOICE ? 2 : 0);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			EMMessage message = getItem(position);
			boolean sent = message.direct == EMMessage.Direct.SEND;
			boolean voice = message.getType() == EMMessage.Type.VOICE;
			// A view is inflated only when none is recycled; the type split above ensures a
			// recycled view has the same kind of layout.
			if (convertView == null) {
				convertView = View.inflate(ChatActivity.this, voice
						? sent ? R.layout.row_sent_voice : R.layout.row_received_voice
						: sent ? R.layout.row_sent_message : R.layout.row_received_message, null);
			}
			if (voice) {
				((TextView) convertView.findViewById(R.id.tv_length)).setText(
						((VoiceMessageBody) message.getBody()).getLength() + "\"");
				ImageView voiceImage = (ImageView) convertView.findViewById(R.id.iv_voice);
				// Identity comparison: only the exact message being played gets the animated
				// drawable, and every other voice row shows a static icon.
				if (message == playingMessage) {
					voiceImage.setImageResource(sent ? R.anim.voice_to_icon : R.anim.voice_from_icon);
					((AnimationDrawable) voiceImage.getDrawable()).start();
				} else {
					voiceImage.setImageResource(sent ? R.drawable.chatto_voice_playing_f3 : R.drawable.chatfrom_voice_playing_f3);
				}
			} else {
				TextView content = (TextView) convertView.findViewById(R.id.tv_chatcontent);
				content.setText(SmileUtils.getSmiledText(ChatActivity.this,
						((TextMessageBody) message.getBody()).getMessage()), TextView.BufferType.SPANNABLE);
			}
			// Sent rows show the current user's avatar; received rows show the peer's, or pass
			// null in a group chat where user is never set.
			ImageLoaderHelper.displayImageNoListener(ChatActivity.this, (ImageView) convertView.findViewById(R.id.iv_userhead),
					sent ? MTApplication.currentUser.getAvatar() : user == null ? null : user.getAvatar(),
					R.drawable.default_place_holder_head_color, ImageLoaderHelper.ImageSize.middle);
			if (sent) {
				// Once acked, the delivered label is hidden, so a sent row shows at most one
				// status label.
				convertView.findViewById(R.id.tv_ack).setVisibility(message.isAcked ? View.VISIBLE : View.GONE);
				convertView.findViewById(R.id.tv_delivered).setVisibility(
						message.isDelivered && !message.isAcked ? View.VISIBLE : View.GONE);
			}
			return convertView;
		}
	}
}
