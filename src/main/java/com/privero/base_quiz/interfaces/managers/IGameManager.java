/*
 * Game manager contract on top of IManager. It holds the current QuizGameState and takes level
 * data through setGameData. It processes each answered QuizElement, hands out the next level and
 * the level info, and notifies the IQuizGameEventsListener instances registered with it.
 * getNextLevel may throw ManagerException.
 */
package com.privero.base_quiz.interfaces.managers;

import com.privero.base_quiz.enums.QuizGameState;
import com.privero.base_quiz.exceptions.ManagerException;
import com.privero.base_quiz.interfaces.IQuizGameEventsListener;
import com.privero.base_quiz.model.LevelInfo;
import com.privero.base_quiz.model.QuizElement;
import com.privero.base_quiz.model.QuizInGameLevel;

public interface IGameManager extends IManager {
  public void setGameState(QuizGameState state);

  public QuizGameState getCurrentGameState();

  public void setGameData(ILevel game);

  public Object getLock();

  public void processAnswer(QuizElement element);

  public void quit();

  public QuizInGameLevel getNextLevel() throws ManagerException;

  public LevelInfo getLevelInfo();
  
  public LevelInfo getUpdatedLevelInfo();

  public void registerGameEventsListener(IQuizGameEventsListener listener);

  public void removeGameEventsListener(IQuizGameEventsListener listener);
}
