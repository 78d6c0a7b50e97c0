/*
 * Gson type token describing a list of Course objects, holding the AllCourseActivity that created
 * it.
 */
package com.garravex.matongenglish.activity;

import com.google.gson.reflect.TypeToken;
import com.garravex.matongenglish.domain.Course;

import java.util.List;

class CourseListTypeToken extends TypeToken<List<Course>> {
	final AllCourseActivity activity;

	CourseListTypeToken(AllCourseActivity activity) {
		this.activity = activity;
	}
}
