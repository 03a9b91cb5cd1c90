package com.privero.base_quiz.interfaces.managers;

import com.privero.base_quiz.exceptions.ManagerException;
import com.privero.base_quiz.managers.QuizManager;

public interface IManager {
  /**
   * NOT_INITIALIZED until init starts, INITIALIZING while it runs, INITIALIZED after it succeeds.
   */
  public static enum State {
    NOT_INITIALIZED,
    INITIALIZING,
    INITIALIZED
  }

  /** Reset manager's data */
  public void reset();

  /** Cleanup data */
  public void clear();

  /**
   * Initialize the manager.
   * 
   * @throws ManagerException if manager could not be initiated.
   */
  public void init() throws ManagerException;

  /** Callback for initialization complete of all managers. */
  public void onInitManagersComplete();

  public QuizManager.Manager getType();

  public State getState();
}
