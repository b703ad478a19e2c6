/*
 * Builds the rows of a question-detail list. Each row is one QuestionAnswer: compareInit merges
 * its lawyer replies and the user's follow-up questions into one sorted chatlist, and
 * addChatMessages turns each entry into a child view, picking the layout by message class and type
 * (text, image, voice, welcome card or tip). An empty list still shows one header row. Voice
 * messages are downloaded per message id. The ids being downloaded and played, plus the map of
 * download callbacks by id, are shared with the listener and callback classes through the static
 * accessors. Voice child views are tagged with their message id so that getViewById can find them
 * again among the rows on screen.
 */
package com.torlavia.client.adapter;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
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
import com.torlavia.client.activity.AdviserDetailActivity;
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

import unnamed.AdviserAuthorClickListener;
import unnamed.AdviserAuthorClickListener2;
import unnamed.AdviserDetailAnswerActionListener;
import unnamed.AdviserDetailAskListener;
import unnamed.AdviserDetailHeaderClickListener;
import unnamed.AdviserDetailLawyerImageClickListener;
import unnamed.AdviserDetailLawyerVoiceCallback;
import unnamed.AdviserDetailNoopClickListener;
import unnamed.AdviserDetailPlaceholderClickListener;
import unnamed.AdviserDetailReaskImageClickListener;
import unnamed.AdviserDetailReaskVoiceCallback;
import unnamed.AdviserDetailReplyLikeListener;
import unnamed.AdviserDetailVoicePlayListener;
import unnamed.AdviserShareClickListener;
import unnamed.AnswerVoicePlayListener;

public class AdviserDetailAdapter extends ArrayAdapter<QuestionAnswer> {

    private AdviserDetailActivity activity;

    private AQuery query;
    private ArrayList<QuestionAnswer> answers;

    private Question question;

    /**
     * Text bubbles take five sixths of the screen width; on a 1080 px screen that is 900 px.
     */
    private int textBubbleWidth = GlobalConstants.screenWidth * 5 / 6;
    /**
     * Voice bubble widths run from minAudioWidth up to maxAudioWidth. For a 1080 px screen at 3 px
     * per dp: max = 648 - 90 = 558, min = (558 - 120) / 2 = 219, and step = 219 / 7 = 31 px.
     */
    private int maxAudioWidth = GlobalConstants.screenWidth * 3 / 5 - Commons.dip2px(MainApplication.getInstance(), 30);
    private int minAudioWidth = (maxAudioWidth - Commons.dip2px(MainApplication.getInstance(), 40)) / 2;
    private int audioWidthStep = minAudioWidth / 7;

    /**
     * Downloads still running, keyed by message _id, so that cancelDownload can abort the current
     * one.
     */
    private Map<String, AjaxCallback<File>> downloadCallbacks;
    /**
     * Id of the voice message being downloaded. Each new load overwrites it, so only the latest
     * download is tracked.
     */
    private String downloadingId;
    /**
     * Id of the voice message playing now; handlerAudioStop clears it only when the stopped id
     * matches.
     */
    private String playingId;
    /**
     * The list whose visible rows getViewById searches for tagged voice views.
     */
    private final ListView listView;

    public AdviserDetailAdapter(AdviserDetailActivity activity, ListView listView, ArrayList<QuestionAnswer> datas) {
        super(activity, 0, datas);
        this.activity = activity;
        this.query = new AQuery(activity);
        this.answers = datas;
        this.listView = listView;
        downloadCallbacks = new HashMap<String, AjaxCallback<File>>();
    }

    /**
     * Static accessors let the listener and callback classes read and change the download and
     * playback state.
     */
    public static AdviserDetailActivity getActivity(AdviserDetailAdapter adapter) {
        return adapter.activity;
    }

    public static String setPlayingId(AdviserDetailAdapter adapter, String playingId) {
        adapter.playingId = playingId;
        return playingId;
    }

    public static void startLawyerAudioDownload(AdviserDetailAdapter adapter, LawyerAnswer answer) {
        adapter.loadLawyerAudio(answer);
    }

    public static String getPlayingId(AdviserDetailAdapter adapter) {
        return adapter.playingId;
    }

    public static String setDownloadingId(AdviserDetailAdapter adapter, String downloadingId) {
        adapter.downloadingId = downloadingId;
        return downloadingId;
    }

