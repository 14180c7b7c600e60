/*
 * Drives CameraActivity under Robolectric on the ShadowDeviceCamera host camera, whose JPEG
 * callback is posted to the main looper, so capture tests idle that looper before looking at
 * results. Private fields are read by reflection, and saved photos are decoded from disk to check
 * their size, flag placement and orientation.
 */
package com.peltalio.photofunchile2015.Camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.PictureCallback;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltalio.photofunchile2015.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;

@SuppressWarnings("deprecation")
@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

	/**
	 * Opaque ARGB value expected at the corner of the chi flag, both in the sticker drawable and
	 * where the flag lands on a saved photo.
	 */
	static final int CHILE = 0xFFD52B1E;

	/**
	 * setup() runs create, start, resume and visible, so the camera is open and the views laid out
	 * before a test acts.
	 */
	ActivityController<CameraActivity> start() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class)
				.putExtra("Nombre", "Alexis").putExtra("Equipo", "chi");
		return Robolectric.buildActivity(CameraActivity.class, intent).setup();
	}

	static Object field(CameraActivity activity, String name) throws Exception {
		Field field = CameraActivity.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(activity);
	}

	/**
	 * Rereads cameraObject on each call, since switching or reopening replaces it; keep a returned
	 * shadow to check a camera after it has been swapped out.
	 */
	static ShadowCamera camera(CameraActivity activity) throws Exception {
		return shadowOf((Camera) field(activity, "cameraObject"));
	}

	/** The frame's blue top half lands on the right of the saved portrait photo. */
	static void assertUpright(Bitmap saved) {
		// The right pixel must match the frame's blue (60, 130, 200) and the left its yellow (230,
		// 190, 40), as a landscape frame turned a quarter clockwise into portrait gives.
		int right = saved.getPixel(saved.getWidth() * 3 / 4, saved.getHeight() / 3);
		int left = saved.getPixel(saved.getWidth() / 4, saved.getHeight() / 3);
		assertTrue(Color.blue(right) > 150 && Color.red(right) < 100);
		assertTrue(Color.blue(left) < 100 && Color.red(left) > 150);
	}

	@Test
	public void showsNameAndStickerOverTheFrontCameraPreviewAndReleasesItOnDestroy() throws Exception {
		ActivityController<CameraActivity> controller = start();
		CameraActivity activity = controller.get();
		assertEquals("Alexis", ((TextView) activity.findViewById(R.id.TxtNombre)).getText().toString());
		ImageView sticker = (ImageView) activity.findViewById(R.id.img_view);
		assertEquals(CHILE, ((BitmapDrawable) sticker.getDrawable()).getBitmap().getPixel(0, 0));
		ViewGroup preview = (ViewGroup) activity.findViewById(R.id.camera_preview);
		assertTrue(preview.getChildAt(0) instanceof CameraPreview);
		assertEquals(CameraInfo.CAMERA_FACING_FRONT, ShadowCamera.getLastOpenedCameraId());
		assertTrue(camera(activity).isPreviewing());

		// Pause releases whichever camera is open, and resume opens the front one again even
		// though the back one was in use.
		activity.findViewById(R.id.BtnRotarCamara).performClick();
		ShadowCamera back = camera(activity);
		controller.pause();
		assertTrue(back.isReleased());
		controller.resume();
		assertEquals(CameraInfo.CAMERA_FACING_FRONT, ShadowCamera.getLastOpenedCameraId());
		ShadowCamera reopened = camera(activity);
		controller.pause().stop().destroy();
		assertTrue(reopened.isReleased());
	}

	/**
	 * Both clicks come before the looper idles, while the first picture is still pending, and
	 * exactly one detail screen must start.
	 */
	@Test
	public void captureSavesThePhotoUnderTheStickerAndOpensItsDetail() throws Exception {
		CameraActivity activity = start().get();
		activity.findViewById(R.id.button_capture).performClick();
		activity.findViewById(R.id.button_capture).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals(PhotoDetailActivity.class.getName(), detail.getComponent().getClassName());
		String path = detail.getStringExtra("PhotoUri");
		assertTrue(path, path.matches(".*/Pictures/PhotoFunChile2015/IMG_\\d{8}_\\d{6}\\.jpg"));
		Bitmap saved = BitmapFactory.decodeFile(path);
		View frame = activity.findViewById(R.id.img_sticker);
		View flag = activity.findViewById(R.id.img_view);
		// The photo is sized to the img_sticker frame view, not to the camera's 640 by 480 frame.
		assertEquals(frame.getWidth(), saved.getWidth());
		assertEquals(frame.getHeight(), saved.getHeight());
		// Four pixels inside the flag view's top-left corner the photo must carry the flag's
		// color, so the flag is drawn onto the picture where it sits on screen.
		assertEquals(CHILE, saved.getPixel(flag.getLeft() + 4, flag.getTop() + 4));
		assertUpright(saved);
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream().anyMatch(
				scan -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(scan.getAction())
						&& Uri.fromFile(new File(path)).equals(scan.getData())));
		// Taking the picture stopped the preview in the camera shadow, so the activity must
		// restart it after saving.
		assertTrue(camera(activity).isPreviewing());

		ImageView shown = (ImageView) Robolectric.buildActivity(PhotoDetailActivity.class, detail)
				.setup().get().findViewById(R.id.img_detail);
		assertEquals(saved.getWidth(), ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());

		// Tapping the frame after a capture opens another detail screen.
		frame.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(PhotoDetailActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void undecodableDataShowsNotTakenAndNoDetail() throws Exception {
		// Three bytes that no decoder can read go straight to the picture callback, skipping the
		// camera.
		CameraActivity activity = start().get();
		((PictureCallback) field(activity, "capturedIt")).onPictureTaken(new byte[] { 1, 2, 3 }, null);
		assertEquals("not taken", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void rotateSwitchesCamerasAndCancelReturnsToCaptureMode() throws Exception {
		CameraActivity activity = start().get();
		ViewGroup preview = (ViewGroup) activity.findViewById(R.id.camera_preview);
		View frontPreview = preview.getChildAt(0);
		ShadowCamera front = camera(activity);

		// Switching releases the old camera before opening the other and swaps in a new
		// CameraPreview, leaving the container with one child.
		activity.findViewById(R.id.BtnRotarCamara).performClick();
		assertTrue(front.isReleased());
		assertEquals(CameraInfo.CAMERA_FACING_BACK, ShadowCamera.getLastOpenedCameraId());
		assertEquals(1, preview.getChildCount());
		assertNotSame(frontPreview, preview.getChildAt(0));
		assertTrue(camera(activity).isPreviewing());
		// A back-camera photo must pass the same orientation check as a front-camera one.
		activity.findViewById(R.id.button_capture).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertUpright(BitmapFactory.decodeFile(
				shadowOf(activity).getNextStartedActivity().getStringExtra("PhotoUri")));
		activity.findViewById(R.id.BtnRotarCamara).performClick();
		assertEquals(CameraInfo.CAMERA_FACING_FRONT, ShadowCamera.getLastOpenedCameraId());

		// Recreates the after-capture state by hand: capture button hidden and preview stopped.
		View capture = activity.findViewById(R.id.button_capture);
		capture.setVisibility(View.INVISIBLE);
		((Camera) field(activity, "cameraObject")).stopPreview();
		activity.findViewById(R.id.BtnCancelar).performClick();
		assertEquals(View.VISIBLE, capture.getVisibility());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.BtnCancelar).getVisibility());
		assertTrue(camera(activity).isPreviewing());
	}

	@Test
	public void withoutAFrontCameraNothingIsTakenOrSwitchedAndLeavingIsSafe() throws Exception {
		// One registered back camera replaces the host shadow's two-camera default, so there is no
		// front camera; clicks and teardown must then pass with no exception, no started activity
		// and cameraObject null.
		CameraInfo back = new CameraInfo();
		back.facing = CameraInfo.CAMERA_FACING_BACK;
		ShadowCamera.addCameraInfo(0, back);
		ActivityController<CameraActivity> controller = start();
		CameraActivity activity = controller.get();
		activity.findViewById(R.id.button_capture).performClick();
		activity.findViewById(R.id.img_sticker).performClick();
		activity.findViewById(R.id.BtnRotarCamara).performClick();
		controller.pause().stop().destroy();
		assertNull(field(activity, "cameraObject"));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void inSampleSizeIsTheLargestPowerOfTwoKeepingBothSidesAboveTheRequest() {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Sample size 2 gives 2000 by 1500, still above 1000 by 750, while 4 gives exactly 1000 by
		// 750, so the answer is 2; with the full size as the request even 2 falls below it, so 1.
		options.outWidth = 4000;
		options.outHeight = 3000;
		assertEquals(2, CameraActivity.calculateInSampleSize(options, 1000, 750));
		assertEquals(1, CameraActivity.calculateInSampleSize(options, 4000, 3000));
	}
}
