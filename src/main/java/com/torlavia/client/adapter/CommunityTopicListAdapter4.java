/*
 * Binds topics to rows in one of three layouts, chosen by viewtype. Value 1 gives a thumbnail a
 * third of the screen wide, 2 gives a wide picture scaled to its ratio, and any other value gives
 * a horizontal strip of all the topic's pictures. Each style fills the title, source, reply count
 * and date the same way before it handles images. Rows are inflated fresh on every call, and the
 * shared AQuery is pointed at each one with recycle before any lookup. Every non-null row gets a
 * click listener built with its topic, and a strip with pictures gets one of its own.
 */
package com.torlavia.client.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.torlavia.client.GlobalConstants;
import com.torlavia.client.R;
import com.torlavia.client.bean.TopicsResult_Image;
import com.torlavia.client.bean.TopicsResult_Topic;
import com.torlavia.client.utils.Commons;
import com.torlavia.client.utils.Logger;
import com.torlavia.imageutils.ImageLoaderMsb;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommunityAdapter4SchemaClickListener;
import unnamed.CommunityAdapter4TopicClickListener;

//帖子列表适配器
public class CommunityTopicListAdapter4 extends BaseAdapter {

	/**
	 * Backing list in display order; getView and getItem index it by position.
	 */
	private List<TopicsResult_Topic> topics = new ArrayList<TopicsResult_Topic>();

	private Activity activity;
	private AQuery query;

	public CommunityTopicListAdapter4(Activity activity) {
		this.activity = activity;
		query = new AQuery(this.activity);
	}

	public void addItems(List<TopicsResult_Topic> items) {
		topics.addAll(items);
		this.notifyDataSetChanged();
	}

