/*
 * Shows one guide page whose layout id comes from the arguments bundle; only the guide_4 page gets
 * a listener on its main button.
 */
package com.torlavia.client.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torlavia.client.R;

import unnamed.GuideFragmentClickListener;

public class GuideFragment extends Fragment {

	/**
	 * The id is kept in the arguments rather than a field, so the framework can rebuild the
	 * fragment with the same page.
	 */
	public static GuideFragment getInstance(int layoutId) {
		GuideFragment fragment = new GuideFragment();

		Bundle bundle = new Bundle();
		bundle.putInt("LayoutId", layoutId);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final int layoutId = getArguments().getInt("LayoutId");
		View view = View.inflate(getActivity(), layoutId, null);

		if (layoutId == R.layout.guide_4) {
			view.findViewById(R.id.guide_mainBtn).setOnClickListener(new GuideFragmentClickListener(this));
		}

		return view;
	}
}
