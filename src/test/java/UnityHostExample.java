/*
 * Walks through a launch and then each engine call in turn, printing what each leaves behind
 * instead of asserting it, so the output shows the behaviour end to end.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.Galravio.Alert.AlertActivity;
import com.galravio.cpmwmcn.qq.MyApplication;
import com.galravio.sendnotification.SendNotificationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The start: Android launches the game, then this plays the engine's part. */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
	@Test
	public void run() {
		Application app = RuntimeEnvironment.getApplication();
		// The launch intent comes from the manifest, so building the activity from it follows the
		// same route a real start takes.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		AlertActivity activity = Robolectric.buildActivity(AlertActivity.class, launch).setup().get();
		System.out.println("Launched " + launch.getComponent().getClassName() + ", SIM type " + ((MyApplication) app).GetPhoneType(app));

		// Called directly here rather than from a separate thread, but idling the looper still
		// runs the posted dialog.
		AlertActivity.closeAndroid("Leave the game?", "eCN", "Yes", "No");
		ShadowLooper.idleMainLooper();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		System.out.println("Dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage());

		ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
		System.out.println("Init: " + SendNotificationActivity.Init());
		SendNotificationActivity.SetLocalNotification(1, "Energy", "Your energy is full", 3600, 1);
		// Repeat type 1 is daily, so this prints 86400000 ms.
		System.out.println("Alarm id 1 every " + alarms.peekNextScheduledAlarm().getIntervalMs() + " ms");
		SendNotificationActivity.SetLocalNotification(2, "Gift", "A gift waits", 60, 0);
		SendNotificationActivity.CancelLocalNotification(1);
		// Only id 2 remains, so this prints 1.
		System.out.println("Alarms after cancelling id 1: " + alarms.getScheduledAlarms().size());

		// The one alarm left belongs to id 2, and firing it posts the notification whose ticker
		// reads Gift : A gift waits.
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		ShadowLooper.idleMainLooper();
		Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(820912);
		System.out.println("Notification: " + n.tickerText);
	}
}
