/*
 * Contract for objects that can release the data they hold through clear().
 */
package com.privero.base_quiz.interfaces;

public interface IClearable {
  /** Cleanup data */
  public void clear();
}
