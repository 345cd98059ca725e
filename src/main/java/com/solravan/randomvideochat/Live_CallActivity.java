/*
 * Plays a randomly chosen video from the static URL that Live_LoginActivity sets before it starts
 * this screen, alongside two camera views. onCreate saves the music stream level and raises it to
 * 20, starts playback and arms a 30 s timer. The VideoView listeners then either swap the camera
 * views when the stream is prepared, or close the screen on completion or error. onDestroy stops
 * both cameras, drops any pending timer and puts back the saved volume.
 */
package com.solravan.randomvideochat;

import android.annotation.SuppressLint;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.draritia.livevideochat.datting.R;
import com.google.android.cameraview.CameraView;
import com.solravan.randomvideochat.Live_activities.Live_LoginActivity;

/**
 * Both camera views are driven only through start() and stop(); onCreate and onPrepared swap which one
 * has had start() called on it.
 */
@SuppressLint("WrongConstant")
public class Live_CallActivity extends AppCompatActivity {
	ImageView redButton, micButton, volumeButton;
	VideoView videoView;
	CameraView cameraView, secondCameraView;
	/**
	 * audioEnabled is shared by the volume and mic buttons, so a press on either one flips the
	 * state the other reads next. isPrepared is set only by PreparedListener and gates the
	 * timeout.
	 */
	boolean audioEnabled = true, isPrepared = false;
	AudioManager audioManager;
	TextView connectionText;
	Handler handler;
	/**
	 * Music stream level read before onCreate changes it, and restored in onDestroy.
	 */
	int originalVolume;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.live_callactivity);
		
		cameraView = findViewById(R.id.camera);
		secondCameraView = findViewById(R.id.camera1);
		connectionText = findViewById(R.id.txt_con);
		micButton = findViewById(R.id.btn_mic);
		volumeButton = findViewById(R.id.btn_vol);
		secondCameraView.start();
		audioManager= (AudioManager) getSystemService(AUDIO_SERVICE);
		// Must be captured before the next line overwrites it, or onDestroy would restore 20
		// instead of the user's level; flags 0 means no volume UI is shown.
		originalVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 20, 0);
		
		videoView = findViewById(R.id.wb_vid);
		redButton =  findViewById(R.id.btn_red);
		try {
			handler = new Handler();
			// Fires 30 s after onCreate whether or not the video has prepared, unless the screen is
			// destroyed first.
			handler.postDelayed(new BusyTimeoutRunnable(), 30000);

			MediaController mediaController = new MediaController(this);
			mediaController.setAnchorView(videoView);

			Log.e("---vvh---", "URL : "+Live_LoginActivity.videoUrl);
			Uri video = Uri.parse(Live_LoginActivity.videoUrl);
			// If parsing or setting the source throws, the catch only shows a toast; the timer
			// posted above stays armed.
			videoView.setMediaController(null);
			videoView.setVideoURI(video);

			videoView.setOnCompletionListener(new CompletionListener());
			videoView.setOnErrorListener(new ErrorListener());
			videoView.setOnPreparedListener(new PreparedListener());
			videoView.start();
		} catch (Exception e) {
			Toast.makeText(Live_CallActivity.this, "Error connecting", Toast.LENGTH_SHORT).show();
		}

		redButton.setOnClickListener(new BackClickListener());
		volumeButton.setOnClickListener(new VolumeToggleListener());
		micButton.setOnClickListener(new MicToggleListener());
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		cameraView.stop();
		secondCameraView.stop();
		// A null token removes every pending callback, so a BusyTimeoutRunnable that has not run
		// yet cannot call finish() after this.
		handler.removeCallbacksAndMessages(null);
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, originalVolume, 0);
	}

	
	class BackClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			finish();
		}
	}
	class VolumeToggleListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Muting sets the stream to 0 and unmuting sets 20, not originalVolume; the user's own
			// level returns only in onDestroy.
			if (audioEnabled) {
				volumeButton.setImageResource(R.drawable.btn_vol_mute);
				audioEnabled = false;
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
			} else {
				volumeButton.setImageResource(R.drawable.btn_vol);
				audioEnabled = true;
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 20, 0);
			}
		}
	}

	class MicToggleListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Same flag and same music stream as VolumeToggleListener, so this changes playback
			// volume, and only this button's icon is swapped.
			if (audioEnabled) {
				micButton.setImageResource(R.drawable.btn_mic_mute);
				audioEnabled = false;
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
			} else {
				micButton.setImageResource(R.drawable.btn_mic);
				audioEnabled = true;
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 20, 0);
			}
		}
	}


	class CompletionListener implements MediaPlayer.OnCompletionListener {
		@Override
		public void onCompletion(MediaPlayer mp) {
			Log.e("---vvh---", "onCompletion");
			finish();
		}
	}

	class ErrorListener implements MediaPlayer.OnErrorListener {
		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {
			// finish() only requests closing, so the log and toast after it still run; returning
			// false reports the error as not handled by this listener.
			finish();
			Log.e("---vvh---", "onError");
			Toast.makeText(Live_CallActivity.this, "All Line Busy", Toast.LENGTH_SHORT).show();
			return false;
		}
	}

	class PreparedListener implements MediaPlayer.OnPreparedListener {
		@Override
		public void onPrepared(MediaPlayer mp) {
			Log.e("---vvh---", "onPrepared");
			// If the timer fired before this point its run did nothing and is not re-posted, so a
			// stream that prepares later plays until completion or error.
			isPrepared = true;
			// Once the stream is ready the views swap roles: cameraView gets start() and is shown,
			// while secondCameraView gets stop() and is hidden with the connecting text.
			cameraView.start();
			secondCameraView.stop();
			cameraView.setVisibility(View.VISIBLE);
			secondCameraView.setVisibility(View.GONE);
			connectionText.setVisibility(View.GONE);
		}
	}

	// Ends a call that is already playing once the delay has passed
	class BusyTimeoutRunnable implements Runnable {
		@Override
		public void run() {
			if (isPrepared) {
				finish();
				Toast.makeText(Live_CallActivity.this, "All Line Busy", Toast.LENGTH_SHORT).show();
			}
		}
	}


	@Override
	protected void onResume() {
		super.onResume();
	}

}
