package com.torlavia.client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.torlavia.client.R;

/**
 * Stands in a screen's layout for content that failed to load. show() makes it visible; a tap on
 * its reload text hides it and asks the listener to load again.
 */
public class NetNotView extends LinearLayout {

	private GetDataListener listener;

	public NetNotView(Context context) {
		this(context, null);
	}

	public NetNotView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		LayoutInflater.from(context).inflate(R.layout.net_not_layout, this, true);
		findViewById(R.id.net_not_reload).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setVisibility(GONE);
				if (listener != null) {
					listener.onGetData();
				}
			}
		});
	}

	public void show() {
		setVisibility(VISIBLE);
	}

	public void setGetDataListener(GetDataListener listener) {
		this.listener = listener;
	}

	/**
	 * Loads the screen's data again.
	 */
	public interface GetDataListener {
		void onGetData();
	}
}
