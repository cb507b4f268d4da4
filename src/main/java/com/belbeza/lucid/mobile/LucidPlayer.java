package com.belbeza.lucid.mobile;

import android.app.Application;
import android.content.Context;

import com.belbeza.lucid.mobile.app.analytics.AnalyticsWrapper;
import com.belbeza.lucid.mobile.app.database.DatabaseHelper;
import com.belbeza.lucid.mobile.core.PlayerKey;
import com.belbeza.lucid.mobile.core.keys.Key;

import java.sql.SQLException;

import timber.log.Timber;

/**
 * The key player's application: the keys of the settings, the key that is open and its database.
 */
public abstract class LucidPlayer extends Application {

    private static LucidPlayer sInstance;

    private Key mKey;
    private DatabaseHelper mDatabaseHelper;
    private PlayerKey mPlayerKey;
    private boolean mWelcomeShown;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        if (Timber.treeCount() == 0) {
            Timber.plant(new Timber.DebugTree());
        }
    }

    public static LucidPlayer getInstance() {
        return sInstance;
    }

    public static Context getContext() {
        return sInstance.getApplicationContext();
    }

    public abstract AnalyticsWrapper getAnalytics();

    /**
     * The key of that name from the settings, or null for an unknown name.
     */
    public Key getKeyByName(String name) {
        for (String keyName : getResources().getStringArray(R.array.keys)) {
            if (keyName.equals(name)) {
                return new Key(keyName);
            }
        }
        return null;
    }

    /**
     * Opens the key's database, building it on first open, and makes it the open key.
     */
    public synchronized void openKey(Key key) throws SQLException {
        if (mKey != null && mKey.getName().equals(key.getName())) {
            mPlayerKey = new PlayerKey(key.getName(), mDatabaseHelper);
            return;
        }
        DatabaseHelper helper = new DatabaseHelper(this, key);
        PlayerKey playerKey = new PlayerKey(key.getName(), helper);
        if (mDatabaseHelper != null) {
            mDatabaseHelper.close();
        }
        mKey = key;
        mDatabaseHelper = helper;
        mPlayerKey = playerKey;
    }

    public PlayerKey getPlayerKey() {
        return mPlayerKey;
    }

    /**
     * The open key's database; before any key is opened, the database of the settings' first key.
     */
    public synchronized DatabaseHelper getDatabaseHelper() {
        if (mDatabaseHelper == null) {
            mKey = getKeyByName(getResources().getStringArray(R.array.keys)[0]);
            mDatabaseHelper = new DatabaseHelper(this, mKey);
        }
        return mDatabaseHelper;
    }

    public boolean isReportingEnabled() {
        return getResources().getBoolean(R.bool.reporting_enabled);
    }

    public boolean isShareFactsheetEnabled() {
        return getResources().getBoolean(R.bool.share_factsheet_enabled);
    }

    public boolean isWelcomeShown() {
        return mWelcomeShown;
    }

    public void setWelcomeShown(boolean welcomeShown) {
        mWelcomeShown = welcomeShown;
    }
}
