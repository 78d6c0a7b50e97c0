/*
 * Gson type token for parsing the chat_account object into a ChatAccount; it holds the
 * LoginResultCallback that builds it.
 */
package com.garravex.matongenglish.activity;

import com.google.gson.reflect.TypeToken;
import com.garravex.matongenglish.domain.ChatAccount;

class ChatAccountTypeToken extends TypeToken<ChatAccount>
{
    final LoginResultCallback outerCallback;

    ChatAccountTypeToken(LoginResultCallback callback)
    {
        outerCallback = callback;
    }
}
