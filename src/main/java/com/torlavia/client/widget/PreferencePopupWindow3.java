/*
 * Popup that lets the user pick one label from up to ten categories, or pick all of them. The
 * constructor groups the tags from GlobalConstants.getLabelList() under the id arrays of
 * GlobalConstants.getCategoryList(). It gives each of the first ten categories a tab and a grid
 * backed by a Preference3Adapter, hides the unused slots, and reopens on the category saved in
 * GlobalConstants.preference3. Tab clicks go through selectItem, which swaps tab text colors and
 * indicator visibility. confirm saves the chosen tag as a PreferenceEvent3, posts it on the
 * default EventBus and closes the popup, while the app_name view posts an all-categories event
 * instead.
 */
package com.torlavia.client.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torlavia.client.GlobalConstants;
import com.torlavia.client.R;
import com.torlavia.client.adapter.Preference3Adapter;
import com.torlavia.client.bean.CategoryLabel;
import com.torlavia.client.bean.InitTag;
import com.torlavia.client.event.PreferenceEvent3;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.PreferenceOutsideTouchListener;

/**
 * 问题情况
 *
 */
public class PreferencePopupWindow3 extends PopupWindow implements OnClickListener{
	/**
	 * Gives code outside the class access to the inflated layout, which is otherwise private.
	 */
	public static View getRootView(PreferencePopupWindow3 pw) {
		return pw.rootView;
	}
	private View rootView;
	
	/**
	 * Tab text views by slot; index k here, in gridIds and in the category list all mean the same
	 * category, so selectItem can use one index for both arrays.
	 */
	private int[] tabIds = new int[] { R.id.a3_label1, R.id.a3_label2, R.id.a3_label3, R.id.a3_label4,
	   R.id.a3_label5, R.id.a3_label6, R.id.a3_label7, R.id.a3_label8, R.id.a3_label9, R.id.a3_label10, };
	/**
	 * Indicator views by slot, matched one-to-one with tabIds; all start hidden and selectItem
	 * shows only the selected one.
	 */
	private int[] gridIds = new int[] { R.id.a3_indicator1, R.id.a3_indicator2, R.id.a3_indicator3, R.id.a3_indicator4,
			R.id.a3_indicator5, R.id.a3_indicator6, R.id.a3_indicator7, R.id.a3_indicator8, R.id.a3_indicator9,
			R.id.a3_indicator10, };
	/**
	 * Adapters of the categories actually shown, in slot order; it holds fewer than ten when there
	 * are fewer categories.
	 */
	private List<Preference3Adapter> adapters;
	
