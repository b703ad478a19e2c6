/*
 * Shows web content in a WebView chosen from intent extras: a non-empty "url" is loaded directly;
 * otherwise an "html" extra is loaded as an address when it starts with "http" and rendered as
 * markup when it does not. The "title" extra fills the title bar, which offers back, reload and
 * share; share sends the current title and the url through ShareUtil. Html5WebViewClient and
 * Html5ChromeClient get the AQuery and loading dialog through the static bridges, and applyTitle
 * lets them overwrite the title that sharing later uses.
 */
package com.torlavia.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.androidquery.AQuery;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.torlavia.client.R;
import com.torlavia.client.utils.SchemaUtil;
import com.torlavia.client.utils.ShareUtil;
import com.torlavia.client.utils.StatUtil;
import com.torlavia.client.widget.LoadingDialog;
import com.torlavia.client.widget.NetNotView;

import unnamed.Html5WebViewClient;
import unnamed.Html5ChromeClient;

public class Html5Activity extends BaseActivity implements OnClickListener {
	private final String tag = Html5Activity.class.getName();

	private AQuery query;
	private LoadingDialog loadingDialog;
	private NetNotView netNotView;
	private WebView webView;
	private String title;
	private String url;
	private String html;

	/** Bridges for the web clients in unnamed/. */
	public static AQuery getQuery(Html5Activity activity) {
		return activity.query;
	}

	public static LoadingDialog getLoadingDialog(Html5Activity activity) {
		return activity.loadingDialog;
	}

	public static void applyTitle(Html5Activity activity, String title) {
		activity.title = title;
	}

	// UMEng
	private final UMSocialService socialService = UMServiceFactory.getUMSocialService("com.umeng.share");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_html5);

		StatUtil.onEvent(this, "html5");

		this.query = new AQuery(this);

		// Share setup runs once, before initDisplay; the share button reuses the same
		// socialService instance.
		ShareUtil.initShare(socialService, this);

		this.initDisplay();
	}

	public void initDisplay() {
		webView = (WebView) query.id(R.id.html5_webview).getView();
		WebSettings webSettings = webView.getSettings();
		// 自定义适合屏幕
		webSettings.setUseWideViewPort(true);
		// 自定义缩放
		webSettings.setLoadWithOverviewMode(true);

		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		// Appends " lawbaby-apk" to the WebView's default user agent, so every request carries
		// that marker.
		webSettings.setUserAgentString(webSettings.getUserAgentString() + " lawbaby-apk");
		webView.requestFocus();

		// Both clients are attached before any load call below, so the first page already passes
		// through them.
		Html5WebViewClient webViewClient = new Html5WebViewClient(this);
		webView.setWebViewClient(webViewClient);

		Html5ChromeClient webChomeClient = new Html5ChromeClient(this);
		webView.setWebChromeClient(webChomeClient);

		Intent intent = getIntent();
		title = intent.getStringExtra("title");
		url = intent.getStringExtra("url"); // 网址
		html = intent.getStringExtra("html"); // 文章

		query.id(R.id.title_bar_button_back_view).clicked(this);
		query.id(R.id.title_bar_button_refresh_view).clicked(this);
		query.id(R.id.title_bar_button_share_view).clicked(this);

		netNotView = (NetNotView) query.id(R.id.netnotview).getView();
		loadingDialog = (LoadingDialog) query.id(R.id.loadingdialog).getView();

		if (this.title != null && !this.title.equals("")) {
			// 设置标题
			query.id(R.id.title_bar_textview_content).getTextView().setText(title);
		}

		// 加载网址
		if (this.url != null && !this.url.equals("")) {
			webView.loadUrl(this.url);
		} else if (this.html != null && !this.html.equals("")) {
			// An html extra that starts with "http" is treated as an address; any other text is
			// rendered as markup with a null base URL.
			if(this.html.startsWith("http")){
				webView.loadUrl(this.html);
			}else{
				webView.loadDataWithBaseURL(null, this.html, "text/html", "utf-8", null);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_button_back_view: {
			SchemaUtil.goBack(this);
			break;
		}
		case R.id.title_bar_button_refresh_view: {
			webView.reload();
			break;
		}
		case R.id.title_bar_button_share_view: {
			// Sharing always uses the url extra and the current title, and applyTitle can
			// overwrite that title.
			ShareUtil.setShareContent(socialService, this, "", title, url);
			ShareUtil.openShare(socialService, this, url);
			break;
		}
		default:
			break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// The WebView is paused and resumed together with the activity, so page processing stops
		// while the screen is hidden.
		webView.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		webView.onResume();
	}
}
