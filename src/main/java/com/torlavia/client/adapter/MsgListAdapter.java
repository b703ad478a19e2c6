/*
 * Binds MsgResult_Msg records into system message rows, inflating a fresh layout per call and
 * filling avatar, title, content, city and created time, with empty strings for missing text. Row
 * clicks go to a listener given this adapter and the item.
 */
package com.torlavia.client.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.androidquery.AQuery;
import com.torlavia.client.R;
import com.torlavia.client.bean.MsgResult_Msg;
import com.torlavia.client.utils.Commons;
import com.torlavia.imageutils.ImageLoaderMsb;

import java.util.ArrayList;

import unnamed.MsgItemClickListener;

public class MsgListAdapter extends ArrayAdapter<MsgResult_Msg> {

	// 定义android框架
	private AQuery query;

	public MsgListAdapter(Context context, int textViewResourceId,
			ArrayList<MsgResult_Msg> arrayList) {
		super(context, textViewResourceId, arrayList);
		query = new AQuery(context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final MsgResult_Msg msg = getItem(position);
		// 加载布局
		View view = View.inflate(getContext(), R.layout.system_message_list_item, null);
		query.recycle(view);
		if(msg != null) {
            // author must be non-null for a non-null item, since its icon and city are read
            // without a check; the avatar URL gets the "!wh100" suffix with users as placeholder.
            ImageLoaderMsb.getInstance().loadImage(msg.author.icon + "!wh100", query.id(R.id.ivImg).getImageView(), R.drawable.users);
			query.id(R.id.tvTitle).text(TextUtils.isEmpty(msg.title) ? "" : msg.title);
			query.id(R.id.tvContext).text(TextUtils.isEmpty(msg.content) ? "" : msg.content);
			query.id(R.id.tvAddr).text(TextUtils.isEmpty(msg.author.city) ? "" : msg.author.city);
			// created is turned into a string by concatenation before Commons.getShowdate formats
			// it.
			query.id(R.id.tvTime).text(Commons.getShowdate(""+msg.created));
		}
		// Attached even when msg is null, so the listener then receives a null item.
		view.setOnClickListener(new MsgItemClickListener(MsgListAdapter.this,msg));
		return view;
		
	}

	
}
