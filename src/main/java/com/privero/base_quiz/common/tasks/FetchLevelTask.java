/*
 * Loads one level by index through the level manager while a loading dialog is shown.
 * doInBackground catches any ManagerException and stores it in a field. onPostExecute then passes
 * either that exception or the loaded level to the subclass handlers.
 */
package com.privero.base_quiz.common.tasks;

import android.app.Activity;
import android.content.DialogInterface;

import com.privero.andlib.common.tasks.DialogTask;
import com.privero.andlib.dialogs.loading.LoadingDialog;
import com.privero.base_quiz.exceptions.ManagerException;
import com.privero.base_quiz.interfaces.managers.ILevel;
import com.privero.base_quiz.interfaces.managers.ILevelManager;

public abstract class FetchLevelTask extends DialogTask<ILevel> {

  private ILevelManager mLevelManager;
  private int mLevelIndex;

  /**
   * Holds the failure from doInBackground for onPostExecute to read; null means the fetch did not
   * fail.
   */
  private ManagerException mException;

  public FetchLevelTask(Activity context,
                        ILevelManager levelManager,
                        int levelToFetchIndex) {
    super(context, new LoadingDialog());
    mLevelManager = levelManager;
    mLevelIndex = levelToFetchIndex;
    mException = null;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    cancel(true);
    // Cancelling the dialog cancels the task and also clears the level manager.
    mLevelManager.clear();
  }

  @Override
  protected ILevel doInBackground(Void... params) {
    ILevel level = null;
    try {
      level = mLevelManager.getLevel(mLevelIndex);
    } catch (ManagerException e) {
      mException = e;
    }
    return level;
  }

  @Override
  protected void onPostExecute(ILevel result) {
    super.onPostExecute(result);
    // An exception takes precedence over the result. If there is neither an exception nor a level,
    // no handler is called.
    if (mException != null) {
      handleManagerException(mException);
    } else if (result != null) {
      handleLevel(result);
    }
  }

  protected abstract void handleLevel(ILevel result);

  protected abstract void handleManagerException(ManagerException e);

}
