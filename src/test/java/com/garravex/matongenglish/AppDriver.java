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

	/** Opens the Me tab of the home screen and waits for its profile. */
	public static com.garravex.matongenglish.fragment.MyFragment meTab(Activity main) throws Exception {
		main.findViewById(R.id.iv_main_me).performClick();
		idle();
		com.garravex.matongenglish.fragment.MyFragment me = null;
		for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) main)
				.getSupportFragmentManager().getFragments())
			if (f instanceof com.garravex.matongenglish.fragment.MyFragment)
				me = (com.garravex.matongenglish.fragment.MyFragment) f;
		View root = me.getView();
		waitFor(() -> ((TextView) root.findViewById(R.id.tv_sign_up)).length() > 0);
		return me;
	}

	/** The server's account of the signed-in user. */
	public static com.garravex.matongenglish.server.Accounts.Account account() {
		return server.accounts.byUid.get(com.garravex.matongenglish.MTApplication.currentUser.getUid());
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
	public static <T extends Activity> T follow(Class<T> expected) {
		return followController(expected).get();
	}

	/** As follow, with the controller that can pause, resume or destroy the screen later. */
	public static <T extends Activity> ActivityController<T> followController(Class<T> expected) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull("no screen was started", intent);
		org.junit.Assert.assertEquals(expected.getName(), intent.getComponent().getClassName());
		ActivityController<T> c = Robolectric.buildActivity(expected, intent).setup();
		controllers.put(c.get(), c);
		return c;
	}

	private static final java.util.Map<Activity, ActivityController<?>> controllers = new java.util.WeakHashMap<>();

	/** Brings a followed screen back to the front, as when the user returns to it. */
	public static void resume(Activity a) {
		controllers.get(a).pause().resume();
		idle();
	}

	/** Clicks the view showing the text (or its first clickable parent), under a view. */
	public static void clickText(View root, String text) {
		View v = withText(root, text);
		assertNotNull("no view shows " + text, v);
		while (!v.isClickable())
			v = (View) v.getParent();
		v.performClick();
		idle();
	}

	private static View withText(View v, String text) {
		if (v instanceof TextView && ((TextView) v).getText().toString().equals(text))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = withText(((ViewGroup) v).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	/** Turns a wheel to a value as the user's scroll does, telling its listener. */
	public static void spin(android.widget.NumberPicker wheel, int value) throws Exception {
		java.lang.reflect.Method m = android.widget.NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
		m.setAccessible(true);
		m.invoke(wheel, value, true);
	}

	/** Hands a finished screen's result to the screen that started it. */
	public static void returnResult(Activity parent, Activity child) {
		org.robolectric.shadows.ShadowActivity c = shadowOf(child);
		shadowOf(parent).receiveResult(child.getIntent(), c.getResultCode(), c.getResultIntent());
		idle();
	}

	/** The window of the dialog shown last. */
	public static View dialogView() {
		return org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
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
