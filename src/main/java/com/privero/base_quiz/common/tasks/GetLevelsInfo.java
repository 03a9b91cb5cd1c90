/*
 * Reads level statistics from LevelsInfoTable while a loading dialog that cannot be cancelled is
 * shown. The result is either one level's LevelInfo or a single summary LevelInfo built from all
 * levels. The summary is chosen when the ALL_LEVELS_INFO sentinel is passed.
 */
package com.privero.base_quiz.common.tasks;

import android.app.Activity;
import android.content.DialogInterface;

import com.privero.andlib.common.tasks.DialogTask;
import com.privero.andlib.dialogs.IProgressDialog;
import com.privero.andlib.dialogs.loading.LoadingDialog;
import com.privero.base_quiz.database.tables.level.LevelsInfoTable;
import com.privero.base_quiz.model.LevelInfo;

import java.util.List;

public class GetLevelsInfo extends DialogTask<LevelInfo> {

  /**
   * Sentinel meaning "all levels". It is also used as the index of the summary LevelInfo.
   */
  public static final int ALL_LEVELS_INFO = -1;

  private int mRequestedInfo;

  public GetLevelsInfo(Activity context) {
    this(context, ALL_LEVELS_INFO);
  }

  public GetLevelsInfo(Activity context, int specificLevelInfo) {
    super(context, createDialog());
    mRequestedInfo = specificLevelInfo;
  }

  private static final IProgressDialog createDialog() {
    IProgressDialog levelsInfoProgressDialog = new LoadingDialog();
    // Because the dialog is not cancelable, onCancel is not expected to run, and it throws if it
    // does.
    levelsInfoProgressDialog.isCancelable(false);
    return levelsInfoProgressDialog;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    throw new UnsupportedOperationException("Dialog is not cancelable");
  }

  @Override
  protected LevelInfo doInBackground(Void... params) {
    LevelsInfoTable infoProvider = new LevelsInfoTable();
    if (mRequestedInfo == ALL_LEVELS_INFO) {
      List<LevelInfo> levelsInfo = infoProvider.getAll();
      int totalGuessedCorrect = 0;
      int totalGuessedWrong = 0;
      long totalTimePlayed = 0;
      int totalScore = 0;
      for (LevelInfo levelInfo : levelsInfo) {
        // Entries that LevelInfo.isEmpty reports as empty add nothing. For example, non-empty
        // levels with guessedCorrect 5 and 3 give a totalGuessedCorrect of 8.
        if (!LevelInfo.isEmpty(levelInfo)) {
          totalGuessedCorrect += levelInfo.guessedCorrect;
          totalGuessedWrong += levelInfo.guessedWrong;
          totalTimePlayed += levelInfo.timePlayed;
          totalScore += levelInfo.getScore();
        }
      }
      LevelInfo result
        = new LevelInfo(ALL_LEVELS_INFO,
                        totalGuessedCorrect,
                        totalGuessedWrong,
                        totalTimePlayed,
                        true);
      // The summary score is the sum of each level's getScore(), set after construction.
      result.setScore(totalScore);
      return result;
    } else {
      // getLevelInfo returns a zeroed, not-completed LevelInfo when no row is stored, so this
      // branch does not return null.
      return infoProvider.getLevelInfo(mRequestedInfo);
    }
  }
}
