/*
 * Serializable holder for one post: author id, name and avatar, subject, an attachment list,
 * several counters, four music-track fields and a creation time. Every field has a getter, but
 * only likes, is_like and expandable have setters, so those three are the only values that can
 * change on an existing object; the others keep whatever the loaded data gave them.
 */
package com.garravex.matongenglish.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 帖子. fid: 1文字 2图片 3音乐 4打卡; create_time为秒
 */
public class Tiezi implements Serializable {
	private long tid;
	private long uid;
	private int fid;
	private String subject;
	private String username;
	private String avatar;
	private List<String> attach;
	private List<Integer> exp_rate;
	private int challenge_num;
	private int pk_num;
	private int replies;
	private int likes;
	/**
	 * An int flag rather than a boolean; the count in likes is not derived from it, so each has
	 * its own setter and both have to be changed to stay in step.
	 */
	private int is_like;
	private int expandable;
	private String m_artist;
	private String m_track;
	private long m_track_id;
	private String m_cover;
	private long create_time;

	public long getTid() {
		return tid;
	}

	public long getUid() {
		return uid;
	}

	public int getFid() {
		return fid;
	}

	public String getSubject() {
		return subject;
	}

	public String getUsername() {
		return username;
	}

	public String getAvatar() {
		return avatar;
	}

	public List<String> getAttach() {
		return attach;
	}

	public List<Integer> getExp_rate() {
		return exp_rate;
	}

	public int getChallenge_num() {
		return challenge_num;
	}

	public int getPk_num() {
		return pk_num;
	}

	public int getReplies() {
		return replies;
	}

	public int getLikes() {
		return likes;
	}

	public void setLikes(int likes) {
		this.likes = likes;
	}

	public int getIs_like() {
		return is_like;
	}

	public void setIs_like(int is_like) {
		this.is_like = is_like;
	}

	public int getExpandable() {
		return expandable;
	}

	public void setExpandable(int expandable) {
		this.expandable = expandable;
	}

	public String getM_artist() {
		return m_artist;
	}

	public String getM_track() {
		return m_track;
	}

	public long getM_track_id() {
		return m_track_id;
	}

	public String getM_cover() {
		return m_cover;
	}

	public long getCreate_time() {
		return create_time;
	}
}
