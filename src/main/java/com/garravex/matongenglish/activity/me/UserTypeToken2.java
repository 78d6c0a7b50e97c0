package com.garravex.matongenglish.activity.me;

import com.google.gson.reflect.TypeToken;
import com.garravex.matongenglish.domain.User;

/**
 * Gson type token for a single User from the userinfo field.
 */
class UserTypeToken2 extends TypeToken<User>
{
  final UserInfoCallback2 task;

  UserTypeToken2(UserInfoCallback2 paramUserInfoCallback2)
  {
    this.task = paramUserInfoCallback2;
  }
}
