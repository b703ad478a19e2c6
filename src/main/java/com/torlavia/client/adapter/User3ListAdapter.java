/*
 * Shows advisers with avatar, nick, city, remaining service days, a rank badge and an optional
 * description. The adapter owns its list, which changes only through addItems and clearItems. Each
 * change is followed by a notification so getCount and getView reflect it. Avatar and row taps go
 * to listener objects built with the adapter and the user or row position, and getActivity exposes
 * the hosting activity to them.
 */
package com.torlavia.client.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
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

import unnamed.User3ListAdviserClickListener;
import unnamed.User3ListUserClickListener;
import unnamed.User3ListUserClickListenerCopy;

public class User3ListAdapter extends BaseAdapter {
	protected DisplayImageOptions options;
	
	@SuppressWarnings("rawtypes")
	private AQuery query;

	/**
	 * Backing list owned by the adapter; getView and the row listener index into it by position.
	 */
	private List<UserResult_User> items = new ArrayList<UserResult_User>();

	private Activity activity;

	public User3ListAdapter(Activity activity) {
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
	 * one change notification follows either way.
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
		// The id equals the position, so it changes when the list is replaced or earlier items are
		// removed.
		return index;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Logger.i("position!:"+position);
		// get throws for a position outside the list; a null entry returns convertView unchanged.
		final UserResult_User item = items.get(position);

		if (item != null) {
			
			convertView = query.inflate(convertView, R.layout.group_adviser_list_item6,
					null);
			// AQuery's inflate reuses convertView when it came from this layout; recycle then
			// targets the lookups at it.
			query.recycle(convertView);
			
			
			// Replaced by the avatar listener set further down, since a view keeps only its last
			// click listener.
			query.id(R.id.item_icon).clicked(new User3ListUserClickListener(this, item));
			if (item.icon!=null&&!item.icon.equals("")) {

				ImageLoaderMsb.getInstance().loadImage(item.icon, query.id(R.id.item_icon).getImageView(),
						R.drawable.default_head_head);
			} else {
				query.id(R.id.item_icon).getImageView().setImageResource(R.drawable.default_head_head);
			}
			
			query.id(R.id.tv_lawyer_name).text(item.nick);
			query.id(R.id.tv_lawyer_area).text(item.city);
			// limit is appended straight after the "服务剩余天数" prefix with no separator or unit.
			query.id(R.id.tv_adviser_effect).text("服务剩余天数"+item.limit);
					
			//显示用户认证状态
			if (item.type==2) {
				// Types 2 to 5 map to rank badges. Any other type sets fallback text but hides the
				// view.
				query.id(R.id.item_flag).text("律师").visibility(View.VISIBLE);
			}else if(item.type==3){
				query.id(R.id.item_flag).text("司法工作人员").visibility(View.VISIBLE);
			}else if(item.type==4){
				query.id(R.id.item_flag).text("法学专家").visibility(View.VISIBLE);
			}else if(item.type==5){
				query.id(R.id.item_flag).text("法律达人").visibility(View.VISIBLE);
			}else{
				query.id(R.id.item_flag).text("法律菜鸟").visibility(View.GONE);
			}
			if (!TextUtils.isEmpty(item.title)) {
				// The description shows only for a non-empty title; a null title counts as empty
				// and hides it.
				query.id(R.id.item_desc).text(item.title);
				query.id(R.id.item_desc).visibility(View.VISIBLE);
			}else{
				query.id(R.id.item_desc).visibility(View.GONE);
			}
			
			
			// This avatar listener is the one left in effect.
			query.id(R.id.item_icon).clicked( new User3ListUserClickListenerCopy(this, item));
			
			bindPositionClick(convertView,position);

		}
		return convertView; 
	}
	
	private void bindPositionClick(View convertView, final int position) {
		// The row click gets the adapter and the row position, not the user object.
		convertView.setOnClickListener(new User3ListAdviserClickListener(this, position));
		
	}
	public static Activity getActivity(User3ListAdapter a) {
		return a.activity;
	}
	
	
}
