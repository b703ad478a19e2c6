/*
 * Builds a crash report for any uncaught exception: the stack trace, the app's version name, and
 * the name and value of every declared field of Build. The report is logged, saved through
 * Commons.save2Sd, and then InitActivity is relaunched in a new task before the process is killed.
 * The single lazily created instance must receive a context through init before it is installed as
 * the default handler.
 */
package com.torlavia.client;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.torlavia.client.activity.InitActivity;
import com.torlavia.client.utils.Commons;
import com.torlavia.client.utils.Logger;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;

public class MsbCrashHandler implements Thread.UncaughtExceptionHandler {
 
    private Context appContext;
    
    private static MsbCrashHandler instance;
 
    private MsbCrashHandler() {
         
    }
    
    public static MsbCrashHandler getMyCrashHandler() {
        if (instance == null) {
            instance = new MsbCrashHandler();
        }
        return instance;
    }
     
     
    public void init(Context context) {
        appContext = context;
    }
 
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        StringBuilder sb = new StringBuilder();
        PackageManager pm = appContext.getPackageManager();
        // Any exception while building the report is caught and printed. A Build field whose value
        // is null is one example, since toString on it throws. Because of this catch, the relaunch
        // below still runs.
        try {
            StringWriter writer = new StringWriter();
            PrintWriter pw = new PrintWriter(writer);
            ex.printStackTrace(pw);
            sb.append(writer.toString());
            PackageInfo pi = pm.getPackageInfo(appContext.getPackageName(),
                    PackageManager.GET_ACTIVITIES | PackageManager.GET_UNINSTALLED_PACKAGES);
            String verString = pi.versionName;
            sb.append("当前程序版本号为：" + verString);
            sb.append("\n");
            // Build's fields are static, so get(null) reads each value without an instance.
            Field[] fields = Build.class.getDeclaredFields();
            for (int i = 0; i < fields.length; i++) {
                Field f = fields[i];
                f.setAccessible(true);
                sb.append(f.getName() + " = " );
                sb.append(f.get(null).toString());
                sb.append("\n");
            }
            Logger.i("CrashInfo:"+sb.toString());
            Commons.save2Sd("CrashInfo:"+sb.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(appContext, InitActivity.class);
        // Starting an activity from a context that is not an activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appContext.startActivity(intent);
        // The process ends here, so control never returns to the crashed thread. The relaunch
        // request has already been handed to the system.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
