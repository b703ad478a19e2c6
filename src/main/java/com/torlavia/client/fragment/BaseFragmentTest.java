/*
 * Fragment that shows a centered prompt in a full-size FrameLayout built in code. compareTo orders
 * fragments by an int index, so a list of them can be sorted. The index and a content string come
 * from the two-argument constructor, and content is only logged in onCreate. Taps on the layout go
 * to a BaseFragmentTestClickListener that is given this fragment.
 */
package com.torlavia.client.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import unnamed.BaseFragmentTestClickListener;

/**
 * The lint suppression covers the extra constructor. Android recreates fragments through the empty
 * constructor, so a recreated instance has empty content and index 0.
 */
@SuppressLint("ValidFragment")
public class BaseFragmentTest extends Fragment implements
		Comparable<BaseFragmentTest> {

	protected String content = "";

	private int index = 0;

	public BaseFragmentTest(){}
	
	
	public BaseFragmentTest(String info, int index) {
		this.content = info;
		this.setIndex(index);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("lz", "onCreate:" + content);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		FrameLayout layout = new FrameLayout(getActivity());
		layout.setLayoutParams(lp);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// 8dp converted to pixels, used as the margin on all four sides.
		int padding = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 8, dm);
		/*
		 * 初始化textview参数
		 */

		TextView localTextView = new TextView(getActivity());
		// lp is one shared object, so these margins also apply to the FrameLayout, which received
		// the same params earlier.
		lp.setMargins(padding, padding, padding, padding);

		localTextView.setLayoutParams(lp);
		localTextView.setLayoutParams(lp);
		localTextView.setGravity(Gravity.CENTER);
		localTextView.setText("点击屏幕 选择省份");
		/*
		 * 字体转换，12sp转为对应类型数值
		 */
		int textSize = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, 12, dm);
		// The size is already converted from 12sp to pixels, so it is set in PX units to avoid
		// scaling it twice.
		localTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

		layout.addView(localTextView);

		layout.setOnClickListener(new BaseFragmentTestClickListener(this));
		return layout;
	}

	@Override
	public int compareTo(BaseFragmentTest another) {
		// Subtraction gives ascending order by index; for example, index 3 against 5 returns -2.
		return this.getIndex() - another.getIndex();
	}


	public int getIndex() {
		return index;
	}


	public void setIndex(int index) {
		this.index = index;
	}





}
