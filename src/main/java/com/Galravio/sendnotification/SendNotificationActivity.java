/*
 * Schedules and cancels local notifications for Unity through static methods. SetLocalNotification
 * arms an AlarmManager alarm whose broadcast goes to NotificationReceiver, carrying the tag,
 * message and id. CancelLocalNotification rebuilds a matching PendingIntent from the same id to
 * remove that alarm. Both read UnityPlayer.currentActivity, so they need a running Unity activity.
 */
package com.galravio.sendnotification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.Calendar;

/*
 * 
 *	Default paramenters:
 *
 *	tag:			Change this to whatever you want to be displayed in the notification tray
 *	delayOrTime:	Delay to trigger the notification (in seconds)
 *	repeatType:		The type of repeatition, 0:Never, 1:Daily, 2:Weekly
 *
 */

public class SendNotificationActivity extends UnityPlayerActivity {
	
	public static Intent contentIntent;
	/**
	 * Shared across calls and fetched again on every call.
	 */
	static AlarmManager am;
	
	public static boolean Init(){
		// nothing
        return true;
    }
	
	public static boolean SetLocalNotification(int id, String tag, String message, int delayOrTime, int repeatType){
		
		am = (AlarmManager) UnityPlayer.currentActivity.getSystemService(Context.ALARM_SERVICE);
        Calendar calendar = Calendar.getInstance();
        int type = AlarmManager.RTC_WAKEUP;
        
		// The alarm time is now plus the delay in seconds; for example, 3600 fires one hour after
		// the call.
		calendar.add( Calendar.SECOND, delayOrTime );

	    Intent nIntent = new Intent(UnityPlayer.currentActivity, NotificationReceiver.class);
	    nIntent.putExtra("tag", tag);
	    nIntent.putExtra("message", message);
	    nIntent.putExtra("id", id);

	    // The id is the request code, so scheduling again with the same id reuses this
	    // PendingIntent, overwriting its extras and replacing the earlier alarm.
	    PendingIntent pendingIntent = PendingIntent.getBroadcast(UnityPlayer.currentActivity, id, nIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Any repeatType other than 0, 1 or 2 schedules nothing, yet the method still returns
        // true.
        if (repeatType == 0) {
            am.set(type, calendar.getTimeInMillis(), pendingIntent);
        } else if (repeatType == 1) {
            am.setRepeating(type, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
        } else if (repeatType == 2) {
            // A weekly repeat is seven daily intervals in milliseconds.
            am.setRepeating(type, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 7, pendingIntent);
        }
        return true;
    }
    
    public static boolean CancelLocalNotification(int id){
		am = (AlarmManager) UnityPlayer.currentActivity.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
		Intent myIntent = new Intent(UnityPlayer.currentActivity.getApplicationContext(), NotificationReceiver.class);
		// Intent matching ignores extras, so an intent without them and with the same id and
		// receiver finds the alarm set earlier.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(UnityPlayer.currentActivity.getApplicationContext(), id, myIntent, 0);
		am.cancel(pendingIntent);

    	return true;
    }
}
