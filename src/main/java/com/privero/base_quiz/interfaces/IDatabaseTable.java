package com.privero.base_quiz.interfaces;

import android.database.sqlite.SQLiteDatabase;

/**
 * Each table supplies its own create, upgrade and drop statements for the given database.
 */
public interface IDatabaseTable {
  /** Get table's name */
  public String getTableName();

  /** Create table */
  public void create(SQLiteDatabase database);

  /** Upgrade table */
  public void upgrade(SQLiteDatabase database);

  /** Drop table */
  public void drop(SQLiteDatabase database);
}
