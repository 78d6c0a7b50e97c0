// Stands in for the app's backend: accounts and tokens (register, log in, profile, VIP state,
// new-message count, invite codes), kept in memory by ApiServer.
package com.garravex.matongenglish.server;

import com.garravex.matongenglish.server.ApiServer.Fail;

import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class Accounts {

	/** The fields that are not transient make up "userinfo". */
	public static class Account {
		public long uid;
		public String username;
		public String avatar;
		public int gender;
		public int level = 1;
		public String sign = "";
		public String province = "0";
		public String city = "0";
		public int type;
		public long vip_exp;
		public int coins;
		public int tcoins;
		public String birthday = "";
		public String subject;
		public String voice;
		public boolean teacher;
		transient String mail, password;
		public transient String chatName, chatPwd;
		transient boolean invited;
		/** Unread notices, as getNewMessage counts them. */
		public transient int newMessages;
		public transient final List<Invite> invites = new ArrayList<>();
	}

	public static class Invite {
		public int ifused;
		public String code;
		public String share_link;
		public String share_img;
	}

	public final Map<Long, Account> byUid = new LinkedHashMap<>();
	public final Map<String, Account> byMail = new HashMap<>();
	public final Map<String, Account> byToken = new HashMap<>();
	final Map<String, Invite> invites = new HashMap<>();
	private final Random random = new Random();
	private long nextUid = 10001;

	Accounts(ApiServer server) {
		Map<String, ApiServer.Api> apis = server.apis;
		apis.put("checkMail", req -> {
			if (byMail.containsKey(req.get("type_uid")))
				throw new Fail(409, "该邮箱已被注册");
			return null;
		});
		apis.put("register", req -> {
			String mail = req.get("type_uid");
			if (mail.isEmpty() || req.get("username").isEmpty())
				throw new Fail(400, "请填写邮箱和昵称");
			if (byMail.containsKey(mail))
				throw new Fail(409, "该邮箱已被注册");
			Account a = new Account();
			a.uid = nextUid++;
			a.mail = mail;
			a.password = req.get("oauth_token");
			a.username = req.get("username");
			a.avatar = req.get("avatar");
			if (!req.get("avatar_data").isEmpty()) {
				a.avatar = "upload/avatar/" + a.uid + ".jpg";
				server.files.put("/" + a.avatar, Base64.getDecoder().decode(req.get("avatar_data")));
			}
			a.chatName = "mt" + a.uid;
			a.chatPwd = token();
			for (int i = 0; i < 3; i++) {
				Invite inv = new Invite();
				do {
					inv.code = String.valueOf(100000 + random.nextInt(900000));
				} while (invites.containsKey(inv.code));
				inv.share_link = "invite?code=" + inv.code;
				inv.share_img = "images/invite.png";
				invites.put(inv.code, inv);
				a.invites.add(inv);
			}
			byUid.put(a.uid, a);
			byMail.put(mail, a);
			return session(a);
		});
		apis.put("login", req -> {
			Account a = byMail.get(req.get("type_uid"));
			if (a == null)
				throw new Fail(404, "该邮箱尚未注册");
			if (!a.password.equals(req.get("oauth_token")))
				throw new Fail(403, "密码错误，请重新输入");
			return session(a);
		});
		apis.put("checkVipStatus", req -> {
			Account a = req.user();
			Map<String, Object> data = new LinkedHashMap<>();
			data.put("is_vip", a.vip_exp > System.currentTimeMillis() / 1000);
			data.put("vip_exp", a.vip_exp);
			return data;
		});
		apis.put("getNewMessage", req -> {
			Map<String, Object> data = new LinkedHashMap<>();
			data.put("count", req.user().newMessages);
			return data;
		});
		apis.put("getMyInviteCode", req -> req.user().invites);
		apis.put("useInviteCode", req -> {
			Account a = req.user();
			Invite inv = invites.get(req.get("code").trim());
			if (a.invited)
				throw new Fail(400, "你已经填写过邀请码");
			if (inv == null || inv.ifused != 0)
				throw new Fail(400, "邀请码无效");
			if (a.invites.contains(inv))
				throw new Fail(400, "不能填写自己的邀请码");
			inv.ifused = 1;
			a.invited = true;
			a.coins += 10;
			for (Account owner : byUid.values())
				if (owner.invites.contains(inv))
					owner.coins += 10;
			Map<String, Object> data = new LinkedHashMap<>();
			data.put("coins", a.coins);
			return data;
		});
	}

	/** A new account with its avatar and chat name (the seed people of other areas). */
	public Account add(String name) {
		Account a = new Account();
		a.uid = nextUid++;
		a.username = name;
		a.avatar = "images/avatar" + a.uid + ".jpg";
		a.chatName = "mt" + a.uid;
		byUid.put(a.uid, a);
		return a;
	}

	/** A new access token for the account, with its user info and chat account. */
	private Map<String, Object> session(Account a) {
		String token = token();
		byToken.put(token, a);
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("access_token", token);
		data.put("userinfo", a);
		data.put("chat_account", chatAccount(a));
		return data;
	}

	private static Map<String, Object> chatAccount(Account a) {
		Map<String, Object> chat = new LinkedHashMap<>();
		chat.put("chat_name", a.chatName);
		chat.put("chat_pwd", a.chatPwd);
		return chat;
	}

	private String token() {
		return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
	}
}
