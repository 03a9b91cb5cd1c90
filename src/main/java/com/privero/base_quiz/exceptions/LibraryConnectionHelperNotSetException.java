/*
 * Unchecked error that QuizManager.initialize throws when initialization is attempted before any
 * LibraryConnectionHelper has been set.
 */
package com.privero.base_quiz.exceptions;

public class LibraryConnectionHelperNotSetException extends RuntimeException {
  private static final long serialVersionUID = 1L;

  public LibraryConnectionHelperNotSetException() {
    super("LibraryConnectionHelper is not set.");
  }
}
