package com.torlavia.client.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.torlavia.client.R;

import unnamed.CallPhoneDismissListener;

/**
 * Asks before calling a number: the call button dials it (ACTION_CALL), the cancel button only
 * closes the dialog.
 */
public class CallPhoneDialog extends Dialog {

	public CallPhoneDialog(final Context context, final String phone) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.call_phone_diglog);
		((TextView) findViewById(R.id.tv_title)).setText(phone);
		findViewById(R.id.btn_cancel).setOnClickListener(new CallPhoneDismissListener(this));
		findViewById(R.id.btn_call).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				context.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
			}
		});
	}
}
