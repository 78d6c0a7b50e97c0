/*
 * Holds PK data: mid, the dat path, the challengers as User objects and a result list set through
 * its setter.
 */
package com.garravex.matongenglish.domain;

import java.io.Serializable;
import java.util.List;

/**
 * PK数据. dat为句子资源包的路径
 */
public class PkData implements Serializable {
	private long mid;
	private String dat;
	private List<User> challengers;
	private List<Integer> result;

	public long getMid() {
		return mid;
	}

	public String getDat() {
		return dat;
	}

	public List<User> getChallengers() {
		return challengers;
	}

	public void setResult(List<Integer> result) {
		this.result = result;
	}
}
