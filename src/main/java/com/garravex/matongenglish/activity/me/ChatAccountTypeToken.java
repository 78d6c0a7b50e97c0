/*
 * Gson type token for a single ChatAccount, used to parse the chat_account object of the user-info
 * response.
 */
package com.garravex.matongenglish.activity.me;

import com.google.gson.reflect.TypeToken;
import com.garravex.matongenglish.domain.ChatAccount;

class ChatAccountTypeToken extends TypeToken<ChatAccount> {
    final UserInfoCallback owner;

    ChatAccountTypeToken(UserInfoCallback owner) {
        this.owner = owner;
    }
}
