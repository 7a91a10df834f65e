/*
 * Posts a status-bar notification when a scheduled broadcast arrives. It reads the tag, message
 * and id extras and builds a notification that opens the Unity player activity when tapped.
 */
package com.galravio.sendnotification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galravio.cpmwmcn.qq.R;
import com.unity3d.player.UnityPlayerActivity;

public class NotificationReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		String tag = intent.getStringExtra("tag");
		String message = intent.getStringExtra("message");
		// A missing id extra falls back to 0, which then serves as the tap intent's request code.
		int id = intent.getIntExtra("id", 0);

		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		Intent notificationIntent = new Intent(Intent.ACTION_MAIN);
		notificationIntent.setClass(context, UnityPlayerActivity.class);
		// The id as request code keeps each alarm's tap intent a separate PendingIntent, since the
		// intents are otherwise identical.
		PendingIntent contentIntent = PendingIntent.getActivity(	context, id, notificationIntent, 0);

		Notification notification = new Notification(R.drawable.app_icon, tag + " : " + message, System.currentTimeMillis());
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.defaults = Notification.DEFAULT_ALL;
		notification.setLatestEventInfo(context, tag, message, contentIntent);

		// The notification id is a fixed constant, so each arrival replaces the notification
		// already shown instead of adding another.
		nm.notify(820912, notification);
	}
}
