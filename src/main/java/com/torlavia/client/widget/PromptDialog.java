/*
 * Dialog that shows one message, passed to the constructor, with a close button whose click goes
 * to PromptDialogDismissListener.
 */
package com.torlavia.client.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.torlavia.client.R;

import unnamed.PromptDialogDismissListener;

public class PromptDialog extends Dialog {

	private Context context;

	private String message;

	public PromptDialog(Context context, String message) {
		super(context, R.style.prompt);
		this.context = context;
		this.message = message;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, because Android rejects window features that are
		// requested after content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 无标题
		super.onCreate(savedInstanceState);

		setContentView(R.layout.prompt_dialog_layout);

		TextView btnClose = (TextView) findViewById(R.id.btn_close);

		TextView tvMessage = (TextView) findViewById(R.id.tv_content);
		// The message is applied here in onCreate, so it appears once the dialog is first created.
		tvMessage.setText(message);

		btnClose.setOnClickListener(new PromptDialogDismissListener(this));
	}

}
