// Stand-in for JPush's JPushInterface: local push service; alias calls answer through the callback on the main thread
// (aliasResult, set by a test, makes them time out).
package cn.jpush.android.api;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class JPushInterface {
	public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
	public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";
	public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
	public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
	public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
	public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

	private static final String CHANNEL = "jpush";
	private static boolean debug;
	private static boolean stopped;
	private static String alias;
	/** Code the next alias calls answer: 0 success (the alias is set), 6002 timeout (hook for tests). */
	public static int aliasResult = 0;
	private static int lastId;
	private static final Map<Integer, String> extras = new HashMap<Integer, String>();

	public static void setDebugMode(boolean enable) {
		debug = enable;
	}

	public static void init(Context context) {
		// This stub only logs, and only in debug mode; JPush's init starts the push service, which
		// nothing here does.
		if (debug) Log.d("JPush", "init " + context.getPackageName());
	}

	public static boolean isPushStopped(Context context) {
		return stopped;
	}

	public static void resumePush(Context context) {
		stopped = false;
	}

	public static void setAlias(Context context, String alias, TagAliasCallback callback) {
		setAliasAndTags(context, alias, null, callback);
	}

	public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
			final TagAliasCallback callback) {
		// The code comes from aliasResult at call time rather than from the JPush server, the
		// context is ignored, and tags are passed back but never stored.
		final int code = aliasResult;
		if (code == 0)
			JPushInterface.alias = alias;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				callback.gotResult(code, alias, tags);
			}
		});
	}

	/** The alias last set (stand-in inspection). */
	public static String getAlias() {
		return alias;
	}

	public static void clearNotificationById(Context context, int id) {
		manager(context).cancel(id);
	}

	/** Stand-in delivery: shows a notification with the given extra JSON and tells the app's receiver. */
	public static int deliverNotification(Context context, String title, String content, String extra) {
		int id = ++lastId;
		extras.put(id, extra);
		NotificationManager nm = manager(context);
		nm.createNotificationChannel(new NotificationChannel(CHANNEL, "push", NotificationManager.IMPORTANCE_DEFAULT));
		Notification n = new Notification.Builder(context, CHANNEL).setSmallIcon(android.R.drawable.stat_notify_chat)
				.setContentTitle(title).setContentText(content).build();
		nm.notify(id, n);
		broadcast(context, ACTION_NOTIFICATION_RECEIVED, id);
		return id;
	}

	/** Stand-in delivery: the user taps notification id. */
	public static void openNotification(Context context, int id) {
		manager(context).cancel(id);
		broadcast(context, ACTION_NOTIFICATION_OPENED, id);
	}

	private static void broadcast(Context context, String action, int id) {
		Intent intent = new Intent(action);
		intent.setPackage(context.getPackageName());
		intent.putExtra(EXTRA_NOTIFICATION_ID, id);
		intent.putExtra(EXTRA_EXTRA, extras.get(id));
		context.sendBroadcast(intent);
	}

	private static NotificationManager manager(Context context) {
		return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}
}
