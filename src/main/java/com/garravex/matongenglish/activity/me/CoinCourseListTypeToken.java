/*
 * Gson type token that keeps the generic type List<Course> at runtime, so CoinProfileCallback can
 * parse the course array.
 */
package com.garravex.matongenglish.activity.me;

import com.google.gson.reflect.TypeToken;
import com.garravex.matongenglish.domain.Course;

import java.util.List;

class CoinCourseListTypeToken extends TypeToken<List<Course>>
{
  final CoinProfileCallback owner;

  CoinCourseListTypeToken(CoinProfileCallback owner)
  {
    this.owner = owner;
  }
}
