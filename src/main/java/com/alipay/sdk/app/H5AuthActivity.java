/*
 * Loads a page, whose URL comes from the launching intent's "url" extra, in a full-screen WebView
 * and finishes when that extra is absent or rejected. onCreate builds the layout, configures the
 * WebView and hands page and download events to AuthWebViewClient and AuthDownloadListener. Every
 * finish() call, including the early ones in onCreate, notifies the monitor AuthTask.a_3 so a
 * thread waiting on it can resume. The static methods at the end give code outside the class
 * access to the private flags, the handler, the timeout runnable and the loading dialog.
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.alipay.sdk.util.k;
import com.alipay.sdk.widget.a;

import java.lang.reflect.Method;

import unnamed.AuthDownloadListener;
import unnamed.AuthWebViewClient;
import unnamed.TimeoutTask;

public class H5AuthActivity extends Activity {
    /**
     * The WebView created in onCreate; onDestroy sets it back to null.
     */
    private WebView a;
    /**
     * Loading dialog, created lazily by c() and cleared by f() or when showing it throws.
     */
    private a b;
    /**
     * Handler on the main looper, created in onCreate and handed out through e().
     */
    private Handler c;
    /**
     * Flag written through a(activity, value) and read through b(activity).
     */
    private boolean d;
    /**
     * Set to true only by a(activity); once set, a back press while the page has history finishes
     * with a network-error result.
     */
    private boolean e;
    /**
     * Runnable built with this activity and handed out through d(activity).
     */
    private Runnable f = new TimeoutTask(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Bundle extras;
        String url = null;
        super.onCreate(savedInstanceState);
        // Any exception while reading the intent extras finishes the activity before any view is
        // built.
        try {
            extras = this.getIntent().getExtras();
            if (extras != null) {
                url = extras.getString("url");
            }
        }
        catch (Exception ex) {
            this.finish();
            return;
        }

        if (extras == null) {
            this.finish();
            return;
        }

        // url is still null here when the extras hold no "url" string; the activity continues only
        // when k.a returns true.
        if (!k.a(url)) {
            this.finish();
            return;
        }

        // requestWindowFeature must run before setContentView; 1 is Window.FEATURE_NO_TITLE.
        this.requestWindowFeature(1);
        this.c = new Handler(this.getMainLooper());
        LinearLayout layout = new LinearLayout(this.getApplicationContext());
        // -1 is MATCH_PARENT for width and height, and orientation 1 is vertical; the same params
        // later get weight 1 so the WebView fills the layout.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
        layout.setOrientation(1);
        this.setContentView(layout, params);
        this.a = new WebView(this.getApplicationContext());
        params.weight = 1f;
        this.a.setVisibility(0);
        layout.addView(this.a, params);
        WebSettings settings = this.a.getSettings();
        // Appends the string from k.c to the WebView's default user agent.
        settings.setUserAgentString(settings.getUserAgentString() + k.c(this.getApplicationContext()));
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setSupportMultipleWindows(true);
        settings.setJavaScriptEnabled(true);
        settings.setSavePassword(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Raises the minimum font size by 8 over the WebView's default.
        settings.setMinimumFontSize(settings.getMinimumFontSize() + 8);
        settings.setAllowFileAccess(false);
        settings.setTextSize(WebSettings.TextSize.NORMAL);
        this.a.setVerticalScrollbarOverlay(true);
        this.a.setWebViewClient(new AuthWebViewClient(this, (byte) 0));
        this.a.setDownloadListener(new AuthDownloadListener(this));
        this.a.loadUrl(url);
        // DOM storage is turned on through reflection after loadUrl has started; if the lookup or
        // the call fails, the exception is swallowed and the setting keeps its default.
        if (Build.VERSION.SDK_INT >= 7) {
            try {
                Method setDomStorage = this.a.getSettings().getClass().getMethod("setDomStorageEnabled", Boolean.TYPE);
                if (setDomStorage != null) {
                    setDomStorage.invoke(this.a.getSettings(), Boolean.valueOf(true));
                }
            }
            catch (Exception ex) {
            }
        }

        // Remove the JavaScript bridges that the system WebView may expose by default
        try {
            // If removeJavascriptInterface cannot be found, getMethod throws and none of the three
            // names is removed.
            Method removeInterface = this.a.getClass().getMethod("removeJavascriptInterface", String.class);
            if (removeInterface != null) {
                removeInterface.invoke(this.a, "searchBoxJavaBridge_");
                removeInterface.invoke(this.a, "accessibility");
                removeInterface.invoke(this.a, "accessibilityTraversal");
            }
        }
        catch (Exception ex) {
        }
    }

    @Override
    public void onBackPressed() {
        // With history and e still false, the press is consumed: the page does not go back and the
        // activity stays open.
        if (this.a.canGoBack()) {
            if (this.e) {
                // Stores in m.a a result built from the network error's a() and b() values, with
                // an empty third field.
                n error = n.a(n.NETWORK_ERROR.a());
                m.a = m.a(error.a(), error.b(), "");
                this.finish();
            }
        }
        else {
            // With no history, m.a gets the result from m.a() before the activity closes.
            m.a = m.a();
            this.finish();
        }
    }

    @Override
    public void finish() {
        // Wake up the thread waiting for the authorization result
        Object lock = AuthTask.a_3;
        // notify() requires holding the monitor, hence the synchronized block; it wakes at most
        // one waiting thread.
        synchronized (lock) {
            try {
                lock.notify();
            }
            catch (Exception ex) {
            }
        }

        super.finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        // Child views are removed before destroy(); any Throwable from destroy() is ignored so the
        // reference is still cleared.
        super.onDestroy();
        if (this.a != null) {
            this.a.removeAllViews();
            try {
                this.a.destroy();
            }
            catch (Throwable ex) {
            }

            this.a = null;
            this.a = null;
        }
    }

    /**
     * Sets d and returns the same value.
     */
    public static boolean a(H5AuthActivity activity, boolean value) {
        activity.d = value;
        return value;
    }

    public static Runnable d(H5AuthActivity activity) {
        return activity.f;
    }

    public static boolean b(H5AuthActivity activity) {
        return activity.d;
    }

    public static Handler e(H5AuthActivity activity) {
        return activity.c;
    }

    /**
     * Sets e to true and always returns true.
     */
    public static boolean a(H5AuthActivity activity) {
        activity.e = true;
        return true;
    }

    // Shows the loading dialog, dropping it if it cannot be shown
    public static void c(H5AuthActivity activity) {
        // The dialog is reused between calls; a failed show drops it so the next call builds a new
        // one.
        if (activity.b == null) {
            activity.b = new a(activity);
        }

        try {
            activity.b.b();
        }
        catch (Exception ex) {
            activity.b = null;
        }
    }

    // Dismisses the loading dialog if it is showing
    public static void f(H5AuthActivity activity) {
        // Hides the dialog only when a() reports it showing, but always drops the reference so c()
        // creates a fresh one.
        if (activity.b != null && activity.b.a()) {
            activity.b.c();
        }

        activity.b = null;
    }
}
