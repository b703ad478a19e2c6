/*
 * Stand-in for the umeng update SDK (com.umeng.update, not served by any registry): there is no
 * update server to ask, so a check answers that the installed version is the latest
 * (UpdateStatus.No); the automatic check answers NoneWifi instead when checks are limited to
 * Wi-Fi and the device is not on it.
 * The answer reaches, on the main thread, the listener set by the time it arrives.
 */
package com.umeng.update;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {
	private static boolean updateOnlyWifi = true;
	private static UmengUpdateListener listener;

	/** Checks for a new version, as the app does on start. */
	public static void update(Context context) {
		check(context, updateOnlyWifi && !onWifi(context) ? UpdateStatus.NoneWifi : UpdateStatus.No);
	}

	/** Checks for a new version now, as the user asked, on whatever network. */
	public static void forceUpdate(Context context) {
		check(context, UpdateStatus.No);
	}

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
		updateOnlyWifi = onlyWifi;
	}

	public static void setUpdateListener(UmengUpdateListener updateListener) {
		listener = updateListener;
	}

	/** Back to the defaults: checks on Wi-Fi only, no listener. */
	public static void setDefault() {
		updateOnlyWifi = true;
		listener = null;
	}

	private static void check(Context context, final int status) {
		final UpdateResponse response = new UpdateResponse();
		try {
			response.version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			response.version = "";
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onUpdateReturned(status, response);
				}
			}
		});
	}

	private static boolean onWifi(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}
}
