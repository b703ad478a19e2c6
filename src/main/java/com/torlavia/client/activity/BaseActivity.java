/*
 * Provides shared helpers for the app's activities: title-bar setup, loading and progress dialogs,
 * keyboard hiding, link spans in text, and dp/px conversion. Both initHander overloads look up
 * their views with findViewById, so a subclass must call setContentView first. The loading-dialog
 * methods post their work with runOnUiThread, which lets background code call them.
 * getSpannableString and extractMention2Link turn markup in text into clickable spans handled by
 * MyClickSpan and Linkify.
 */
package com.torlavia.client.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlavia.client.R;
import com.torlavia.client.utils.Commons;
import com.torlavia.client.view.MyClickSpan;
import com.torlavia.client.widget.WeiXinLoadingDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.DismissLoadingTask;
import unnamed.LinkTransformFilter;
import unnamed.ShowLoadingDialogParentTask;
import unnamed.ShowLoadingDialogTask;

public class BaseActivity extends Activity {

	/**
	 * Created and shown by ShowLoadingDialogTask; subclasses use it directly, for example to set a
	 * key listener or cancel it.
	 */
	public WeiXinLoadingDialog weixinDialog;
	public boolean isRunning = true;
	public TextView centerTitleView, rightTitleView, leftTitleView;
	public ImageView backView, iv_menu;
	public RelativeLayout l1_;

	/**
	 * Set before weixinDialogInit so the loading task can read whether the back key may close the
	 * dialog.
	 */
	public boolean weixinCancelable = false;
	private ProgressDialog progressDialog;
	
	protected static final int PAGE_SIZE = 10;
	public void setCenterTitle(String title) {
		centerTitleView.setVisibility(View.VISIBLE);
		centerTitleView.setText(title);
	}
	/**
	 * The Res arguments are passed to setTextColor and so are colour values, not resource IDs; 0
	 * keeps the layout's default colour. Null or empty titles hide their view.
	 */
	public void initHander( boolean isBackBtn, String leftTitle,int leftRes, View.OnClickListener leftListener, String centerTitle, int centerRes,
            View.OnClickListener centerListener, String rightTitle, int rightRes, View.OnClickListener rightListener) {
		centerTitleView = (TextView) findViewById(R.id.tv_title);
		leftTitleView = (TextView) findViewById(R.id.tv_title_left);
		rightTitleView = (TextView) findViewById(R.id.tv_title_right);
		backView = (ImageView) findViewById(R.id.iv_title_left);
		iv_menu = (ImageView) findViewById(R.id.iv_menu);
		l1_ = (RelativeLayout) findViewById(R.id.rl_head);
		if (isBackBtn ) {
			backView.setVisibility(View.VISIBLE);
			if (leftListener != null) {
				backView.setOnClickListener(leftListener);
				l1_.setOnClickListener(leftListener);
			}
		} else {
			backView.setVisibility(View.GONE);
		}
		if (leftTitle != null && !"".equals(leftTitle)) {
			leftTitleView.setVisibility(View.VISIBLE);
			leftTitleView.setText(leftTitle);
			if (leftRes != 0)
				leftTitleView.setTextColor(leftRes);
			if (leftListener != null)
				leftTitleView.setOnClickListener(leftListener);
		} else {
			leftTitleView.setVisibility(View.GONE);
		}
		if (rightTitle != null && !"".equals(rightTitle)) {
			rightTitleView.setVisibility(View.VISIBLE);
			// A "+" title gets 10dp horizontal and 5dp vertical padding to enlarge its touch area.
			if (rightTitle.equals("+"))
				rightTitleView.setPadding(Commons.dip2px(this, 10), Commons.dip2px(this, 5), Commons.dip2px(this, 10), Commons.dip2px(this, 5));
			if (rightRes != 0)
				rightTitleView.setTextColor(rightRes);
			rightTitleView.setText(rightTitle);
			if (rightListener != null)
				rightTitleView.setOnClickListener(rightListener);
		} else {
			rightTitleView.setVisibility(View.GONE);
		}
		if (centerTitle != null && !"".equals(centerTitle)) {
			centerTitleView.setVisibility(View.VISIBLE);
			centerTitleView.setText(centerTitle);
			if (centerRes != 0)
				centerTitleView.setTextColor(centerRes);
			if (centerListener != null)
				centerTitleView.setOnClickListener(centerListener);
		} else {
			centerTitleView.setVisibility(View.GONE);
		}
	}

