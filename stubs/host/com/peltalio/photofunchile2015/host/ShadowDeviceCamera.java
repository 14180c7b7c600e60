// Device stand-in for the tests and the start: a phone's two cameras, back id 0 and front id 1,
// on Robolectric's shadow camera, whose takePicture hands the JPEG callback an empty array where
// this one hands over a real JPEG frame, a solid colour.
package com.peltalio.photofunchile2015.host;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.PictureCallback;
import android.hardware.Camera.ShutterCallback;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;

@SuppressWarnings("deprecation")
@Implements(Camera.class)
public class ShadowDeviceCamera extends ShadowCamera {

	@RealObject
	private Camera camera;

	@Implementation
	protected static int getNumberOfCameras() {
		return 2;
	}

	@Implementation
	protected static void getCameraInfo(int cameraId, CameraInfo cameraInfo) {
		cameraInfo.facing = cameraId == 1 ? CameraInfo.CAMERA_FACING_FRONT : CameraInfo.CAMERA_FACING_BACK;
	}

	@Implementation
	protected void takePicture(ShutterCallback shutter, PictureCallback raw, PictureCallback jpeg) {
		super.takePicture(shutter, raw, null);
		Bitmap frame = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
		frame.eraseColor(Color.rgb(60, 130, 200));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
		stopPreview();
		if (jpeg != null) {
			jpeg.onPictureTaken(out.toByteArray(), camera);
		}
	}
}
