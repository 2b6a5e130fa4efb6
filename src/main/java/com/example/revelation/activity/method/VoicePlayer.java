/*
 * Wraps one MediaPlayer that streams audio from a URL and can animate an ImageView during
 * playback. play() and playUrl() reset the player, set the source and prepare asynchronously with
 * startOnPrepared set, so onPrepared starts playback. playUrl2() prepares synchronously only to
 * show the duration, with the flag cleared so playback does not start. play() also schedules a 500
 * ms timer tick; the tick posts messages to a handler, which cycles icon frames while audio plays
 * and shows the default icon otherwise. stop() releases the player and sets it to null, so it must
 * be the last call on an instance.
 */
package com.example.revelation.activity.method;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.revelation.R;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class VoicePlayer implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {

	private Timer mTimer = new Timer();
	private ImageView mImageView;

	// 设置播放语音的图片，模仿gif动画效果
	private int[] images = { R.drawable.play001, R.drawable.play002, R.drawable.play003, R.drawable.play004 };
	/**
	 * This index points at the next animation frame; it wraps at 4, giving frames 0, 1, 2, 3, 0,
	 * and so on.
	 */
	private int i = 0;

	TimerTask mTimerTask = new TimerTask() {
		@Override
		public void run() {
			// The task runs on the timer thread and only posts messages, so the ImageView is
			// changed on the handler's looper thread.
			if (mediaPlayer == null)
				return;
			if (mediaPlayer.isPlaying()) {
				// 如果正在播放，切换动画图片
				Message msg = new Message();
				msg.what = 2;
				handleProgress.sendMessage(msg);
			} else {
				// 如果播放完毕，重置
				Message msg = new Message();
				msg.what = 1;
				handleProgress.sendMessage(msg);
			}
		}
	};
	// 更新图片变化
	Handler handleProgress = new Handler() {
		// Message 1 restores the idle icon; any other value advances one frame.
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 1) {
				// 播放完成恢复默认图片
				mImageView.setBackgroundResource(R.drawable.play_audio);
			} else {
				// 这里循环播放语音图标
				if (i == images.length) {
					i = 0;
				}
				mImageView.setBackgroundResource(images[i]);
				i++;
			}
		};
	};

	/**
	 * This field is public and becomes null after stop(); the timer task checks it for null before
	 * use.
	 */
	public MediaPlayer mediaPlayer = new MediaPlayer();

	// True while play() or playUrl() waits for an asynchronous prepare before starting.
	private boolean startOnPrepared = false;

	public VoicePlayer(SeekBar skb) {

		super();

		// Only the prepared listener matters for playback, because it is what starts the
		// asynchronous path.
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

		mediaPlayer.setOnBufferingUpdateListener(this);
		mediaPlayer.setOnPreparedListener(this);

	};

	/**
	 * 播放音频，并在图标上显示播放动画
	 * 
	 * @param imageView
	 */
	public void play(String url, ImageView imageView) {
		this.mImageView = imageView;
		try {
			mediaPlayer.reset();
			mediaPlayer.setDataSource(url);
			startOnPrepared = true;
			mediaPlayer.prepareAsync();// 准备播放(缓冲)，准备完成后在onPrepared中开始播放

			// The delay is 0 with a 500 ms period, so the icon is first checked at once.
			mTimer.schedule(mTimerTask, 0, 500);

		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 播放音频
	 * 
	 */
	public void playUrl(String url) {

		try {
			mediaPlayer.reset();
			mediaPlayer.setDataSource(url);
			startOnPrepared = true;
			mediaPlayer.prepareAsync();// 准备播放(缓冲)，准备完成后在onPrepared中开始播放
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void playUrl2(String url, TextView time) {

		try {
			// The flag is cleared so that a prepared callback cannot start playback; this method
			// only reads the duration.
			startOnPrepared = false;
			mediaPlayer.reset();
			mediaPlayer.setDataSource(url);
			// prepare() blocks the calling thread until the source is ready, which for a network
			// URL means a wait on whichever thread binds the row.
			mediaPlayer.prepare();// 准备播放(缓冲)
			int sjc = mediaPlayer.getDuration();
			// Integer division truncates: 4500 ms gives 4 and the text "4″", while a -1 duration
			// gives 0.
			sjc = sjc / 1000;
			time.setText(new StringBuilder(String.valueOf(sjc)).append("″").toString());
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void pause() {
		mediaPlayer.pause();
	}

	public void stop() {
		if (mediaPlayer != null) {
			// stop() is skipped while the player is still waiting for an async prepare, but
			// release() runs in either case.
			if (!startOnPrepared)
				mediaPlayer.stop();
			startOnPrepared = false;
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	public void onCompletion(MediaPlayer mediaPlayer) {

	}

	public void onBufferingUpdate(MediaPlayer mediaPlayer, int bufferingProgress) {

	}

	public void onPrepared(MediaPlayer mediaPlayer) {
		if (startOnPrepared) {
			// The flag is cleared before starting, so a later prepare does not play unless it is
			// requested again.
			startOnPrepared = false;
			mediaPlayer.start();
		}
	}

}
