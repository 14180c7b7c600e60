package com.peltalio.photofunchile2015.Camera;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Shows the given camera's live preview on this view's surface once it exists, and restarts it
 * when the surface changes; shows nothing without a camera. CameraActivity opens and releases the
 * camera.
 */
@SuppressWarnings("deprecation")
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

	private Camera mCamera;

	public CameraPreview(Context context, Camera camera) {
		super(context);
		mCamera = camera;
		getHolder().addCallback(this);
	}

	public void surfaceCreated(SurfaceHolder holder) {
		// Without a camera the surface stays blank. surfaceChanged also checks for null, so a view
		// built with no camera never throws here.
		if (mCamera == null) {
			return;
		}
		try {
			mCamera.setPreviewDisplay(holder);
			mCamera.startPreview();
		} catch (IOException e) {
			// On failure this only logs: the preview stays off and the caller sees nothing.
			Log.d("PhotoFunChile2015", "Error al mostrar la camara: " + e.getMessage());
		}
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		if (mCamera != null) {
			// The preview is stopped before the display is set again for the changed surface.
			// surfaceCreated then restarts it.
			mCamera.stopPreview();
			surfaceCreated(holder);
		}
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
	}
}
