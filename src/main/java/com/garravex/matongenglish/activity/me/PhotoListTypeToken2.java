package com.garravex.matongenglish.activity.me;

import com.google.gson.reflect.TypeToken;
import com.garravex.matongenglish.domain.Photo;

import java.util.List;

/**
 * Gson type token for the photolist array as a List of Photo.
 */
class PhotoListTypeToken2 extends TypeToken<List<Photo>>
{
  final UserInfoCallback2 task;

  PhotoListTypeToken2(UserInfoCallback2 paramUserInfoCallback2)
  {
    this.task = paramUserInfoCallback2;
  }
}
