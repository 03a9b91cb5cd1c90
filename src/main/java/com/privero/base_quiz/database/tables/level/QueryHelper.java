/*
 * Converts between LevelInfo and a row of the levels info table. It builds ContentValues for
 * inserts and updates, and turns the current cursor row into a LevelInfo.
 */
package com.privero.base_quiz.database.tables.level;

import android.content.ContentValues;
import android.database.Cursor;

import com.privero.andlib.log.LogWrapper;
import com.privero.base_quiz.model.LevelInfo;

class QueryHelper {

  static ContentValues getContentValues(LevelInfo levelStatistic) {
    LogWrapper.d(QueryHelper.class,
      "Generating content values for " + levelStatistic);
    ContentValues cv = new ContentValues();
    // _id is written from the level index, so an update rewrites the key with the same value.
    cv.put(TableConstants._ID, levelStatistic.index);
    cv.put(TableConstants.GUESSED_CORRECT, levelStatistic.guessedCorrect);
    cv.put(TableConstants.GUESSED_WRONG, levelStatistic.guessedWrong);
    cv.put(TableConstants.TIME_PLAYED, levelStatistic.timePlayed);
    return cv;
  }

  static LevelInfo getLevelStatistic(Cursor c) {
    final int index = c.getInt(c.getColumnIndex(TableConstants._ID));
    final int guessedCorrect
      = c.getInt(c.getColumnIndex(TableConstants.GUESSED_CORRECT));
    final int guessedWrong
      = c.getInt(c.getColumnIndex(TableConstants.GUESSED_WRONG));
    final long timePlayed
      = c.getLong(c.getColumnIndex(TableConstants.TIME_PLAYED));
    // Every row read back is marked completed (true).
    return new LevelInfo(index, guessedCorrect, guessedWrong, timePlayed, true);
  }

}
