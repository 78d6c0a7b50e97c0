/*
 * Gson type token that lets JsonParser read a JSON array as a list of Sentence; owner is stored
 * but not read here.
 */
package com.garravex.matongenglish.activity;

import com.google.gson.reflect.TypeToken;
import com.garravex.matongenglish.domain.Sentence;

import java.util.List;

class SentenceListToken extends TypeToken<List<Sentence>> {
    final BaseActivity owner;

    SentenceListToken(BaseActivity owner) {
        this.owner = owner;
    }
}
