/*
 * Serializable holder of an int ifused flag and three strings (code, share link, share image),
 * each exposed through a plain getter and setter.
 */
package com.garravex.matongenglish.domain;

import java.io.Serializable;

public class Invite implements Serializable {
	private int ifused;
	private String code;
	private String share_link;
	private String share_img;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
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

	public int getIfused() {
		return ifused;
	}

	public void setIfused(int ifused) {
		this.ifused = ifused;
	}
}
