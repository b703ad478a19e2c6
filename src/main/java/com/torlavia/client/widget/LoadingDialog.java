package com.torlavia.client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.torlavia.client.R;

/**
 * A loading spinner that a screen's layout holds over its content while data loads: show() makes
 * it visible, cancel() hides it.
 */
public class LoadingDialog extends LinearLayout {

	public LoadingDialog(Context context) {
		this(context, null);
	}

	public LoadingDialog(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		LayoutInflater.from(context).inflate(R.layout.widget_loading_dialog, this, true);
	}

	public void show() {
		setVisibility(VISIBLE);
	}

	public void cancel() {
		setVisibility(GONE);
	}
}
