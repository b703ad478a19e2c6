/*
 * Popup offering two fixed choices, an all option and a link to a page. The constructor restores
 * the highlight from the position saved in GlobalConstants.preference4 without posting anything.
 * Clicking the first or second tab, or app_name, goes through selectItem, which saves a
 * PreferenceEvent4 to GlobalConstants.preference4 and posts it on the default EventBus; the popup
 * then closes. The third tab opens a page through SchemaUtil and leaves the popup open.
 */
package com.torlavia.client.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torlavia.client.GlobalConstants;
import com.torlavia.client.R;
import com.torlavia.client.bean.InitTag;
import com.torlavia.client.event.PreferenceEvent4;
import com.torlavia.client.utils.SchemaUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import unnamed.PreferenceOutsideTouchListener2;

/**
 * 问题情况
 *
 */
public class PreferencePopupWindow4 extends PopupWindow implements OnClickListener{
	public static View getRootView(PreferencePopupWindow4 pw) {
		return pw.rootView;
	}
	private Activity activity;
	private View rootView;
	/**
	 * Only the first three ids get click listeners here, so clicks only ever select indices 0 to
	 * 2.
	 */
	private int[] tabIds = new int[] { R.id.a3_label1, R.id.a3_label2, R.id.a3_label3, R.id.a3_label4,
	   R.id.a3_label5, R.id.a3_label6, R.id.a3_label7, R.id.a3_label8, R.id.a3_label9, R.id.a3_label10, };
	
	public PreferencePopupWindow4(Activity activity){
		super(activity);
		
		this.activity = activity;
		rootView = View.inflate(activity, R.layout.a4_label_select, null);
		setContentView(rootView);
		
		List<List<InitTag>> labelTags = new ArrayList<List<InitTag>>();
		
		rootView.findViewById(R.id.app_name).setOnClickListener(this);
		
		int position = -1;

		if (GlobalConstants.preference4 != null){
			position = GlobalConstants.preference4.position;
		}
		
		rootView.findViewById(R.id.app_name).setOnClickListener(this);
		rootView.findViewById(R.id.a3_label1).setOnClickListener(this);
		rootView.findViewById(R.id.a3_label2).setOnClickListener(this);
		rootView.findViewById(R.id.a3_label3).setOnClickListener(this);
		
		setContentView(rootView);
		setFocusable(true);
		int screenWidth = GlobalConstants.screenWidth;
		setWidth(screenWidth);
		setHeight(GlobalConstants.screenHeight);
		setBackgroundDrawable(new ColorDrawable(0));
		rootView.setOnTouchListener(new PreferenceOutsideTouchListener2(this));

		// init is true, so the saved tab is only highlighted and no event is posted.
		selectItem(position, true);
	}

	private int selectedIndex = -1;
	/**
	 * Grays the previous tab, darkens the new one and, when not initializing, posts the choice;
	 * the event carries the slot index and the tab's displayed text, e.g. clicking the second tab
	 * posts index 1 with that tab's label, while index -1 darkens app_name and posts an all event.
	 */
	private void selectItem(int index, boolean init){
		if (selectedIndex > -1){
			((TextView) rootView.findViewById(tabIds[selectedIndex])).setTextColor(Color.parseColor("#999999"));
		}
		if (index > -1){
			TextView textView = ((TextView) rootView.findViewById(tabIds[index]));
			textView.setTextColor(Color.parseColor("#333333"));
			
			if (!init){
				GlobalConstants.preference4 = new PreferenceEvent4(index, 0, 0, textView.getText().toString(), false);
				EventBus.getDefault().post(GlobalConstants.preference4);
			}
		}else{
			((TextView) rootView.findViewById(R.id.app_name)).setTextColor(Color.parseColor("#333333"));
			
			if (!init){
				GlobalConstants.preference4 = new PreferenceEvent4(-1, 0, 0, "全部", false);
				EventBus.getDefault().post(GlobalConstants.preference4);
			}
		}
		selectedIndex = index;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.a3_label1:
			selectItem(0, false);
			dismiss();
			break;
			
		case R.id.a3_label2:
			selectItem(1, false);
			dismiss();
			break;
			
		case R.id.a3_label3:
			// Opens the page without selecting or dismissing, so the saved choice is left
			// unchanged.
			SchemaUtil.open(activity, "http://static.company.example/rule.html");
			break;
			
		case R.id.app_name:
			selectItem(-1, false);
			dismiss();
			break;
		}
	}
}
