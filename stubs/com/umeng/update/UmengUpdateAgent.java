/*
 * Stand-in for the umeng update SDK (com.umeng.update, not served by any registry): there is no
 * update server to ask, so the latest release is the one in latest.json beside this class
 * (versionCode, versionName, notes). A check answers UpdateStatus.Yes when its version code is
 * above the installed one, No when not, and Timeout when the file can't be read; the automatic
 * check answers NoneWifi instead when checks are limited to Wi-Fi and the device is not on it.
 * The answer reaches, on the main thread, the listener set by the time it arrives; on Yes the
 * checking screen also shows the new version's notes in a dialog.
 */
package com.umeng.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

public class UmengUpdateAgent {
	private static boolean updateOnlyWifi = true;
	private static UmengUpdateListener listener;

	/** Checks for a new version, as the app does on start. */
	public static void update(Context context) {
		check(context, updateOnlyWifi && !onWifi(context));
	}

	/** Checks for a new version now, as the user asked, on whatever network. */
	public static void forceUpdate(Context context) {
		check(context, false);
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

	private static void check(final Context context, boolean noneWifi) {
		final UpdateResponse response = new UpdateResponse();
		int answer = UpdateStatus.NoneWifi;
		String latestNotes = null;
		if (!noneWifi) {
			// The file is read on the calling thread, while the SDK asks its server in the
			// background.
			try (Reader in = new InputStreamReader(UmengUpdateAgent.class.getResourceAsStream("latest.json"), "UTF-8")) {
				JsonObject latest = JsonParser.parseReader(in).getAsJsonObject();
				int installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
				answer = latest.get("versionCode").getAsInt() > installed ? UpdateStatus.Yes : UpdateStatus.No;
				response.version = latest.get("versionName").getAsString();
				latestNotes = latest.get("notes").getAsString();
			} catch (IOException | PackageManager.NameNotFoundException e) {
				answer = UpdateStatus.Timeout;
			}
		}
		final int status = answer;
		final String notes = latestNotes;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onUpdateReturned(status, response);
				}
				if (status == UpdateStatus.Yes && context instanceof Activity && !((Activity) context).isFinishing()) {
					// The dialog can only be dismissed, while the SDK's dialog can also download
					// and install the new version.
					new AlertDialog.Builder(context).setTitle("发现新版本 " + response.version).setMessage(notes)
							.setPositiveButton("以后再说", null).show();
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
