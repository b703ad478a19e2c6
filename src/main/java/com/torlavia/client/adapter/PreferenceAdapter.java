/*
 * Lists InitTag entries as single-choice rows: the selected title is white on a blue background
 * and the others are black on grey. Each title gets a PreferenceSelectClickListener carrying this
 * adapter and the position. The static getters expose the linked control adapter or adapters to
 * that listener. setSelectPos redraws the list at once, while setSelectPosWithoutRedraw only
 * stores the new position.
 */
package com.torlavia.client.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.torlavia.client.R;
import com.torlavia.client.bean.InitTag;

import java.util.ArrayList;
import java.util.List;

import unnamed.PreferenceSelectClickListener;

//select by one row
public class PreferenceAdapter extends ArrayAdapter<InitTag> {
	/**
	 * The selection starts at 0, so the first row is highlighted until something else is chosen.
	 * getSelectId then needs the list to hold at least one item.
	 */
	private int selectPos = 0;
	private AQuery query;
	private PreferenceAdapter controlAdapter;
	private List<PreferenceAdapter> controlAdapters;

	public PreferenceAdapter(Context context) {
		super(context, 0, new ArrayList<InitTag>());
		this.query = new AQuery(context);
	}

	public PreferenceAdapter(Context context, ArrayList<InitTag> list) {
		super(context, 0, list);
		this.query = new AQuery(context);
	}

	public void setControlAdapter(PreferenceAdapter controlAdapter) {
		this.controlAdapter = controlAdapter;
	}

	public void setControlAdapter(List<PreferenceAdapter> controlAdapters) {
		this.controlAdapters = controlAdapters;
	}

	/**
	 * For example, a selectPos of -1 gives 0, and a selectPos of 1 gives the id of the second tag.
	 * Any other value must be a valid index into the list.
	 */
	public int getSelectId() {
		if (selectPos == -1) {
			return 0;
		} else {
			InitTag tag = getItem(selectPos);
			return tag.id;
		}
	}

	public int getSelectPos() {
		return selectPos;
	}

	public void setSelectPos(int pos) {
		selectPos = pos;
		// The redraw is needed because getView decides the colours from selectPos each time it
		// binds a row.
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View row, ViewGroup parent) {

		InitTag tag = this.getItem(position);
		row = query.inflate(row, R.layout.item_preference3, null);
		query.recycle(row);

		TextView titleView = (TextView) row.findViewById(R.id.itemTitle);
		titleView.setText(tag.title);
		if (selectPos == position) {
			titleView.setBackgroundColor(Color.parseColor("#1ba7cb"));
			// Both the background and the text colour are set in each branch, so a reused row
			// never keeps the previous selection's look.
			titleView.setTextColor(Color.WHITE);
		} else {
			titleView.setBackgroundColor(Color.parseColor("#e6e6e6"));
			titleView.setTextColor(Color.BLACK);
		}

		titleView.setClickable(true);
		View.OnClickListener l = new PreferenceSelectClickListener(this, position);
		titleView.setOnClickListener(l);

		return row;
	}

	/**
	 * This stores the position without notifyDataSetChanged, so the caller decides when the list
	 * repaints. It returns pos unchanged.
	 */
	public static int setSelectPosWithoutRedraw(PreferenceAdapter adapter, int pos) {
		adapter.selectPos = pos;
		return pos;
	}

	/**
	 * Each adapter can hold one linked adapter or a list of them. Which one gets used is up to the
	 * caller of these getters.
	 */
	public static PreferenceAdapter getControlAdapter(PreferenceAdapter adapter) {
		return adapter.controlAdapter;
	}

	public static List getControlAdapters(PreferenceAdapter adapter) {
		return adapter.controlAdapters;
	}
}
