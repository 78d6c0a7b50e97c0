/*
 * Holds one course. CourseAdapter reads its name, cover, exp, mission count and progress to fill a
 * row.
 */
package com.garravex.matongenglish.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 课程
 */
public class Course implements Serializable {
	private long cid;
	private String name;
	private String cover;
	private int exp;
	private int mission_num;
	/**
	 * CourseAdapter shows 0 as not started and any other value as a percentage.
	 */
	private int progress;
	private List<Mission> mission_list;

	public long getCid() {
		return cid;
	}

	public String getName() {
		return name;
	}

	public String getCover() {
		return cover;
	}

	public int getExp() {
		return exp;
	}

	public int getMission_num() {
		return mission_num;
	}

	public int getProgress() {
		return progress;
	}

	public void setMission_list(List<Mission> mission_list) {
		this.mission_list = mission_list;
	}
}
