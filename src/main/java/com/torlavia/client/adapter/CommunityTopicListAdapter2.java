/*
 * Binds a list of topics to list rows and picks a layout for each topic. Type-1 topics show one
 * clickable web image. Every other type shows a card with an optional image, a title, the content,
 * a date and three counters. Items come in through addItems and leave through clearItems, and each
 * call notifies the list so it calls getView again. All rows share one AQuery; getView points it
 * at the current row with recycle, so every id lookup has to come after that call. Clicks are
 * handed to listener objects built from this adapter and the row position.
 */
package com.torlavia.client.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.torlavia.client.GlobalConstants;
import com.torlavia.client.R;
import com.torlavia.client.bean.TopicsResult_Topic;
import com.torlavia.client.utils.Commons;
import com.torlavia.client.utils.Logger;
import com.torlavia.client.utils.Util;
import com.torlavia.imageutils.ImageLoaderMsb;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommunityTopicOpenClickListener2;
import unnamed.CommunityTopicUrlClickListener2;
import unnamed.TwoLineToggleRunnable;

public class CommunityTopicListAdapter2 extends BaseAdapter {

	/**
	 * Backing list in display order; the positions that getView, getItem and the listeners receive
	 * index into it.
	 */
	private List<TopicsResult_Topic> topics = new ArrayList<TopicsResult_Topic>();

	private Activity activity;
	/**
	 * Shared by all rows; it only reaches the views of whichever row was last passed to recycle.
	 */
	private AQuery query;

	public CommunityTopicListAdapter2(Activity activity) {
		this.activity = activity;
		query = new AQuery(this.activity);
	}

	/**
	 * Appends, so paging keeps the earlier rows; a null list throws NullPointerException from
	 * addAll.
	 */
	public void addItems(List<TopicsResult_Topic> items) {
		topics.addAll(items);
		this.notifyDataSetChanged();
	}

	public void addItems(List<TopicsResult_Topic> items, boolean isClear) {
		if (isClear) {
			// removeAll with the list itself empties it before the new page is appended.
			topics.removeAll(topics);
		}
		topics.addAll(items);
		this.notifyDataSetChanged();
	}

	public void clearItems() {
		topics.clear();
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return topics.size();
	}

	@Override
	public TopicsResult_Topic getItem(int position) {
		return topics.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it changes when items are inserted or cleared.
		return position;
	}

