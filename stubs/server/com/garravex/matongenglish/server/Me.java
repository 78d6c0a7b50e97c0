// Stands in for the app's backend "me" area: profiles (photos, courses, chat account, follow state),
// daily check-in with its streak and 豆豆, following, the newest posts, growth, profile saving,
// photo and voice upload, photo deletion, logout.
package com.garravex.matongenglish.server;

import com.garravex.matongenglish.server.Accounts.Account;
import com.garravex.matongenglish.server.ApiServer.Fail;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Me {

	/** Privileges by level (index = level - 1), named as the app's domain.Mapping knows them, with their descriptions. */
	static final String[][] PRIVILEGES = { { "ChatWithPeople", "和语伴聊天" }, { "ViewOnlinePeople", "查看在线语伴" },
			{ "ViewNearPeople", "查看附近的人" }, { "ViewOnlineTeacher", "查看在线鲜师" }, { "InviteFriend", "邀请好友" },
			{ "ViewPeopleBySex", "按性别筛选" }, { "JoinActivity", "参加活动" }, { "ChallengePeople", "发起口语PK" },
			{ "BuyCardDiscount", "购卡优惠" }, { "ViewVisior", "查看访客" }, { "BirthdayGift", "生日礼物" },
			{ "AttentionNoLimit", "关注不限人数" } };

	public static class Photo {
		public long id;
		public String filepath;
	}

	public final Map<Long, List<Photo>> photos = new HashMap<>();
	final Map<Long, LocalDate> lastCheckin = new HashMap<>();
	final Map<Long, Integer> streak = new HashMap<>();
	public final Map<Long, Integer> exp = new HashMap<>();
	final Map<Long, Integer> levelSeen = new HashMap<>();
	private long nextPhoto = 1;

	Me(ApiServer server) {
		Map<String, ApiServer.Api> apis = server.apis;
		Accounts accounts = server.accounts;
		apis.put("getHisProfile", req -> {
			Account me = req.user();
			Account a = accounts.byUid.get(req.getLong("uid"));
			if (a == null)
				throw new Fail(404, "用户不存在");
			JsonObject info = ApiServer.GSON.toJsonTree(a).getAsJsonObject();
			info.addProperty("myFriend", server.friends.follows.getOrDefault(me.uid, new HashSet<>()).contains(a.uid));
			Object[] card = server.friends.cards.get(me.uid + "-" + a.uid);
			info.addProperty("myTutor", card != null && (Long) card[1] > System.currentTimeMillis());
			Map<String, Object> chat = new LinkedHashMap<>();
			chat.put("chat_name", a.chatName);
			if (a == me)
				chat.put("chat_pwd", a.chatPwd);
			Map<String, Object> data = new LinkedHashMap<>();
			data.put("userinfo", info);
			data.put("photolist", photos.getOrDefault(a.uid, new ArrayList<>()));
			data.put("course", server.courses.passedCourses(a));
			if (a.chatName != null) // no chat_account for a user who has no chat account
				data.put("chat_account", chat);
			return data;
		});
		apis.put("judgeUserCheckin", req -> checkin(req.user(), false));
		apis.put("userCheckin", req -> checkin(req.user(), true));
		apis.put("getGrowth", req -> {
			Account a = req.user();
			int e = exp.getOrDefault(a.uid, 0), level = a.level;
			List<String> privilege = new ArrayList<>(), des = new ArrayList<>();
			for (int i = 0; i < Math.min(level, PRIVILEGES.length); i++) {
				privilege.add(PRIVILEGES[i][0]);
				des.add(PRIVILEGES[i][1]);
			}
			Map<String, Object> data = new LinkedHashMap<>();
			data.put("level", level);
			data.put("exp", e);
			data.put("fullexp", level * 100);
			data.put("privilege", privilege);
			data.put("des", des);
			data.put("new", String.valueOf(levelSeen.getOrDefault(a.uid, 1) < level));
			levelSeen.put(a.uid, level);
			return data;
		});
		apis.put("updateProfile", req -> {
			Account a = req.user();
			if (req.get("username").trim().isEmpty())
				throw new Fail(400, "名字不能为空");
			a.username = req.get("username");
			a.gender = (int) req.getLong("gender");
			a.birthday = req.get("birthday");
			a.sign = req.get("sign");
			a.province = req.get("province");
			a.city = req.get("city");
			return null;
		});
		apis.put("uploadPhoto", req -> {
			Account a = req.user();
			if (!req.files.containsKey("file"))
				throw new Fail(400, "没有上传文件");
			Photo p = new Photo();
			p.id = nextPhoto++;
			p.filepath = "upload/photo/" + a.uid + "_" + p.id + ".jpg";
			// the file, also under each sized name that the app asks for
			for (String size : new String[] { "_", "_small_", "_middle_", "_big_" })
				server.files.put("/" + p.filepath.replace("_", size), req.files.get("file"));
			long type = req.getLong("type");
			if (type == 2)
				photos.computeIfAbsent(a.uid, k -> new ArrayList<>()).add(p);
			else if (type == 4)
				a.avatar = p.filepath;
			else
				a.subject = p.filepath;
			return p;
		});
		apis.put("delPhoto", req -> {
			Account a = req.user();
			if (!photos.getOrDefault(a.uid, new ArrayList<>()).removeIf(p -> p.filepath.equals(req.get("filepath"))))
				throw new Fail(404, "照片不存在");
			return null;
		});
		apis.put("uploadVoice", req -> {
			Account a = req.user();
			if (!req.files.containsKey("file"))
				throw new Fail(400, "没有上传文件");
			a.voice = "upload/voice/" + a.uid + "_" + nextPhoto++ + ".amr";
			server.files.put("/" + a.voice, req.files.get("file"));
			return null;
		});
		apis.put("logout", req -> {
			accounts.byToken.remove(req.get("access_token"));
			return null;
		});
	}

	/** Adds experience; the account's level follows it (a level per 100). */
	public void gain(Account a, int n) {
		a.level = 1 + exp.merge(a.uid, n, Integer::sum) / 100;
	}

	/** The n-th day of a streak gives n 豆豆, at most 7. */
	static int reward(int day) {
		return Math.min(day, 7);
	}

	/** Today's state (judge), or today's check-in, refused when already done today. */
	private Map<String, Object> checkin(Account a, boolean doIt) throws Fail {
		LocalDate today = LocalDate.now(), last = lastCheckin.get(a.uid);
		boolean done = today.equals(last);
		int days = done || today.minusDays(1).equals(last) ? streak.getOrDefault(a.uid, 0) : 0;
		if (doIt) {
			if (done)
				throw new Fail(400, "今天已经签到过了");
			days++;
			a.coins += reward(days);
			gain(a, 10);
			lastCheckin.put(a.uid, today);
			streak.put(a.uid, days);
			done = true;
		}
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("ischeckin", done ? 1 : 0);
		data.put("continue_num", days);
		data.put("coins", reward(days + 1));
		return data;
	}
}
