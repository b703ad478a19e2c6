/*
 * Shows UserResult_User records as list rows from an in-memory list that callers fill with
 * addItems and empty with clearItems. Each mutator ends with notifyDataSetChanged, so the attached
 * view asks again for getCount and getView. getView binds a row through one shared AQuery: avatar,
 * name, city, office, up to three tags split from special, and a label when jian is positive. It
 * then attaches listeners built from the adapter plus the item or the position.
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

import unnamed.SelectedUserClickListener;
import unnamed.SelectedUserOpenListener;
import unnamed.SelectedUserPositionListener;

public class UserSelListAdapter extends BaseAdapter {

	private Activity activity;
	/**
	 * The adapter owns this list; addAll copies the caller's references in, so later edits to the
	 * caller's list are not seen here.
	 */
	private List<UserResult_User> items = new ArrayList<UserResult_User>();
	/**
	 * One AQuery serves every row; recycle(convertView) points it at the current row, so it must
	 * run before that row's id lookups.
	 */
	private AQuery query;

	public UserSelListAdapter(Activity activity) {
		this.activity = activity;
		this.query = new AQuery(this.activity);
	}

	public void addItems(List<UserResult_User> newItems) {
		this.items.addAll(newItems);

		notifyDataSetChanged();
	}

	/**
	 * With bool true the list is first emptied (removeAll of itself leaves nothing), so the call
	 * replaces the content; with false it appends like the one-argument form.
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
		// position must lie in 0..getCount()-1 or get throws; a null entry skips binding and
		// returns convertView as passed in.
		final UserResult_User item = items.get(position);
		if (item != null) {
			convertView = query.inflate(convertView,
					R.layout.selected_user_list_item, null);
			query.recycle(convertView);
			// avatar
			query.id(R.id.imageView1).clicked(new SelectedUserClickListener(this,item));
			// A null or empty icon never reaches the loader; the default avatar is set directly,
			// and the loader also gets it as placeholder.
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
			// Example: " a,b、c，d " trims and splits into a, b, c, d, of which only three show; an
			// empty special yields one empty string, which the specials[0] checks use to hide all
			// tags.
			String[] specials = (item.special == null ? "" : item.special).trim().split(",|、|，");
			if (null!=specials&&specials.length > 0&&!"".equals(specials[0])) {
				query.id(R.id.tag1).text(specials[0]).visibility(View.VISIBLE);
			}else
			{
				query.id(R.id.tag1).visibility(View.GONE);
			}
			
			// Each tag branch sets visibility both ways because a reused row keeps the previous
			// row's state; "a,b" shows tag1 and tag2 and hides tag3.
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
			query.id(R.id.imageView1).clicked(new SelectedUserOpenListener(this,item));
			// A positive jian shows a fixed label; zero or below hides it.
			if(item.jian>0)
			{
				query.id(R.id.rexian).text("荐").visibility(View.VISIBLE);
			}else
			{
				query.id(R.id.rexian).visibility(View.GONE);
			}

			// The row click carries only the position, not the item.
			bindClickListener(convertView, position);
		}

		return convertView;
	}

	private void bindClickListener(View v, final int position) {
		v.setOnClickListener(new SelectedUserPositionListener(this,position));
	}

	public static Activity getActivity(UserSelListAdapter userSelListAdapter) {
		return  userSelListAdapter.activity;
	}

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
