/*
 * Listens for connectivity-change broadcasts and records in the global flag
 * GlobalConstants.Check_Net whether an active network is available. It logs the network type name,
 * or that no network is available.
 */
package com.torlavia.client.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.torlavia.client.GlobalConstants;
import com.torlavia.client.utils.Logger;

public class NetReceiver extends BroadcastReceiver {

	private NetworkInfo networkInfo;
	private ConnectivityManager connectivityManager;

	@Override
	public void onReceive(Context context, Intent intent) {

		String action = intent.getAction();
		// Other broadcasts are ignored and leave the flag unchanged.
		if (!action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			return;
		}
		connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		networkInfo = connectivityManager.getActiveNetworkInfo();
		// The flag is set false when there is no active network or when the active one reports
		// itself unavailable.
		if (networkInfo != null && networkInfo.isAvailable()) {
			String name = networkInfo.getTypeName();
			Logger.i("当前网络名称：" + name);
			GlobalConstants.Check_Net = true;
		} else {
			GlobalConstants.Check_Net = false;
			Logger.i("没有可用网络");
		}
	}
}
