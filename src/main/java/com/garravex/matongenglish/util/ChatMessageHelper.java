/*
 * Adds nine string attributes to an outgoing chat message, four about the sender and five about
 * the receiver, with the sender always being MTApplication.currentUser. Null avatars become empty
 * strings, and the numeric uid and level are converted with String.valueOf, e.g. level 7 becomes
 * "7".
 */
package com.garravex.matongenglish.util;

import com.easemob.chat.EMMessage;
import com.garravex.matongenglish.MTApplication;
import com.garravex.matongenglish.domain.User;

public class ChatMessageHelper {

	/**
	 * 消息中带上发送者(当前用户)和接收者的资料,会话列表据此显示对方
	 */
	public static void attachUserAttributes(EMMessage message, User receiver) {
		// currentUser has to be set before calling, and the receiver has to be non-null.
		User sender = MTApplication.currentUser;
		message.setAttribute("APP_MT_CHAT_MSG_SENDER_USERNAME", sender.getUsername());
		message.setAttribute("APP_MT_CHAT_MSG_SENDER_USERHEADER", sender.getAvatar() == null ? "" : sender.getAvatar());
		message.setAttribute("APP_MT_CHAT_MSG_SENDER_USER_MT_ID", String.valueOf(sender.getUid()));
		message.setAttribute("APP_MT_CHAT_MSG_SENDER_USERLEVEL", String.valueOf(sender.getLevel()));
		message.setAttribute("APP_MT_CHAT_MSG_RECEIVER_USERCHATNAME", receiver.getChat_name());
		message.setAttribute("APP_MT_CHAT_MSG_RECEIVER_USERNAME", receiver.getUsername());
		message.setAttribute("APP_MT_CHAT_MSG_RECEIVER_USERHEADER", receiver.getAvatar() == null ? "" : receiver.getAvatar());
		message.setAttribute("APP_MT_CHAT_MSG_RECEIVER_USER_MT_ID", String.valueOf(receiver.getUid()));
		message.setAttribute("APP_MT_CHAT_MSG_RECEIVER_USERLEVEL", String.valueOf(receiver.getLevel()));
	}
}
