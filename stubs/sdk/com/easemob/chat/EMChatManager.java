// Stand-in for the EaseMob chat SDK: an in-process chat service. It logs in any non-empty account,
// keeps each account's conversations in memory, sends at once (delivered; read when the other account
// reads it) and broadcasts new, ack, delivery and cmd messages as ordered broadcasts with the extras
// "msgid", "from", "message".
package com.easemob.chat;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

public class EMChatManager {
	private static final EMChatManager instance = new EMChatManager();
	private final HashMap<String, Hashtable<String, EMConversation>> accounts = new HashMap<String, Hashtable<String, EMConversation>>();
	private final List<EMConnectionListener> connectionListeners = new ArrayList<EMConnectionListener>();
	private final EMChatOptions chatOptions = new EMChatOptions();
	private String currentUser;

	public static EMChatManager getInstance() {
		return instance;
	}

	/**
	 * Accepts any non-empty pair. Throws when EMChat was not initialised. The result is called
	 * back later, from the main looper, as the SDK answers from its own thread.
	 */
	public void login(String username, String password, final EMCallBack callback) {
		if (EMChat.getInstance().appContext == null) {
			throw new IllegalStateException("EMChat is not initialised");
		}
		final boolean valid = !TextUtils.isEmpty(username) && !TextUtils.isEmpty(password);
		if (valid) {
			currentUser = username;
			for (EMConnectionListener listener : new ArrayList<EMConnectionListener>(connectionListeners)) {
				listener.onConnected();
			}
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (valid) {
					callback.onSuccess();
				} else {
					callback.onError(EMError.INVALID_PASSWORD_USERNAME, "用户名或密码错误");
				}
			}
		});
	}

	public void logout() {
		currentUser = null;
	}

	public String getCurrentUser() {
		return currentUser;
	}

	public boolean updateCurrentUserNick(String nick) {
		return currentUser != null;
	}

	/** Conversations live in memory; there is nothing to load. */
	public void loadAllConversations() {
	}

	private String action(String name) {
		return "easemob." + name + "." + EMChat.getInstance().appContext.getPackageName();
	}

	public String getNewMessageBroadcastAction() {
		return action("newmsg");
	}

	public String getAckMessageBroadcastAction() {
		return action("ackmsg");
	}

	public String getDeliveryAckMessageBroadcastAction() {
		return action("deliverymsg");
	}

	public String getCmdMessageBroadcastAction() {
		return action("cmdmsg");
	}

	public EMChatOptions getChatOptions() {
		return chatOptions;
	}

	public void addConnectionListener(EMConnectionListener listener) {
		connectionListeners.add(listener);
	}

	public void removeConnectionListener(EMConnectionListener listener) {
		connectionListeners.remove(listener);
	}

	public void activityResumed() {
	}

	/** The conversations of the logged-in account. */
	public Hashtable<String, EMConversation> getAllConversations() {
		Hashtable<String, EMConversation> conversations = accounts.get(currentUser);
		if (conversations == null) {
			conversations = new Hashtable<String, EMConversation>();
			accounts.put(currentUser, conversations);
		}
		return conversations;
	}

	/** Creates the conversation when there is none yet. */
	public EMConversation getConversation(String username) {
		EMConversation conversation = getAllConversations().get(username);
		if (conversation == null) {
			conversation = new EMConversation(username);
			getAllConversations().put(username, conversation);
		}
		return conversation;
	}

	public boolean deleteConversation(String username, boolean isGroup) {
		return getAllConversations().remove(username) != null;
	}

	public EMMessage getMessage(String msgId) {
		for (EMConversation conversation : getAllConversations().values()) {
			EMMessage message = conversation.getMessage(msgId);
			if (message != null) {
				return message;
			}
		}
		return null;
	}

	public int getUnreadMsgsCount() {
		int count = 0;
		for (EMConversation conversation : getAllConversations().values()) {
			count += conversation.getUnreadMsgCount();
		}
		return count;
	}

	/**
	 * Stores the message in the conversation with its receiver (cmd messages are not stored),
	 * marks it sent and delivered, calls back and broadcasts the delivery.
	 */
	public void sendMessage(EMMessage message, EMCallBack callback) {
		message.from = currentUser;
		message.direct = EMMessage.Direct.SEND;
		if (message.type != EMMessage.Type.CMD) {
			getConversation(message.to).addMessage(message);
		}
		message.status = EMMessage.Status.SUCCESS;
		message.isDelivered = true;
		if (callback != null) {
			callback.onSuccess();
		}
		if (message.type != EMMessage.Type.CMD && message.chatType == EMMessage.ChatType.Chat) {
			broadcast(new Intent(getDeliveryAckMessageBroadcastAction()), message);
		}
	}

	private void broadcast(Intent intent, EMMessage message) {
		intent.putExtra("msgid", message.msgId);
		intent.putExtra("from", message.direct == EMMessage.Direct.SEND ? message.to : message.from);
		EMChat.getInstance().appContext.sendOrderedBroadcast(intent, null);
	}

	/**
	 * Test hook: delivers a message that another account sent to the logged-in one (set its
	 * from, its body and, for a group, the group id as receipt). A cmd message is broadcast with
	 * the "message" extra; any other is stored as unread and the new-message intent is broadcast.
	 */
	public void receiveMessage(EMMessage message) {
		message.direct = EMMessage.Direct.RECEIVE;
		message.status = EMMessage.Status.SUCCESS;
		if (message.to == null) {
			message.to = currentUser;
		}
		if (message.type == EMMessage.Type.CMD) {
			broadcast(new Intent(getCmdMessageBroadcastAction()).putExtra("message", message), message);
		} else {
			EMConversation conversation = getConversation(message.chatType == EMMessage.ChatType.GroupChat ? message.to : message.from);
			conversation.addMessage(message);
			conversation.unreadMsgCount++;
			broadcast(new Intent(getNewMessageBroadcastAction()).putExtra("type", message.type.ordinal()), message);
		}
	}

	/**
	 * Test hook: the other account read its conversation with the logged-in one: each message
	 * sent to it and not read yet is marked acked and its read ack is broadcast.
	 */
	public void receiveReadAck(String username) {
		for (EMMessage message : getConversation(username).getAllMessages()) {
			if (message.direct == EMMessage.Direct.SEND && !message.isAcked) {
				message.isAcked = true;
				broadcast(new Intent(getAckMessageBroadcastAction()), message);
			}
		}
	}

	/** Test hook: reports a lost connection, e.g. EMError.CONNECTION_CONFLICT (logged in elsewhere). */
	public void reportDisconnected(int error) {
		for (EMConnectionListener listener : new ArrayList<EMConnectionListener>(connectionListeners)) {
			listener.onDisconnected(error);
		}
	}
}
