/*
 * Builds a second full-screen filter popup from its own layout: a grid of three fixed status tags
 * plus up to ten category grids, filled in order from the global label and category lists. The
 * constructor resolves each category's label ids, shows one titled grid per category, hides the
 * rest, then restores only a category choice from GlobalConstants.preference2. The filled category
 * adapters all receive one shared list of the category adapters, and the buttons and content touch
 * get listeners built with this window. Static accessors hand the category adapters and content
 * view to code holding a window, and resetSelectionOf clears the choices.
 */
package com.torlavia.client.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torlavia.client.GlobalConstants;
import com.torlavia.client.R;
import com.torlavia.client.adapter.PreferenceAdapter;
import com.torlavia.client.bean.CategoryLabel;
import com.torlavia.client.bean.InitTag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.PreferenceSelectListener;
import unnamed.PreferenceDismissListener;
import unnamed.PreferenceTopDismissListener;
import unnamed.ResetClickListener2;

public class PreferencePopupWindow2 extends PopupWindow {
	private View contentView;
	private GridView allGrid;
	/**
	 * This class has no accessor for the status adapter. Outside code affects it only through
	 * resetSelectionOf, which sets it to position 0.
	 */
	private PreferenceAdapter allAdapter;
	/**
	 * Grid N is looked up only when at least N categories exist, and otherwise stays null while
	 * the layout's grid for that slot is hidden.
	 */
	private GridView categoryGrid1, categoryGrid2, categoryGrid3, categoryGrid4, categoryGrid5, 
						categoryGrid6, categoryGrid7, categoryGrid8, categoryGrid9, categoryGrid10;
	/**
	 * Adapter N stays null when fewer than N categories exist. Code outside the constructor's
	 * guarded blocks checks for null before using one.
	 */
	private PreferenceAdapter categoryAdapter1, categoryAdapter2, categoryAdapter3, categoryAdapter4, categoryAdapter5,
							categoryAdapter6, categoryAdapter7, categoryAdapter8, categoryAdapter9, categoryAdapter10;
	/**
	 * A static list separate from the one in PreferencePopupWindow, holding the same three tags
	 * with ids 0, 1 and 2. Every window of this class builds its status adapter from this one list
	 * object.
	 */
	private static ArrayList<InitTag> defaultTags ;
	/**
	 * Category adapters for filled slots only, in slot order, so adapters.get(N - 1) is the slot N
	 * adapter and the size is at most ten.
	 */
	private List<PreferenceAdapter> adapters;
	static{
		if(defaultTags == null){
			defaultTags = new ArrayList<InitTag>();
			defaultTags.add(new InitTag(0, "全部"));
			defaultTags.add(new InitTag(1,"未回答"));
			defaultTags.add(new InitTag(2,"已回答"));
		}
	}
	
