/*
 * Gives JsonParser the User type for parsing the userinfo object; the callback field is only
 * stored.
 */
package com.garravex.matongenglish.fragment;

import com.google.gson.reflect.TypeToken;
import com.garravex.matongenglish.domain.User;

class UserTypeToken extends TypeToken<User> {
    final ProfileCallback callback;
    UserTypeToken(ProfileCallback callback) {
        this.callback = callback;
    }
}
