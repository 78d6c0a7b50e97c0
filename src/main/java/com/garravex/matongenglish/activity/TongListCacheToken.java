/*
 * Gson type token that lets JsonParser read a JSON array as a list of Tong; owner is stored but
 * not read here.
 */
package com.garravex.matongenglish.activity;

import com.google.gson.reflect.TypeToken;
import com.garravex.matongenglish.domain.Tong;

import java.util.List;

class TongListCacheToken extends TypeToken<List<Tong>> {
    final TongListActivity owner;

    TongListCacheToken(TongListActivity owner) {
        this.owner = owner;
    }
}