	public void addItems(List<TopicsResult_Topic> items, boolean isClear) {
		if (isClear) {
			// removeAll(topics) empties the list before the new items are appended.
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
		// The id equals the position, so it shifts whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View _convertView, ViewGroup parent) {
		View convertView = _convertView;
		Logger.i("position!:" + position);

		final TopicsResult_Topic topic = topics.get(position);
		if (topic != null) {

			if (1== topic.viewtype) {
				// Null as the recycled view inflates a new row each time, so hidden views and
				// added strip pictures never carry over.
				convertView = query.inflate(null, R.layout.community_tlist_style1,
						null);
				query.recycle(convertView);
				TextView title = query.id(R.id.text_content).getTextView();
				// Fake bold makes the paint draw the title bold without a bold typeface.
				title.getPaint().setFakeBoldText(true);
				TextView source = query.id(R.id.text_source).getTextView();
				TextView reply = query.id(R.id.text_replies).getTextView();
				TextView time = query.id(R.id.text_date).getTextView();
				// A null, empty or whitespace-only source hides the field.
				if(topic.source==null || topic.source.trim().isEmpty()){
					source.setVisibility(View.GONE);
				}else{
					source.setText(topic.source);
				}
				title.setText(topic.title);
				// A reply count of zero or less hides the field; 5 shows as 5 followed by the
				// suffix.
				if(topic.replies>0){
					reply.setText(topic.replies+"条评论");
				}else{
					reply.setVisibility(View.GONE);
				}

				// A null date string leaves the field empty, since TextView shows null as empty
				// text.
				final String updateAt = !TextUtils.isEmpty(topic.updated + "") ? Commons.getShowdateSimple( topic.updated + ""): null;
				time.setText(updateAt);

				ImageView imgTopic = query.id(R.id.imgView).getImageView();
				if(null != topic.image && !topic.image.isEmpty()){
					// The thumbnail is a third of the screen minus 40dp wide and 0.72727272727 of
					// that high. A 1080 screen at density 3 gives (1080 - 120) / 3 = 320 wide and
					// 232 high.
					int lwidth = (GlobalConstants.screenWidth - dp2px(40)) / 3;
					// The cast requires imgView's parameters in this layout to be RelativeLayout
					// ones; otherwise it throws ClassCastException.
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)imgTopic.getLayoutParams();//控制图片大小
					params.height = (int)(lwidth*0.72727272727f);
					params.width = lwidth;
					imgTopic.setLayoutParams(params);

					ImageLoaderMsb.getInstance().loadImage(topic.image.get(0).url, imgTopic, R.drawable.default_img);

				}else{
					imgTopic.setImageResource(R.drawable.default_img);
				}

			}else if(topic.viewtype==2){
				convertView = query.inflate(null, R.layout.community_tlist_style2,
						null);
				query.recycle(convertView);
				TextView title = query.id(R.id.text_content).getTextView();
				title.getPaint().setFakeBoldText(true);
				TextView source = query.id(R.id.text_source).getTextView();
				TextView reply = query.id(R.id.text_replies).getTextView();
				TextView time = query.id(R.id.text_date).getTextView();
				if(topic.source==null || topic.source.trim().isEmpty()){
					source.setVisibility(View.GONE);
				}else{
					source.setText(topic.source);
				}
				title.setText(topic.title);
				if(topic.replies>0){
					reply.setText(topic.replies+"条评论");
				}else{
					reply.setVisibility(View.GONE);
				}
				String updateAt = null;
				if (!TextUtils.isEmpty(topic.updated + "")) {
					updateAt = Commons.getShowdateSimple(topic.updated + "");
				}
				time.setText(updateAt);
				//是大图
				ImageView imgTopic = query.id(R.id.imgView).getImageView();
				if(null != topic.image && !topic.image.isEmpty()){
					// Keeps the image's ratio at the screen width minus 20dp. That is 1020 at
					// width 1080 and density 3, so a 600x300 image gives rate 1.7 and height 510.
					int lwidth = GlobalConstants.screenWidth - dp2px(20);
					float rate = (float)lwidth/topic.image.get(0).width;
					float lheight = (float)topic.image.get(0).height*rate;
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(lwidth, (int)lheight);
					params.setMargins(dp2px(10), dp2px(5), dp2px(10), dp2px(10));
					imgTopic.setLayoutParams(params);
					ImageLoaderMsb.getInstance().loadImage(topic.image.get(0).url, imgTopic, R.drawable.default_img);

				}else{
					// With no image the picture is hidden rather than showing a placeholder,
					// unlike style 1.
					imgTopic.setVisibility(View.GONE);
				}

			}else{
				convertView = query.inflate(null, R.layout.community_tlist_style3,
						null);
				query.recycle(convertView);
				TextView title = query.id(R.id.text_content).getTextView();
				title.getPaint().setFakeBoldText(true);
				TextView source = query.id(R.id.text_source).getTextView();
				TextView reply = query.id(R.id.text_replies).getTextView();
				TextView time = query.id(R.id.text_date).getTextView();
				if(topic.source==null || topic.source.trim().isEmpty()){
					source.setVisibility(View.GONE);
				}else{
					source.setText(topic.source);
				}
				title.setText(topic.title);
				if(topic.replies>0){
					reply.setText(topic.replies+"条评论");
				}else{
					reply.setVisibility(View.GONE);
				}
				String updateAt = null;
				if (!TextUtils.isEmpty(topic.updated + "")) {
					updateAt = Commons.getShowdateSimple(topic.updated + "");
				}
				time.setText(updateAt);

				// Style 3 shows every picture in a horizontal strip; container holds the image
				// views that are added below.
				final HorizontalScrollView hsView = (HorizontalScrollView)query.id(R.id.hsView).getView();
				LinearLayout container =  (LinearLayout) query.id(R.id.container).getView();

				if(null != topic.image && topic.image.size()>0){
					hsView.setVisibility(View.VISIBLE);
					// Each picture gets the style-1 thumbnail width and a height from its own
					// ratio: width 320 and a 600x450 image give a height of 240.
					int width  = (GlobalConstants.screenWidth - dp2px(40))/3;
					for (int i = 0; i < topic.image.size(); i++) {
						TopicsResult_Image imgInfo = topic.image.get(i);
						float height = (float)imgInfo.height/imgInfo.width*width;
						ImageView imgv =  new ImageView(activity);
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, (int)height);
						int margin = dp2px(10);
						// The first picture has no left margin, so the strip starts flush and the
						// rest are spaced 10dp apart.
						if(i==0) margin = 0;
						params.setMargins(margin, 0, 0, 0);
						imgv.setLayoutParams(params);
						imgv.setScaleType(ImageView.ScaleType.FIT_XY);
						ImageLoaderMsb.getInstance().loadImage(imgInfo.url, imgv, R.drawable.default_img);
						container.addView(imgv);
					}

					// The strip gets its own listener with the topic, set only when pictures
					// exist.
					container.setOnClickListener(new CommunityAdapter4SchemaClickListener(this, topic));
				}else{
					hsView.setVisibility(View.GONE);
				}
			}

			// Set after the branch, so every style's row gets the same listener for the whole
			// topic.
			convertView.setOnClickListener(new CommunityAdapter4TopicClickListener(this, topic));
		}

		return convertView;
	}

	/**
	 * Rounds dp times density to the nearest pixel: 10dp at density 3 is 30.5, which gives 30.
	 */
	public int dp2px(float dpValue) {
		final float scale = activity.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Static accessor for the private activity, for code that holds an adapter reference.
	 */
	public static Activity getActivity(CommunityTopicListAdapter4 adapter) {
		return adapter.activity;
	}

}
