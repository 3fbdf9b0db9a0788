/*
 * Renders HomePage once and saves a picture of its window. It builds and resumes the activity,
 * then waits up to about five seconds for the loading dialog to close. It then lets roughly two
 * more seconds of real and looper time pass so that images can arrive. Finally it draws the decor
 * view into a bitmap and writes it as PNG. Native graphics mode makes the drawing produce real
 * pixels.
 */
package com.evdazo.f3.android.module.shellp;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: Robolectric hosts HomePage as the launcher would open it, lets it run until the
 * banner request has answered and its images have loaded, and writes its window to
 * target/home.png. Runs only when named: mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
		// The request answers on a background thread; each round sleeps to give it time, then runs
		// the callbacks it posted to the main looper.
		for (int i = 0; i < 250 && ShadowDialog.getLatestDialog().isShowing(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		for (int i = 0; i < 100; i++) {
			Thread.sleep(20);
			// idleFor also moves the looper's clock forward, so tasks posted with a delay come
			// due, while the sleep leaves real time for background image loads.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
		View window = home.getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(shot));
		// The path is relative, so the file lands under target in the directory the test runs
		// from.
		File file = new File("target/home.png");
		FileOutputStream out = new FileOutputStream(file);
		shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("HomePage screenshot: " + file.getAbsolutePath());
	}
}
