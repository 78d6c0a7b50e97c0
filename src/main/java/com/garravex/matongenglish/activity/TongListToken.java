/*
 * Gson type token that lets JsonParser read JSON as a list of Tong; owner is stored but not read
 * here.
 */
package com.garravex.matongenglish.activity;

import com.google.gson.reflect.TypeToken;
import com.garravex.matongenglish.domain.Tong;

import java.util.List;

class TongListToken extends TypeToken<List<Tong>> {
    final TongListActivity owner;

    TongListToken(TongListActivity owner) {
        this.owner = owner;
    }
}
