/*
 * Starts the app as a JUnit test: points the matong.api property at the address ApiServer.start
 * returns, builds the manifest's launcher screen, keeps building whatever screen the previous one
 * started within 3000 ms of idle time, then prints the last screen's texts and saves a PNG of it.
 */
package com.garravex.matongenglish;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.garravex.matongenglish.server.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (see README): starts the backend stand-in, launches the launcher screen that
 * the manifest names, follows the screens it opens by itself, prints what the screen reached
 * shows and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

	@Test
	public void launch() throws Exception {
		System.setProperty("matong.api", ApiServer.start());
		android.content.Context app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity screen = null;
		// The loop ends at the first screen that starts no other; screen keeps the last one built.
		while (intent != null) {
			screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class), intent).setup().get();
			AppDriver.idleFor(3000);
			intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		View decor = screen.getWindow().getDecorView();
		System.out.println("== " + screen.getClass().getSimpleName() + " ==");
		System.out.print(AppDriver.texts(decor));
		// Bitmap.createBitmap rejects a zero width or height, so each is at least 1.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1),
				Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		// The path is relative to the working directory.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		ApiServer.stop();
	}
}
