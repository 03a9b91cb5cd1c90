package com.privero.base_quiz.interfaces;

/**
 * Same reset contract as IManager.reset, declared separately.
 */
public interface IResetable {
  /** Reset manager's data */
  public void reset();
}
