/*
 * Gson type token that lets JsonParser read the round-start response as PkData; owner is stored
 * but not read here.
 */
package com.garravex.matongenglish.activity;

import com.google.gson.reflect.TypeToken;
import com.garravex.matongenglish.domain.PkData;

class PkDataToken extends TypeToken<PkData> {
    final PkDataCallback owner;

    PkDataToken(PkDataCallback owner) {
        this.owner = owner;
    }
}
