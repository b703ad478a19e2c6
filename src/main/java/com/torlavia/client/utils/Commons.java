/*
 * Static helpers for the client: connectivity checks and a numeric network code, dp/sp/px
 * conversion, Chinese relative and absolute time labels, percent-decoding, JPush alias setup, web
 * view request headers, storage directory selection, distance labels and installed-package checks.
 * Several read shared state instead of arguments, namely MainApplication's instance, AQUtility's
 * context and GlobalConstants fields, so those must be ready first. The time helpers all split the
 * gap between now and a millisecond timestamp into days, hours and minutes before picking a label.
 */
package com.torlavia.client.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.androidquery.util.AQUtility;
import com.drabero.framework.util.CommonUtil;
import com.torlavia.client.GlobalConstants;
import com.torlavia.client.MainApplication;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class Commons {
	public final static String TAG = "!big500";
	/**
	 * One fractional digit and no forced integer digit; it is only applied to values of at least
	 * 1, so a leading digit is always printed.
	 */
	private static DecimalFormat distanceFormat = new DecimalFormat(".0");

	
	/**
	 * Appended to recording names by getCacheRecordPath and getRecordPathCGX.
	 */
	public static String OGG_EXT = ".ogg";

	/**
	 * Only Wi-Fi and mobile networks count; any other connection type makes this return false.
	 */
	public static boolean checkNet(Context cx) {
		boolean wifi = isWIFIConnected(cx);
		boolean mobile = isMOBILEConnected(cx);
		return wifi || mobile;
	}

	public static boolean isMOBILEConnected(Context cx) {
		ConnectivityManager cm = (ConnectivityManager) cx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getNetworkInfo returns null on devices without that network type, so the null check
		// keeps those from throwing.
		NetworkInfo net = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (net != null && net.isConnected())
			return true;
		return false;
	}

	public static boolean isWIFIConnected(Context cx) {
		ConnectivityManager cm = (ConnectivityManager) cx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo net = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (net != null && net.isConnected())
			return true;
		return false;
	}

	public static void save2Sd(String data) {
	}

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest pixel: 3dp at density 1.5 is 4.5,
		// plus 0.5 gives 5 instead of truncating to 4.
		return (int) (dpValue * scale + 0.5f);
	}

	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Same rounding as dip2px, applied after dividing by density.
		return (int) (pxValue / scale + 0.5f);
	}

	public static int px2sp(Context context, float pxValue) {
		// scaledDensity also reflects the user's font size setting, so sp results differ from dp
		// ones when that setting is changed.
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (pxValue / fontScale + 0.5f);
	}

	public static int sp2px(Context context, float spValue) {
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (spValue * fontScale + 0.5f);
	}

	/**
	 * Only an Activity can supply window metrics here; any other context gets null, so callers
	 * must check the result.
	 */
	public static DisplayMetrics getMetrics(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		if (context instanceof Activity) {
			((Activity) context).getWindowManager().getDefaultDisplay()
					.getMetrics(dm);
		} else
			dm = null;
		return dm;
	}

	public static String getTime(long timeStamp) {
		Date date = new Date(timeStamp);
		// Formats in the device's default time zone, with a new formatter on each call.
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		return sdf.format(date);
	}

	public static String getDate(long timeStamp) {
		Date date = new Date(timeStamp);
		SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
		return sdf.format(date);
	}

	/**
	 * Takes a millisecond timestamp as decimal text; empty input gives an empty string, and
	 * non-numeric text throws NumberFormatException.
	 */
	public static String getShowdate(String sdate) {
		if (TextUtils.isEmpty(sdate))
			return "";
		long ldate = Long.parseLong(sdate);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy");
		Date date = new Date(ldate);
		Date now = new Date();
		// Each unit is the remainder after removing the larger ones: 90 minutes ago gives day 0,
		// hour 1, min 30, so the result is "1小时前".
		long l = now.getTime() - date.getTime();
		long day = l / (24 * 60 * 60 * 1000);
		long hour = (l / (60 * 60 * 1000) - day * 24);
		long min = ((l / (60 * 1000)) - day * 24 * 60 - hour * 60);
		long s = (l / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
		String showdate = "";
		// A future timestamp makes every unit zero or negative, so it falls through to the first
		// label.
		if (day < 1) {
			if (hour < 1) {
				if (min < 1)
					return "刚刚";
				else {
					return min + "分钟前";
				}
			} else {
				return hour + "小时前";
			}
		} else {
			// Anything a full day or more old shows as two-digit year, month and day.
			SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd");
			showdate = sdf.format(date);
		}
		return showdate;
	}

	/**
	 * Same relative labels as getShowdate, but older items show only month and day.
	 */
	public static String getShowdateSimple(String sdate) {
		if (TextUtils.isEmpty(sdate))
			return "";
		long ldate = Long.parseLong(sdate);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy");
		Date date = new Date(ldate);
		Date now = new Date();
		long l = now.getTime() - date.getTime();
		long day = l / (24 * 60 * 60 * 1000);
		long hour = (l / (60 * 60 * 1000) - day * 24);
		long min = ((l / (60 * 1000)) - day * 24 * 60 - hour * 60);
		long s = (l / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
		String showdate = "";
		if (day < 1) {
			if (hour < 1) {
				if (min < 1)
					return "刚刚";
				else {
					return min + "分钟前";
				}
			} else {
				return hour + "小时前";
			}
		} else {
			SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
			showdate = sdf.format(date);
		}
		return showdate;
	}
	
	/**
	 * Like getShowdate, with two more relative steps before falling back to a full date and time.
	 */
	public static String getShowdateFull(String sdate) {
		 if(TextUtils.isEmpty(sdate)) return "";
         long ldate = Long.parseLong(sdate);
         SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy");
         Date date = new Date(ldate);
         Date now = new Date();
         long l = now.getTime() - date.getTime();
         long day = l / (24 * 60 * 60 * 1000);
         long hour = (l / (60 * 60 * 1000) - day * 24);
         long min = ((l / (60 * 1000)) - day * 24 * 60 - hour * 60);
         long s = (l / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
         String showdate = "";
         if (day < 1) {
             if (hour < 1) {
                 if (min < 1)
                     return "刚刚";
                 else {
                     return min + "分钟前";
                 }
             } else {
                 return hour + "小时前";
             }
         } else {
         	// For example 50 hours ago gives day 2 and returns "两天前"; from day 3 onward the
         	// absolute date with hour and minute is shown.
         	if(day < 2)
         		return "一天前";
         	else if(day < 3)
         		return "两天前";
             SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
             showdate = sdf.format(date);
         }
         return showdate;
     }
	
	/**
	 * There is no empty check here, so null or empty input throws NumberFormatException.
	 */
	public static String dateFormat(String date) {
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy年MM月dd日 HH:mm");
		Date curDate = new Date(Long.parseLong(date));

		return formatter.format(curDate);
	}

	/**
	 * Relative labels as elsewhere for under a day; older times include the year only when it
	 * differs from the current one, and there is no empty check.
	 */
	public static String getImShowdate(String sdate) {
		long ldate = Long.parseLong(sdate);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy");
		Date date = new Date(ldate);
		Date now = new Date();
		long l = now.getTime() - date.getTime();
		long day = l / (24 * 60 * 60 * 1000);
		long hour = (l / (60 * 60 * 1000) - day * 24);
		long min = ((l / (60 * 1000)) - day * 24 * 60 - hour * 60);
		long s = (l / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
		String showdate = "";
		if (day < 1) {
			if (hour < 1) {
				if (min < 1)
					return "刚刚";
				else {
					return min + "分钟前";
				}
			} else {
				return hour + "小时前";
			}
		} else {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
			String currentYear = sdf.format(now);
			String dateYear = sdf.format(date);
			SimpleDateFormat simpdate = null;
			if (currentYear != null && dateYear != null
					&& dateYear.equals(currentYear)) {
				// getMonth is zero-based, so this picks the unpadded month for January through
				// October; both patterns print November and December alike.
				if (date.getMonth() < 10)
					simpdate = new SimpleDateFormat("M月dd日 HH:mm");
				else
					simpdate = new SimpleDateFormat("MM月dd日 HH:mm");
			} else
				simpdate = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
			showdate = simpdate.format(date);
		}
		return showdate;
	}

	/**
	 * Percent-decodes the string, then treats each resulting char as one ISO-8859-1 byte and
	 * decodes those bytes as UTF-8, so an escaped multibyte sequence such as %XX%XX%XX becomes one
	 * character.
	 */
	public static String utf8Togb2312(String str) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			switch (c) {
			// '+' stands for a space, as in form-encoded text.
			case '+':
				sb.append(' ');
				break;
			case '%':
				// Two hex digits after '%' become one char with that byte value; non-hex digits
				// raise IllegalArgumentException, and a '%' within two chars of the end lets
				// substring throw.
				try {
					sb.append((char) Integer.parseInt(
							str.substring(i + 1, i + 3), 16));
				} catch (NumberFormatException e) {
					throw new IllegalArgumentException();
				}
				i += 2;
				break;
			default:
				sb.append(c);
				break;
			}
		}
		String result = sb.toString();
		String res = null;
		// If either charset is unavailable, the exception is swallowed and null is returned.
		try {
			byte[] inputBytes = result.getBytes("8859_1");
			res = new String(inputBytes, "UTF-8");
		} catch (Exception ex) {
		}
		return res;
	}

	/**
	 * True only when both the given id and the logged-in id in GlobalConstants are non-empty and
	 * equal; a null or empty id is never treated as the current user.
	 */
	public static boolean isSelf(String userid, boolean toast) {
		if (GlobalConstants.userid != null
				&& !"".equals(GlobalConstants.userid) && userid != null
				&& !"".equals(userid) && userid.equals(GlobalConstants.userid)) {
			if (toast) {
				CommonUtil.toast(Toast.LENGTH_SHORT, "用户不能查看自己");
			}
			return true;
		}
		return false;
	}

	/**
	 * 设置极光推送的标识
	 * @param alias
	 */
	public static void setJPushAlias(String alias){
		// Registers the alias with JPush against the application instance, passing no tag set.
		System.out.println("----setJPushAlias-----alias="+ alias);
		JPushInterface.setAliasAndTags(MainApplication.getInstance(), alias, null, null);
		 
	}
	/**
	 * 设置极光推送的标识和标签
	 */
	public static void setJPushAlias(String alias,int isOpenSE){
		// The single tag is the number as decimal text, so 1 becomes the tag "1".
		Set<String> set = new HashSet<String>();
		set.add(String.valueOf(isOpenSE));
		
		System.out.println("----setJPushAlias-----alias="+ alias+" tag="+isOpenSE);
		JPushInterface.setAliasAndTags(MainApplication.getInstance(), alias, set, null);
		
	}   
	
	/**
	 * 0-unknow；1-wifi；2-2g；3-3g；4-4g；
	 * @return
	 */
	public static int getNetWork() {
		// result first holds the ConnectivityManager type; TYPE_WIFI is 1, which is also this
		// method's Wi-Fi code.
		int result;
		try {
			if (((ConnectivityManager) MainApplication
					.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE))
					.getActiveNetworkInfo() == null) {
				result = 0;
			} else {
				result = ((ConnectivityManager) MainApplication
						.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE))
						.getActiveNetworkInfo().getType();
			}
			// For anything but Wi-Fi, the telephony radio type replaces it; radio types not listed
			// in the switch leave the earlier value.
			if (result != ConnectivityManager.TYPE_WIFI) {
				TelephonyManager telManager = (TelephonyManager) MainApplication
						.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
				
				int operation = telManager.getNetworkType();
				switch (operation) {
				case TelephonyManager.NETWORK_TYPE_UNKNOWN:
					result = 0;
					break;
				case TelephonyManager.NETWORK_TYPE_GPRS:	
					result = 2;
					break;
				case TelephonyManager.NETWORK_TYPE_EDGE:				
					result = 2;
					break;				
				case TelephonyManager.NETWORK_TYPE_CDMA:
					result = 2;
					break;
				case TelephonyManager.NETWORK_TYPE_EVDO_A:
					result = 3;
					break;
				case TelephonyManager.NETWORK_TYPE_LTE:
					result = 4;
					break;
				default:
					break;
				}
				
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			result = 0;
		}
		
		return result;
	}

	public static Map<String, String> getWebViewHeader(){
		
		   // A fresh map on each call, with values read from GlobalConstants at that moment and
		   // the current time in milliseconds as Timestamp; entries whose source field is null are
		   // stored as null.
		   Map<String, String> extraHeaders = new HashMap<String, String>();
		
		extraHeaders.put("sversion", "1.0");
		extraHeaders.put("cversion", ""+GlobalConstants.ClientVersionCode);
		extraHeaders.put("imei",GlobalConstants.PhoneImei);
		extraHeaders.put("platform","1");		
		extraHeaders.put("User-Agent","msb-apk");
		extraHeaders.put("opertaion",GlobalConstants.SystemVersion);//操作系统版本
		extraHeaders.put("deviceid",GlobalConstants.PhoneModel);
		extraHeaders.put("Timestamp", ""+System.currentTimeMillis());
		extraHeaders.put("network", ""+GlobalConstants.NETWORK);
		extraHeaders.put("userid", GlobalConstants.userid);
		extraHeaders.put("channel", GlobalConstants.umengChannel);
		return extraHeaders;
	}
	
	/**
	 * 获取图片文件夹
	 * @return
	 */
	public static String getPictureDir() {
		// Prefers msb/pic under external storage, creating it; if it still does not exist, falls
		// back to msb/pic under the app's files directory and returns that path without checking
		// that it was created.
		String pathStr = null;
		File pathFile=new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/msb", "pic");
		if (!pathFile.exists()) {
			pathFile.mkdirs();
		}
		if (pathFile.exists()) {
			pathStr=pathFile.getAbsolutePath();
		} else {
			pathFile=new File(AQUtility.getContext().getFilesDir() + "/msb",
					"pic");
			if (!pathFile.exists()) {
				pathFile.mkdirs();
			}
			pathStr=pathFile.getAbsolutePath();
		}
		return pathStr;
	}
	
	/**
	 * External storage gets plain msb, while the internal fallback is msb/audio, so recordings
	 * land in different relative folders depending on which succeeds.
	 */
	public static String getRecordDir(){
		String pathStr = null;
		File pathFile=new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath(), "msb");
		if (!pathFile.exists()) {
			pathFile.mkdirs();
		}
		if (pathFile.exists()) {
			pathStr=pathFile.getAbsolutePath();
		} else {
			pathFile=new File(AQUtility.getContext().getFilesDir(), 
						"msb/audio");
			if (!pathFile.exists()) {
				pathFile.mkdirs();
			}
			pathStr=pathFile.getAbsolutePath();
		}			
		return pathStr;
	}
	
	public static String getRecordCacheDir() {
		String pathStr = null;
		// The base is external storage, else the external cache dir, else the internal cache dir;
		// msb/audios is created under it, with files-dir/audios as the last resort.
		pathStr = Environment.getExternalStorageDirectory() != null ? Environment
				.getExternalStorageDirectory().getAbsolutePath() : AQUtility
				.getContext().getExternalCacheDir() != null ? AQUtility.getContext()
				.getExternalCacheDir().getAbsolutePath() : AQUtility
				.getContext().getCacheDir().getAbsolutePath();
		File pathFile = new File(pathStr, "msb/audios");
		if (!pathFile.exists())
			pathFile.mkdirs();
		if (pathFile.exists()) {
			pathStr = pathFile.getAbsolutePath();
		} else {
			pathFile = new File(AQUtility.getContext().getFilesDir(), "audios");
			if (!pathFile.exists())
				pathFile.mkdirs();
			pathStr = pathFile.getAbsolutePath();
		}
		return pathStr;
	}
	
	/**
	 * Example: name "a1" gives "<record cache dir>/a1.ogg".
	 */
	public static String getCacheRecordPath(String name) {
		String path = getRecordCacheDir();
		if (path != null) {
			path = path + File.separator + name + OGG_EXT;
		}
		return path;
	}
	
	public static String getRecordPathCGX(String path, String name) {
		// The path argument is replaced here, so only name affects the result.
		path = getRecordDir();
		if (path != null) {
			path = path + File.separator +name + OGG_EXT;
		}
		return path;
	}
	
	/**
	 * path is appended with no separator added, so "/msb/x" yields "<storage root>/msb/x"; null is
	 * returned unless storage is mounted.
	 */
	public static File getSDCARD(String path){
		File file = null;
		if (Environment.getExternalStorageDirectory() != null
				&& !Environment.getExternalStorageDirectory().equals("")) {
			boolean exist = Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED);
			if (exist) {
				String sdcard = Environment.getExternalStorageDirectory()
						.getPath();
				sdcard = sdcard + path;
				file = new File(sdcard);
				if (!file.exists())
					file.mkdirs();
			}
		}
		return file;
	}
	
	/**
	 * 把列表的key用逗号连接成字符串，去除最后一个逗号后返回
	 * 
	 */
	public static String convertMessageListToString(HashMap<String, String> changedMembers){
		// Key order follows HashMap iteration, not insertion, so {a, b} may give "a,b" or "b,a"; a
		// null or empty map gives an empty string.
		StringBuffer changedMembersSb = new StringBuffer();;
		if(changedMembers!=null){
			Iterator iter = changedMembers.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<String, String> entry = (Map.Entry<String, String>) iter.next();
				changedMembersSb.append(entry.getKey());
				changedMembersSb.append(",");
			}
		}
		String changedMembersStr = "";
		if(changedMembersSb != null && changedMembersSb.toString() != null && changedMembersSb.toString().length() > 0)
			changedMembersStr = changedMembersSb.toString().substring(0, changedMembersSb.toString().length() - 1);
		return changedMembersStr;
	}
	
	/**
	 * Cuts at the last '!', so "x.jpg!small" becomes "x.jpg"; a null url throws
	 * NullPointerException.
	 */
	public static String getFixUrl(String url) { 
		if (url.contains("!")) {
		url = url.substring(0, url.lastIndexOf("!"));
		}
		return url;
	}
	
	/**
	 * Treats the value as metres and truncates it to int first: "99.9" gives "<100m", "350.7"
	 * gives "350m", "1530" gives "1.5km", and 20000 or more gives ">20km"; empty or unparsable
	 * input gives an empty string.
	 */
	public static String formatDistance(String distance){
		String result = "";
		if(!TextUtils.isEmpty(distance)){
			try{
				int disDouble = (int)Double.parseDouble(distance);
				if(disDouble <= 100){
					result = "<100m";
				}else if(disDouble > 100 && disDouble < 1000){
					result = disDouble + "m";
				}else if(disDouble >= 1000 && disDouble < 20000){
					result = distanceFormat.format(disDouble/1000.0) + "km";
				}else if(disDouble >= 20000){
					result = ">20km";
				}
				
			}catch(Exception e){
			  e.printStackTrace();	
			}
		}
		return result;
	}
	
	/**
	 * getPackageInfo throws NameNotFoundException for a package that is not installed, which is
	 * logged and reported as false.
	 */
	public static boolean checkInstall(Context context,String packageName){
		boolean isOk = false;
		PackageInfo packageInfo = null;
		try {
			packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if(packageInfo==null){
			isOk = false;
		}else{
			isOk = true;
		}
		return isOk;
	}
	
}
