// Stand-in for the EaseMob chatuidemo helper: starts the chat service and keeps the chat account and contacts.
package com.easemob.chatuidemo;

import android.content.Context;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chatuidemo.db.UserDao;
import com.easemob.chatuidemo.domain.ChatUser;

import java.util.Map;

public class DemoHXSDKHelper {
	private Context appContext;
	private DemoHXSDKModel model;
	private Map<String, ChatUser> contactList;

	public boolean onInit(Context context) {
		appContext = context.getApplicationContext();
		EMChat.getInstance().init(appContext);
		model = new DemoHXSDKModel(appContext);
		return true;
	}

	public DemoHXSDKModel getModel() {
		return model;
	}

	/** The contacts in memory, read from the database the first time. */
	public Map<String, ChatUser> getContactList() {
		if (contactList == null) {
			contactList = new UserDao(appContext).getContactList();
		}
		return contactList;
	}

	public void setContactList(Map<String, ChatUser> contactList) {
		this.contactList = contactList;
	}

	public String getHXId() {
		return model.getHXId();
	}

	public void setHXId(String hxId) {
		model.setHXId(hxId);
	}

	public String getPassword() {
		return model.getPassword();
	}

	public void setPassword(String password) {
		model.setPassword(password);
	}

	public void logout(EMCallBack callback) {
		EMChatManager.getInstance().logout();
		setPassword(null);
		contactList = null;
		// The callback here runs at once and only as a success; the demo helper passes it to the
		// SDK's logout, which can report an error.
		if (callback != null) {
			callback.onSuccess();
		}
	}
}
