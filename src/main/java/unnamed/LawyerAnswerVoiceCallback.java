/*
 * Completes the download of a lawyer answer's voice clip for an entrust detail row. On completion
 * it removes this answer's entry from the adapter's download callback map and swaps the row's
 * spinning icon back for the duration text. On HTTP 200 it renames the .tmp file to the final
 * path. Playback and the animation start only if the adapter's downloading id still matches this
 * answer; otherwise the file is just saved.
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
import com.torlavia.client.adapter.EntrustDetailAdapter;
import com.torlavia.client.bean.LawyerAnswer;

import java.io.File;

public class LawyerAnswerVoiceCallback extends AjaxCallback<File> {

    final EntrustDetailAdapter adapter;
    final LawyerAnswer answer;
    /**
     * The final clip path: the data is taken from this path plus .tmp and renamed here after a 200
     * response.
     */
    final String path;

    public LawyerAnswerVoiceCallback(EntrustDetailAdapter aadapter,
            LawyerAnswer aanswer, String apath) {
        super();
        adapter = aadapter;
        answer = aanswer;
        path = apath;
    }

    @Override
    public void callback(final String url, final File file,
            final AjaxStatus status) {

        this.onAudioDownloaded(url, file, status);
    }

    public void onAudioDownloaded(String url, File file, AjaxStatus status) {
        if (EntrustDetailAdapter.getDownloadCallbacks(adapter) != null
                && EntrustDetailAdapter.getDownloadCallbacks(adapter).size() > 0) {
            if (answer != null) {
                EntrustDetailAdapter.getDownloadCallbacks(adapter)
                        .remove(answer._id);
            }
        }

        // If the adapter has no view for this answer id, the UI updates are skipped, but the file
        // is still renamed and may still play.
        View row = this.adapter.getViewById(this.answer._id);
        if (row != null) {
            ImageView downloadView = (ImageView) row
                    .findViewById(R.id.reply_audio_download);
            downloadView.clearAnimation();
            downloadView.setVisibility(View.GONE);
            TextView durationView = (TextView) row.findViewById(R.id.reply_audio_duration);
            durationView.setVisibility(View.VISIBLE);
        }

        if (status.getCode() == 200) {
            File tmp = new File(this.path + ".tmp");
            tmp.renameTo(new File(this.path));

            // The ids are compared with ==. On a match the downloading id is cleared and the
            // adapter's playing id then names this answer before playback starts.
            if (EntrustDetailAdapter.getDownloadingId(adapter) != null
                    && this.answer._id == EntrustDetailAdapter.getDownloadingId(adapter)) {

                EntrustDetailAdapter.setDownloadingId(adapter, null);
                EntrustDetailAdapter.setPlayingId(adapter, this.answer._id);

                GaussRecorder.getInstance().startPlay(this.path);

                if (row != null) {
                    ImageView view = (ImageView) row
                            .findViewById(R.id.reply_audio_playing);
                    AnimationDrawable frameAnimation = (AnimationDrawable) adapter
                            .getContext().getResources()
                            .getDrawable(R.drawable.voice_player);
                    view.setBackgroundDrawable(frameAnimation);
                    frameAnimation.start();
                }

            }
        }
    }
}
