/*
 * Gson type token that lets JsonParser build a list of Tong from JSON; owner is stored but not
 * read here.
 */
package com.garravex.matongenglish.activity;

import com.google.gson.reflect.TypeToken;
import com.garravex.matongenglish.domain.Tong;

import java.util.List;

class TongListRefreshToken extends TypeToken<List<Tong>> {
    final TongListActivity owner;

    TongListRefreshToken(TongListActivity owner) {
        this.owner = owner;
    }
}
