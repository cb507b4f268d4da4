/*
 * Shows the init layout, then after 1500 ms starts MainActivity with _init_on_start and _on_start
 * true and _welcome_on_start false, and finishes itself.
 */
package com.belbeza.lucid.mobile.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.belbeza.lucid.mobile.R;

/**
 * Shows the app's name for a short while, then opens the key's main screen as InitActivity does.
 */
public class SplashScreenActivity extends AppCompatActivity
{
	private final Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_init);

		handler.postDelayed(() ->
		{
			Intent intent = new Intent(this, MainActivity.class);
			intent.putExtra("_init_on_start", true);
			intent.putExtra("_welcome_on_start", false);
			intent.putExtra("_on_start", true);
			startActivity(intent);
			finish();
		}, 1500);
	}

	@Override
	protected void onDestroy()
	{
		// Removes the pending start so that leaving early does not launch MainActivity later.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
