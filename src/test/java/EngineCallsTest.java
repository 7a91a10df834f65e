/*
 * Exercises the static calls the game engine makes into the Android side: the quit dialog, and
 * scheduling, cancelling and firing local notifications. Each test reads the shadowed AlarmManager
 * and NotificationManager, and idles the main looper so posted work runs before its assertions.
 */
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.Galravio.Alert.AlertActivity;
import com.galravio.cpmwmcn.qq.R;
import com.galravio.sendnotification.SendNotificationActivity;
import com.unity3d.player.UnityPlayerActivity;

import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class EngineCallsTest {
	/**
	 * JUnit builds a new instance for each test, so every test gets its own activity already taken
	 * through its start-up lifecycle.
	 */
	private final AlertActivity activity = Robolectric.setupActivity(AlertActivity.class);
	private final ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));

	private AlertDialog quit(String language) throws InterruptedException {
		// The call is made from another thread, as the engine would make it, and join ensures it
		// has returned before the main looper is drained to show the dialog.
		Thread engine = new Thread(() -> AlertActivity.closeAndroid("Leave?", language, "Yes", "No"));
		engine.start();
		engine.join();
		ShadowLooper.idleMainLooper();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Leave?", shadowOf(dialog).getMessage());
		assertEquals("No", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
		return dialog;
	}

	@Test
	public void quitDialogTitleByLanguageAndButtons() throws InterruptedException {
		// The title follows the language code, and null falls back to QUIT.
		assertEquals("게임 종료", shadowOf(quit("eKR")).getTitle());
		assertEquals("结束", shadowOf(quit("eCN")).getTitle());
		AlertDialog dialog = quit(null);
		assertEquals("QUIT", shadowOf(dialog).getTitle());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		// The negative button must dismiss the dialog without finishing the activity, while the
		// positive one finishes it.
		assertFalse(dialog.isShowing() || activity.isFinishing());
		quit("eEN").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void schedulesByRepeatTypeAndReplacesTheSameId() {
		assertTrue(SendNotificationActivity.Init());
		// Indexed by repeat type: 0 schedules a one-shot alarm, 1 repeats daily and 2 weekly.
		long[] intervals = {0, AlarmManager.INTERVAL_DAY, 7 * AlarmManager.INTERVAL_DAY};
		for (int repeatType = 0; repeatType < 3; repeatType++) {
			assertTrue(SendNotificationActivity.SetLocalNotification(7, "t", "m", 60, repeatType));
			ScheduledAlarm alarm = alarms.getScheduledAlarms().get(0);
			// Reusing id 7 in each round must replace the earlier alarm, so the count stays at
			// one.
			assertEquals(1, alarms.getScheduledAlarms().size());
			assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
			assertEquals(intervals[repeatType], alarm.getIntervalMs());
			// The delay is in seconds, so 60 gives now plus 60000 ms, with one second of slack for
			// the time the call takes.
			assertEquals(Calendar.getInstance().getTimeInMillis() + 60000, alarm.getTriggerAtMs(), 1000);
		}
		assertTrue(SendNotificationActivity.SetLocalNotification(8, "t", "m", 60, 3));
		// Repeat type 3 is still reported as success, yet it adds no alarm and leaves only the one
		// for id 7.
		assertEquals(1, alarms.getScheduledAlarms().size());
	}

	@Test
	public void cancelRemovesOnlyThatId() {
		SendNotificationActivity.SetLocalNotification(1, "t", "m", 60, 0);
		SendNotificationActivity.SetLocalNotification(2, "t", "m", 60, 1);
		assertTrue(SendNotificationActivity.CancelLocalNotification(1));
		List<ScheduledAlarm> left = alarms.getScheduledAlarms();
		assertEquals(1, left.size());
		// The alarm's pending intent carries the notification id as its request code, which is how
		// the alarm left for id 2 is told apart.
		assertEquals(2, shadowOf(left.get(0).operation).getRequestCode());
	}

	@Test
	public void firedAlarmShowsTheNotification() {
		SendNotificationActivity.SetLocalNotification(5, "Tag", "Msg", 1, 0);
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		ShadowLooper.idleMainLooper();
		// The notification is looked up under a fixed id, not under the alarm id 5.
		Notification n = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(820912);
		assertEquals(R.drawable.app_icon, n.icon);
		assertEquals("Tag : Msg", n.tickerText.toString());
		assertEquals("Tag", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Msg", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertNotEquals(0, n.flags & Notification.FLAG_AUTO_CANCEL);
		assertEquals(UnityPlayerActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
	}
}
