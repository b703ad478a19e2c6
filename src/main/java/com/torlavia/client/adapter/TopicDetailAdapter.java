/*
 * Shows the replies to a topic in a ListView; when the reply list is null or empty, a single
 * placeholder row is shown instead. A reply row shows its author, time, counters and either text
 * or an audio bar. Who may play the audio depends on whether the current user wrote the topic or
 * the reply, or on reply.listen being above zero; anyone else gets a pay listener. startDownload
 * records loadingId and stores its TopicDetailVoiceCallback in callbacks under the reply id.
 * cancelLoading aborts that download and restores the row, and handlerAudioStop stops the playing
 * animation. The listener classes read and set this state through the static accessors.
 */
package com.torlavia.client.adapter;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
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
import com.torlavia.client.activity.TopicDetailActivity;
import com.torlavia.client.bean.TopicReply;
import com.torlavia.client.bean.TopicResult;
import com.torlavia.client.bean.TorlaviaReply;
import com.torlavia.client.bean.TorlaviaTopic;
import com.torlavia.client.utils.Commons;
import com.torlavia.imageutils.ImageLoaderMsb;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.TopicDetailVoiceCallback;
import unnamed.TopicReplyAuthorClickListener;
import unnamed.TopicReplyEditClickListener;
import unnamed.TopicReplyPayClickListener;
import unnamed.TopicReplyQianClickListener;
import unnamed.TopicReplyVoiceClickListener;
import unnamed.TopicReplyZanClickListener;
import unnamed.NoOpClickListener2;

public class TopicDetailAdapter extends ArrayAdapter<TopicReply> {
	private AQuery query;
	private TopicDetailActivity activity;
	private ArrayList<TopicReply> replies;
	private final ListView listView;
	private Map<String, AjaxCallback<File>> callbacks;
	private String currentAudioId;
	private String loadingId;
	private TorlaviaTopic topic;
	private TopicResult topicResult;
	/**
	 * This is computed at construction, so GlobalConstants.screenWidth and the application
	 * instance must already be set. For example, with screenWidth 1080 and 30dp equal to 90px, the
	 * result is 720 - 90 = 630.
	 */
	private int screenAudioWidth = (GlobalConstants.screenWidth * 2 / 3) - Commons.dip2px(MainApplication.getInstance(), 30);
	/**
	 * Continuing the example, with 40dp equal to 120px: (630 - 120) / 2 = 255.
	 */
	private int audioBarUnit = (screenAudioWidth - Commons.dip2px(MainApplication.getInstance(), 40)) / 2;

	/**
	 * Integer division: 255 / 7 = 36.
	 */
	private int audioBarStep = audioBarUnit / 7;

	public TopicDetailAdapter(TopicDetailActivity ac, ArrayList<TopicReply> reply, ListView lv) {
		super(ac, 0, reply);
		this.activity = ac;
		query = new AQuery(ac);
		this.replies = reply;

		this.listView = lv;
		callbacks = new HashMap<String, AjaxCallback<File>>();
	}

	@Override
	public int getCount() {
		// Reporting 1 for an empty list makes the ListView ask getView for the placeholder row at
		// position 0.
		if (replies == null || replies.size() == 0) {
			return 1;
		} else {
			return replies.size();
		}
	}

	public void setTopic(TopicResult t) {
		this.topic = t.topic;
		this.topicResult = t;
	}

	public void setTopic(TorlaviaTopic t) {
		this.topic = t;
	}

