// Stand-in for the EaseMob chat SDK: groups. The stand-in keeps no groups; it only passes group events on.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.List;

public class EMGroupManager {
	private static final EMGroupManager instance = new EMGroupManager();
	private final List<GroupChangeListener> listeners = new ArrayList<GroupChangeListener>();

	public static EMGroupManager getInstance() {
		return instance;
	}

	public void loadAllGroups() {
	}

	public void getGroupsFromServer() throws EaseMobException {
	}

	public void addGroupChangeListener(GroupChangeListener listener) {
		listeners.add(listener);
	}

	public void removeGroupChangeListener(GroupChangeListener listener) {
		listeners.remove(listener);
	}

	/** Test hook: the group was dissolved. */
	public void groupDestroyed(String groupId, String groupName) {
		for (GroupChangeListener listener : new ArrayList<GroupChangeListener>(listeners)) {
			listener.onGroupDestroy(groupId, groupName);
		}
	}
}
