/*
 * Column names of the levels info table; _id holds the level index.
 */
package com.privero.base_quiz.database.tables.level;

public class TableConstants {

  public static final String _ID = "_id";
  public static final String GUESSED_CORRECT = "guessed_correct";
  public static final String GUESSED_WRONG = "guessed_wrong";
  public static final String TIME_PLAYED = "time";

}
