// Stand-in for the EaseMob chat SDK: a chat message with one body and string/int/boolean attributes.
package com.easemob.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.easemob.exceptions.EaseMobException;

import java.util.HashMap;
import java.util.UUID;

public class EMMessage implements Parcelable {

	/**
	 * This stub has only TXT, CMD and VOICE; the EaseMob SDK's Type also includes IMAGE, VIDEO,
	 * LOCATION and FILE.
	 */
	public enum Type {
		TXT, CMD, VOICE
	}

	public enum ChatType {
		Chat, GroupChat
	}

	public enum Direct {
		SEND, RECEIVE
	}

	public enum Status {
		SUCCESS, FAIL, INPROGRESS, CREATE
	}

	public Direct direct;
	public Status status = Status.CREATE;
	public boolean isAcked;
	public boolean isDelivered;
	Type type;
	ChatType chatType = ChatType.Chat;
	String msgId = UUID.randomUUID().toString();
	String from;
	String to;
	long msgTime = System.currentTimeMillis();
	MessageBody body;
	HashMap<String, Object> attributes = new HashMap<String, Object>();

	EMMessage(Type type, Direct direct) {
		this.type = type;
		this.direct = direct;
	}

	public static EMMessage createSendMessage(Type type) {
		return new EMMessage(type, Direct.SEND);
	}

	/** For tests: a message of another account, handed to EMChatManager.receiveMessage. */
	public static EMMessage createReceiveMessage(Type type) {
		return new EMMessage(type, Direct.RECEIVE);
	}

	public Type getType() {
		return type;
	}

	public ChatType getChatType() {
		return chatType;
	}

	public void setChatType(ChatType chatType) {
		this.chatType = chatType;
	}

	public String getMsgId() {
		return msgId;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getTo() {
		return to;
	}

	/** The receiving account, or the group id of a group message. */
	public void setReceipt(String to) {
		this.to = to;
	}

	public long getMsgTime() {
		return msgTime;
	}

	public void addBody(MessageBody body) {
		this.body = body;
	}

	public MessageBody getBody() {
		return body;
	}

	public void setAttribute(String key, String value) {
		attributes.put(key, value);
	}

	public void setAttribute(String key, int value) {
		attributes.put(key, value);
	}

	public void setAttribute(String key, boolean value) {
		attributes.put(key, value);
	}

	private Object getAttribute(String key, Class<?> type) throws EaseMobException {
		Object value = attributes.get(key);
		if (!type.isInstance(value)) {
			throw new EaseMobException("attribute " + key + " not found");
		}
		return value;
	}

	public String getStringAttribute(String key) throws EaseMobException {
		return (String) getAttribute(key, String.class);
	}

	public String getStringAttribute(String key, String defaultValue) {
		Object value = attributes.get(key);
		return value instanceof String ? (String) value : defaultValue;
	}

	public int getIntAttribute(String key) throws EaseMobException {
		return (Integer) getAttribute(key, Integer.class);
	}

	public boolean getBooleanAttribute(String key) throws EaseMobException {
		return (Boolean) getAttribute(key, Boolean.class);
	}

	@Override
	public String toString() {
		return "msg{from:" + from + ", to:" + to + " body:" + body + "}";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(type.name());
		out.writeString(chatType.name());
		out.writeString(direct.name());
		out.writeString(status.name());
		out.writeString(msgId);
		out.writeString(from);
		out.writeString(to);
		out.writeLong(msgTime);
		out.writeInt(isAcked ? 1 : 0);
		out.writeInt(isDelivered ? 1 : 0);
		out.writeString(body == null ? null : body.content());
		out.writeMap(attributes);
	}

	public static final Parcelable.Creator<EMMessage> CREATOR = new Parcelable.Creator<EMMessage>() {
		@Override
		public EMMessage createFromParcel(Parcel in) {
			EMMessage message = new EMMessage(Type.valueOf(in.readString()), null);
			message.chatType = ChatType.valueOf(in.readString());
			message.direct = Direct.valueOf(in.readString());
			message.status = Status.valueOf(in.readString());
			message.msgId = in.readString();
			message.from = in.readString();
			message.to = in.readString();
			message.msgTime = in.readLong();
			message.isAcked = in.readInt() == 1;
			message.isDelivered = in.readInt() == 1;
			String content = in.readString();
			if (content != null) {
				// Every message that is not TXT, VOICE included, comes back from the parcel with a
				// CmdMessageBody holding the body's content string; the SDK parcels the body
				// object itself and so keeps its type.
				message.body = message.type == Type.TXT ? new TextMessageBody(content) : new CmdMessageBody(content);
			}
			in.readMap(message.attributes, EMMessage.class.getClassLoader());
			return message;
		}

		@Override
		public EMMessage[] newArray(int size) {
			return new EMMessage[size];
		}
	};
}
