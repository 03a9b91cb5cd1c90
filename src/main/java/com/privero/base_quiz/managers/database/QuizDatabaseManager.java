/*
 * Opens the quiz SQLite database through a SQLiteOpenHelper built from the library's DatabaseSpec,
 * and counts current users with a SQLiteClosable that closes the helper when its references run
 * out. registerDatabaseTable creates a table missing from sqlite_master, upgrades one that exists
 * but has no flag in this manager's shared preferences, and then stores the flag. The helper's
 * create and upgrade callbacks write DB_INITIALIZED and notify listeners; onUpgrade calls
 * ereaseAllPreviousData first, and any existing table whose flag is no longer present is upgraded
 * on its next registration. Each getDatabase call is paired with releaseDatabase.
 */
package com.privero.base_quiz.managers.database;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteClosable;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.privero.base_quiz.QuizApplication;
import com.privero.base_quiz.exceptions.ManagerException;
import com.privero.base_quiz.interfaces.IDatabaseTable;
import com.privero.base_quiz.interfaces.managers.IDatabaseOperationListener;
import com.privero.base_quiz.managers.BaseManagerImpl;
import com.privero.base_quiz.managers.QuizManager;
import com.privero.base_quiz.model.DatabaseSpec;
import com.privero.base_quiz.parameters.PrefsParameters;
import com.privero.base_quiz.preferences.QuizSharedPrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link IDatabaseManager} implementation
 */
public class QuizDatabaseManager extends BaseManagerImpl implements IDatabaseManager {

    private SQLiteOpenHelperWrapper mSQLiteHelper;

    /**
     * Counts the callers holding the database; when the count reaches zero the helper is closed.
     */
    private SQLiteClosable mDBCounter;

    private List<IDatabaseOperationListener> mListeners;

    private QuizSharedPrefs mPrefs;

    /**
     * Default constructor
     */
    public QuizDatabaseManager() {
        // The spec supplies the database file name and schema version; SQLiteOpenHelper opens the
        // file only on the first getWritableDatabase call.
        DatabaseSpec dbSpec = QuizManager.getInstance().getLibraryConnectionHelper()
                        .getDatabaseSpec();
        mSQLiteHelper = new SQLiteOpenHelperWrapper(dbSpec);
        mListeners = new ArrayList<IDatabaseOperationListener>();

        initDBCounter();

        // The store is named after the manager type, so the table flags and DB_INITIALIZED live
        // together in one store.
        mPrefs = new QuizSharedPrefs(getType().name());
    }

    @Override
    protected void doInit() throws ManagerException {
        // No additional initializations required
    }

    @Override
    public void registerDatabaseTable(IDatabaseTable databaseTable) {
        // The first open may run the helper's onCreate or onUpgrade before the table check below.
        SQLiteDatabase db = getDatabase();
        // A table present in sqlite_master and flagged in the preferences gets neither create nor
        // upgrade.
        if (!isTableCreated(db, databaseTable)) {
            databaseTable.create(db);
        } else if (!isTableRegistered(databaseTable)) {
            databaseTable.upgrade(db);
        }

        // Written in both branches and in the no-op case, so later registrations of the same name
        // skip create and upgrade while the flag stays.
        mPrefs.setBooleanPref(databaseTable.getTableName(), true);
        mPrefs.commit();

        // Balances the reference taken by getDatabase above; if create or upgrade throws, this
        // line is not reached.
        releaseDatabase();
    }

    @Override
    public SQLiteDatabase getDatabase() {
        // Each call adds one reference that the caller must give back through releaseDatabase.
        mDBCounter.acquireReference();
        return mSQLiteHelper.getWritableDatabase();
    }

    @Override
    public void releaseDatabase() {
        mDBCounter.releaseReference();
    }

    @Override
    public void closeDatabase() {
        // Closes the helper directly, whatever the reference count is.
        mSQLiteHelper.close();
    }

    @Override
    public void addDatabaseOperationListener(IDatabaseOperationListener listener) {
        synchronized (mListeners) {
            mListeners.add(listener);
        }
    }

    @Override
    public void removeDatabaseOperationListener(IDatabaseOperationListener listener) {
        synchronized (mListeners) {
            mListeners.remove(listener);
        }
    }

    @Override
    public void clear() {
        mSQLiteHelper.close();
        mListeners.clear();
    }

    @Override
    public QuizManager.Manager getType() {
        return QuizManager.Manager.DATABASE;
    }

    private void initDBCounter() {
        mDBCounter = new SQLiteClosable() {

            @Override
            protected void onAllReferencesReleased() {
                mSQLiteHelper.close();
            }
        };
    }

    private boolean isTableCreated(SQLiteDatabase db, IDatabaseTable databaseTable) {
        // sqlEscapeString turns the name into a quoted SQL literal; String.valueOf makes a null
        // name the text null.
        String query = "SELECT DISTINCT tbl_name from sqlite_master where tbl_name = "
                        + DatabaseUtils.sqlEscapeString(String.valueOf(databaseTable.getTableName()));
        Cursor cursor = db.rawQuery(query, null);
        boolean result = false;
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                result = true; // Table Exists
            }
            cursor.close();
        }
        return result;
    }

    private boolean isTableRegistered(IDatabaseTable databaseTable) {
        return mPrefs.contains(databaseTable.getTableName());
    }

    /**
     * Runs from the helper's onCreate, during the getWritableDatabase call that creates the file.
     */
    private void notifiyDatabaseCreate() {
        synchronized (mListeners) {
            for (IDatabaseOperationListener listener : mListeners) {
                listener.onDatabaseCreate();
            }
        }
    }

    private void notifiyDatabaseUpgrade() {
        synchronized (mListeners) {
            for (IDatabaseOperationListener listener : mListeners) {
                listener.onDatabaseUpgrade();
            }
        }
    }

    private class SQLiteOpenHelperWrapper extends SQLiteOpenHelper {

        SQLiteOpenHelperWrapper(DatabaseSpec dbSpec) {
            // No cursor factory; a spec version higher than the one stored in the file makes the
            // next open call onUpgrade.
            super(QuizApplication.getContext(), dbSpec.getDBName(), null, dbSpec.getDBVersion());
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            mPrefs.setBooleanPref(PrefsParameters.DB_INITIALIZED, true);
            mPrefs.commit();
            notifiyDatabaseCreate();
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Runs before DB_INITIALIZED is set again, so that flag is present after the upgrade.
            mPrefs.ereaseAllPreviousData();
            mPrefs.setBooleanPref(PrefsParameters.DB_INITIALIZED, true);
            mPrefs.commit();
            notifiyDatabaseUpgrade();
        }

    }

}
