/*
 * Turns an alarm broadcast into a status-bar notification that opens MainActivity when tapped. The
 * notification id and body text come from the broadcast's extras, and the same extras bundle is
 * forwarded to MainActivity. Sound, vibration and a green blinking light are requested, and the
 * notification dismisses itself when tapped.
 */
package com.garravex.matongenglish.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.garravex.matongenglish.R;
import com.garravex.matongenglish.activity.MainActivity;
import com.garravex.matongenglish.util.Logger;

public class AlarmBroadCastReceiver extends BroadcastReceiver {
	
	private int notificationId;
	@Override
	public void onReceive(Context context, Intent intent) {
		Logger.info("Alarm UP","闹钟启动");
		Bundle bundle = intent.getExtras();
		// Becomes the notification's body text, shown under the fixed title.
		String info = bundle.getString("info");
		// Falls back to 1 when the extra is absent, so alarms sent without an id all share one
		// notification slot and each replaces the last.
		notificationId = bundle.getInt("id", 1);
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification();
		notification.tickerText = "亲，快来马桶英语坐坐吧。";
		notification.icon = R.drawable.ic_launcher;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
		notification.ledARGB = Color.GREEN;
		notification.ledOnMS = 300;
		notification.ledOffMS = 1000;
		notification.flags |= Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_AUTO_CANCEL;
		Intent mainIntent = new Intent(context, MainActivity.class);
		// Forwards the broadcast's whole extras bundle to MainActivity under the "test" key.
		mainIntent.putExtra("test", bundle);
		mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |  
                Intent.FLAG_ACTIVITY_CLEAR_TOP); 
		// Using notificationId as the request code gives each id its own PendingIntent, and
		// FLAG_UPDATE_CURRENT refreshes the extras when one with the same id already exists.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(context, "亲，快来马桶英语坐坐吧。", info, pendingIntent);
		manager.notify(notificationId, notification);
	}

}
