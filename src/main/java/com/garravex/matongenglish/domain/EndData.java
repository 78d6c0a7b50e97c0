/*
 * Serializable holder of an int average and three strings (description, share link, share image),
 * each read and written through a plain getter and setter.
 */
package com.garravex.matongenglish.domain;

import java.io.Serializable;

public class EndData implements Serializable {
	private int average;
	private String share_link;
	private String share_img;

	public String getDes() {
		return des;
	}

	public void setDes(String des) {
		this.des = des;
	}

	/**
	 * Declared below its accessors, which Java allows because field order does not affect methods.
	 */
	private String des;
	public int getAverage() {
		return average;
	}

	public void setAverage(int average) {
		this.average = average;
	}

	public String getShare_link() {
		return share_link;
	}

	public void setShare_link(String share_link) {
		this.share_link = share_link;
	}

	public String getShare_img() {
		return share_img;
	}

	public void setShare_img(String share_img) {
		this.share_img = share_img;
	}
}
