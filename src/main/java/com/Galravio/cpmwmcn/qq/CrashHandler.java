/*
 * Installs a process-wide handler for uncaught exceptions that logs each crash and passes it to
 * whatever default handler was set before it.
 */
package com.galravio.cpmwmcn.qq;

import android.content.Context;
import android.util.Log;

/**
 * Logs an uncaught exception, then hands it to the handler that was there before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static final CrashHandler instance = new CrashHandler();
	private Context mContext;
	private Thread.UncaughtExceptionHandler mDefaultHandler;

	public static CrashHandler getInstance() {
		return instance;
	}

	public void init(Context context) {
		mContext = context;
		// The previous handler must be read before replacing it, or this handler would capture
		// itself and keep calling itself.
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e("CrashHandler", "uncaught in " + thread.getName(), ex);
		// This is null when no default handler was installed before, and then the crash is only
		// logged.
		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}
}
