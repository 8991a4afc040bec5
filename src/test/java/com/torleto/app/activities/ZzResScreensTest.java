package com.torleto.app.activities;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.torleto.app.preferences.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

// SCRATCH (resources helper) - to be deleted
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ZzResScreensTest {
	static void save(View root, String name) throws Exception {
		Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		try (FileOutputStream out = new FileOutputStream("/tmp/scr_" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, out); }
	}

	@Test public void screens() throws Exception {
		PreferenceStore.put(RuntimeEnvironment.getApplication(), "languageSelected", true);
		PreferenceStore.setInt(RuntimeEnvironment.getApplication(), "lastAdapterLayout", 2);
		ViewPagerActivity a = Robolectric.buildActivity(ViewPagerActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		save(a.getWindow().getDecorView(), "grid");
		a.getMudraListFragment().changeLayout(0);
		shadowOf(Looper.getMainLooper()).idle();
		save(a.getWindow().getDecorView(), "large");
		a.viewPager.setCurrentItem(2);
		shadowOf(Looper.getMainLooper()).idle();
		a.onAlarmEditRequested(-1);
		shadowOf(Looper.getMainLooper()).idle();
		save(a.getWindow().getDecorView(), "alarm");
		a.showDownloadFragment(2);
		shadowOf(Looper.getMainLooper()).idle();
		Dialog d = ShadowDialog.getLatestDialog();
		save(d.getWindow().getDecorView(), "download");
		DfLoginActivity l = Robolectric.buildActivity(DfLoginActivity.class).setup().get();
		save(l.getWindow().getDecorView(), "login");
		l.showRegisterView();
		shadowOf(Looper.getMainLooper()).idle();
		save(l.getWindow().getDecorView(), "register");
	}
}
