/*
 * Turns app links and plain web URLs into screen launches, and offers shortcuts to the main, login
 * and adviser screens. The two open variants parse a URL, copy its query pairs into a map and pick
 * a target Activity from the scheme and path, mostly through the redirect overloads. needLogin
 * guards the asking paths by sending users without a userid to login instead. open returns true
 * when it took the link and false otherwise; it shows a short toast whenever it gives up on the
 * link, unless web links are turned away on request. The same path can behave differently
 * depending on whether an Activity or a plain Context is passed.
 */
package com.torlavia.client.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.drabero.framework.protocol.BaseProtocol;
import com.drabero.framework.util.CommonUtil;
import com.torlavia.client.GlobalConstants;
import com.torlavia.client.activity.AdviserDetailActivity;
import com.torlavia.client.activity.ConsultDetailActivity;
import com.torlavia.client.activity.ConsultListActivity;
import com.torlavia.client.activity.EntrustActivity;
import com.torlavia.client.activity.EntrustDetailActivity;
import com.torlavia.client.activity.FindUserActivity;
import com.torlavia.client.activity.HotsTopicAnswerActivity;
import com.torlavia.client.activity.Html5Activity;
import com.torlavia.client.activity.InitActivity;
import com.torlavia.client.activity.MainActivity;
import com.torlavia.client.activity.MainProblemTeacherActivity;
import com.torlavia.client.activity.ServicesActivity;
import com.torlavia.client.activity.SpecialActivity;
import com.torlavia.client.activity.TopicDetailActivity;
import com.torlavia.client.activity.UserActivity;
import com.torlavia.client.activity.UserTop2Activity;
import com.torlavia.client.activity.WeeklyTopicActivity;
import com.torlavia.client.activity.my.MyAdviser2Activity;
import com.torlavia.client.activity.my.MyCustomerActivity;
import com.torlavia.client.activity.user.V2UserLoginActivity;
import com.torlavia.client.bean.AdvisersResult;
import com.torlavia.client.bean.RefreshControl;
import com.torlavia.client.protocol.LawbabyApi;

import java.io.Serializable;
import java.net.URI;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

import unnamed.AdviserCallback;
import unnamed.StartActivityRunnable;
import unnamed.StartActivityWithExtrasRunnable;

public class SchemaUtil {
	
	/**
	 * FLAG_ACTIVITY_NEW_TASK is required when starting an Activity from a non-Activity Context, so
	 * every redirect overload can be called with an application context as well as an Activity.
	 */
	public static void redirect(Context ctx, Class<?> cls) {
		Intent intent = new Intent(ctx, cls);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctx.startActivity(intent);
	}
	
	/**
	 * Every map entry becomes a String extra under its own key, so an empty map gives a plain
	 * launch and a null map throws before anything starts.
	 */
	public static void redirect(Context ctx, Class<?> cls, Map<String, String> parms) {
		Intent intent = new Intent(ctx, cls);
		
		for (Map.Entry<String, String> entry : parms.entrySet()) {
			intent.putExtra(entry.getKey(), entry.getValue());
		}
		
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctx.startActivity(intent);
	}
	
	public static void redirect(Context ctx, Class<?> cls, String key, String val) {
		Intent intent = new Intent(ctx, cls);
		intent.putExtra(key, val);
		
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctx.startActivity(intent);
	}
	
	/**
	 * Used where a screen needs one String extra and one int extra together; both keys go on the
	 * same Intent before it starts.
	 */
	public static void redirect(Context ctx, Class<?> cls, String key, String val, String key2, int val2) {
		Intent intent = new Intent(ctx, cls);
		intent.putExtra(key, val);
		intent.putExtra(key2, val2);
		
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctx.startActivity(intent);
	}
	
	public static void redirect(Context ctx, Class<?> cls, String key, Serializable val) {
		Intent intent = new Intent(ctx, cls);
		intent.putExtra(key, val);
		
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctx.startActivity(intent);
	}
	
	/**
	 * new Handler() binds to the calling thread's Looper, so the StartActivityRunnable runs on
	 * that thread about 100 ms later and the method returns before the launch happens.
	 */
	public static void forward(Activity activity, Class<?> cls) {		
		new Handler().postDelayed(new StartActivityRunnable(activity, cls), 100);
	}
	
