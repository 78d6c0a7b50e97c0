/*
 * Gson type token that lets JsonParser read the end-of-round response as EndData; owner is stored
 * but not read here.
 */
package com.garravex.matongenglish.activity;

import com.google.gson.reflect.TypeToken;
import com.garravex.matongenglish.domain.EndData;

class EndDataToken extends TypeToken<EndData> {
    final PkEndDataCallback owner;

    EndDataToken(PkEndDataCallback owner) {
        this.owner = owner;
    }
}
