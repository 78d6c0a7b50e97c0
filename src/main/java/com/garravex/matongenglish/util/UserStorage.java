/*
 * Makes a user the current MTApplication.currentUser and writes it to the local database.
 */
package com.garravex.matongenglish.util;

import com.garravex.matongenglish.MTApplication;
import com.garravex.matongenglish.domain.User;

/**
 * 保存登录用户到本地数据库,并作为当前用户
 */
public class UserStorage {

	/**
	 * 本地只存一个用户。服务器返回的资料不带登录信息时,沿用当前用户的登录信息。
	 */
	public static void save(User user) {
		User current = MTApplication.currentUser;
		// A profile without an access token for the same uid keeps the current login data; chat
		// credentials are copied only when the new profile has no chat name.
		if (user.getAccess_token() == null && current != null && current.getUid() == user.getUid()) {
			user.setAccess_token(current.getAccess_token());
			user.setOauth_token(current.getOauth_token());
			user.setLogin_type(current.getLogin_type());
			if (user.getChat_name() == null) {
				user.setChat_name(current.getChat_name());
				user.setChat_pwd(current.getChat_pwd());
			}
		}
		// The in-memory user is replaced before the database write, so it changes even if the
		// write fails.
		MTApplication.currentUser = user;
		try {
			MTApplication.getDbHelper().a(User.class);
			MTApplication.getDbHelper().save(user);
		} catch (com.a.a.c.b_2 e) {
			// Database errors are printed and not rethrown.
			e.printStackTrace();
		}
	}
}
