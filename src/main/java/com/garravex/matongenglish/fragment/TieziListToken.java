/*
 * Captures the List<Tiezi> type for parsing CommunityFragment's thread list response.
 */
package com.garravex.matongenglish.fragment;

import com.google.gson.reflect.TypeToken;
import com.garravex.matongenglish.domain.Tiezi;

import java.util.List;

class TieziListToken extends TypeToken<List<Tiezi>>{
	final CommunityFragment owner;

	TieziListToken(CommunityFragment owner) {
		this.owner = owner;
	}

}
