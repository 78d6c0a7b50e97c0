/*
 * Gson type token for a list of Course, used to parse the "course" array of the user-info
 * response.
 */
package com.garravex.matongenglish.activity.me;

import com.google.gson.reflect.TypeToken;
import com.garravex.matongenglish.domain.Course;

import java.util.List;

class CourseListTypeToken extends TypeToken<List<Course>> {
    final UserInfoCallback owner;

    CourseListTypeToken(UserInfoCallback owner) {
        this.owner = owner;
    }
}
