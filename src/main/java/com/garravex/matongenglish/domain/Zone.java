/*
 * Read-only pair of an area id and a title, exposed only through getters.
 */
package com.garravex.matongenglish.domain;

import java.io.Serializable;

/**
 * 省份或城市
 */
public class Zone implements Serializable {
	private int area_id;
	private String title;

	public int getArea_id() {
		return area_id;
	}

	public String getTitle() {
		return title;
	}
}
