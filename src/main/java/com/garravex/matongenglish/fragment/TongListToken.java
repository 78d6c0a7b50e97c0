/*
 * Gson type token for List<Tong>; subclassing TypeToken keeps the generic element type available
 * at run time.
 */
package com.garravex.matongenglish.fragment;

import com.google.gson.reflect.TypeToken;
import com.garravex.matongenglish.domain.Tong;

import java.util.List;

class TongListToken extends TypeToken<List<Tong>> {
	final PeopleListFragment owner;

	TongListToken(PeopleListFragment owner) {
		super();
		this.owner = owner;
	}

}
