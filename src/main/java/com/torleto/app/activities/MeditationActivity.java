package com.torleto.app.activities;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.torleto.app.R;
import com.torleto.app.model.AssetsManager;
import com.torleto.app.model.DbHandler;
import com.torleto.app.model.Mudra;
import com.torleto.app.model.MudraApplication;
import com.torleto.app.model.MudraList;

import java.io.File;

/**
 * Audio meditation for the mudra given as "mudraId": shows its title and plays the four voice
 * sounds one after the other over the mudra's atmo (its position is the atmo id), which loops
 * until the last voice has ended and the screen closes. An atmo not downloaded yet is left out.
 */
public class MeditationActivity extends Activity implements MediaPlayer.OnCompletionListener {

	protected MediaPlayer atmoPlayer, voicePlayer;
	protected int voiceNr = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.meditation_view);

		Mudra mudra = MudraList.findById(getIntent().getIntExtra("mudraId", -1));
		TextView title = (TextView) findViewById(R.id.meditation_view_title);
		title.setText(mudra.getTitle());
		MudraApplication.applyTypeface(title);

		String atmoPath = DbHandler.getInstance(this).getAtmoPath(mudra.getAtmoId());
		if (atmoPath != null) {
			atmoPlayer = MediaPlayer.create(this, Uri.fromFile(new File(atmoPath)));
			atmoPlayer.setLooping(true);
			atmoPlayer.start();
		}
		onCompletion(null);
	}

	/**
	 * Called when a voice sound has ended: starts the next one, or closes after the fourth.
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {
		if (voicePlayer != null)
			voicePlayer.release();
		voicePlayer = null;
		if (++voiceNr > 4) {
			finish();
			return;
		}
		voicePlayer = MediaPlayer.create(this, AssetsManager.getInstance(this).getVoiceUri(voiceNr));
		voicePlayer.setOnCompletionListener(this);
		voicePlayer.start();
	}

	@Override
	protected void onDestroy() {
		if (atmoPlayer != null)
			atmoPlayer.release();
		if (voicePlayer != null)
			voicePlayer.release();
		super.onDestroy();
	}
}
