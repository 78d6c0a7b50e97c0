/*
 * Gson type token that lets JsonParser read the chat_account object as a ChatAccount; owner is
 * stored but not read here.
 */
package com.garravex.matongenglish.activity;

import com.google.gson.reflect.TypeToken;
import com.garravex.matongenglish.domain.ChatAccount;

class ChatAccountToken extends TypeToken<ChatAccount> {
    final RegisterCallback owner;

    ChatAccountToken(RegisterCallback owner) {
        this.owner = owner;
    }
}
