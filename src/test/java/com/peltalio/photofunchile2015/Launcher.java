package com.peltalio.photofunchile2015;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start, on Robolectric as the device: finds the manifest's launcher activities as a phone's
 * launcher does, starts each, prints the texts its screen shows and writes a picture of it to
 * target/screens/<Activity>.png. Not part of the test run: mvn test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	@Test
	public void start() throws Exception {
		// setPackage keeps the query to this app's own launcher activities.
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// An existing folder is fine. If it cannot be made, the write below fails.
		new File("target/screens").mkdirs();
		for (ResolveInfo launcher : RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(main, 0)) {
			// asSubclass throws if a launcher entry is not an Activity.
			Class<? extends Activity> type = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
			View screen = Robolectric.buildActivity(type).setup().get().getWindow().getDecorView();
			System.out.println("== " + type.getSimpleName());
			print(screen);
			// setup() must have laid out the decor view, because createBitmap rejects a zero width
			// or height.
			Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
			screen.draw(new Canvas(picture));
			try (FileOutputStream out = new FileOutputStream("target/screens/" + type.getSimpleName() + ".png")) {
				// PNG is lossless, so the quality of 100 has no effect.
				picture.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		}
	}

	static void print(View view) {
		// isShown skips texts in hidden views and under hidden parents.
		if (view instanceof TextView && view.isShown()) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
