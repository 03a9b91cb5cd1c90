/*
 * Adds a difficulty setting to the quiz game manager, starting at EASY. When level data is set,
 * the base class first prepares the questions, then the difficulty becomes the one whose index
 * equals the level's index. A level with no matching difficulty raises a RuntimeException after
 * the base data has already been stored.
 */
package com.privero.base_quiz.managers.game;

import com.privero.base_quiz.enums.Difficulty;
import com.privero.base_quiz.interfaces.managers.IDifficultyGameManager;
import com.privero.base_quiz.interfaces.managers.ILevel;

/**
 * {@link IDifficultyGameManager} The class extends {@link QuizGameManager} dealing with different difficulty 
 */
public class QuizDifficultyGameManager extends QuizGameManager implements IDifficultyGameManager {

    private Difficulty mDifficulty = Difficulty.EASY;

    @Override
    public void setDifficulty(Difficulty difficulty) {
        mDifficulty = difficulty;
    }

    @Override
    public Difficulty getDifficulty() {
        return mDifficulty;
    }

    @Override
    public void setGameData(ILevel level) {
        super.setGameData(level);

        boolean isSet = false;
        int levelIndex = level.getLevelInfo().index;
        for (Difficulty diff : Difficulty.values()) {
            if (diff.getIndex() == levelIndex) {
                mDifficulty = diff;
                isSet = true;
                break;
            }
        }

        if (!isSet) {
            throw new RuntimeException("No difficulty with level index " + levelIndex);
        }
    }
}
