/*
 * Checked failure raised by a manager, tagged with the QuizManager.Manager id it concerns and a
 * Reason category. The constructor turns a null reason into UNKNOWN_EXCEPTION, so getReason never
 * returns null. The manager id is stored as given, so it may be null.
 */
package com.privero.base_quiz.exceptions;

import com.privero.base_quiz.managers.QuizManager;

public class ManagerException extends Exception {

  private static final long serialVersionUID = 1L;

  public static enum Reason {
    UNKNOWN_EXCEPTION,
    SERVER_EXCEPTION,
    CLEARED_WHILE_INITIALIZING,
    MANAGER_IS_NOT_INITIALIZED_PROPERLY,
    NO_INTERNET_CONNECTION_EXCEPTION,
    IO_EXCEPTION,
    SD_CARD_NOT_AVAILABLE_EXCEPTION
  }

  private final QuizManager.Manager mManager;
  private final Reason mReason;

  public ManagerException(QuizManager.Manager manager, Reason reason, String message) {
    super(message);
    this.mManager = manager;
    this.mReason = (reason != null) ? reason : Reason.UNKNOWN_EXCEPTION;
  }

  public QuizManager.Manager getManager() {
    return mManager;
  }

  public Reason getReason() {
    return mReason;
  }

}
