/*
 * Holds one photo's id and file path. AvatarAdapter draws a photo whose path is "add" as the add
 * button.
 */
package com.garravex.matongenglish.domain;

import java.io.Serializable;

/**
 * 相册照片
 */
public class Photo implements Serializable {
	private long id;
	private String filepath;

	public String getFilepath() {
		return filepath;
	}

	public Photo(long id, String filepath) {
		this.id = id;
		this.filepath = filepath;
	}
}
