/*
 * Holds app-wide values in static fields with no locking, read and written from anywhere in the
 * app. The user and start-up fields take their first values from the runtime preferences when the
 * class loads, so SharedPreferencesUtil must be usable before GlobalConstants is first touched.
 * The initapp lists load lazily: each getter fills its field from the data-file cache on first use
 * and keeps it. Setting a field to null makes the next getter call read the cache again.
 */
package com.torlavia.client;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import com.drabero.framework.util.SharedPreferencesUtil;
import com.torlavia.client.bean.AadviserPrice;
import com.torlavia.client.bean.CategoryLabel;
import com.torlavia.client.bean.CheckUpdateResult;
import com.torlavia.client.bean.InitTag;
import com.torlavia.client.bean.TopicsResult_Topic;
import com.torlavia.client.cache.CachePathType;
import com.torlavia.client.cache.SourceCacheImpl;
import com.torlavia.client.event.PreferenceEvent;
import com.torlavia.client.event.PreferenceEvent2;
import com.torlavia.client.event.PreferenceEvent3;
import com.torlavia.client.event.PreferenceEvent4;

import java.util.List;

/**
 * Process-wide state: device facts and settings that MainApplication fills in, the logged-in user
 * (kept in the "runtime" preferences, where login and logout write it), and the lists that
 * initapp hands out (kept in the data-file cache under the keys InitAppCallback writes).
 */
public class GlobalConstants {
	// device, set by MainApplication.initDeviceConfig
	public static String PhoneImei;
	public static String PhoneBrand;
	public static String PhoneModel;
	public static String PhoneManufacturer;
	public static String PhoneResolution;
	public static String SystemVersion;
	public static float PhoneScale;
	public static int screenWidth;
	public static int screenHeight;
	public static int NETWORK;
	public static boolean Check_Net;
	public static String ClientVersionCode;
	public static String Sversion;
	public static String umengChannel;

	// settings file
	public static String SERVER_LAWBABY_API;
	public static String ServerHtml5;
	public static String WebServerUrl;
	public static String ServerImage;
	public static String ServerHxEcp;
	public static long DefaultCacheRefreshTime;
	public static long DefaultCheckUpdateTime;

	// the user, as the last login, register or logout stored it
	public static String userid = SharedPreferencesUtil.getString("runtime", "userid", null);
	/**
	 * These preference reads run once, at class load, and absent keys give null or 0; a later
	 * write to the preferences reaches these fields only if the code that writes also assigns
	 * them.
	 */
	public static int usertype = SharedPreferencesUtil.getInt("runtime", "usertype", 0);
	public static String nickname = SharedPreferencesUtil.getString("runtime", "nickname", null);
	public static String icon = SharedPreferencesUtil.getString("runtime", "usericon", null);
	public static String title = SharedPreferencesUtil.getString("runtime", "usertitle", null);
	/**
	 * These are not read from preferences and start null in each process until code assigns them.
	 */
	public static String city;
	public static Bitmap iconBitmap;
	public static String number;

	// start-up
	public static String inittime = SharedPreferencesUtil.getString("runtime", "inittime", null);
	/**
	 * 0 when no versionCode has been stored yet.
	 */
	public static int versionCode = SharedPreferencesUtil.getInt("runtime", "versionCode", 0);
	public static boolean isFirstVersion;
	public static CheckUpdateResult update;

	// question-list filters
	public static PreferenceEvent preference;
	public static PreferenceEvent2 preference2;
	public static PreferenceEvent3 preference3;
	public static PreferenceEvent4 preference4;

	// initapp lists
	public static List<InitTag> labelList;
	/**
	 * Null until initapp's answer assigns them or a getter loads them from the cache.
	 */
	public static List<InitTag> bannerList;
	public static List<InitTag> buttonList;
	public static List<InitTag> featureList;
	public static List<InitTag> usertopList;
	public static List<InitTag> columnList;
	/**
	 * weeklyList and advisersList have no getter here, so they get no cache fallback and stay null
	 * until assigned.
	 */
	public static List<InitTag> weeklyList;
	public static List<CategoryLabel> categoryList;
	public static List<List<InitTag>> discoverList;
	public static List<TopicsResult_Topic> recommendList;
	public static List<TopicsResult_Topic> hotsList;
	public static List<AadviserPrice> advisersList;

	/**
	 * Each list getter answers the list of this run's initapp, or else the one an earlier run left
	 * in the cache, or null.
	 */
	public static List<InitTag> getLabelList() {
		// A null from the cache stays null, so the next call tries the cache again; once the field
		// is non-null it is returned without rereading the cache.
		if (labelList == null) labelList = cached("labellist");
		return labelList;
	}

	public static List<CategoryLabel> getCategoryList() {
		if (categoryList == null) categoryList = cached("categoryList");
		return categoryList;
	}

	public static List<List<InitTag>> getDiscoverList() {
		if (discoverList == null) discoverList = cached("discoverList");
		return discoverList;
	}

	public static List<InitTag> getFeatureList() {
		if (featureList == null) featureList = cached("featurelist");
		return featureList;
	}

	public static List<InitTag> getUsertopList() {
		if (usertopList == null) usertopList = cached("usertopList");
		return usertopList;
	}

	public static List<InitTag> getBannerList() {
		if (bannerList == null) bannerList = cached("bannerlist");
		return bannerList;
	}

	public static List<InitTag> getButtonList() {
		if (buttonList == null) buttonList = cached("buttonlist");
		return buttonList;
	}

	public static List<InitTag> getColumnList() {
		if (columnList == null) columnList = cached("columnlist");
		return columnList;
	}

	public static List<TopicsResult_Topic> getRecommendList() {
		if (recommendList == null) recommendList = cached("recommendList");
		return recommendList;
	}

	public static List<TopicsResult_Topic> getHotsList() {
		// The cache key hostList must stay exactly as the writer stores it, even though the field
		// is named hotsList.
		if (hotsList == null) hotsList = cached("hostList");
		return hotsList;
	}

	@SuppressWarnings("unchecked")
	private static <T> T cached(String key) {
		// Nothing is checked here: a stored object that isn't a List fails with ClassCastException
		// when the getter assigns it, and wrong element types fail only where the elements are
		// used.
		return (T) SourceCacheImpl.getInstance().getSource(key, CachePathType.DATAFILE, 0);
	}

	/** The app's version name, "" when the package can't be read. */
	public static String getVersion(Context ctx) {
		try {
			// Uses the given context rather than AQUtility's, so it works before AQUtility is set.
			return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/** The UMENG_CHANNEL meta-data of the manifest, as text. */
	public static String getChannel(Context ctx) {
		try {
			ApplicationInfo info = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
			// Bundle.getInt gives 0 for a missing or non-integer entry, so that case returns "0",
			// not "".
			return "" + info.metaData.getInt("UMENG_CHANNEL");
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
