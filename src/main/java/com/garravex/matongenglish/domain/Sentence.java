/*
 * Serializable holder for one sentence: English and Chinese text, an audio and a recorded-audio
 * reference, a duration and a speaker gender. Only audio, record_audio and score have setters, so
 * the rest keep their loaded values; score is an Integer and can be null rather than 0.
 */
package com.garravex.matongenglish.domain;

import java.io.Serializable;

/**
 * 句子. gender为1是女声
 */
public class Sentence implements Serializable {
	private long sentence_id;
	private String en_name;
	private String cn_name;
	private String audio;
	private String record_audio;
	private int duration;
	private int gender;
	private Integer score;

	public long getSentence_id() {
		return sentence_id;
	}

	public String getEn_name() {
		return en_name;
	}

	public String getCn_name() {
		return cn_name;
	}

	public String getAudio() {
		return audio;
	}

	public void setAudio(String audio) {
		this.audio = audio;
	}

	public String getRecord_audio() {
		return record_audio;
	}

	public void setRecord_audio(String record_audio) {
		this.record_audio = record_audio;
	}

	public int getDuration() {
		return duration;
	}

	public int getGender() {
		return gender;
	}

	public Integer getScore() {
		return score;
	}

	public void setScore(Integer score) {
		this.score = score;
	}
}
