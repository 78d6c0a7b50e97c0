// Stands in for the app's backend: the explorer tab's ad, posts by topic (fid 1 text, 2 image,
// 3 music, 4 daka), replies, likes, deleting, a user's posts and the notices that replies and
// likes leave for a post's author (counted by getNewMessage until read).
package com.garravex.matongenglish.server;

import com.garravex.matongenglish.server.Accounts.Account;
import com.garravex.matongenglish.server.ApiServer.Fail;
import com.garravex.matongenglish.server.ApiServer.Request;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

public class Posts {

	/** Seed posts: author uid, name, fid, subject, song id (music posts, catalogue 1001-1005). */
	static final Object[][] SEED = {
			{ 90001L, "Lily", 1, "Today I learned ten new words.", 0L },
			{ 90002L, "Tom", 2, "My English corner photo", 0L },
			{ 90001L, "Lily", 3, "A song to learn with", 1003L },
			{ 90002L, "Tom", 4, "", 0L },
	};
	/** Titles and artists of the catalogue songs the seed uses. */
	static final Map<Long, String[]> SONGS = Map.of(1003L, new String[] { "Jingle Bells", "James Lord Pierpont" });

	public static class Post {
		public long tid, uid, rid, touid;
		public int fid;
		public String subject, username, avatar = "";
		public List<String> attach = new ArrayList<>();
		public List<Integer> exp_rate = new ArrayList<>();
		public int challenge_num, pk_num;
		public String m_track, m_artist, m_cover;
		public long m_track_id;
		public long create_time = System.currentTimeMillis() / 1000;
		public transient final Set<Long> likers = new HashSet<>();
		public transient final List<Post> replyList = new ArrayList<>();
	}

	public static class Notice {
		public long tid, uid;
		public int fid, categoryid;
		public String title, subject, username, avatar, m_track, m_cover;
		public List<String> attach;
		public long create_time = System.currentTimeMillis() / 1000;
	}

	public final Map<Long, Post> posts = new LinkedHashMap<>();
	/** Notices by the uid they are for, newest first. */
	public final Map<Long, List<Notice>> notices = new LinkedHashMap<>();
	private final Accounts accounts;
	private long nextTid = 1;

	Posts(ApiServer server) {
		accounts = server.accounts;
		for (Object[] s : SEED) {
			Post p = add((Long) s[0], (String) s[1], (Integer) s[2], (String) s[3]);
			if (p.fid == 2)
				p.attach.add("images/post" + p.tid + ".jpg");
			if (p.fid == 4) {
				p.exp_rate.addAll(Arrays.asList(60, 80));
				p.challenge_num = 3;
				p.pk_num = 1;
			}
			setSong(p, (Long) s[4]);
		}
		reply(posts.get(1L), 90002L, "Tom", "", "Keep going!");
		Map<String, ApiServer.Api> apis = server.apis;
		apis.put("getAds", req -> {
			req.user();
			Map<String, Object> ad = new LinkedHashMap<>();
			ad.put("img", "images/ad" + req.get("tab") + ".jpg");
			ad.put("name", "英语角活动");
			ad.put("link_url", "http://api.app.example/mobile/ad?tab=" + req.get("tab"));
			ad.put("pos_id", Integer.parseInt(req.get("tab")));
			return ad;
		});
		apis.put("getThreadList", req -> page(req, p -> p.fid == req.getLong("fid")));
		apis.put("getDakaList", req -> page(req, p -> p.fid == 4));
		apis.put("getMyThreadList", req -> {
			long uid = req.params.containsKey("uid") ? req.getLong("uid") : req.user().uid;
			return page(req, p -> p.uid == uid);
		});
		apis.put("getThreadDetail", req -> {
			Account me = req.user();
			Post p = post(req);
			Map<String, Object> data = new LinkedHashMap<>();
			data.put("thread", view(p, me.uid));
			List<Object> replies = new ArrayList<>();
			for (Post r : p.replyList)
				replies.add(view(r, me.uid));
			data.put("replies", replies);
			return data;
		});
		apis.put("replyThread", req -> {
			Account me = req.user();
			Post p = post(req);
			Post r = reply(p, me.uid, me.username, me.avatar, req.get("subject"));
			r.rid = req.getLong("rid");
			r.touid = req.getLong("touid");
			if (req.getLong("m_track_id") > 0) {
				r.m_track_id = req.getLong("m_track_id");
				r.m_track = req.get("m_track");
				r.m_artist = req.get("m_artist");
				r.m_cover = req.get("m_cover");
			}
			if (r.subject.isEmpty() && r.m_track == null) {
				p.replyList.remove(r);
				throw new Fail(400, "请输入内容");
			}
			notice(r.rid > 0 ? r.touid : p.uid, me, p, r.rid > 0 ? 5 : 2, r.subject);
			return view(r, me.uid);
		});
		apis.put("addOrCancelLikeLog", req -> {
			Account me = req.user();
			Post p = post(req);
			Map<String, Object> data = new LinkedHashMap<>();
			if (p.likers.remove(me.uid)) {
				data.put("status", 0);
			} else {
				p.likers.add(me.uid);
				notice(p.uid, me, p, 1, "");
				data.put("status", 1);
			}
			data.put("likes", p.likers.size());
			return data;
		});
		apis.put("delThread", req -> {
			Account me = req.user();
			Post p = post(req);
			if (p.uid != me.uid)
				throw new Fail(403, "只能删除自己的帖子");
			posts.remove(p.tid);
			return null;
		});
		apis.put("getMyMessageList", req -> {
			Account me = req.user();
			me.newMessages = 0;
			List<Notice> mine = notices.getOrDefault(me.uid, new ArrayList<>());
			int size = (int) Math.max(1, req.getLong("size")), from = (int) Math.max(0, req.getLong("page") - 1) * size;
			return mine.subList(Math.min(from, mine.size()), Math.min(from + size, mine.size()));
		});
	}

