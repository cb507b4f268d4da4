package com.belbeza.lucid.mobile.app.ui.tools;

import android.support.v7.app.AppCompatActivity;

import com.belbeza.lucid.mobile.LucidPlayer;
import com.belbeza.lucid.mobile.app.database.DatabaseHelper;
import com.belbeza.lucid.mobile.core.PlayerKey;

/**
 * Base of the player's screens: the database and state of the open key.
 */
public class LucidActivity extends AppCompatActivity
{
	public DatabaseHelper getHelper()
	{
		return LucidPlayer.getInstance().getDatabaseHelper();
	}

	public PlayerKey getPlayerKey()
	{
		return LucidPlayer.getInstance().getPlayerKey();
	}
}
