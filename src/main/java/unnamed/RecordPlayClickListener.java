/*
 * Toggles playback of a lawyer's audio answer in the entrust detail list. A tap first stops any
 * playback in progress: if that playback was this same answer, the tap only stops it, and
 * otherwise it goes on to play this one. A cached file is played at once with an animation on the
 * row. A missing file is downloaded when the network is up, with a loading spinner shown in place
 * of the duration.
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
import com.torlavia.client.bean.LawyerAnswer;
import com.torlavia.client.utils.Commons;

import java.io.File;

public class RecordPlayClickListener implements View.OnClickListener{
	final EntrustDetailAdapter adapter;
	final View itemView;
	final LawyerAnswer answer;
	
	public RecordPlayClickListener(EntrustDetailAdapter adapter,
			LawyerAnswer answer, View view) {
		super();
		this.adapter = adapter;
		this.answer = answer;
		this.itemView = view;
	}

	@Override
	public void onClick(View v) {
		
		// status 2: a recording is being played back
		if(GaussRecorder.getInstance().getStatus() == 2){
			// The id checks guard against nulls; equal ids mean the user tapped the answer that is
			// already playing, and that tap acts as stop.
			if (EntrustDetailAdapter.getPlayingId(adapter) != null && answer != null && answer._id != null
					&& EntrustDetailAdapter.getPlayingId(adapter).equals(answer._id)) {
				EntrustDetailAdapter.setPlayingId(adapter, null);
				EntrustDetailAdapter.cancelDownloading(adapter);
				GaussRecorder.getInstance().stopPlay();
				return;
			}else{
				// A different answer was playing, so its state is cleared and playback stopped;
				// control then falls through to start this answer.
				EntrustDetailAdapter.setPlayingId(adapter, null);
				EntrustDetailAdapter.cancelDownloading(adapter);
				GaussRecorder.getInstance().stopPlay();
			}
		}
		
		// The cache path is derived from the answer id, so a file downloaded earlier for the same
		// id is found here.
		String recordFile = Commons.getCacheRecordPath(answer._id);
		if (new File(recordFile).exists()) {
			EntrustDetailAdapter.setPlayingId(adapter, answer._id);
			GaussRecorder.getInstance().startPlay(recordFile);
			// Any pending download is cancelled once local playback has begun.
			EntrustDetailAdapter.cancelDownloading(adapter);
			ImageView imgv = (ImageView) itemView.findViewById(2131362113);
			AnimationDrawable animationDra = (AnimationDrawable) adapter.getContext().getResources().getDrawable(2130838090);
	        imgv.setBackgroundDrawable(animationDra);
			animationDra.start();			
		}else{
			if (!SystemInfoUtil.isNetworkAvailable()) {
				CommonUtil.toast(Toast.LENGTH_SHORT, "当前网络不可用！");
			}else{
				Animation anim = AnimationUtils.loadAnimation(adapter.getContext(), 2130968596);
				ImageView loadingImgv = (ImageView) itemView.findViewById(R.id.loading);
				loadingImgv.setImageResource(2130837831);
				loadingImgv.startAnimation(anim);
				loadingImgv.setVisibility(View.VISIBLE);
				TextView playTextView = (TextView) itemView.findViewById(R.id.duration);
				playTextView.setVisibility(View.GONE);
				// Any earlier download is cancelled before this answer's download is started.
				EntrustDetailAdapter.cancelDownloading(adapter);
				EntrustDetailAdapter.downloadLawyerAudio(adapter, answer);
			}
		}
	}

}
