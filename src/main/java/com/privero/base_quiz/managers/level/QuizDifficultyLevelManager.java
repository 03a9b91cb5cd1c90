/*
 * Treats each Difficulty constant as a level with no quiz elements, reports every level as
 * available and all levels as completed, and, when a quiz is quit, also saves the game manager's
 * updated level info.
 */
package com.privero.base_quiz.managers.level;

import com.privero.base_quiz.enums.Difficulty;
import com.privero.base_quiz.exceptions.ManagerException;
import com.privero.base_quiz.interfaces.managers.ILevel;
import com.privero.base_quiz.model.LevelInfo;
import com.privero.base_quiz.model.QuizElement;

import java.util.ArrayList;

public class QuizDifficultyLevelManager extends BaseQuizLevelManager {
    
    @Override
    protected Integer fetchLevelsCount() throws ManagerException {
        // One level per Difficulty constant, so adding a constant adds a level.
        return Difficulty.values().length;
    }

    @Override
    protected ILevel fetchLevel(int levelIndex) throws ManagerException {
        return new DefaultLevelImpl(levelIndex, new ArrayList<QuizElement>(),
                getLevelsInfoTable().getLevelInfo(levelIndex));
    }

    @Override
    public boolean isLevelAvailable(LevelInfo levelInfo) {
        return true;
    }

    @Override
    public boolean isAllLevelsCompleted() {
        return true;
    }
    
    @Override
    public void onQuizQuit(){
        super.onQuizQuit();
        // Unlike onQuizEnd, which inserts or updates, this uses the table's add-to-previous
        // method, so a quit quiz still records progress.
        getLevelsInfoTable().insertOrAddToPreviousLevelInfo(
                getGameManager().getUpdatedLevelInfo());
    }

}
