/*
 * Toggles playback of a user reask's voice clip from its row. While GaussRecorder is playing,
 * tapping the same reask stops it and returns, and tapping another stops the current clip and goes
 * on. A clip cached at Commons.getCacheRecordPath plays at once with the play-icon animation.
 * Otherwise, with a network, the row shows a rotating load icon in place of the duration, and
 * startReaskAudio is asked to fetch the clip.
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
import com.torlavia.client.adapter.AdviserDetailAdapter;
import com.torlavia.client.bean.UserReask;
import com.torlavia.client.utils.Commons;

import java.io.File;

public class AdviserDetailVoicePlayListener implements OnClickListener
{
   final AdviserDetailAdapter adapter;

   final UserReask reask;

   final View view;

   public AdviserDetailVoicePlayListener (AdviserDetailAdapter adapter, UserReask reask, View view)
   {
      super();
      this.adapter = adapter;
      this.reask = reask;
      this.view = view;
   }

   @Override
   public void onClick(View v)
   {
       String filepath = null;
       // status 2: a recording is playing; tapping the same item stops it
       if(GaussRecorder.getInstance().getStatus()==2){
           // The playing id, reask and reask._id must all be non-null to count as a match, and
           // equals compares the ids by value.
           if(AdviserDetailAdapter.getPlayingId(adapter)!=null&&reask!=null&&reask._id!=null&&AdviserDetailAdapter.getPlayingId(adapter).equals(reask._id)){
               AdviserDetailAdapter.setPlayingId(adapter, null);
               AdviserDetailAdapter.cancelPendingDownload(adapter);
               GaussRecorder.getInstance().stopPlay();                       
               return;
           }else{
               // Another item was playing: its state is cleared and the method goes on to start
               // this reask's clip.
               AdviserDetailAdapter.setPlayingId(adapter, null);
               AdviserDetailAdapter.cancelPendingDownload(adapter);
               GaussRecorder.getInstance().stopPlay();
           }
       }
       
       // The cache path is keyed by reask._id, the same id stored as the playing id.
       filepath = Commons.getCacheRecordPath(reask._id);
       if((new File(filepath)).exists())
       {
           AdviserDetailAdapter.setPlayingId(adapter, reask._id);
           GaussRecorder.getInstance().startPlay(filepath);
           AdviserDetailAdapter.cancelPendingDownload(adapter);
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
               
               // cancelPendingDownload runs before startReaskAudio, so the download it cancels is
               // never the one requested here.
               AdviserDetailAdapter.cancelPendingDownload(adapter);
               AdviserDetailAdapter.startReaskAudio(adapter, reask);                   
           }
       }
   }
}
