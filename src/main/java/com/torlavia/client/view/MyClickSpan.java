package com.torlavia.client.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.torlavia.client.activity.TopicDetailActivity;

/**
 * A link in a text that opens the topic it names: id, type (1 free consultation, 2 topic, 3 legal
 * circle) and its category; light blue, not underlined, like LinkClickSpan.
 */
public class MyClickSpan extends ClickableSpan {

	private final Context context;
	private final String id;
	private final String type;
	private final String cateid;

	public MyClickSpan(Context context, String id, String type, String cateid) {
		this.context = context;
		this.id = id;
		this.type = type;
		this.cateid = cateid;
	}

	@Override
	public void onClick(View widget) {
		Intent intent = new Intent(context, TopicDetailActivity.class);
		intent.putExtra(TopicDetailActivity.TOPICID, id);
		intent.putExtra("type", type);
		intent.putExtra("cateid", cateid);
		context.startActivity(intent);
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		super.updateDrawState(ds);
		ds.setColor(Color.parseColor("#87CEF0"));
		ds.setUnderlineText(false);
	}
}
