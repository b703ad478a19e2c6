/*
 * Edits a single user setting picked by the "type" extra: a text field, a description, a sex
 * choice or a password change. initDisplay shows only the container for that type and fills it
 * from the "value" extra. The save button reads the current input and sends one request, each with
 * its own callback. Text, description and sex send chnageuserinfoV2 keyed by the "name" extra, and
 * the password sends changeuserpasswd. textValue and sexValue are set before sending, and the
 * callbacks read them through the static accessors. An unrecognised type shows no container, and
 * save then does nothing.
 */
package com.torlavia.client.activity.my;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.androidquery.AQuery;
import com.drabero.framework.protocol.BaseProtocol;
import com.torlavia.client.GlobalConstants;
import com.torlavia.client.R;
import com.torlavia.client.activity.BaseActivity;
import com.torlavia.client.bean.BaseResult;
import com.torlavia.client.protocol.LawbabyApi;
import com.torlavia.client.utils.SchemaUtil;
import com.torlavia.client.utils.StatUtil;

import unnamed.SettingNameSaveCallback;
import unnamed.SettingPasswordSaveCallback;
import unnamed.SettingValueSaveCallback;
import unnamed.SettingSaveCallback;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
	private final String TAG = SettingActivity.class.getName();

	private AQuery query;

	/**
	 * type must be present in the intent, because both initDisplay and onClick call equals on it.
	 */
	private String type;
	private String title;
	private String name;
	private String value;
	private String sexValue;
	private String textValue;
	private String oldPassword;
	private String newPassword;
	/**
	 * Each save click replaces this with a new request.
	 */
	private BaseProtocol<BaseResult> settingProtocol;

	// Accessors used by the save callbacks
	public static String getTextValue(SettingActivity activity) {
		return activity.textValue;
	}

	public static String getSexValue(SettingActivity activity) {
		return activity.sexValue;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_info);
		StatUtil.onEvent(this, "settings");
		this.query = new AQuery(this);

		initDisplay();
	}

	public void initDisplay() {
		Intent intent = getIntent();
		type = intent.getStringExtra("type");
		title = intent.getStringExtra("title");
		name = intent.getStringExtra("name");
		value = intent.getStringExtra("value");
		query.id(R.id.head_text).getTextView().setText(title);
		query.id(R.id.head_back_btn).clicked(SettingActivity.this);
		query.id(R.id.setting_save).clicked(SettingActivity.this);

		// Only the container that matches type is made visible here.
		if (type.equals("passwd")) {
			query.id(R.id.passwd_container).getView().setVisibility(View.VISIBLE);
		} else if (type.equals("sex")) {
			// sexValue starts as the passed value, so saving without a click resends it. In sex
			// mode the value extra must be non-null. "1" marks male and "2" marks female in red,
			// and any other value highlights neither.
			sexValue = value;
			if (value.equals("1")) {
				query.id(R.id.sex_male).getTextView()
						.setTextColor(Color.rgb(255, 0, 0));
			} else if (value.equals("2")) {
				query.id(R.id.sex_female).getTextView()
						.setTextColor(Color.rgb(255, 0, 0));
			}
			// The sex views get click listeners only in sex mode, so their cases in onClick run
			// only then.
			query.id(R.id.sex_male).getTextView().setOnClickListener(this);
			query.id(R.id.sex_female).getTextView().setOnClickListener(this);
			query.id(R.id.sex_container).getView().setVisibility(View.VISIBLE);
		} else if (type.equals("desc")) {
			query.id(R.id.edit_desc).getTextView().setText(value);
			query.id(R.id.desc_container).getView().setVisibility(View.VISIBLE);
		} else if (type.equals("text")) {
			query.id(R.id.edit_text).getTextView().setText(value);
			query.id(R.id.text_container).getView().setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_back_btn:
			SchemaUtil.goBack(this);
			break;
		case R.id.sex_male:
			// A click stores the code and swaps the highlight: red for the chosen option and grey
			// for the other.
			sexValue = "1";
			query.id(R.id.sex_male).getTextView()
					.setTextColor(Color.rgb(255, 0, 0));
			query.id(R.id.sex_female).getTextView()
					.setTextColor(Color.rgb(90, 89, 91));
			break;
		case R.id.sex_female:
			sexValue = "2";
			query.id(R.id.sex_male).getTextView()
					.setTextColor(Color.rgb(90, 89, 91));
			query.id(R.id.sex_female).getTextView()
					.setTextColor(Color.rgb(255, 0, 0));
			break;
		case R.id.setting_save:
			// Text and desc read from different edit views but both store into textValue before
			// sending, so the callback can read exactly what was submitted.
			if (type.equals("text")) {
				textValue = query.id(R.id.edit_text).getText().toString();
				settingProtocol = LawbabyApi.chnageuserinfoV2(GlobalConstants.userid, name,
						textValue);
				settingProtocol.callback(new SettingSaveCallback(this));
				settingProtocol.execute(query, -1L);
			} else if (type.equals("sex")) {
				// Sends the code from the last click, or the original value if nothing was
				// clicked.
				settingProtocol = LawbabyApi.chnageuserinfoV2(GlobalConstants.userid, name,
						sexValue);
				settingProtocol.callback(new SettingNameSaveCallback(this));
				settingProtocol.execute(query, -1L);
			} else if (type.equals("passwd")) {
				// Both passwords are read when save is clicked and sent for
				// GlobalConstants.userid, without the name extra.
				oldPassword = query.id(R.id.old_password).getText().toString();
				newPassword = query.id(R.id.new_password).getText().toString();
				settingProtocol = LawbabyApi.changeuserpasswd(GlobalConstants.userid,
						oldPassword, newPassword);
				settingProtocol.callback(new SettingPasswordSaveCallback(this));
				settingProtocol.execute(query, -1L);
			} else if (type.equals("desc")) {
				textValue = query.id(R.id.edit_desc).getText().toString();
				settingProtocol = LawbabyApi.chnageuserinfoV2(GlobalConstants.userid, name,
						textValue);
				settingProtocol.callback(new SettingValueSaveCallback(this));
				settingProtocol.execute(query, -1L);
			}
			break;
		default:
			break;
		}

	}
}
