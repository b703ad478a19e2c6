/*
 * Builds a title-less dialog from the weixin_dialog_loading layout over a transparent window, and
 * lets callers change the text of that layout's tv view after construction.
 */
package com.torlavia.client.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.TextView;

import com.torlavia.client.R;

/**
 * A small dialog with a spinner and a message, shown while something is sent or uploaded.
 */
public class WeiXinLoadingDialog extends Dialog {

	public WeiXinLoadingDialog(Context context) {
		super(context);
		// The no-title feature is requested before setContentView because Android rejects window
		// features requested after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.weixin_dialog_loading);
		// A ColorDrawable of 0 is fully transparent, so only the layout's own background shows.
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
	}

	/**
	 * The message under the spinner.
	 */
	public void setShowMsg(String msg) {
		((TextView) findViewById(R.id.tv)).setText(msg);
	}
}