	/**
	 * Same as the other overload except that it does not bind the header layout; when option is
	 * true the right side shows the menu icon instead of text.
	 */
	public void initHander(boolean option, boolean isBackBtn,String leftTitle, int leftRes, View.OnClickListener leftListener,
			String centerTitle, int centerRes, View.OnClickListener centerListener, String rightTitle, int rightRes,
			View.OnClickListener rightListener) {
		centerTitleView = (TextView) findViewById(R.id.tv_title);
		leftTitleView = (TextView) findViewById(R.id.tv_title_left);
		rightTitleView = (TextView) findViewById(R.id.tv_title_right);
		backView = (ImageView) findViewById(R.id.iv_title_left);
		iv_menu = (ImageView) findViewById(R.id.iv_menu);
		if (isBackBtn) {
			backView.setVisibility(View.VISIBLE);
			if (leftListener != null) {
				backView.setOnClickListener(leftListener);
			}
		} else {
			backView.setVisibility(View.GONE);
		}
		if (leftTitle != null && !"".equals(leftTitle)) {
			leftTitleView.setVisibility(View.VISIBLE);
			leftTitleView.setText(leftTitle);
			if (leftRes != 0)
				leftTitleView.setTextColor(leftRes);
			if (leftListener != null)
				leftTitleView.setOnClickListener(leftListener);
		} else {
			leftTitleView.setVisibility(View.GONE);
		}
		// In menu mode rightRes is used as a background drawable resource rather than a text
		// colour, and the right text view is hidden.
		if (option) {
			iv_menu.setBackgroundResource(rightRes);
			iv_menu.setVisibility(View.VISIBLE);
			iv_menu.setOnClickListener(rightListener);
			rightTitleView.setVisibility(View.GONE);
		} else {
			iv_menu.setVisibility(View.GONE);
			if (rightTitle != null && !"".equals(rightTitle)) {
				rightTitleView.setVisibility(View.VISIBLE);
				if (rightRes != 0)
					rightTitleView.setTextColor(rightRes);
				rightTitleView.setText(rightTitle);
				if (rightListener != null)
					rightTitleView.setOnClickListener(rightListener);
			} else {
				rightTitleView.setVisibility(View.GONE);
			}
		}
		if (centerTitle != null && !"".equals(centerTitle)) {
			centerTitleView.setVisibility(View.VISIBLE);
			centerTitleView.setText(centerTitle);
			if (centerRes != 0)
				centerTitleView.setTextColor(centerRes);
			if (centerListener != null)
				centerTitleView.setOnClickListener(centerListener);
		} else {
			centerTitleView.setVisibility(View.GONE);
		}
	}

