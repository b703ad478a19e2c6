/*
 * Plays or stops a reask's voice clip in an entrust detail row, sharing the adapter's playing id
 * and download state with UserReaskVoiceCallback. Any current playback is stopped first, and if
 * this reask was the one playing, the click ends there. Otherwise a cached file is played with the
 * row's animation. When no file exists and the network is up, a spinning download icon is shown
 * and the adapter downloads the clip.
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
import com.torlavia.client.adapter.EntrustDetailAdapter;
import com.torlavia.client.bean.UserReask;
import com.torlavia.client.utils.Commons;

import java.io.File;

public class EntrustVoicePlayClickListener implements View.OnClickListener {

    final EntrustDetailAdapter adapter;
    final UserReask reask;
    final View view;

    public EntrustVoicePlayClickListener(EntrustDetailAdapter aadapter,
            UserReask areask, View aview) {
        adapter = aadapter;
        reask = areask;
        view = aview;
    }

    @Override
    public void onClick(View v) {
        // status 2: currently playing
        if (GaussRecorder.getInstance().getStatus() == 2) {
            if (EntrustDetailAdapter.getPlayingId(adapter) != null
                    && reask != null && reask._id != null) {
                // The same id means the clip that is playing was tapped again, so the click acts
                // as a stop and returns without restarting it.
                if (EntrustDetailAdapter.getPlayingId(adapter).equals(
                        reask._id)) {
                    // stop playing
                    EntrustDetailAdapter.setPlayingId(adapter, null);
                    EntrustDetailAdapter.cancelDownloading(adapter);
                    GaussRecorder.getInstance().stopPlay();
                    return;
                } else {
                    // play another file
                    EntrustDetailAdapter.setPlayingId(adapter, null);
                    EntrustDetailAdapter.cancelDownloading(adapter);
                    GaussRecorder.getInstance().stopPlay();
                }
            } else {
                // With no playing id or reask id to compare, playback is still stopped before this
                // clip is tried.
                EntrustDetailAdapter.setPlayingId(adapter, null);
                EntrustDetailAdapter.cancelDownloading(adapter);
                GaussRecorder.getInstance().stopPlay();
            }
        }
        // Playback reads only this cached path; if no file is there, the download branch runs
        // instead.
        String path = Commons.getCacheRecordPath(reask._id);
        File playAudio = new File(path);
        if (playAudio.exists()) {
            // The playing id is set so that the next click on this row is seen as a stop request.
            EntrustDetailAdapter.setPlayingId(adapter, reask._id);
            GaussRecorder.getInstance().startPlay(path);
            EntrustDetailAdapter.cancelDownloading(adapter);
            ImageView view1 = (ImageView) view
                    .findViewById(R.id.reply_audio_playing);
            AnimationDrawable frameAnimation = (AnimationDrawable) adapter
                    .getContext().getResources()
                    .getDrawable(R.drawable.voice_player);
            view1.setBackgroundDrawable(frameAnimation);
            frameAnimation.start();
        } else {
            // With no network nothing is downloaded, and the user only gets a short toast saying
            // the network is unavailable.
            if (!SystemInfoUtil.isNetworkAvailable()) {
                CommonUtil.toast(Toast.LENGTH_SHORT, "当前网络不可用！");
            } else {
                Animation downloading = AnimationUtils.loadAnimation(
                        adapter.getContext(), R.anim.anim_loading);
                ImageView downloadView = (ImageView) view
                        .findViewById(R.id.reply_audio_download);
                downloadView
                        .setImageResource(R.drawable.ic_downloading_conversation);
                downloadView.startAnimation(downloading);
                downloadView.setVisibility(View.VISIBLE);

                // The duration text is hidden during the download; the download callback shows it
                // again and clears the spinning icon when the request finishes.
                TextView durationView = (TextView) view
                        .findViewById(R.id.reply_audio_duration);
                durationView.setVisibility(View.GONE);

                EntrustDetailAdapter.cancelDownloading(adapter);
                EntrustDetailAdapter.downloadReaskAudio(adapter, reask);
            }
        }
    }
}
