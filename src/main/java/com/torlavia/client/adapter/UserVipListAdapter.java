/*
 * Binds UserResult_User records into the same row layout as the selected-user list, for a
 * MyAdviserVipActivity host. The list is filled by addItems and emptied by clearItems, each
 * followed by notifyDataSetChanged so the view rebuilds its rows. getView fills avatar, name,
 * city, office and up to three tags, and always shows the opener view with its own listener. The
 * row itself gets a listener holding the position, and getActivity hands the typed host back.
 */
package com.torlavia.client.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.androidquery.AQuery;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.torlavia.client.R;
import com.torlavia.client.activity.my.MyAdviserVipActivity;
import com.torlavia.client.bean.UserResult_User;
import com.torlavia.client.utils.Logger;
import com.torlavia.imageutils.ImageLoaderMsb;

import java.util.ArrayList;
import java.util.List;

import unnamed.VipUserClickListener;
import unnamed.VipUserOpenListener;
import unnamed.VipCheckBoxClickListener;
import unnamed.VipUserPositionListener;

public class UserVipListAdapter extends BaseAdapter {

	/**
	 * Typed as MyAdviserVipActivity, so getActivity can return it without a cast.
	 */
	private MyAdviserVipActivity activity;
	private List<UserResult_User> items = new ArrayList<UserResult_User>();
	/**
	 * Shared across rows; recycle(convertView) must retarget it before any id lookup for the
	 * current row.
	 */
	private AQuery query;

	public UserVipListAdapter(MyAdviserVipActivity activity) {
		this.activity = activity;
		this.query = new AQuery(this.activity);
	}

	public void addItems(List<UserResult_User> newItems) {
		this.items.addAll(newItems);

		notifyDataSetChanged();
	}

	/**
	 * bool true empties the list first, so the call replaces rather than appends; then one
	 * notifyDataSetChanged covers both steps.
	 */
	public void addItems(List<UserResult_User> listAll, boolean bool) {
		if (bool)
			this.items.removeAll(this.items);
		this.items.addAll(listAll);
		notifyDataSetChanged();
	}

	public void clearItems() {
		this.items.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public UserResult_User getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Logger.i("position!:" + position);
		// An index outside 0..getCount()-1 throws; a null entry returns convertView unbound.
		final UserResult_User item = items.get(position);
		if (item != null) {
			convertView = query.inflate(convertView,
					R.layout.selected_user_list_item, null);
			query.recycle(convertView);
			// avatar
			query.id(R.id.imageView1).clicked(new VipUserClickListener(this,item));
			// Null or empty icon skips the loader and shows the default avatar at once.
			if(null!=item.icon&&!item.icon.equals(""))
			{
				ImageLoaderMsb.getInstance().loadImage(item.icon, query.id(R.id.imageView1).getImageView(), R.drawable.default_notlogin_avater);
			}else
			{
				query.id(R.id.imageView1).getImageView().setImageResource(R.drawable.default_notlogin_avater);
			}
			query.id(R.id.user_name).text(item.nick);
			query.id(R.id.user_hospitle).text(item.city);
			query.id(R.id.user_tag).text(item.office);
			// A null item.special counts as empty. Separators are ",", "、" and "，"; "x、y" gives
			// ["x","y"].
			String[] specials = (item.special == null ? "" : item.special).trim().split(",|、|，");
			// An empty or blank special gives a first element of "", and each tag check tests
			// specials[0], so all three tags hide.
			if (null!=specials&&specials.length > 0&&!"".equals(specials[0])) {
				query.id(R.id.tag1).text(specials[0]).visibility(View.VISIBLE);
			}else
			{
				query.id(R.id.tag1).visibility(View.GONE);
			}
			
			// Tags beyond the array length hide; "x" shows only tag1.
			if (null!=specials&&specials.length > 1&&!"".equals(specials[0])) {
				query.id(R.id.tag2).text(specials[1]).visibility(View.VISIBLE);
			}else
			{
				query.id(R.id.tag2).visibility(View.GONE);
			}
			if (null!=specials&&specials.length > 2&&!"".equals(specials[0])) {
				query.id(R.id.tag3).text(specials[2]).visibility(View.VISIBLE);
			}else
			{
				query.id(R.id.tag3).visibility(View.GONE);
			}
			query.id(R.id.imageView1).clicked(new VipUserOpenListener(this,item));
			
			// Visibility is set on every bind because the layout is shared with the selected-user
			// rows and a reused row keeps its old state.
			query.id(R.id.opener).visibility(View.VISIBLE);
			query.id(R.id.opener).clicked(new VipCheckBoxClickListener(this,item));

			bindClickListener(convertView, position);
		}

		return convertView;
	}

	private void bindClickListener(View v, final int position) {
		// Row clicks carry the position; opener and avatar clicks carry the item.
		v.setOnClickListener(new VipUserPositionListener(this,position));
	}

	public static MyAdviserVipActivity getActivity(UserVipListAdapter userVipListAdapter) {
		return  userVipListAdapter.activity;
	}

	/**
	 * Same placeholder resource for empty URI, loading and failure, memory and disk caching,
	 * 2-byte RGB_565 pixels and a 300 ms fade-in.
	 */
	protected DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(2130837946)
			.resetViewBeforeLoading(false)
			.showImageOnLoading(2130837946)
			.showImageOnFail(2130837946)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.imageScaleType(ImageScaleType.EXACTLY)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.displayer(new FadeInBitmapDisplayer(300))// 图片加载好后渐入的动画时间
			.build();
	
}
