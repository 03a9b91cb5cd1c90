/*
 * Unchecked error signalling that QuizManager is not initialized; it has a fixed message and no
 * other data.
 */
package com.privero.base_quiz.exceptions;

public class QuizManagerIsNotInitializedException extends RuntimeException {
  private static final long serialVersionUID = 1L;

  public QuizManagerIsNotInitializedException() {
    super("QuizManager is not initialized.");
  }
}
