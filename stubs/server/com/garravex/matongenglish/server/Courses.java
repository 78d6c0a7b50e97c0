// Stands in for the app's backend for courses: the course list, a course's missions, each user's
// progress, the mission and PK zips (built at request time from the seed file courses/courses.json),
// the challenge result and the PK.
package com.garravex.matongenglish.server;

import com.garravex.matongenglish.server.Accounts.Account;
import com.garravex.matongenglish.server.ApiServer.Fail;
import com.garravex.matongenglish.server.ApiServer.Request;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class Courses {
	/** A challenge passes with an average score of at least this. */
	static final int PASS_SCORE = 60;
	/** Beans given per mission of a run of passed challenges. */
	static final int STREAK_PRIZE = 5;

	static class Sentence {
		long sentence_id;
		String en_name, cn_name;
		int duration, gender;
	}

	static class Mission {
		long mission_id;
		String cn_name, en_name;
		List<Long> sentences;
	}

	static class Course {
		long cid;
		String name, cover;
		int exp;
		List<Mission> missions;
	}

	static class Pk {
		long mid;
		List<Long> sentences;
	}

	static class Seed {
		List<Sentence> sentences;
		List<Course> courses;
		Pk pk;
	}

	final Seed seed;
	/** Passed missions (mission id -> 1) by user id. */
	public final Map<Long, Map<Long, Integer>> passed = new HashMap<>();
	/** Challenges passed in a row, by user id. */
	final Map<Long, Integer> streak = new HashMap<>();
	/** The last PK's challengers and average, by user id. */
	final Map<Long, List<Account>> pkChallengers = new HashMap<>();
	final Map<Long, Integer> pkAverage = new HashMap<>();

	Courses(ApiServer server) {
		try {
			seed = ApiServer.GSON.fromJson(new String(Files.readAllBytes(Paths.get(
					"stubs/server/com/garravex/matongenglish/server/courses/courses.json")), StandardCharsets.UTF_8), Seed.class);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		Map<String, ApiServer.Api> apis = server.apis;
		apis.put("getAllCourse", req -> {
			Account a = req.user();
			int size = (int) req.getLong("size"), page = (int) req.getLong("page");
			List<Object> list = new ArrayList<>();
			for (int i = (page - 1) * size; i < Math.min(page * size, seed.courses.size()); i++)
				list.add(course(a, seed.courses.get(i)));
			return list;
		});
		apis.put("getCourseDetail", req -> {
			Course c = course(req.getLong("cid"));
			Map<String, Object> data = course(req.user(), c);
			List<Object> missions = new ArrayList<>();
			for (int i = 0; i < c.missions.size(); i++) {
				Map<String, Object> m = new LinkedHashMap<>();
				m.put("mission_id", c.missions.get(i).mission_id);
				m.put("cid", c.cid);
				m.put("cn_name", c.missions.get(i).cn_name);
				m.put("en_name", c.missions.get(i).en_name);
				m.put("plist", "mission/" + c.missions.get(i).mission_id + ".zip");
				m.put("sort", i + 1);
				missions.add(m);
			}
			data.put("mission_list", missions);
			return data;
		});
		apis.put("getMissionProcess", req -> {
			Map<Long, Integer> mine = passed(req.user());
			Map<String, Integer> data = new LinkedHashMap<>();
			for (Mission m : course(req.getLong("cid")).missions)
				data.put(String.valueOf(m.mission_id), mine.getOrDefault(m.mission_id, 0));
			return data;
		});
		apis.put("challengeMission", req -> challenge(server.me, req.user(), req));
		apis.put("getPkData", req -> {
			Account a = req.user();
			List<Account> challengers = new ArrayList<>();
			for (Account o : server.accounts.byUid.values())
				if (o != a && challengers.size() < 3)
					challengers.add(o);
			pkChallengers.put(a.uid, challengers);
			Map<String, Object> data = new LinkedHashMap<>();
			data.put("mid", seed.pk.mid);
			data.put("dat", "pk/" + seed.pk.mid + ".zip");
			data.put("challengers", challengers);
			return data;
		});
		apis.put("getPkEndData", req -> {
			Account a = req.user();
			int sum = 0, n = 0;
			for (; req.params.containsKey("score[" + n + "]"); n++)
				sum += Integer.parseInt(req.get("score[" + n + "]"));
			int average = n == 0 ? 0 : sum / n;
			pkAverage.put(a.uid, average);
			int beaten = 0;
			for (Account o : pkChallengers.getOrDefault(a.uid, new ArrayList<>()))
				if (pkAverage.getOrDefault(o.uid, 0) < average)
					beaten++;
			Map<String, Object> data = new LinkedHashMap<>();
			data.put("average", average);
			data.put("des", "你击败了" + beaten + "位挑战者");
			data.put("share_link", "share/pk?uid=" + a.uid);
			data.put("share_img", "images/share_pk.png");
			return data;
		});
		server.made.put("/mission/", name -> {
			for (Course c : seed.courses)
				for (Mission m : c.missions)
					if (name.equals(m.mission_id + ".zip"))
						return zip(m.sentences);
			return null;
		});
		server.made.put("/pk/", name -> name.equals(seed.pk.mid + ".zip") ? zip(seed.pk.sentences) : null);
	}

	/** Averages the sentences' scores; a pass adds to the user's run (a first pass also its experience), a failure ends it. */
	private Map<String, Object> challenge(Me me, Account a, Request req) throws Fail {
		Course c = course(req.getLong("cid"));
		Mission m = null;
		for (Mission each : c.missions)
			if (each.mission_id == req.getLong("mid"))
				m = each;
		if (m == null)
			throw new Fail(404, "关卡不存在");
		int sum = 0;
		for (long sid : m.sentences) {
			if (!req.params.containsKey("score[" + sid + "]"))
				throw new Fail(400, "成绩不完整");
			sum += Integer.parseInt(req.get("score[" + sid + "]"));
		}
		int score = sum / m.sentences.size();
		boolean pass = score >= PASS_SCORE;
		int run = pass ? streak.getOrDefault(a.uid, 0) + 1 : 0;
		streak.put(a.uid, run);
		boolean first = pass && passed(a).put(m.mission_id, 1) == null;
		a.coins += run * STREAK_PRIZE;
		int exps = first ? c.exp / c.missions.size() : 0;
		me.gain(a, exps);
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("is_pass", pass ? 1 : 2);
		data.put("score", score);
		data.put("con_num", run);
		data.put("con_prize", run * STREAK_PRIZE);
		data.put("exps", exps);
		data.put("coins", run * STREAK_PRIZE);
		data.put("share_link", "share/mission?mid=" + m.mission_id + "&uid=" + a.uid);
		data.put("share_img", "images/share_mission.png");
		return data;
	}

	/** The courses in which the user passed a mission. */
	List<Map<String, Object>> passedCourses(Account a) {
		List<Map<String, Object>> list = new ArrayList<>();
		for (Course c : seed.courses)
			for (Mission m : c.missions)
				if (passed(a).containsKey(m.mission_id)) {
					list.add(course(a, c));
					break;
				}
		return list;
	}

	private Map<Long, Integer> passed(Account a) {
		return passed.computeIfAbsent(a.uid, k -> new HashMap<>());
	}

	private Course course(long cid) throws Fail {
		for (Course c : seed.courses)
			if (c.cid == cid)
				return c;
		throw new Fail(404, "课程不存在");
	}

	/** The course's fields, with the user's progress in percent of its missions passed. */
	private Map<String, Object> course(Account a, Course c) {
		int done = 0;
		for (Mission m : c.missions)
			done += passed(a).getOrDefault(m.mission_id, 0);
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("cid", c.cid);
		data.put("name", c.name);
		data.put("cover", c.cover);
		data.put("exp", c.exp);
		data.put("mission_num", c.missions.size());
		data.put("progress", done * 100 / c.missions.size());
		return data;
	}

	/** A mission's zip: mission_sentence.json ({"RECORDS":[...]}), the sentence file and audio placeholders. */
	private byte[] zip(List<Long> ids) {
		List<Sentence> records = new ArrayList<>();
		StringBuilder dat = new StringBuilder();
		for (long id : ids)
			for (Sentence s : seed.sentences)
				if (s.sentence_id == id) {
					records.add(s);
					dat.append(s.en_name).append('\n');
				}
		Map<String, Object> json = new LinkedHashMap<>();
		json.put("RECORDS", records);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			add(zip, "mission_sentence.json", ApiServer.GSON.toJson(json));
			add(zip, "mission_sentence.dat", dat.toString());
			for (Sentence s : records)
				add(zip, s.sentence_id + ".mp3", "audio placeholder: " + s.en_name);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return bytes.toByteArray();
	}

	private static void add(ZipOutputStream zip, String name, String content) throws IOException {
		zip.putNextEntry(new ZipEntry(name));
		zip.write(content.getBytes(StandardCharsets.UTF_8));
		zip.closeEntry();
	}
}
