/*
 * Binds topics to list rows with an author header. Type-1 topics show one clickable web image.
 * Other types show a card with an image, the author's avatar, nick, city and office, then the
 * title, content, date, a label and counters. Each row is inflated fresh because null is passed as
 * the recycled view, so nothing carries over between topics. The shared AQuery is pointed at each
 * new row with recycle before any lookup. Clicks on the image, the avatar and the row go to
 * listener objects built with this adapter and either a position or the topic.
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
import android.widget.TextView;

import com.androidquery.AQuery;
import com.torlavia.client.GlobalConstants;
import com.torlavia.client.R;
import com.torlavia.client.bean.InitTag;
import com.torlavia.client.bean.TopicsResult_Topic;
import com.torlavia.client.utils.Commons;
import com.torlavia.client.utils.Logger;
import com.torlavia.client.utils.Util;
import com.torlavia.imageutils.ImageLoaderMsb;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommunityAdapter3TopicClickListener;
import unnamed.CommunityAdapter3UserClickListener;
import unnamed.CommunityTopicUrlClickListener3;

public class CommunityTopicListAdapter3 extends BaseAdapter {

	private List<TopicsResult_Topic> topics = new ArrayList<TopicsResult_Topic>();

	private Activity activity;
	private AQuery query;

	public CommunityTopicListAdapter3(Activity activity) {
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

			if (1 == topic.topictype) {
				// Null instead of convertView forces a new row on each call, so no row is reused
				// here.
				convertView = query.inflate(null, R.layout.list_item_topic1,
						null);
				query.recycle(convertView);
				ImageView imgTopic = query.id(R.id.imgWeb).getImageView();
				// Only a layout that contains imgWeb gets the image and its click listener.
				if (null != imgTopic) {
					if (null != topic.img && !topic.img.equals("")) {
						ImageLoaderMsb.getInstance().loadImage(topic.img,
								imgTopic, R.drawable.default_img);
					} else {
						imgTopic.setImageResource(R.drawable.default_img);
					}
					imgTopic.setOnClickListener(new CommunityTopicUrlClickListener3(
							this, position));
				}
			} else {
				convertView = query.inflate(null, R.layout.community_topiclist6,
						null);
				query.recycle(convertView);
				String updateAt = "";
				if (!TextUtils.isEmpty(topic.updated + "")) {
					String tempupdated = topic.updated + "";
					updateAt = Commons.getShowdate(tempupdated);
				}

				// Only the first image is loaded; with none, imgView is hidden.
				if (null != topic.image && topic.image.size() > 0) {
					String imageUrl = topic.image.get(0).url;

					ImageLoaderMsb.getInstance().loadImage(imageUrl,
							query.id(R.id.imgView).getImageView());

				} else {
					query.id(R.id.imgView).visibility(View.GONE);
				}

				// A null author leaves the avatar, nickname, city and office as the layout defines
				// them, and the avatar gets no click.
				if (null != topic.author) {
					query.id(R.id.headimg).clicked(new CommunityAdapter3UserClickListener(
							this,topic));
					if (null != topic.author.icon
							&& !topic.author.icon.equals("")) {
						// The !wh100 suffix is appended to icon as given. heardimg is the loading
						// placeholder and is also shown when icon is null or empty.
						ImageLoaderMsb.getInstance().loadImage(
								topic.author.icon + "!wh100",
								query.id(R.id.headimg).getImageView(),
								R.drawable.heardimg);
					} else {
						query.id(R.id.headimg).getImageView()
								.setImageResource(R.drawable.heardimg);
					}
					
					query.id(R.id.nickname).text(topic.author.nick);
					query.id(R.id.text_cn).text(topic.author.city);
					query.id(R.id.text_area)
					.text(topic.author.office);

				}

				query.id(R.id.text_content).getTextView();

				// An empty or null title hides the title view; otherwise it is shown with fake
				// bold text.
				if (TextUtils.isEmpty(topic.title)) {
					query.id(R.id.btnSpic).gone();
				} else {
					final TextView title = query.id(R.id.btnSpic).getTextView();
					query.id(R.id.btnSpic).visible();
					query.id(R.id.btnSpic).text(topic.title);
					TextPaint tp = title.getPaint();
					tp.setFakeBoldText(true);

				}

				query.id(R.id.text_content).text(topic.content);

				// A null from getShowdate shows as empty text.
				query.id(R.id.text_time).text(updateAt == null ? ""
						: updateAt);
				// label is 1-based into the global label list, so label 3 reads index 2. A label
				// past the end throws IndexOutOfBoundsException, and zero or less shows blank
				// text.
				if (topic.label > 0) {
					List<InitTag> list = GlobalConstants.getLabelList();
					query.id(R.id.text_simple).visible()
							.text(list.get(topic.label - 1).title);
				} else {
					query.id(R.id.text_simple).text("");
				}

				query.id(R.id.text_count).text(topic.reward + "");
				// Only positive rewards get ico_pin; because the row is fresh, other rows, and text
				// that is no number, keep the layout's own drawable.
				if (topic.reward != null && Util.isPositiveReward(topic.reward)) {
					Drawable draReward = activity.getResources().getDrawable(
							R.drawable.ico_pin);
					draReward.setBounds(0, 0,
							draReward.getMinimumWidth(),
							draReward.getMinimumHeight());
					((TextView) query.id(R.id.text_count).getView())
							.setCompoundDrawables(draReward, null, null, null);
				}
				query.id(R.id.text_count2).text(topic.replies + "");
				query.id(R.id.text_zan).text(topic.zan + "");

				// Type-1 rows get no row click, only the image click set above.
				bindClickListener(convertView, position);
			}
		}

		return convertView;
	}

	/**
	 * Rounds dp times density to the nearest pixel: 15dp at density 1.5 is 22.5 + 0.5, which gives
	 * 23.
	 */
	public int dp2px(float dpValue) {
		final float scale = activity.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	private void bindClickListener(View convertView, final int position) {
		convertView.setOnClickListener(new CommunityAdapter3TopicClickListener(
				this, position));
	}

	/**
	 * Static accessor for the private activity, for code that holds an adapter reference.
	 */
	public static Activity getActivity(CommunityTopicListAdapter3 adapter) {
		return adapter.activity;
	}

}
