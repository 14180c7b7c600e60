/*
 * Shows a live camera preview under a sticker frame chosen by the launching screen's "Equipo"
 * extra, with the "Nombre" extra shown as text, and turns each capture into a saved composite
 * picture. A tap on the capture button or on the frame calls takePicture, whose JPEG bytes reach
 * capturedIt, are kept in takenPic and handed straight to GuardarImagen. GuardarImagen decodes,
 * transforms and overlays them, writes the file, opens the detail screen and restarts the preview.
 * cameraObject and EsFrontal are shared by the lifecycle methods, CambiarCamara and GuardarImagen.
 * cameraObject stays null when no front camera opened, and then onResume, CambiarCamara and a
 * capture tap do nothing.
 */
package com.peltalio.photofunchile2015.Camera;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.PictureCallback;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.peltalio.photofunchile2015.R;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.share.widget.ShareDialog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Uses the deprecated android.hardware.Camera API. Takes a photo, rotates it (and flips the front
 * camera's), draws the sticker frame over it, saves it as a file and opens PhotoDetailActivity.
 */
@SuppressWarnings("deprecation")
public class CameraActivity extends Activity {

	/**
	 * The single camera handle held by this screen; it is released in onPause and onDestroy and
	 * replaced in onResume and CambiarCamara, and a new CameraPreview is built around each
	 * replacement.
	 */
	private Camera cameraObject;
	private CameraPreview showCamera;
	/**
	 * JPEG bytes of the last capture, set by capturedIt and read by GuardarImagen.
	 */
	private byte[] takenPic;
	/**
	 * Receives the CAMERA_FACING_FRONT or CAMERA_FACING_BACK constant and is passed to Camera.open
	 * as the camera index.
	 */
	int currentCameraId;
	public static final int MEDIA_TYPE_IMAGE = 1;
	final int MAX_FOTOS_FREEMIUM = 15;
	/**
	 * The same Pictures/PhotoFunChile2015 folder that getOutputMediaFile and
	 * GetNumberOfTakenStickers build; onDestroy asks the media scanner to scan it.
	 */
	private static final String EXTERNAL_STORAGE_DIR = Environment
			.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString()
			+ "/PhotoFunChile2015";
	private static int FRONT_BACK_ROTATION = 0;

	private Button BtnCamara;
	private Button Guardar;
	private Button Cancelar;
	private ImageView RotarCamara;
	/**
	 * True while the front camera is open; GuardarImagen mirrors the photo only then, and
	 * CambiarCamara flips it to choose the next camera.
	 */
	public boolean EsFrontal = false;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_camera);

		// Facebook Initialize
		FacebookSdk.sdkInitialize(getApplicationContext());
		callbackManager = CallbackManager.Factory.create();
		shareDialog = new ShareDialog(this);
		
		Intent intent = getIntent();

		String Nombre = intent.getStringExtra("Nombre");
		TextView TxtNombre = (TextView) findViewById(R.id.TxtNombre);
		TxtNombre.setText(Nombre);

		String Equipo = intent.getStringExtra("Equipo");

		ImageView img = (ImageView) findViewById(R.id.img_view);
		System.out.println(Equipo);
		// The extra becomes a resource name such as "@drawable/abc", which getIdentifier resolves
		// in this package; it returns 0 when no drawable has that name, and getDrawable(0) then
		// throws Resources.NotFoundException.
		String uri = "@drawable/" + Equipo;
		System.out.println(uri);
		int imageResource = getResources().getIdentifier(uri, null, getPackageName());
		Drawable res = getResources().getDrawable(imageResource);
		img.setImageDrawable(res);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// Null when the device has no front camera, or opening it failed; then nothing is taken
		// or switched.
		cameraObject = openFrontCamera();
		// cameraObject may be null here; CameraPreview receives it as is.
		showCamera = new CameraPreview(this, cameraObject);
		
		FrameLayout preview = (FrameLayout) findViewById(R.id.camera_preview);
		preview.addView(showCamera);
		
		BtnCamara = (Button) findViewById(R.id.button_capture);

		OnClickListener capture = new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The 200 ms vibration comes before the camera check, so a tap vibrates even when
				// no camera is open.
				Vibrator vibrator = (Vibrator) v.getContext().getSystemService(
						CameraActivity.VIBRATOR_SERVICE);
				vibrator.vibrate(200);

				// Both the capture button and a tap on the sticker frame take a picture; the
				// result goes to capturedIt. A tap while a picture is still being taken fails and
				// is let go.
				if (cameraObject != null) {
					try {
						cameraObject.takePicture(null, null, capturedIt);
					} catch (RuntimeException e) {
						System.out.println("Excepcion al tomar la foto.. " + e.getMessage());
					}
				}
			}
		};
		BtnCamara.setOnClickListener(capture);
		
		FrameLayout sticker = (FrameLayout) findViewById(R.id.img_sticker);
		sticker.setOnClickListener(capture);

		Guardar = (Button) findViewById(R.id.BtnGuardar);

		Guardar.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				GuardarImagen();
			}
		});

		Cancelar = (Button) findViewById(R.id.BtnCancelar);

		Cancelar.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				DescartarImagen();
			}
		});

		RotarCamara = (ImageView) findViewById(R.id.BtnRotarCamara);

		RotarCamara.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				CambiarCamara();
			}
		});
	}

	/**
	 * Whenever a camera was obtained, reopens the camera with the front-facing constant as its
	 * index, so each return to this screen shows the front camera even after a switch to the back
	 * one; EsFrontal is reset to match. This also runs right after onCreate, so the first start
	 * opens the camera twice. Removing all preview views first leaves only the new CameraPreview
	 * in the frame.
	 */
	public void onResume() {
		super.onResume();
		
		if (cameraObject != null) {
			cameraObject.release();

			currentCameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
			EsFrontal = true;
			
			cameraObject = Camera.open(currentCameraId);
			showCamera = new CameraPreview(this, cameraObject);
			FrameLayout preview = (FrameLayout) findViewById(R.id.camera_preview);
			preview.removeAllViews();
			preview.addView(showCamera);

			cameraObject.startPreview();
		}
	}

	// Releases the camera while the screen is away, so that other apps can open it.
	public void onPause() {
		super.onPause();
		if (cameraObject != null) {
			cameraObject.stopPreview();
			cameraObject.release();
		}
	}

	public void onDestroy() {
		super.onDestroy();
		if (cameraObject != null)
			cameraObject.release();
		System.gc();
		// The scan request on the whole folder lets the gallery pick up the pictures saved while
		// this screen was open.
		updateMediaGallery();
		System.gc();
	}

	/**
	 * Toggles between front and back. The old camera must be released before Camera.open, because
	 * a camera can be held by only one client at a time. Does nothing without a camera open or
	 * with only one camera on the device.
	 */
	private void CambiarCamara() {
		if (cameraObject == null || Camera.getNumberOfCameras() < 2)
			return;

		cameraObject.stopPreview();
		cameraObject.release();

		if (EsFrontal) {
			currentCameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
			EsFrontal = false;
		} else {
			currentCameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
			EsFrontal = true;
		}

		cameraObject = Camera.open(currentCameraId);
		// A fresh CameraPreview is built because the old one was given the camera that has just
		// been released.
		showCamera = new CameraPreview(this, cameraObject);
		FrameLayout preview = (FrameLayout) findViewById(R.id.camera_preview);
		preview.removeAllViews(); // remove the old showCamera
		preview.addView(showCamera); // show the camera
		cameraObject.startPreview();
	}

	/**
	 * Counts every entry the folder lists, files and subfolders alike, and returns 0 when the
	 * folder does not exist yet.
	 */
	private int GetNumberOfTakenStickers() {
		File mediaStorageDir = new File(
				Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				"PhotoFunChile2015");
		int counter = 0;

		if (!mediaStorageDir.exists()) {
			Log.d("PhotoFunChile2015", "Directorio no existe");
		} else {
			File[] files = mediaStorageDir.listFiles();
			counter = files.length;
		}

		return counter;
	}

	private void updateMediaGallery() {
		sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
				Uri.parse("file://" + EXTERNAL_STORAGE_DIR)));
	}

	/**
	 * Runs straight after each capture through capturedIt, and again from the Guardar button; each
	 * run writes a new file from takenPic. It decodes at half size, mirrors for the front camera
	 * and rotates, scales into the sticker frame, writes the file, and opens PhotoDetailActivity
	 * with the path. It then asks the media scanner for the file, resets the buttons and restarts
	 * the preview.
	 */
	private void GuardarImagen() {
		File pictureFile = getOutputMediaFile(MEDIA_TYPE_IMAGE);

		BitmapFactory.Options options = new BitmapFactory.Options();
		// inSampleSize 2 halves width and height, so a 3264x2448 JPEG decodes to 1632x1224, a
		// quarter of the pixels.
		options.inSampleSize = 2;
		
		Bitmap imageData = BitmapFactory.decodeByteArray(takenPic, 0,
				takenPic.length, options);
		// A failed decode only shows a toast; the scan, button reset and preview restart below
		// still run.
		if (imageData == null) {
			Toast.makeText(getApplicationContext(), "not taken", Toast.LENGTH_SHORT)
					.show();
		} else {
			try {
				FileOutputStream file = new FileOutputStream(pictureFile);
				BufferedOutputStream bos = new BufferedOutputStream(file);

				// APPLY MATRIX TO IMAGE FOR FITTING
				Matrix matrix = new Matrix();
				// Mirrors the front camera's photo horizontally, as its preview is, then rotates the
				// photo of either camera 90 degrees.
				if (EsFrontal)
					matrix.setScale(-1, 1);
				// postRotate applies after the mirror; a 1632x1224 bitmap comes out 1224x1632.
				matrix.postRotate(90);
				
				imageData = Bitmap.createBitmap(imageData, 0, 0,
						imageData.getWidth(), imageData.getHeight(), matrix,
						true);

				// merge image with selected sticker
				Bitmap b = overlay(imageData);

				// For PNG the quality value 100 is ignored, since the format is lossless.
				b.compress(CompressFormat.PNG, 100, bos);
				System.gc();
				bos.flush();
				bos.close();
				System.gc();
				
				// Both bitmaps are recycled once written, since only the file is used afterwards.
				if(b != null && !b.isRecycled())
					b.recycle();
				
				if(imageData != null && !imageData.isRecycled())
					imageData.recycle();

				Intent detail = new Intent(this, PhotoDetailActivity.class);
				Log.i("DETAIL", pictureFile.getAbsolutePath());
				// The "PhotoUri" extra carries the absolute file path, not a URI string.
				detail.putExtra("PhotoUri", pictureFile.getAbsolutePath());
				startActivity(detail);
			} catch (Exception e) {
				System.out.println("Error " + e);
				Toast.makeText(getApplicationContext(), "Error " + e, Toast.LENGTH_LONG)
						.show();
			}
		}

		// The scan is requested whenever a path was made, even when writing failed.
		if (pictureFile != null) {
			sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
					.fromFile(pictureFile)));
		}

		Guardar.setVisibility(Button.INVISIBLE);
		Cancelar.setVisibility(Button.INVISIBLE);
		BtnCamara.setVisibility(Button.VISIBLE);
		// takePicture stops the preview, so it is restarted here to allow the next picture.
		cameraObject.startPreview();
	}
	
	/**
	 * Draws the on-screen sticker frame's drawing cache over the photo. The photo is first
	 * stretched to the frame view's exact pixel size, without keeping its aspect ratio, so the
	 * result has the view's size: a 1224x1632 photo and a 720x960 frame give 720x960. Returns null
	 * when any step throws.
	 */
	Bitmap overlay(Bitmap photo) {
		Bitmap bitmap = null;
		try {
			
			FrameLayout view = (FrameLayout) findViewById(R.id.img_sticker);
			view.setDrawingCacheEnabled(true);
			Bitmap sticker = view.getDrawingCache();
			
			
			int width = sticker.getWidth();
			int height = sticker.getHeight();
			
			Bitmap scaled = Bitmap.createScaledBitmap(photo, width, height, false);
			Canvas canvas = new Canvas(scaled);
			canvas.drawBitmap(sticker, 0, 0, null);
			
			System.gc();
			bitmap = scaled;
		} catch (Exception e) {
			System.out.println(e);
		}

		return bitmap;
	}
	
	
	

	/**
	 * Picks a power-of-two inSampleSize that keeps both decoded sides at least the requested size,
	 * and returns 1 when the image already fits; options must already hold outWidth and outHeight,
	 * for example from a decode with inJustDecodeBounds. For 3264x2448 and a request of 800x600,
	 * the halves 1224 and 1632 still exceed it at 1 and 2 but not at 4 (1224/4 = 306), so 4 is
	 * returned and the image decodes to 816x612.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {

			final int halfHeight = height / 2;
			final int halfWidth = width / 2;

			while ((halfHeight / inSampleSize) > reqHeight
					&& (halfWidth / inSampleSize) > reqWidth) {
				inSampleSize *= 2;
			}
		}

		return inSampleSize;
	}

	/**
	 * Drops the shown result without saving: only the buttons are reset and the preview is
	 * restarted.
	 */
	private void DescartarImagen() {
		Guardar.setVisibility(Button.INVISIBLE);
		Cancelar.setVisibility(Button.INVISIBLE);
		BtnCamara.setVisibility(Button.VISIBLE);
		cameraObject.startPreview();
	}

	// Create a File for saving an image
	private static File getOutputMediaFile(int type) {

		File mediaStorageDir = new File(
				Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				"PhotoFunChile2015");

		// Create the storage directory if it does not exist
		if (!mediaStorageDir.exists()) {
			if (!mediaStorageDir.mkdirs()) {
				Log.d("PhotoFunChile2015", "failed to create directory");
				return null;
			}
		}

		// Create a media file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
				.format(new Date());
		File mediaFile = null;
		if (type == MEDIA_TYPE_IMAGE) {
			mediaFile = new File(mediaStorageDir.getPath() + File.separator
					+ "IMG_" + timeStamp + ".jpg");
		} else {
			return null;
		}

		return mediaFile;
	}

	private static Uri getOutputMediaFileUri(int type) {
		return Uri.fromFile(getOutputMediaFile(type));
	}

	/**
	 * Returns the first front-facing camera that opens, or null when none does.
	 */
	public Camera openFrontCamera() {
		Camera cam = null;
		
		CameraInfo cameraInfo = new CameraInfo();
		int cameraCount = Camera.getNumberOfCameras();
		
		for( int camIdx = 0; camIdx < cameraCount; camIdx++ ) {
			Camera.getCameraInfo( camIdx, cameraInfo );
			if( cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				try {
					cam = Camera.open( camIdx );
					// Set to 270 only here, when a front camera opens.
					FRONT_BACK_ROTATION = 270;
					EsFrontal = true;
					break;
				} catch (RuntimeException e) {
					System.out.println("Excepcion al obtener Camara.. " + e.getMessage());
				}
			}
		}
		
		return cam;
	}

	/**
	 * Registered as the JPEG callback, the third argument of takePicture, so data holds the
	 * compressed picture; a null array saves nothing.
	 */
	private PictureCallback capturedIt = new PictureCallback() {

		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
			takenPic = data;
			if (takenPic != null) {
				GuardarImagen();
			}
		}
	};
	
	// Facebook
	CallbackManager callbackManager;
	/**
	 * Created in onCreate right after the SDK is initialised.
	 */
	ShareDialog shareDialog;
}