	@Override
	public View getView(int position, View _convertView, ViewGroup parent) {
		View convertView = _convertView;
		Logger.i("position!:" + position);

		final TopicsResult_Topic topic = topics.get(position);
		// A null entry skips binding, and convertView is returned as it was passed.
		if (topic != null) {

			if (1== topic.topictype ) {
				// Passing convertView lets AQuery hand back a recycled row instead of inflating a
				// new one, so every field below is set on each call to overwrite what the previous
				// topic left.
				convertView = query.inflate(convertView, R.layout.list_item_topic1,
						null);
				
				query.recycle(convertView);
				ImageView imgTopic = query.id(R.id.imgWeb).getImageView();
				if(null != imgTopic){
					// A null or empty img falls back to the placeholder, so a reused row does not
					// keep the last picture.
					if(null != topic.img && !topic.img.equals("")){
						ImageLoaderMsb.getInstance().loadImage(topic.img, imgTopic,
								R.drawable.default_img);
					}else{
						imgTopic.setImageResource(R.drawable.default_img);
					}
					imgTopic.setOnClickListener(new CommunityTopicUrlClickListener2(this, position));
				}
			} else {
				convertView = query.inflate(convertView, R.layout.list_item_topic3,
						null);
				query.recycle(convertView);
				// Starts empty so the date field is blanked when no time is formatted.
				String updateAt = "";
				if (!TextUtils.isEmpty(topic.updated + "")) {
					String tempupdated = topic.updated + "";
					updateAt = Commons.getShowdate(tempupdated);
				}
				
				TextView text_content = query.id(R.id.text_content).getTextView();
				
				
				// Only the first entry of image decides the layout and is loaded; further entries
				// are not shown in this row.
				if(null != topic.image && topic.image.size()>0){
					int imageType = topic.image.get(0).type;
					String imageUrl = topic.image.get(0).url;
					
					
					// Type 2 uses the wide imgView2 and hides the content text. Any other type
					// uses imgView together with the title and content.
					if (imageType == 2) {						
					query.id(R.id.imgView2).visibility(View.VISIBLE);
					query.id(R.id.imgView).visibility(View.GONE);
					ImageView aimgview = query.id(R.id.imgView2).getImageView();
					
					// Scales the picture to the screen width minus 20dp and keeps its ratio. With
					// screenWidth 1080 and density 3, lwidth = 1080 - 60 = 1020, and a 500x400
					// image gives rate 2.04 and height 816.
					int lwidth = GlobalConstants.screenWidth - dp2px(20);
					float rate = (float)lwidth/topic.image.get(0).width;
					float lheight = (float)topic.image.get(0).height*rate;
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(lwidth, (int)lheight);//控制图片大小
					params.setMargins(dp2px(10), dp2px(10), dp2px(10), 0);
					aimgview.setLayoutParams(params);
					
					ImageLoaderMsb.getInstance().loadImage(imageUrl,
							query.id(R.id.imgView2).getImageView());
					text_content.setVisibility(View.GONE);
					query.id(R.id.btnSpic).visible();
					query.id(R.id.btnSpic).text(topic.title);
					TextView title = query.id(R.id.btnSpic).getTextView();
					TextPaint tp = title.getPaint();   
					tp.setFakeBoldText(true);
					
					
				} else {
					query.id(R.id.imgView).visibility(View.VISIBLE);
					query.id(R.id.imgView2).visibility(View.GONE);
					ImageLoaderMsb.getInstance().loadImage(imageUrl,
							query.id(R.id.imgView).getImageView());
					
					
					if (TextUtils.isEmpty(topic.title)) {
						query.id(R.id.btnSpic).gone();
					}else{	
						final TextView title = query.id(R.id.btnSpic).getTextView();
						query.id(R.id.btnSpic).visible();
						query.id(R.id.btnSpic).text(topic.title);
						
						
						TextPaint tp = title.getPaint();   
						tp.setFakeBoldText(true);
						// The toggle is queued with post instead of running now, and it gets this
						// adapter, the title and the content view.
						title.post(new TwoLineToggleRunnable(this, title, text_content));
					}
					query.id(R.id.text_content)
					.visible().text(topic.content);
					
				}

				}else{
					// With no images, both image views are hidden and the title and content are
					// shown without the toggle.
					query.id(R.id.imgView2).visibility(View.GONE);
					query.id(R.id.imgView).visibility(View.GONE);
					query.id(R.id.btnSpic).visible().text(topic.title);
					query.id(R.id.text_content).visible().text(topic.content);
				}
				// A null from getShowdate is shown as an empty string.
				query.id(R.id.text_simple).text(updateAt == null ? ""
						: updateAt);
				
				query.id(R.id.text_count).text(topic.reward+"");
				query.id(R.id.text_count2).text(topic.replies+"");
				query.id(R.id.text_count3).text(topic.listencount+"");
				
				
				
				Drawable drawable;  
				// Positive rewards get ico_pin; others, and text that is no number, ico_booked.
				if(topic.reward != null && Util.isPositiveReward(topic.reward)){				
					 drawable= activity.getResources().getDrawable(R.drawable.ico_pin);  
				}else{
					 drawable= activity.getResources().getDrawable(R.drawable.ico_booked);  
				}
				
				// setCompoundDrawables needs bounds, so they are set to the drawable's minimum
				// size. Both branches set an icon, so a reused row swaps it rather than keeping
				// the old one.
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());    
				((TextView)query.id(R.id.text_count).getView()).setCompoundDrawables(drawable, null, null, null);  
				
				// Only the card layout gets a row click; a type-1 row reacts only on its image.
				bindClickListener(convertView, position);
			}
		}

		return convertView;
	}
	/**
	 * Multiplies dp by screen density and rounds to the nearest pixel: 15dp at density 1.5 is 22.5
	 * + 0.5, which gives 23.
	 */
	public int dp2px(float dpValue) {
		final float scale = activity.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	private void bindClickListener(View convertView, final int position) {
		convertView.setOnClickListener(new CommunityTopicOpenClickListener2(
				this, position));
	}

	/**
	 * Static accessor for the private activity, for code that holds an adapter reference.
	 */
	public static Activity getActivity(CommunityTopicListAdapter2 adapter) {
		return adapter.activity;
	}

}
