/*
 * Static readers of connectivity, device identity, build, screen and storage facts. Nothing is
 * cached, so each call asks Android again and the values follow rotation or network changes. All
 * but getCurrentPhonePixInfo use the context AQUtility holds, which must be set first.
 */
package com.drabero.framework.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.androidquery.util.AQUtility;

/**
 * Device facts from Android's own APIs, for the context that AQUtility holds.
 */
public class SystemInfoUtil {

	public static boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) AQUtility.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing service and no active network both count as unavailable.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * The IMEI where the system still gives it; since Android 10 it gives it to system apps only,
	 * and the device's ANDROID_ID stands in.
	 */
	public static String getPhoneImei() {
		Context context = AQUtility.getContext();
		String imei = null;
		try {
			// Without the phone-state permission getDeviceId throws SecurityException, which is
			// logged and leads to the fallback.
			imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		} catch (SecurityException e) {
			AQUtility.debug("SystemInfoUtil", e.getMessage());
		}
		return imei != null ? imei : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static String getBrand() {
		return Build.BRAND;
	}

	public static String getModel() {
		return Build.MODEL;
	}

	public static String getManufacturer() {
		return Build.MANUFACTURER;
	}

	public static String getVersion() {
		return Build.VERSION.RELEASE;
	}

	public static int getWidth() {
		// widthPixels and heightPixels follow the current orientation, so width and height swap
		// after a rotation.
		return metrics(AQUtility.getContext()).widthPixels;
	}

	public static int getHeight() {
		return metrics(AQUtility.getContext()).heightPixels;
	}

	/** Width by height in pixels, such as "1080*1920". */
	public static String getResolution() {
		return getWidth() + "*" + getHeight();
	}

	/** {width, height} in pixels. */
	public static int[] getCurrentPhonePixInfo(Context context) {
		DisplayMetrics dm = metrics(context);
		return new int[] { dm.widthPixels, dm.heightPixels };
	}

	private static DisplayMetrics metrics(Context context) {
		return context.getResources().getDisplayMetrics();
	}

	public static boolean isSdCardAvailable() {
		// Only MEDIA_MOUNTED counts; storage mounted read-only reports as unavailable.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static String getSdCardDirectory() {
		// Returns the path even when storage isn't mounted; check isSdCardAvailable first.
		return getExternalStorageDirectory();
	}

	public static String getExternalStorageDirectory() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}
}
