/*
 * Holds one SQLite database per key, named after the key, through ORMLite. When Android opens a
 * file that does not yet exist, onCreate makes a table for each model class in TABLES and then
 * fills them by running the key's data asset line by line. The typed getters hand back the DAO of
 * each table as its DaoImpl type.
 */
package com.belbeza.lucid.mobile.app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.belbeza.lucid.mobile.app.database.dao.EntityDaoImpl;
import com.belbeza.lucid.mobile.app.database.dao.EntityImageDaoImpl;
import com.belbeza.lucid.mobile.app.database.dao.FeatureDaoImpl;
import com.belbeza.lucid.mobile.app.database.dao.StateDaoImpl;
import com.belbeza.lucid.mobile.app.database.dao.StateImageDaoImpl;
import com.belbeza.lucid.mobile.app.database.dao.SubsetDaoImpl;
import com.belbeza.lucid.mobile.app.database.dao.SubsetItemDaoImpl;
import com.belbeza.lucid.mobile.core.keys.Key;
import com.belbeza.lucid.mobile.core.model.Entity;
import com.belbeza.lucid.mobile.core.model.EntityImage;
import com.belbeza.lucid.mobile.core.model.Feature;
import com.belbeza.lucid.mobile.core.model.State;
import com.belbeza.lucid.mobile.core.model.StateImage;
import com.belbeza.lucid.mobile.core.model.Subset;
import com.belbeza.lucid.mobile.core.model.SubsetItem;
import com.belbeza.lucid.mobile.core.utils.IOUtils;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.io.InputStream;
import java.sql.SQLException;

import timber.log.Timber;

/**
 * The database of the open key. On first open it creates the tables of the models and runs the
 * key's data file from the assets (one SQL statement a line).
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final int DATABASE_VERSION = 1;
    /**
     * Tables are created in this order before any data runs, so the data file may insert into any
     * of them.
     */
    private static final Class<?>[] TABLES = {Entity.class, EntityImage.class, Feature.class, State.class,
            StateImage.class, Subset.class, SubsetItem.class};

    private final Context mContext;
    private final Key mKey;

    public DatabaseHelper(Context context, Key key) {
        // Key "abc" uses file abc.db, so keys with the same name share one database file.
        super(context, key.getName() + ".db", null, DATABASE_VERSION);
        mContext = context;
        mKey = key;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        Timber.d("creating database of %s", mKey);
        InputStream is = null;
        try {
            for (Class<?> table : TABLES) {
                TableUtils.createTable(connectionSource, table);
            }
            is = mContext.getAssets().open(mKey.getDataPath());
            // The whole file is read into memory as UTF-8 and split on \n, so each statement must
            // fit on one line; a trailing \r from Windows line endings stays in the statement.
            for (String line : IOUtils.toString(is, "utf-8").split("\n")) {
                // Blank lines and lines starting with -- are skipped; a comment indented by a
                // space is run, since startsWith looks at the untrimmed line.
                if (line.trim().length() > 0 && !line.startsWith("--")) {
                    database.execSQL(line);
                }
            }
        } catch (Exception e) {
            // Any failure, from a table, the asset or one statement, stops creation as an
            // unchecked exception naming the key.
            throw new IllegalStateException("unable to create the database of " + mKey, e);
        } finally {
            IOUtils.closeQuietly(is);
        }
    }

    /**
     * With DATABASE_VERSION at 1 nothing reaches this; raising the version would run this empty
     * method and leave the schema as it is.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }

    public EntityDaoImpl getEntityDao() throws SQLException {
        return getDao(Entity.class);
    }

    public EntityImageDaoImpl getEntityImageDao() throws SQLException {
        return getDao(EntityImage.class);
    }

    public FeatureDaoImpl getFeatureDao() throws SQLException {
        return getDao(Feature.class);
    }

    public StateDaoImpl getStateDao() throws SQLException {
        return getDao(State.class);
    }

    public StateImageDaoImpl getStateImageDao() throws SQLException {
        return getDao(StateImage.class);
    }

    public SubsetDaoImpl getSubsetDao() throws SQLException {
        return getDao(Subset.class);
    }

    public SubsetItemDaoImpl getSubsetItemDao() throws SQLException {
        return getDao(SubsetItem.class);
    }
}
