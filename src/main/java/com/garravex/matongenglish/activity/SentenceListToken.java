package com.garravex.matongenglish.activity;

import com.google.gson.reflect.TypeToken;
import com.garravex.matongenglish.domain.Sentence;

import java.util.List;

class SentenceListToken extends TypeToken<List<Sentence>> {
    final PracticeActivity owner;

    SentenceListToken(PracticeActivity owner) {
        this.owner = owner;
    }
}
