/*
 * Gson type token for User, which CoinProfileCallback uses to parse the nested "userinfo" object.
 */
package com.garravex.matongenglish.activity.me;

import com.google.gson.reflect.TypeToken;
import com.garravex.matongenglish.domain.User;

class CoinUserTypeToken extends TypeToken<User>
{
  final CoinProfileCallback owner;

  CoinUserTypeToken(CoinProfileCallback owner)
  {
    this.owner = owner;
  }
}