	public PreferencePopupWindow2(Activity context){
		super(context);
		// This layout must hold every id looked up below, including all ten category text and grid
		// pairs, because hidden slots are still looked up to set them GONE.
		contentView = View.inflate(context, R.layout.popupwindow_preference_2, null);
		setContentView(contentView);
		
		allGrid = (GridView) contentView.findViewById(R.id.preference_all_grid);
		allAdapter = new PreferenceAdapter(context, defaultTags);
		allGrid.setAdapter(allAdapter);
		
		//标签归类
		List<ArrayList<InitTag>> catagoryList = new ArrayList<ArrayList<InitTag>>();
		// Labels are indexed by id so that category id arrays can be mapped to InitTag objects. A
		// repeated id keeps the later label. An unknown id is left out.
		List<InitTag> labelList = GlobalConstants.getLabelList();
		Map<Integer, InitTag> mapLabel = new HashMap<Integer, InitTag>();
		for(int i=0; i<labelList.size(); i++){
			mapLabel.put(labelList.get(i).id, labelList.get(i));
		}
		List<CategoryLabel> categoryList = GlobalConstants.getCategoryList();
		// One list is added per category, so catagoryList stays index-aligned with categoryList.
		// With labels for ids 5 and 7 and a category array of 7, 9, 5, the list is the label for
		// 7, then the label for 5. A category whose ids all miss gives an empty list, and its slot
		// still shows a title over an empty grid.
		for(CategoryLabel categoryLabel : categoryList){
			ArrayList<InitTag> labelflist = new ArrayList<InitTag>();
			int[] labelIds = categoryLabel.label;
			for(int id: labelIds){
				if(mapLabel.containsKey(id))
					labelflist.add(mapLabel.get(id));
			}
			catagoryList.add(labelflist);
		}
		
		// Slots fill from the front. With four categories, slots 1 to 4 are shown and 5 to 10 are
		// hidden, and categories past the tenth get no slot.
		int tagArrayLength = categoryList.size();
		adapters = new ArrayList<PreferenceAdapter>();
		if(tagArrayLength>0){
			TextView textView1 = (TextView) contentView.findViewById(R.id.preference_category_text1);
			textView1.setText(categoryList.get(0).title);
			categoryGrid1 = (GridView) contentView.findViewById(R.id.preference_category_grid1);
			
			categoryAdapter1 = new PreferenceAdapter(context, catagoryList.get(0));
			// -1 matches what clearSelection writes, so each category grid starts in its reset
			// state until the saved choice below is applied.
			categoryAdapter1.setSelectPos(-1);
			adapters.add(categoryAdapter1);
			categoryGrid1.setAdapter(categoryAdapter1);
		}
		else{
			// Unused slots are set GONE so they take no space, and their grid and adapter fields
			// stay null.
			contentView.findViewById(R.id.preference_category_text1).setVisibility(View.GONE);
			contentView.findViewById(R.id.preference_category_grid1).setVisibility(View.GONE);
		}
		// Each later block repeats the slot 1 steps with the next category index.
		if(tagArrayLength>1){
			TextView textView2 = (TextView) contentView.findViewById(R.id.preference_category_text2);
			textView2.setText(categoryList.get(1).title);
			categoryGrid2 = (GridView) contentView.findViewById(R.id.preference_category_grid2);
			
			categoryAdapter2 = new PreferenceAdapter(context, catagoryList.get(1));
			categoryAdapter2.setSelectPos(-1);
			adapters.add(categoryAdapter2);
			categoryGrid2.setAdapter(categoryAdapter2);
		}
		else{
			contentView.findViewById(R.id.preference_category_text2).setVisibility(View.GONE);
			contentView.findViewById(R.id.preference_category_grid2).setVisibility(View.GONE);
		}
		
		if(tagArrayLength>2){
			TextView textView3 = (TextView) contentView.findViewById(R.id.preference_category_text3);
			textView3.setText(categoryList.get(2).title);
			categoryGrid3 = (GridView) contentView.findViewById(R.id.preference_category_grid3);
			
			categoryAdapter3 = new PreferenceAdapter(context, catagoryList.get(2));
			categoryAdapter3.setSelectPos(-1);
			adapters.add(categoryAdapter3);
			categoryGrid3.setAdapter(categoryAdapter3);
		}
		else{
			contentView.findViewById(R.id.preference_category_text3).setVisibility(View.GONE);
			contentView.findViewById(R.id.preference_category_grid3).setVisibility(View.GONE);
		}

		if(tagArrayLength>3){
			TextView textView4 = (TextView) contentView.findViewById(R.id.preference_category_text4);
			textView4.setText(categoryList.get(3).title);
			categoryGrid4 = (GridView) contentView.findViewById(R.id.preference_category_grid4);
			
			categoryAdapter4 = new PreferenceAdapter(context, catagoryList.get(3));
			categoryAdapter4.setSelectPos(-1);
			adapters.add(categoryAdapter4);
			categoryGrid4.setAdapter(categoryAdapter4);
		}
		else{
			contentView.findViewById(R.id.preference_category_text4).setVisibility(View.GONE);
			contentView.findViewById(R.id.preference_category_grid4).setVisibility(View.GONE);
		}
		
		if(tagArrayLength>4){
			TextView textView5 = (TextView) contentView.findViewById(R.id.preference_category_text5);
			textView5.setText(categoryList.get(4).title);
			categoryGrid5 = (GridView) contentView.findViewById(R.id.preference_category_grid5);
			
			categoryAdapter5 = new PreferenceAdapter(context, catagoryList.get(4));
			categoryAdapter5.setSelectPos(-1);
			adapters.add(categoryAdapter5);
			categoryGrid5.setAdapter(categoryAdapter5);
		}
		else{
			contentView.findViewById(R.id.preference_category_text5).setVisibility(View.GONE);
			contentView.findViewById(R.id.preference_category_grid5).setVisibility(View.GONE);
		}
		if(tagArrayLength>5){
			TextView textView6 = (TextView) contentView.findViewById(R.id.preference_category_text6);
			textView6.setText(categoryList.get(5).title);
			categoryGrid6 = (GridView) contentView.findViewById(R.id.preference_category_grid6);
			
			categoryAdapter6 = new PreferenceAdapter(context, catagoryList.get(5));
			categoryAdapter6.setSelectPos(-1);
			adapters.add(categoryAdapter6);
			categoryGrid6.setAdapter(categoryAdapter6);
		}
		else{
			contentView.findViewById(R.id.preference_category_text6).setVisibility(View.GONE);
			contentView.findViewById(R.id.preference_category_grid6).setVisibility(View.GONE);
		}
		if(tagArrayLength>6){
			TextView textView7 = (TextView) contentView.findViewById(R.id.preference_category_text7);
			textView7.setText(categoryList.get(6).title);
			categoryGrid7 = (GridView) contentView.findViewById(R.id.preference_category_grid7);
			
			categoryAdapter7 = new PreferenceAdapter(context, catagoryList.get(6));
			categoryAdapter7.setSelectPos(-1);
			adapters.add(categoryAdapter7);
			categoryGrid7.setAdapter(categoryAdapter7);
		}
		else{
			contentView.findViewById(R.id.preference_category_text7).setVisibility(View.GONE);
			contentView.findViewById(R.id.preference_category_grid7).setVisibility(View.GONE);
		}
		
		if(tagArrayLength>7){
			TextView textView8 = (TextView) contentView.findViewById(R.id.preference_category_text8);
			textView8.setText(categoryList.get(7).title);
			categoryGrid8 = (GridView) contentView.findViewById(R.id.preference_category_grid8);
			
			categoryAdapter8 = new PreferenceAdapter(context, catagoryList.get(7));
			categoryAdapter8.setSelectPos(-1);
			adapters.add(categoryAdapter8);
			categoryGrid8.setAdapter(categoryAdapter8);
		}
		else{
			contentView.findViewById(R.id.preference_category_text8).setVisibility(View.GONE);
			contentView.findViewById(R.id.preference_category_grid8).setVisibility(View.GONE);
		}
		
		if(tagArrayLength>8){
			TextView textView9 = (TextView) contentView.findViewById(R.id.preference_category_text9);
			textView9.setText(categoryList.get(8).title);
			categoryGrid9 = (GridView) contentView.findViewById(R.id.preference_category_grid9);
			
			categoryAdapter9 = new PreferenceAdapter(context, catagoryList.get(8));
			categoryAdapter9.setSelectPos(-1);
			adapters.add(categoryAdapter9);
			categoryGrid9.setAdapter(categoryAdapter9);
		}
		else{
			contentView.findViewById(R.id.preference_category_text9).setVisibility(View.GONE);
			contentView.findViewById(R.id.preference_category_grid9).setVisibility(View.GONE);
		}
		
		// The tenth and last slot. No eleventh category is ever shown.
		if(tagArrayLength>9){
			TextView textView10 = (TextView) contentView.findViewById(R.id.preference_category_text10);
			textView10.setText(categoryList.get(9).title);
			categoryGrid10 = (GridView) contentView.findViewById(R.id.preference_category_grid10);
			
			categoryAdapter10 = new PreferenceAdapter(context, catagoryList.get(9));
			categoryAdapter10.setSelectPos(-1);
			adapters.add(categoryAdapter10);
			categoryGrid10.setAdapter(categoryAdapter10);
		}
		else{
			contentView.findViewById(R.id.preference_category_text10).setVisibility(View.GONE);
			contentView.findViewById(R.id.preference_category_grid10).setVisibility(View.GONE);
		}
		//保留上次的设置
		if(GlobalConstants.preference2 != null && GlobalConstants.preference2.tagType <= adapters.size()){
			// Only the category choice is restored here; the status grid keeps whatever the
			// adapter starts with. tagType is the 1-based slot number, and position is an index
			// into that slot's grid. Values outside 1 to 10, or above the loaded slot count, restore nothing.
			if(GlobalConstants.preference2.tagType == 1)
				categoryAdapter1.setSelectPos(GlobalConstants.preference2.position);
			else if(GlobalConstants.preference2.tagType == 2)
				categoryAdapter2.setSelectPos(GlobalConstants.preference2.position);
			else if(GlobalConstants.preference2.tagType == 3)
				categoryAdapter3.setSelectPos(GlobalConstants.preference2.position);
			else if(GlobalConstants.preference2.tagType == 4)
				categoryAdapter4.setSelectPos(GlobalConstants.preference2.position);
			else if(GlobalConstants.preference2.tagType == 5)
				categoryAdapter5.setSelectPos(GlobalConstants.preference2.position);
			else if(GlobalConstants.preference2.tagType == 6)
				categoryAdapter6.setSelectPos(GlobalConstants.preference2.position);
			else if(GlobalConstants.preference2.tagType == 7)
				categoryAdapter7.setSelectPos(GlobalConstants.preference2.position);
			else if(GlobalConstants.preference2.tagType == 8)
				categoryAdapter8.setSelectPos(GlobalConstants.preference2.position);
			else if(GlobalConstants.preference2.tagType == 9)
				categoryAdapter9.setSelectPos(GlobalConstants.preference2.position);
			else if(GlobalConstants.preference2.tagType == 10)
				categoryAdapter10.setSelectPos(GlobalConstants.preference2.position);
		}
		
		// Every filled category adapter is handed the same adapters list object, which contains
		// itself and all the others. By this point every slot is built, so the list is complete.
		// The null checks skip unfilled slots.
		if(categoryAdapter1 != null)
			categoryAdapter1.setControlAdapter(adapters);
		if(categoryAdapter2 != null)
			categoryAdapter2.setControlAdapter(adapters);
		if(categoryAdapter3 != null)
			categoryAdapter3.setControlAdapter(adapters);
		if(categoryAdapter4 != null)
			categoryAdapter4.setControlAdapter(adapters);
		if(categoryAdapter5 != null)
			categoryAdapter5.setControlAdapter(adapters);
		if(categoryAdapter6 != null)
			categoryAdapter6.setControlAdapter(adapters);
		if(categoryAdapter7 != null)
			categoryAdapter7.setControlAdapter(adapters);
		if(categoryAdapter8 != null)
			categoryAdapter8.setControlAdapter(adapters);
		if(categoryAdapter9 != null)
			categoryAdapter9.setControlAdapter(adapters);
		if(categoryAdapter10 != null)
			categoryAdapter10.setControlAdapter(adapters);
		
		//重置逻辑按钮，作为字标记所有标签默认没选中
		contentView.findViewById(R.id.preference_reset).setOnClickListener(new ResetClickListener2(this));
		//确定按钮
		contentView.findViewById(R.id.preference_confirm).setOnClickListener(new PreferenceSelectListener(this));
		//关闭
		contentView.findViewById(R.id.preference_back).setOnClickListener(new PreferenceDismissListener(this));
		
		setContentView(contentView);
		// The stored screen size makes the popup cover the whole screen rather than wrap its
		// content.
		setWidth(GlobalConstants.screenWidth);
		setHeight(GlobalConstants.screenHeight);
		// Focusable lets the popup take focus while it is shown.
		setFocusable(true);
		setAnimationStyle(R.style.upAnimation);
		// Color 0 is fully transparent, so the layout's own drawing is the only background.
		setBackgroundDrawable(new ColorDrawable(0));
		// Touches on the content view go to this listener, built with this window like the three
		// button listeners.
		contentView.setOnTouchListener(new PreferenceTopDismissListener(this));
	}
	/**
	 * 清除已选择的标签
	 */
	private void clearSelection(){
		// The status grid goes to position 0, the tag with id 0, and each category grid to -1.
		// With three categories, adapters 4 to 10 are null and the checks skip them.
		allAdapter.setSelectPos(0);
		if(categoryAdapter1 != null)
			categoryAdapter1.setSelectPos(-1);
		if(categoryAdapter2 != null)
			categoryAdapter2.setSelectPos(-1);
		if(categoryAdapter3 != null)
			categoryAdapter3.setSelectPos(-1);
		if(categoryAdapter4 != null)
			categoryAdapter4.setSelectPos(-1);
		if(categoryAdapter5 != null)
			categoryAdapter5.setSelectPos(-1);
		if(categoryAdapter6 != null)
			categoryAdapter6.setSelectPos(-1);
		if(categoryAdapter7 != null)
			categoryAdapter7.setSelectPos(-1);
		if(categoryAdapter8 != null)
			categoryAdapter8.setSelectPos(-1);
		if(categoryAdapter9 != null)
			categoryAdapter9.setSelectPos(-1);
		if(categoryAdapter10 != null)
			categoryAdapter10.setSelectPos(-1);
	}

