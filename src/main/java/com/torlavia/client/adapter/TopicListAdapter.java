/*
 * Binds forum topics to list rows. Each getView call fills one row from a TopicsResult_Topic:
 * author name, city and avatar, update time, title, body, counters, a picture grid, a rank badge,
 * a description and a label. Pictures go to a NinePicAdapter_New inside a NoScrollGridView, and
 * the grid's container width depends on how many pictures the topic has. Row clicks go to a
 * TopicListItemClickListener built with the adapter and the item; the listener can reach the
 * hosting activity through the static getActivity accessor.
 */
package com.torlavia.client.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.androidquery.AQuery;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.torlavia.client.GlobalConstants;
import com.torlavia.client.R;
import com.torlavia.client.bean.InitTag;
import com.torlavia.client.bean.TopicsResult_Topic;
import com.torlavia.client.utils.Commons;
import com.torlavia.client.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

import unnamed.TopicListItemClickListener;

public class TopicListAdapter extends ArrayAdapter<TopicsResult_Topic> {
	private AQuery query;
	/**
	 * Activity handed to each NinePicAdapter_New and exposed to click listeners through
	 * getActivity.
	 */
	private Activity activity;

	public TopicListAdapter(Context context, int resource, List<TopicsResult_Topic> objects, Activity activity) {
		super(context, resource, objects);
		query = new AQuery(context);
		this.activity=activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TopicsResult_Topic item = getItem(position);

		if (item != null) {
			
			// A new row is inflated on every call, so the incoming convertView is not reused.
			// recycle then points the shared AQuery at this row, so the id lookups below find its
			// children.
			convertView = View.inflate(getContext(), R.layout.community_topic_list_item, null);
			query.recycle(convertView);
			
			// name
			query.id(R.id.item_name).text(
					TextUtils.isEmpty(item.author.nick) ? "" : item.author.nick);
			// 发表时间
			String createTime = TextUtils.isEmpty("" + item.updated) ? null : Commons
					.getShowdate("" + item.updated);
			query.id(R.id.item_time).text(createTime == null ? "" : createTime);
			//区域
			query.id(R.id.item_area).text(
					TextUtils.isEmpty(item.author.nick) ? "" : item.author.city);
			// title
			query.id(R.id.item_title).text(
					TextUtils.isEmpty(item.title) ? "" : item.title);
			// body
			query.id(R.id.item_body).text(
					TextUtils.isEmpty(item.content) ? "" : item.content);
			// 回复数，次数
			query.id(R.id.item_last).text(item.replies + "评论，" + item.views + "浏览");
			// icon
			if (item.author != null && !TextUtils.isEmpty(item.author.icon)) {

				// The "!wh100" suffix is appended to the avatar URL as written before the image is
				// loaded.
				ImageLoader.getInstance().displayImage(item.author.icon+"!wh100", query.id(R.id.item_icon).getImageView());
				
			} else {
				query.id(R.id.item_icon).getImageView().setImageResource(R.drawable.default_head_head);
			}
			LinearLayout photo=(LinearLayout) query.id(R.id.photos).getView();
			
			NoScrollGridView noScrollGridView=(NoScrollGridView)query.id(R.id.ninegridview).getView();
			
			// The photo strip is visible only when the topic has at least one image; otherwise it
			// is set GONE further down.
			if(item.image!=null&&item.image.size()>0){
				photo.setVisibility(View.VISIBLE);
				List<String> pics=new ArrayList<String>();
				
				for (int i =0;i<item.image.size(); i++) {
					
					pics.add(item.image.get(i).url);
				}
			
				RelativeLayout mRelativeLayout=(RelativeLayout) query.id(R.id.photoss).getView();
				// Width is integer arithmetic on screenWidth. With 1080, one picture gives
				// 1080/5*2 = 432 px, and two or more give 1080/5*3+25 = 673 px; height wraps
				// content.
				if (pics.size()==1) {

					mRelativeLayout.setLayoutParams(new LinearLayout.LayoutParams(GlobalConstants.screenWidth/5*2, LinearLayout.LayoutParams.WRAP_CONTENT));
				} else {
					mRelativeLayout.setLayoutParams(new LinearLayout.LayoutParams(GlobalConstants.screenWidth / 5 * 3+25, LinearLayout.LayoutParams.WRAP_CONTENT));

				}
				
				// Receives both the URL list, in the same order as item.image, and the image
				// objects themselves.
				noScrollGridView.setAdapter(new NinePicAdapter_New(activity,pics,noScrollGridView,item.image));
			}
			else{
				photo.setVisibility(View.GONE);
			}
			// The title text was already set above, so this step only toggles visibility, hiding
			// the view when the title is null or empty.
			if (TextUtils.isEmpty(item.title)) {
				query.id(R.id.item_title).gone();
			} else {

				query.id(R.id.item_title).visible();	
				
				query.id(R.id.item_title).text(item.title);
			}
			
			// Author types 2 to 5 map to rank badges. Any other type sets fallback text but hides
			// the view, so that text is never seen.
			if (item.author.type==2) {
				query.id(R.id.item_flag).text("律师").visibility(View.VISIBLE);
			}else if(item.author.type==3){
				query.id(R.id.item_flag).text("司法工作人员").visibility(View.VISIBLE);
			}else if(item.author.type==4){
				query.id(R.id.item_flag).text("法学专家").visibility(View.VISIBLE);
			}else if(item.author.type==5){
				query.id(R.id.item_flag).text("法律达人").visibility(View.VISIBLE);
			}else{
				query.id(R.id.item_flag).text("法律菜鸟").visibility(View.GONE);
			}
			
			if (!TextUtils.isEmpty(item.author.title)) {
				query.id(R.id.item_desc).text(item.author.title);
				query.id(R.id.item_desc).visibility(View.VISIBLE);
			}else{
				query.id(R.id.item_desc).visibility(View.GONE);
			}
			
			// label is 1-based into the global label list: label 1 reads index 0, so label must
			// not exceed the list size. The int cast is applied before subtracting.
			if (item.label>0) {
				List<InitTag> mList = GlobalConstants.getLabelList();
				query.id(R.id.item_label).visible().text(mList.get((int)item.label-1).title);
			}else{
				query.id(R.id.item_label).text("");
			}
			
			query.id(R.id.item_hongbao).text("红包 ￥"+item.reward);
			query.id(R.id.item_huifu).text("回复 "+item.replies);
			
			convertView.setOnClickListener(new TopicListItemClickListener(this,item));

		}
		// With a null item the incoming convertView is returned untouched.
		return convertView;
	}

	
	/**
	 * Static accessor so listeners that hold only the adapter can reach its activity.
	 */
	public static Activity getActivity(TopicListAdapter a) {
		return a.activity;
	}
	
	
}
