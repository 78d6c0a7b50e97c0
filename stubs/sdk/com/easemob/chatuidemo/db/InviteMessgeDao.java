// Stand-in for the EaseMob chatuidemo helper: friend invitations and answers in SQLite.
package com.easemob.chatuidemo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.easemob.chatuidemo.domain.InviteMessage;

import java.util.ArrayList;
import java.util.List;

public class InviteMessgeDao {
	static final String TABLE_NAME = "new_friends_msgs";
	private final DbOpenHelper dbHelper;

	public InviteMessgeDao(Context context) {
		dbHelper = DbOpenHelper.getInstance(context);
	}

	public void saveMessage(InviteMessage message) {
		ContentValues values = new ContentValues();
		values.put("username", message.getFrom());
		values.put("groupid", message.getGroupId());
		values.put("time", message.getTime());
		values.put("reason", message.getReason());
		values.put("status", message.getStatus().name());
		dbHelper.getWritableDatabase().insert(TABLE_NAME, null, values);
	}

	/** Newest first. */
	public List<InviteMessage> getMessagesList() {
		List<InviteMessage> messages = new ArrayList<InviteMessage>();
		Cursor cursor = dbHelper.getReadableDatabase().query(TABLE_NAME, null, null, null, null, null, "id DESC");
		while (cursor.moveToNext()) {
			InviteMessage message = new InviteMessage();
			message.setFrom(cursor.getString(cursor.getColumnIndex("username")));
			message.setGroupId(cursor.getString(cursor.getColumnIndex("groupid")));
			message.setTime(cursor.getLong(cursor.getColumnIndex("time")));
			message.setReason(cursor.getString(cursor.getColumnIndex("reason")));
			message.setStatus(InviteMessage.InviteMesageStatus.valueOf(cursor.getString(cursor.getColumnIndex("status"))));
			messages.add(message);
		}
		cursor.close();
		return messages;
	}

	public void deleteMessage(String from) {
		dbHelper.getWritableDatabase().delete(TABLE_NAME, "username = ?", new String[] { from });
	}
}
