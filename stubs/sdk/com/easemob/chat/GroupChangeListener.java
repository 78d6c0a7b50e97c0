// Stand-in for the EaseMob chat SDK: group events (for ChatActivity's group callback).
package com.easemob.chat;

public interface GroupChangeListener {

	void onUserRemoved(String groupId, String groupName);

	void onGroupDestroy(String groupId, String groupName);
}
