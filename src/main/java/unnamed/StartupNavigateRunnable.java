/*
 * Decides where the startup screen goes next. On a first launch, judged by an isFirstStart flag in
 * the runtime preferences that defaults to true, it clears the flag and opens GuideActivity. On
 * later launches it opens MainActivity, forwarding the startup intent's isPush and toPage extras,
 * and applies a fade transition.
 */
package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;

import com.androidquery.util.AQUtility;
import com.drabero.framework.util.SharedPreferencesUtil;
import com.torlavia.client.R;
import com.torlavia.client.activity.GuideActivity;
import com.torlavia.client.activity.MainActivity;
import com.torlavia.client.activity.StartupActivity;

public class StartupNavigateRunnable implements Runnable {

    final StartupActivity activity;

    public StartupNavigateRunnable(StartupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (SharedPreferencesUtil.getBoolean("runtime", "isFirstStart", true)) {
            Intent i = new Intent();
            i.setClass(activity, GuideActivity.class);
            // The flag is cleared and committed before the guide starts, so even if the guide is
            // left early the next launch goes to MainActivity; mode 0 is MODE_PRIVATE.
            SharedPreferences.Editor editor = AQUtility.getContext().getSharedPreferences("runtime", 0).edit();
            editor.putBoolean("isFirstStart", false);
            editor.commit();
            activity.startActivity(i);
        } else {
            Intent i = new Intent(activity, MainActivity.class);
            // Missing extras default to false and 0, so a plain launcher start forwards isPush
            // false and toPage 0.
            boolean isPush = activity.getIntent().getBooleanExtra("isPush", false);
            int toPage = activity.getIntent().getIntExtra("toPage", 0);
            i.putExtra("isPush", isPush);
            i.putExtra("toPage", toPage);
            activity.startActivity(i);
            // overridePendingTransition has to follow startActivity to apply to that transition.
            activity.overridePendingTransition(R.anim.fade, R.anim.splash_finish);
        }
    }
}
