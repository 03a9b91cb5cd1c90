/*
 * Level data: its LevelInfo plus the list of QuizElement items that make up the level.
 */
package com.privero.base_quiz.interfaces.managers;

import com.privero.base_quiz.model.LevelInfo;
import com.privero.base_quiz.model.QuizElement;

import java.util.List;

public interface ILevel {
  public LevelInfo getLevelInfo();

  public List<QuizElement> getQuizElements();
}
