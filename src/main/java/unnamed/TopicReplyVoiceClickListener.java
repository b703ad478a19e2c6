/*
 * Toggles voice playback for one topic reply, keyed by reply.reply._id. Tapping the reply already
 * playing stops it and returns; tapping another stops the current audio first. Audio plays from
 * its cache file when present. Otherwise, after a network check, it is downloaded through the
 * adapter with a spinner shown. The play and download paths both end by reporting the listen to
 * the activity through replylisten.
 */
package unnamed;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galranex.recorder.GaussRecorder;
import com.drabero.framework.util.CommonUtil;
import com.drabero.framework.util.SystemInfoUtil;
import com.torlavia.client.R;
import com.torlavia.client.adapter.TopicDetailAdapter;
import com.torlavia.client.bean.TopicReply;
import com.torlavia.client.utils.Commons;

import java.io.File;

public class TopicReplyVoiceClickListener implements View.OnClickListener {
  
  final TopicDetailAdapter adapter;
  final TopicReply reply;
  final View view;
  final View listenView;
  public TopicReplyVoiceClickListener(TopicDetailAdapter adapterp, TopicReply replyp, View viewp, View listenViewp) {
    adapter = adapterp;
    reply = replyp;
    view = viewp;
    listenView = listenViewp;
  }
  
  @Override
  public void onClick(View v) {
    if (GaussRecorder.getInstance().getStatus() == 2) { // 当前正在播放
      // The ids must be equal for this reply to count as the one playing; a null on either side
      // sends the tap to the stop-and-switch branch.
      if (TopicDetailAdapter.getCurrentAudioId(adapter) != null && reply.reply != null && reply.reply._id != null && TopicDetailAdapter.getCurrentAudioId(adapter).equals(reply.reply._id)) {// 点击的是当前正播放的
        TopicDetailAdapter.setCurrentAudioId(adapter, null);
        TopicDetailAdapter.cancelLoading(adapter); // 重置所有的播放按钮
        GaussRecorder.getInstance().stopPlay();
        return;
      } else { // 点击的是别的播放按钮
        TopicDetailAdapter.setCurrentAudioId(adapter, null);
        TopicDetailAdapter.cancelLoading(adapter); // 先重置，后播放
        GaussRecorder.getInstance().stopPlay();
      }
    }
    // 当前不在播放
    String answerPath = Commons.getCacheRecordPath(reply.reply._id);
    // The cache file path comes from reply.reply._id through Commons.getCacheRecordPath, and only
    // the file's existence is checked.
    boolean cache = new File(answerPath).exists();
    if (cache) {// 有缓存，直接读缓存
      // The current audio id is set only when playing from cache; the download branch leaves it
      // null.
      TopicDetailAdapter.setCurrentAudioId(adapter, reply.reply._id);
      GaussRecorder.getInstance().startPlay(answerPath);
      TopicDetailAdapter.cancelLoading(adapter);
      ImageView speaker = (ImageView) view.findViewById(R.id.question_list_listen_voice_icon);
      // The cast needs audio_digit_animation_list to be an animation-list drawable, and start()
      // runs its frames.
      AnimationDrawable ad = (AnimationDrawable) adapter.getContext().getResources().getDrawable(R.drawable.audio_digit_animation_list);
      speaker.setBackgroundDrawable(ad);
      ad.start();
    } else { // 下载
      // Without a network the method returns here, so replylisten at the end is skipped.
      if (!SystemInfoUtil.isNetworkAvailable()) {
        CommonUtil.toast(Toast.LENGTH_SHORT, "当前网络不可用！");
        return;
      }
      Animation progressAnimation = AnimationUtils.loadAnimation(adapter.getContext(), R.anim.loading);
      ImageView progressStatus = (ImageView) view.findViewById(R.id.question_list_listen_voice_load_icon);
      progressStatus.setImageResource(R.drawable.load_progress);
      progressStatus.startAnimation(progressAnimation);
      progressStatus.setVisibility(View.VISIBLE);
      TextView textView = (TextView) view.findViewById(R.id.question_list_listen_voice_size);
      textView.setVisibility(View.GONE);
      TopicDetailAdapter.cancelLoading(adapter);
      TopicDetailAdapter.startDownload(adapter, reply.reply);
    }
    // Reached after a cache play or a download start, but not after the stop toggle or the
    // no-network return; sends listenView with the adapter's topic id and the reply's id.
    TopicDetailAdapter.getActivity(adapter).replylisten(listenView,TopicDetailAdapter.getTopic(adapter)._id,reply.reply._id);
  }
}
