/*
 * Collects a name and a radio choice and starts CameraActivity with them as the "Nombre" and
 * "Equipo" extras. Choosing a radio button shows the interstitial ad when one is loaded, and opens
 * the camera when the ad closes. Otherwise it vibrates and opens the camera at once. One ad object
 * is loaded on create and reloaded after each close, so the next choice can show an ad again.
 */
package com.peltalio.photofunchile2015;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.peltalio.photofunchile2015.Camera.CameraActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class CreateSticker extends Activity {

	InterstitialAd mInterstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_sticker);
		
		setFonts();
        
		// Interstitial
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		
		requestNewInterstitial();
		
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				// Reloading before opening the camera gives the next ad time to load while the
				// camera screen is in front.
				requestNewInterstitial();
				IniciarCamara();
			}
		});
		// End Interstitial
		
		RadioGroup GrpSeleccion = (RadioGroup) findViewById(R.id.radioGroup1);
		
		GrpSeleccion.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup grp, int Id) {
				// Every selection change opens the camera, with or without an ad shown first.
				if (mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
				}
				else {
					Vibrator v = (Vibrator) getBaseContext()
							.getSystemService(Context.VIBRATOR_SERVICE);
					v.vibrate(200);
					IniciarCamara();
				}
			}
		});
	}
	
	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(adRequest);
	}
	
	private void setFonts(){
		TextView _titulo = (TextView)findViewById(R.id.textView1);
		TextView _nombre = (TextView)findViewById(R.id.textView2);
		TextView _titleChoose = (TextView)findViewById(R.id.SubtitleChoose);
		
		Typeface typeFace = Typeface.createFromAsset(getAssets(),  "fonts/Kristen ITC.ttf");
		
		_titulo.setTypeface(typeFace);
		_nombre.setTypeface(typeFace);
		_titleChoose.setTypeface(typeFace);
		
	}
	
	public void IniciarCamara() {
		Intent intent = new Intent(this, CameraActivity.class);
		
		EditText TxtNombre = (EditText) findViewById(R.id.editText1);
		intent.putExtra("Nombre", TxtNombre.getText().toString());
		
		RadioGroup GrpSeleccion = (RadioGroup) findViewById(R.id.radioGroup1);
		// getCheckedRadioButtonId gives -1 when nothing is checked. The checked button's tag
		// becomes the drawable name that CameraActivity turns into "@drawable/<tag>" for its
		// sticker frame.
		int selectedId = GrpSeleccion.getCheckedRadioButtonId();
		RadioButton Equipo = (RadioButton) findViewById(selectedId);
		
		intent.putExtra("Equipo", Equipo.getTag().toString());
		startActivity(intent);
	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_create_sticker, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();
		switch (id) {
		case R.id.action_settings:
			// The settings item is consumed without any action.
			return true;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}
}
