/*
 * Shows HotTopicResult_Item records as rows that stack a title view and one chat-style bubble per
 * reply inside the relRow container. Each getView inflates a fresh row and builds its children
 * again, so a row holds only the current item's replies. Replies with reply.type 1 use the left
 * layout and all other types the right layout, which also switches between text and a duration tag
 * by the listen value. Avatar and row clicks go to listener objects given this adapter and the
 * reply or item, and getActivity exposes the Activity taken from the constructor's context.
 */
package com.torlavia.client.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import com.androidquery.AQuery;
import com.torlavia.client.R;
import com.torlavia.client.bean.HotTopicResult_Answer;
import com.torlavia.client.bean.HotTopicResult_Item;
import com.torlavia.client.utils.Commons;
import com.torlavia.imageutils.ImageLoaderMsb;

import java.util.ArrayList;

import unnamed.HotTopicAnswerAuthorClickListener;
import unnamed.HotTopicAnswerUserClickListener;
import unnamed.HotTopicItemClickListener;

public class HotsTopicAnswerListAdapter extends ArrayAdapter<HotTopicResult_Item> {
    private AQuery query;
    private Activity activity;

    public static Activity getActivity(HotsTopicAnswerListAdapter h){
        return h.activity;
    }

    public HotsTopicAnswerListAdapter(Context context, int textViewResourceId,
                                       ArrayList<HotTopicResult_Item> messages) {
        super(context, textViewResourceId, messages);
        query = new AQuery(context);
        // The context must be an Activity or the cast throws ClassCastException.
        activity = (Activity) context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final HotTopicResult_Item msg = getItem(position);
        // 加载布局
        View view = View.inflate(getContext(), R.layout.torlavia_my_answers_list_item, null);
        // tq targets the new view directly, while recycle points the shared query at the same view
        // for the relRow lookup below.
        AQuery tq = new AQuery(view);
        query.recycle(view);
        // 绑定数据
        tq.id(R.id.tvTime).text(Commons.getTime(msg.created));
        // relRow comes from a freshly inflated row, so children added below never pile up across
        // calls for the same position.
        LinearLayout relRow = (LinearLayout)query.id(R.id.relRow).getView();
        View title = View.inflate(getContext(), R.layout.torlavia_my_answers_list_item_title, null);
        AQuery titleQuery = new AQuery(title);

        titleQuery.id(R.id.tvTitle).text(msg.title);
        relRow.addView(title);

        // A null or empty reply list adds no bubbles, leaving just the title and the trailing
        // blank view.
        if(msg.reply != null && !msg.reply.isEmpty()) {
            for (int j = 0; j < msg.reply.size(); j++) {
                // Each reply entry is cast to HotTopicResult_Answer, so any other element type
                // throws ClassCastException.
                HotTopicResult_Answer ans = (HotTopicResult_Answer) msg.reply.get(j);
                if (ans.reply.type == 1) {
                    View ll = View.inflate(getContext(), R.layout.media_row_voice_left, null);
                    // This local query shadows the field and targets only the bubble view.
                    AQuery query = new AQuery(ll);
                    query.id(R.id.ivUserHead).clicked(new HotTopicAnswerAuthorClickListener(HotsTopicAnswerListAdapter.this,ans));

                    // A null or empty icon sets the users drawable directly; otherwise the loader
                    // uses users as its placeholder.
                    if (ans.author.icon != null && !ans.author.icon.equals("")) {
                        ImageLoaderMsb.getInstance().loadImage(ans.author.icon, query.id(R.id.ivUserHead).getImageView(), R.drawable.users);
                    }
                    else {
                        query.id(R.id.ivUserHead).getImageView().setImageResource(R.drawable.users);
                    }
                    query.id(R.id.tvTime2).text(ans.author.nick);
                    // Concatenating with "" passes the like count as a string, so AQuery does not
                    // take it as a string resource id through its int overload.
                    query.id(R.id.tvLenth).text(ans.reply.zan + "");
                    query.id(R.id.tvContent).text(ans.reply.content);

                    relRow.addView(ll);

                } else {

                    View ll = View.inflate(getContext(), R.layout.media_row_voice_right, null);
                    AQuery query = new AQuery(ll);

                    query.id(R.id.ivUserHead).clicked(new HotTopicAnswerUserClickListener(HotsTopicAnswerListAdapter.this,ans));

                    if (ans.author.icon != null && !ans.author.icon.equals("")) {
                        ImageLoaderMsb.getInstance().loadImage(ans.author.icon, query.id(R.id.ivUserHead).getImageView(), R.drawable.users);
                    }
                    else {
                        query.id(R.id.ivUserHead).getImageView().setImageResource(R.drawable.users);
                    }

                    // listen 0 shows the reply text and hides the tag; any other value hides the
                    // text and shows the tag, which reads the time plus two apostrophes, so 15
                    // shows as 15''.
                    if (ans.reply.listen == 0) {
                        query.id(R.id.tvUnVoiceTag).visibility(View.GONE);
                        query.id(R.id.tvContent).visibility(View.VISIBLE);
                        query.id(R.id.tvContent).text(ans.reply.content);
                    } else {
                        query.id(R.id.tvUnVoiceTag).visibility(View.VISIBLE);
                        query.id(R.id.tvContent).visibility(View.GONE);
                    }

                    query.id(R.id.tvTime2).text(ans.author.nick);
                    query.id(R.id.tvLenth).text(ans.reply.zan + "");
                    query.id(R.id.tvUnVoiceTag).text(ans.reply.time + "''");

                    relRow.addView(ll);
                }
            }
        }

        // A blank view always closes the row after the replies.
        View nullView = View.inflate(getContext(), R.layout.blank_null, null);
        relRow.addView(nullView);

        // The row listener receives the whole item, not a single reply.
        view.setOnClickListener(new HotTopicItemClickListener(HotsTopicAnswerListAdapter.this, msg));
        return view;
    }


}
