package com.garravex.matongenglish.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.easemob.EMConnectionListener;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactListener;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMNotifier;
import com.easemob.chatuidemo.db.InviteMessgeDao;
import com.easemob.chatuidemo.db.UserDao;
import com.easemob.chatuidemo.domain.ChatUser;
import com.easemob.chatuidemo.domain.InviteMessage;
import com.easemob.util.HanziToPinyin;
import com.garravex.matongenglish.MTApplication;
import com.garravex.matongenglish.R;
import com.garravex.matongenglish.fragment.BaseFragment;
import com.garravex.matongenglish.fragment.ConversationListFragment;
import com.garravex.matongenglish.fragment.ExplorerFragment;
import com.garravex.matongenglish.fragment.FriendsFragment;
import com.garravex.matongenglish.fragment.MyFragment;
import com.garravex.matongenglish.http.BaseClient.RequestParams;
import com.garravex.matongenglish.util.DialogHelper;
import com.garravex.matongenglish.util.Logger;
import com.garravex.matongenglish.util.MusicPlayerManager;
import com.garravex.matongenglish.util.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

	InviteMessgeDao inviteDao;
	UserDao userDao;

	// 底部导航按钮
	private ImageView friendsTabIcon, newsTabIcon, explorerTabIcon, meTabIcon;
	// Tab页面
	private BaseFragment friendsFragment, explorerFragment, meFragment;
	ConversationListFragment newsFragment;
	/**
	 * 未读消息textview
	 */
	private TextView unreadMsgText;

	/**
	 * 未读资讯
	 */
	private TextView unreadExplorerText;

	/**
	 * 当前tab
	 */
	private int currentTab = -1;
	/**
	 * 广播接收者
	 */
	private NewMessageReceiver newMessageReceiver;
	int unreadExplorerCount;
	boolean inviteShown;
	// 恢复状态时要显示的tab
	private int pendingTab;
	Dialog inviteDialog;
	private boolean removedShown;

	Handler handler = new MainHandler(this);

	/**
	 * Order matters: restoreState sets pendingTab (0 when there is no saved state), selectTab
	 * shows that tab, and handleIntent runs last so a "page" extra can override it. The rest of
	 * the setup is posted to the handler so it runs after onCreate returns.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isNeedTitle = false;
		initReceiver();
		setContentView(R.layout.activity_main);
		initViews();
		// 状态恢复
		restoreState(savedInstanceState);
		selectTab(pendingTab);
		handleIntent(getIntent());
		handler.post(new MainInitTask(this));
		setupPush();
	}

	final void setupPush() {
		if (JPushInterface.isPushStopped(activity)) {
			JPushInterface.resumePush(activity);
		}
		// The push alias is the user id, so it is set only when the uid is positive.
		if (MTApplication.currentUser.getUid() > 0)
			JPushInterface.setAliasAndTags(getApplicationContext(),
					String.valueOf(MTApplication.currentUser.getUid()), null,
					new PushAliasCallback(this));
	}

	/*
	 * EASEMOB
	 */
	/**
	 * 在handler中的标示
	 */
	static final int refreshWhat = 101;
	public boolean isConflict = false;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Each unregister is wrapped because unregisterReceiver throws for a receiver that was
		// never registered, for example if registerListeners did not run.
		try {
			unregisterReceiver(newMessageReceiver);
		} catch (Exception e) {
		}
		try {
			unregisterReceiver(ackReceiver);
		} catch (Exception e) {
		}
		try {
			unregisterReceiver(cmdReceiver);
		} catch (Exception e) {
		}
		EMContactManager.getInstance().removeContactListener();
		EMChatManager.getInstance().removeConnectionListener(connectionListener);
		if (conflictDialogBuilder != null) {
			conflictDialog.dismiss();
			conflictDialogBuilder = null;
		}

	}

	/**
	 * 检查vip会员的状态
	 */
	final void checkVipStatus() {
		if (MTApplication.currentUser != null) {
			RequestParams params = RequestParams.create();
			params.putString("access_token",
					MTApplication.currentUser.getAccess_token());
			client.request(activity,
					"https://api.app.example/v2/mobile/checkVipStatus",
					params, new VipStatusCallback(this));
		}
	}

	/**
	 * 获取新的通知
	 */
	final void fetchNewMessages() {
		if (MTApplication.currentUser != null) {
			RequestParams params = RequestParams.create();
			params.putString("access_token",
					MTApplication.currentUser.getAccess_token());
			client.request(activity,
					"https://api.app.example/v2/mobile/getNewMessage",
					params, new UnreadCountCallback(this));
		}
	}

	private BroadcastReceiver ackReceiver = new AckMessageReceiver(this);

	private BroadcastReceiver cmdReceiver = new CmdMessageReceiver(this);

	private ConnectionListener connectionListener;

	/**
	 * 环信相关监听
	 */
	final void registerListeners() {
		// 接收到新消息的广播的BroadcastReceiver
		newMessageReceiver = new NewMessageReceiver();
		IntentFilter intentFilter = new IntentFilter(EMChatManager
				.getInstance().getNewMessageBroadcastAction());
		// Priority 3 makes this receiver see these ordered broadcasts before lower-priority
		// receivers, so NewMessageReceiver can abort ones the open chat screen should not get.
		intentFilter.setPriority(3);
		registerReceiver(newMessageReceiver, intentFilter);

		// 注册一个ack回执消息的BroadcastReceiver
		IntentFilter ackMessageIntentFilter = new IntentFilter(EMChatManager
				.getInstance().getAckMessageBroadcastAction());
		ackMessageIntentFilter.setPriority(3);
		registerReceiver(ackReceiver, ackMessageIntentFilter);

		// 注册一个透传消息的BroadcastReceiver
		IntentFilter cmdMessageIntentFilter = new IntentFilter(EMChatManager
				.getInstance().getCmdMessageBroadcastAction());
		cmdMessageIntentFilter.setPriority(3);
		registerReceiver(cmdReceiver, cmdMessageIntentFilter);

		// setContactListener监听联系人的变化等
		EMContactManager.getInstance().setContactListener(
				new ContactListener());
		connectionListener = new ConnectionListener();
		EMChatManager
				.getInstance()
				.addConnectionListener(
						connectionListener);
		EMChat.getInstance().setAppInited();
	}

	/**
	 * 初始化组件
	 */
	private void initViews() {

		friendsTabIcon = (ImageView) findViewById(R.id.iv_main_friends);
		newsTabIcon = (ImageView) findViewById(R.id.iv_main_news);
		explorerTabIcon = (ImageView) findViewById(R.id.iv_main_explorer);
		meTabIcon = (ImageView) findViewById(R.id.iv_main_me);
		unreadMsgText = (TextView) findViewById(R.id.unread_msg_number);
		unreadExplorerText = (TextView) findViewById(R.id.unread_explorer_number_main);
		friendsTabIcon.setOnClickListener(this);
		findViewById(R.id.layout_main_news).setOnClickListener(this);
		findViewById(R.id.layout_main_explorer).setOnClickListener(this);
		meTabIcon.setOnClickListener(this);
	}

	private void initReceiver() {
		NetworkChangeReceiver receiver = new NetworkChangeReceiver(this);
		setReceiver(receiver);
	}

	/**
	 * 让所有fragment显示网络错误
	 */
	final void refreshFragments() {
		// This casts every fragment in the manager to BaseFragment, so only BaseFragment
		// subclasses may be added. Null entries in the list are skipped.
		FragmentManager fm = getSupportFragmentManager();
		if (fm.getFragments() != null) {
			for (Fragment fr : fm.getFragments()) {
				if (fr != null) {
					((BaseFragment) fr).showNetworkError();
				}
			}
		}
	}

	/**
	 * 隐藏网络错误并刷新所有fragment
	 */
	final void refreshAllFragments() {
		FragmentManager fm = getSupportFragmentManager();
		if (fm != null && fm.getFragments() != null) {
			for (Fragment fr : fm.getFragments()) {
				if (fr != null) {
					((BaseFragment) fr).hideNetworkError();
					((BaseFragment) fr).showContent();
				}
			}
		}
	}

	public void selectTab(int index) {
		// Negative indexes fall back to the first tab. currentTab starts at -1, so the first call
		// always goes through, and reselecting the current tab does nothing.
		if (index < 0)
			index = 0;
		if (currentTab == index) {
			return;
		}
		currentTab = index;
		FragmentManager fm = getSupportFragmentManager();
		// 完全隐藏所有的fragment
		hideAllFragments(fm);
		FragmentTransaction transaction = fm.beginTransaction();
		// An index above 3 passes the clamp, leaves all icons dimmed and shows no fragment, but
		// still becomes currentTab.
		resetTabIcons();
		switch (index) {
		case 0:
			if (friendsFragment == null) {
				friendsFragment = new FriendsFragment();
				transaction.add(R.id.id_content, friendsFragment);
			} else {
				transaction.show(friendsFragment);
			}
			friendsTabIcon.setImageResource(R.drawable.tab_friends_check);
			break;
		case 1:
			if (newsFragment == null) {
				newsFragment = new ConversationListFragment();
				transaction.add(R.id.id_content, newsFragment);
			} else {
				transaction.show(newsFragment);
			}
			newsTabIcon.setImageResource(R.drawable.tab_news_checked);
			break;
		case 2:
			if (explorerFragment == null) {
				explorerFragment = new ExplorerFragment();
				// "count" is read only when the fragment is created. Later counts reach it through
				// updateExplorerBadge.
				Bundle bundle = new Bundle();
				bundle.putInt("count", unreadExplorerCount);
				explorerFragment.setArguments(bundle);

				transaction.add(R.id.id_content, explorerFragment);
			} else {
				transaction.show(explorerFragment);
			}
			explorerTabIcon.setImageResource(R.drawable.tab_explorer_checked);

			break;
		case 3:
			if (meFragment == null) {
				meFragment = new MyFragment();
				transaction.add(R.id.id_content, meFragment);
			} else {
				try {
					((MyFragment) meFragment).showUserInfo();
				} catch (Throwable e) {
				}
				transaction.show(meFragment);
			}
			meTabIcon.setImageResource(R.drawable.tab_me_checked);

			break;

		default:
			break;
		}
		try {
			// commitAllowingStateLoss lets a tab switch from onNewIntent go through even after the
			// state was saved.
			transaction.commitAllowingStateLoss();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * 隐藏所有Fragment
	 */
	private void hideAllFragments(FragmentManager fm) {
		FragmentTransaction fragmentTransaction = fm.beginTransaction();
		if (fm.getFragments() != null) {
			for (Fragment fragment : fm.getFragments()) {
				fragmentTransaction.hide(fragment);
			}
		}

		try {
			fragmentTransaction.commitAllowingStateLoss();
		} catch (Throwable e) {
			e.printStackTrace();
		}

	}

	/**
	 * 把所有图片变暗
	 */
	private void resetTabIcons() {
		friendsTabIcon.setImageResource(R.drawable.tab_friends_default);
		newsTabIcon.setImageResource(R.drawable.tab_news_default);
		explorerTabIcon.setImageResource(R.drawable.tab_explorer_default);
		meTabIcon.setImageResource(R.drawable.tab_me_default);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_main_friends:
			selectTab(0);
			break;
		case R.id.layout_main_news:
			selectTab(1);
			break;
		case R.id.layout_main_explorer:
			selectTab(2);
			break;
		case R.id.iv_main_me:
			selectTab(3);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// These keys must match the ones restoreState reads.
		outState.putBoolean("isConflict", isConflict);
		outState.putInt("tab", currentTab);
		outState.putBoolean("account_removed", accountRemoved);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		handleIntent(intent);
	}

	private void restoreState(Bundle savedState) {
		if (savedState != null) {
			// An account removal wins over a conflict. It also logs out and clears the push alias
			// with an empty alias before sending the user to the login screen.
			pendingTab = savedState.getInt("tab");
			if (savedState.getBoolean("account_removed", false)) {
				MTApplication.getInstance().logout(null);
				JPushInterface.setAlias(activity, "",
						new TagAliasNoopCallback(this));
				finish();
				startActivity(new Intent(this, LoginActivity.class));
			} else if (savedState.getBoolean("isConflict", false)) {
				finish();
				startActivity(new Intent(this, LoginActivity.class));
			}
		}
	}

	private void handleIntent(Intent intent) {
		if (intent.getBooleanExtra("isRegisterIn", false)) {
			showInviteDialog();
			// The flag is removed so handling the same intent again does not reopen the invite
			// dialog.
			intent.removeExtra("isRegisterIn");
		}
		// At most one of the two dialogs is shown per intent, and a conflict takes precedence.
		// conflictShown is static, so it stays set across instances of this activity in the same
		// process.
		if (intent.getBooleanExtra("conflict", false) && !conflictShown) {
			showConflictDialog();
		} else if (intent.getBooleanExtra("account_removed", false)
				&& !removedShown) {
			showRemovedDialog();
		}

		// -1 means no "page" extra was given.
		if (intent.getIntExtra("page", -1) != -1) {
			selectTab(intent.getIntExtra("page", -1));
		}
	}

	private void showInviteDialog() {
		// A new invite dialog is built only when none is currently showing.
		if (null == inviteDialog || !inviteDialog.isShowing()) {
			inviteDialog = DialogHelper.createConfirmDialog(activity,
					"输入朋友之前给你的邀请码，\n你和朋友都将获得豆豆", "没人给我", "马上填写",
					new InvitationClickListener(this), null);
			inviteDialog.show();
		}
	}

	/**
	 * 环信相关
	 */
	AlertDialog.Builder conflictDialogBuilder;

	private AlertDialog conflictDialog;

	AlertDialog.Builder removedDialogBuilder;
	/**
	 * 判断冲突的对话框是否显示，防止点击过快按钮多次弹出对话框
	 */
	public static boolean conflictShown = false;

	/**
	 * 显示帐号在别处登录dialog
	 */
	final void showConflictDialog() {
		// The flag is set before the try, so a failed show is not retried. isConflict becomes true
		// only after the dialog actually appears.
		conflictShown = true;
		try {
			if (conflictDialogBuilder == null)
				conflictDialogBuilder = new AlertDialog.Builder(this);
			conflictDialogBuilder.setTitle("下线通知");
			conflictDialogBuilder.setMessage("同一帐号已在其他设备登录");
			conflictDialogBuilder.setPositiveButton("确定",
					new LogoutClickListener(this));
			conflictDialogBuilder.setCancelable(false);
			conflictDialog = conflictDialogBuilder.create();
			conflictDialog.show();
			isConflict = true;
		} catch (Throwable e) {
			Logger.error(TAG,
					"---------color conflictBuilder error" + e.getMessage());
		}
	}

	private boolean accountRemoved = false;

	/**
	 * 帐号已被移除的dialog
	 */
	final void showRemovedDialog() {
		// This works like showConflictDialog: removedShown blocks repeats, and accountRemoved is
		// set only once the dialog shows.
		removedShown = true;
		try {
			if (removedDialogBuilder == null)
				removedDialogBuilder = new AlertDialog.Builder(this);
			removedDialogBuilder.setTitle("移除通知");
			removedDialogBuilder.setMessage("此用户已被移除");
			removedDialogBuilder.setPositiveButton("确定", new ExitClickListener(
					this));
			removedDialogBuilder.setCancelable(false);
			removedDialogBuilder.create().show();
			accountRemoved = true;
		} catch (Throwable e) {
			Logger.error(TAG,
					"---------color userRemovedBuilder error" + e.getMessage());
		}

	}

	private class NewMessageReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// 刷新页面
			String hxid = intent.getStringExtra("from");
			String msgId = intent.getStringExtra("msgid");
			EMMessage message = EMChatManager.getInstance().getMessage(msgId);
			// 正在与该会话聊天时不拦截广播
			if (message != null
					&& (ChatActivity.activityInstance == null
					|| (message.getChatType() == EMMessage.ChatType.GroupChat ? !message
							.getTo().equals(ChatActivity.activityInstance.getToChatUsername()) : !hxid
							.equals(ChatActivity.activityInstance.getToChatUsername())))) {
				abortBroadcast();
				notifyNewMessage(message);

				updateUnreadBadge();
				if (newsFragment != null) {
					newsFragment.refresh();
				}
			}
		}

	}

	/**
	 * 刷新未读消息数
	 */
	public void updateUnreadBadge() {
		int count = getUnreadMsgCount();
		if (count > 0) {
			unreadMsgText.setText(String.valueOf(count));
			unreadMsgText.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the badge's layout space.
			unreadMsgText.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 刷新消息点
	 */
	public void updateExplorerBadge(int count) {
		Logger.verbose(TAG, "count   " + count);
		if (count > 0) {
			unreadExplorerText.setText(String.valueOf(count));
			unreadExplorerText.setVisibility(View.VISIBLE);
		} else {
			unreadExplorerText.setVisibility(View.INVISIBLE);
		}
		if (explorerFragment != null) {
			((ExplorerFragment) explorerFragment).setUnreadCount(count);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!isConflict && !accountRemoved) {
			updateUnreadBadge();
			EMChatManager.getInstance().activityResumed();
		}
		fetchNewMessages();
		checkVipStatus();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pending refresh messages are dropped so none run while the activity is paused.
		handler.removeMessages(refreshWhat);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			long time = System.currentTimeMillis();
			Logger.verbose(TAG,
					"onbackpressed    exitTime  " + lastBackPressTime
							+ "   time  " + time + "     "
							+ (time - lastBackPressTime));
			// Two presses within 2000 ms send the app to the background instead of finishing it.
			// Example: presses at 10000 and 11500 differ by 1500, so the second one leaves.
			// lastBackPressTime starts at 0, so the first press always shows the toast.
			if (time - lastBackPressTime > 2000) {
				lastBackPressTime = time;
				ToastUtils.makeToast(activity, "再按一次离开示例应用", Toast.LENGTH_SHORT).show();
			} else {
				MusicPlayerManager.pause();
				moveTaskToBack(true);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private long lastBackPressTime;

	/**
	 * 根据用户名生成联系人，并设置用于排序的首字母
	 */
	ChatUser makeChatUser(String username) {
		ChatUser user = new ChatUser();
		user.setUsername(username);
		String headerName;
		// headerName must be non-empty, because charAt(0) is read below.
		if (!TextUtils.isEmpty(user.getNick())) {
			headerName = user.getNick();
		} else {
			headerName = user.getUsername();
		}
		// The header is the upper-cased first pinyin letter of the first character. The
		// "item_new_friends" entry gets an empty header. A leading digit, or a pinyin initial
		// outside a–z, becomes "#".
		if (username.equals("item_new_friends")) {
			user.setHeader("");
		} else if (Character.isDigit(headerName.charAt(0))) {
			user.setHeader("#");
		} else {
			user.setHeader(HanziToPinyin.getInstance()
					.get(headerName.substring(0, 1)).get(0).target
					.substring(0, 1).toUpperCase());
			char header = user.getHeader().toLowerCase().charAt(0);
			if (header < 'a' || header > 'z') {
				user.setHeader("#");
			}
		}
		return user;
	}

	/**
	 * 联系人变化监听
	 * 
	 */
	 class ContactListener implements EMContactListener {
		final MainActivity mainActivity = MainActivity.this;

		private ContactListener() {
		}

		@Override
		public void onContactAdded(List<String> usernameList) {
			// 保存增加的联系人
			Map<String, ChatUser> localUsers = MTApplication.getInstance()
					.getContactList();
			Map<String, ChatUser> toAddUsers = new HashMap<String, ChatUser>();
			for (String username : usernameList) {
				ChatUser user = makeChatUser(username);
				// 添加好友时可能会回调added方法两次
				if (!localUsers.containsKey(username)) {
					userDao.saveContact(user);
				}
				toAddUsers.put(username, user);
			}
			localUsers.putAll(toAddUsers);
			if (newsFragment != null) {
				newsFragment.refresh();
			}
		}

		@Override
		public void onContactDeleted(List<String> usernameList) {
			// 被删除
			Map<String, ChatUser> localUsers = MTApplication.getInstance()
					.getContactList();
			for (String username : usernameList) {
				// The contact is removed from memory, from the contact table and from its invite
				// messages before the UI task runs.
				localUsers.remove(username);
				userDao.deleteContact(username);
				inviteDao.deleteMessage(username);
			}
			runOnUiThread(new FriendRemovedTask(this, usernameList));

		}

		@Override
		public void onContactInvited(String username, String reason) {

			// 接到邀请的消息，如果不处理(同意或拒绝)，掉线后，服务器会自动再发过来，所以客户端不需要重复提醒
			List<InviteMessage> invites = inviteDao.getMessagesList();
			// Earlier personal invites from this user (those with no group id) are deleted, so
			// only the newest one is kept.
			for (InviteMessage inviteMessage : invites) {
				if (inviteMessage.getGroupId() == null
						&& inviteMessage.getFrom().equals(username)) {
					inviteDao.deleteMessage(username);
				}
			}
			// 自己封装的javabean
			InviteMessage msg = new InviteMessage();
			msg.setFrom(username);
			msg.setTime(System.currentTimeMillis());
			msg.setReason(reason);
			Log.d(TAG, username + "请求加你为好友,reason: " + reason);
			// 设置相应status
			msg.setStatus(InviteMessage.InviteMesageStatus.BEINVITEED);
			notifyNewInviteMessage(msg);
		}

		@Override
		public void onContactAgreed(String username) {
			List<InviteMessage> invites = inviteDao.getMessagesList();
			// If any invite message from this user already exists, no agreement message is added.
			for (InviteMessage inviteMessage : invites) {
				if (inviteMessage.getFrom().equals(username)) {
					return;
				}
			}
			// 自己封装的javabean
			InviteMessage msg = new InviteMessage();
			msg.setFrom(username);
			msg.setTime(System.currentTimeMillis());
			Log.d(TAG, username + "同意了你的好友请求");
			msg.setStatus(InviteMessage.InviteMesageStatus.BEAGREED);
			notifyNewInviteMessage(msg);

		}

		@Override
		public void onContactRefused(String username) {
			Log.d(username, username + "拒绝了你的好友请求");
		}

	}

	/**
	 * 保存邀请等msg
	 */
	private void notifyNewInviteMessage(InviteMessage msg) {
		saveInvite(msg);
		// 提示有新消息
		EMNotifier.getInstance(getApplicationContext()).notifyOnNewMsg();
		if (newsFragment != null) {
			newsFragment.refresh();
		}
	}

	/**
	 * 保存提示新消息
	 */
	private void saveInvite(InviteMessage msg) {
		// 保存msg
		inviteDao.saveMessage(msg);
		// 未读数为0时加1
		ChatUser chatUser = MTApplication.getInstance().getContactList()
				.get("item_new_friends");
		// The count only goes from 0 to 1, so it works as an unread flag and not a tally. An
		// "item_new_friends" entry must be in the contact list.
		if (chatUser.getUnreadMsgCount() == 0)
			chatUser.setUnreadMsgCount(chatUser.getUnreadMsgCount() + 1);
	}

	/**
	 * 连接监听listener
	 * 
	 */
	 class ConnectionListener implements
			EMConnectionListener {
		final MainActivity mainActivity = MainActivity.this;

		private ConnectionListener() {
		}

		@Override
		public void onConnected() {
			runOnUiThread(new ConnectSuccessTask(this));
		}

		@Override
		public void onDisconnected(final int error) {
			runOnUiThread(new ConnectErrorTask(this, error));
		}

	}

	/**
	 * 获取未读消息数
	 */
	public int getUnreadMsgCount() {
		return EMChatManager.getInstance().getUnreadMsgsCount();
	}

	/**
	 * 获取未读申请与通知
	 * 
	 * @return
	 */
	public int getFriendUnreadCount() {
		// This returns 0 when the "item_new_friends" entry is absent.
		if (MTApplication.getInstance().getContactList()
				.get("item_new_friends") != null) {
			return MTApplication.getInstance().getContactList()
					.get("item_new_friends").getUnreadMsgCount();
		}
		return 0;
	}

	public boolean isAccountRemoved() {
		return accountRemoved;
	}

}
