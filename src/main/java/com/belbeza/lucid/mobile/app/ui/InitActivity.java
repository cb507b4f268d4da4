package com.belbeza.lucid.mobile.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.belbeza.lucid.mobile.LucidPlayerConfig;
import com.belbeza.lucid.mobile.R;
import com.belbeza.lucid.mobile.app.constants.Constants;
import com.belbeza.lucid.mobile.app.ui.tools.LucidActivity;
import com.belbeza.lucid.mobile.app.views.welcome.WelcomeActivity;
import com.belbeza.lucid.mobile.core.utils.StringUtils;

import timber.log.Timber;

/**
 * Entry screen. After a fixed delay it routes to exactly one start screen and then removes itself.
 */
public class InitActivity extends LucidActivity implements Constants
{
	// Duration to wait before continuing.
	private static final int TIMEOUT = 1500; // millis

	// Handler used to postpone execution
	private final Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_init);

		// show the init screen for a short while before continuing
		handler.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				doContinue();
			}
		}, TIMEOUT);
	}

	@Override
	protected void onDestroy()
	{
		// a screen left or recreated during the delay drops its pending start
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	private void doContinue()
	{
		try
		{
			// Precedence is splash, then intro, then welcome, then main. These are else-ifs, so an
			// intro page with an empty action name falls through to MainActivity and the welcome
			// page is never checked.
			if (LucidPlayerConfig.hasSplashScreen())
			{
				Intent intent = new Intent(this, SplashScreenActivity.class);
				startIntent(intent);
				return;
			}
			else if (LucidPlayerConfig.hasIntroPage())
			{
				// intro page specified as a custom actionName
				String actionName = LucidPlayerConfig.introActionName();
				if (StringUtils.isNotEmpty(actionName))
				{
					// create new activity from custom actionName
					Timber.d("showing introPage with actionName: %s", actionName);
					Intent intent = new Intent();
					intent.setAction(actionName);
					// The custom intro activity gets _on_start so it can tell it was launched at
					// startup.
					intent.putExtra("_on_start", true);
					startIntent(intent);
					return;
				}
			}
			else if (LucidPlayerConfig.hasWelcomePage())
			{
				Intent intent = new Intent(this, WelcomeActivity.class);
				intent.putExtra("_content_path", getString(R.string.welcome_path));
				intent.putExtra("_init_on_start", true);
				startIntent(intent);
				return;
			}
			// default behaviour
			Intent intent = new Intent(this, MainActivity.class);
			intent.putExtra("_init_on_start", true);
			intent.putExtra("_welcome_on_start", false);
			intent.putExtra("_on_start", true);
			startIntent(intent);
		}
		finally
		{
			// Runs on every path, including when startActivity throws, so the init screen never
			// stays on the back stack.
			finish();
		}
	}

	private void startIntent(Intent intent)
	{
		startActivity(intent);
		// The transition applies to the startActivity call just made, so it must follow it
		// directly.
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
}
