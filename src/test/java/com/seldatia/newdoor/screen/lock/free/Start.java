/*
 * Looks up the launcher activity through the package manager and runs it through its full setup.
 * It then renders the activity's decor view into an ARGB bitmap and writes it out as a PNG. Native
 * graphics mode lets the Canvas draw real pixels.
 */
package com.seldatia.newdoor.screen.lock.free;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

// Starts the app on its host, Robolectric: opens the launcher activity and
// draws its window to target/screen.png (mvn -q test -Dtest=Start).
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The launch intent names the activity only by class name, so it is loaded by reflection
		// and cast unchecked to an Activity type.
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		View window = Robolectric.buildActivity(launcher, launch).setup().get().getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size, so the image matches the measured
		// window.
		Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(screen));
		File png = new File("target/screen.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			// PNG is lossless, so the quality value of 100 has no effect.
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Prints the absolute path so the image can be found whatever directory the build runs
		// from.
		System.out.println(png.getAbsolutePath());
	}
}
