/*
 * Records mono 16 kHz 16-bit microphone audio on a background thread and writes each sample to a
 * file with writeShort. It also keeps the samples in memory and, when the recording was stopped
 * through requestFinish, hands them to the listener through RecordHandler. A second thread plays
 * such a file back through an AudioTrack. Volatile flags link the callers with the threads:
 * clearing recording or playing ends each thread's loop after its current read or write.
 */
package com.garravex.matongenglish.util;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class VoiceRecorder {
	private static final int MIC_SOURCE = MediaRecorder.AudioSource.MIC;
	private static final int CHANNEL_MONO = AudioFormat.CHANNEL_CONFIGURATION_MONO;
	private static final int SAMPLE_RATE = 16000;
	private static final int ENCODING_PCM_16BIT = AudioFormat.ENCODING_PCM_16BIT;
	private static final int PLAY_ENCODING_PCM_16BIT = AudioFormat.ENCODING_PCM_16BIT;
	private String filePath;
	/**
	 * Filled from sampleList only when a recording ends through requestFinish.
	 */
	short[] samples;
	private byte[] buffer;
	private int bufferSize;
	private int minBufferSize;

	private List<Short> sampleList = new ArrayList<Short>();

	/**
	 * Built with the recorder, so listener callbacks run on the looper of the thread that
	 * constructed this object.
	 */
	private Handler handler = new RecordHandler(this);

	/**
	 * Set only by requestFinish; stopRecording alone still writes the file but sends no samples.
	 */
	private volatile boolean pendingFinish = false;
	private volatile boolean recording = false;
	private volatile boolean playing = false;

	/**
	 * Order in which createRecorder tries sample rates.
	 */
	private int[] SAMPLE_RATES = new int[] { 16000, 8000, 11025, 22050, 44100 };

	RecordListener listener;

	/**
	 * Sets the output path and starts a fresh sample list; must run before startRecording, whose
	 * thread reads filePath.
	 */
	public void prepareRecording(String filePath) {
		this.filePath = filePath;
		sampleList = new ArrayList<Short>();
		System.gc();
	}

	public void prepareForPlayback(String filePath) {
		this.filePath = filePath;

		minBufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE,
				CHANNEL_MONO, ENCODING_PCM_16BIT);
	}

	public void startRecording() {
		recording = true;
		new RecordThread().start();
	}

	/**
	 * the actual sample and recording thread
	 * 
	 */
	private class RecordThread extends Thread {

		int attempts = 0;

		@Override
		public void run() {
			File file = new File(filePath);
			// An old file at the path is removed so each recording starts from empty.
			if (file.exists()) {
				file.delete();
			}

			try {

				int recordBufferSize = 0;
				AudioRecord recorder;

				// up to three tries, each with a buffer 100 larger
				do {
					recordBufferSize = (AudioRecord.getMinBufferSize(SAMPLE_RATE,
							CHANNEL_MONO, ENCODING_PCM_16BIT) + (attempts * 100));

					recorder = new AudioRecord(MIC_SOURCE, SAMPLE_RATE,
							CHANNEL_MONO, ENCODING_PCM_16BIT, recordBufferSize);
					attempts++;
				} while (recorder.getState() != AudioRecord.STATE_INITIALIZED
						&& attempts < 3);

				DataOutputStream dos = null;
				dos = new DataOutputStream(new BufferedOutputStream(
						new FileOutputStream(file)));

				// The buffer holds recordBufferSize shorts, and each read asks for up to that
				// many.
				short[] buffer = new short[recordBufferSize];
				int readed = 0;
				// If starting fails, the recorder is released and createRecorder searches other
				// formats; a null result fails on the next call and ends in the error message
				// below.
				try {
					recorder.startRecording();
				} catch (IllegalStateException e) {
					e.printStackTrace();
					if (recorder!=null) {
					     if (recorder.getState() == AudioRecord.STATE_INITIALIZED)
					         recorder.stop();
					     recorder.release();
					}
					recorder = createRecorder();
					
					recorder.startRecording();
				}
				// Each read's samples go both to the file and to sampleList until stopRecording
				// clears the flag.
				while (recording) {
					readed = recorder.read(buffer, 0, recordBufferSize);
					for (int i = 0; i < readed; i++) {
						dos.writeShort(buffer[i]);
						sampleList.add(buffer[i]);
					}
				}

				onRecordFinished();
				recorder.stop();
				recorder.release();
				dos.close();

			} catch (Exception e) {
				e.printStackTrace();
				Message msg = handler.obtainMessage();
				msg.what = 2;
				msg.obj = "存储卡不可用..";
				handler.sendMessage(msg);
				e.printStackTrace();
			}

		}

	}

	/**
	 * Tries 5 rates × 2 encodings × 2 channel layouts, 20 set-ups in all, and returns the first
	 * recorder that initialises, releasing the rest. It returns null if none does.
	 */
	public AudioRecord createRecorder() {

		for (int rate : SAMPLE_RATES) {
			for (short audioFormat : new short[] {
					AudioFormat.ENCODING_PCM_16BIT,
					AudioFormat.ENCODING_PCM_8BIT }) {
				for (short channelConfig : new short[] {
						AudioFormat.CHANNEL_IN_MONO,
						AudioFormat.CHANNEL_IN_STEREO }) {
					try {
						Log.d(this.getClass().getSimpleName(), "Attempting rate "
								+ rate + "Hz, bits: " + audioFormat
								+ ", channel: " + channelConfig);
						int bufferSize = AudioRecord.getMinBufferSize(rate,
								channelConfig, audioFormat);

						if (bufferSize != AudioRecord.ERROR_BAD_VALUE) {
							// check if we can instantiate and have a success
							AudioRecord recorder = new AudioRecord(
									MediaRecorder.AudioSource.DEFAULT, rate,
									channelConfig, audioFormat, bufferSize);

							if (recorder.getState() == AudioRecord.STATE_INITIALIZED)
								return recorder;
							recorder.release();
						}
					} catch (Exception e) {
						Logger.error(this.getClass().getSimpleName(), rate
								+ "Exception, keep trying.",e);
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * Runs on the record thread before the recorder stops; it copies the boxed samples to an array
	 * and then posts what 1.
	 */
	private void onRecordFinished() {
		if (recording) {
			new Exception("record not stop");
		}

		if (pendingFinish) {
			int size = sampleList.size();
			samples = new short[size];
			for (int i = 0; i < size; i++) {
				samples[i] = sampleList.get(i);
			}

			handler.sendEmptyMessage(1);
			pendingFinish = false;
		}
	}

	public void stopRecording() {
		recording = false;
	}

	public void startPlayback() {
		playing = true;
		new PlaybackThread().start();
	}

	/**
	 * the actual play and playback thread
	 * 
	 */
	private class PlaybackThread extends Thread {

		@Override
		public void run() {
			playing = true;

			int bufferSize = AudioTrack.getMinBufferSize(SAMPLE_RATE,
					CHANNEL_MONO, PLAY_ENCODING_PCM_16BIT);

			// Chunks hold a quarter of the minimum buffer in shorts; for example, a 1280-byte
			// minimum gives 320-sample chunks.
			short[] audiodata = new short[bufferSize / 4];

			DataInputStream dis = null;
			File f = new File(filePath);

			try {
				dis = new DataInputStream(new BufferedInputStream(
						new FileInputStream(f)));

				AudioTrack player = new AudioTrack(AudioManager.STREAM_MUSIC,
						SAMPLE_RATE, CHANNEL_MONO, PLAY_ENCODING_PCM_16BIT,
						bufferSize, AudioTrack.MODE_STREAM);
				player.play();

				// Reads shorts in the same big-endian order writeShort stored them, fills a chunk
				// or empties the file, and writes the chunk; stopPlayback takes effect between
				// chunks.
				while (playing && dis.available() > 0) {
					int i = 0;
					while (dis.available() > 0 && i < audiodata.length) {
						audiodata[i] = dis.readShort();
						i++;
					}
					player.write(audiodata, 0, i);
				}

				player.release();
				dis.close();

			} catch (Throwable t) {
				Logger.error("AudioTrack", "Playback Failed");
			}
			// Cleared after normal end or failure, so isPlaying turns false either way.
			playing = false;

		}

	}

	public void stopPlayback() {
		playing = false;
	}

	/**
	 * pendingFinish is set before the flag is cleared so the record thread sees it when its loop
	 * exits.
	 */
	public void requestFinish() {
		pendingFinish = true;
		stopRecording();
	}

	public void setListener(RecordListener listener) {
		this.listener = listener;
	}

	public AudioRecord recorder;
	public AudioTrack player;

	public boolean isRecording() {
		return recording;
	}

	public boolean isPlaying() {
		return playing;
	}

	/**
	 * Callbacks arrive through RecordHandler on the looper of the thread that built the recorder.
	 */
	public interface RecordListener {
		void onError(String text);

		void onSamples(short[] samples);
	}

}
