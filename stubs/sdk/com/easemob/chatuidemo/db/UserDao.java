// Stand-in for the EaseMob chatuidemo helper: the chat contacts in SQLite.
package com.easemob.chatuidemo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.easemob.chatuidemo.domain.ChatUser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserDao {
	static final String TABLE_NAME = "users";
	private final DbOpenHelper dbHelper;

	public UserDao(Context context) {
		dbHelper = DbOpenHelper.getInstance(context);
	}

	private static ContentValues values(ChatUser user) {
		ContentValues values = new ContentValues();
		values.put("username", user.getUsername());
		values.put("nick", user.getNick());
		values.put("header", user.getHeader());
		return values;
	}

	/** Replaces all stored contacts. */
	public void saveContactList(List<ChatUser> contactList) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.delete(TABLE_NAME, null, null);
		for (ChatUser user : contactList) {
			db.replace(TABLE_NAME, null, values(user));
		}
	}

	public void saveContact(ChatUser user) {
		dbHelper.getWritableDatabase().replace(TABLE_NAME, null, values(user));
	}

	public void deleteContact(String username) {
		dbHelper.getWritableDatabase().delete(TABLE_NAME, "username = ?", new String[] { username });
	}

	public Map<String, ChatUser> getContactList() {
		Map<String, ChatUser> users = new HashMap<String, ChatUser>();
		Cursor cursor = dbHelper.getReadableDatabase().query(TABLE_NAME, null, null, null, null, null, null);
		while (cursor.moveToNext()) {
			ChatUser user = new ChatUser();
			user.setUsername(cursor.getString(cursor.getColumnIndex("username")));
			user.setNick(cursor.getString(cursor.getColumnIndex("nick")));
			user.setHeader(cursor.getString(cursor.getColumnIndex("header")));
			users.put(user.getUsername(), user);
		}
		cursor.close();
		return users;
	}
}
