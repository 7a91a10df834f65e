/*
 * Detects the SIM operator once at application start and prepares the matching billing library.
 * onCreate stores the result of GetPhoneType in the static simType, then either loads the megjb
 * native library, installs CrashHandler and initializes the Utils SDK, or does nothing.
 */
package com.galravio.cpmwmcn.qq;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.unicom.dcLoader.Utils;

public class MyApplication extends Application {
	static Activity mContext = null;
	public enum eSimType {
		NoSimCard, UnknownSimType, ChinaTelecom, ChinaUnicom, ChinaMobile_MM, TypeMax
	}

	/**
	 * TypeMax marks not yet detected until onCreate overwrites it.
	 */
	static eSimType simType = eSimType.TypeMax;

	/**
	 * 获取sim卡类型
	 */
	public eSimType GetPhoneType(Context context) {
		eSimType type = eSimType.TypeMax;
		if (null == context) {
			Log.e("unity", "Context is Null");
			Toast.makeText(getApplicationContext(), "Context is null",
					Toast.LENGTH_LONG).show();
			type = eSimType.TypeMax;
		} else {
			TelephonyManager telMgr = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			if (null != telMgr) {
				String strOperator = telMgr.getSimOperator().trim();
				Log.e("strOperator", strOperator);
				// An absent SIM wins over the operator code; otherwise the first suffix match
				// decides, so a code ending in 03 gives ChinaTelecom, and an unmatched or empty
				// code falls to ChinaMobile_MM.
				if (telMgr.getSimState() == TelephonyManager.SIM_STATE_ABSENT) {
					type = eSimType.NoSimCard;
				} else if (strOperator.endsWith("00")
						|| strOperator.endsWith("02")
						|| strOperator.endsWith("07")) {
					type = eSimType.ChinaMobile_MM;
				} else if (strOperator.endsWith("01")) {
					type = eSimType.ChinaUnicom;
				} else if (strOperator.endsWith("03")
						|| strOperator.endsWith("99")
						|| strOperator.endsWith("20404")) {
					type = eSimType.ChinaTelecom;
				} else {
					type = eSimType.ChinaMobile_MM;
				}
			} else {
				// A missing telephony service is treated like a missing SIM.
				type = eSimType.NoSimCard;
			}
		}
		return type;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		MyApplication.simType = GetPhoneType(getApplicationContext());

		// Only warns; startup continues, and the switch below does nothing for these two types.
		if (simType == eSimType.NoSimCard || simType == eSimType.TypeMax) {
			Toast.makeText(getApplicationContext(), "请确认SIM卡已插入或者有效",
					Toast.LENGTH_LONG).show();
		}
		Log.e("simType", simType.toString());

		Log.e("GameInterface", "0");
		switch (simType) {
		case ChinaMobile_MM: {
			Log.e("System.loadLibrary","0");
			System.loadLibrary("megjb");
			Log.e("System.loadLibrary","1");
		}
			break;
		case ChinaTelecom:
			break;
		case ChinaUnicom: {
			CrashHandler.getInstance().init(getApplicationContext());

			Log.e("Utils.getInstances().initSDK", "0");
			Utils.getInstances().initSDK(MyApplication.this,
					new Utils.UnipayPayResultListener() {

						// The payment result is ignored here.
						@Override
						public void PayResult(String payCode, int flag, int errorCode,
								String errorMessage) {
						}
					});
			Log.e("Utils.getInstances().initSDK", "1");
		}
			break;
		default:
			;
		}
	}
}
