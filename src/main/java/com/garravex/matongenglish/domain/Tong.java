/*
 * Serializable user entry for the buddy and teacher lists, filled from server data and also
 * written to the local database. category and date are the only settable fields: TongGridFragment
 * stamps them on each row before saving and later selects rows by category.
 */
package com.garravex.matongenglish.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * 桶友列表中的用户. category和date是本地缓存的分类和时间
 */
public class Tong implements Serializable {
	private int id;
	private long uid;
	private String username;
	private String avatar;
	/**
	 * bindUser shows 0 as male, 1 as female and any other value without an icon.
	 */
	private int gender;
	private int level;
	private String sign;
	private int type;
	private double distance;
	private boolean isonline;
	private int category;
	private Date date;

	public long getUid() {
		return uid;
	}

	public String getUsername() {
		return username;
	}

	public String getAvatar() {
		return avatar;
	}

	public int getGender() {
		return gender;
	}

	public int getLevel() {
		return level;
	}

	public String getSign() {
		return sign;
	}

	public int getType() {
		return type;
	}

	public double getDistance() {
		return distance;
	}

	public void setCategory(int category) {
		this.category = category;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public boolean isIsonline() {
		return isonline;
	}
}
