/*
 * Holds a chat account name and password, read through two getters and never changed.
 */
package com.garravex.matongenglish.domain;

import java.io.Serializable;

/**
 * 服务器分配的聊天账号
 */
public class ChatAccount implements Serializable {
	private String chat_name;
	private String chat_pwd;

	public String getChat_name() {
		return chat_name;
	}

	public String getChat_pwd() {
		return chat_pwd;
	}
}
