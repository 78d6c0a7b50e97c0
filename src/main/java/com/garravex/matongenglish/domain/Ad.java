/*
 * Holds one ad as plain fields with getters only. It is Serializable, so it can travel in an
 * Intent or Bundle.
 */
package com.garravex.matongenglish.domain;

import java.io.Serializable;

/**
 * 广告
 */
public class Ad implements Serializable {
	private String img;
	private String name;
	private String link_url;
	private int pos_id;

	public String getImg() {
		return img;
	}

	public String getName() {
		return name;
	}

	public String getLink_url() {
		return link_url;
	}

	public int getPos_id() {
		return pos_id;
	}
}
