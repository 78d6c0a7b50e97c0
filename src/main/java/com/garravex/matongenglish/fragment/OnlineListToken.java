/*
 * Captures the List<Tong> type for parsing the online list that loadOnlineList requests.
 */
package com.garravex.matongenglish.fragment;

import com.google.gson.reflect.TypeToken;
import com.garravex.matongenglish.domain.Tong;

import java.util.List;

class OnlineListToken extends TypeToken<List<Tong>> {
	final PeopleListFragment owner;

	OnlineListToken(PeopleListFragment owner) {
		super();
		this.owner = owner;
	}

}
