/*
 * Launches CreateSticker, types a name and clicks the radio button tagged chi, then checks that
 * this alone vibrates the device for 200 ms and starts CameraActivity carrying the name as Nombre
 * and the tag as Equipo.
 */
package com.peltalio.photofunchile2015;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Vibrator;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.peltalio.photofunchile2015.Camera.CameraActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class CreateStickerTest {

	@Test
	public void checkingATeamVibratesAndOpensTheCameraWithNameAndTeam() {
		CreateSticker activity = Robolectric.buildActivity(CreateSticker.class).setup().get();
		// The subtitle must use the Kristen ITC font loaded from the app's assets.
		assertSame(Typeface.createFromAsset(activity.getAssets(), "fonts/Kristen ITC.ttf"),
				((TextView) activity.findViewById(R.id.SubtitleChoose)).getTypeface());

		((EditText) activity.findViewById(R.id.editText1)).setText("Alexis");
		((RadioButton) activity.findViewById(R.id.radioGroup1).findViewWithTag("chi")).performClick();

		// No other button is pressed, so checking the radio button is what starts the camera
		// screen.
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(CameraActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("Alexis", started.getStringExtra("Nombre"));
		assertEquals("chi", started.getStringExtra("Equipo"));
		assertEquals(200, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE))
				.getMilliseconds());
		// The settings menu item must be reported as handled.
		assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_settings)));
	}
}
