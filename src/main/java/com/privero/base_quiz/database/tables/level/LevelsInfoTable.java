/*
 * Keeps per-level statistics in a SQLite table whose _id is the level index. Each instance
 * registers itself with the database manager. Every read or write takes the database from
 * getDatabase and calls releaseDatabase afterwards. There are two write policies: keep only a
 * better completed result, or add the new values to the stored ones. Reads fill in levels that
 * have no row with an empty LevelInfo.
 */
package com.privero.base_quiz.database.tables.level;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.privero.base_quiz.interfaces.IDatabaseTable;
import com.privero.base_quiz.interfaces.managers.ILevelManager;
import com.privero.base_quiz.managers.QuizManager;
import com.privero.base_quiz.managers.database.IDatabaseManager;
import com.privero.base_quiz.model.LevelInfo;

import java.util.ArrayList;
import java.util.List;

public class LevelsInfoTable implements IDatabaseTable {

  public static final String TABLE_NAME = "LEVELS_INFO_TABLE";

  /**
   * These column names match those that QueryHelper writes and reads.
   */
  private static final String CREATE_TABLE_STRING
    = "CREATE TABLE " + TABLE_NAME
      + "("
      + TableConstants._ID + " INTEGER PRIMARY KEY, "
      + TableConstants.GUESSED_CORRECT + " INTEGER, "
      + TableConstants.GUESSED_WRONG + " INTEGER, "
      + TableConstants.TIME_PLAYED + " INTEGER"
      + ");";


  private IDatabaseManager mDatabaseManager;

  public LevelsInfoTable() {
    mDatabaseManager = (IDatabaseManager) QuizManager.getInstance()
      .getManager(QuizManager.Manager.DATABASE);
    // Registration happens for every new instance, not once per table.
    mDatabaseManager.registerDatabaseTable(this);
  }

  @Override
  public void create(SQLiteDatabase db) {
    db.execSQL(CREATE_TABLE_STRING);
  }

  @Override
  public void upgrade(SQLiteDatabase db) {
  }

  @Override
  public void drop(SQLiteDatabase db) {
    db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
  }

  @Override
  public String getTableName() {
    return TABLE_NAME;
  }

  public void insertOrUpdateLevelInfo(LevelInfo toInsertOrUpdate) {
    // A LevelInfo that is not completed is never stored by this method.
    if (!toInsertOrUpdate.isCompleted) {
      return;
    }
    LevelInfo existing = getStoredLevelInfo(toInsertOrUpdate.index);
    if (existing == null) {
      insertLevelInfo(toInsertOrUpdate);
    } else {
      // An existing row is replaced only when the new info compares greater under
      // LevelInfo.compareTo; otherwise the stored row is kept.
      if (toInsertOrUpdate.compareTo(existing) > 0) {
        updateLevelInfo(toInsertOrUpdate);
      }
    }
  }

  public void insertOrAddToPreviousLevelInfo(LevelInfo toInsertOrUpdate) {
    final LevelInfo existing
      = getStoredLevelInfo(toInsertOrUpdate.index);
    if (existing == null) {
      insertLevelInfo(toInsertOrUpdate);
    } else {
      // Unlike insertOrUpdateLevelInfo, this accepts any LevelInfo and merges it with the stored
      // row through LevelInfo.sum.
      updateLevelInfo(LevelInfo.sum(existing, toInsertOrUpdate, true));
    }
  }


  private void insertLevelInfo(LevelInfo levelInfo) {
    SQLiteDatabase database = mDatabaseManager.getDatabase();
    database.insert(TABLE_NAME, null,
      QueryHelper.getContentValues(levelInfo));
    mDatabaseManager.releaseDatabase();
  }

  private void updateLevelInfo(LevelInfo newLevelInfo) {
    SQLiteDatabase database = mDatabaseManager.getDatabase();
    database.update(TABLE_NAME,
      QueryHelper.getContentValues(newLevelInfo),
      TableConstants._ID + "='" + newLevelInfo.index + "'",
      null);
    mDatabaseManager.releaseDatabase();
  }

  public LevelInfo getLevelInfo(int index) {
    LevelInfo levelInfo = getStoredLevelInfo(index);
    if (levelInfo == null) {
      // A missing row yields index with zero counts, zero time and isCompleted false.
      levelInfo = new LevelInfo(index, 0, 0, 0, false);
    }
    return levelInfo;
  }

  private LevelInfo getStoredLevelInfo(int index) {
    SQLiteDatabase database = mDatabaseManager.getDatabase();
    Cursor c = database.query(TABLE_NAME, null,
      TableConstants._ID + "=" + index,
      null, null, null, null);
    LevelInfo result = null;
    if (c != null) {
      // If moveToFirst finds no row, the result stays null. The cursor is closed before the
      // database is released.
      if (c.moveToFirst()) {
        result = QueryHelper.getLevelStatistic(c);
      }
      c.close();
    }
    mDatabaseManager.releaseDatabase();
    return result;
  }

  public List<LevelInfo> getLevelsInfo(int levelFrom, int levelTo) {
    List<LevelInfo> result = new ArrayList<LevelInfo>();
    // The range includes both ends: 1 to 3 gives three entries. A levelTo below levelFrom gives an
    // empty list.
    for (int i = levelFrom; i <= levelTo; i++) {
      result.add(getLevelInfo(i));
    }
    return result;
  }

  public List<LevelInfo> getAll() {
    // The count comes from the level manager, not from the table, and levels are numbered from 1.
    final int rowsCount = ((ILevelManager)QuizManager.getInstance()
      .getManager(QuizManager.Manager.LEVEL)).getLevelsCount();
    return getLevelsInfo(1, rowsCount);
  }

}
