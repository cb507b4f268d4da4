package com.belbeza.lucid.mobile.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import com.belbeza.lucid.mobile.LucidPlayer;
import com.belbeza.lucid.mobile.R;
import com.belbeza.lucid.mobile.app.listener.TaskListener;
import com.belbeza.lucid.mobile.app.tasks.InitKeyTask;
import com.belbeza.lucid.mobile.app.ui.tools.LucidActivity;
import com.belbeza.lucid.mobile.app.views.entities.remaining.RemainingFragment;
import com.belbeza.lucid.mobile.core.PlayerKey;
import com.belbeza.lucid.mobile.core.event.AppEventManager;
import com.belbeza.lucid.mobile.core.history.History;
import com.belbeza.lucid.mobile.core.model.Feature;
import com.belbeza.lucid.mobile.core.utils.HistoryUtils;

import java.sql.SQLException;
import java.util.Map;
import java.util.Set;

import timber.log.Timber;

/**
 * The key's main screen: the remaining entities. It opens the key when asked to or when none is
 * open, restores the saved session on start and saves it when it stops.
 */
public class MainActivity extends LucidActivity implements TaskListener
{
	private boolean mFirstCreation;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mFirstCreation = savedInstanceState == null;

		// A recreated screen keeps the key that is open, with its session.
		if ((mFirstCreation && getIntent().getBooleanExtra("_init_on_start", false)) || getPlayerKey() == null)
		{
			InitKeyTask task = new InitKeyTask(this);
			task.setTaskListener(this);
			task.execute(LucidPlayer.getInstance().getKeyByName(getResources().getStringArray(R.array.keys)[0]));
		}
		else
		{
			onKeyOpen();
		}
	}

	@Override
	public void onTaskResult(boolean result)
	{
		if (result) onKeyOpen();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		PlayerKey playerKey = getPlayerKey();
		if (playerKey != null)
		{
			String keyName = playerKey.getName();
			HistoryUtils.writeToStorage(keyName, new History(keyName, playerKey.getStartTime(), playerKey.getSelectedSubsets()));
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// The features of the key; each item starts its own intent.
		try
		{
			for (Feature feature : getHelper().getFeatureDao().getFeatures())
			{
				menu.add(feature.getName()).setIntent(new Intent(this, FeatureActivity.class).putExtra("_item_id", feature.getId()));
			}
		}
		catch (SQLException e)
		{
			Timber.e(e, "unable to list the features");
		}
		return super.onCreateOptionsMenu(menu);
	}

	private void onKeyOpen()
	{
		if (mFirstCreation)
		{
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, new RemainingFragment()).commit();
			// after the fragment, so that its presenter gets restore_session
			if (getIntent().getBooleanExtra("_on_start", false)) restoreSession();
		}
		supportInvalidateOptionsMenu();
	}

	private void restoreSession()
	{
		PlayerKey playerKey = getPlayerKey();
		History history = HistoryUtils.readFromStorage(playerKey.getName());
		if (history == null) return;

		for (Map.Entry<Byte, Set<Integer>> entry : history.getSelectedSubsets().entrySet())
		{
			playerKey.setSelectedSubsets(entry.getKey(), entry.getValue());
		}
		AppEventManager.instance().postEvent("restore_session");
	}
}
