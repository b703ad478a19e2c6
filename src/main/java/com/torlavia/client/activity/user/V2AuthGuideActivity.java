/*
 * Lets the user choose which kind of authentication to start. initViews highlights the entry for
 * the current GlobalConstants.usertype and binds the views to onClick. onClick returns, goes to
 * the main home screen, or redirects to V2AuthUser2, 3 or 4 Activity. The remaining entry opens a
 * dialog built in showDialog and kept in the dialog field, which getDialog exposes to code outside
 * the class.
 */
package com.torlavia.client.activity.user;

import android.app.Dialog;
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

import com.androidquery.AQuery;
import com.torlavia.client.GlobalConstants;
import com.torlavia.client.R;
import com.torlavia.client.activity.BaseActivity;
import com.torlavia.client.utils.SchemaUtil;

import unnamed.AuthGuideCancelListener;
import unnamed.AuthGuideMainListener;

public class V2AuthGuideActivity extends BaseActivity implements View.OnClickListener {

	private AQuery query;
	/**
	 * Last dialog built by showDialog; stays null until the nplawyer entry is first tapped, and is
	 * read through getDialog.
	 */
	private Dialog dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v2_authguide);
		query = new AQuery(this);
		initViews();
	} 

	private void initViews() {
		query.id(R.id.title_back).clicked(this);
		// Highlight the entry matching the current user type
		switch (GlobalConstants.usertype) {
		// usertype 1 marks the title text rather than an entry view, changing both its text colour
		// and its background; any value outside 1 to 5 leaves every view unhighlighted.
		case 1:
			query.id(R.id.title_bar_text).getTextView().setTextColor(Color.parseColor("#1ba7cb"));
			query.id(R.id.title_bar_text).getTextView().setBackgroundResource(R.drawable.auth_bg_selected);
			break;
		case 2:
			query.id(R.id.auth_user_lawyer).getView().setBackgroundResource(R.drawable.auth_bg_selected);
			break;
		case 3:
			query.id(R.id.auth_user_lawyerfirm).getView().setBackgroundResource(R.drawable.auth_bg_selected);
			break;
		case 4:
			query.id(R.id.auth_user_nplfirm).getView().setBackgroundResource(R.drawable.auth_bg_selected);
			break;
		case 5:
			query.id(R.id.auth_user_nplawyer).getView().setBackgroundResource(R.drawable.auth_bg_selected);
			break;
		default:
			break;
		}
		// Clicks are bound whatever usertype holds; the highlight only changes colours and
		// backgrounds, so a highlighted entry stays tappable.
		query.id(R.id.title_bar_text).clicked(this);
		query.id(R.id.fipub_btn).clicked(this);
		query.id(R.id.auth_user_lawyer).clicked(this);
		query.id(R.id.auth_user_lawyerfirm).clicked(this);
		query.id(R.id.auth_user_nplfirm).clicked(this);
		query.id(R.id.auth_user_nplawyer).clicked(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			SchemaUtil.goBack(this);
			break;
		// Both the title text and the button lead to the main home screen, and neither calls
		// finish(), so this activity stays on the back stack.
		case R.id.title_bar_text:
			SchemaUtil.goMainHome(this);
			break;
		case R.id.fipub_btn:
			SchemaUtil.goMainHome(this);
			break;
		case R.id.auth_user_lawyer:
			SchemaUtil.redirect(this, V2AuthUser2Activity.class);
			break;
		case R.id.auth_user_lawyerfirm:
			SchemaUtil.redirect(this, V2AuthUser3Activity.class);
			break;
		case R.id.auth_user_nplfirm:
			SchemaUtil.redirect(this, V2AuthUser4Activity.class);
			break;
		// This entry has no screen of its own and shows a dialog over the guide instead.
		case R.id.auth_user_nplawyer:
			this.showDialog();
			break;
		default:
			break;
		}
	}
	public void showDialog() {
		// A new dialog is built only when none exists yet or the previous one is no longer
		// showing, so repeated taps while it is visible do not stack dialogs; a dismissed dialog
		// is replaced by a fresh instance rather than shown again.
		if (dialog == null || !dialog.isShowing()) {
			dialog = new Dialog(this);
			WindowManager.LayoutParams params = dialog.getWindow()
					.getAttributes();
			params.width = WindowManager.LayoutParams.MATCH_PARENT;
			params.height = WindowManager.LayoutParams.WRAP_CONTENT;
			dialog.getWindow().setBackgroundDrawable(
					new ColorDrawable(android.R.color.transparent));
			// requestWindowFeature has to run before setContentView below, because Android rejects
			// window features once content has been set.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			ViewGroup root = (ViewGroup) LayoutInflater.from(this).inflate(
					R.layout.dialog_auth_nplawyer, null);
			// The width and height set on params are applied to the inflated root, so it matches
			// the parent's width and wraps its height.
			root.setLayoutParams(params);
			Button btn =  (Button) root.findViewById(R.id.dialog_auth_nplawyer_return);
			ImageView cancel = (ImageView)root.findViewById(R.id.dialog_select_cancel);
			cancel.setOnClickListener(new AuthGuideCancelListener(this));
			btn.setOnClickListener(new AuthGuideMainListener(this));
			dialog.setContentView(root);
			dialog.show();
		}
	}
	/**
	 * Static accessor returning the private dialog field of the given activity; the result is null
	 * before showDialog has run.
	 */
	public static Dialog getDialog(V2AuthGuideActivity vaga){
		return vaga.dialog;
	}
	
}
