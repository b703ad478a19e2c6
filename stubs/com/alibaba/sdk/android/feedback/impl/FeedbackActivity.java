/*
 * Stand-in for the Alibaba (Baichuan) feedback SDK (com.alibaba.sdk.android.feedback, not served
 * by any registry): the feedback page that FeedbackAPI opens, a plain form of one text field
 * (android.R.id.edit) and a send button (android.R.id.button1). With no feedback service to send
 * to, each message sent is kept as one line of feedback.txt in the app's files.
 */
package com.alibaba.sdk.android.feedback.impl;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

public class FeedbackActivity extends Activity {
	private EditText text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("意见反馈");
		text = new EditText(this);
		text.setId(android.R.id.edit);
		text.setHint("请输入您的意见或建议");
		Button send = new Button(this);
		send.setId(android.R.id.button1);
		send.setText("发送");
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				send();
			}
		});
		LinearLayout form = new LinearLayout(this);
		form.setOrientation(LinearLayout.VERTICAL);
		form.addView(text);
		form.addView(send);
		setContentView(form);
	}

	private void send() {
		String message = text.getText().toString().trim();
		if (message.length() == 0) {
			Toast.makeText(this, "请输入反馈内容", Toast.LENGTH_SHORT).show();
			return;
		}
		try (Writer out = new OutputStreamWriter(openFileOutput("feedback.txt", MODE_APPEND), "UTF-8")) {
			out.write(message.replace('\n', ' ') + "\n");
		} catch (IOException e) {
			Toast.makeText(this, "发送失败，请稍后再试", Toast.LENGTH_SHORT).show();
			return;
		}
		Toast.makeText(this, "感谢您的反馈", Toast.LENGTH_SHORT).show();
		finish();
	}
}
