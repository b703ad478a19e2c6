/*
 * Toggles voice playback for one lawyer answer in the adviser detail list. A tap on the answer
 * already playing stops it and returns. A tap while another answer plays stops that one first and
 * falls through. The audio is then played from its cache file if the file exists. Otherwise, with
 * a network, it is downloaded through the adapter while a spinner replaces the size label.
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
import com.torlavia.client.adapter.AdviserDetailAdapter;
import com.torlavia.client.bean.LawyerAnswer;
import com.torlavia.client.utils.Commons;

import java.io.File;

// 播放点击事件
public class AnswerVoicePlayListener  implements View.OnClickListener {
  
  final AdviserDetailAdapter adapter;
  final LawyerAnswer answer;
  final View view;
  
  public AnswerVoicePlayListener(AdviserDetailAdapter adapterp, LawyerAnswer answerp, View viewp) {
    adapter = adapterp;
    answer = answerp;
    view = viewp;
  }
  
  @Override
  public void onClick(View v) {
    if (GaussRecorder.getInstance().getStatus() == 2) { // 当前正在播放
      // The ids must be equal for this row to count as the one playing; a null on either side
      // sends the tap to the stop-and-switch branch.
      if (AdviserDetailAdapter.getPlayingId(adapter) != null && answer != null && answer._id != null && AdviserDetailAdapter.getPlayingId(adapter).equals(answer._id)) {// 点击的是当前正播放的
        AdviserDetailAdapter.setPlayingId(adapter, null);
        AdviserDetailAdapter.cancelPendingDownload(adapter); // 重置所有的播放按钮
        GaussRecorder.getInstance().stopPlay();
        return;
      } else { // 点击的是别的播放按钮
        AdviserDetailAdapter.setPlayingId(adapter, null);
        AdviserDetailAdapter.cancelPendingDownload(adapter); // 先重置，后播放
        GaussRecorder.getInstance().stopPlay();
      }
    }
    // 当前不在播放
    String answerPath = Commons.getCacheRecordPath(answer._id);
    // The cache file path comes from answer._id through Commons.getCacheRecordPath, and only the
    // file's existence is checked, not its contents.
    boolean cache = new File(answerPath).exists();
    if (cache) {// 有缓存，直接读缓存
      // The playing id is set only on this branch; the download branch leaves it null.
      AdviserDetailAdapter.setPlayingId(adapter, answer._id);
      GaussRecorder.getInstance().startPlay(answerPath);
      AdviserDetailAdapter.cancelPendingDownload(adapter);
      ImageView speaker = (ImageView) view.findViewById(R.id.question_list_listen_voice_icon);
      // The cast needs audio_digit_animation_list to be an animation-list drawable, and start() is
      // what makes its frames run.
      AnimationDrawable ad = (AnimationDrawable) adapter.getContext().getResources().getDrawable(R.drawable.audio_digit_animation_list);
      speaker.setBackgroundDrawable(ad);
      ad.start();
    } else { // 下载
      // Without a network the tap ends here after the toast, with no spinner shown; any earlier
      // playback has already been stopped above.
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
      AdviserDetailAdapter.cancelPendingDownload(adapter);
      AdviserDetailAdapter.startLawyerAudioDownload(adapter, answer);
    }
  }
}
