/*
 * Receives quiz game events: a state change given as the new and old state, quiz start, each
 * correct or wrong answer, the quiz end with its LevelInfo, and quitting.
 */
package com.privero.base_quiz.interfaces;

import com.privero.base_quiz.enums.QuizGameState;
import com.privero.base_quiz.model.LevelInfo;

public interface IQuizGameEventsListener {
  public void onStateChanged(QuizGameState newState, QuizGameState oldState);

  public void onQuizStart();

  public void onQuizQuestionGuessedCorrect();

  public void onQuizQuestionGuessedWrong();

  public void onQuizEnd(LevelInfo levelInfo);

  public void onQuizQuit();
}
