/*
 * Toggles playback of a lawyer answer's voice clip from its row. While GaussRecorder is playing,
 * tapping the same answer stops it and returns, and tapping another stops the current clip and
 * goes on. A clip cached at Commons.getCacheRecordPath plays at once with the play-icon animation.
 * Otherwise, with a network, the row shows a rotating load icon in place of the duration, and
 * accessDownloadLawyerAudio is asked to fetch the clip.
 */
package unnamed;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galranex.recorder.GaussRecorder;
import com.drabero.framework.util.CommonUtil;
import com.drabero.framework.util.SystemInfoUtil;
import com.torlavia.client.R;
import com.torlavia.client.adapter.ConsultDetailAdapter;
import com.torlavia.client.bean.LawyerAnswer;
import com.torlavia.client.utils.Commons;

import java.io.File;

public class ConsultDetailVoicePlayListener implements OnClickListener
{
   final ConsultDetailAdapter adapter;

   final LawyerAnswer answer;

   final View view;

   public ConsultDetailVoicePlayListener (ConsultDetailAdapter adapter, LawyerAnswer answer, View view)
   {
      super();
      this.adapter = adapter;
      this.answer = answer;
      this.view = view;
   }

   @Override
   public void onClick(View v)
   {
       String filepath = null;
       // status 2: a recording is playing; tapping the same item stops it
       if(GaussRecorder.getInstance().getStatus()==2){
           // The playing audio id, answer and answer._id must all be non-null to match, and equals
           // compares the ids by value.
           if(ConsultDetailAdapter.getPlayingAudioId(adapter)!=null&&answer!=null&&answer._id!=null&&ConsultDetailAdapter.getPlayingAudioId(adapter).equals(answer._id)){
               ConsultDetailAdapter.setPlayingAudioId(adapter, null);
               ConsultDetailAdapter.accessCancelAudioLoading(adapter);
               GaussRecorder.getInstance().stopPlay();                       
               return;
           }else{
               // A different item was playing: its state is cleared and the method carries on to
               // start this answer's clip.
               ConsultDetailAdapter.setPlayingAudioId(adapter, null);
               ConsultDetailAdapter.accessCancelAudioLoading(adapter);
               GaussRecorder.getInstance().stopPlay();
           }
       }
       
       // The cache file is keyed by answer._id, the same id stored as the playing audio id.
       filepath = Commons.getCacheRecordPath(answer._id);
       if((new File(filepath)).exists())
       {
           ConsultDetailAdapter.setPlayingAudioId(adapter, answer._id);
           GaussRecorder.getInstance().startPlay(filepath);
           ConsultDetailAdapter.accessCancelAudioLoading(adapter);
           ImageView iv = (ImageView) view.findViewById(R.id.play_icon);
           AnimationDrawable frameAnim = (AnimationDrawable) adapter.getContext().getResources().getDrawable(R.drawable.play_anim);
           iv.setBackgroundDrawable(frameAnim);
           frameAnim.start();
       }else
       {
           // With no cached file and no network, only a toast is shown and the row is left
           // unchanged.
           if(!SystemInfoUtil.isNetworkAvailable())
           {
               CommonUtil.toast(Toast.LENGTH_SHORT, "当前网络不可用！");
           }else
           {
               Animation rotate = AnimationUtils.loadAnimation(adapter.getContext(), R.anim.rotate90);
               ImageView iv1 = (ImageView) view.findViewById(R.id.voice_load);
               iv1.setImageResource(R.drawable.icon_voice_load);
               iv1.startAnimation(rotate);
               iv1.setVisibility(View.VISIBLE);
               
               TextView tv = (TextView) view.findViewById(R.id.voice_duration);
               tv.setVisibility(View.GONE);
               
               // accessCancelAudioLoading runs before accessDownloadLawyerAudio, so the loading it
               // cancels is never the download requested here.
               ConsultDetailAdapter.accessCancelAudioLoading(adapter);
               ConsultDetailAdapter.accessDownloadLawyerAudio(adapter, answer);
               
           }
       }
   }
}
