/*
 * Binds UserResult_User items into rows showing an avatar, a nickname and a description. Each row
 * is made clickable through a SimpleUserClickListener that carries this adapter and the row's
 * user.
 */
package com.torlavia.client.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.androidquery.AQuery;
import com.torlavia.client.R;
import com.torlavia.client.bean.UserResult_User;
import com.torlavia.imageutils.ImageLoaderMsb;

import java.util.ArrayList;

import unnamed.SimpleUserClickListener;

public class SimpleUserListAdapter extends ArrayAdapter<UserResult_User> {
	private AQuery query;

	public SimpleUserListAdapter(Context context, int textViewResourceId, ArrayList<UserResult_User> datas) {
		super(context, textViewResourceId, datas);
		this.query = new AQuery(context);
	}

	@Override
	public View getView(final int position, View row, ViewGroup parent) {

		final UserResult_User user = this.getItem(position);
		// A fresh row is inflated on every call and the recycled view is ignored, so no image or
		// listener from an earlier binding can carry over.
		row = View.inflate(getContext(), R.layout.list_item_simple_user, null);
		query.recycle(row);// use recycle.

		if (user != null) {
			// The "!wh100" suffix is appended to the stored icon URL, and the default avatar
			// drawable is passed as the fallback image.
			ImageLoaderMsb.getInstance().loadImage(user.icon + "!wh100", query.id(R.id.icon).getImageView(),
					R.drawable.xn_common_default_avatar);

			// A null or empty nick or desc is shown as an empty string.
			query.id(R.id.title).text(TextUtils.isEmpty(user.nick) ? "" : user.nick);
			query.id(R.id.userDesc).text(TextUtils.isEmpty(user.desc) ? "" : TextUtils.isEmpty(user.desc) ? "" : user.desc);

		}

		// The listener is attached even when user is null, so it receives null in that case.
		View.OnClickListener onclickListener = new SimpleUserClickListener(this, user);
		row.setOnClickListener(onclickListener);

		return row;
	}

}