    public static Map getDownloadCallbacks(AdviserDetailAdapter adapter) {
        return adapter.downloadCallbacks;
    }

    public static String getDownloadingId(AdviserDetailAdapter adapter) {
        return adapter.downloadingId;
    }

    public static void cancelPendingDownload(AdviserDetailAdapter adapter) { adapter.cancelDownload(); }
    public static void startReaskAudio(AdviserDetailAdapter adapter, UserReask reask) { adapter.loadReaskAudio(reask); }

    /**
     * Returns 1 for a null or empty list, so that getView has a position 0 at which to show the
     * header layout.
     */
    @Override
    public int getCount() {
        if (answers != null && answers.size() != 0) {
            return answers.size();
        } else {
            return 1;
        }
    }

    /**
     * Keeps nothing from its argument; each row reads its author from its own QuestionAnswer.
     */
    public void setAuthor(TorlaviaAuthor author) {
    }

    /**
     * Must be called before any answer row is drawn, because getView reads question.reward and
     * question.zan for every row.
     */
    public void setQuestion(Question question) {
        this.question = question;
    }

    /**
     * Shows the header layout only at position 0 when there are no answers. Answer rows are
     * inflated fresh each time instead of reusing convertView, and query.recycle points the shared
     * AQuery at the new row, so the query.id lookups that follow search inside that row.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        View contentView = convertView;
        if (position == 0 && (answers == null || answers.size() == 0)) {
            contentView = query.inflate(contentView, R.layout.item_inquiry_detail_header, null);
        } else {
            final QuestionAnswer answer = getItem(position);
            contentView = View.inflate(getContext(), R.layout.item_inquiry_detail, null);
            query.recycle(contentView);

            if (answer != null) {
                // Rebuilds chatlist before anything reads it, so the time shown below is the
                // updated time of the entry that sorts last.
                compareInit(answer);
                if (answer.author != null) {
                    ImageLoaderMsb.getInstance().loadImage(answer.author.icon+"!wh100", query.id(R.id.iv_icon).getImageView(), R.drawable.default_icon);
                    query.id(R.id.tv_name).text(answer.author.nick);
                    query.id(R.id.lst_time).text(Commons.getImShowdate(answer.lastTime));
                    query.id(R.id.iv_icon).clicked(new AdviserAuthorClickListener(this, answer));
                }

                query.id(R.id.txt_ask_question).clicked(new AdviserDetailAskListener(this));
                query.id(R.id.rl_add_ask).clicked(new AdviserDetailHeaderClickListener(this));

                // Appends one child view per chat message to this row's layout_msgs container.
                addChatMessages(answer, (LinearLayout) query.id(R.id.layout_msgs).getView());

                query.id(R.id.txt_reward).text("￥ " + question.reward);
                query.id(R.id.layout_like).clicked(new AdviserDetailAnswerActionListener(this, contentView, answer));
                // A positive zan count switches to the filled red hand icon; otherwise the icon
                // from the layout stays.
                if (question.zan > 0) {
                    query.id(R.id.img_status_icon).getImageView().setImageResource(R.drawable.ic_hand_full_red);
                }
                query.id(R.id.txt_status).text("" + question.zan);
                query.id(R.id.rl_reply_like).clicked(new AdviserDetailReplyLikeListener(this, contentView, answer));
            }
        }
        return contentView;
    }

    /**
     * Walks chatlist in its sorted order and, for each entry, inflates the layout for its class
     * and type, fills it in, and adds it to layout. Every child gets a 10 dp top margin. A message
     * type with no branch adds nothing. The deprecation warning is suppressed because of
     * FILL_PARENT.
     */
    @SuppressWarnings("deprecation")
    private void addChatMessages(QuestionAnswer detail, LinearLayout layout) {
        LinearLayout.LayoutParams params = null;
        if (detail.chatlist != null && detail.chatlist.size() != 0) {
            for (int index = 0; index < detail.chatlist.size(); index++) {
                BaseMessage message = detail.chatlist.get(index);
                if (message instanceof LawyerAnswer) {
                    LawyerAnswer answer = (LawyerAnswer) message;
                    // Type 1 from a lawyer is a plain text bubble at the fixed text bubble width.
                    if (answer.type == 1) {
                        View child = View.inflate(getContext(), R.layout.item_inquiry_detail_annser_text, null);
                        AQuery childQuery = new AQuery(child);
                        if (answer.type == 0) {
                            childQuery.id(R.id._bubble).background(R.drawable.im_bg_tips);
                            childQuery.id(R.id._bubble).textColor(Color.WHITE);
                            childQuery.id(R.id._bubble).textSize(13);
                        }
                        RelativeLayout.LayoutParams bubleParams = (RelativeLayout.LayoutParams) ((LinearLayout) childQuery
                                .id(R.id._bubble_parent).getView())
                                .getLayoutParams();
                        childQuery.id(R.id._bubble).getTextView().setText(answer.content);
                        if (answer.type == 0) {
                            ((RelativeLayout) childQuery.id(R.id._root).getView()).setGravity(Gravity.CENTER);
                        }
                        bubleParams.width = textBubbleWidth;
                        params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
                        params.topMargin = Commons.dip2px(getContext(), 10);
                        layout.addView(child, params);
                    } else if (answer.type == 2) {
                        View child = View.inflate(getContext(), R.layout.item_inquiry_detail_annser_image, null);
                        AQuery childQuery = new AQuery(child);
                        // An image with a zero width or height falls back to 100 dp square. The
                        // fallback is written back into the message, so later renders reuse it.
                        if (answer.image.width == 0 || answer.image.height == 0) {
                            answer.image.width = Commons.dip2px(getContext(), 100);
                            answer.image.height = Commons.dip2px(getContext(), 100);
                        }
                        int imgW = answer.image.width;
                        int imgH = answer.image.height;
                        // Each side is raised to at least 150 px before sizing.
                        if (imgW < 150) {
                            imgW = 150;
                        }
                        if (imgH < 150) {
                            imgH = 150;
                        }
                        ImageUtils.handlerImgFrameLayout(childQuery.id(2131362127).getImageView(), imgW, imgH);
                        ImageView v = (ImageView) childQuery.id(R.id.image_unaccess).getView();
                        childQuery.id(2131362127).getImageView().setOnClickListener(new AdviserDetailNoopClickListener(this));
                        FrameLayout.LayoutParams layoutParams;
                        // Images wider than a third of the screen are shrunk to that width, with
                        // the height scaled by the same factor. Example: screen 1080, image
                        // 600x450 gives width 360 and height 450 * (1080 / 1800) = 270. Smaller
                        // images keep their clamped size.
                        if (imgW > GlobalConstants.screenWidth / 3) {
                            layoutParams = new FrameLayout.LayoutParams(GlobalConstants.screenWidth / 3, (int) (imgH * (GlobalConstants.screenWidth / (float) (imgW * 3))));
                        } else {
                            layoutParams = new FrameLayout.LayoutParams(imgW, imgH);
                        }
                        v.setLayoutParams(layoutParams);
                        ImageLoaderMsb.getInstance().loadImage(answer.image.url+"!w200", childQuery.id(2131362127).getImageView(), R.drawable.default_image);
                        params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
                        params.topMargin = Commons.dip2px(getContext(), 10);
                        childQuery.id(2131362127).clicked(new AdviserDetailLawyerImageClickListener(this, answer));
                        layout.addView(child, params);
                    } else if (answer.type == 3) {
                        View child = View.inflate(getContext(), R.layout.item_inquiry_detail_annser_voice, null);
                        AQuery childQuery = new AQuery(child);

                        LinearLayout bubble = (LinearLayout) childQuery.id(R.id._bubble_parent).getView();

                        RelativeLayout.LayoutParams bubleParams = (RelativeLayout.LayoutParams) bubble.getLayoutParams();
                        // The bubble width comes from the clip length in seconds; see
                        // getAudioWidth.
                        int audioWidth = getAudioWidth(answer.audio.time);
                        bubleParams.width = audioWidth;

                        childQuery.id(R.id.txt_audiotime).getTextView().setText(answer.audio.time + "''");
                        //播放对话声音
                        bubble.setOnClickListener(new AnswerVoicePlayListener(this, answer, child));

                        // Voice rows have a fixed height of 45 dp, not wrap_content.
                        params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, Commons.dip2px(
                                getContext(), 45));
                        params.topMargin = Commons.dip2px(getContext(), 10);
                        // The message id tag lets getViewById find this view again, for
                        // cancelDownload and handlerAudioStop.
                        child.setTag(answer._id);
                        layout.addView(child, params);
                    } else if (answer.type == 0) {
                        // Type 0 renders a welcome card that shows the answer author's name, icon
                        // and a share action.
                        View child = View.inflate(getContext(), R.layout.item_inquiry_detail_welcome, null);
                        AQuery childQuery = new AQuery(child);

                        if (detail.author != null) {
                        childQuery.id(R.id.txt_username).text(detail.author.nick);
                        // Author types 2 to 5 each show their own label. Any other type sets a
                        // label but hides it.
                        if (detail.author.type == 2) {
                            childQuery.id(R.id.txt_userlv).text("律师").visibility(View.VISIBLE);
                        }else if(detail.author.type == 3){
                        	childQuery.id(R.id.txt_userlv).text("司法工作人员").visibility(View.VISIBLE);
                        } else if(detail.author.type == 4){
                            childQuery.id(R.id.txt_userlv).text("法学专家").visibility(View.VISIBLE);
                        } else if(detail.author.type == 5){
                            childQuery.id(R.id.txt_userlv).text("法律达人").visibility(View.VISIBLE);
                        }else {
                            childQuery.id(R.id.txt_userlv).text("法律菜鸟").visibility(View.GONE);
                        }
                        ImageLoaderMsb.getInstance().loadImage(detail.author.icon, childQuery.id(R.id.iv_icon).getImageView(), R.drawable.default_icon);
                        
                        childQuery.id(R.id.iv_icon).clicked(new AdviserAuthorClickListener2(this, detail));
                        }
                        // The share click is bound even when the author is null, but the name,
                        // label and icon are not.
                        childQuery.id(R.id.txt_share).clicked(new AdviserShareClickListener(this, detail));
                        params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
                        params.topMargin = Commons.dip2px(getContext(), 10);
                        layout.addView(child, params);
                    } else if (answer.type == 4) {
                        View child = View.inflate(getContext(), R.layout.item_inquiry_detail_annser_text, null);
                        AQuery childQuery = new AQuery(child);

                        childQuery.id(R.id._bubble).background(R.drawable.im_bg_tips);
                        childQuery.id(R.id._bubble).textColor(Color.WHITE);
                        childQuery.id(R.id._bubble).textSize(13);

                        RelativeLayout.LayoutParams bubleParams = (RelativeLayout.LayoutParams) ((LinearLayout) childQuery
                                .id(R.id._bubble_parent).getView())
                                .getLayoutParams();
                        childQuery.id(R.id._bubble).getTextView().setText(answer.content);
                        ((RelativeLayout) childQuery.id(R.id._root).getView()).setGravity(Gravity.CENTER);
                        bubleParams.width = textBubbleWidth;
                        params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
                        params.topMargin = Commons.dip2px(getContext(), 10);
                        layout.addView(child, params);
                    }
                } else if (message instanceof UserReask) {
                    UserReask reask = (UserReask) message;
                    if (reask.type == 1) {
                        View child = View.inflate(getContext(), R.layout.item_inquiry_detail_ask_text, null);
                        AQuery childQuery = new AQuery(child);
                        LinearLayout bubble = (LinearLayout) childQuery.id(R.id._bubble_parent).getView();
                        childQuery.id(R.id._bubble).getTextView().setText(reask.content);
                        RelativeLayout.LayoutParams bubleParams = (RelativeLayout.LayoutParams) bubble.getLayoutParams();
                        bubleParams.width = textBubbleWidth;

                        params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
                        params.topMargin = Commons.dip2px(getContext(), 10);
                        layout.addView(child, params);
                    } else if (reask.type == 2) {
                        View child = View.inflate(getContext(), R.layout.item_inquiry_detail_ask_image, null);
                        AQuery childQuery = new AQuery(child);
                        if (reask.image.width == 0 || reask.image.height == 0) {
                            reask.image.width = Commons.dip2px(getContext(), 100);
                            reask.image.height = Commons.dip2px(getContext(), 100);
                        }
                        int imgW = reask.image.width;
                        int imgH = reask.image.height;
                        if (imgW < 150) {
                            imgW = 150;
                        }
                        if (imgH < 150) {
                            imgH = 150;
                        }
                        ImageUtils.handlerImgFrameLayout(childQuery.id(2131362127).getImageView(), imgW, imgH);
                        ImageView v = (ImageView) childQuery.id(R.id.image_unaccess).getView();
                        childQuery.id(2131362127).getImageView().setOnClickListener(new AdviserDetailPlaceholderClickListener(this));
                        FrameLayout.LayoutParams layoutParams;
                        // Same one-third-of-screen cap as the lawyer image branch, with the height
                        // scaled proportionally.
                        if (imgW > GlobalConstants.screenWidth / 3) {
                            layoutParams = new FrameLayout.LayoutParams(GlobalConstants.screenWidth / 3, (int) (imgH * (GlobalConstants.screenWidth / (float) (imgW * 3))));
                        } else {
                            layoutParams = new FrameLayout.LayoutParams(imgW, imgH);
                        }
                        v.setLayoutParams(layoutParams);
                        ImageLoaderMsb.getInstance().loadImage(reask.image.url+"!w200", childQuery.id(2131362127).getImageView(), R.drawable.default_image);
                        params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
                        params.topMargin = Commons.dip2px(getContext(), 10);

                        childQuery.id(2131362127).clicked(new AdviserDetailReaskImageClickListener(this, reask));
                        layout.addView(child, params);
                    } else if (reask.type == 3) {
                        View child = View.inflate(getContext(), R.layout.item_inquiry_detail_ask_voice, null);
                        AQuery childQuery = new AQuery(child);
                        LinearLayout bubble = (LinearLayout) childQuery.id(R.id._bubble_parent).getView();
                        RelativeLayout.LayoutParams bubleParams = (RelativeLayout.LayoutParams) bubble.getLayoutParams();
                        int audioWidth = getAudioWidth(reask.audio.time);
                        bubleParams.width = audioWidth;

                        childQuery.id(R.id.txt_audiotime).getTextView().setText(reask.audio.time + "''");
                        //播放对话声音
                        bubble.setOnClickListener(new AdviserDetailVoicePlayListener(this, reask, child));
                        params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, Commons.dip2px(
                                getContext(), 45));
                        params.topMargin = Commons.dip2px(getContext(), 10);
                        // Tagged with the follow-up question's id so that the stop and cancel
                        // paths can find this voice view.
                        child.setTag(reask._id);
                        layout.addView(child, params);
                    }
                }
            }
        }
    }

    /**
     * Rebuilds msg.chatlist in place. It clears the list, appends replies and then asking, sorts
     * with the elements' natural ordering, and stores the updated value of the last element as a
     * string in lastTime. Clearing first means repeated calls give the same result. chatlist must
     * not be null, since it is added to and its size read without a null guard.
     */
    public void compareInit(final QuestionAnswer msg) {
        if (msg.chatlist != null && msg.chatlist.size() > 0) {
            msg.chatlist.clear();
        }
        if (msg.replies != null && msg.replies.size() > 0) {
            msg.chatlist.addAll(msg.replies);
        }
        if (msg.asking != null && msg.asking.size() > 0) {
            msg.chatlist.addAll(msg.asking);
        }
        if (msg.chatlist != null && msg.chatlist.size() > 0) {
            Collections.sort(msg.chatlist);
        }
        if (msg.chatlist.size() > 0) {
            msg.lastTime = "" + msg.chatlist.get(msg.chatlist.size() - 1).updated;
        }
    }

    /**
     * Maps clip seconds to bubble pixels. Exactly 60 gives the max. 50 and up (other than 60)
     * gives max - 8 dp, and each lower band of ten takes off 8 dp more, down to max - 40 dp for
     * 10–19. From 4 to 9 it is min + step * (t - 3). 3 and below give the min. With the figures
     * above (max 558, min 219, step 31, 3 px per dp): 7 s gives 219 + 4 * 31 = 343, and 15 s gives
     * 558 - 120 = 438.
     */
    private int getAudioWidth(int audioTime) {
        int width;
        if (audioTime == 60) {
            width = maxAudioWidth;
        } else if (audioTime >= 50) {
            width = maxAudioWidth - Commons.dip2px(
                    MainApplication.getInstance(), 8);
        } else if (audioTime >= 40) {
            width = maxAudioWidth - Commons.dip2px(
                    MainApplication.getInstance(), 16);
        } else if (audioTime >= 30) {
            width = maxAudioWidth - Commons.dip2px(
                    MainApplication.getInstance(), 24);
        } else if (audioTime >= 20) {
            width = maxAudioWidth - Commons.dip2px(
                    MainApplication.getInstance(), 32);
        } else if (audioTime >= 10) {
            width = maxAudioWidth - Commons.dip2px(
                    MainApplication.getInstance(), 40);
        } else {
            if (audioTime == 3) {
                width = minAudioWidth;
            } else if (audioTime > 3 && audioTime < 10) {
                width = minAudioWidth + audioWidthStep * (audioTime - 3);
            } else {
                width = minAudioWidth;
            }
        }
        return width;
    }

    /**
     * 停止下载取消下载
     */
    private void cancelDownload() {
        if (downloadingId != null && downloadCallbacks.containsKey(downloadingId)) {
            AjaxCallback<File> callback = downloadCallbacks.remove(downloadingId);
            if (callback != null) {
                callback.abort();
            }
            AjaxCallback.setReuseHttpClient(true);
            View child = getViewById(downloadingId);
            if (child != null) {
                ImageView iv_voicestate = (ImageView) child.findViewById(R.id.iv_voicestate);
                iv_voicestate.clearAnimation();
                iv_voicestate.setVisibility(View.GONE);
                TextView txt_audiotime = (TextView) child.findViewById(R.id.txt_audiotime);
                txt_audiotime.setVisibility(View.VISIBLE);
            }
            downloadingId = null;
        }
    }

    /**
     * 停止播放语音
     */
    public void handlerAudioStop(String _id) {
        System.out.println("-------handlerAudioStop()-------");
        View child = getViewById(_id);
        if (child != null) {
            ImageView image_status = (ImageView) child.findViewById(R.id.image_status);
            Drawable drawable = image_status.getBackground();
            if (drawable != null && drawable instanceof AnimationDrawable
                    && ((AnimationDrawable) drawable).isRunning()) {
                ((AnimationDrawable) drawable).stop();
            }
            image_status.setBackgroundResource(R.drawable._voice_from_icon);
        }
        if (_id != null && playingId != null && _id.equals(playingId)) {
            playingId = null;
        }
    }

    /**
     * Searches only the rows the list has on screen. In each row's layout_msgs it looks for a
     * LinearLayout child whose String tag equals tag, and returns the first match. It returns null
     * if that row has scrolled off or no child matches.
     */
    public View getViewById(String tag) {
        for (int index = 0; index <= listView.getChildCount(); index++) {
            View child = listView.getChildAt(index);
            if (child != null) {
                LinearLayout layout_msgs = (LinearLayout) child.findViewById(R.id.layout_msgs);
                if (layout_msgs != null) {
                    for (int idx = 0; idx < layout_msgs.getChildCount(); idx++) {
                        View item = layout_msgs.getChildAt(idx);
                        if (item != null && item instanceof LinearLayout) {
                            if (item.getTag() != null && item.getTag() instanceof String) {
                                if (((String) item.getTag()).equals(tag)) {
                                    return item;
                                }
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * 加载声音
     */
    private void loadLawyerAudio(LawyerAnswer answer) {
        downloadingId = answer._id;
        final String path = Commons.getCacheRecordPath(answer._id);
        AjaxCallback<File> callback = new AdviserDetailLawyerVoiceCallback(this, answer, path);
        callback.url(answer.audio.url).type(File.class).targetFile(new File(path + ".tmp")).expire(-1L);
        query.policy(1).ajax(callback);
        downloadCallbacks.put(answer._id, callback);
    }

    /**
     * 加载声音
     */
    private void loadReaskAudio(UserReask reask) {
        downloadingId = reask._id;
        final String path = Commons.getCacheRecordPath(reask._id);
        AjaxCallback<File> callback = new AdviserDetailReaskVoiceCallback(this, reask, path);
        callback.url(reask.audio.url).type(File.class).targetFile(new File(path + ".tmp")).expire(-1L);
        query.policy(1).ajax(callback);
        downloadCallbacks.put(reask._id, callback);
    }

}