	/**
	 * Nothing happens when no view has focus, since there is no window token to hide the keyboard
	 * from.
	 */
	public void hideInputMode() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		View v = getCurrentFocus();
		if (v != null) {
			imm.hideSoftInputFromWindow(v.getRootView().getWindowToken(), 0);
		}
	}

	public void setWeixinCancelable(boolean canl) {
		this.weixinCancelable = canl;
	}

	/**
	 * runOnUiThread runs the task at once on the UI thread and posts it otherwise, so this is safe
	 * to call from upload callbacks.
	 */
	public void weixinDialogInit(final String text) {
		runOnUiThread(new ShowLoadingDialogTask(this,text));
	}
	
	public void weixinDialogInit2(final String text) {
		runOnUiThread(new ShowLoadingDialogParentTask(this,text));
	}

	public void cancelWeiXinDialog() {
		runOnUiThread(new DismissLoadingTask(this));
	}

	/**
	 * Reuses one ProgressDialog per activity; it cannot be cancelled by the user, so code must
	 * dismiss it itself.
	 */
	public void dialog_init() {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
		}
		progressDialog.setIndeterminateDrawable(this.getResources().getDrawable(R.drawable.animrotate));
		progressDialog.setMessage("正在提交中请稍侯");
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	public void startUserBrowserActivity(String userIds, int pageId, int category) {
	}

	public Intent setIntent4UserBrowser(Intent intent, String userIds, int pageId, int category) {
		return null;
	}

	/**
	 * When no MainActivity instance exists, for example when opened from a push message,
	 * InitActivity is started with "isPush" set so the app starts up properly before this screen
	 * closes.
	 */
	public void doPushBackPressed() {
		if (MainActivity.getMainActivity() != null) {
			finish();
		} else {
			Intent intent = new Intent(this, InitActivity.class);
			intent.putExtra("isPush", true);
			startActivity(intent);
			finish();
		}

	}
	
	/**
	 * The cast is unchecked, so a wrong type fails with ClassCastException where the result is
	 * assigned, not here.
	 */
	@SuppressWarnings("unchecked")
	protected <T extends View> T getViewById(int resourceId) {
		return (T) findViewById(resourceId);
	}
	@SuppressWarnings("unchecked")
	protected <T extends View> T getViewById(View view, int resourceId) {
		return (T) view.findViewById(resourceId);
	}
	
	// 使用自定义的点击展示
	public void extractMention2Link(TextView inputTextView) {
		// The lazy pattern captures text from "@" up to the first "::"; Linkify prefixes each
		// transformed match with the formatted profile scheme.
		inputTextView.setAutoLinkMask(0);
		
		Pattern atUsernamePattern = Pattern.compile("@(.+?)::");
		String atUsernameScheme = String.format("%s/?%s=", "msb://sina_profile", "uid");
		Linkify.addLinks(inputTextView, atUsernamePattern, atUsernameScheme, null, new LinkTransformFilter(this));
	}
	
	// 使用自定义的点击展示
	public SpannableString getSpannableString(String content){
		// Two passes: the first replaces each <a>…</a> block with its <text> part, the second
		// finds that text in the rewritten content and attaches a span.
		String patIE="<a>.+?</a>";
		Pattern p = Pattern.compile(patIE);
		Matcher m = p.matcher(content);
		List<String> groups = new ArrayList<String>();
		while(m.find()){
			groups.add(m.group());
		}
		if (groups.size()>0) {
			for (int i = 0; i < groups.size(); i++) {
				String item = groups.get(i);
				String text =item.substring(item.indexOf("<text>")+"<text>".length(), item.indexOf("</text>")); 
				content = content.replace(item, text);
				System.out.println("==groups===content========="+content);
			}
		}
		SpannableString sp = new SpannableString(content);
		if (groups.size()>0) 
		for (int i = 0; i < groups.size(); i++) {
			try{
				String item = groups.get(i);
				String text ="";
				text =item.substring(item.indexOf("<text>")+"<text>".length(), item.indexOf("</text>")); 
				String tempContent="";
				// For "x?id=5&type=1&cateid=3" the parts give id "5", type "1" and cateid "3"; an
				// empty type becomes "2" and an empty cateid becomes "0".
				tempContent =item.substring(item.indexOf("<schema>")+"<schema>".length(), item.indexOf("</schema>")); 
				String[]  contents=tempContent.split("&");
				System.out.println("=contents=size=="+contents.length);
				String id="",type="0",cateid="0";
				for (int j = 0; j < contents.length; j++) {
					if (contents[j].contains("?id=")) {
						id =contents[j].substring(contents[j].indexOf("?id=")+"?id=".length());
					}else if(contents[j].contains("type=")){
						type =contents[j].substring(contents[j].indexOf("type=")+"type=".length());
					}else if(contents[j].contains("id=")){
						cateid =contents[j].substring(contents[j].indexOf("cateid=")+"cateid=".length());
					}
				}
				System.out.println("id===="+id+"===type===="+type+"===cateid===="+cateid);
				type =TextUtils.isEmpty(type)?"2":type;
				cateid =TextUtils.isEmpty(cateid)?"0":cateid;
				// The span covers the first occurrence of the link text in the rewritten content;
				// any parsing exception only skips that link.
				sp.setSpan(new MyClickSpan(this, id, type, cateid), content.indexOf(text), content.indexOf(text)+text.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}catch(Exception e){
				System.out.println(e.getMessage());
			}
		}
		return sp;
	}
	
	
	 /**
	  * Rounds to the nearest pixel: 10dp at density 2.0 gives 20.5, truncated to 20.
	  */
	 public  int dp2px(float dpVal) { 
		 return (int) (dpVal * getResources().getDisplayMetrics().density + 0.5f);  
	 }
	 /**
	  * Inverse of dp2px: 31px at density 2.0 gives 15.5 + 0.5 = 16.
	  */
	 public  int px2dp(float pxVal)
	 {
	 		final float scale = getResources().getDisplayMetrics().density;
	 	return (int) (pxVal/scale + 0.5f);  
	 }
	 
	 /**
	  * Inflated with a null parent, so the root element's layout parameters are not applied until
	  * the view is added to a parent.
	  */
	 public View template(int resId){
		 return LayoutInflater.from(this).inflate(resId, null);
	 }
}
