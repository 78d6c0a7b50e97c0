package com.garravex.matongenglish.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.GroupChangeListener;
import com.easemob.chat.TextMessageBody;
import com.easemob.chatuidemo.adapter.ExpressionAdapter;
import com.easemob.chatuidemo.utils.SmileUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garravex.matongenglish.MTApplication;
import com.garravex.matongenglish.R;
import com.garravex.matongenglish.adapter.ObjectListAdapter;
import com.garravex.matongenglish.domain.User;
import com.garravex.matongenglish.http.BaseClient.RequestParams;
import com.garravex.matongenglish.util.ChatMessageHelper;
import com.baidu.translate.TransApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天页面. Extras: chatType 1 (单聊, with user) or 2 (群聊, with groupId).
 */
public class ChatActivity extends BaseActivity {
	public static ChatActivity activityInstance;

	private int chatType;
	private String toChatUsername;
	private User user;
	String currentGroupId;
	private EMConversation conversation;
	private ListView listView;
	MessageAdapter chatAdapter;

	Handler msgHandler = new ChatRefreshHandler(this);
	private Handler handler = new ChatMessageHandler(this);

	View textPanel, voicePanel, recordPanel, morePanel, expressionPanel;
	View expressionNormalIcon, expressionCheckedIcon, speakButton, sendButton, hintView, useTranslationButton;
	ImageView typeSelectButton;
	EditText inputEdit;
	private TextView cardText;
	ImageView levelImage;
	Drawable[] levelDrawables;
	final ModeController modeController = new ModeController();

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
			handler.sendEmptyMessage(1);
		}
	};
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
		conversation.resetUnreadMsgCount();

		listView = (ListView) findViewById(R.id.list);
		chatAdapter = new MessageAdapter();
		listView.setAdapter(chatAdapter);
		textPanel = findViewById(R.id.bar_editing);
		// 语音面板即按住说话区域
		voicePanel = speakButton = findViewById(R.id.ll_voice_control);
		recordPanel = findViewById(R.id.recording_container);
		levelImage = (ImageView) findViewById(R.id.mic_image);
		morePanel = findViewById(R.id.ll_btn_container);
		expressionPanel = findViewById(R.id.ll_face_container);
		expressionNormalIcon = findViewById(R.id.iv_emoticons_normal);
		expressionCheckedIcon = findViewById(R.id.iv_expression);
		sendButton = findViewById(R.id.btn_send);
		useTranslationButton = findViewById(R.id.btn_set_mode_keyboard);
		typeSelectButton = (ImageView) findViewById(R.id.btn_more);
		inputEdit = (EditText) findViewById(R.id.et_sendmessage);
		hintView = findViewById(R.id.tvHint);
		cardText = (TextView) findViewById(R.id.swing_card);

		inputEdit.addTextChangedListener(new InputWatcher(this));
		inputEdit.setOnTouchListener(new ChatTouchListener(this));
		useTranslationButton.setOnClickListener(new ResetInputModeClickListener(this));
		sendButton.setOnClickListener(this);
		typeSelectButton.setOnClickListener(this);
		expressionNormalIcon.setOnClickListener(this);
		expressionCheckedIcon.setOnClickListener(this);
		findViewById(R.id.btn_translate).setOnClickListener(this);

		List<String> expressions = new ArrayList<String>();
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
		IntentFilter headsetFilter = new IntentFilter("android.intent.action.HEADSET_PLUG");
		headsetFilter.addAction("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED");
		registerReceiver(headsetReceiver, headsetFilter);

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
		if (activityInstance == this) {
			activityInstance = null;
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
		String username = intent.getIntExtra("chatType", 1) == 1
				? ((User) intent.getSerializableExtra("user")).getChat_name() : intent.getStringExtra("groupId");
		if (!toChatUsername.equals(username)) {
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
			sendTranslation(inputEdit.getText().toString());
			break;
		case R.id.btn_more:
			if (morePanel.getVisibility() == View.VISIBLE) {
				morePanel.setVisibility(View.GONE);
				typeSelectButton.setImageResource(R.drawable.type_select_btn_nor);
			} else {
				morePanel.setVisibility(View.VISIBLE);
				expressionPanel.setVisibility(View.GONE);
				expressionCheckedIcon.setVisibility(View.GONE);
				expressionNormalIcon.setVisibility(View.VISIBLE);
				typeSelectButton.setImageResource(R.drawable.type_select_btn_pressed);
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
			translateDialog.findViewById(R.id.btn_exit).setOnClickListener(new ExitClickListener2(this));
		}
		translateDialog.show();
	}

	/**
	 * 发送文本消息（输入框或翻译结果），空文本不发送.
	 */
	void sendTranslation(String content) {
		if (content.length() > 0) {
			EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
			if (chatType == 2) {
				message.setChatType(EMMessage.ChatType.GroupChat);
			} else {
				ChatMessageHelper.attachUserAttributes(message, user);
			}
			message.addBody(new TextMessageBody(content));
			message.setReceipt(toChatUsername);
			EMChatManager.getInstance().sendMessage(message, null);
			inputEdit.setText("");
			refreshList();
		}
	}

	void refreshList() {
		chatAdapter.refresh();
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
		cardText.setText(card + " 剩余" + time / 60000 + "分钟");
		cardText.setVisibility(View.VISIBLE);
	}

	void onCardShown() {
		hintView.setVisibility(View.VISIBLE);
		hintView.postDelayed(new HideHintTask(this), 3000);
	}

	final class ModeController {
		void selectFirstMode() {
			textPanel.setVisibility(View.GONE);
			voicePanel.setVisibility(View.VISIBLE);
		}

		void selectSecondMode() {
			useTranslationButton.performClick();
		}
	}

	class ChatGroupCallback implements GroupChangeListener {
		final ChatActivity chatActivity = ChatActivity.this;

		@Override
		public void onUserRemoved(String groupId, String groupName) {
			runOnUiThread(new GroupExitRunnable(this, groupId));
		}

		@Override
		public void onGroupDestroy(String groupId, String groupName) {
			runOnUiThread(new CurrentGroupRunnable(this, groupId));
		}
	}

	final class MessageAdapter extends ObjectListAdapter<EMMessage> {

		MessageAdapter() {
			super(ChatActivity.this, new ArrayList<EMMessage>());
		}

		void refresh() {
			items = new ArrayList<EMMessage>(conversation.getAllMessages());
			notifyDataSetChanged();
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			return getItem(position).direct == EMMessage.Direct.SEND ? 0 : 1;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			EMMessage message = getItem(position);
			boolean sent = message.direct == EMMessage.Direct.SEND;
			if (convertView == null) {
				convertView = View.inflate(ChatActivity.this,
						sent ? R.layout.row_sent_message : R.layout.row_received_message, null);
			}
			TextView content = (TextView) convertView.findViewById(R.id.tv_chatcontent);
			content.setText(SmileUtils.getSmiledText(ChatActivity.this,
					((TextMessageBody) message.getBody()).getMessage()), TextView.BufferType.SPANNABLE);
			ImageLoader.getInstance().displayImage(sent ? MTApplication.currentUser.getAvatar() : user == null ? null : user.getAvatar(),
					(ImageView) convertView.findViewById(R.id.iv_userhead));
			if (sent) {
				convertView.findViewById(R.id.tv_ack).setVisibility(message.isAcked ? View.VISIBLE : View.GONE);
				convertView.findViewById(R.id.tv_delivered).setVisibility(
						message.isDelivered && !message.isAcked ? View.VISIBLE : View.GONE);
			}
			return convertView;
		}
	}
}
