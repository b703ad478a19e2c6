/*
 * Static helpers start and stop a service by class through the AQuery context, and onBind returns
 * null, so subclasses are started, not bound.
 */
package com.drabero.framework;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.androidquery.util.AQUtility;

public abstract class BaseService extends Service {
	public static void startService(Class c) {
		startService(c, null);
	}
	
	public static void startService(Class c, String action, String ...args) {
		Intent intent = new Intent().setClass(AQUtility.getContext(), c);
		if (action != null && action.length() > 0)
			intent.setAction(action);
		
		// args 为成对的键值
		for (int i = 0; i < args.length - 1; i += 2) {
			intent.putExtra(args[i], args[i + 1]);
		}
		
		AQUtility.getContext().startService(intent);
	}
	
	public static void stopService(Class c) {
		AQUtility.getContext().stopService(new Intent().setClass(AQUtility.getContext(), c));
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
