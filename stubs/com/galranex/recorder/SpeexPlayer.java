/*
 * Stand-in for the Speex voice player (com.galranex.recorder, a Speex JNI wrapper no registry
 * serves): it plays the file through MediaPlayer, which reads the WAV files SpeexRecorder writes.
 */
package com.galranex.recorder;

import android.media.MediaPlayer;

public class SpeexPlayer implements MediaPlayer.OnCompletionListener {
	private final String fileName;
	private MediaPlayer player;
	private volatile boolean stopped = true;
	private volatile boolean paused;

	public SpeexPlayer(String fileName) {
		this.fileName = fileName;
	}

	public String getPlayFileName() {
		return fileName;
	}

	/** A file that cannot be played leaves the player stopped. */
	public void startPlay() {
		stopPlay();
		player = new MediaPlayer();
		try {
			player.setDataSource(fileName);
			player.setOnCompletionListener(this);
			player.prepare();
			player.start();
			stopped = false;
			paused = false;
		} catch (Exception e) {
			e.printStackTrace();
			stopPlay();
		}
	}

	public void pausePlay() {
		if (player != null && !stopped) {
			player.pause();
			paused = true;
		}
	}

	public void resumePlay() {
		if (player != null && paused) {
			player.start();
			paused = false;
		}
	}

	public void stopPlay() {
		if (player != null) {
			player.release();
			player = null;
		}
		stopped = true;
		paused = false;
	}

	public boolean isStoped() {
		return stopped;
	}

	public boolean isPaused() {
		return paused;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		stopPlay();
	}
}
