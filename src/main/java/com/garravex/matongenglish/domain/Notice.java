/*
 * Holds one notice as plain fields with getters only. It is Serializable, so a whole notice can
 * travel in an Intent or Bundle.
 */
package com.garravex.matongenglish.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 消息
 */
public class Notice implements Serializable {
	private long tid;
	private int fid;
	private long uid;
	private int categoryid;
	private String title;
	private String subject;
	private String username;
	private String avatar;
	/**
	 * getAttach returns this list itself, so changes a caller makes to it show in this notice.
	 */
	private List<String> attach;
	private String m_track;
	private String m_cover;
	private long create_time;

	public long getTid() {
		return tid;
	}

	public int getFid() {
		return fid;
	}

	public long getUid() {
		return uid;
	}

	public int getCategoryid() {
		return categoryid;
	}

	public String getTitle() {
		return title;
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

	public String getM_track() {
		return m_track;
	}

	public String getM_cover() {
		return m_cover;
	}

	public long getCreate_time() {
		return create_time;
	}
}
