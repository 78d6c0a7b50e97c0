/*
 * Gson type token for reading a JSON array as a list of Tong; owner is stored but not read here.
 */
package com.garravex.matongenglish.activity;

import com.google.gson.reflect.TypeToken;
import com.garravex.matongenglish.domain.Tong;

import java.util.List;

class TongListLoadToken extends TypeToken<List<Tong>> {
    final TongListActivity owner;

    TongListLoadToken(TongListActivity owner) {
        this.owner = owner;
    }
}
