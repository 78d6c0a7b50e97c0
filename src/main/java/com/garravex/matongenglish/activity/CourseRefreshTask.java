/*
 * Wraps a call to AllCourseActivity.refreshCourses so it can run as a Runnable.
 */
package com.garravex.matongenglish.activity;

class CourseRefreshTask implements Runnable {
	final AllCourseActivity activity;

	CourseRefreshTask(AllCourseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.refreshCourses();
	}
}
