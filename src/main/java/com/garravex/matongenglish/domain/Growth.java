/*
 * Holds a growth record: level, exp, fullexp and two string lists, read only through getters.
 */
package com.garravex.matongenglish.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 成长值
 */
public class Growth implements Serializable {
	private int level;
	private int exp;
	private int fullexp;
	private List<String> privilege;
	private List<String> des;

	public int getLevel() {
		return level;
	}

	public int getExp() {
		return exp;
	}

	public int getFullexp() {
		return fullexp;
	}

	public List<String> getPrivilege() {
		return privilege;
	}

	public List<String> getDes() {
		return des;
	}
}
