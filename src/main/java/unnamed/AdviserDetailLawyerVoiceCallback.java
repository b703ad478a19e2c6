/*
 * Handles the end of a lawyer answer's voice download made through AQuery. It drops the answer's
 * entry from the adapter's download callbacks and puts the row back from spinner to duration
 * label. On HTTP 200 it moves the .tmp file into place. If the answer is still the adapter's
 * downloading id, it becomes the playing id, GaussRecorder plays the file and the play icon
 * animates.
 */
package unnamed;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.galranex.recorder.GaussRecorder;
import com.torlavia.client.R;
import com.torlavia.client.adapter.AdviserDetailAdapter;
import com.torlavia.client.bean.LawyerAnswer;

import java.io.File;

public class AdviserDetailLawyerVoiceCallback extends AjaxCallback<File>
{
   final AdviserDetailAdapter adapter;

   final LawyerAnswer answer;

   /**
    * Final location of the clip; the finished download is read from this path plus ".tmp".
    */
   final String path;

   public AdviserDetailLawyerVoiceCallback (AdviserDetailAdapter adapter, LawyerAnswer answer, String path)
   {
      super();
      this.adapter = adapter;
      this.answer = answer;
      this.path = path;
   }
   
   /**
    * AQuery calls this once the request ends; all handling is in onVoiceDownloaded.
    */
   @Override
   public void callback(String url, File file, AjaxStatus status)
   {
       onVoiceDownloaded(url, file, status);
   }
   
   public void onVoiceDownloaded(String url, File file, AjaxStatus status)
   {
       if(AdviserDetailAdapter.getDownloadCallbacks(adapter)!=null&&AdviserDetailAdapter.getDownloadCallbacks(adapter).size()>0&&answer!=null)
       {
           AdviserDetailAdapter.getDownloadCallbacks(adapter).remove(answer._id);
       }
       // getViewById may return null, and then every row update below is skipped while the file is
       // still moved into place.
       View cv = adapter.getViewById(answer._id);
       if(cv!=null)
       {
           ImageView iv = (ImageView) cv.findViewById(R.id.voice_load);
           iv.clearAnimation();
           iv.setVisibility(View.GONE);
           TextView tv = (TextView) cv.findViewById(R.id.voice_duration);                                                              
           tv.setVisibility(View.VISIBLE);
       }
       // The row is reset before this check, so the spinner stops on failed downloads too.
       if(status.getCode()==200)
       {
           // the download is written to a .tmp file first
           File file2 = new File(path + ".tmp");
           file2.renameTo(new File(path));
           // If the downloading id was cleared or now names another item, the file is kept but
           // nothing plays.
           if(AdviserDetailAdapter.getDownloadingId(adapter)!=null&&answer._id==AdviserDetailAdapter.getDownloadingId(adapter))
           {
               AdviserDetailAdapter.setDownloadingId(adapter, null);
               AdviserDetailAdapter.setPlayingId(adapter, answer._id);
               GaussRecorder.getInstance().startPlay(path);
               if(cv!=null)
               {
                   ImageView iv = (ImageView) cv.findViewById(R.id.play_icon);
                   AnimationDrawable frameAnim = (AnimationDrawable) adapter.getContext().getResources().getDrawable(R.drawable.play_anim);
                   iv.setBackgroundDrawable(frameAnim);
                   frameAnim.start();
               }
           }
       }
   }
}
