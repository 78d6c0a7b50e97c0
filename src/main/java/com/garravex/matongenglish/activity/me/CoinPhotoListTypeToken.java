/*
 * Gson type token that keeps the generic type List<Photo> at runtime, so CoinProfileCallback can
 * parse the photo array.
 */
package com.garravex.matongenglish.activity.me;

import com.google.gson.reflect.TypeToken;
import com.garravex.matongenglish.domain.Photo;

import java.util.List;

class CoinPhotoListTypeToken extends TypeToken<List<Photo>>
{
  final CoinProfileCallback owner;

  CoinPhotoListTypeToken(CoinProfileCallback owner)
  {
    this.owner = owner;
  }
}
