/*
 * Plays a short bundled sound after a read when the ringer mode is normal, and always vibrates for
 * 200 ms. The media player is built on first use, kept for later beeps and freed by close.
 */
package com.android.zxing.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;

import com.zalnotec.browser.R;
import com.zalnotec.browser.utils.Logger;

import java.io.IOException;

/**
 * Beeps (unless the phone is silenced) and vibrates when a code has been read.
 */
public final class BeepManager {
	private static final String TAG = "BeepManager";

	private static final float BEEP_VOLUME = 0.10f;
	private static final long VIBRATE_DURATION = 200L;

	private final Activity activity;
	private MediaPlayer mediaPlayer;

	public BeepManager(Activity activity) {
		this.activity = activity;
	}

	public synchronized void playBeepSoundAndVibrate() {
		AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		// With no AudioManager the sound plays. Silent or vibrate mode skips only the sound, not
		// the vibration.
		if (audioManager == null || audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
			// A failed build leaves the field null, so the next call tries again.
			if (mediaPlayer == null) {
				mediaPlayer = buildMediaPlayer();
			}
			if (mediaPlayer != null) {
				// Calling start on a player that has finished its last beep plays the sound again
				// from the beginning.
				mediaPlayer.start();
			}
		}
		Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		if (vibrator != null) {
			vibrator.vibrate(VIBRATE_DURATION);
		}
	}

	private MediaPlayer buildMediaPlayer() {
		MediaPlayer player = new MediaPlayer();
		try {
			AssetFileDescriptor file = activity.getResources().openRawResourceFd(R.raw.beep);
			try {
				player.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
			} finally {
				// The descriptor is closed whether setDataSource succeeds or throws.
				file.close();
			}
			player.setAudioAttributes(new AudioAttributes.Builder()
					.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build());
			player.setLooping(false);
			player.setVolume(BEEP_VOLUME, BEEP_VOLUME);
			player.prepare();
			return player;
		} catch (IOException | RuntimeException e) {
			// No beep, the scan result still goes through.
			Logger.warn(TAG, "beep unavailable", e);
			// The half-built player is released before giving up.
			player.release();
			return null;
		}
	}

	public synchronized void close() {
		if (mediaPlayer != null) {
			// A beep after close builds a new player.
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
}
