/*
 * Declares a manager for database work: registering tables, obtaining and releasing a shared
 * SQLiteDatabase, closing it, and adding or removing listeners for database operations, on top of
 * the common manager lifecycle and clearing.
 */
package com.privero.base_quiz.managers.database;

import android.database.sqlite.SQLiteDatabase;

import com.privero.base_quiz.interfaces.IClearable;
import com.privero.base_quiz.interfaces.IDatabaseTable;
import com.privero.base_quiz.interfaces.managers.IDatabaseOperationListener;
import com.privero.base_quiz.interfaces.managers.IManager;

/**
 * Interface for managing database operations
 */
public interface IDatabaseManager extends IManager, IClearable {

    void registerDatabaseTable(IDatabaseTable databaseTable);

    SQLiteDatabase getDatabase();

    void releaseDatabase();

    void closeDatabase();

    void addDatabaseOperationListener(IDatabaseOperationListener listener);

    void removeDatabaseOperationListener(IDatabaseOperationListener listener);
}
