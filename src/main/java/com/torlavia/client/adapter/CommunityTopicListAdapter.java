/*
 * Keeps an in-memory list of feed topics and renders each one as a banner row when topictype is 1,
 * or as a full post row otherwise. A post row shows author, date, images, type tag, label and
 * counters. Callers append with addItems, replace by passing isClear true, or empty the list with
 * clearItems, and each of these notifies observers so the list redraws. getView passes convertView
 * to query.inflate, retargets the shared AQuery at the result and binds views by id. Click
 * listeners receive this adapter with a position or topic, and the static getActivity lets them
 * reach the hosting activity.
 */
package com.torlavia.client.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.androidquery.AQuery;
import com.torlavia.client.GlobalConstants;
import com.torlavia.client.R;
import com.torlavia.client.bean.InitTag;
import com.torlavia.client.bean.TopicsResult_Topic;
import com.torlavia.client.utils.Commons;
import com.torlavia.client.utils.Logger;
import com.torlavia.client.view.NoScrollGridView;
import com.torlavia.imageutils.ImageLoaderMsb;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommunityTopicAuthorClickListener;
import unnamed.CommunityTopicOpenClickListener;
import unnamed.CommunityTopicUrlClickListener;

public class CommunityTopicListAdapter extends BaseAdapter{

	/**
	 * Owned by the adapter; addItems copies the elements of the passed list into it rather than
	 * keeping the caller's list.
	 */
	private List<TopicsResult_Topic> topics = new ArrayList(); 
	private Activity activity;
	private AQuery query;
	
	/**
	 * Gives listener classes a way to reach the activity from the adapter they were given.
	 */
	public static Activity getActivity(CommunityTopicListAdapter adapter) {
		return adapter.activity;
	}
	
	public CommunityTopicListAdapter(Activity activity) {
		this.activity=activity;
		query = new AQuery(this.activity);
	}
	
	public void addItems(List<TopicsResult_Topic> addlist){
		topics.addAll(addlist);
		notifyDataSetChanged();
	}
	
	/**
	 * With isClear true, removeAll(topics) empties the list before appending, which turns the call
	 * into a replace; with false it acts like the one-argument addItems.
	 */
	public void addItems(List<TopicsResult_Topic> addlist,boolean isClear){
		if(isClear)
			topics.removeAll(topics);
		topics.addAll(addlist);
		notifyDataSetChanged();
	}
	