	/**
	 * Same delayed launch as above, but the params map goes to StartActivityWithExtrasRunnable to
	 * be applied when it runs.
	 */
	public static void forward(Activity activity, Class<?> cls, Map<String, String> parms) {
		new Handler().postDelayed(new StartActivityWithExtrasRunnable(activity, cls, parms), 100);
	}
	
	/**
	 * Defaults openWebInApp to true, so http and https links always open in Html5Activity.
	 */
	public static boolean open(Activity activity, String url) {
		return open(activity, url, true);
	}
	
	/**
	 * Returns true when the link was taken: a screen was started, or a login was started on an
	 * asking path. Returns false without a toast only for web links when openWebInApp is false;
	 * every other miss shows the toast and returns false.
	 */
	public static boolean open(Activity activity, String url, boolean openWebInApp) {		
		try {
			URI uri = URI.create(url);
			String protocol = uri.getScheme();
			String host = uri.getHost();
			String path = uri.getPath();
			System.out.println(uri);
			// Decodes the raw query as UTF-8 name/value pairs; a URL with no query gives an empty
			// list and so an empty parms map.
			List<NameValuePair> params = URLEncodedUtils.parse(uri, "utf-8");
			
			// A null host or an unparsable URL throws here or above and lands in the catch, so
			// only well-formed xnfalv links on that host with a non-empty path enter the routing
			// chain.
			if (protocol != null && protocol.equals("xnfalv") && host.equals("xiniufalv.com") && !path.equals("")) {
				Map<String, String> parms = new HashMap<String, String>();
				// HashMap.put keeps the last value, so with "?id=1&id=2" the map holds id "2".
				for (int i = 0; i < params.size(); i ++) {
					parms.put(params.get(i).getName(), params.get(i).getValue());
				}
				
				// FLAG_ACTIVITY_CLEAR_TOP without NEW_TASK brings an existing MainActivity forward
				// and closes the screens above it; the extras tell it which RefreshControl and tab
				// state to use.
				if (path.equals("/questionlist")) {
					Intent intent = new Intent(activity, MainActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					
					intent.putExtra("mainRefresh", new RefreshControl(2));
					intent.putExtra("cost", 0);
					
					activity.startActivity(intent);
					return true;	
				} else if (path.equals("/questionlist2")) {
					Intent intent = new Intent(activity, MainActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					
					intent.putExtra("mainRefresh", new RefreshControl(2));
					intent.putExtra("cost", 1);		
					intent.putExtra("subtab", 1);
					
					activity.startActivity(intent);
					return true;
				} else if (path.equals("/topiclist")) {
					Intent intent = new Intent(activity, MainActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					
					intent.putExtra("mainRefresh", new RefreshControl(2));
					intent.putExtra("subtab", 0);			
					
					activity.startActivity(intent);
					return true;
				} else if (path.equals("/topictalks")) {
					Intent intent = new Intent(activity, MainActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					
					intent.putExtra("mainRefresh", new RefreshControl(1));
					intent.putExtra("subtab", 0);			
					
					activity.startActivity(intent);
					return true;
				} else if (path.equals("/question") && parms.containsKey("id")) {					
					if (parms.containsKey("type")) {
						if (parms.get("type").equals("2")) {
							Intent intent = new Intent(activity, EntrustDetailActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.putExtra("questionid", parms.get("id"));
							activity.startActivity(intent);		
							return true;
						} else if (parms.get("type").equals("3")) {
							Intent intent = new Intent(activity, AdviserDetailActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.putExtra("questionid", parms.get("id"));
							activity.startActivity(intent);		
							return true;
						} else {
							Intent intent = new Intent(activity, ConsultDetailActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.putExtra("questionid", parms.get("id"));
							activity.startActivity(intent);		
							return true;
						}
					} else {
						Intent intent = new Intent(activity, ConsultDetailActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("questionid", parms.get("id"));
						activity.startActivity(intent);		
						return true;
					}
				} else if (path.equals("/topic") && parms.containsKey("id")) {
					Intent intent = new Intent(activity, TopicDetailActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("topicid", parms.get("id"));
					// If the link has no type query, this puts a null String extra under "type".
					intent.putExtra("type", parms.get("type"));
					activity.startActivity(intent);		
					return true;
				} else if (path.equals("/usertop") && parms.containsKey("tab")) {
					redirect(activity, UserTop2Activity.class, parms);
					return true;
				} else if (path.equals("/user") && parms.containsKey("id")) {
					redirect(activity, UserActivity.class, parms);
					return true;
				} else if (path.equals("/special") && parms.containsKey("id")) {
					redirect(activity, SpecialActivity.class, parms);
					return true;
				} else if (path.equals("/webview") || path.equals("/html5")) {
					redirect(activity, Html5Activity.class, parms);
					return true;
				} else if(path.equals("/findlawyer")){  //查找律师
					redirect(activity, FindUserActivity.class, parms);
					return true;
				} else if(path.equals("/entrust")){  //提律师帮忙
					redirect(activity, EntrustActivity.class, parms);
					return true;
				} else if(path.equals("/consultant")){  //管家
					// Starts an asynchronous adviser request and returns true at once; the screen,
					// if any, is chosen later by AdviserCallback.
					openMyAdviser(activity, parms);
					return true;
				} else if(path.equals("/custom")){  //我的客服
					redirect(activity,MyCustomerActivity.class,parms);
					return true;
				} else if(path.equals("/custompage")){  //管家主页
					redirect(activity,MyAdviser2Activity.class,parms);
					return true;
				} else if(path.equals("/service")){  //我要打官司

					redirect(activity,ServicesActivity.class,parms);
					return true;
				} else if(path.equals("/weeklylist")){  //每周话题
					redirect(activity, WeeklyTopicActivity.class, parms);
					return true;
				} else if(path.equals("/hotsanswerlist")){  //精彩问答
					redirect(activity,HotsTopicAnswerActivity.class,parms);
					return true;
				} else if (path.equals("/asktopic")) {
					// needLogin returns false after starting the login screen, so the ask screen
					// opens only for a user who already has a userid.
					if(needLogin(activity)) {
						Intent intent = new Intent(activity, MainProblemTeacherActivity.class);
						for (Map.Entry<String, String> entry : parms.entrySet()) {
							intent.putExtra(entry.getKey(), entry.getValue());
						}	
						
						intent.putExtra("ifPostTopic", true);
						activity.startActivity(intent);							
					}
					// Returns true even when login was shown instead, because the link was still
					// handled.
					return true;
				} else if(path.equals("/ask")){  //提问题，登录后跳到提问处	
					if(needLogin(activity)) {
						Intent intent = new Intent(activity, MainProblemTeacherActivity.class);
						intent.putExtra("ifPostTopic", false);	
						intent.putExtra("cash", 1);
						// The query extras are copied after ifPostTopic and cash, so a query key
						// with one of those names replaces that extra with a String.
						for (Map.Entry<String, String> entry : parms.entrySet()) {
							intent.putExtra(entry.getKey(), entry.getValue());
						}	
						// Runs after the generic copy, so subjectid also reaches the screen as
						// "special".
						if(parms.containsKey("subjectid")){
							intent.putExtra("special", parms.get("subjectid"));
						}
						if(parms.containsKey("label")){
							// Overwrites the String label copied above with an int. A non-numeric
							// label throws before startActivity, so nothing opens and the catch
							// shows the toast.
							intent.putExtra("label", Integer.valueOf(parms.get("label")).intValue());
						}
						activity.startActivity(intent);				
					}
					return true;
				}
			} else if (protocol != null && (protocol.equals("http") || protocol.equals("https"))) {
				if (openWebInApp) {
					redirect(activity, Html5Activity.class, "url", url);
					return true;
				} else {
					return false;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}		
		
		// Reached for unknown schemes, unmatched xnfalv paths and any exception above.
		CommonUtil.toast(Toast.LENGTH_SHORT, "无法打开");
		return false;
	}
	
	public static boolean open(Context ctx, String url) {
		return open(ctx, url, true);
	}
	
	/**
	 * Same routing as the Activity variant, except that each MainActivity launch adds NEW_TASK
	 * because a plain Context may not be an Activity. /questionlist opens ConsultListActivity
	 * instead, /topiclist passes RefreshControl(1) with no subtab, and /consultant is not handled.
	 */
	public static boolean open(Context ctx, String url, boolean openWebInApp) {		
		try {
			URI uri = URI.create(url);
			String protocol = uri.getScheme();
			String host = uri.getHost();
			String path = uri.getPath();
			System.out.println(uri);
			List<NameValuePair> params = URLEncodedUtils.parse(uri, "utf-8");
			
			if (protocol != null && protocol.equals("xnfalv") && host.equals("xiniufalv.com") && !path.equals("")) {
				Map<String, String> parms = new HashMap<String, String>();
				for (int i = 0; i < params.size(); i ++) {
					parms.put(params.get(i).getName(), params.get(i).getValue());
				}
				
				if (path.equals("/questionlist")) {
					// Goes to ConsultListActivity with the query extras rather than to a
					// MainActivity tab.
					redirect(ctx, ConsultListActivity.class, parms);
					return true;
				} else if (path.equals("/questionlist2")) {
						Intent intent = new Intent(ctx, MainActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);		
						intent.putExtra("mainRefresh", new RefreshControl(2));
						intent.putExtra("cost", 1);		
						intent.putExtra("subtab", 1);						
						ctx.startActivity(intent);
						return true;
				} else if (path.equals("/topiclist")) {				
					Intent intent = new Intent(ctx, MainActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);		
					intent.putExtra("mainRefresh", new RefreshControl(1));
					ctx.startActivity(intent);
					return true;
				} else if (path.equals("/question") && parms.containsKey("id")) {
					
					if (parms.containsKey("type")) {
						if (parms.get("type").equals("2")) {
							Intent intent = new Intent(ctx, EntrustDetailActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.putExtra("questionid", parms.get("id"));
							ctx.startActivity(intent);		
							return true;
						} else if (parms.get("type").equals("3")) {
							Intent intent = new Intent(ctx, AdviserDetailActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.putExtra("questionid", parms.get("id"));
							ctx.startActivity(intent);		
							return true;
						} else {
							Intent intent = new Intent(ctx, ConsultDetailActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.putExtra("questionid", parms.get("id"));
							ctx.startActivity(intent);		
							return true;
						}
					} else {
						Intent intent = new Intent(ctx, ConsultDetailActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("questionid", parms.get("id"));
						ctx.startActivity(intent);		
						return true;
					}
				} else if (path.equals("/topic") && parms.containsKey("id")) {
					Intent intent = new Intent(ctx, TopicDetailActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("topicid", parms.get("id"));
					intent.putExtra("type", parms.get("type"));
					ctx.startActivity(intent);		
					return true;
				} else if (path.equals("/usertop") && parms.containsKey("tab")) {
					redirect(ctx, UserTop2Activity.class, parms);
					return true;
				} else if (path.equals("/user") && parms.containsKey("id")) {
					redirect(ctx, UserActivity.class, parms);
					return true;
				} else if (path.equals("/special") && parms.containsKey("id")) {
					redirect(ctx, SpecialActivity.class, parms);
					return true;
				} else if (path.equals("/webview") || path.equals("/html5")) {
					redirect(ctx, Html5Activity.class, parms);
					return true;
				} else if(path.equals("/findlawyer")){  //查找律师
					redirect(ctx, FindUserActivity.class, parms);
					return true;
				} else if(path.equals("/entrust")){  //提律师帮忙
					redirect(ctx, EntrustActivity.class, parms);
					return true;
				} else if(path.equals("/consultant")){  //管家，无 Activity 时不处理
				} else if(path.equals("/custom")){  //我的客服
					redirect(ctx,MyCustomerActivity.class,parms);
					return true;
				} else if(path.equals("/custompage")){  //管家主页
					redirect(ctx,MyAdviser2Activity.class,parms);
					return true;
				} else if(path.equals("/service")){  //我要打官司
					redirect(ctx, ServicesActivity.class, parms);
					return true;
				} else if(path.equals("/weeklylist")){  //每周话题
					redirect(ctx, WeeklyTopicActivity.class, parms);
					return true;
				} else if(path.equals("/hotsanswerlist")){  //精彩问答
					redirect(ctx, HotsTopicAnswerActivity.class, parms);
					return true;
				} else if (path.equals("/asktopic")) {
					// Like the Activity variant, the login screen opens when needLogin fails and
					// the method still returns true.
					if(needLogin(ctx)) {
						Intent intent = new Intent(ctx, MainProblemTeacherActivity.class);
						for (Map.Entry<String, String> entry : parms.entrySet()) {
							intent.putExtra(entry.getKey(), entry.getValue());
						}	
						
						intent.putExtra("ifPostTopic", true);
						ctx.startActivity(intent);							
					}
					return true;
				} else if(path.equals("/ask")){  //提问题，登录后跳到提问处	
					if(needLogin(ctx)) {
						Intent intent = new Intent(ctx, MainProblemTeacherActivity.class);
						intent.putExtra("ifPostTopic", false);	
						intent.putExtra("cash", 1);
						for (Map.Entry<String, String> entry : parms.entrySet()) {
							intent.putExtra(entry.getKey(), entry.getValue());
						}	
						if(parms.containsKey("subjectid")){
							intent.putExtra("special", parms.get("subjectid"));
						}
						if(parms.containsKey("label")){
							intent.putExtra("label", Integer.valueOf(parms.get("label")).intValue());
						}
						ctx.startActivity(intent);				
					}
					return true;
				}
			} else if (protocol != null && (protocol.equals("http") || protocol.equals("https"))) {
				if (openWebInApp) {
					redirect(ctx, Html5Activity.class, "url", url);
					return true;
				} else {
					return false;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}		
		
		CommonUtil.toast(Toast.LENGTH_SHORT, "无法打开");
		return false;
	}
	
	/**
	 * Sets only CLEAR_TOP, without NEW_TASK, so the caller should pass an Activity context;
	 * RefreshControl(0) goes to MainActivity as "mainRefresh".
	 */
	public static void goMainIndex(Context context) {
		Intent intent = new Intent(context, MainActivity.class);
		
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("mainRefresh", new RefreshControl(0));
		
		context.startActivity(intent);
	}
	
	/**
	 * addFlags keeps CLEAR_TOP alongside NEW_TASK, so this works from any Context and still closes
	 * screens above an existing MainActivity.
	 */
	public static void goMainHome(Context context) {
		Intent intent = new Intent(context, MainActivity.class);
		
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("mainRefresh", new RefreshControl(3));
		
		context.startActivity(intent);
	}
	
	public static void goMainTopic(Context context) {
		Intent intent = new Intent(context, MainActivity.class);
		
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("mainRefresh", new RefreshControl(1));
		
		context.startActivity(intent);
	}
	
	/**
	 * Passes the caller's subtab int through as the "subtab" extra along with RefreshControl(1).
	 */
	public static void goMainTopic(Context context, int subtab) {
		Intent intent = new Intent(context, MainActivity.class);
		
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("mainRefresh", new RefreshControl(1));
		intent.putExtra("subtab", subtab);
		
		context.startActivity(intent);
	}
	
	public static void goMainQuestion(Context context) {
		Intent intent = new Intent(context, MainActivity.class);
		
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("mainRefresh", new RefreshControl(2));
		
		context.startActivity(intent);
	}
	
	/**
	 * Same as goMainQuestion(Context) but with a "subtab" extra set from the argument.
	 */
	public static void goMainQuestion(Context context, int subtab) {
		Intent intent = new Intent(context, MainActivity.class);
		
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("mainRefresh", new RefreshControl(2));
		intent.putExtra("subtab", subtab);
		
		context.startActivity(intent);
	}
	
	public static void goLogin(Context context) {
		Intent intent = new Intent(context, V2UserLoginActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
	
	/**
	 * The result means "logged in", not "login needed": a null or empty GlobalConstants.userid
	 * starts the login screen and returns false, and any other value returns true, so callers go
	 * on only when this returns true.
	 */
	public static boolean needLogin(Context context) {
		if (GlobalConstants.userid == null || GlobalConstants.userid.equals("")) {
			SchemaUtil.goLogin(context);
			return false;
		}
		
		return true;
	}
	
	/**
	 * If MainActivity.getMainActivity() is null there is no main screen to fall back to, so
	 * InitActivity starts before this screen finishes; otherwise finishing is enough.
	 */
	public static void goBack(Activity activity) {
		if (MainActivity.getMainActivity() != null) {
			activity.finish();
		} else {
			activity.startActivity(new Intent(activity, InitActivity.class));
			activity.finish();
		}
	}
	
	/**
	 * Asks LawbabyApi for adviser page "1" of size "10" and hands the result to an AdviserCallback
	 * that holds the activity and parms. The callback must be set before execute, and the method
	 * returns before the response arrives.
	 */
	public static void openMyAdviser(Activity activity, Map<String, String> parms) {
			
		BaseProtocol<AdvisersResult> baseProtocolGetAdvisers = LawbabyApi.getAdvisersHomeV20("1", "10");
		baseProtocolGetAdvisers.callback(new AdviserCallback(activity, parms));
		baseProtocolGetAdvisers.execute(new AQuery(activity), -1);
	}
	
	/**
	 * Same request with an empty parms map, for callers that have no link parameters.
	 */
	public static void openMyAdviser(Activity activity) {
		openMyAdviser(activity, new HashMap<String, String>());
	}
}
