package com.garravex.matongenglish;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garravex.matongenglish.server.ApiServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

/** Drives the app as the host does: the backend stand-in, started screens, waits on the network. */
public class AppDriver {

	/** Starts the backend stand-in with fresh state and points the app's HTTP client at it. */
	public static ApiServer server;

	public static ApiServer startServer() throws Exception {
		ApiServer.stop();
		System.setProperty("matong.api", ApiServer.start());
		return server = ApiServer.get();
	}

	/** Runs the main looper (and its delayed tasks) until the condition holds, for up to 10 s. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting");
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
			Thread.sleep(10);
		}
	}

	/** Whether a screen was started that the test has not followed yet. */
	public static boolean hasNextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
	}

	public static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The activity that the last screen started, created, started and resumed. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T follow(Class<T> expected) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull("no screen was started", intent);
		org.junit.Assert.assertEquals(expected.getName(), intent.getComponent().getClassName());
		ActivityController<T> c = Robolectric.buildActivity(expected, intent);
		return c.setup().get();
	}

	public static <T extends Activity> T launch(Class<T> screen) {
		return Robolectric.buildActivity(screen).setup().get();
	}

	/** The first view of the given type under a view, depth first. */
	public static <T extends View> T find(View v, Class<T> type) {
		if (type.isInstance(v))
			return type.cast(v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T found = find(((ViewGroup) v).getChildAt(i), type);
				if (found != null)
					return found;
			}
		return null;
	}

	/** The texts of the visible views under a view, one per line. */
	public static String texts(View v) {
		StringBuilder sb = new StringBuilder();
		collect(v, sb);
		return sb.toString();
	}

	/** The texts of every row that a list's adapter gives, whether on screen or not. */
	public static String rows(android.widget.AbsListView list) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			collect(list.getAdapter().getView(i, null, list), sb);
		return sb.toString();
	}

	private static void collect(View v, StringBuilder sb) {
		if (v.getVisibility() != View.VISIBLE)
			return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			sb.append(((TextView) v).getText()).append('\n');
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), sb);
	}
}
