/*
 * Gson type token for one User, used to parse the userinfo object of the profile response.
 */
package com.garravex.matongenglish.activity.me;

import com.google.gson.reflect.TypeToken;
import com.garravex.matongenglish.domain.User;

class UserTypeToken extends TypeToken<User> {
    final UserInfoCallback owner;

    UserTypeToken(UserInfoCallback owner) {
        this.owner = owner;
    }
}
