/*
 * Gson type token describing List<Tong> for JSON parsing; owner is stored but not read here.
 */
package com.garravex.matongenglish.activity;

import com.google.gson.reflect.TypeToken;
import com.garravex.matongenglish.domain.Tong;

import java.util.List;

class TongListSyncToken extends TypeToken<List<Tong>> {
    final TongListActivity owner;

    TongListSyncToken(TongListActivity owner) {
        this.owner = owner;
    }
}