	@Override
	public View getView(int position, View row, ViewGroup parent) {

		if (position == 0 && (replies == null || replies.size() == 0)) {
			View itemView = query.inflate(row, R.layout.no_topic_reply, null);
			return itemView;
		} else {

			TopicReply info = this.getItem(position);
			// Passing null instead of the recycled row means audio views added to audioplace never
			// pile up on a reused row.
			row = query.inflate(null, R.layout.list_item_new_topicdetail, null);
			query.recycle(row);

			if (info != null) {
				if (info.author != null) {
					query.id(R.id.title).text(info.author.nick);
				}

				// The title is coloured when the current user wrote this reply. The colour is
				// reset in the other branch because rows are rebuilt on every call.
				if (!TextUtils.isEmpty(GlobalConstants.userid) && info.author != null && info.author._id.equals(GlobalConstants.userid)) {
					query.id(R.id.title).textColor(getContext().getResources().getColor(R.color.topic_lv_published));
				} else {
					query.id(R.id.title).textColor(Color.BLACK);
				}

				if (info.author != null && !TextUtils.isEmpty(info.author.city)) {
					query.id(R.id.city).text(info.author.city);
					query.id(R.id.city).visible();
				} else {
					query.id(R.id.city).gone();
				}

				// Types 2 to 5 each show their own fixed label. Any other type sets a label but
				// keeps it hidden.
				if (info.author == null) {
					query.id(R.id.userType).visibility(View.GONE);
				} else if (info.author.type == 2) {
					query.id(R.id.userType).text("律师").visibility(View.VISIBLE);
				} else if (info.author.type == 3) {
					query.id(R.id.userType).text("司法工作人员").visibility(View.VISIBLE);
				} else if (info.author.type == 4) {
					query.id(R.id.userType).text("法学专家").visibility(View.VISIBLE);
				} else if (info.author.type == 5) {
					query.id(R.id.userType).text("法律达人").visibility(View.VISIBLE);
				} else {
					query.id(R.id.userType).text("法律菜鸟").visibility(View.GONE);
				}

				// 判空处理等级
				if (info.author != null && !TextUtils.isEmpty(info.author.title)) {

					query.id(R.id.userTitle).text(info.author.title);
					query.id(R.id.userTitle).visibility(View.VISIBLE);
				} else {
					query.id(R.id.userTitle).visibility(View.GONE);
				}

				if (info.author != null && info.author.office != null) {
					query.id(R.id.fromfirm).text(info.author.office);
				} else {
					query.id(R.id.fromfirm).text("");
				}

				String showdate = null;
				// Concatenating with "" never gives an empty string, so showdate is always
				// computed from the string form of updated.
				if (!TextUtils.isEmpty("" + info.reply.updated)) {
					showdate = Commons.getShowdate("" + info.reply.updated);
				}
				query.id(R.id.time).text(showdate == null ? "" : showdate);

				// Text content takes precedence over audio. When a reply has neither, the content
				// view keeps its inflated state.
				if (!TextUtils.isEmpty(info.reply.content)) {
					query.id(R.id.content).text(info.reply.content);
				} else if (info.reply.audio != null) {
					query.id(R.id.content).visibility(View.GONE);

					View inflater;
					// This block requires setTopic to have been called and info.author to be
					// non-null. The topic author gets the right-hand layout, the reply author or a
					// reply with listen > 0 gets the left-hand one, and everyone else gets the
					// locked layout.
					if (topic.author._id.equals(GlobalConstants.userid) || info.author._id.equals(GlobalConstants.userid) || info.reply.listen > 0) {
						if (topic.author._id.equals(GlobalConstants.userid)) {
							inflater = View.inflate(getContext(), R.layout.audio_right_as_topicauthor, null);
						} else {
							inflater = View.inflate(getContext(), R.layout.audio_left, null);
						}
					} else {
						inflater = View.inflate(getContext(), R.layout.audio_no_right, null);
					}
					AQuery geneQuery = new AQuery(inflater);

					LinearLayout layout = (LinearLayout) geneQuery.id(R.id.leftArea).getView();
					RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) layout.getLayoutParams();
					// getAudioBarWidth returns screenAudioWidth, so in this code the bar width
					// does not depend on the clip length.
					lp.width = getAudioBarWidth(info.reply.audio.time);
					// The duration is shown followed by two apostrophes.
					geneQuery.id(R.id.audioTime).getTextView().setText(info.reply.audio.time + "''");

					// The same three conditions as above decide whether a click plays the clip or
					// goes to the pay listener, so the layout shown always matches the click
					// behaviour.
					if (topic.author._id.equals(GlobalConstants.userid) || info.author._id.equals(GlobalConstants.userid) || info.reply.listen > 0) {
						View.OnClickListener emtionListener = new TopicReplyVoiceClickListener(this, info, inflater, row);
						layout.setOnClickListener(emtionListener);
					} else {
						View.OnClickListener l = new TopicReplyPayClickListener(this, info);
						layout.setOnClickListener(l);
					}

					// The audio view is 70dp tall with a 10dp top margin, converted to pixels for
					// this context.
					LinearLayout.LayoutParams layoutp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Commons.dip2px(getContext(), 70));
					layoutp.topMargin = Commons.dip2px(getContext(), 10);
					// The reply id is stored as the view's tag so the audio view can be tied back
					// to its reply.
					inflater.setTag(info.reply._id);
					ViewGroup au = (ViewGroup) query.id(R.id.audioplace).getView();
					au.addView(inflater, layoutp);
				}
				// head icon
				if (info.author != null && !TextUtils.isEmpty(info.author.icon)) {
					ImageLoaderMsb.getInstance().loadImage(info.author.icon + "!wh100", query.id(R.id.icon).getImageView(),
							R.drawable.xn_common_default_avatar);
				} else {
					query.id(R.id.icon).image(R.drawable.xn_common_default_avatar);
				}

				if (info.author != null) {
					query.id(R.id.icon).clicked(new TopicReplyAuthorClickListener(this, info));
				}

				// Since each row is freshly inflated, only the positive case needs to swap the
				// icon; a zero count just clears the number.
				if (info.reply.zan > 0) {
					query.id(R.id.zanIcon).getImageView().setImageResource(R.drawable.xn_topicdetail_zan_icon_selected);
					query.id(R.id.zanInc).text(info.reply.zan + "");
				} else {
					query.id(R.id.zanInc).text("");
				}
				// The zan and qian listeners receive the position and the row view.
				query.id(R.id.iZan).clicked(new TopicReplyZanClickListener(this, position, row));

				if (info.reply.reward > 0) {
					query.id(R.id.qianIcon).getImageView().setImageResource(R.drawable.qian_selected);
					query.id(R.id.qianInc).text(info.reply.reward + "");
				} else {
					query.id(R.id.qianInc).text("");
				}
				query.id(R.id.iqian).clicked(new TopicReplyQianClickListener(this, position, row));

				if (info.reply.listencount > 0) {
					query.id(R.id.reviewIcon).getImageView().setImageResource(R.drawable.xn_topicreviews_review_icon_selected);
					query.id(R.id.replyInc).text(info.reply.listencount + "");
				} else {
					query.id(R.id.replyInc).text("");
				}
				query.id(R.id.ireply).clicked(new NoOpClickListener2(this));

				// A tap anywhere else on the row goes to the edit listener for this position.
				setItemClickListener(row, position);
			}

