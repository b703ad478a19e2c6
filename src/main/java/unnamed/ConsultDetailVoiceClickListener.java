/*
 * Handles taps on a reask's voice cell: a tap on the clip already playing stops it, any other
 * playing clip is stopped first, then the clip plays from its cache file or a download starts.
 * Playback state is shared with the adapter through its playing-audio id and its cancel and
 * download helpers, and with the GaussRecorder singleton's status.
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
import com.torlavia.client.bean.UserReask;
import com.torlavia.client.utils.Commons;

import java.io.File;

public class ConsultDetailVoiceClickListener implements OnClickListener {
	final ConsultDetailAdapter adapter;
	final UserReask reask;
	final View view;

	public ConsultDetailVoiceClickListener(ConsultDetailAdapter adapter, UserReask reask, View view) {
		this.adapter = adapter;
		this.reask = reask;
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		// Only status 2 (playing, per the comment below) triggers a stop; any other value goes
		// straight to the play or download step.
		int status = GaussRecorder.getInstance().getStatus();
		// 2: audio is playing
		if (status == 2) {
			// A second tap on the clip already playing stops it and returns, so the cell acts as a
			// toggle; if any id is null the else branch runs instead.
			if (ConsultDetailAdapter.getPlayingAudioId(adapter) != null && reask != null && reask._id != null
					&& ConsultDetailAdapter.getPlayingAudioId(adapter).equals(reask._id)) {
				ConsultDetailAdapter.setPlayingAudioId(adapter, null);
				ConsultDetailAdapter.accessCancelAudioLoading(adapter);
				GaussRecorder.getInstance().stopPlay();
				return;
			} else {
				// A different clip is playing: stop it and clear its state, then fall through to
				// start this one.
				ConsultDetailAdapter.setPlayingAudioId(adapter, null);
				ConsultDetailAdapter.accessCancelAudioLoading(adapter);
				GaussRecorder.getInstance().stopPlay();
			}
		}
		// The cache path is derived from the reask id, so once the file exists the clip plays from
		// disk with no network.
		String path = Commons.getCacheRecordPath(reask._id);
		if (new File(path).exists()) {
			// The playing id is set before playback so a later tap on this cell matches the toggle
			// case above.
			ConsultDetailAdapter.setPlayingAudioId(adapter, reask._id);
			GaussRecorder.getInstance().startPlay(path);
			ConsultDetailAdapter.accessCancelAudioLoading(adapter);
			ImageView iv = (ImageView) view.findViewById(R.id.play_audio_status_cover);
			AnimationDrawable ad = (AnimationDrawable) adapter.getContext().getResources().getDrawable(R.drawable.voice_play_anim_wheel);
			iv.setBackgroundDrawable(ad);
			ad.start();
		} else {
			// Only the download branch needs the network; a cached clip never reaches this check.
			if (!SystemInfoUtil.isNetworkAvailable()) {
				CommonUtil.toast(Toast.LENGTH_SHORT, "当前网络不可用！");
				return;
			}
			Animation loadingAnimation = AnimationUtils.loadAnimation(adapter.getContext(), R.anim.rotate);
			// Swaps the duration label for a spinning loader; UserReaskVoiceDownloadCallback
			// reverses this on the same view ids when its download completes.
			ImageView issue_loadingAnimation_imageview = (ImageView) view.findViewById(R.id.play_audio_loading_voice_cell);
			issue_loadingAnimation_imageview.setImageResource(R.drawable.frame_voice_loading);
			issue_loadingAnimation_imageview.startAnimation(loadingAnimation);
			issue_loadingAnimation_imageview.setVisibility(View.VISIBLE);
			TextView issue_duration_textview = (TextView) view.findViewById(R.id.play_audio_duration_cell);
			issue_duration_textview.setVisibility(View.GONE);
			// Pending audio loading is cancelled before this reask's download is requested.
			ConsultDetailAdapter.accessCancelAudioLoading(adapter);
			ConsultDetailAdapter.accessDownloadReaskAudio(adapter, reask);
		}
	}
}
