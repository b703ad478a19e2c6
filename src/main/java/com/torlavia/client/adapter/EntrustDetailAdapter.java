/*
 * Renders the answer thread of one entrust question in a ListView and tracks which voice message
 * is playing or downloading. For each data row, getView rebuilds the answer's chatlist by merging
 * replies and follow-up asks in sorted order (compareInit). addChatViews then inflates one bubble
 * per message into the row's reply layout, choosing the layout by message class and type. Voice
 * bubbles are tagged with their message _id so getViewById can later find them among the visible
 * rows; handlerAudioStop and resetDownloadingItem use that lookup to reset icons and loading
 * indicators. The static accessors let listener and callback classes read and change playingId,
 * downloadingId and the callback map, and start downloads through startLawyerAudioDownload and
 * startReaskAudioDownload.
 */
package com.torlavia.client.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.torlavia.client.GlobalConstants;
import com.torlavia.client.MainApplication;
import com.torlavia.client.R;
import com.torlavia.client.activity.EntrustDetailActivity;
import com.torlavia.client.bean.BaseMessage;
import com.torlavia.client.bean.LawyerAnswer;
import com.torlavia.client.bean.Question;
import com.torlavia.client.bean.QuestionAnswer;
import com.torlavia.client.bean.UserReask;
import com.torlavia.client.bean.TorlaviaAuthor;
import com.torlavia.client.utils.Commons;
import com.torlavia.client.utils.ImageUtils;
import com.torlavia.imageutils.ImageLoaderMsb;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import unnamed.EntrustDetailAuthorClickListener;
import unnamed.EntrustDetailShareClickListener;
import unnamed.EntrustDetailNoopClickListener;
import unnamed.EntrustDetailReaskImageClickListener;
import unnamed.EntrustVoicePlayClickListener;
import unnamed.LawyerAnswerVoiceCallback;
import unnamed.UserReaskVoiceCallback;
import unnamed.EntrustAskTeacherClickListener;
import unnamed.EntrustCallClickListener;
import unnamed.EntrustQianClickListener;
import unnamed.EntrustReplyZanClickListener;
import unnamed.EntrustNoopClickListener;
import unnamed.LawyerAnswerImageClickListener;
import unnamed.RecordPlayClickListener;
import unnamed.UserProfileClickListener;

/**
 * Wraps the same answers list that the constructor hands to ArrayAdapter, so getItem and getCount
 * read one shared list.
 */
public class EntrustDetailAdapter extends ArrayAdapter<QuestionAnswer> {

    private EntrustDetailActivity activity;
    private AQuery query;
    private ArrayList<QuestionAnswer> answers;
    final private ListView listView;
    private Question question;
    /**
     * Fixed width for text bubbles, five sixths of the screen: on a 1080 px wide screen that is
     * 1080 * 5 / 6 = 900 px.
     */
    private int textBubbleWidth = GlobalConstants.screenWidth * 5 / 6; // 文本气泡宽度

    /**
     * Widest voice bubble, used for 60-second clips: three fifths of the screen less 30 dp, e.g.
     * 648 - 90 = 558 px on a 1080 px screen where 30 dp converts to 90 px.
     */
    private int maxAudioWidth = GlobalConstants.screenWidth * 3 / 5 - Commons.dip2px(MainApplication.getInstance(), 30); // 记录播放按钮最大宽度
    /**
     * Narrowest voice bubble: half of what is left after taking another 40 dp off the maximum,
     * e.g. (558 - 120) / 2 = 219 px.
     */
    private int minAudioWidth = (maxAudioWidth - Commons.dip2px(MainApplication.getInstance(), 40)) / 2; // 记录播放按钮最小宽度
    /**
     * Per-second growth used for clips of 4 to 9 seconds; this is integer division, so 219 / 7 =
     * 31 px.
     */
    private int audioWidthStep = minAudioWidth / 7; // 计算每秒的宽度调整值

