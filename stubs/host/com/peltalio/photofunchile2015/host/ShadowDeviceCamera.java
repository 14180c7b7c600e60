// Device stand-in for the tests and the start: a phone's two cameras, back id 0 and front id 1,
// unless a test sets up its own with ShadowCamera.addCameraInfo, on Robolectric's shadow camera,
// whose takePicture hands the JPEG callback an empty array at once. Here, as on a device, a picture
// is taken only while the preview runs, it stops the preview, and the callback comes later on the
// main looper with a real JPEG frame: blue over a yellow bottom half.
package com.peltalio.photofunchile2015.host;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.PictureCallback;
import android.hardware.Camera.ShutterCallback;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

@SuppressWarnings("deprecation")
@Implements(Camera.class)
public class ShadowDeviceCamera extends ShadowCamera {

	@RealObject
	private Camera camera;

	@Implementation
	protected static int getNumberOfCameras() {
		int own = ShadowCamera.getNumberOfCameras();
		// With no cameras set up by a test, there are always two, whatever the host has. A real
		// device reports its own count.
		return own > 0 ? own : 2;
	}

	@Implementation
	protected static void getCameraInfo(int cameraId, CameraInfo cameraInfo) {
		if (ShadowCamera.getNumberOfCameras() > 0) {
			ShadowCamera.getCameraInfo(cameraId, cameraInfo);
		} else {
			cameraInfo.facing = cameraId == 1 ? CameraInfo.CAMERA_FACING_FRONT : CameraInfo.CAMERA_FACING_BACK;
		}
	}

	@Implementation
	protected void takePicture(ShutterCallback shutter, PictureCallback raw, PictureCallback jpeg) {
		if (!isPreviewing()) {
			throw new RuntimeException("takePicture failed");
		}
		super.takePicture(shutter, raw, null);
		Bitmap frame = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
		frame.eraseColor(Color.rgb(60, 130, 200));
		int[] yellow = new int[640 * 240];
		Arrays.fill(yellow, Color.rgb(230, 190, 40));
		frame.setPixels(yellow, 0, 640, 0, 240, 640, 240);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
		stopPreview();
		if (jpeg != null) {
			new Handler(Looper.getMainLooper()).post(() -> jpeg.onPictureTaken(out.toByteArray(), camera));
		}
	}
}
