package com.garravex.matongenglish.activity.me;

import com.google.gson.reflect.TypeToken;
import com.garravex.matongenglish.domain.Course;

import java.util.List;

/**
 * Gson type token for the course array as a List of Course.
 */
class CourseListTypeToken2 extends TypeToken<List<Course>>
{
  final UserInfoCallback2 task;

  CourseListTypeToken2(UserInfoCallback2 paramUserInfoCallback2)
  {
    this.task = paramUserInfoCallback2;
  }
}
