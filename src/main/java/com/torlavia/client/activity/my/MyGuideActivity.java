/*
 * Shows the current user type and a set of rows leading to the verification screens for the other
 * types. setupViews titles the page from GlobalConstants.usertype and, only for type 1, makes rows
 * 2 to 5 clickable; for any other type it greys their text and leaves them without a click
 * handler. onClick routes taps to the matching screen, and row 5 either goes straight to
 * V2AuthUser5Activity or, without a levelup flag of "1", opens the guide dialog built in
 * showDialog.
 */
package com.torlavia.client.activity.my;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.torlavia.client.GlobalConstants;
import com.torlavia.client.R;
import com.torlavia.client.activity.BaseActivity;
import com.torlavia.client.activity.user.V2AuthUser2Activity;
import com.torlavia.client.activity.user.V2AuthUser3Activity;
import com.torlavia.client.activity.user.V2AuthUser4Activity;
import com.torlavia.client.activity.user.V2AuthUser5Activity;
import com.torlavia.client.utils.SchemaUtil;

public class MyGuideActivity extends BaseActivity implements View.OnClickListener {
	private AQuery query;
	/**
	 * Holds the latest guide dialog; showDialog replaces it when it is not showing.
	 */
	private Dialog dialog;
	/**
	 * Raw levelup extra; only the exact string "1" lets row 5 skip the dialog, and null counts as
	 * not set.
	 */
	private String levelUp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_step);
		query = new AQuery(this);

		setupViews();

	}

	private void setupViews() {
		query.id(R.id.topback).clicked(this);
		Intent it = getIntent();
		levelUp = it.getStringExtra("levelup");

		// Types 2 to 5 have their own titles; 1 and any other value show the general-user label.
		if (GlobalConstants.usertype == 2) {
			query.id(R.id.title_tv).text("律师");
		} else if (GlobalConstants.usertype == 3) {
			query.id(R.id.title_tv).text("司法工作人员");
		} else if (GlobalConstants.usertype == 4) {
			query.id(R.id.title_tv).text("法学专家");
		} else if (GlobalConstants.usertype == 5) {
			query.id(R.id.title_tv).text("法律达人");
		} else {
			query.id(R.id.title_tv).text("普通用户");
		}

		// Only type 1 gets row click listeners, so for other types taps on rows 2 to 5 never reach
		// onClick.
		if (GlobalConstants.usertype == 1) {

			query.id(R.id.row2_layout).clicked(this);
			query.id(R.id.row3_layout).clicked(this);
			query.id(R.id.row4_layout).clicked(this);
			query.id(R.id.row5_layout).clicked(this);
		} else {
			LinearLayout linear = (LinearLayout) query.id(R.id.row2_layout).getView();
			if (linear != null) {
				// Every child of each row must be a TextView for this cast to work; a row that is
				// not found (null) is skipped.
				for (int i = 0; i < linear.getChildCount(); i++) {
					((TextView) linear.getChildAt(i)).setTextColor(Color.parseColor("#cccccc"));
				}
			}
			linear = (LinearLayout) query.id(R.id.row3_layout).getView();
			if (linear != null) {
				for (int i = 0; i < linear.getChildCount(); i++) {
					((TextView) linear.getChildAt(i)).setTextColor(Color.parseColor("#cccccc"));
				}
			}
			linear = (LinearLayout) query.id(R.id.row4_layout).getView();
			if (linear != null) {
				for (int i = 0; i < linear.getChildCount(); i++) {
					((TextView) linear.getChildAt(i)).setTextColor(Color.parseColor("#cccccc"));
				}
			}
			linear = (LinearLayout) query.id(R.id.row5_layout).getView();
			if (linear != null) {
				for (int i = 0; i < linear.getChildCount(); i++) {
					((TextView) linear.getChildAt(i)).setTextColor(Color.parseColor("#cccccc"));
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topback:
			SchemaUtil.goBack(this);
			break;
		case R.id.title_tv:
			SchemaUtil.goMainHome(this);
			break;
		case R.id.row1_layout:
			SchemaUtil.goMainHome(this);
			break;
		case R.id.row2_layout:
			SchemaUtil.redirect(this, V2AuthUser2Activity.class);
			break;
		case R.id.row3_layout:
			SchemaUtil.redirect(this, V2AuthUser3Activity.class);
			break;
		case R.id.row4_layout:
			SchemaUtil.redirect(this, V2AuthUser4Activity.class);
			break;
		case R.id.row5_layout:
			// equals is called on the literal so a null extra falls through to the dialog.
			if ("1".equals(levelUp)) {
				SchemaUtil.redirect(this, V2AuthUser5Activity.class);
			} else {
				showDialog();
			}
			break;

		}
	}

	/**
	 * Static accessor for code outside the class; returns null until showDialog first runs.
	 */
	public static Dialog getDialog(MyGuideActivity a) { return a.dialog; }

	public void showDialog() {
		// A new dialog is built only when none exists or the last one is no longer showing, so
		// repeated taps while it is open do not stack dialogs.
		if (dialog == null || !dialog.isShowing()) {
			dialog = new Dialog(this);
			// The dialog window's attributes, set to full width and content height, are reused as
			// the layout params of the inflated root.
			WindowManager.LayoutParams linearParams = dialog.getWindow().getAttributes();
			linearParams.width = WindowManager.LayoutParams.FILL_PARENT;
			linearParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.R.color.transparent));
			// requestWindowFeature has to come before setContentView below, or Android rejects it.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			ViewGroup vieGroup = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.dialog_step, null);
			vieGroup.setLayoutParams(linearParams);
			Button button = (Button) vieGroup.findViewById(R.id.know_btn);

			ImageView imageView = (ImageView) vieGroup.findViewById(R.id.close_btn);
			imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
				}
			});
			// Opens the verification screen with the qitaguide flag set to true; this handler does
			// not dismiss the dialog.
			button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					SchemaUtil.redirect(MyGuideActivity.this, V2AuthUser5Activity.class, "qitaguide", true);
				}
			});
			dialog.setContentView(vieGroup);
			dialog.show();

		}

	}

}