    /**
     * Null when nothing plays; written by listeners through setPlayingId and cleared by
     * handlerAudioStop only when the stopped id matches it.
     */
    private String playingId; // 正在播放的音频id
    /**
     * Set when a download starts and cleared by resetDownloadingItem after it aborts that
     * download.
     */
    private String downloadingId; // 正在下载的音频id
    /**
     * Keyed by message _id so an unfinished download can be found and aborted later; entries are
     * added when a download starts and removed on reset.
     */
    private Map<String, AjaxCallback<File>> downloadCallbacks; // 当前正在下载的词条callback对象

    // 供外部监听器与回调访问适配器状态的静态方法
    public static EntrustDetailActivity getActivity(EntrustDetailAdapter adapter) {
        return adapter.activity;
    }

    /**
     * Returns the value it stored so a caller can assign and use it in one expression.
     */
    public static String setPlayingId(EntrustDetailAdapter adapter, String playingId) {
        adapter.playingId = playingId;
        return playingId;
    }

    public static void downloadLawyerAudio(EntrustDetailAdapter adapter, LawyerAnswer lawyerAnswer) {
        adapter.startLawyerAudioDownload(lawyerAnswer);
    }

    public static void downloadReaskAudio(EntrustDetailAdapter adapter, UserReask userReask) {
        adapter.startReaskAudioDownload(userReask);
    }

    public static String getPlayingId(EntrustDetailAdapter adapter) {
        return adapter.playingId;
    }

    public static String setDownloadingId(EntrustDetailAdapter adapter, String downloadingId) {
        adapter.downloadingId = downloadingId;
        return downloadingId;
    }

    /**
     * Aborts the tracked download and restores its bubble; when no callback is registered for
     * downloadingId it does nothing.
     */
    public static void cancelDownloading(EntrustDetailAdapter adapter) {
        adapter.resetDownloadingItem();
    }

    /**
     * Hands out the live map rather than a copy, so callers that add or remove entries change the
     * adapter's own state.
     */
    public static Map getDownloadCallbacks(EntrustDetailAdapter adapter) {
        return adapter.downloadCallbacks;
    }

    public static String getDownloadingId(EntrustDetailAdapter adapter) {
        return adapter.downloadingId;
    }

    /**
     * Creates one AQuery bound to the activity; getView reuses it for every data row by
     * re-pointing it with recycle.
     */
    public EntrustDetailAdapter(EntrustDetailActivity activity, ListView listView, ArrayList<QuestionAnswer> answers) {
        super(activity, 0, answers);
        this.activity = activity;
        this.query = new AQuery(activity);
        this.answers = answers;
        this.listView = listView;
        this.downloadCallbacks = new HashMap<String, AjaxCallback<File>>();
    }

    @Override
    public int getCount() {
        // Reports one row for a null or empty list so getView can show the no-data layout at
        // position 0; with three answers it returns 3.
        return answers == null || answers.size() == 0 ? 1 : answers.size(); // 如果listview条目数为0，则显示无数据提醒
    }

    public void setAuthor(TorlaviaAuthor author) {
    }

