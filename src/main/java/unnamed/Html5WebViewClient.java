/*
 * Web view client for the HTML5 screen. URLs go to SchemaUtil first, and the activity's loading
 * dialog shows when a page starts and is cancelled when it finishes.
 */
package unnamed;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torlavia.client.activity.Html5Activity;
import com.torlavia.client.utils.SchemaUtil;

public class Html5WebViewClient extends WebViewClient {

    final Html5Activity activity;

    public Html5WebViewClient(Html5Activity a) {
        activity = a;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true means the WebView never loads a URL on its own. A URL that SchemaUtil
        // does not handle is loaded explicitly with loadUrl instead.
        boolean handled = SchemaUtil.open(activity, url, false);

        if (!handled) {
            view.loadUrl(url);
        }

        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Html5Activity.getLoadingDialog(activity).cancel();
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        Html5Activity.getLoadingDialog(activity).show();

        super.onPageStarted(view, url, favicon);
    }
}
