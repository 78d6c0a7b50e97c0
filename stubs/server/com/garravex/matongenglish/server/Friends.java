// Stands in for the app's backend: the people lists (online, nearby, followed, teachers), following,
// and the tutoring card between two users that the chat asks for. Seed people are added as accounts.
package com.garravex.matongenglish.server;

import com.garravex.matongenglish.server.Accounts.Account;
import com.garravex.matongenglish.server.ApiServer.Fail;
import com.garravex.matongenglish.server.ApiServer.Request;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

public class Friends {

	/** Seed people: name, gender (0 boy, 1 girl), level, online, teacher, latitude, longitude. */
	static final Object[][] SEED = {
			{ "Lily", 1, 3, true, true, 31.2304, 121.4737 },
			{ "Tom", 0, 5, true, false, 31.2404, 121.4737 },
			{ "Mary", 1, 1, false, false, 39.9042, 116.4074 },
			{ "Jack", 0, 8, false, true, 31.2310, 121.4740 },
	};

	/** Where a person is and whether online. */
	public static class Person {
		public boolean online;
		public double latitude, longitude;
	}

	public final Map<Long, Person> people = new LinkedHashMap<>();
	/** Followed uids by the follower's uid. */
	public final Map<Long, Set<Long>> follows = new HashMap<>();
	/** Tutoring card used by uid on touid, by "uid-touid": its name and when it runs out (ms). */
	public final Map<String, Object[]> cards = new HashMap<>();

	Friends(ApiServer server) {
		Accounts accounts = server.accounts;
		for (Object[] s : SEED) {
			Account a = accounts.add((String) s[0]);
			a.gender = (Integer) s[1];
			a.level = (Integer) s[2];
			Person p = new Person();
			p.online = (Boolean) s[3];
			a.teacher = (Boolean) s[4];
			p.latitude = (Double) s[5];
			p.longitude = (Double) s[6];
			people.put(a.uid, p);
		}
		Map<String, ApiServer.Api> apis = server.apis;
		apis.put("getOnlineList", req -> list(accounts, req, a -> people.containsKey(a.uid) && people.get(a.uid).online, null));
		apis.put("getTeachList", req -> list(accounts, req, a -> a.teacher, null));
		apis.put("getFriendList", req -> {
			Set<Long> mine = follows.getOrDefault(req.user().uid, new LinkedHashSet<>());
			return list(accounts, req, a -> mine.contains(a.uid), null);
		});
		apis.put("getNearList", req -> {
			if (req.get("latitude").isEmpty() || req.get("longitude").isEmpty())
				throw new Fail(400, "未定位");
			double lat = Double.parseDouble(req.get("latitude")), lng = Double.parseDouble(req.get("longitude"));
			return list(accounts, req, a -> people.containsKey(a.uid), a -> distance(lat, lng, people.get(a.uid)));
		});
		apis.put("addFriend", req -> {
			follows.computeIfAbsent(req.user().uid, k -> new LinkedHashSet<>()).add(req.getLong("touid"));
			return null;
		});
		apis.put("delFriend", req -> {
			follows.getOrDefault(req.user().uid, new LinkedHashSet<>()).remove(req.getLong("touid"));
			return null;
		});
		apis.put("getChatCard", req -> {
			long me = req.user().uid, other = req.getLong("uid");
			Object[] card = cards.containsKey(me + "-" + other) ? cards.get(me + "-" + other) : cards.get(other + "-" + me);
			long left = card == null ? 0 : ((Long) card[1] - System.currentTimeMillis()) / 1000;
			Map<String, Object> data = new LinkedHashMap<>();
			data.put("card", left > 0 ? card[0] : "");
			data.put("time", Math.max(left, 0));
			return data;
		});
	}

	/** One page of the accounts that pass, other than the asker, with the gender filter; sorted by distance if given. */
	private List<Map<String, Object>> list(Accounts accounts, Request req, Predicate<Account> pass,
			java.util.function.ToDoubleFunction<Account> distance) throws Fail {
		Account me = req.user();
		String gender = req.get("gender");
		List<Account> found = new ArrayList<>();
		for (Account a : accounts.byUid.values())
			if (a != me && pass.test(a) && (gender.isEmpty() || a.gender == Integer.parseInt(gender)))
				found.add(a);
		if (distance != null)
			found.sort(Comparator.comparingDouble(distance));
		int size = (int) req.getLong("size"), page = Math.max(1, (int) req.getLong("page"));
		List<Map<String, Object>> rows = new ArrayList<>();
		for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
			Account a = found.get(i);
			Map<String, Object> row = new LinkedHashMap<>();
			row.put("uid", a.uid);
			row.put("username", a.username);
			row.put("avatar", a.avatar);
			row.put("gender", a.gender);
			row.put("level", a.level);
			row.put("sign", a.sign);
			row.put("type", a.type);
			row.put("isonline", people.containsKey(a.uid) && people.get(a.uid).online);
			row.put("distance", distance == null ? 0 : Math.round(distance.applyAsDouble(a)));
			rows.add(row);
		}
		return rows;
	}

	/** Great-circle distance in metres. */
	static double distance(double lat, double lng, Person p) {
		double dLat = Math.toRadians(p.latitude - lat), dLng = Math.toRadians(p.longitude - lng);
		double h = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(p.latitude)) * Math.pow(Math.sin(dLng / 2), 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(h));
	}
}