	public void clearItems(){
		topics.clear();
		notifyDataSetChanged();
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
		// The id is just the position, so ids shift whenever the list is cleared or replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		Logger.i("position!:" + position);
		
		// convertView is handed to query.inflate together with the wanted layout, so a recycled
		// row may be reused for this position.
		View view = convertView; 
		final int pPosition = position;
		TopicsResult_Topic topic = topics.get(position);
		// For a null topic, convertView is returned unchanged.
		if(null!= topic){
			if(topic.topictype == 1){
				view = query.inflate(view, R.layout.list_community_item_banner, null);
				query.recycle(view);
				
				ImageView img = query.id(R.id.community_item_banner_img).getImageView();

				
				if(img!=null){
						// A banner URL is loaded only when it is non-empty; otherwise
						// default_banner is set directly so the view does not keep an earlier
						// picture.
						if (topic.img!=null&&!topic.img.equals("")) {
							ImageLoaderMsb.getInstance().loadImage(topic.img,img,R.drawable.default_banner);
						}else {
							img.setImageResource(R.drawable.default_banner);
						}
					// A banner row responds only through its image, which passes the position to
					// CommunityTopicUrlClickListener.
					img.setOnClickListener(new CommunityTopicUrlClickListener(this, pPosition));
				}
			}else{
				view = query.inflate(view, R.layout.list_community_item_two, null);
				query.recycle(view);
				
				String date = null;
				// Concatenating with "" always gives a non-empty string, so every post row gets a
				// formatted date.
				if (!TextUtils.isEmpty(topic.updated+"")) {
					date = Commons.getShowdate( topic.updated+"");
				}
				LinearLayout sigle = (LinearLayout) query.id(R.id.list_community_item_sigle).getView();
				NoScrollGridView ninePicGridView = (NoScrollGridView) query.id(R.id.daily_item_ninepic_grid).getView();
				if (topic.image!=null&&topic.image.size()>0) {
					sigle.setVisibility(View.VISIBLE);
					// Collects only the url of each image entry; the full image list is still
					// passed to the grid adapter alongside it.
					List<String> urls =new ArrayList();
					for(int i=0;i<topic.image.size();i++){
						urls.add(topic.image.get(i).url);
					}
					
					//随着图片数量不同，图片网格大小需要改变

					RelativeLayout grid = (RelativeLayout) query.id(R.id.daily_item_ninepic_grid_layout).getView();
					if(urls.size()==1){
						// With screenWidth 1080, one image gives 1080/5*2 = 432 px, and several
						// give 1080/5*3+25 = 648+25 = 673 px.
						grid.setLayoutParams(new LinearLayout.LayoutParams(GlobalConstants.screenWidth/5*2, LinearLayout.LayoutParams.WRAP_CONTENT));
					}else{
						grid.setLayoutParams(new LinearLayout.LayoutParams(GlobalConstants.screenWidth/5*3+25, LinearLayout.LayoutParams.WRAP_CONTENT));
					}
					ninePicGridView.setAdapter(new NinePicAdapter_New(activity,urls,ninePicGridView,topic.image));
				
				}else {
					sigle.setVisibility(View.GONE);
				}
				
				// Author icon, name, city and type tag are bound only when the topic has an
				// author.
				if (topic.author != null) {
					//绑定点击作者的事件
					query.id(R.id.user_icon).clicked(new CommunityTopicAuthorClickListener(this, topic));
					// For a missing or empty icon, default_icon is set directly instead of calling
					// the loader.
					if (topic.author.icon!=null&&!topic.author.icon.equals("")) {
						ImageLoaderMsb.getInstance().loadImage(topic.author.icon+"!wh100",query.id(R.id.user_icon).getImageView(),R.drawable.default_icon);	
					}else {
						query.id(R.id.user_icon).getImageView().setImageResource(R.drawable.default_icon);;
					}
					query.id(R.id.user_name).text(topic.author.nick);
					query.id(R.id.user_local).text(topic.author.city);
					// Types outside 2 to 5 hide the tag.
					if(topic.author.type ==2){//律师
						query.id(R.id.question_user_tag_check).text("律师").visibility(View.VISIBLE);;
					}else if(topic.author.type ==3){//司法工作人员
						query.id(R.id.question_user_tag_check).text("司法工作人员").visibility(View.VISIBLE);;
					}else if(topic.author.type ==4){//法学专家
						query.id(R.id.question_user_tag_check).text("法学专家").visibility(View.VISIBLE);;
					}else if(topic.author.type ==5){
						query.id(R.id.question_user_tag_check).text("法律达人").visibility(View.VISIBLE);;
					}else{
						query.id(R.id.question_user_tag_check).text("法律菜鸟").visibility(View.GONE);
					}
					
					if(!TextUtils.isEmpty(topic.author.title)){
						query.id(R.id.question_user_tag_text).text(topic.author.title);
						query.id(R.id.question_user_tag_text).visibility(View.VISIBLE);
					}else{
						query.id(R.id.question_user_tag_text).visibility(View.GONE);
					}
				}
				// The title view is hidden for an empty title and shown with the text otherwise.
				if(TextUtils.isEmpty(topic.title)){
					query.id(R.id.community_item_two_title_img).gone();
				}else{
					query.id(R.id.community_item_two_title_img).visible();
					query.id(R.id.community_item_two_title_img).text(topic.title);	
				}
				
				query.id(R.id.daily_up_time).text((date==null)?"":date);
				query.id(R.id.community_item_two_title).text(topic.content);
				// label is 1-based: label 2 reads getLabelList() index 1, and zero or below blanks
				// the tag text.
				if(topic.label>0){
					List<InitTag> imgItems = GlobalConstants.getLabelList();
					query.id(R.id.daily_tag).visible().text(imgItems.get(topic.label-1).title);
				}else{
					query.id(R.id.daily_tag).text("");
				}
				
				// Reward, reply and listen counts are shown behind fixed text prefixes.
				query.id(R.id.daily_interaction_red).text("红包 ￥"+topic.reward);
				query.id(R.id.daily_interaction_reply).text("回复 "+topic.replies);
				query.id(R.id.daily_interaction_pick).text("收听 "+topic.listencount);
				
				// Only post rows get a whole-row listener that passes the position to
				// CommunityTopicOpenClickListener.
				bindItemClick(view, position);
			}
		}
		return view;
	}

	/**
	 * Adds 0.5 before truncating so the result rounds to the nearest pixel: 10 dp at density 3.0
	 * gives 30.5, which truncates to 30.
	 */
	public int dp2px(float dp) {
		final float scale = activity.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}
	
	private void bindItemClick(View view,int position) {
		view.setOnClickListener(new CommunityTopicOpenClickListener(this, position));
	}

	
}
