/*
 * Completes the download of a topic reply's voice clip. On completion it removes this reply's
 * entry from the adapter's callback map and swaps the row's spinning download icon back for the
 * duration text. On HTTP 200 it renames the .tmp file to the final path. Playback and the row's
 * animation start only if the adapter's loading id still matches this reply; otherwise the file is
 * just saved.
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
import com.torlavia.client.adapter.TopicDetailAdapter;
import com.torlavia.client.bean.TorlaviaReply;

import java.io.File;

public class TopicDetailVoiceCallback extends AjaxCallback<File> {

    final TopicDetailAdapter adapter;
    final TorlaviaReply reply;
    /**
     * The final clip path: the data is taken from this path plus .tmp and renamed here after a 200
     * response.
     */
    final String path;

    public TopicDetailVoiceCallback(TopicDetailAdapter aadapter,
            TorlaviaReply areply, String apath) {
        super();
        adapter = aadapter;
        reply = areply;
        path = apath;
    }

    @Override
    public void callback(final String url, final File file,
            final AjaxStatus status) {

        this.onVoiceDownloaded(url, file, status);
    }

    public void onVoiceDownloaded(String url, File file, AjaxStatus status) {
        if (TopicDetailAdapter.getCallbacksFrom(adapter) != null
                && TopicDetailAdapter.getCallbacksFrom(adapter).size() > 0) {
            if (reply != null) {
                TopicDetailAdapter.getCallbacksFrom(adapter)
                        .remove(reply._id);
            }
        }

        // If the adapter has no view for this reply id, the UI updates are skipped, but the file
        // is still renamed and may still play.
        View row = this.adapter.getViewById(this.reply._id);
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

            // The ids are compared with ==. On a match the loading id is cleared and the current
            // audio id set to this reply before playback starts.
            if (TopicDetailAdapter.getLoadingId(adapter) != null
                    && this.reply._id == TopicDetailAdapter.getLoadingId(adapter)) {

                TopicDetailAdapter.setLoadingId(adapter, null);
                TopicDetailAdapter.setCurrentAudioId(adapter, this.reply._id);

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
