/*
 * Captures the List<Notice> type for parsing NoticeFragment's message list response.
 */
package com.garravex.matongenglish.fragment;

import com.google.gson.reflect.TypeToken;
import com.garravex.matongenglish.domain.Notice;

import java.util.List;

class NoticeListToken extends TypeToken<List<Notice>>{
	final NoticeFragment owner;

	NoticeListToken(NoticeFragment owner) {
		this.owner = owner;
	}

}
