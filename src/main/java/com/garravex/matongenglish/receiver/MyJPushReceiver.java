/*
 * Handles push-service broadcasts by action. Registration, custom messages, rich-push callbacks
 * and connection changes are only logged. When a notification arrives, the msgType from its JSON
 * extra selects a PushMsgType, and the notification id is recorded under that type in a static
 * map. When a notification is opened, the other recorded ids of the same type are cleared from the
 * status bar. The user is then sent to the posts screen for comment types, or otherwise the app is
 * brought forward or launched.
 */
package com.garravex.matongenglish.receiver;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.garravex.matongenglish.activity.me.MyTieziActivity;
import com.garravex.matongenglish.util.Logger;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyJPushReceiver extends BroadcastReceiver {
	private static final String TAG = "JPush";
	
	/**
	 * Static, so ids recorded in one onReceive call are still present in later calls in the same
	 * process. It is created lazily on the first notification, and a type's entry is removed when
	 * a notification of that type is opened.
	 */
	private static Map<PushMsgType,Set<Integer>> notificationIdsByType; 
	/**
	 * Ordinal order matters because the msgType number is used as an index into values(): 2 maps
	 * to Msg_comment and 5 to Msg_reply_comment, so reordering constants changes routing.
	 */
	public enum PushMsgType{
		Msg_nothing,  		//0.空消息
		Msg_Thumb_up,  		//1.点赞消息
		Msg_comment,   		//2.评论消息
		Msg_chat,		   	//3.私信消息
		Msg_delete,		   	//4.删除消息
		Msg_reply_comment; 	//5.评论回复
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + bundleToString(bundle));

		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
			int notificationId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notificationId);


			// Stays 0 (Msg_nothing) when the extra is missing or is not valid JSON, since the
			// exception is caught. optInt also yields 0 when the key is absent.
			int msgType = 0;
			try {
				String extendMsg = bundle.getString(JPushInterface.EXTRA_EXTRA);
				msgType = new JSONObject(extendMsg).optInt("msgType",0);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// A msgType at or above the enum count (6) records nothing.
			if(msgType <PushMsgType.values().length){
				PushMsgType type = PushMsgType.values()[msgType];
				if(notificationIdsByType==null){
					notificationIdsByType = new HashMap<PushMsgType, Set<Integer>>();
				}
				if(notificationIdsByType.get(type)==null){
					notificationIdsByType.put(type, new HashSet<Integer>());
				}
				// Held in a Set, so an id received twice is stored once.
				notificationIdsByType.get(type).add(notificationId);
				Logger.info(TAG, "添加notificationId=="+notificationId);
			}
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
			int msgType = 0;
			try {
				String extendMsg = bundle.getString(JPushInterface.EXTRA_EXTRA);
				msgType = new JSONObject(extendMsg).optInt("msgType",0);
			} catch (Exception e) {
				e.printStackTrace();
			}


			int notificationId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);

			if(msgType<PushMsgType.values().length){
				PushMsgType type = PushMsgType.values()[msgType];
				// The tapped id is removed first so that only the other notifications of the same
				// type are cleared. For example, with ids {7, 9} recorded and 7 tapped, only 9 is
				// cleared, and then the type's entry is dropped.
				if(notificationIdsByType != null && notificationIdsByType.get(type) != null && !notificationIdsByType.get(type).isEmpty()){
					Logger.info(TAG, "开始清理通知栏");
					notificationIdsByType.get(type).remove(notificationId);
					for(int id : notificationIdsByType.get(type)){
						Logger.info(TAG, "清理notificationId=="+id);
						JPushInterface.clearNotificationById(context, id);
					}
					notificationIdsByType.get(type).clear();
					notificationIdsByType.remove(type);
				}
				Intent jumpIntent = new Intent() ;
				// Comment and reply notifications open MyTieziActivity with position 1. Every
				// other type, including Msg_nothing, goes through bringAppToFrontOrLaunchIntent.
				switch (type){
					case Msg_comment:
					case Msg_reply_comment:
						jumpIntent.setClass(context, MyTieziActivity.class);
						jumpIntent.putExtra("position",1);
						break;

					//跳主页
					default:
						jumpIntent=bringAppToFrontOrLaunchIntent(context);
						break;
				}
				// Null means an existing task was already moved forward, so nothing is started.
				// The flags set here replace any flags the launch intent carried, and NEW_TASK is
				// needed because startActivity is called from a receiver context rather than an
				// activity.
				if(jumpIntent!=null) {
					jumpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					context.startActivity(jumpIntent);
				}
			}

		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

		} else if(JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
			boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
			Log.w(TAG, "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
		} else {
			Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
		}
	}

	// Brings a running task of the app to the front and returns null, or returns an intent that launches the app
	@SuppressLint("NewApi")
	private Intent bringAppToFrontOrLaunchIntent(Context context) {
		Intent launchIntent;

		final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Looks at up to 100 running tasks and matches on the package name of each task's top
		// activity.
		List<ActivityManager.RunningTaskInfo> listOfTasks = activityManager.getRunningTasks(100);
		for (ActivityManager.RunningTaskInfo taskInfo : listOfTasks) {
			Logger.verbose("JPush",taskInfo.topActivity.getPackageName());
			if (taskInfo.topActivity.getPackageName().equals("com.garravex.matongenglish")) {
				// Below Honeycomb nothing is moved and the loop goes on, so the method falls
				// through to building the launch intent.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					try {
						activityManager.moveTaskToFront(taskInfo.id, ActivityManager.MOVE_TASK_WITH_HOME);
					} catch (Exception e) {
						e.printStackTrace();
						MobclickAgent.reportError(context, e);
					}
					// Returns null even when moveTaskToFront threw, after that error is reported
					// through MobclickAgent.
					return null;
				}
			}
		}

		// Launches the app fresh through SplashActivity as a launcher MAIN intent in a new task.
		launchIntent = new Intent(Intent.ACTION_MAIN, null);
		launchIntent.setAction(Intent.ACTION_MAIN);
		launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		launchIntent.setComponent(new ComponentName("com.garravex.matongenglish", "com.garravex.matongenglish.activity.SplashActivity"));
		launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		return launchIntent;
	}

	// 打印所有的 intent extra 数据
	private static String bundleToString(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		// The notification id and the connection state are read with their typed getters because
		// getString gives null for a non-String value. Every other key is read as a String.
		for (String key : bundle.keySet()) {
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			}else if(key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)){
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}
}
