/*
 * Binds topics to rows of a single layout showing the title, a line with the reply and reward
 * counts, and the first picture at nearly full width. Rows are reused through AQuery's inflate
 * with convertView, so the picture's visibility is set in both branches. Each row's click goes to
 * a listener built with this adapter and the topic at that position.
 */
package com.torlavia.client.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.torlavia.client.GlobalConstants;
import com.torlavia.client.R;
import com.torlavia.client.bean.TopicsResult_Image;
import com.torlavia.client.bean.TopicsResult_Topic;
import com.torlavia.client.utils.Logger;
import com.torlavia.imageutils.ImageLoaderMsb;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommunityHuatiSchemaClickListener;

//帖子列表适配器
public class CommunityTopicListAdapterHuati extends BaseAdapter {

	private List<TopicsResult_Topic> topics = new ArrayList<TopicsResult_Topic>();

	private Activity activity;
	private AQuery query;

	public CommunityTopicListAdapterHuati(Activity activity) {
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
			{
				// Passing convertView lets AQuery reuse a recycled row; recycle then points the
				// shared AQuery at it before any lookup.
				convertView = query.inflate(convertView, R.layout.community_tlist_style4, null);
				query.recycle(convertView);
				TextView title = query.id(R.id.text_content).getTextView();
				TextView reply = query.id(R.id.text_replies).getTextView();

				title.setText(topic.title);
				// Both counts are joined as text: 3 replies and reward 10 give 评论 3 | 红包 10.
				String text ="评论 "+topic.replies+" | 红包 "+topic.reward;

				reply.setText(text);
				//是大图
				ImageView imgTopic = query.id(R.id.imgView).getImageView();
				if(null != topic.image && !topic.image.isEmpty()){
					final TopicsResult_Image imgInfo = topic.image.get(0);
					// 20 is taken off in pixels, not dp. A 1080 screen gives 1060, so a 530x300
					// image scales by 2 to a height of 600.
					int width  = GlobalConstants.screenWidth - 20;
					float height = (float)imgInfo.height*((float)width/imgInfo.width);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, (int)height);
					imgTopic.setLayoutParams(params);
					// Set visible explicitly because a reused row may have been hidden by the else
					// branch.
					imgTopic.setVisibility(View.VISIBLE);
					ImageLoaderMsb.getInstance().loadImage(imgInfo.url, imgTopic, R.drawable.default_img);

				}else{
					imgTopic.setVisibility(View.GONE);
				}

			}

			bindClickListener(convertView, position);
		}

		return convertView;
	}

	public int dp2px(float dpValue) {
		final float scale = activity.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	private void bindClickListener(View convertView, final int position) {
		// The listener receives the topic itself, looked up by position when the row is bound.
		final TopicsResult_Topic item = getItem(position);
		convertView.setOnClickListener(new CommunityHuatiSchemaClickListener(this, item));
	}

	public static Activity getActivity(CommunityTopicListAdapterHuati adapter) {
		return adapter.activity;
	}

}