	public PreferencePopupWindow3(final Activity activity){
		super(activity);
		
		rootView = View.inflate(activity, R.layout.a3_label_select, null);
		
		setContentView(rootView);
		
		List<List<InitTag>> labelTags = new ArrayList<List<InitTag>>();
		
		final List<InitTag> initTagList = GlobalConstants.getLabelList();
		
		// Indexes the tags by id so each category's id array can be resolved with one lookup per
		// id; a later tag with a repeated id replaces the earlier one.
		Map<Integer, InitTag> map = new HashMap<Integer, InitTag>();
		for (int i = 0; i < initTagList.size(); i ++)
			map.put(initTagList.get(i).id, initTagList.get(i));

		List<CategoryLabel> list = GlobalConstants.getCategoryList();
		
		// Builds one tag list per category, in category order, so labelTags.get(k) belongs to
		// list.get(k); e.g. a category with label {4, 9, 12} where only 4 and 12 are known yields
		// those two tags in that order.
		for (CategoryLabel categoryLabel : list){
			List<InitTag> tagSet = new ArrayList<InitTag>();
			
			// An id in the category with no entry in the map is left out.
			for (int i = 0; i < categoryLabel.label.length; i ++){
				if (map.containsKey(categoryLabel.label[i]))
					tagSet.add(map.get(categoryLabel.label[i]));
			}
			
			labelTags.add(tagSet);
		}
				
		// Number of categories; only slots 0 to 9 are built below, so categories past the tenth
		// get no tab.
		int i = labelTags.size();
		
		adapters = new ArrayList<Preference3Adapter>();
		
		TextView appName = ((TextView)rootView.findViewById(R.id.app_name));
		appName.setOnClickListener(this);
		
		// Hides every indicator first, so that only the one chosen by selectItem at the end is
		// visible.
		for (int k = 0; k < gridIds.length; k ++){
			rootView.findViewById(gridIds[k]).setVisibility(View.GONE);
		}		
		
		// -1 means no saved choice; category_id stays -1 unless some slot's category id equals the
		// saved tagType, and selectItem(-1, ...) then highlights app_name instead of a tab.
		int position = -1, tagType = -1, category_id = -1;

		if (GlobalConstants.preference3 != null){
			position = GlobalConstants.preference3.position;
			tagType = GlobalConstants.preference3.tagType;
		}
		
		// Slot 0 sets the tab title, binds the grid to this category's tags and restores the saved
		// selection if this category matches; each of the nine blocks below repeats this for the
		// next slot.
		if (i > 0){	
			final TextView label1 = ((TextView)rootView.findViewById(R.id.a3_label1));
			label1.setText(list.get(0).title);	
			label1.setOnClickListener(this);

			gridView0 = ((GridView)rootView.findViewById(R.id.grid1));
			
			// The cast holds because every list in labelTags was created as an ArrayList above.
			adapter0 = new Preference3Adapter(activity, this, (ArrayList<InitTag>) labelTags.get(0));
			
			// If several categories shared the saved tagType, the last matching slot would win,
			// since each later block overwrites category_id.
			if (tagType == list.get(0).id) {
				category_id = 0;
				adapter0.setSelectPos(position);
			}
			
			adapter0.setCat(list.get(0).id);
			adapters.add(adapter0);
			
			gridView0.setAdapter(adapter0);
		}
		else{
			// With no categories this slot's tab and grid are hidden; higher slots are hidden the
			// same way once i runs out, e.g. with 3 categories slots 3 to 9 are all hidden.
			rootView.findViewById(R.id.a3_label1).setVisibility(View.GONE);
			rootView.findViewById(R.id.grid1).setVisibility(View.GONE);
		}
		
		if (i > 1){
			final TextView label2 = ((TextView)rootView.findViewById(R.id.a3_label2));
			label2.setText(list.get(1).title);
			label2.setOnClickListener(this);
			
			gridView1 = ((GridView)rootView.findViewById(R.id.grid2));
						
			adapter1 = new Preference3Adapter(activity, this, (ArrayList<InitTag>) labelTags.get(1));
			
			if (tagType == list.get(1).id) {
				category_id = 1;
				adapter1.setSelectPos(position);
			}
			
			adapter1.setCat(list.get(1).id);
			adapters.add(adapter1);
			
			gridView1.setAdapter(adapter1);
		}
		else{
			rootView.findViewById(R.id.a3_label2).setVisibility(View.GONE);
			rootView.findViewById(R.id.grid2).setVisibility(View.GONE);
		}

		
		if (i > 2){
			final TextView label3 = ((TextView)rootView.findViewById(R.id.a3_label3));
			label3.setText(list.get(2).title);
			label3.setOnClickListener(this);
			
			gridView2 = ((GridView)rootView.findViewById(R.id.grid3));
			
			adapter2 = new Preference3Adapter(activity, this, (ArrayList<InitTag>) labelTags.get(2));
			
			if (tagType == list.get(2).id) {
				category_id = 2;
				adapter2.setSelectPos(position);
			}
			
			adapter2.setCat(list.get(2).id);
			adapters.add(adapter2);
			
			gridView2.setAdapter(adapter2);
		}
		else{
			rootView.findViewById(R.id.a3_label3).setVisibility(View.GONE);
			rootView.findViewById(R.id.grid3).setVisibility(View.GONE);
		}
		
		if (i > 3){
			final TextView label4 = ((TextView)rootView.findViewById(R.id.a3_label4));
			label4.setText(list.get(3).title);
			label4.setOnClickListener(this);
			
			gridView3 = ((GridView)rootView.findViewById(R.id.grid4));
			
			adapter3 = new Preference3Adapter(activity, this, (ArrayList<InitTag>) labelTags.get(3));
			
			if (tagType == list.get(3).id) {
				category_id = 3;
				adapter3.setSelectPos(position);
			}
			
			adapter3.setCat(list.get(3).id);
			adapters.add(adapter3);
			
			gridView3.setAdapter(adapter3);
		}
		else{
			rootView.findViewById(R.id.a3_label4).setVisibility(View.GONE);
			rootView.findViewById(R.id.grid4).setVisibility(View.GONE);
		}
		
		if (i > 4){
			
			final TextView label5 = ((TextView)rootView.findViewById(R.id.a3_label5));
			label5.setText(list.get(4).title);
			label5.setOnClickListener(this);
			
			gridView4 = ((GridView)rootView.findViewById(R.id.grid5));
			
			adapter4 = new Preference3Adapter(activity, this, (ArrayList<InitTag>) labelTags.get(4));
			
			if (tagType == list.get(4).id) {
				category_id = 4;
				adapter4.setSelectPos(position);
			}
			
			adapter4.setCat(list.get(4).id);
			adapters.add(adapter4);
			
			gridView4.setAdapter(adapter4);
		}
		else{
			rootView.findViewById(R.id.a3_label5).setVisibility(View.GONE);
			rootView.findViewById(R.id.grid5).setVisibility(View.GONE);
		}
		
		if (i > 5){
			final TextView label6 = ((TextView)rootView.findViewById(R.id.a3_label6));
			label6.setText(list.get(5).title);
			label6.setOnClickListener(this);
			
			gridView5 = ((GridView)rootView.findViewById(R.id.grid6));
			
			adapter5 = new Preference3Adapter(activity, this, (ArrayList<InitTag>) labelTags.get(5));
			
			if (tagType == list.get(5).id) {
				category_id = 5;
				adapter5.setSelectPos(position);
			}
			
			adapter5.setCat(list.get(5).id);
			adapters.add(adapter5);
			
			gridView5.setAdapter(adapter5);
		}
		else{
			rootView.findViewById(R.id.a3_label6).setVisibility(View.GONE);
			rootView.findViewById(R.id.grid6).setVisibility(View.GONE);
		}
		
		if (i > 6){
			final TextView label7 = ((TextView)rootView.findViewById(R.id.a3_label7));
			label7.setText(list.get(6).title);
			label7.setOnClickListener(this);
			
			gridView6 = ((GridView)rootView.findViewById(R.id.grid7));
			
			adapter6 = new Preference3Adapter(activity, this, (ArrayList<InitTag>) labelTags.get(6));
			
			if (tagType == list.get(6).id){
				category_id = 6;
				adapter6.setSelectPos(position);
			}
			
			adapter6.setCat(list.get(6).id);
			adapters.add(adapter6);
			
			gridView6.setAdapter(adapter6);
		}
		else{
			rootView.findViewById(R.id.a3_label7).setVisibility(View.GONE);
			rootView.findViewById(R.id.grid7).setVisibility(View.GONE);
		}
		
		if (i > 7){
			
			final TextView label8 = ((TextView)rootView.findViewById(R.id.a3_label8));
			label8.setText(list.get(7).title);
			label8.setOnClickListener(this);
			
			gridView7 = ((GridView)rootView.findViewById(R.id.grid8));
			
			adapter7 = new Preference3Adapter(activity, this, (ArrayList<InitTag>) labelTags.get(7));
			
			if (tagType == list.get(7).id) {
				category_id = 7;
				adapter7.setSelectPos(position);
			}
			
			adapter7.setCat(list.get(7).id);
			adapters.add(adapter7);
			
			gridView7.setAdapter(adapter7);
		}
		else{
			rootView.findViewById(R.id.a3_label8).setVisibility(View.GONE);
			rootView.findViewById(R.id.grid8).setVisibility(View.GONE);
		}
		
		if (i > 8){
			final TextView label9 = ((TextView)rootView.findViewById(R.id.a3_label9));
			label9.setText(list.get(8).title);
			label9.setOnClickListener(this);
			
			gridView8 = ((GridView)rootView.findViewById(R.id.grid9));
			
			adapter8 = new Preference3Adapter(activity, this, (ArrayList<InitTag>) labelTags.get(8));
			
			if (tagType == list.get(8).id) {
				category_id = 8;
				adapter8.setSelectPos(position);
			}
			
			adapter8.setCat(list.get(8).id);
			adapters.add(adapter8);
			
			gridView8.setAdapter(adapter8);
		}
		else{
			rootView.findViewById(R.id.a3_label9).setVisibility(View.GONE);
			rootView.findViewById(R.id.grid9).setVisibility(View.GONE);
		}
		
		if (i > 9){
			
			final TextView label0 = ((TextView)rootView.findViewById(R.id.a3_label10));
			label0.setText(list.get(9).title);
			label0.setOnClickListener(this);
			
			gridView9 = ((GridView)rootView.findViewById(R.id.grid10));
			
			adapter9 = new Preference3Adapter(activity, this, (ArrayList<InitTag>) labelTags.get(9));
			
			if (tagType == list.get(9).id) {
				category_id = 9;
				adapter9.setSelectPos(position);
			}
			
			adapter9.setCat(list.get(9).id);
			adapters.add(adapter9);
			
			gridView9.setAdapter(adapter9);
		}
		else{
			rootView.findViewById(R.id.a3_label10).setVisibility(View.GONE);
			rootView.findViewById(R.id.grid10).setVisibility(View.GONE);
		}
		
		// Sized to the full screen from GlobalConstants, with a transparent background; touches on
		// the root view go to PreferenceOutsideTouchListener.
		setContentView(rootView);
		setFocusable(true);
		int screenWidth = GlobalConstants.screenWidth;
		setWidth(screenWidth);
		setHeight(GlobalConstants.screenHeight);
		setBackgroundDrawable(new ColorDrawable(0));
		rootView.setOnTouchListener(new PreferenceOutsideTouchListener(this));
		
		// init is true, so restoring the saved state highlights the tab and shows its indicator
		// without posting an event.
		selectItem(category_id, true);
	}

