/*
 * A lazily created, synchronized singleton holding a list of activities; callers register and
 * unregister activities themselves, and finishAllExcept asks every registered activity of another
 * class to finish.
 */
package com.garravex.matongenglish.util;

import android.app.Activity;
import android.content.Context;

import com.garravex.matongenglish.MTApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理打开的Activity
 */
public class AppContext {
	private static AppContext instance;
	private final List<Activity> activities = new ArrayList<Activity>();

	public static synchronized AppContext getInstance() {
		if (instance == null) {
			instance = new AppContext();
		}
		return instance;
	}

	public Context getContext() {
		return MTApplication.getInstance();
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	/**
	 * 关闭除cls之外的所有Activity
	 */
	public void finishAllExcept(Class<?> cls) {
		// Compares exact classes, so a subclass of cls is still finished; iterating a copy keeps
		// the loop stable if the list changes meanwhile.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			if (activity.getClass() != cls) {
				activity.finish();
			}
		}
	}
}
