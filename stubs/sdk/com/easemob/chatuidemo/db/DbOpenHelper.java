// Stand-in for the EaseMob chatuidemo helper: the contact and invitation database of the logged-in chat account.
package com.easemob.chatuidemo.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.easemob.chat.EMChatManager;

class DbOpenHelper extends SQLiteOpenHelper {
	private static DbOpenHelper instance;
	private final Context context;

	private DbOpenHelper(Context context, String name) {
		super(context, name, null, 1);
		this.context = context;
	}

	/** One helper for each chat account's database. */
	static synchronized DbOpenHelper getInstance(Context context) {
		String name = EMChatManager.getInstance().getCurrentUser() + "_demo.db";
		if (instance == null || instance.context != context.getApplicationContext() || !name.equals(instance.getDatabaseName())) {
			instance = new DbOpenHelper(context.getApplicationContext(), name);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + UserDao.TABLE_NAME + " (username TEXT PRIMARY KEY, nick TEXT, header TEXT)");
		db.execSQL("CREATE TABLE " + InviteMessgeDao.TABLE_NAME + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " username TEXT, groupid TEXT, time INTEGER, reason TEXT, status TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
