/*
 * Reads and writes app settings in the package-wide private SharedPreferences file named after the
 * package plus "_preferences". Instances come from ServiceConfigProvider through getInstanse,
 * which also stores the application context for getAppContext. The "first launch" checks read a
 * flag and set it in the same call, so each reports true once until the flag is reset.
 */
package com.torlavia.client.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.torlavia.client.MainApplication;

import unnamed.ServiceConfigInitToken;
import unnamed.ServiceConfigProvider;

public class ServiceConfigManager {
	private String preferencesName = null;
	private SharedPreferences preferences = null;
	
	/**
	 * Static and shared by all instances; stays null until getInstanse has been called once.
	 */
	private static Context appContext = null;	

	/**
	 * The token parameter is never read; it only makes this constructor distinct from the private
	 * one it delegates to.
	 */
	public ServiceConfigManager(Context ctx,ServiceConfigInitToken token) {
		this(ctx);
	}
	
	public static Context getAppContext() {
		if(appContext!=null) {
			return appContext;
		}
		return null;
	}
	private ServiceConfigManager(Context ctx) {
		// Builds the name from the package name, so the file is the same for every Context in the
		// app.
		preferencesName = new String(ctx.getPackageName()+"_preferences");
		preferences = MainApplication.getInstance().getSharedPreferences(preferencesName, ctx.MODE_PRIVATE);
	}
	
	/**
	 * Stores the application context, not the given one, so a passed Activity is not kept after it
	 * finishes.
	 */
	public static ServiceConfigManager getInstanse(Context ctx) {
		appContext = ctx.getApplicationContext();
		return ServiceConfigProvider.getManager();
	}

	/**
	 * The first call reads false, stores true and returns true; later calls read true and return
	 * false. Calling this to query the flag therefore also consumes it.
	 */
	public boolean isFirstLaunchAnswerActivity() {
		boolean islaunched = getBooleanValue("isFirstLauncheAnswerActivity",false);
		setBooleanValue("isFirstLauncheAnswerActivity",true);
		return !islaunched;
	}
	
	public boolean isFirstLauncheProblemActivity() {
		boolean islaunched = getBooleanValue("isFirstLauncheProblemActivity",false);
		setBooleanValue("isFirstLauncheProblemActivity",true);
		return !islaunched;
	}
	
	/**
	 * Stores false so the next isFirstLaunchAnswerActivity call reports true again; it shares that
	 * method's key string.
	 */
	public void setLaunchedAnswerActivity() {
		setBooleanValue("isFirstLauncheAnswerActivity",false);
	}

	public long	getLongValue(String key,long defaultValue) {
		return getPreferences().getLong(key,defaultValue);
	}
	
	public boolean	getBooleanValue(String key,boolean defaultValue) {
		return getPreferences().getBoolean(key,defaultValue);
	}
	
	public int getIntValue(String key,int defaultValue) {
		return getPreferences().getInt(key,defaultValue);
	}
	
	public String getStringValue(String key,String defaultValue) {
		return getPreferences().getString(key,defaultValue);
	}

	/**
	 * The write goes through SharePreferenceUtil.applyToEditor rather than calling the editor
	 * directly.
	 */
	public void setBooleanValue(String key,boolean value) {
		
		SharedPreferences.Editor editor = getPreferences().edit();
		editor.putBoolean(key, value);
		SharePreferenceUtil.applyToEditor(editor);
	}
	

	private SharedPreferences getPreferences() {
		return preferences;
	}
}