	/**
	 * Returns null when no categories were loaded, because slot 1 is then never filled. Every
	 * numbered accessor here returns null in the same way below its slot count.
	 */
	public static PreferenceAdapter getCategoryAdapter1(PreferencePopupWindow2 window) {
		return window.categoryAdapter1;
	}

	public static PreferenceAdapter getCategoryAdapter2(PreferencePopupWindow2 window) {
		return window.categoryAdapter2;
	}

	public static PreferenceAdapter getCategoryAdapter3(PreferencePopupWindow2 window) {
		return window.categoryAdapter3;
	}

	public static PreferenceAdapter getCategoryAdapter4(PreferencePopupWindow2 window) {
		return window.categoryAdapter4;
	}

	public static PreferenceAdapter getCategoryAdapter5(PreferencePopupWindow2 window) {
		return window.categoryAdapter5;
	}
	
	/**
	 * Returns null unless at least six categories were loaded.
	 */
	public static PreferenceAdapter getCategoryAdapter6(PreferencePopupWindow2 window) {
		return window.categoryAdapter6;
	}

	public static PreferenceAdapter getCategoryAdapter7(PreferencePopupWindow2 window) {
		return window.categoryAdapter7;
	}

	public static PreferenceAdapter getCategoryAdapter8(PreferencePopupWindow2 window) {
		return window.categoryAdapter8;
	}

	public static PreferenceAdapter getCategoryAdapter9(PreferencePopupWindow2 window) {
		return window.categoryAdapter9;
	}

	/**
	 * Returns null unless all ten slots were filled.
	 */
	public static PreferenceAdapter getCategoryAdapter10(PreferencePopupWindow2 window) {
		return window.categoryAdapter10;
	}
	/**
	 * 清除指定弹窗已选择的标签
	 */
	public static void resetSelectionOf(PreferencePopupWindow2 window){
		// Clears the given window's selections through its private method.
		// GlobalConstants.preference2 is left unchanged.
		window.clearSelection();
	}
	public static View getContentView(PreferencePopupWindow2 window){
		// Returns the view the popup displays, so lookups by id on it reach the popup's grids and
		// buttons.
		return window.contentView;
	}
}