    /**
     * Must be called before any data row is bound, because getView reads question.reward and
     * question.zan with no null check.
     */
    public void setQuestion(Question question) {
        this.question = question;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // 如果问题是空则显示空白页
        if (position == 0 && (answers == null || answers.size() == 0)) {
            // Reached only for the single placeholder row that getCount adds when the list is
            // empty.
            convertView = query.inflate(convertView, R.layout.entrust_detail_nodata_item, null);
        } else {

            QuestionAnswer entrustDetail = getItem(position);

            // Data rows always inflate a fresh layout instead of reusing convertView, so bubbles
            // appended by addChatViews never pile onto those of an earlier answer.
            convertView = View.inflate(getContext(), R.layout.entrust_detail_item, null);
            // Re-points the shared AQuery at the new row so the id() lookups that follow resolve
            // inside it.
            query.recycle(convertView);

            if (entrustDetail != null) {
                // Has to run before addChatViews, which reads the chatlist it rebuilds, and before
                // the time text, which shows the lastTime it sets.
                compareInit(entrustDetail);

                if (entrustDetail.author != null) {
                    //用户头像+名称   需要跳转
                    ImageLoaderMsb.getInstance().loadImage(entrustDetail.author.icon + "!wh100", query.id(R.id.question_answer_footer_lawyer_icon).getImageView(), R.drawable.icon_author);
                    query.id(R.id.question_answer_footer_lawyer_name).text(entrustDetail.author.nick);
                    query.id(R.id.question_answer_time).text(Commons.getImShowdate(entrustDetail.lastTime));
                    // The author header, icon click included, is only filled when the answer has
                    // an author; otherwise the layout's defaults stay.
                    query.id(R.id.question_answer_footer_lawyer_icon).clicked(new EntrustDetailAuthorClickListener(this, entrustDetail));
                }

                query.id(R.id.entrustdetail_btn_fetch_phone).clicked(new EntrustAskTeacherClickListener(this));
                query.id(R.id.entrustdetail_btn_phone).clicked(new EntrustCallClickListener(this));

                // Add views to mainReplyView
                addChatViews(entrustDetail, (LinearLayout) query.id(R.id.question_answer_reply_layout).getView());
                // Reward and like count come from the question shared by all rows, not from the
                // answer, so every row shows the same values.
                query.id(R.id.question_answer_reward_text).text("￥ " + question.reward);
                // The listener gets the row view as well as the answer, so it can update this
                // row's widgets itself.
                query.id(R.id.question_answer_reward).clicked(new EntrustQianClickListener(this, convertView, entrustDetail));
                // The icon is only ever switched to the liked image; because the row was just
                // inflated, it never carries that state over from another answer.
                if (question.zan > 0) {
                    query.id(R.id.question_answer_iszan).getImageView().setImageResource(R.drawable.icon_zan);
                }
                query.id(R.id.question_answer_pingji).text(question.zan + "");
                query.id(R.id.question_answer_isreply).clicked(new EntrustReplyZanClickListener(this, convertView, entrustDetail));
            }
        }

        return convertView;
    }

