/*
 * Gson type token for parsing the userinfo object into a User; it holds the LoginResultCallback
 * that builds it.
 */
package com.garravex.matongenglish.activity;

import com.google.gson.reflect.TypeToken;
import com.garravex.matongenglish.domain.User;

class UserTypeToken extends TypeToken<User>
{
    final LoginResultCallback outerCallback;

    UserTypeToken(LoginResultCallback callback)
    {
        outerCallback = callback;
    }
}
