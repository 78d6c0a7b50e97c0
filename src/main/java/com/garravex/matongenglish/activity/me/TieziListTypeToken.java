/*
 * Gson type token for a list of Tiezi, used by TieziCallback to parse the response array.
 */
package com.garravex.matongenglish.activity.me;

import com.google.gson.reflect.TypeToken;
import com.garravex.matongenglish.domain.Tiezi;

import java.util.List;

class TieziListTypeToken extends TypeToken<List<Tiezi>> {
    final TieziCallback owner;

    TieziListTypeToken(TieziCallback owner) {
        this.owner = owner;
    }
}