			return row;
		}
	}

	private void setItemClickListener(View row, int position) {
		row.setOnClickListener(new TopicReplyEditClickListener(this, position));
	}

	private int getAudioBarWidth(int time) {
		return screenAudioWidth;
	}

	private void cancelLoading() {
		// This does nothing unless the current loadingId has a registered callback, so calling it
		// twice, or with nothing loading, is harmless.
		if (loadingId != null && callbacks.containsKey(loadingId)) {
			AjaxCallback<File> cb = callbacks.remove(loadingId);
			if (cb != null) {
				cb.abort();
			}
			// After the abort, AQuery is told again to reuse its HTTP client.
			AjaxCallback.setReuseHttpClient(true);

			// The loading indicator is reset only if the row is still on screen; loadingId is
			// cleared either way.
			View tmpView = getViewById(loadingId);
			if (tmpView != null) {
				ImageView pb = (ImageView) tmpView.findViewById(R.id.audioLoading);
				pb.clearAnimation();
				pb.setVisibility(View.GONE);
				((TextView) tmpView.findViewById(R.id.audioTime)).setVisibility(View.VISIBLE);
			}

			this.loadingId = null;
		}
	}

	public void handlerAudioStop(String replyId) {
		System.out.println("-------handlerAudioStop()-------");
		View v = getViewById(replyId);
		if (v != null) {
			ImageView emotion = (ImageView) v.findViewById(R.id.voiceState);
			Drawable d = emotion.getBackground();
			// The voiceState background is stopped only if it is a running frame animation, and it
			// is then reset to the static audio_3 drawable.
			if (d != null && (d instanceof AnimationDrawable)) {
				AnimationDrawable mAnimationDrawable = (AnimationDrawable) d;
				if (mAnimationDrawable.isRunning()) {
					mAnimationDrawable.stop();
				}
			}
			emotion.setBackgroundResource(R.drawable.audio_3);
		}

		// currentAudioId is cleared only when it matches the stopped reply, so stopping an older
		// clip does not clear the id of a newer one.
		if (replyId != null && currentAudioId != null && replyId.equals(currentAudioId)) {
			currentAudioId = null;
		}
	}

	public View getViewById(String replyId) {
		// Only rows currently attached to the ListView are scanned, so a reply scrolled off screen
		// yields null. Null children are skipped.
		for (int i = 0; i <= listView.getChildCount(); i++) {
			View v = listView.getChildAt(i);
			if (v != null) {
				LinearLayout ll = (LinearLayout) v.findViewById(2131362117);
				if (ll != null) {
					// The tag found here must be a String; a view without a tag would fail at the
					// equals call below.
					String replyId2 = (String) ll.getTag();
					if (replyId2.equals(replyId)) {
						return ll;
					}
				}
			}
		}
		return null;
	}

	private void startDownload(TorlaviaReply reply) {
		// loadingId is set before the request starts so that cancelLoading can find this download.
		this.loadingId = reply._id;
		String filepath = Commons.getCacheRecordPath(reply._id);

		AjaxCallback<File> downloadCallback = new TopicDetailVoiceCallback(this, reply, filepath);
		// The file is downloaded to the cache path with a ".tmp" suffix, and the callback also
		// receives the final path.
		downloadCallback.url(reply.audio.url).type(File.class).targetFile(new File(filepath + ".tmp")).expire(-1L);
		query.policy(1).ajax(downloadCallback);
		// The callback is stored under the reply id, the same key that cancelLoading later removes
		// and aborts.
		this.callbacks.put(reply._id, downloadCallback);
	}

	/**
	 * These static setters return the value they store, so a caller can assign and use it in one
	 * expression.
	 */
	public static String setLoadingId(TopicDetailAdapter adapter, String replyId) {
		adapter.loadingId = replyId;
		return replyId;
	}

	public static void cancelLoading(TopicDetailAdapter adapter) {
		adapter.cancelLoading();
	}

	public static String setCurrentAudioId(TopicDetailAdapter adapter, String newRecordId) {
		adapter.currentAudioId = newRecordId;
		return newRecordId;
	}

	public static TorlaviaTopic getTopic(TopicDetailAdapter adapter) {
		return adapter.topic;
	}

	public static Map getCallbacksFrom(TopicDetailAdapter adapter) {
		return adapter.callbacks;
	}

	public static void startDownload(TopicDetailAdapter adapter, TorlaviaReply reply) {
		adapter.startDownload(reply);
	}

	public static TopicDetailActivity getActivity(TopicDetailAdapter adapter) {
		return adapter.activity;
	}

	public static String getLoadingId(TopicDetailAdapter adapter) {
		return adapter.loadingId;
	}

	public static String getCurrentAudioId(TopicDetailAdapter adapter) {
		return adapter.currentAudioId;
	}
}
