/*
 * Game manager variant that also stores a Difficulty, set and read through this interface.
 */
package com.privero.base_quiz.interfaces.managers;

import com.privero.base_quiz.enums.Difficulty;

public interface IDifficultyGameManager extends IGameManager {
  public void setDifficulty(Difficulty difficulty);

  public Difficulty getDifficulty();
}
