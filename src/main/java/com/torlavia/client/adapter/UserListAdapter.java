/*
 * Shows lawyer rows with avatar, nick, city, office and up to three specialty tags split from one
 * string. The adapter owns its list, which changes through addItems and clearItems, each followed
 * by a change notification. Avatar taps go to listeners built with the user; row taps go to one
 * built with the position. getActivity exposes the hosting activity to those listeners.
 */
package com.torlavia.client.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.androidquery.AQuery;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.torlavia.client.R;
import com.torlavia.client.bean.UserResult_User;
import com.torlavia.client.utils.Logger;
import com.torlavia.imageutils.ImageLoaderMsb;

import java.util.ArrayList;
import java.util.List;

import unnamed.UserListPositionClickListener;
import unnamed.UserListUserClickListener;
import unnamed.UserListUserClickListenerCopy;

public class UserListAdapter extends BaseAdapter {
	protected DisplayImageOptions options;

	@SuppressWarnings("rawtypes")
	private AQuery query;

	/**
	 * Backing list owned by the adapter; getView and the row listener index into it by position.
	 */
	private List<UserResult_User> items = new ArrayList<UserResult_User>();

	private Activity activity;

	public UserListAdapter(Activity activity) {
		super();
		this.activity = activity;
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.default_view)
				.resetViewBeforeLoading(false).showImageOnLoading(R.drawable.default_view).showImageOnFail(R.drawable.default_view).cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
				.displayer(new FadeInBitmapDisplayer(300)).build();
		query = new AQuery(activity);
	}

	public void addItems(List<UserResult_User> le) {
		items.addAll(le);
		notifyDataSetChanged();
	}
	/**
	 * With refresh true the list is emptied before appending, so the call replaces the contents;
	 * one notification follows.
	 */
	public void addItems(List<UserResult_User> le,boolean refresh) {
		if(refresh){
			items.removeAll(items);
		}
		items.addAll(le);
		notifyDataSetChanged();
	}
	public void clearItems() {
		items.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public UserResult_User getItem(int index) {
		return items.get(index);
	}

	@Override
	public long getItemId(int index) {
		// The id equals the position, so it changes when earlier items are removed or the list is
		// replaced.
		return index;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Logger.i("position!:"+position);
		// get throws for a position outside the list; a null entry returns convertView as passed.
		final UserResult_User item = items.get(position);

		if (item != null) {

			convertView = query.inflate(convertView, R.layout.layout_lawyer_list_item,
					null);
			query.recycle(convertView);

			// Replaced by the avatar listener set further down, since a view keeps only its last
			// click listener.
			query.id(R.id.item_icon).clicked(new UserListUserClickListener(this, item));
			if (item.icon!=null&&!item.icon.equals("")) {

				ImageLoaderMsb.getInstance().loadImage(item.icon, query.id(R.id.item_icon).getImageView(),
						R.drawable.default_head_head);
			} else {
				query.id(R.id.item_icon).getImageView().setImageResource(R.drawable.default_head_head);
			}

			query.id(R.id.tv_lawyer_name).text(item.nick);
			query.id(R.id.tv_lawyer_area).text(item.city);
			query.id(R.id.tv_lawyer_jss).text(item.office);
			// Writes "" back into the user object itself, so the stored item no longer holds null
			// and the ternary below never sees null.
			if(item.special==null){
				item.special="";
			}

			// Splits on an ASCII comma, 、 or a full-width comma after trimming the outer
			// whitespace. "a、b，c，d" gives four parts, and only the first three are shown.
			String type[]=(item.special == null ? "" : item.special).trim().split(",|、|，");


			// All three slots require a non-empty first part, so a blank special hides every tag,
			// because "" splits to one empty string.
			if (type != null && type.length > 0
					&& !"".equals(type[0])){
				query.id(R.id.tv_typeOne).text(type[0]).visibility(View.VISIBLE);
			}else{
				query.id(R.id.tv_typeOne).visibility(View.GONE);
			}
			if (type != null && type.length > 1
					&& !"".equals(type[0])) {
				query.id(R.id.tv_typeTwo).text(type[1]).visibility(View.VISIBLE);
			}else{
				query.id(R.id.tv_typeTwo).visibility(View.GONE);
			}
			if (type != null && type.length > 2
					&& !"".equals(type[0])) {
				query.id(R.id.tv_typeThree).text(type[2]).visibility(View.VISIBLE);
			}else{
				query.id(R.id.tv_typeThree).visibility(View.GONE);
			}
			// This avatar listener is the one left in effect.
			query.id(R.id.item_icon).clicked(new UserListUserClickListenerCopy(this, item));

			bindPositionClick(convertView,position);

		}
		return convertView;
	}

	private void bindPositionClick(View convertView, final int position) {
		// The row click carries the adapter and the row position, not the user object.
		convertView.setOnClickListener(new UserListPositionClickListener(this, position));
	}

	public static Activity getActivity(UserListAdapter a) {
		return a.activity;
	}


}
