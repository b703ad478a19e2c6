/*
 * Acts as the launch and exit hub. On a normal start, onStart forwards to StartupActivity, passing
 * on the push flag and target page when the launch came from a push. When
 * MainActivity.stopApplication() returns true, exit sets the static exiting flag and brings
 * InitActivity back with CLEAR_TOP; its onStart then finishes it and schedules ExitAppRunnable
 * after 500 ms. Otherwise exit only sends the user to the home screen.
 */
package com.torlavia.client.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.androidquery.util.AQUtility;
import com.torlavia.client.utils.TagUtil;
import com.torlavia.client.utils.WangLog;

import unnamed.ExitAppRunnable;

public class InitActivity extends Activity {
 private static final String tag = TagUtil.getTag(InitActivity.class);
 /**
  * Static, so the value set in exit is seen by the restarted InitActivity's onStart; it is reset
  * there, so the next launch forwards to StartupActivity again.
  */
 private static boolean exiting = false;
 
 private boolean fromPush;
 private int targetPage;
 
 public static String getTag(){
	 return tag;
 }
 
 @Override
 protected void onCreate(Bundle savedInstanceState) {
	 
	 Intent pushIntent = getIntent();
	 fromPush = pushIntent.getBooleanExtra("isPush", false);
	 targetPage = pushIntent.getIntExtra("toPage", 0);
	 WangLog.log(getClass(), "isPush="+this.fromPush+"   toPage="+targetPage);
	 super.onCreate(savedInstanceState);
 }
 
 @Override
 protected void onStart() {
	 super.onStart();
	 if (!exiting) {
		 if(fromPush){
			 // Only push launches pass on isPush and toPage; a plain launch starts StartupActivity
			 // with no extras.
			 Intent intent = new Intent(this,StartupActivity.class);
			 intent.putExtra("isPush", this.fromPush);
			 intent.putExtra("toPage", this.targetPage);
			 startActivity(intent);
		 }else{
			 startActivity(new Intent(this, StartupActivity.class));
		 }
	 } else {
		 exiting = false;
		 finish();
		 forceStop();
	 }
 }

 public static void exit(Context context) {
	 if (MainActivity.stopApplication()) {
		 if (AQUtility.isDebug()) {
			 Log.i(tag, "Exiting application.");
		 }
		 exiting = true;

		 Intent intent = new Intent(context, InitActivity.class);
		 intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		 context.startActivity(intent);
	 } else {
		 if (AQUtility.isDebug()) {
			 Log.i(tag, "Hide application.");
		 }
		 Intent intent = new Intent(Intent.ACTION_MAIN);
		 intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		 intent.addCategory(Intent.CATEGORY_HOME);
		 context.startActivity(intent);
	 }
 }

 public static void forceStop() {
	 AQUtility.postDelayed(new ExitAppRunnable(), 500);
 }
 
 @Override
 protected void onPause() {
	 JPushInterface.onPause(this);
  super.onPause();
 }
 
 @Override
 protected void onResume() {
	 JPushInterface.onResume(this);
  super.onResume();
 }
}
