package com.privero.base_quiz.managers;

import com.privero.base_quiz.exceptions.ManagerException;
import com.privero.base_quiz.interfaces.managers.IManager;

public abstract class BaseManagerImpl implements IManager {

  /**
   * Volatile because init runs off the UI thread while other threads may read getState.
   */
  private volatile State mState;

  public BaseManagerImpl() {
    mState = State.NOT_INITIALIZED;
  }

  @Override
  public void init() throws ManagerException {
    // If doInit throws, the state stays INITIALIZING and never reaches INITIALIZED.
    mState = State.INITIALIZING;
    doInit();
    mState = State.INITIALIZED;
  }

  @Override
  public void onInitManagersComplete() {
  }

  @Override
  public State getState() {
    return mState;
  }

  @Override
  public void reset() {
  }

  @Override
  public void clear() {
  }

  /**
   * Method for initialization of every specific {@link IManager}.
   * 
   * @throws ManagerException if manager could not be initiated.
   */
  protected abstract void doInit() throws ManagerException;
}
