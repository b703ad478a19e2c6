/*
 * Keeps one shared instance that drives one SpeexRecorder, run on its own thread, and one
 * SpeexPlayer, and tracks which of the four status constants applies. Start, pause and stop calls
 * set the status directly, while getStatus also checks whether the player has finished on its own.
 */
package com.galranex.recorder;

import com.torlavia.client.utils.WangLog;

public class GaussRecorder {
	public static final int STOPPED = 0;
	public static final int RECORDING = 1;
	public static final int PLAYING = 2;
	public static final int PAUSED = 3;
	public static GaussRecorder instance;
	SpeexRecorder recorder = null;
	int status = STOPPED;
	String fileName = null;
	SpeexPlayer player = null;

	/**
	 * Created on the first call and reused afterwards.
	 */
	public static GaussRecorder getInstance() {
		if (instance == null) {
			instance = new GaussRecorder();
		}
		return instance;
	}

	public int getStatus() {
		// A PLAYING status becomes STOPPED once the player reports it has stopped, so finished
		// playback shows as stopped without a stop call.
		if (status == PLAYING && player.isStoped()) {
			status = STOPPED;
		}
		return status;
	}

	public void startRecorder(String fileName) {
		// Each call builds a new recorder and starts its thread before setting it recording; any
		// earlier recorder is not stopped here.
		recorder = new SpeexRecorder(fileName);
		Thread recordThread = new Thread(recorder);
		recordThread.start();
		status = RECORDING;
		recorder.setRecording(true);
	}

	public void stopRecorder() {
		if (recorder != null && recorder.isRecording())
			recorder.setRecording(false);

		// Status becomes STOPPED even when nothing was recording.
		status = STOPPED;
	}

	public void startPlay(String fileName) {
		// Resume only a paused playback of the same file; otherwise start over
		if (player == null || !player.getPlayFileName().equals(fileName)
				|| player.isStoped() || !player.isPaused()) {
			// A previous player still running is stopped before it is replaced.
			if (player != null && !player.isStoped()) {
				player.stopPlay();
			}
			player = new SpeexPlayer(fileName);
			player.startPlay();
			WangLog.log(GaussRecorder.class, "--startPlay---fileName="
					+ fileName);
		} else {
			player.resumePlay();
		}
		status = PLAYING;
		
	}

	public void pausePlay() {
		if (player != null && !player.isStoped() && !player.isPaused()) {
			player.pausePlay();
		}
		// Status becomes PAUSED even when there is no player to pause.
		status = PAUSED;
	}

	public void stopPlay() {
		if (player != null && !player.isStoped()) {
			player.stopPlay();
		}
		status = STOPPED;
	}

	public short getAmplitude() {
		// Requires startRecorder to have run at least once; before that, recorder is null.
		return recorder.getAmplitude();
	}
}
