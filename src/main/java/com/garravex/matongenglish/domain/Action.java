/*
 * Serializable holder of four int values and two share strings (share_link, share_img), with one
 * plain getter and setter per field. No constructor assigns anything, so each int reads as 0 and
 * each String as null until its setter runs.
 */
package com.garravex.matongenglish.domain;

import java.io.Serializable;

public class Action implements Serializable {
	private int is_pass;
	private int score;
	private int con_num;
	private int con_prize;
	private String share_link;
	private String share_img;

	public int getIs_pass() {
		return is_pass;
	}

	public void setIs_pass(int is_pass) {
		this.is_pass = is_pass;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getCon_num() {
		return con_num;
	}

	public void setCon_num(int con_num) {
		this.con_num = con_num;
	}

	public int getCon_prize() {
		return con_prize;
	}

	public void setCon_prize(int con_prize) {
		this.con_prize = con_prize;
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