    /**
     * Walks the sorted chatlist and appends one bubble view per message: LawyerAnswer type 1 is
     * plain text, 2 an image, 3 a voice clip, 0 an author card (only when the answer has an
     * author), 4 centered white text on the colored bubble; UserReask types 1, 2 and 3 are text,
     * image and voice. Messages of any other type or class add nothing.
     */
    private void addChatViews(QuestionAnswer entrustDetail, LinearLayout chatViewLayout) {
        if (entrustDetail.chatlist != null && entrustDetail.chatlist.size() != 0) {
            for (int i = 0; i < entrustDetail.chatlist.size(); i++) {
                BaseMessage mlawyer = entrustDetail.chatlist.get(i);
                if (mlawyer instanceof LawyerAnswer) {
                    LawyerAnswer lawyerAnswer = (LawyerAnswer) mlawyer;
                    if (lawyerAnswer.type == 1) { // 文本气泡
                        View v = View.inflate(getContext(), R.layout.entrust_detail_mytext_item, null);
                        AQuery query = new AQuery(v);

                        if (lawyerAnswer.type == 0) { // 着色文本框
                            query.id(R.id.mytext_text).background(R.drawable.group_chat_body_bg_me_normal);
                            query.id(R.id.mytext_text).textColor(0xffffffff);
                            query.id(R.id.mytext_text).textSize(13);
                        }
                        LinearLayout mytext_bg = (LinearLayout) query.id(R.id.mytext_bg).getView();
                        RelativeLayout.LayoutParams bgLayoutParams = (RelativeLayout.LayoutParams) mytext_bg
                                .getLayoutParams();

                        query.id(R.id.mytext_text).getTextView().setText(lawyerAnswer.content);
                        if (lawyerAnswer.type == 0) {
                            RelativeLayout content = (RelativeLayout) query.id(R.id.mytext_content).getView();
                            content.setGravity(Gravity.CENTER);
                        }
                        // Fixes the bubble width so long text wraps at textBubbleWidth rather than
                        // stretching to the content.
                        bgLayoutParams.width = textBubbleWidth;
                        LinearLayout.LayoutParams itemViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        // Every bubble type is added full width with a 10 dp top margin, which
                        // spaces the messages evenly.
                        itemViewParams.topMargin = Commons.dip2px(getContext(), 10);
                        chatViewLayout.addView(v, itemViewParams);
                    } else if (lawyerAnswer.type == 2) { // 图片气泡
                        View v = View.inflate(getContext(), R.layout.entrust_detail_myimage_item, null);
                        AQuery query = new AQuery(v);

                        // A zero width or height is replaced by a 100 dp square; this writes into
                        // the message object itself, so later bindings of the same answer see the
                        // substituted size.
                        if (lawyerAnswer.image.width == 0 || lawyerAnswer.image.height == 0) {
                            lawyerAnswer.image.width = Commons.dip2px(getContext(), 100);
                            lawyerAnswer.image.height = Commons.dip2px(getContext(), 100);
                        }

                        int originWidth = lawyerAnswer.image.width;
                        int originHeight = lawyerAnswer.image.height;

                        // Each side is clamped to at least 150 px on its own, so a 100 x 40 image
                        // is laid out as 150 x 150.
                        if (originWidth < 150) { // 最小宽度
                            originWidth = 150;
                        }

                        if (originHeight < 150) { // 最小高度
                            originHeight = 150;
                        }

                        ImageUtils.handlerImgFrameLayout(query.id(R.id.myimage_image).getImageView(), originWidth, originHeight);

                        ImageView myimage_bubble = (ImageView) query.id(R.id.myimage_bubble).getView();
                        query.id(R.id.myimage_image).getImageView().setOnClickListener(new EntrustNoopClickListener(this));

                        float imgScale; // 设置气泡指示标志的比例
                        float bgWidth = originWidth;
                        float bgHeight = originHeight;
                        // An image wider than a third of the screen shrinks its bubble to that
                        // third and keeps the aspect ratio: on a 1080 px screen a 600 x 400 image
                        // gives imgScale = 1080 / 1800 = 0.6 and a 360 x 240 bubble. Narrower
                        // images keep their clamped size.
                        if (originWidth > GlobalConstants.screenWidth / 3) { // 若宽度大于屏宽的1/3，设置气泡宽度到其值
                            imgScale = GlobalConstants.screenWidth / ((float) originWidth * 3);
                            bgWidth = GlobalConstants.screenWidth / 3;
                            bgHeight = originHeight * imgScale;
                        }

                        myimage_bubble.setLayoutParams(new FrameLayout.LayoutParams((int) bgWidth, (int) bgHeight));

                        ImageLoaderMsb.getInstance().loadImage(lawyerAnswer.image.url + "!w200",
                                query.id(R.id.myimage_image).getImageView(), R.drawable.entrust_detail_default_img);

                        LinearLayout.LayoutParams itemViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        itemViewParams.topMargin = Commons.dip2px(getContext(), 10);
                        // clicked() sets the listener on the same image view as the earlier
                        // setOnClickListener, so this one is what a tap triggers.
                        query.id(R.id.myimage_image).clicked(new LawyerAnswerImageClickListener(this, lawyerAnswer));
                        chatViewLayout.addView(v, itemViewParams);
                    } else if (lawyerAnswer.type == 3) { // 语音气泡
                        View v = View.inflate(getContext(), R.layout.entrust_detail_myaudio_item, null);
                        AQuery query = new AQuery(v);
                        LinearLayout mytext_bg = (LinearLayout) query.id(R.id.mytext_bg).getView();

                        RelativeLayout.LayoutParams bgLayoutParams = (RelativeLayout.LayoutParams) mytext_bg
                                .getLayoutParams();
                        // Width comes from the clip length in seconds, so longer clips draw longer
                        // bubbles.
                        bgLayoutParams.width = getAudioBubbleWidth(lawyerAnswer.audio.time);
                        query.id(R.id.myaudio_text).getTextView().setText(lawyerAnswer.audio.time + "''");

                        // Taps land on the bubble background, and the listener also gets the whole
                        // item view so it can reach the play icon and text.
                        mytext_bg.setOnClickListener(new RecordPlayClickListener(this, lawyerAnswer, v));
                        // Voice rows use a fixed 45 dp height instead of wrapping their content.
                        LinearLayout.LayoutParams itemViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                Commons.dip2px(getContext(), 45));
                        itemViewParams.topMargin = Commons.dip2px(getContext(), 10);
                        v.setTag(lawyerAnswer._id); // 给view设置tag为当前消息内容的_id，方便消息播放callback时根据id设置对应view的状态
                        chatViewLayout.addView(v, itemViewParams);

                    } else if (lawyerAnswer.type == 0 && entrustDetail.author != null) { // 用户气泡

                        // Type 0 draws a card for the answer's author, not for a message sender,
                        // and is skipped when the answer has no author.
                        View v = View.inflate(getContext(), R.layout.entrust_detail_user_item, null);
                        AQuery query = new AQuery(v);

                        query.id(R.id.user_up_name).text(entrustDetail.author.nick);
                        // Author types 2 to 5 show a visible role label (lawyer, judicial staff,
                        // legal expert, legal enthusiast); any other type sets the novice label
                        // but hides it.
                        if (entrustDetail.author.type == 2) {// 律师
                            query.id(R.id.user_up_type).text("律师").visibility(View.VISIBLE);
                        } else if (entrustDetail.author.type == 3) {
                            query.id(R.id.user_up_type).text("司法工作人员").visibility(View.VISIBLE);
                        } else if (entrustDetail.author.type == 4) {
                            query.id(R.id.user_up_type).text("法学专家").visibility(View.VISIBLE);
                        } else if (entrustDetail.author.type == 5) {
                            query.id(R.id.user_up_type).text("法律达人").visibility(View.VISIBLE);
                        } else { // 其他就显示为法律菜鸟
                            query.id(R.id.user_up_type).text("法律菜鸟").visibility(View.GONE);
                        }
                        ImageLoaderMsb.getInstance().loadImage(entrustDetail.author.icon,
                                query.id(R.id.question_answer_footer_lawyer_icon).getImageView(),
                                R.drawable.icon_author);
                        query.id(R.id.question_answer_footer_lawyer_icon).clicked(new UserProfileClickListener(this, entrustDetail));
                        // 用户状态分享
                        query.id(R.id.user_up_share).clicked(new EntrustDetailShareClickListener(this, entrustDetail));

                        LinearLayout.LayoutParams itemViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        itemViewParams.topMargin = Commons.dip2px(getContext(), 10);
                        chatViewLayout.addView(v, itemViewParams);
                    } else if (lawyerAnswer.type == 4) { // 文本气泡
                        // Type 4 reuses the type 1 text layout but always applies the colored
                        // bubble, white size-13 text and centered content.
                        View v = View.inflate(getContext(), R.layout.entrust_detail_mytext_item, null);
                        AQuery query = new AQuery(v);

                        query.id(R.id.mytext_text).background(R.drawable.group_chat_body_bg_me_normal);
                        query.id(R.id.mytext_text).textColor(0xffffffff);
                        query.id(R.id.mytext_text).textSize(13);

                        LinearLayout mytext_bg = (LinearLayout) query.id(R.id.mytext_bg).getView();
                        RelativeLayout.LayoutParams bgLayoutParams = (RelativeLayout.LayoutParams) mytext_bg
                                .getLayoutParams();

                        query.id(R.id.mytext_text).getTextView().setText(lawyerAnswer.content);
                        RelativeLayout content = (RelativeLayout) query.id(R.id.mytext_content).getView();
                        content.setGravity(Gravity.CENTER);

                        bgLayoutParams.width = textBubbleWidth;
                        LinearLayout.LayoutParams itemViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        itemViewParams.topMargin = Commons.dip2px(getContext(), 10);
                        chatViewLayout.addView(v, itemViewParams);
                    }
                } else if (mlawyer instanceof UserReask) {
                    UserReask userReask = (UserReask) mlawyer;
                    // Reask bubbles use the "others" layouts, which share view ids with the answer
                    // layouts, so the same id lookups work for both.
                    if (userReask.type == 1) { // 文本气泡
                        View v = View.inflate(getContext(), R.layout.entrust_detail_otherstext_item, null);
                        AQuery query = new AQuery(v);
                        LinearLayout mytext_bg = (LinearLayout) query.id(R.id.mytext_bg).getView();
                        query.id(R.id.mytext_text).getTextView().setText(userReask.content);
                        RelativeLayout.LayoutParams bgLayoutParams = (RelativeLayout.LayoutParams) mytext_bg
                                .getLayoutParams();
                        bgLayoutParams.width = textBubbleWidth;

                        LinearLayout.LayoutParams itemViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        itemViewParams.topMargin = Commons.dip2px(getContext(), 10);
                        chatViewLayout.addView(v, itemViewParams);
                    } else if (userReask.type == 2) { // 图片气泡

                        View v = View.inflate(getContext(), R.layout.entrust_detail_otherimage_item, null);
                        AQuery query = new AQuery(v);
                        // Same zero-size substitution as for answers, again written back into the
                        // message object.
                        if (userReask.image.width == 0 || userReask.image.height == 0) {
                            userReask.image.width = Commons.dip2px(getContext(), 100);
                            userReask.image.height = Commons.dip2px(getContext(), 100);
                        }

                        int originWidth = userReask.image.width;
                        int originHeight = userReask.image.height;

                        if (originWidth < 150) { // 最小宽度
                            originWidth = 150;
                        }

                        if (originHeight < 150) { // 最小高度
                            originHeight = 150;
                        }

                        ImageUtils.handlerImgFrameLayout(query.id(R.id.myimage_image).getImageView(), originWidth, originHeight);

                        ImageView otherimage_bubble = (ImageView) query.id(R.id.myimage_bubble).getView();
                        query.id(R.id.myimage_image).getImageView().setOnClickListener(new EntrustDetailNoopClickListener(this));

                        float imgScale; // 设置气泡指示标志位置的比例
                        float bgWidth = originWidth;
                        float bgHeight = originHeight;

                        // Same one-third-of-screen scaling as the answer image bubble.
                        if (originWidth > GlobalConstants.screenWidth / 3) { // 若宽度大于屏宽的1/3，设置气泡宽度到其值
                            imgScale = GlobalConstants.screenWidth / ((float) originWidth * 3);
                            bgWidth = GlobalConstants.screenWidth / 3;
                            bgHeight = originHeight * imgScale;
                        }

                        otherimage_bubble.setLayoutParams(new FrameLayout.LayoutParams((int) bgWidth, (int) bgHeight));

                        ImageLoaderMsb.getInstance().loadImage(userReask.image.url + "!w200",
                                query.id(R.id.myimage_image).getImageView(), R.drawable.entrust_detail_default_img);

                        LinearLayout.LayoutParams itemViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        itemViewParams.topMargin = Commons.dip2px(getContext(), 10);
                        query.id(R.id.myimage_image).clicked(new EntrustDetailReaskImageClickListener(this, userReask));
                        chatViewLayout.addView(v, itemViewParams);
                    } else if (userReask.type == 3) { // 语音气泡
                        View v = View.inflate(getContext(), R.layout.entrust_detail_otheraudio_item, null);
                        AQuery query = new AQuery(v);
                        LinearLayout mytext_bg = (LinearLayout) query.id(R.id.mytext_bg).getView();

                        RelativeLayout.LayoutParams bgLayoutParams = (RelativeLayout.LayoutParams) mytext_bg
                                .getLayoutParams();
                        bgLayoutParams.width = getAudioBubbleWidth(userReask.audio.time);

                        query.id(R.id.myaudio_text).getTextView().setText(userReask.audio.time + "''");
                        // A separate listener class from the answer voice bubble, but it also gets
                        // the bubble's item view.
                        mytext_bg.setOnClickListener(new EntrustVoicePlayClickListener(this, userReask, v));

                        LinearLayout.LayoutParams itemViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                Commons.dip2px(getContext(), 45));
                        itemViewParams.topMargin = Commons.dip2px(getContext(), 10);
                        v.setTag(userReask._id); // 给view设置tag为当前消息内容的_id，方便消息播放callback时根据id设置对应view的状态
                        chatViewLayout.addView(v, itemViewParams);
                    }
                }
            }
        }
    }

    /**
     * 合并回复与追问并排序消息
     */
    public void compareInit(QuestionAnswer entrustDetail) {
        // Rebuilds chatlist from scratch every time a row is bound; clearing first keeps repeated
        // getView calls from duplicating messages. chatlist must be non-null whenever replies or
        // asking have entries.
        if (entrustDetail.chatlist != null && entrustDetail.chatlist.size() > 0) {
            entrustDetail.chatlist.clear();
        }
        if (entrustDetail.replies != null && entrustDetail.replies.size() > 0) {
            entrustDetail.chatlist.addAll(entrustDetail.replies);
        }
        if (entrustDetail.asking != null && entrustDetail.asking.size() > 0) {
            entrustDetail.chatlist.addAll(entrustDetail.asking);
        }
        if (entrustDetail.chatlist != null && entrustDetail.chatlist.size() > 0) {
            // Sorting uses BaseMessage's own ordering, so replies and asks interleave by it rather
            // than staying grouped.
            Collections.sort(entrustDetail.chatlist);
        }
        if (entrustDetail.chatlist.size() > 0) {
            // lastTime becomes the updated value of the last message in sort order, as a string;
            // with no messages it keeps its previous value.
            entrustDetail.lastTime = "" + entrustDetail.chatlist.get(entrustDetail.chatlist.size() - 1).updated;
        }
    }

    /**
     * 获取语音气泡宽度
     */
    private int getAudioBubbleWidth(int time) {
        // 60 s gets the maximum, each lower 10-second band loses another 8 dp, 4-9 s grow from the
        // minimum by audioWidthStep per second, and everything else gets the minimum. With the
        // figures above and 8 dp = 24 px: 35 s gives 558 - 72 = 486, 6 s gives 219 + 3 * 31 = 312,
        // 1 s gives 219. Clips longer than 60 s fall into the 50-second band.
        if (time == 60) {
            return maxAudioWidth;
        } else if (time >= 50) {
            return maxAudioWidth - Commons.dip2px(MainApplication.getInstance(), 8);
        } else if (time >= 40) {
            return maxAudioWidth - Commons.dip2px(MainApplication.getInstance(), 16);
        } else if (time >= 30) {
            return maxAudioWidth - Commons.dip2px(MainApplication.getInstance(), 24);
        } else if (time >= 20) {
            return maxAudioWidth - Commons.dip2px(MainApplication.getInstance(), 32);
        } else if (time >= 10) { // 10秒以上
            return maxAudioWidth - Commons.dip2px(MainApplication.getInstance(), 40);
        } else if (time == 3) { // 3秒最小宽度
            return minAudioWidth;
        } else if (time > 3 && time < 10) { // 4-9秒宽度递增
            return minAudioWidth + (audioWidthStep * (time - 3));
        } else { // 默认最小宽度
            return minAudioWidth;
        }
    }

    /**
     * 停止正在下载的音频
     */
    private void resetDownloadingItem() {
        // Acts only when the tracked id has a registered callback; the entry is removed from the
        // map before its request is aborted.
        if (downloadingId != null && downloadCallbacks.containsKey(downloadingId)) {
            AjaxCallback<File> downloadCallback = downloadCallbacks.remove(downloadingId);
            if (downloadCallback != null) { // 结束下载的ajax
                downloadCallback.abort();
            }
            AjaxCallback.setReuseHttpClient(true);

            // Finds the bubble by its tag; if the row has scrolled off, the lookup returns null
            // and only the state is reset.
            View vCurrenlLlParent = getViewById(downloadingId); // 设置为正常状态
            if (vCurrenlLlParent != null) { // 在根据statesID找到实际view之前有可能对应item已经被复用
                ImageView imageViewType = (ImageView) vCurrenlLlParent.findViewById(R.id.myaudio_loading);
                imageViewType.clearAnimation();
                imageViewType.setVisibility(View.GONE);
                TextView textView = (TextView) vCurrenlLlParent.findViewById(R.id.myaudio_text);
                textView.setVisibility(View.VISIBLE);
            }
            // Cleared only inside this branch, so a downloadingId with no matching callback stays
            // set.
            downloadingId = null;
        }
    }

    /**
     * 停止正在播放的音频
     *
     * @param mid 停止ID，只有当传入和设置的playingId相等时，才复位playingId
     */
    public void handlerAudioStop(String mid) {
        System.out.println("-------handlerAudioStop()-------");
        // Resets the visible play icon even if this id is not the one in playingId.
        View currentVideoView = getViewById(mid);// 找到id对应的视图
        if (currentVideoView != null) { // 在根据statesID找到实际view之前有可能对应item已经被复用
            ImageView imageViewType = (ImageView) currentVideoView.findViewById(R.id.myplay);
            Drawable background = imageViewType.getBackground();
            if (background != null && background instanceof AnimationDrawable && ((AnimationDrawable) background).isRunning()) {
                ((AnimationDrawable) background).stop(); // 停止动画帧
            }
            // The default play icon is restored whether or not the frame animation was running.
            imageViewType.setBackgroundResource(R.drawable.audio_play); // 恢复默认播放图标
        }
        if (mid != null && playingId != null && mid.equals(playingId)) {
            playingId = null;
        }
    }

    /**
     * 通过聊天id取得其所在的对象
     *
     * @param id 消息的_id
     */
    public View getViewById(String id) {
        // Scans only rows currently attached to the ListView, then each row's reply layout for a
        // LinearLayout child whose String tag equals id. Only voice bubbles get tags in
        // addChatViews, so only they can match; returns null when no visible bubble does.
        for (int i = 0; i <= listView.getChildCount(); i++) {
            View result = listView.getChildAt(i);
            if (result != null) {
                LinearLayout vLlParent = null;
                vLlParent = (LinearLayout) result.findViewById(R.id.question_answer_reply_layout);
                if (vLlParent != null) {
                    for (int j = 0; j < vLlParent.getChildCount(); j++) {
                        View vRlChild = vLlParent.getChildAt(j);
                        if (vRlChild != null && vRlChild instanceof LinearLayout && vRlChild.getTag() != null && vRlChild.getTag() instanceof String
                                && ((String) vRlChild.getTag()).equals(id)) {
                            return vRlChild;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * 开始下载律师的词条语音
     */
    private void startLawyerAudioDownload(LawyerAnswer lawyerAnswer) {
        // downloadingId is set before the request goes out, so the callback and cancelDownloading
        // can see it straight away.
        downloadingId = lawyerAnswer._id; // 设置正在下载的词条ID
        String filePath = Commons.getCacheRecordPath(lawyerAnswer._id); // 音频存放文件
        // The callback receives the final cache path, while the request itself writes to that path
        // plus ".tmp".
        AjaxCallback<File> fileAjaxCallback = new LawyerAnswerVoiceCallback(this, lawyerAnswer,
                filePath); // 下载回调
        ((AjaxCallback<File>) ((AjaxCallback<File>) ((AjaxCallback<File>) fileAjaxCallback.url(lawyerAnswer.audio.url)).type(File.class))
                .targetFile(new File(filePath + ".tmp")) // 先下载到.tmp临时文件
        ).expire(-1);
        // Issued through the activity-bound AQuery shared with getView.
        query.policy(1).ajax(fileAjaxCallback);
        // Registered under the message id so resetDownloadingItem can find and abort this request.
        downloadCallbacks.put(lawyerAnswer._id, fileAjaxCallback);
    }

    /**
     * 开始下载用户反问的词条语音
     */
    private void startReaskAudioDownload(UserReask userReask) {
        // Same flow as startLawyerAudioDownload, with the reask message and its own callback
        // class.
        downloadingId = userReask._id; // 设置正在下载的词条ID
        String filePath = Commons.getCacheRecordPath(userReask._id); // 音频存放文件
        AjaxCallback<File> fileAjaxCallback = new UserReaskVoiceCallback(this, userReask,
                filePath); // 下载回调
        ((AjaxCallback<File>) ((AjaxCallback<File>) ((AjaxCallback<File>) fileAjaxCallback.url(userReask.audio.url)).type(File.class))
                .targetFile(new File(filePath + ".tmp")) // 先下载到.tmp临时文件
        ).expire(-1);
        query.policy(1).ajax(fileAjaxCallback);
        downloadCallbacks.put(userReask._id, fileAjaxCallback);
    }
}
