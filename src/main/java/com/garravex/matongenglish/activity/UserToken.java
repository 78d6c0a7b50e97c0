/*
 * Gson type token that lets JsonParser read the userinfo object as a User; owner is stored but not
 * read here.
 */
package com.garravex.matongenglish.activity;

import com.google.gson.reflect.TypeToken;
import com.garravex.matongenglish.domain.User;

class UserToken extends TypeToken<User> {
    final RegisterCallback owner;

    UserToken(RegisterCallback owner) {
        this.owner = owner;
    }
}
