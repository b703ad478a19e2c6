/*
 * Binds QuestionItem entries into question rows, each showing the single author set through
 * setAuthor along with the question's title, text, picture grid, label, reward, reply count and an
 * optional answerer. getView inflates a new row for each call and points the shared AQuery at it
 * with recycle. It then fills child views by id through that query. setAuthor has to be called
 * before rows are drawn, because binding copies the adapter's author onto every item it renders.
 */
package com.torlavia.client.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.androidquery.AQuery;
import com.torlavia.client.GlobalConstants;
import com.torlavia.client.R;
import com.torlavia.client.bean.InitTag;
import com.torlavia.client.bean.QuestionItem;
import com.torlavia.client.bean.TorlaviaAuthor;
import com.torlavia.client.utils.Commons;
import com.torlavia.client.view.NoScrollGridView;
import com.torlavia.imageutils.ImageLoaderMsb;

import java.util.List;

import unnamed.AdviserListAuthorClickListener;
import unnamed.QuestionDetailClickListener;

public class AdviserListAdapter extends ArrayAdapter<QuestionItem>{
	
	/**
	 * One AQuery serves all rows; each getView call retargets it with recycle, so it only
	 * addresses the row currently being bound.
	 */
	private AQuery query;
	/**
	 * Written into each item's author field during binding; while it is null the author views keep
	 * their layout defaults and the type tag is hidden.
	 */
	private TorlaviaAuthor author;
	public AdviserListAdapter(Context context, int resource,List<QuestionItem> items) {
		super(context, resource, items);
		query= new AQuery(context);
	}

	public void setAuthor(TorlaviaAuthor author){
		this.author =author;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		QuestionItem item = getItem(position);
		
		View row = null;
		// A new row is inflated on each call instead of reusing convertView, so no view state from
		// an earlier item carries over.
		row =View.inflate(getContext(), R.layout.list_adviser_item, null);
		// Makes later query.id lookups search inside this new row.
		query.recycle(row);
		
		if(item!=null){
			if(item!=null){
				// Replaces whatever author the item held, so every row shows the same author.
				item.author = author;
				if(item.author!=null){
					// The icon URL gets the fixed "!wh100" suffix and is loaded with default_icon
					// as the drawable resource argument.
					ImageLoaderMsb.getInstance().loadImage(item.author.icon + "!wh100", query.id(R.id.list_question_user_icon).getImageView(), R.drawable.default_icon);
					query.id(R.id.list_question_user_name).text(TextUtils.isEmpty(item.author.nick)?"":item.author.nick);
					// The updated value is turned into a string before Commons.getShowdate formats
					// it.
					query.id(R.id.list_question_date).text(Commons.getShowdate(item.updated + ""));
					query.id(R.id.list_question_qscope).text(item.author.city);
					// Tapping the icon hands this adapter and the item to
					// AdviserListAuthorClickListener.
					query.id(R.id.list_question_user_icon).clicked(new AdviserListAuthorClickListener(this, item));
				}

				// Title, content, picture grid and label are only shown when they have data;
				// otherwise they keep the state of the freshly inflated layout.
				if(!TextUtils.isEmpty(item.title)){
					query.id(R.id.list_question_title).visible().text(item.title);
				}
				
				// Types other than 2 to 5 hide the tag.
				if(item.author==null){
					query.id(R.id.question_user_tag_check).visibility(View.GONE);
				}else if(item.author.type ==2){//律师
					query.id(R.id.question_user_tag_check).text("律师").visibility(View.VISIBLE);;
				}else if(item.author.type ==3){//司法工作人员
					query.id(R.id.question_user_tag_check).text("司法工作人员").visibility(View.VISIBLE);;
				}else if(item.author.type ==4){//法学专家
					query.id(R.id.question_user_tag_check).text("法学专家").visibility(View.VISIBLE);;
				}else if(item.author.type ==5){
					query.id(R.id.question_user_tag_check).text("法律达人").visibility(View.VISIBLE);;
				}else{
					query.id(R.id.question_user_tag_check).text("法律菜鸟").visibility(View.GONE);
				}
				
				if(item.author!=null && !TextUtils.isEmpty(item.author.title)){
					query.id(R.id.question_user_tag_text).text(item.author.title);
					query.id(R.id.question_user_tag_text).visibility(View.VISIBLE);
				}else{
					query.id(R.id.question_user_tag_text).visibility(View.GONE);
				}
	
				
				if(!TextUtils.isEmpty(item.content)){
					query.id(R.id.list_question_content).visible().text(item.content);
					
				}
				
				if (item.image!=null&&item.image.size()>0) {
					query.id(R.id.list_question_ninepic).visible();
					NoScrollGridView gridView = (NoScrollGridView) query.id(R.id.list_question_ninepic_grid).getView();
					if(item.image.size()==1){
						// Integer division runs before the multiply: with screenWidth 1080, one
						// image gives 1080/5*2 = 432 px in one column, and two or more give
						// 1080/4*3 = 810 px in three columns.
						gridView.setLayoutParams(new RelativeLayout.LayoutParams(GlobalConstants.screenWidth/5*2, RelativeLayout.LayoutParams.WRAP_CONTENT));
						gridView.setNumColumns(1);
					}else{
						gridView.setLayoutParams(new RelativeLayout.LayoutParams(GlobalConstants.screenWidth/4*3, RelativeLayout.LayoutParams.WRAP_CONTENT));
						gridView.setNumColumns(3);
					}
					gridView.setAdapter(new NinePicAdapter(getContext(), item.image));
				}
				
				// label is 1-based into GlobalConstants.getLabelList(), so label 1 reads index 0,
				// and a label of zero or below shows no label.
				if(item.label>0){
					List<InitTag> imgItems = GlobalConstants.getLabelList();
					query.id(R.id.list_question_label).visible().text(imgItems.get(item.label-1).title);
				}
				
				// Reward and reply counts are appended to fixed text prefixes.
				query.id(R.id.daily_interaction_red).text("红包 ￥"+item.reward);
				query.id(R.id.daily_interaction_reply).text("回复 "+item.replies);
				// The answer block appears only when an answer exists, and the answerer icon loads
				// only for a non-empty URL, with no default drawable passed.
				if(item.answer!=null){
					query.id(R.id.list_question_answer_layout).visibility(View.VISIBLE);
					query.id(R.id.list_question_answer_user_name).text(item.answer.nick);
					String icon = item.answer.icon;
					ImageView img = query.id(R.id.list_question_answer_user_icon).getImageView();
					if(!TextUtils.isEmpty(icon)){
						ImageLoaderMsb.getInstance().loadImage(item.answer.icon + "!wh100", img);
					}
				}else{
					query.id(R.id.list_question_answer_layout).visibility(View.GONE);
				}
			}
		}
		
		// The row click listener is attached even when item is null and receives that item as it
		// is.
		row.setOnClickListener(new QuestionDetailClickListener(this, item));
		
		return row;
	}
	
	
}
