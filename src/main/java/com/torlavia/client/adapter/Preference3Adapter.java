/*
 * Lists InitTag entries as single-choice rows, drawing the title at selectPos in a highlight
 * colour and every other title in grey. Each title gets an InitTagConfirmClickListener carrying
 * this adapter, the position and the tag. Through the static getters that listener can read the
 * cat value and the owning PreferencePopupWindow3. A selectPos of -1 means nothing is chosen, and
 * getSelectId reports that as 0.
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
import com.torlavia.client.widget.PreferencePopupWindow3;

import java.util.ArrayList;
import java.util.List;

import unnamed.InitTagConfirmClickListener;

//select by one row
public class Preference3Adapter extends ArrayAdapter<InitTag> {
	/**
	 * -1 marks "no selection". setSelectPos only stores the value, so rows are recoloured only the
	 * next time getView runs.
	 */
	private int selectPos = -1;
	private int cat = -1;
	public View.OnClickListener clicklistener = null;
	private AQuery query;
	private Preference3Adapter controlAdapter;
	private PreferencePopupWindow3 popupWindow;
	private List<Preference3Adapter> controlAdapters;

	public Preference3Adapter(Context context, PreferencePopupWindow3 popupWindow, ArrayList<InitTag> list) {
		super(context, 0, list);
		this.query = new AQuery(context);
		this.popupWindow = popupWindow;
	}

	public void setControlAdapter(Preference3Adapter controlAdapter) {
		this.controlAdapter = controlAdapter;
	}

	public void setControlAdapter(List<Preference3Adapter> controlAdapters) {
		this.controlAdapters = controlAdapters;
	}

	/**
	 * For example, a selectPos of -1 gives 0, and a selectPos of 2 gives the id of the third tag.
	 * Any other value must be a valid index, or getItem fails.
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
	}

	public void setCat(int pos) {
		cat = pos;
	}

	@Override
	public View getView(final int position, View row, ViewGroup parent) {

		InitTag tag = this.getItem(position);
		// AQuery reuses the recycled row when it matches this layout and inflates a new one
		// otherwise.
		row = query.inflate(row, R.layout.item_preference3, null);
		query.recycle(row);

		TextView titleView = (TextView) row.findViewById(R.id.itemTitle);
		titleView.setText(tag.title);
		if (selectPos == position) {

			titleView.setTextColor(Color.parseColor("#e2373d"));
		} else {
			titleView.setTextColor(Color.parseColor("#666666"));
		}

		titleView.setClickable(true);
		// A new listener is built on every bind, so the position and tag it carries always match
		// what this row currently shows.
		View.OnClickListener l = new InitTagConfirmClickListener(this, position, tag);
		titleView.setOnClickListener(l);

		return row;
	}

	public static int getCat(Preference3Adapter adapter) {
		return adapter.cat;
	}

	public static PreferencePopupWindow3 getPopupWindow(Preference3Adapter adapter) {
		return adapter.popupWindow;
	}
}
