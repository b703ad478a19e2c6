/*
 * Lists TopicBoundItem entries as rows. Each row shows the giver's avatar and nick, the target's
 * nick, a price and a display date. When the item is null, or the adapter is empty, the row falls
 * back to the item_topic_head2 layout. Each filled row gets a TopicQianClickListener bound to the
 * adapter.
 */
package com.torlavia.client.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.torlavia.client.R;
import com.torlavia.client.bean.TopicBoundItem;
import com.torlavia.client.utils.Commons;
import com.torlavia.imageutils.ImageLoaderMsb;

import java.util.ArrayList;

import unnamed.TopicQianClickListener;

public class TopicQianAdapter extends ArrayAdapter<TopicBoundItem> {
	private AQuery query;

	public TopicQianAdapter(Context context, ArrayList<TopicBoundItem> objects) {
		super(context, 0, objects);
		query = new AQuery(context);
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TopicBoundItem item = getItem(position);

		if (getCount() > 0 && item != null) {

			// AQuery's inflate reuses convertView when it came from the same layout and otherwise
			// inflates a new one. recycle then aims the id lookups at it.
			convertView = query.inflate(convertView, R.layout.item_qian_list,
					null);

			query.recycle(convertView);

			ImageView iv = (ImageView) convertView
					.findViewById(R.id.qian_view_head);
			// The avatar loads only when the layout has the head image, with default_head_head as
			// the placeholder.
			if (iv != null) {
				ImageLoaderMsb.getInstance().loadImage(item.user.icon, iv,
						R.drawable.default_head_head);
			}

			query.id(R.id.qian_view_name).text(item.user.nick);

			query.id(R.id.qian_view_towho).text(item.target.nick);
			// The price is shown after a ￥ sign with no formatting, so it prints as the field's
			// own string form.
			query.id(R.id.ar_exch_time).text("￥" + item.price);

			String showdate = Commons.getShowdate("" + item.created);
			query.id(R.id.qian_view_time).text(showdate);
			bindItemClick(convertView, position);

		} else {
			convertView = query.inflate(convertView, R.layout.item_topic_head2,
					null);

		}

		return convertView;
	}

	/**
	 * position is accepted but not passed on; the listener is built with the adapter alone.
	 */
	private void bindItemClick(View convertView, int position) {
		convertView.setOnClickListener(new TopicQianClickListener(this));
	}

}
