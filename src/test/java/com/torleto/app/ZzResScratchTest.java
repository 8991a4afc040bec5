package com.torleto.app;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.util.DisplayMetrics;

import com.torleto.app.model.AssetsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.lang.reflect.Field;

import static org.junit.Assert.*;

// SCRATCH (resources helper) - to be deleted
@RunWith(RobolectricTestRunner.class)
public class ZzResScratchTest {
	@Test public void inflateAll() throws Exception {
		Activity a = Robolectric.buildActivity(Activity.class).create().get();
		a.setTheme(R.style.MudraTheme);
		for (Field f : R.layout.class.getFields()) {
			if (f.getName().startsWith("abc_") || f.getName().startsWith("design_") || f.getName().startsWith("notification_") || f.getName().startsWith("support_") || f.getName().startsWith("mtrl_") || f.getName().startsWith("select_dialog")) continue;
			View v = LayoutInflater.from(a).inflate(f.getInt(null), new android.widget.FrameLayout(a), false);
			System.out.println("OK " + f.getName() + " " + v.getClass().getSimpleName());
		}
		for (int i = 1; i <= 11; i++) {
			Uri u = Uri.parse("android.resource://com.torleto.app/" + (2131099648 + i));
			try (InputStream in = a.getContentResolver().openInputStream(u)) {
				byte[] b = new byte[100000]; int n = 0, r; while ((r = in.read(b, n, b.length - n)) > 0) n += r;
				System.out.println("raw " + i + " " + n + " " + new String(b, 0, 4) + " " + in.getClass());
			} catch (Exception e) { System.out.println("raw " + i + " " + e); }
		}
		for (int id : new int[] {R.raw.sound1, R.raw.voice1, R.raw.voice3, R.raw.voice4}) try { System.out.println("openRaw " + Integer.toHexString(id) + " " + a.getResources().openRawResource(id).available() + " " + a.getResources().getResourceName(id)); } catch (Exception e) { System.out.println("openRaw " + e); }
		android.content.res.Resources pr = a.getPackageManager().getResourcesForApplication("com.torleto.app");
		System.out.println("pmres same=" + (pr == a.getResources()) + " " + pr + " assets " + pr.getAssets() + " vs " + a.getResources().getAssets());
		try { System.out.println("pmres name " + pr.getResourceName(R.raw.sound1)); } catch (Exception e) { System.out.println("pmres " + e); }
		assertEquals(13, a.getResources().getStringArray(R.array.downloadFragmentMessages).length);
		assertEquals(13, a.getResources().getStringArray(R.array.mudraDownloaderMessages).length);
		AssetsManager am = AssetsManager.getInstance(a);
		BitmapDrawable d = (BitmapDrawable) am.loadThumbnail(a, "assets/mudra_23.png", 0);
		System.out.println("thumb " + d.getBitmap().getWidth());
		for (int w : new int[] {100, 400, 500, 600, 1000}) {
			d = (BitmapDrawable) am.loadThumbnailByPxWidth(a, "assets/complete_pack.png", w, false);
			assertNotNull(d.getBitmap());
		}
		System.out.println("sound1 " + am.getSoundUri(1) + " voice4 " + am.getVoiceUri(4));
	}

	@Test @Config(qualifiers = "de") public void german() throws Exception {
		Activity a = Robolectric.buildActivity(Activity.class).create().get();
		Configuration c = new Configuration(a.getResources().getConfiguration()); c.setLocale(java.util.Locale.GERMAN);
		android.content.Context g = a.createConfigurationContext(c);
		System.out.println("DE " + g.getString(R.string.about_title) + " / " + g.getResources().getStringArray(R.array.tabNames)[3]);
		System.out.println(a.getString(R.string.about_title) + " / " + a.getResources().getStringArray(R.array.tabNames)[3]);
		for (String q : new String[] {"hdpi", "xhdpi", "xxhdpi", "xxxhdpi"}) { }
	}
}
