/*
 * Level manager contract that is both an IManager and an IQuizGameEventsListener, so it receives
 * game events itself. It answers level queries by index or by LevelInfo: count, passed and
 * available status, statistics, and whether a next level exists.
 */
package com.privero.base_quiz.interfaces.managers;

import com.privero.base_quiz.exceptions.ManagerException;
import com.privero.base_quiz.interfaces.IQuizGameEventsListener;
import com.privero.base_quiz.model.LevelInfo;

public interface ILevelManager extends IManager, IQuizGameEventsListener {
  public boolean isAllLevelsCompleted();

  public boolean hasNextLevel(int currentIndex);

  public ILevel getLevel(int index) throws ManagerException;

  public LevelInfo getLevelStatistic(int index);

  public Integer getLevelsCount();

  public boolean isLevelPassed(int index);

  public boolean isLevelAvailable(int index);

  public boolean isLevelAvailable(LevelInfo levelInfo);

  public boolean isLevelPassed(LevelInfo levelInfo);
}
