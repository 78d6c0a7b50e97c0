// Stand-in for the EaseMob chat SDK: the contact list and blacklist of each account, in memory.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class EMContactManager {
	private static final EMContactManager instance = new EMContactManager();
	private final HashMap<String, List<String>> contacts = new HashMap<String, List<String>>();
	private final HashMap<String, List<String>> blackLists = new HashMap<String, List<String>>();
	private EMContactListener contactListener;

	public static EMContactManager getInstance() {
		return instance;
	}

	public void setContactListener(EMContactListener contactListener) {
		this.contactListener = contactListener;
	}

	public void removeContactListener() {
		this.contactListener = null;
	}

	private static List<String> of(HashMap<String, List<String>> lists) {
		String user = EMChatManager.getInstance().getCurrentUser();
		if (!lists.containsKey(user)) {
			lists.put(user, new ArrayList<String>());
		}
		return lists.get(user);
	}

	public List<String> getContactUserNames() throws EaseMobException {
		return new ArrayList<String>(of(contacts));
	}

	public List<String> getBlackListUsernamesFromServer() throws EaseMobException {
		return new ArrayList<String>(of(blackLists));
	}

	public void saveBlackList(List<String> blackList) {
		blackLists.put(EMChatManager.getInstance().getCurrentUser(), new ArrayList<String>(blackList));
	}

	/** Test hook: the other account added the logged-in one as a contact. */
	public void contactAdded(String username) {
		of(contacts).add(username);
		if (contactListener != null) {
			contactListener.onContactAdded(Arrays.asList(username));
		}
	}

	/** Test hook: the other account deleted the logged-in one from its contacts. */
	public void contactDeleted(String username) {
		of(contacts).remove(username);
		if (contactListener != null) {
			contactListener.onContactDeleted(Arrays.asList(username));
		}
	}
}
