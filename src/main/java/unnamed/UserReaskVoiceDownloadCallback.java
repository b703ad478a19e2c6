/*
 * Completes a reask's voice download: it removes the reask's entry from the adapter's download
 * callbacks, restores the cell's duration label, and on HTTP 200 renames path + ".tmp" to path. If
 * this reask is still the adapter's loading audio, it then marks it as playing, starts
 * GaussRecorder playback and animates the cell's cover. The rename is the only way the file
 * reaches path, so the download must have written to path + ".tmp".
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
import com.torlavia.client.adapter.ConsultDetailAdapter;
import com.torlavia.client.bean.UserReask;

import java.io.File;

public class UserReaskVoiceDownloadCallback extends AjaxCallback<File> {

	final ConsultDetailAdapter adapter;
	final UserReask reask;
	final String path;

	public UserReaskVoiceDownloadCallback(ConsultDetailAdapter adapter, UserReask reask, String path) {
		this.adapter = adapter;
		this.reask = reask;
		this.path = path;
	}

	@Override
	public void callback(final String url, final File json, AjaxStatus status) {
		handleVoiceDownload(url, json, status);
	}

	public void handleVoiceDownload(final String url, final File json, AjaxStatus status) {
		if (ConsultDetailAdapter.getDownloadCallbacks(adapter) != null && ConsultDetailAdapter.getDownloadCallbacks(adapter).size() > 0)
			if (reask != null)
				ConsultDetailAdapter.getDownloadCallbacks(adapter).remove(reask._id);
		// v is null when the adapter has no view for this id; then only the file and playback
		// steps run.
		View v = adapter.getViewById(reask._id);
		if (v != null) {
			// Reverses the loader ConsultDetailVoiceClickListener shows on the same view ids
			// before a download.
			ImageView issue_loadingAnimation_imageview = (ImageView) v.findViewById(R.id.play_audio_loading_voice_cell);
			issue_loadingAnimation_imageview.clearAnimation();
			issue_loadingAnimation_imageview.setVisibility(View.GONE);
			TextView issue_duration_textview = (TextView) v.findViewById(R.id.play_audio_duration_cell);
			issue_duration_textview.setVisibility(View.VISIBLE);
		}
		// The spinner is cleared before this check, so a failed download (e.g. code 404) resets
		// the cell but leaves the temp file unrenamed.
		if (status.getCode() != 200)// Not 'OK': return immediately
			return;
		// path exists only after a 200 response, so a cache check on path never finds a partial
		// download.
		File src = new File(path + ".tmp");
		src.renameTo(new File(path));
		// Playback starts only when the adapter's loading id is non-null and is the same String
		// object (==) as this reask's id; otherwise the clip is just cached.
		if (ConsultDetailAdapter.getLoadingAudioId(adapter) != null && reask._id == ConsultDetailAdapter.getLoadingAudioId(adapter)) {
			// Loading is cleared and playing set together, so the voice click listener's toggle
			// check matches this clip on the next tap.
			ConsultDetailAdapter.setLoadingAudioId(adapter, null);
			ConsultDetailAdapter.setPlayingAudioId(adapter, reask._id);
			GaussRecorder.getInstance().startPlay(path);
			if (v != null) {
				ImageView iv = (ImageView) v.findViewById(R.id.play_audio_status_cover);
				AnimationDrawable ad = (AnimationDrawable) adapter.getContext().getResources().getDrawable(R.drawable.voice_play_anim_wheel);
				iv.setBackgroundDrawable(ad);
				ad.start();
			}
		}
	}
}
