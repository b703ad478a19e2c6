/*
 * Sets an activity's action bar icon and title and shows the bar; a null activity or missing
 * action bar makes the call do nothing.
 */
package com.torlavia.client.utils;

import android.app.ActionBar;
import android.app.Activity;
import android.view.View;

public class ActionBarUtil {

	public static void setActionBar(Activity context, int resIcon, String title,
			boolean... isshow) {
		if (context == null)
			return;
		ActionBar actionBar = context.getActionBar();
		if (actionBar == null)
			return;
		if (resIcon > 0)
			actionBar.setIcon(resIcon);
		if (title != null)
			actionBar.setTitle(title);
		// With no flag the bar is shown; a false first flag leaves its visibility as it was.
		if (isshow.length == 0 || isshow[0])
			actionBar.show();
	}

	public static void setActionBar_txt(Activity context, String leftTxt,
			String titleTxt, String rightTxt,
			final View.OnClickListener rightListener, boolean... isshow) {
	}
}
