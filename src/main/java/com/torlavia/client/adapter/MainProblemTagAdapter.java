/*
 * Lists problem tags given as an array of one-based label ids, showing each id's title from
 * GlobalConstants.labelList and highlighting the row at selectPosition. Callers set the selection
 * and then call notifyData or notifyDataSetChanged to redraw; notifyData also swaps the array. A
 * null array gives an empty list.
 */
package com.torlavia.client.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.androidquery.AQuery;
import com.androidquery.callback.ImageOptions;
import com.drabero.framework.util.BitmapUtil;
import com.torlavia.client.GlobalConstants;
import com.torlavia.client.R;
import com.torlavia.client.protocol.serveobj.ProblemTag;

import java.util.List;

public class MainProblemTagAdapter extends BaseAdapter {

	// 定义android框架
	private AQuery query;

	private List<ProblemTag> labList;
	private final ImageOptions options;
	private Activity activity;
	
	public int[] label;
	
	/**
	 * -1 means no row is highlighted.
	 */
	private int selectPosition = -1;

	public MainProblemTagAdapter(Activity ac, int[] lab) {
		query = new AQuery(ac);
		activity = ac;
		label = lab;
		labList = labList;
        options = BitmapUtil.getLoadImageOptions(R.drawable.default_img, false);
        options.animation = 2130968576;
	}

	public int getSelectPosition() {
		return selectPosition;
	}

	public void setSelectPosition(int selectPosition) {
		this.selectPosition = selectPosition;
	}

	public void notifyData(int[] lab) {
		label = lab;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return label == null ? 0 : label.length;
	}

	@Override
	public Integer getItem(int position) {
		return label == null ? null : label[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int labelId = label[position];
		// convertView is reused here, so both branches below must set text color and background to
		// override a recycled row's style.
		View view = query.inflate(convertView, R.layout.main_item_problem_tag, parent);
		query.recycle(view);
		// Label ids are one-based: id 4 reads index 3, and an id of 0 or above the list size
		// throws IndexOutOfBoundsException.
		query.id(R.id.tvTag).text(""+GlobalConstants.labelList.get(labelId - 1).title);
		if (position == selectPosition) {
			// The selected row gets red text on the selected background, every other row blue text
			// on the plain one.
			query.id(R.id.tvTag).textColor(Color.parseColor("#F95555")).background(R.drawable.tag_item_home_frg_bg_selected);
		} else {
			query.id(R.id.tvTag).textColor(Color.BLUE).background(R.drawable.tag_item_home_frg_bg);
		}

		return view;
	}



}
