/*
 * Stand-in for the Speex voice recorder (com.galranex.recorder, a Speex JNI wrapper no registry
 * serves): it records the microphone through AudioRecord and writes 8 kHz mono 16-bit PCM as a
 * WAV file, which SpeexPlayer plays back.
 */
package com.galranex.recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.IOException;
import java.io.RandomAccessFile;

public class SpeexRecorder implements Runnable {
	private static final int RATE = 8000;
	private final String fileName;
	private volatile boolean recording;
	private volatile short amplitude;
	private boolean started, finished;

	public SpeexRecorder(String fileName) {
		this.fileName = fileName;
	}

	/** Starts (true) or ends (false) the recording; run waits for the first true. Ending returns once the file is complete. */
	public synchronized void setRecording(boolean recording) {
		this.recording = recording;
		notifyAll();
		while (!recording && started && !finished) {
			try {
				wait();
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	public boolean isRecording() {
		return recording;
	}

	/** Largest absolute sample of the last block read. */
	public short getAmplitude() {
		return amplitude;
	}

	@Override
	public void run() {
		synchronized (this) {
			while (!recording) {
				try {
					wait();
				} catch (InterruptedException e) {
					return;
				}
			}
			started = true;
		}
		int size = Math.max(AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT), RATE / 5);
		AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, RATE,
				AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size * 2);
		short[] buf = new short[size];
		try (RandomAccessFile out = new RandomAccessFile(fileName, "rw")) {
			out.setLength(0);
			out.write(new byte[44]);
			record.startRecording();
			int total = 0;
			while (recording) {
				int n = record.read(buf, 0, buf.length);
				if (n < 0)
					break;
				byte[] bytes = new byte[n * 2];
				short max = 0;
				for (int i = 0; i < n; i++) {
					bytes[i * 2] = (byte) buf[i];
					bytes[i * 2 + 1] = (byte) (buf[i] >> 8);
					max = (short) Math.max(max, Math.abs(buf[i]));
				}
				amplitude = max;
				out.write(bytes);
				total += bytes.length;
			}
			out.seek(0);
			out.write(wavHeader(total));
		} catch (IOException | IllegalStateException e) {
			e.printStackTrace();
		} finally {
			recording = false;
			if (record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING)
				record.stop();
			record.release();
			synchronized (this) {
				finished = true;
				notifyAll();
			}
		}
	}

	private static byte[] wavHeader(int dataLength) {
		java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44).order(java.nio.ByteOrder.LITTLE_ENDIAN);
		b.put("RIFF".getBytes()).putInt(36 + dataLength).put("WAVEfmt ".getBytes()).putInt(16)
				.putShort((short) 1).putShort((short) 1).putInt(RATE).putInt(RATE * 2)
				.putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(dataLength);
		return b.array();
	}
}