	/** A new post of the given author, newest first in the lists. */
	public Post add(long uid, String username, int fid, String subject) {
		Post p = new Post();
		p.tid = nextTid++;
		p.uid = uid;
		p.username = username;
		p.fid = fid;
		p.subject = subject;
		posts.put(p.tid, p);
		return p;
	}

	/** A new reply to post p. */
	public Post reply(Post p, long uid, String username, String avatar, String subject) {
		Post r = new Post();
		r.tid = nextTid++;
		r.uid = uid;
		r.username = username;
		r.avatar = avatar;
		r.fid = p.fid;
		r.subject = subject;
		p.replyList.add(r);
		return r;
	}

	/** Attaches catalogue song id (0: none) to a post. */
	public void setSong(Post p, long songId) {
		if (songId == 0)
			return;
		p.m_track_id = songId;
		p.m_track = SONGS.get(songId)[0];
		p.m_artist = SONGS.get(songId)[1];
		p.m_cover = "http://music.example/cover/" + songId + ".jpg";
	}

	/** Leaves a notice for uid (not for one's own acts) and counts it as unread. */
	public void notice(long uid, Account from, Post p, int categoryid, String title) {
		if (uid == from.uid)
			return;
		Notice n = new Notice();
		n.tid = p.tid;
		n.fid = p.fid;
		n.uid = from.uid;
		n.categoryid = categoryid;
		n.title = title;
		n.subject = p.subject;
		n.username = from.username;
		n.avatar = from.avatar;
		n.attach = p.attach;
		n.m_track = p.m_track;
		n.m_cover = p.m_cover;
		notices.computeIfAbsent(uid, k -> new ArrayList<>()).add(0, n);
		Account to = accounts.byUid.get(uid);
		if (to != null)
			to.newMessages++;
	}

	private Post post(Request req) throws Fail {
		Post p = posts.get(req.getLong("tid"));
		if (p == null)
			throw new Fail(404, "帖子不存在");
		return p;
	}

	/** One page (page from 1, size) of the posts that match, newest first, as the user sees them. */
	private List<Object> page(Request req, Predicate<Post> match) throws Fail {
		long me = req.user().uid;
		List<Post> all = new ArrayList<>();
		for (Post p : posts.values())
			if (match.test(p))
				all.add(0, p);
		int size = (int) Math.max(1, req.getLong("size")), from = (int) Math.max(0, req.getLong("page") - 1) * size;
		List<Object> rows = new ArrayList<>();
		for (Post p : all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())))
			rows.add(view(p, me));
		return rows;
	}

	/** The post with its counts and whether the viewer likes it. */
	private static JsonObject view(Post p, long viewer) {
		JsonObject o = ApiServer.GSON.toJsonTree(p).getAsJsonObject();
		o.addProperty("replies", p.replyList.size());
		o.addProperty("likes", p.likers.size());
		o.addProperty("is_like", p.likers.contains(viewer) ? 1 : 0);
		return o;
	}
}
