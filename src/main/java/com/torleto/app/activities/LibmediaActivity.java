/*
 * The screen is built once in onCreate: the title gets the app typeface, the video view gets
 * playback controls and this activity as its completion listener, and playback starts at once; the
 * completion callback is the only exit the code provides.
 */
package com.torleto.app.activities;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.torleto.app.R;
import com.torleto.app.model.MudraApplication;

/**
 * Video player: plays the local file given as "videoPath" under the "mudraTitle" and closes when
 * the video ends.
 */
public class LibmediaActivity extends Activity implements MediaPlayer.OnCompletionListener {

	protected VideoView videoView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.libmedia_view);

		TextView title = (TextView) findViewById(R.id.libmedia_title);
		title.setText(getIntent().getStringExtra("mudraTitle"));
		MudraApplication.applyTypeface(title);
		videoView = (VideoView) findViewById(R.id.libmedia_video);
		// The MediaController supplies the on-screen play, pause and seek controls for the video
		// view.
		videoView.setMediaController(new MediaController(this));
		// The listener is registered before the path is set and playback starts, so the end of the
		// video is never missed.
		videoView.setOnCompletionListener(this);
		videoView.setVideoPath(getIntent().getStringExtra("videoPath"));
		videoView.start();
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		finish();
	}
}
