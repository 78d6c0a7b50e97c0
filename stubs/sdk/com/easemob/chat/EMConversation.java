// Stand-in for the EaseMob chat SDK: the messages exchanged with one account or group, kept in memory.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
	private final String username;
	private boolean group;
	int unreadMsgCount;
	private final List<EMMessage> messages = new ArrayList<EMMessage>();

	EMConversation(String username) {
		this.username = username;
	}

	void addMessage(EMMessage message) {
		if (message.chatType == EMMessage.ChatType.GroupChat) {
			group = true;
		}
		messages.add(message);
	}

	/** The other account, or the group id. */
	public String getUserName() {
		return username;
	}

	public boolean isGroup() {
		return group;
	}

	public EMMessage getMessage(String msgId) {
		for (EMMessage message : messages) {
			if (message.msgId.equals(msgId)) {
				return message;
			}
		}
		return null;
	}

	public EMMessage getLastMessage() {
		return messages.isEmpty() ? null : messages.get(messages.size() - 1);
	}

	public List<EMMessage> getAllMessages() {
		return messages;
	}

	public int getUnreadMsgCount() {
		return unreadMsgCount;
	}

	/** Marks all messages read. */
	public void resetUnreadMsgCount() {
		unreadMsgCount = 0;
	}
}
