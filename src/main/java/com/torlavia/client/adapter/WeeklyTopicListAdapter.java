/*
 * Renders weekly topic entries as cards, building a fresh view on every call instead of reusing
 * convertView. Entries with no topics yield a blank View. An entry with sub equal to 1 becomes a
 * single big-picture card from its first topic. Any other entry becomes a content card whose
 * container gets a big card for the first topic and a small card for each later one. Image heights
 * follow the icon's aspect ratio, images load through ImageLoaderMsb with a placeholder, and click
 * listeners receive the adapter and the topic.
 */
package com.torlavia.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import com.androidquery.AQuery;
import com.torlavia.client.GlobalConstants;
import com.torlavia.client.R;
import com.torlavia.client.bean.WeeklyTopicResult_Item;
import com.torlavia.client.bean.WeeklyTopicResult_Item_Topic;
import com.torlavia.client.utils.Commons;
import com.torlavia.imageutils.ImageLoaderMsb;

import java.util.ArrayList;

import unnamed.WeeklyTopicClickListener;
import unnamed.WeeklyTopicOpenListener;
import unnamed.WeeklyTopicLinkListener;

public class WeeklyTopicListAdapter extends ArrayAdapter<WeeklyTopicResult_Item> {
	
	public WeeklyTopicListAdapter(Context context, int textViewResourceId,
			ArrayList<WeeklyTopicResult_Item> objects) {
		// Items are held by ArrayAdapter; getItem(position) reads them back.
		super(context, textViewResourceId, objects);
		query = new AQuery(context);
	}

	private AQuery query;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WeeklyTopicResult_Item info = getItem(position);
		// Items with no topics show an empty view; a recycled card would show another item.
		if(null==info.topics||info.topics.isEmpty())return new View(getContext());
		// Only topics.get(0) is drawn here, even if the entry has more topics.
		if(info.sub==1){
			final WeeklyTopicResult_Item_Topic kt = info.topics.get(0);		
			// convertView is replaced, never reused, so no state from an earlier card leaks into
			// this one.
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.weekly_topic_card_item_bigpic, null);
			AQuery q = new AQuery(convertView);
			q.recycle(convertView);
			
			q.id(R.id.text_head).text(Commons.getShowdateFull(kt.created+""));
			q.id(R.id.text_date).text(Commons.getDate(kt.created));
			q.id(R.id.text_title).text(kt.title);
			q.id(R.id.text_content).text(kt.content);
			LayoutParams lp = q.id(R.id.image_topic).getImageView().getLayoutParams();
			
			// Example: screen 1080 px at density 3 gives w = 1080 - 150 = 930; a 600x400 icon
			// gives scale 0.667 and height 620.
			int w = GlobalConstants.screenWidth-dp2px(50);
			// Casting before dividing keeps the fraction; 400/600 in int would be 0 and collapse
			// the image.
			float scale = (float)kt.icon.height/kt.icon.width;
			float hef = w * scale;
			
			lp.width = w;
			lp.height = (int)hef;
			q.id(R.id.image_topic).getImageView().setLayoutParams(lp);	
			ImageLoaderMsb.getInstance().loadImage(kt.icon.url, q.id(R.id.image_topic).getImageView(), R.drawable.default_pic_660_660);
			q.id(R.id.card_container).clicked(new WeeklyTopicClickListener(this,kt));
		}else{
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.weekly_topic_card_item_content, null);
			AQuery q = new AQuery(convertView);
			// The header date comes from the entry, whereas the big-picture card uses the topic's
			// created.
			q.id(R.id.text_head).text(Commons.getShowdateFull(info.created+""));
			q.recycle(convertView);
			
			LinearLayout ll_charts = (LinearLayout) q.id(R.id.ll_charts).getView();
			int size = info.topics.size();
			// The container starts empty each time because the view is newly inflated, so topics
			// are never added twice.
			for (int i = 0;i<size;i++) {
				final WeeklyTopicResult_Item_Topic kt = info.topics.get(i);
				if(i==0){
					//big card
					View bigItem = LayoutInflater.from(getContext()).inflate(R.layout.weekly_topic_item_bigcard, null);
					AQuery bvq = new AQuery(bigItem);
					// The image view is looked up by a literal id shared by the big and small card
					// layouts.
					LayoutParams lp = bvq.id(2131362215).getImageView().getLayoutParams();
					
					// The big card spans the full screen width, with no margin subtracted.
					int w = GlobalConstants.screenWidth;
					float scale = (float)kt.icon.height/kt.icon.width;
					float hef = w * scale;
					
					lp.width = w;
					lp.height = (int)hef;
					bvq.id(2131362215).getImageView().setLayoutParams(lp);	
					
					ImageLoaderMsb.getInstance().loadImage(kt.icon.url, bvq.id(2131362215).getImageView(), R.drawable.default_pic_660_660);
					
					bvq.id(R.id.text_content).text(kt.title);
					ll_charts.addView(bigItem);
					bigItem.setOnClickListener(new WeeklyTopicOpenListener(this,kt));
				}else{
					//small card
					View smallItem = LayoutInflater.from(getContext()).inflate(R.layout.weekly_topic_item, null);
					AQuery svq = new AQuery(smallItem);
					
					ImageLoaderMsb.getInstance().loadImage(kt.icon.url, svq.id(2131362215).getImageView(), R.drawable.default_pic_660_660);
					
					svq.id(R.id.text_content).text(kt.title);
					ll_charts.addView(smallItem);
					smallItem.setOnClickListener(new WeeklyTopicLinkListener(this,kt));
				}
			}
		}
		return convertView;
	}
	/**
	 * Rounds to nearest pixel: 50 dp at density 2.75 gives 137.5 + 0.5 = 138.
	 */
	public int dp2px(float dp){
		float density = getContext().getResources().getDisplayMetrics().density;     
		int px = (int) (dp * density + 0.5f);     
		return px;
	}
	
	
}
