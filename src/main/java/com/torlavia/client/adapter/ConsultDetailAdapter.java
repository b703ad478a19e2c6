/*
 * Binds a list of QuestionAnswer rows for the consultation detail screen. getView fills each row's
 * author info and the reward and like count taken from the shared Question. compareInit then
 * rebuilds the row's chatlist from replies and asking, and addChatViews turns each message into a
 * bubble chosen by its type. Voice bubbles are tagged with the message _id, so getViewById can
 * find them again among the ListView's visible rows. Listener classes in another package drive
 * audio download and playback through the static bridges, sharing loadingAudioId, playingAudioId
 * and downloadCallbacks.
 */
package com.torlavia.client.adapter;

import android.graphics.Color;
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
import com.torlavia.client.activity.ConsultDetailActivity;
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
import java.util.List;
import java.util.Map;

import unnamed.ConsultDetailAnswerActionListener;
import unnamed.ConsultDetailAskListener;
import unnamed.ConsultDetailAuthorClickListener;
import unnamed.ConsultDetailHeaderClickListener;
import unnamed.ConsultDetailImageClickListener;
import unnamed.ConsultDetailLawyerImageClickListener;
import unnamed.ConsultDetailNoopClickListener2;
import unnamed.ConsultDetailNoopClickListener;
import unnamed.ConsultDetailReplyLikeListener;
import unnamed.ConsultDetailShareClickListener;
import unnamed.ConsultDetailUserClickListener;
import unnamed.ConsultDetailVoiceClickListener;
import unnamed.ConsultDetailVoicePlayListener;
import unnamed.LawyerAnswerVoiceDownloadCallback;
import unnamed.UserReaskVoiceDownloadCallback;

public class ConsultDetailAdapter extends ArrayAdapter<QuestionAnswer> {
	private AQuery query;
	private Question question;

	private ArrayList<QuestionAnswer> answers;
	/**
	 * Width given to every text bubble: five sixths of the screen, e.g. 900 px on a 1080 px
	 * screen.
	 */
	private int bubbleWidth = GlobalConstants.screenWidth*5/6;
	/**
	 * Longest voice bubble: three fifths of the screen minus Commons.dip2px(30); with 1080 px and
	 * dip2px(30) = 90 this is 648 - 90 = 558.
	 */
	private int maxAudioWidth = GlobalConstants.screenWidth*3/5 - Commons.dip2px(MainApplication.getInstance(), 30);
	/**
	 * Shortest voice bubble: half of what remains after taking dip2px(40) off the maximum; with
	 * 558 and dip2px(40) = 120 it is (558 - 120) / 2 = 219.
	 */
	private int minAudioWidth = (maxAudioWidth - Commons.dip2px(MainApplication.getInstance(), 40))/2;
	/**
	 * Per-second growth for clips of 4 to 9 seconds, using integer division: 219 / 7 = 31.
	 */
	private int audioWidthStep = minAudioWidth/7;

	/**
	 * _id of the message whose audio is being downloaded; the download methods set it and
	 * cancelAudioLoading clears it.
	 */
	private String loadingAudioId;
	/**
	 * Download callbacks keyed by message _id, so cancelAudioLoading can look up and abort the one
	 * in progress.
	 */
	private Map<String, AjaxCallback<File>> downloadCallbacks;
	/**
	 * _id of the message whose audio is playing; handlerAudioStop clears it only when the stopped
	 * id matches.
	 */
	private String playingAudioId;
	private ConsultDetailActivity activity;
	/**
	 * Only getViewById reads this, scanning its attached children for tagged voice bubbles.
	 */
	private final ListView listView;

	/**
	 * Resource 0 goes to ArrayAdapter because getView inflates its own layouts; the answers list
	 * is shared with the superclass, so changes made through either are seen by both.
	 */
	public ConsultDetailAdapter(ConsultDetailActivity context,ListView listview,
			ArrayList<QuestionAnswer> answers) {
		super(context, 0, answers);
		activity  = context;
		query = new AQuery(context);
		this.answers = answers;
		listView = listview;
		downloadCallbacks = new HashMap<String, AjaxCallback<File>>();
	}

	@Override
	public int getCount() {
		// A null list counts as empty instead of throwing.
		if(answers == null || answers.size()==0){
			return 0;
		}
		return answers.size();
	}


