/*
 * Shows one summary card per QuestionItem in a question list. Each card holds the author, title,
 * content, an image grid, a label, the reward, the reply count and the best answer's author. Every
 * getView inflates a fresh answer_item and points the shared AQuery at it before filling fields.
 * Taps on the author icon and on the whole card go to listener classes that receive this adapter
 * and the item.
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
import com.torlavia.client.utils.Commons;
import com.torlavia.client.view.NoScrollGridView;
import com.torlavia.imageutils.ImageLoaderMsb;

import java.util.List;

import unnamed.ConsultListAuthorClickListener;
import unnamed.ConsultListItemClickListener;

public class ConsultListAdapter extends ArrayAdapter<QuestionItem>{
	private AQuery query;

	public ConsultListAdapter(Context context, int resource,
			List<QuestionItem> objects) {
		super(context, resource, objects);
		query = new AQuery(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final QuestionItem item = getItem(position);
		// A fresh layout is inflated each time, so fields left unset keep their layout defaults;
		// recycle retargets AQuery to this card.
		convertView = View.inflate(getContext(), R.layout.answer_item, null);
		query.recycle(convertView);
		if(item != null){
			if(item.author != null){
				ImageLoaderMsb.getInstance().loadImage(item.author.icon+"!wh100", query.id(R.id.author_icon).getImageView(), R.drawable.default_icon);
				query.id(R.id.author_name).text(TextUtils.isEmpty(item.author.nick) ? "" : item.author.nick);
				query.id(R.id.author_lastTime).text(Commons.getShowdate(item.updated+""));
				query.id(R.id.author_local).text(item.author.local);
				query.id(R.id.author_icon).clicked(new ConsultListAuthorClickListener(this, item));//用户信息
			}
			if(!TextUtils.isEmpty(item.title)){
				query.id(R.id.answer_title).visible().text(item.title);
			}
			if(!TextUtils.isEmpty(item.content)){
				query.id(R.id.answer_content).visible().text(item.content);
			}
			if(item.image != null && item.image.size()>0){
				query.id(R.id.image_layout).visible();
				NoScrollGridView gridView = (NoScrollGridView) query.id(R.id.gridView1).getView();
				// One image gets a single column two fifths of the screen wide; several get three
				// columns three quarters wide. On a 1080 px screen that is 432 px or 810 px.
				if(item.image.size() == 1){
					gridView.setLayoutParams(new RelativeLayout.LayoutParams(GlobalConstants.screenWidth/5*2, RelativeLayout.LayoutParams.WRAP_CONTENT));
					gridView.setNumColumns(1);
				}else{
					gridView.setLayoutParams(new RelativeLayout.LayoutParams(GlobalConstants.screenWidth/4*3, RelativeLayout.LayoutParams.WRAP_CONTENT));
					gridView.setNumColumns(3);
				}
				gridView.setAdapter(new NinePicAdapter(getContext(), item.image));
			}
			// label is a 1-based index into the global label list, so label 1 reads element 0; a
			// value past the list size would throw.
			if(item.label > 0){
				List<InitTag> labelList = GlobalConstants.getLabelList();
				query.id(R.id.labeltext).visible().text(labelList.get(item.label -1).title);
			}
			query.id(R.id.tvCk).text(item.reward);
			query.id(R.id.tvHf).text("回复 " + item.replies);
			// The reward is compared as a string: exactly "0" picks the ls icon, and any other
			// value, including null, picks the ck icon.
			if("0".equals(item.reward)){
				query.id(R.id.imageView3).getImageView().setImageResource(R.drawable.yxh_ic_answer_ls);
			}else{
				query.id(R.id.imageView3).getImageView().setImageResource(R.drawable.yxh_ic_answer_ck);
			}
			if(item.answer != null){
				query.id(R.id._llJyyy).visibility(View.VISIBLE);
				query.id(R.id._tvAuthorName).text(item.answer.nick);
				String authorIcon = item.answer.icon;
				ImageView headImageView = query.id(R.id._ivAuthorHead).getImageView();
				// The answerer's avatar loads only when an icon is set; otherwise the layout's
				// default image stays.
				if(!TextUtils.isEmpty(authorIcon)){
					ImageLoaderMsb.getInstance().loadImage(authorIcon+"!wh100", headImageView);
				}
			}else{
				query.id(R.id._llJyyy).visibility(View.GONE);
			}
		}
		// The click listener is attached even when item is null.
		convertView.setOnClickListener(new ConsultListItemClickListener(this, item));
		return convertView;
	}
}
