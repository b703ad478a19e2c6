/*
 * A clickable text span that repaints its text in its own colour with no underline; it keeps the
 * link text, URL and context it was built with.
 */
package com.torlavia.client.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class LinkClickSpan extends ClickableSpan {

	/**
	 * Used when the three-argument constructor is chosen; the four-argument one replaces it.
	 */
	private int textColor = Color.parseColor("#87CEF0");
	private String linkText;
	private String linkUrl;
	private Context context;

	public LinkClickSpan(Context c, String linkText, String linkUrl) {
		this.context = c;
		this.linkText = linkText;
		this.linkUrl = linkUrl;
	}

	public LinkClickSpan(Context c, int textColor, String linkText,
			String linkUrl) {
		this.context = c;
		this.textColor = textColor;
		this.linkText = linkText;
		this.linkUrl = linkUrl;
	}

	//ClickableSpan的方法。
	@Override
	public void onClick(View widget) {
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		// super sets the link colour and underline first, so the two calls after it override both.
		super.updateDrawState(ds);
		ds.setColor(textColor);
		ds.setUnderlineText(false);
	}
}