	public void setAuthor(TorlaviaAuthor torlaviaAuthor) {
	}
	
	/**
	 * Must be called before rows are drawn, because getView reads question.reward and question.zan
	 * for every answer row.
	 */
	public void setQuestion(Question que){
		this.question = que;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(position == 0 && (answers == null || answers.size() == 0)){
			convertView = query.inflate(convertView, R.layout.consult_detail_head, null);
		}else{
			QuestionAnswer qa = getItem(position);
			convertView = View.inflate(getContext(), R.layout.answer_list_item, null);
			// Points the shared AQuery at the new row, so the query.id lookups below find this
			// row's children and not the previous row's.
			query.recycle(convertView);
			if(qa != null){
				compareInit(qa);

				if(qa.author != null){
					ImageLoaderMsb.getInstance().loadImage(qa.author.icon+"!wh100", query.id(R.id.author_icon).getImageView(), R.drawable.default_icon);
					query.id(R.id.author_name).text(qa.author.nick);
					query.id(R.id.lastTime).text(Commons.getImShowdate(qa.lastTime));
					query.id(R.id.author_icon).clicked(new ConsultDetailUserClickListener(this, qa));
				}
				query.id(R.id.ask).clicked(new ConsultDetailAskListener(this));
				query.id(R.id.header).clicked(new ConsultDetailHeaderClickListener(this));
				addChatViews(qa, (LinearLayout) query.id(R.id.layout_chat_list).getView());
				// Reward and like count come from the single Question, so every answer row shows
				// the same values.
				query.id(R.id.author_reward).text("￥ "+question.reward);
				query.id(R.id.preview).clicked(new ConsultDetailAnswerActionListener(this,
						convertView, qa));
				// Because the row is freshly inflated, leaving zan at 0 keeps the layout's default
				// thumb image.
				if(question.zan>0){ //判断 是否赞过
					query.id(R.id.topic_zan_img).getImageView().setImageResource(R.drawable.yxh_ic_thumb_up_hover);;
				}
				query.id(R.id.topic_zan).text(question.zan+"");
				query.id(R.id.reply_like_layout).clicked(new ConsultDetailReplyLikeListener(this, convertView, qa));
			}
		}
		return convertView;
	}
	/**
	 * Appends one child view per chatlist message, in list order, each with a 10 dp top margin.
	 * LawyerAnswer handles types 0 to 4 and UserReask handles types 1 to 3; any other type or
	 * class adds nothing. Voice bubbles are tagged with the message _id for getViewById.
	 */
	private void addChatViews(QuestionAnswer qa, LinearLayout layout){
		if(qa.chatlist == null || qa.chatlist.size() == 0){
			return;
		}
		for(int i=0; i<qa.chatlist.size(); i++){
			BaseMessage bm = qa.chatlist.get(i);
			if(bm instanceof LawyerAnswer) {//如果为律师
				LawyerAnswer lawyerAnswer = (LawyerAnswer)bm;
				// Type 1 is a plain text bubble stretched to bubbleWidth.
				if(lawyerAnswer.type == 1){
					View chatView = View.inflate(getContext(), R.layout.ask_lawyer_item, null);
					AQuery aq = new AQuery(chatView);
					if(lawyerAnswer.type==0){
						aq.id(R.id.txi).background(R.drawable.torlavia); //设置xiniu气泡
						aq.id(R.id.txi).textColor(Color.WHITE);
						aq.id(R.id.txi).textSize(13);
					}
					RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ((LinearLayout) aq.id(R.id.linearLayout1).getView()).getLayoutParams();
					aq.id(R.id.txi).getTextView().setText(lawyerAnswer.content);
					if(lawyerAnswer.type == 0){ //系统回复 居中
						((RelativeLayout) aq.id(R.id.relative).getView()).setGravity(Gravity.CENTER);
					}
					layoutParams.width = bubbleWidth;
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					lp.topMargin = Commons.dip2px(getContext(), 10);
					layout.addView(chatView, lp);
				}else if(lawyerAnswer.type == 2){
					View chatView = View.inflate(getContext(), R.layout.ask_lawyer_image, null);
					AQuery aq = new AQuery(chatView);
					// A missing width or height becomes a 100 dp square, written back into the
					// message, so later redraws skip this branch.
					if(lawyerAnswer.image.width==0 || lawyerAnswer.image.height==0){
						lawyerAnswer.image.width = Commons.dip2px(getContext(), 100);
						lawyerAnswer.image.height = Commons.dip2px(getContext(), 100);;
					}
					int width = lawyerAnswer.image.width;
					int height = lawyerAnswer.image.height;
					// Each side is raised to at least 150 px before the frame is sized.
					if(width < 150){
						width = 150;
					}
					if(height < 150){
						height = 150;
					}
					ImageUtils.handlerImgFrameLayout(aq.id(R.id.imageview).getImageView(), width, height);
					ImageView netImageView = (ImageView) aq.id(R.id.netImageView).getView();
					aq.id(R.id.imageview).getImageView().setOnClickListener(new ConsultDetailNoopClickListener2(this));
					float newWidth = width, newHeight = height;
					// Wider images are capped at a third of the screen, keeping the aspect ratio.
					// On a 1080 px screen, 600x400 becomes 360 wide and 400 * (1080 / 1800) = 240
					// high.
					if(width>GlobalConstants.screenWidth/3){
						newWidth = GlobalConstants.screenWidth/3;
						newHeight = height * (GlobalConstants.screenWidth / (width * 3.0f));
					}
					netImageView.setLayoutParams(new FrameLayout.LayoutParams((int)newWidth, (int)newHeight));
					ImageLoaderMsb.getInstance().loadImage(lawyerAnswer.image.url+"!w200", aq.id(R.id.imageview).getImageView(), R.drawable.pb_default_image);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					lp.topMargin = Commons.dip2px(getContext(), 10);
					aq.id(R.id.imageview).clicked(new ConsultDetailLawyerImageClickListener(this, lawyerAnswer));
					layout.addView(chatView, lp);
				}else if(lawyerAnswer.type == 3){
					View chatView = View.inflate(getContext(), R.layout.ask_lawyer_voice, null);
					AQuery aq = new AQuery(chatView);
					LinearLayout linearLayout = (LinearLayout) aq.id(R.id.linearLayout1).getView();
					RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) linearLayout.getLayoutParams();
					int audioWidth = getAudioWidth(lawyerAnswer.audio.time);
					layoutParams.width = audioWidth;
					aq.id(R.id.voice_time).getTextView().setText(lawyerAnswer.audio.time+"''");
					linearLayout.setOnClickListener(new ConsultDetailVoicePlayListener(this, lawyerAnswer, chatView));
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Commons.dip2px(getContext(), 45));
					lp.topMargin = Commons.dip2px(getContext(), 10);
					chatView.setTag(lawyerAnswer._id);
					layout.addView(chatView, lp);
				}else if(lawyerAnswer.type == 0){
					View chatView = View.inflate(getContext(), R.layout.ask_system_hear, null);
					AQuery aq = new AQuery(chatView);
					if(qa.author != null){
					aq.id(R.id.system_author_name).text(qa.author.nick);
					if(qa.author.type==2){
						aq.id(R.id.user_identity_textview).text("律师").visibility(View.VISIBLE);
					}else if(qa.author.type==3){
						aq.id(R.id.user_identity_textview).text("司法工作人员").visibility(View.VISIBLE);
					}else if(qa.author.type==4){
						aq.id(R.id.user_identity_textview).text("法学专家").visibility(View.VISIBLE);
					}else if(qa.author.type==5){
						aq.id(R.id.user_identity_textview).text("法律达人").visibility(View.VISIBLE);
					}else{
						aq.id(R.id.user_identity_textview).text("法律菜鸟").visibility(View.GONE);
					}
					ImageLoaderMsb.getInstance().loadImage(qa.author.icon, aq.id(R.id.author_icon).getImageView(), R.drawable.default_icon);
					aq.id(R.id.author_icon).clicked(new ConsultDetailAuthorClickListener(this, qa));
					}
					aq.id(R.id.btn_share).clicked(new ConsultDetailShareClickListener(this, qa));
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					lp.topMargin = Commons.dip2px(getContext(), 10);
					layout.addView(chatView, lp);
				}else if(lawyerAnswer.type == 4){
					View chatView = View.inflate(getContext(), R.layout.ask_lawyer_item, null);
					AQuery aq = new AQuery(chatView);
					aq.id(R.id.txi).background(R.drawable.torlavia); //设置xiniu气泡
					aq.id(R.id.txi).textColor(Color.WHITE);
					aq.id(R.id.txi).textSize(13);
					RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ((LinearLayout) aq.id(R.id.linearLayout1).getView()).getLayoutParams();
					aq.id(R.id.txi).getTextView().setText(lawyerAnswer.content);
					((RelativeLayout) aq.id(R.id.relative).getView()).setGravity(Gravity.CENTER); //居中显示
					layoutParams.width = bubbleWidth;
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					lp.topMargin = Commons.dip2px(getContext(), 10);
					layout.addView(chatView, lp);
				}
			}else if(bm instanceof UserReask) {
				UserReask userReask = (UserReask)bm;
				// Type 1 re-ask: a text bubble in the ask_reask_item layout, with the same
				// bubbleWidth as lawyer text.
				if(userReask.type == 1){
					View chatView = View.inflate(getContext(), R.layout.ask_reask_item, null);
					AQuery aq = new AQuery(chatView);
					LinearLayout linearLayout = (LinearLayout) aq.id(R.id.linearLayout1).getView();
					aq.id(R.id.txi).getTextView().setText(userReask.content);
					RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) linearLayout.getLayoutParams();
					layoutParams.width = bubbleWidth;
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					lp.topMargin = Commons.dip2px(getContext(), 10);
					layout.addView(chatView, lp);
				} else if(userReask.type == 2){
					View chatView = View.inflate(getContext(), R.layout.ask_reask_image, null);
					AQuery aq = new AQuery(chatView);
					// Same sizing as the lawyer image branch: zero sides become 100 dp, each side
					// is at least 150 px, and the width is capped at a third of the screen.
					if(userReask.image.width==0 || userReask.image.height==0){
						userReask.image.width = Commons.dip2px(getContext(), 100);
						userReask.image.height = Commons.dip2px(getContext(), 100);;
					}
					int width = userReask.image.width;
					int height = userReask.image.height;
					if(width < 150){
						width = 150;
					}
					if(height < 150){
						height = 150;
					}
					ImageUtils.handlerImgFrameLayout(aq.id(R.id.imageview).getImageView(), width, height);
					ImageView netImageView = (ImageView) aq.id(R.id.netImageView).getView();
					aq.id(R.id.imageview).getImageView().setOnClickListener(new ConsultDetailNoopClickListener(this));
					float newWidth = width, newHeight = height;
					if(width>GlobalConstants.screenWidth/3){
						newWidth = GlobalConstants.screenWidth/3;
						newHeight = height * (GlobalConstants.screenWidth / (width * 3.0f));
					}
					netImageView.setLayoutParams(new FrameLayout.LayoutParams((int)newWidth, (int)newHeight));
					ImageLoaderMsb.getInstance().loadImage(userReask.image.url+"!w200", aq.id(R.id.imageview).getImageView(), R.drawable.pb_default_image);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					lp.topMargin = Commons.dip2px(getContext(), 10);
					aq.id(R.id.imageview).clicked(new ConsultDetailImageClickListener(this, userReask));
					layout.addView(chatView, lp);
				}else if(userReask.type == 3){
					// Type 3 re-ask is a voice bubble wired to ConsultDetailVoiceClickListener
					// instead of the lawyer play listener.
					View chatView = View.inflate(getContext(), R.layout.ask_reask_voice, null);
					AQuery aq = new AQuery(chatView);
					LinearLayout linearLayout = (LinearLayout) aq.id(R.id.linearLayout1).getView();
					RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) linearLayout.getLayoutParams();
					int audioWidth = getAudioWidth(userReask.audio.time);
					layoutParams.width = audioWidth;
					aq.id(R.id.voice_time).getTextView().setText(userReask.audio.time+"''");
					linearLayout.setOnClickListener(new ConsultDetailVoiceClickListener(this, userReask, chatView));
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Commons.dip2px(getContext(), 45));
					lp.topMargin = Commons.dip2px(getContext(), 10);
					chatView.setTag(userReask._id);
					layout.addView(chatView, lp);

				}
			}
		}
	}

	/**
	 * Clears qa.chatlist, appends all replies and then all asking entries, and sorts them by
	 * BaseMessage's natural ordering. It then stores the last element's updated value as lastTime.
	 * Clearing first means repeated getView calls do not pile up duplicates. qa.chatlist must not
	 * be null: the size check below and addAll both dereference it.
	 */
	public void compareInit(QuestionAnswer qa) {
		List<BaseMessage> chatlist = qa.chatlist;
		if(chatlist != null && chatlist.size()>0){
			chatlist.clear();
		}
		if(qa.replies != null && qa.replies.size()>0){
			chatlist.addAll(qa.replies);
		}
		if(qa.asking != null && qa.asking.size()>0){
			chatlist.addAll(qa.asking);
		}

		if(chatlist != null && chatlist.size()>0){
			Collections.sort(chatlist);
		}
		if(qa.chatlist.size()>0){
			qa.lastTime=""+qa.chatlist.get(qa.chatlist.size() - 1).updated;
		}

	}

	/**
	 * Maps clip length in seconds to bubble width. 60 gives the maximum; 50 to 59 and anything
	 * above 60 give max minus dip2px(8); each lower band of ten down to 10 to 19 takes off 8 dp
	 * more, ending at max minus 40 dp. 4 to 9 grow from the minimum by one step per second past 3,
	 * e.g. 6 s gives 219 + 31 * 3 = 312. 3 seconds or less gives the minimum.
	 */
	private int getAudioWidth(int seconds){
		int rtWidth;
		if(seconds == 60){
			rtWidth = maxAudioWidth;
		}else if(seconds>=50){
			rtWidth = maxAudioWidth - Commons.dip2px(MainApplication.getInstance(), 8);
		}else if(seconds>=40){
			rtWidth = maxAudioWidth - Commons.dip2px(MainApplication.getInstance(), 16);
		}else if(seconds>=30){
			rtWidth = maxAudioWidth - Commons.dip2px(MainApplication.getInstance(), 24);
		}else if(seconds>=20){
			rtWidth = maxAudioWidth - Commons.dip2px(MainApplication.getInstance(), 32);
		}else if(seconds>=10){
			rtWidth = maxAudioWidth - Commons.dip2px(MainApplication.getInstance(), 40);
		}else if(seconds == 3){
			rtWidth = minAudioWidth;
		}else if(seconds > 3 && seconds < 10){
			rtWidth = minAudioWidth + audioWidthStep*(seconds - 3);
		}else{
			rtWidth = minAudioWidth;
		}
		return rtWidth;
	}

	/**
	 * Acts only when loadingAudioId has an entry in downloadCallbacks; otherwise loadingAudioId is
	 * left unchanged. It removes and aborts the callback, restores the visible bubble's duration
	 * text in place of the loading icon, and clears loadingAudioId.
	 */
	private void cancelAudioLoading(){
		if(loadingAudioId != null && downloadCallbacks.containsKey(loadingAudioId)){
			AjaxCallback<File> callback = downloadCallbacks.remove(loadingAudioId);
			if(callback != null){
				callback.abort();
			}
			AjaxCallback.setReuseHttpClient(true);
			View convertView = getViewById(loadingAudioId);
			if(convertView != null){
				ImageView loadingView = (ImageView) convertView.findViewById(R.id.playIcon);
				loadingView.clearAnimation();
				loadingView.setVisibility(View.GONE);
				((TextView) convertView.findViewById(R.id.voice_time)).setVisibility(View.VISIBLE);
			}
			loadingAudioId = null;
		}
	}

	/**
	 * Stops a running frame animation on the bubble's play icon and resets it to the shouhu_4
	 * image. If the bubble is scrolled out of view, only the id bookkeeping is done.
	 */
	public void handlerAudioStop(String newPlayingAudioId){
		System.out.println("-------handlerAudioStop()-------");
		View convertView = getViewById(newPlayingAudioId);
		if(convertView != null){
			ImageView iconView = (ImageView) convertView.findViewById(R.id.imgply);
			Drawable background = iconView.getBackground();
			if(background != null && background instanceof AnimationDrawable && ((AnimationDrawable)background).isRunning()){
				((AnimationDrawable)background).stop();
			}
			iconView.setBackgroundResource(R.drawable.shouhu_4);
		}
		// playingAudioId is cleared only when the given id equals it, so stopping some other clip
		// leaves the current one marked as playing.
		if(newPlayingAudioId != null && playingAudioId != null && newPlayingAudioId.equals(playingAudioId)){
			playingAudioId = null;
		}
	}

	/**
	 * Searches only the rows the ListView currently has attached, looking inside each row's
	 * layout_chat_list for a LinearLayout whose String tag equals answerId. Returns the first
	 * match, or null when the bubble is not on screen. Only voice bubbles carry a tag, so no other
	 * message type can match.
	 */
	public View getViewById(String answerId){
		View targetView = null;
		for(int index=0; index<=listView.getChildCount(); index++){
			View convertView = listView.getChildAt(index);
			if(convertView !=  null){
				LinearLayout layout = (LinearLayout) convertView.findViewById(R.id.layout_chat_list);
				if(layout != null){
					for(int i=0; i<layout.getChildCount(); i++){
						View child = layout.getChildAt(i);
						if(child !=null && child instanceof LinearLayout && child.getTag() != null && child.getTag() instanceof String && ((String) child.getTag()).equals(answerId)){
							targetView = child;
							break;
						}
					}
				}
			}
			if(targetView != null){
				break;
			}
		}
		return targetView;
	}

	/**
	 * Marks the lawyer answer as loading and downloads its audio into the cache path plus ".tmp".
	 * The callback is given the final cache path. The callback is stored under the message _id so
	 * cancelAudioLoading can abort it.
	 */
	private void downloadLawyerAudio(LawyerAnswer lawyerAnswer){
		loadingAudioId = lawyerAnswer._id;
		String cacheRecodePath = Commons.getCacheRecordPath(lawyerAnswer._id);
		AjaxCallback<File> cb = new LawyerAnswerVoiceDownloadCallback(this, lawyerAnswer, cacheRecodePath);
		cb.url(lawyerAnswer.audio.url).type(File.class).targetFile(new File(cacheRecodePath + ".tmp")).expire(-1);
		query.policy(1).ajax(cb);
		downloadCallbacks.put(lawyerAnswer._id, cb);
	}

	/**
	 * Same download flow as downloadLawyerAudio, for a user re-ask, with its own callback class.
	 */
	private void downloadReaskAudio(UserReask userReask){
		loadingAudioId = userReask._id;
		String cacheRecodePath = Commons.getCacheRecordPath(userReask._id);
		AjaxCallback<File> cb = new UserReaskVoiceDownloadCallback(this, userReask, cacheRecodePath);
		cb.url(userReask.audio.url).type(File.class).targetFile(new File(cacheRecodePath + ".tmp")).expire(-1);
		query.policy(1).ajax(cb);
		downloadCallbacks.put(userReask._id, cb);
	}

	/** Static bridges for the listeners and callbacks in unnamed/. */
	public static ConsultDetailActivity getActivity(ConsultDetailAdapter a) { return a.activity; }
	public static Map<String, AjaxCallback<File>> getDownloadCallbacks(ConsultDetailAdapter a) { return a.downloadCallbacks; }
	public static String getLoadingAudioId(ConsultDetailAdapter a) { return a.loadingAudioId; }
	/**
	 * These setters change the loading and playing ids directly, without the view reset that
	 * cancelAudioLoading and handlerAudioStop perform.
	 */
	public static void setLoadingAudioId(ConsultDetailAdapter a, String id) { a.loadingAudioId = id; }
	public static String getPlayingAudioId(ConsultDetailAdapter a) { return a.playingAudioId; }
	public static void setPlayingAudioId(ConsultDetailAdapter a, String id) { a.playingAudioId = id; }
	public static void accessCancelAudioLoading(ConsultDetailAdapter a) { a.cancelAudioLoading(); }
	public static void accessDownloadLawyerAudio(ConsultDetailAdapter a, LawyerAnswer answer) { a.downloadLawyerAudio(answer); }
	public static void accessDownloadReaskAudio(ConsultDetailAdapter a, UserReask reask) { a.downloadReaskAudio(reask); }
}
