// Stand-in for China Unicom's pay SDK, which can't be had here. It takes no payment and reports
// none as paid.
package com.unicom.dcLoader;

import android.content.Context;

public class Utils {
	private static final Utils instance = new Utils();

	public interface UnipayPayResultListener {
		void PayResult(String payCode, int flag, int errorCode, String errorMessage);
	}

	public static Utils getInstances() {
		return instance;
	}

	public void initSDK(Context context, UnipayPayResultListener listener) {
	}
}
