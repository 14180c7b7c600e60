package com.peltalio.photofunchile2015.Camera;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.peltalio.photofunchile2015.R;

/**
 * Shows the photo that CameraActivity saved, whose absolute path comes in the extra PhotoUri.
 */
public class PhotoDetailActivity extends Activity {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_detail);

		ImageView img = (ImageView) findViewById(R.id.img_detail);
		// If the path is missing or unreadable, decodeFile gives null and the view is left empty
		// instead of failing.
		img.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("PhotoUri")));
	}
}
