/*
 * Gson type token that captures Action as its generic type; it also keeps the ActionSubmitCallback
 * that built it.
 */
package com.garravex.matongenglish.activity;

import com.google.gson.reflect.TypeToken;
import com.garravex.matongenglish.domain.Action;

class ActionTypeToken extends TypeToken<Action>
{
    final ActionSubmitCallback outerCallback;

    ActionTypeToken(ActionSubmitCallback callback)
    {
        outerCallback = callback;
    }
}