	/**
	 * Stores the event in GlobalConstants.preference3, where the constructor reads position and
	 * tagType the next time the popup opens, then posts that same object on the default EventBus
	 * and closes the popup.
	 */
	public void confirm(int cat, int order, int position, String name){
		GlobalConstants.preference3 = new PreferenceEvent3(cat, order, position, name, false);
		EventBus.getDefault().post(GlobalConstants.preference3);
		dismiss();
	}

	private GridView gridView0;
	private Preference3Adapter adapter0;
	private GridView gridView1;
	private Preference3Adapter adapter1;
	private GridView gridView2;
	private Preference3Adapter adapter2;
	private GridView gridView3;
	private Preference3Adapter adapter3;	
	private GridView gridView4;
	private Preference3Adapter adapter4;
	private GridView gridView5;
	private Preference3Adapter adapter5;
	private GridView gridView6;
	private Preference3Adapter adapter6;
	private GridView gridView7;
	private Preference3Adapter adapter7;
	private GridView gridView8;
	private Preference3Adapter adapter8;
	private GridView gridView9;
	private Preference3Adapter adapter9;
	
	/**
	 * Slot currently highlighted, or -1 for none; this initializer runs before the constructor
	 * body, so the first selectItem call finds -1 and has nothing to undo.
	 */
	private int selectedIndex = -1;
	/**
	 * Undoes the previous slot's highlight and applies the new one, e.g. moving from 2 to 5 grays
	 * tab 2, hides indicator 2, darkens tab 5 and shows indicator 5; index -1 darkens app_name
	 * instead and, outside the constructor, saves and posts an all-categories PreferenceEvent3.
	 */
	private void selectItem(int index, boolean init){
		if (selectedIndex > -1){
			((TextView) rootView.findViewById(tabIds[selectedIndex])).setTextColor(Color.parseColor("#999999"));
			
			rootView.findViewById(gridIds[selectedIndex]).setVisibility(View.GONE);
		}
		if (index > -1){
			((TextView) rootView.findViewById(tabIds[index]))
					.setTextColor(Color.parseColor("#333333"));
			
			rootView.findViewById(gridIds[index]).setVisibility(View.VISIBLE);
		}else{
			((TextView) rootView.findViewById(R.id.app_name)).setTextColor(Color.parseColor("#333333"));
			
			// Construction passes init as true, so opening the popup never changes the saved
			// preference by itself.
			if (!init){
				GlobalConstants.preference3 = new PreferenceEvent3(-1, 0, 0, "全部", false);
				EventBus.getDefault().post(GlobalConstants.preference3);
			}
		}
		selectedIndex = index;
	}

	@Override
	public void onClick(View v) {
		// Tab clicks only switch which category's indicator is shown and leave the popup open;
		// among these views, app_name is the only one that posts a choice and closes it.
		switch (v.getId()) {
		case R.id.a3_label1:
			selectItem(0, false);
			break;
		case R.id.a3_label2:
			selectItem(1, false);
			break;
		case R.id.a3_label3:
			selectItem(2, false);
			break;
		case R.id.a3_label4:
			selectItem(3, false);
			break;
		case R.id.a3_label5:
			selectItem(4, false);
			break;
		case R.id.a3_label6:
			selectItem(5, false);
			break;
		case R.id.a3_label7:
			selectItem(6, false);
			break;
		
		case R.id.a3_label8:
			selectItem(7, false);
			break;
			
		case R.id.a3_label9:
			selectItem(8, false);
			break;
			
		case R.id.a3_label10:
			selectItem(9, false);
			break;
			
		case R.id.app_name:
			selectItem(-1, false);
			dismiss();
			break;
		}
	}
}
