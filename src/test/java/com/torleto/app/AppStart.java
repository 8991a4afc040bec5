package com.torleto.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torleto.app.model.Mudra;
import com.torleto.app.model.MudraList;
import com.torleto.stubs.AccountServer;
import com.torleto.stubs.ContentHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/**
 * The README's start command (not part of the test run): starts the stand-in servers, boots the app from its
 * manifest as a device would, prints what its window holds and saves it as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		AccountServer accounts = AccountServer.start();
		File content = Files.createTempDirectory("content-host").toFile();
		// One 8 KB file per mudra, stored under that mudra's file URL, so the content host has
		// something to serve for each one.
		for (Mudra mudra : MudraList.getAllMudras())
			ContentHost.makeFile(content, mudra.getFileUrl(), 8 * 1024);
		ContentHost contentHost = ContentHost.start(content);
		try {
			show();
		} finally {
			contentHost.stop();
			accounts.stop();
		}
	}

	private void show() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.torleto.app");
		// The activity class comes from the launch intent's component, so the test follows
		// whatever the manifest declares as the launcher rather than naming a class.
		Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		// Runs posted main-thread work so that the printed tree and the picture show the state
		// after the startup callbacks.
		shadowOf(Looper.getMainLooper()).idle();
		View root = activity.getWindow().getDecorView();
		print(root, "");
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null) {
			View dialogRoot = dialog.getWindow().getDecorView();
			System.out.println("--- dialog over the window:");
			print(dialogRoot, "");
			Canvas canvas = new Canvas(bitmap);
			canvas.drawARGB(128, 0, 0, 0);
			// Centres the dialog: with a 1080-wide window and an 800-wide dialog, the x shift is
			// (1080 - 800) / 2 = 140.
			canvas.translate((root.getWidth() - dialogRoot.getWidth()) / 2f, (root.getHeight() - dialogRoot.getHeight()) / 2f);
			dialogRoot.draw(canvas);
		}
		// FileOutputStream does not create directories, so target must already exist.
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("--- window saved as target/start.png");
	}

	private static void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) return;
		// Only positive ids are looked up; a view without an id (View.NO_ID is -1) prints no name.
		String id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		System.out.println(indent + view.getClass().getSimpleName() + id + text);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
	}
}
