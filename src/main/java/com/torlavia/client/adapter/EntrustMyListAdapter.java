/*
 * Binds a list of QuestionItem records into rows: each getView call inflates a fresh
 * entrust_my_list_item view, points the shared AQuery at it with recycle, and fills the author
 * block, title, type badge, content, image grid, label, price, reward, reply count and answerer
 * block from the item. When an item has images, a NinePicAdapter fills the nested
 * NoScrollGridView. Avatar and row clicks go to listener objects that receive this adapter and the
 * item.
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

import unnamed.EntrustMyListAuthorClickListener;
import unnamed.EntrustMyListDetailClickListener;

/**
 * 我的委托
 */
public class EntrustMyListAdapter extends ArrayAdapter<QuestionItem> {

    //定义android框架
    private AQuery query;

    /**
     * The AQuery is built once from the context and re-targeted for each row; the resource id only
     * reaches ArrayAdapter, since getView inflates its own layout.
     */
    public EntrustMyListAdapter(Context context, int textViewResourceId, List<QuestionItem> arrayList) {
        super(context, textViewResourceId, arrayList);
        query = new AQuery(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final QuestionItem msg = getItem(position);
        // A new view is inflated for every row and convertView is ignored, so nothing from an
        // earlier item stays on screen; recycle makes the following query.id calls look inside
        // this view.
        View view = View.inflate(getContext(), R.layout.entrust_my_list_item, null);
        query.recycle(view);
        if (msg != null) {
            // Avatar, nick, time, city and the avatar click listener are set only when the author
            // exists; the avatar URL gets a "!wh100" suffix and falls back to the users drawable.
            if (msg.author != null) {
                //头像点击事件
                ImageLoaderMsb.getInstance().loadImage(msg.author.icon + "!wh100", query.id(R.id.ivImg).getImageView(), R.drawable.users);
                query.id(R.id.tvTitle).text(TextUtils.isEmpty(msg.author.nick) ? "" : msg.author.nick);
                // updated is turned into a string by concatenation before Commons.getShowdate
                // formats it.
                query.id(R.id.tvTime).text(Commons.getShowdate("" + msg.updated));
                query.id(R.id.tvAddr).text(msg.author.city);
                query.id(R.id.ivImg).clicked(new EntrustMyListAuthorClickListener(EntrustMyListAdapter.this, msg));
            }
            // Title and content are made visible only when they hold text; otherwise those views
            // keep the visibility the layout declares.
            if (!TextUtils.isEmpty(msg.title)) {
                query.id(R.id.tvQustionTitle).visible().text(msg.title);
            }
            // author.type 2 to 5 each show a role label; a null author or any other type hides the
            // badge, so type 1 sets the beginner label but leaves it GONE.
            if (msg.author == null) {
                query.id(R.id.tvType).visibility(View.GONE);
            } else if (msg.author.type == 2) {
                query.id(R.id.tvType).text("律师").visibility(View.VISIBLE);
            } else if (msg.author.type == 3) {                          //type: 2律师      3司法工作人员    4法学专家     5法律达人
                query.id(R.id.tvType).text("司法工作人员").visibility(View.VISIBLE);
            } else if (msg.author.type == 4) {
                query.id(R.id.tvType).text("法学专家").visibility(View.VISIBLE);
            } else if (msg.author.type == 5) {
                query.id(R.id.tvType).text("法律达人").visibility(View.VISIBLE);
            } else {
                query.id(R.id.tvType).text("法律菜鸟").visibility(View.GONE);
            }
            // The small title line shows only when an author exists and has a non-empty title.
            if (msg.author != null && !TextUtils.isEmpty(msg.author.title)) {
                query.id(R.id.tvMinType).text(msg.author.title);
                query.id(R.id.tvMinType).visibility(View.VISIBLE);
            } else {
                query.id(R.id.tvMinType).visibility(View.GONE);
            }
            if (!TextUtils.isEmpty(msg.content)) {
                query.id(R.id.tvContent).visible().text(msg.content);
            }
            // The grid shows only for a non-empty image list. One image gets one column two fifths
            // of the screen wide, more get three columns three quarters wide; at screenWidth 1080
            // that is 1080/5*2 = 432 px or 1080/4*3 = 810 px, dividing first so the result
            // truncates.
            if (msg.image != null && msg.image.size() > 0) {
                query.id(R.id.llContainer).visible();
                NoScrollGridView mGallery = (NoScrollGridView) query.id(R.id.img).getView();
                if (msg.image.size() == 1){
                    mGallery.setLayoutParams(new RelativeLayout.LayoutParams(GlobalConstants.screenWidth / 5 * 2, RelativeLayout.LayoutParams.WRAP_CONTENT));
                    mGallery.setNumColumns(1);
                } else {
                    mGallery.setLayoutParams(new RelativeLayout.LayoutParams(GlobalConstants.screenWidth / 4 * 3, RelativeLayout.LayoutParams.WRAP_CONTENT));
                    mGallery.setNumColumns(3);
                }
                mGallery.setAdapter(new NinePicAdapter(getContext(), msg.image));
            }
            // label is one-based: label 1 reads index 0 of the global list, a label above the list
            // size throws IndexOutOfBoundsException, and 0 or less leaves the tag view as laid
            // out.
            if (msg.label > 0) {
                List<InitTag> labList = GlobalConstants.getLabelList();
                query.id(R.id.tvTag).visible().text(labList.get(msg.label - 1).title);
            }
            query.id(R.id.tvPrice).text("意向价格：￥" + msg.price);
            query.id(R.id.tvHb).text("红包 ￥" + msg.reward);
            query.id(R.id.tvHf).text("回复 " + msg.replies);
            // The answerer block shows nick and icon only when an answer exists and is hidden
            // otherwise.
            if (msg.answer != null) {
                query.id(R.id.rlTeacher).visibility(View.VISIBLE);
                query.id(R.id.tvTeacherName).text(msg.answer.nick);
                String icon = msg.answer.icon;
                ImageView teacherIcon = query.id(R.id.ivTeacherIon).getImageView();
                // The answerer icon loads only for a non-empty URL and with no placeholder, so an
                // empty URL leaves the layout's own image.
                if (!TextUtils.isEmpty(icon)) {
                    ImageLoaderMsb.getInstance().loadImage(icon + "!wh100", teacherIcon);
                }
            } else {
                query.id(R.id.rlTeacher).visibility(View.GONE);
            }
        }
        // The row listener is attached even when msg is null, so it then receives a null item.
        view.setOnClickListener(new EntrustMyListDetailClickListener(EntrustMyListAdapter.this, msg));
        return view;
    }
}
