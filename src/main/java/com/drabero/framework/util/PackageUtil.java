/*
 * Reads the installed package's versionCode through the context AQUtility holds, which must be set
 * before the call.
 */
package com.drabero.framework.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.androidquery.util.AQUtility;

/**
 * Facts about the app's own package.
 */
public class PackageUtil {
	/** The versionCode of the manifest, or -1 when the package can't be read. */
	public static int getAppVersionCode() {
		Context context = AQUtility.getContext();
		try {
			// Flags 0 asks for no extra package details.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return -1;
		}
	}
}
