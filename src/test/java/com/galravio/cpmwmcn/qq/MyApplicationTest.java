/*
 * Checks the application's start-up: how the SIM operator picks an eSimType, the warning shown
 * without a SIM, installing the crash handler and pay SDK for one operator, and the crash
 * handler's chaining. A shadowed TelephonyManager supplies the SIM state each case needs.
 */
package com.galravio.cpmwmcn.qq;

import static com.galravio.cpmwmcn.qq.MyApplication.eSimType.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.Galravio.Alert.AlertActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {
	/**
	 * The cast holds because Robolectric instantiates the application class named in the manifest.
	 */
	private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
	private final ShadowTelephonyManager sim = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
	/**
	 * Captured when the test instance is built, so restoreHandler can undo the process-wide
	 * handler that onCreate or init installs.
	 */
	private final Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();

	@After
	public void restoreHandler() {
		Thread.setDefaultUncaughtExceptionHandler(before);
	}

	private MyApplication.eSimType typeOf(String operator) {
		sim.setSimOperator(operator);
		return app.GetPhoneType(app);
	}

	@Test
	public void launchStartsUpAndMakesTheActivityCurrent() {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		AlertActivity activity = Robolectric.buildActivity(AlertActivity.class, launch).setup().get();
		assertSame(activity, UnityPlayer.currentActivity);
		assertEquals(ChinaMobile_MM, MyApplication.simType);
	}

	@Test
	public void simTypeFollowsTheOperatorCode() {
		for (String code : new String[] {"46000", "46002", "46007", "46088"}) {
			assertEquals(ChinaMobile_MM, typeOf(code));
		}
		assertEquals(ChinaUnicom, typeOf("46001"));
		// A code outside the mobile and unicom groups, 20404 included, is expected to give
		// ChinaTelecom.
		for (String code : new String[] {"46003", "46099", "20404"}) {
			assertEquals(ChinaTelecom, typeOf(code));
		}
		sim.setSimState(TelephonyManager.SIM_STATE_ABSENT);
		// An absent SIM wins over a valid operator code.
		assertEquals(NoSimCard, typeOf("46001"));
		// A null context gives TypeMax and a toast instead of an exception.
		assertEquals(TypeMax, app.GetPhoneType(null));
		assertEquals("Context is null", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void startUpWithoutSimWarns() {
		sim.setSimState(TelephonyManager.SIM_STATE_ABSENT);
		app.onCreate();
		assertEquals("请确认SIM卡已插入或者有效", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void unicomStartUpInstallsCrashHandlerAndPaySdk() {
		sim.setSimOperator("46001");
		app.onCreate();
		// With the unicom operator, onCreate must leave CrashHandler as the default handler and
		// log during the SDK's initialisation.
		assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
		assertEquals("1", ShadowLog.getLogsForTag("Utils.getInstances().initSDK").get(1).msg);
	}

	@Test
	public void crashIsLoggedThenHandedOn() {
		Throwable[] handedOn = new Throwable[1];
		// This lambda is the predecessor that init captures, so the crash reaching it proves the
		// hand-off, and the log entry proves the logging.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handedOn[0] = e);
		CrashHandler.getInstance().init(app);
		RuntimeException crash = new RuntimeException();
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
		assertSame(crash, handedOn[0]);
		assertSame(crash, ShadowLog.getLogsForTag("CrashHandler").get(0).throwable);
	}
}
