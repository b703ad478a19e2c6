/*
 * Shows a fixed layout whose entries all send their clicks to one FoundFragmentClickListener bound
 * to this fragment. onCreateView inflates the layout, creates the AQuery wrapper and the image
 * options, then calls initDisplay. initDisplay wires thirteen view ids to that listener and sets
 * up the header through initHander. The other lifecycle overrides call their super methods and at
 * most print log lines.
 */
package com.torlavia.client.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.androidquery.AQuery;
import com.androidquery.callback.ImageOptions;
import com.drabero.framework.util.BitmapUtil;
import com.torlavia.client.MainApplication;
import com.torlavia.client.R;

import unnamed.FoundFragmentClickListener;

@SuppressLint("ValidFragment")
public class FoundFragment extends BaseFragment {

	private AQuery aq;
	private ImageOptions imageOptions;

	@Override
    public void onStart() {
    	super.onStart();
    	// Logs only when the application-wide currentPage equals 4; otherwise onStart only defers
    	// to the base class.
    	if (MainApplication.getInstance().currentPage == 4) {
			System.out.println("-----FoundFragment--------onStart---------");
		}
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public void onResume() {
		super.onResume();
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.found_fragment, container, false);
		aq = new AQuery(getActivity(), mView);
		// The image options are built from the default_frame drawable and then given the
		// image_fade_in animation.
		imageOptions = BitmapUtil.getLoadImageOptions(R.drawable.default_frame,
				true);
		imageOptions.animation = R.anim.image_fade_in;

		initDisplay();

		return mView;
	}

	@Override
	protected void initDisplay() {

		// All thirteen raw ids share one listener, so that listener has to tell the clicked views
		// apart itself.
		aq.id(2131362272).clicked(clickListener);
		aq.id(2131362083).clicked(clickListener);
		aq.id(2131362326).clicked(clickListener);
		aq.id(2131362277).clicked(clickListener);
		aq.id(2131362302).clicked(clickListener);
		aq.id(2131362312).clicked(clickListener);
		aq.id(2131362297).clicked(clickListener);
		aq.id(2131362282).clicked(clickListener);
		aq.id(2131362292).clicked(clickListener);
		aq.id(2131362266).clicked(clickListener);
		aq.id(2131362317).clicked(clickListener);
		aq.id(2131362287).clicked(clickListener);
		aq.id(2131362307).clicked(clickListener);

		// Only the title argument carries a value; every other header argument is false, empty,
		// zero or null.
		initHander(false, "", 0, null, "发现",
				0, null, "", 0, null);
	}
	
	
	/**
	 * Field initialisers run when the fragment is constructed, so this listener already exists
	 * when onCreateView reaches initDisplay, even though it is declared further down.
	 */
	private View.OnClickListener clickListener = new FoundFragmentClickListener(this);

	@Override
	public void onHiddenChanged(boolean hidden) {
		System.out.println(hidden+"-----hidden----onHiddenChanged----");
		super.onHiddenChanged(hidden);
		// The second line is printed only when the fragment becomes visible again.
		if (hidden == false) {
			System.out.println("------FoundFragment---onHiddenChanged----");
		}
	}

}
