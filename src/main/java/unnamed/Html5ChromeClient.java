/*
 * Chrome client for the HTML5 screen. It passes each non-empty page title to the activity and
 * shows it in the page_title text view, cut to ten characters plus an ellipsis when longer. It
 * also turns JavaScript alerts into short toasts.
 */
package unnamed;

import android.text.TextUtils;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import com.drabero.framework.util.CommonUtil;
import com.torlavia.client.R;
import com.torlavia.client.activity.Html5Activity;

public class Html5ChromeClient extends WebChromeClient {
	Html5Activity activity;
	
	public Html5ChromeClient(Html5Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		
		if (!TextUtils.isEmpty(title)) {
			Html5Activity.applyTitle(activity, new String(title));
		}
		// Example: a 12-character title shows its first 10 characters followed by "...", while a
		// title of 10 characters or fewer is shown whole.
		if (title.length() > 10) {
			Html5Activity.getQuery(activity)
					.id(R.id.page_title)
					.getTextView()
					.setText(title.substring(0, 10) + "...");
		} else if (title.length() == 10) {
			Html5Activity.getQuery(activity)
					.id(R.id.page_title)
					.getTextView()
					.setText(title.substring(0, 10));
		} else {
			Html5Activity.getQuery(activity)
					.id(R.id.page_title)
					.getTextView()
					.setText(title);
		}
	}
	
	@Override
	public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		CommonUtil.toast(Toast.LENGTH_SHORT, message);
		// Returning false after the toast leaves the WebView's default alert handling in place.
		return false;
	}
	
}
