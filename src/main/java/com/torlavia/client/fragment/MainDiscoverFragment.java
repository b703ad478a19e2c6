/*
 * Builds the discover screen from groups of InitTag entries returned by getData, which reads
 * GlobalConstants.getDiscoverList(). initList places the i-th group in the i-th of five
 * LinearLayout containers, inflating one item view per entry with its image, title and
 * description. Each item gets a DiscoverItemClickListener carrying the entry's url and a group
 * counter.
 */
package com.torlavia.client.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.torlavia.client.GlobalConstants;
import com.torlavia.client.R;
import com.torlavia.client.bean.InitTag;
import com.torlavia.imageutils.ImageLoaderMsb;

import java.util.List;

import unnamed.DiscoverItemClickListener;

public class MainDiscoverFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_main_discover, container, false);
		aq = new AQuery(getActivity(), mView);
		initList();
		return mView;
	}

	@Override
	protected void initDisplay() {

	}

	/**
	 * Subclasses can override this to supply a different set of groups.
	 */
	protected List<List<InitTag>> getData() {
		return GlobalConstants.getDiscoverList();
	}

	protected void initList() {
		final int[] containers = { R.id.main_discover_item_container,
				R.id.main_discover_item_container_2, R.id.main_discover_item_container_3,
				R.id.main_discover_item_container_4, R.id.main_discover_item_container_5 };
		// Index i picks from the five container ids, so the outer list is expected to hold at most
		// five groups.
		List<List<InitTag>> discoverList = getData();
		// j counts only groups that reached a container: for groups [A, null, B], A's items get 0
		// and B's items, placed in the third container, get 1.
		int j = 0;
		for (int i = 0; i < discoverList.size(); i++) {
			List<InitTag> innerList = discoverList.get(i);
			if (innerList == null)
				continue;
			LinearLayout container = (LinearLayout) getViewById(containers[i]);
			if (container == null)
				continue;
			for (int k = 0; k < innerList.size(); k++) {
				View itemView = template(R.layout.main_discover_item);
				// Weight 1 on every item lets the items in one container split its spare space
				// evenly.
				itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT, 1));
				ImageView imageView = (ImageView) itemView.findViewById(R.id.main_discover_item_content_imageview);
				ImageLoaderMsb.getInstance().loadImage(innerList.get(k).img, imageView, R.drawable.news_default_image);
				TextView title = (TextView) itemView.findViewById(R.id.main_discover_item_content_title);
				// Title and description are set only when the item layout contains those views.
				if (title != null)
					title.setText(innerList.get(k).title);
				TextView desc = (TextView) itemView.findViewById(R.id.main_discover_item_content_desc);
				if (desc != null)
					desc.setText(innerList.get(k).desc);
				String url = innerList.get(k).url;
				itemView.setOnClickListener(new DiscoverItemClickListener(this, url, j));
				container.addView(itemView);
			}
			j++;
		}
	}
}
