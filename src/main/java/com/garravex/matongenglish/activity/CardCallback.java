/*
 * Handles the reply to a card request for the chat screen: an empty or absent "card" field shows
 * the no-card state, otherwise the card is shown with its time and the activity is told it was
 * shown. Errors reported through onResponse are ignored.
 */
package com.garravex.matongenglish.activity;

import android.text.TextUtils;

import com.garravex.matongenglish.util.JsonParser;
import com.garravex.matongenglish.util.LoadCallback;

class CardCallback extends LoadCallback {
    final ChatActivity chat;

    CardCallback(ChatActivity activity) {
        this.chat = activity;
    }

    @Override
    public void onSuccess(Object data) {
        String card = JsonParser.getDataString(data.toString(), "card");
        if (TextUtils.isEmpty(card)) {
            chat.showNoCard();
            return;
        } else {
            // The "time" field is multiplied by 1000 before use, so a value of 90 is passed to
            // showCard as 90000.
            long time = 1000L * JsonParser.getDataLong(data.toString(), "time");
            chat.showCard(card, time);
            chat.onCardShown();
            return;
        }
    }

    @Override
    public void onResponse(com.a.a.c.c error, String message) {
    }
}
