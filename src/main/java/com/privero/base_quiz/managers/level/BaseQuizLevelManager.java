/*
 * Keeps a process-wide cache of levels keyed by index, filled on demand by the subclass's
 * fetchLevel, and decides whether a level is unlocked or passed by comparing stored per-level
 * statistics with a minimum percent. doInit loads the level count. onInitManagersComplete must run
 * after it to create the statistics table and register with the game manager, whose quiz-end
 * callback writes results into that table. Subclasses supply only fetchLevel and fetchLevelsCount.
 * The cache is static, so every instance shares it, and it survives clear unless the game is
 * quitting.
 */
package com.privero.base_quiz.managers.level;

import android.annotation.SuppressLint;
import android.os.Looper;

import com.privero.base_quiz.database.tables.level.LevelsInfoTable;
import com.privero.base_quiz.enums.QuizGameState;
import com.privero.base_quiz.exceptions.ManagerException;
import com.privero.base_quiz.interfaces.managers.IGameManager;
import com.privero.base_quiz.interfaces.managers.ILevel;
import com.privero.base_quiz.interfaces.managers.ILevelManager;
import com.privero.base_quiz.managers.BaseManagerImpl;
import com.privero.base_quiz.managers.QuizManager;
import com.privero.base_quiz.model.LevelInfo;
import com.privero.base_quiz.model.QuizElement;
import com.privero.base_quiz.utils.library.LibraryConnectionHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseQuizLevelManager extends BaseManagerImpl implements ILevelManager {

    /**
     * Static, so every instance shares one map; entries are removed only by clear while the game
     * is quitting.
     */
    @SuppressLint("UseSparseArrays")
    private static Map<Integer, ILevel> sLevels = new HashMap<Integer, ILevel>();

    private IGameManager mGameManager;
    private LevelsInfoTable mInfoTable;
    /**
     * Field initializers run during construction, so QuizManager must already hold its connection
     * helper by then; the minimum percent is read once and never refreshed.
     */
    private LibraryConnectionHelper mLibraryConnectionHelper = QuizManager.getInstance()
            .getLibraryConnectionHelper();
    private int mMinPercent = mLibraryConnectionHelper.getMinPercent();
    /**
     * Stays null until doInit runs; hasNextLevel and isAllLevelsCompleted unbox it, so calling
     * them earlier throws a NullPointerException.
     */
    private Integer mLevelsCount;

    @Override
    protected void doInit() throws ManagerException {
        mLevelsCount = fetchLevelsCount();
    }

    @Override
    public void onInitManagersComplete() {
        super.onInitManagersComplete();

        // The table only exists after this callback, so every availability, pass and statistics
        // query depends on it having run.
        mInfoTable = new LevelsInfoTable();
        mGameManager = (IGameManager) QuizManager.getInstance().getManager(QuizManager.Manager.GAME);
        // Registering here is what routes onQuizEnd to this manager, so results get stored.
        mGameManager.registerGameEventsListener(this);
    }

    protected abstract ILevel fetchLevel(int levelIndex) throws ManagerException;

    protected abstract Integer fetchLevelsCount() throws ManagerException;

    @Override
    public final ILevel getLevel(int levelIndex) throws ManagerException {
        // Fetching can block on I/O, so the call is refused on the main thread.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            throw new RuntimeException("Can not get level on ui thread.");
        }
        ILevel level = sLevels.get(levelIndex);
        // On a cache miss the level is fetched and stored; a null result is stored as well, and
        // because get then returns null the next call fetches again.
        if (level == null) {
            level = fetchLevel(levelIndex);
            sLevels.put(levelIndex, level);
        }
        return level;
    }

    @Override
    public boolean isLevelAvailable(int levelIndex) {
        return isLevelAvailable(mInfoTable.getLevelInfo(levelIndex));
    }

    @Override
    public boolean isLevelAvailable(LevelInfo levelInfo) {
        boolean isAvailable = true;
        // Level 1 is always open; any other level needs the previous level's percent strictly
        // above the minimum, e.g. with minimum 70, a previous score of 70 keeps it locked and 71
        // unlocks it.
        if (levelInfo.index != 1) {
            LevelInfo previousLevelInfo = mInfoTable.getLevelInfo(levelInfo.index - 1);
            isAvailable = previousLevelInfo.guessPercent > mMinPercent;
        }
        return isAvailable;
    }

    @Override
    public boolean isLevelPassed(int levelIndex) {
        return isLevelPassed(mInfoTable.getLevelInfo(levelIndex));
    }

    @Override
    public boolean isLevelPassed(LevelInfo levelInfo) {
        // Strictly greater, so a score exactly equal to the minimum does not pass.
        return levelInfo.guessPercent > mMinPercent;
    }

    @Override
    public boolean hasNextLevel(int levelIndex) {
        // With 10 levels, index 9 gives 10 - 9 = 1 > 0, so true; index 10 gives false.
        return mLevelsCount - levelIndex > 0;
    }

    /**
     * Returns true if all levels are completed otherwise false;
     */
    @Override
    public boolean isAllLevelsCompleted() {
        // Only the last level, whose index equals the count, is checked, since indexes start at 1.
        return isLevelPassed(mLevelsCount);
    }

    @Override
    public Integer getLevelsCount() {
        return mLevelsCount;
    }

    @Override
    public LevelInfo getLevelStatistic(int levelIndex) {
        return mInfoTable.getLevelInfo(levelIndex);
    }

    @Override
    public QuizManager.Manager getType() {
        return QuizManager.Manager.LEVEL;
    }

    @Override
    public void clear() {
        super.clear();
        // Cached levels are kept across ordinary clears and dropped only when quitting.
        if (QuizManager.getInstance().isQuitGame()) {
            sLevels.clear();
        }
    }

    @Override
    public void onStateChanged(QuizGameState currentState,
            QuizGameState oldState) {
    }

    @Override
    public void onQuizStart() {
    }

    @Override
    public void onQuizQuit() {
    }

    @Override
    public void onQuizQuestionGuessedCorrect() {
    }

    @Override
    public void onQuizQuestionGuessedWrong() {
    }

    @Override
    public void onQuizEnd(LevelInfo levelStatistic) {
        // The stored statistics feed isLevelAvailable and isLevelPassed for later calls.
        mInfoTable.insertOrUpdateLevelInfo(levelStatistic);
    }

    protected LibraryConnectionHelper getLibraryConnectionHelper() {
        return mLibraryConnectionHelper;
    }

    protected int getMinPercent() {
        return mMinPercent;
    }

    protected ILevel getLevelFromCache(int levelIndex) {
        return sLevels.get(levelIndex);
    }

    protected LevelsInfoTable getLevelsInfoTable() {
        return mInfoTable;
    }

    protected IGameManager getGameManager() {
        return mGameManager;
    }

    protected static class DefaultLevelImpl implements ILevel {

        private List<QuizElement> mQuizElements;
        private LevelInfo mLevelStatistic;

        public DefaultLevelImpl(int levelNumber, List<QuizElement> quizElements,
                LevelInfo levelStatistic) {
            super();
            mQuizElements = quizElements;
            mLevelStatistic = levelStatistic;
        }

        @Override
        public List<QuizElement> getQuizElements() {
            // A new list on every call, so callers can reorder or change it without altering the
            // stored elements; the elements themselves are shared.
            return new ArrayList<QuizElement>(mQuizElements);
        }

        @Override
        public LevelInfo getLevelInfo() {
            return mLevelStatistic;
        }

        @Override
        public String toString() {
            // One element per line.
            StringBuilder builder = new StringBuilder();
            for (QuizElement quizElement : mQuizElements) {
                builder.append(quizElement.toString());
                builder.append("\n");
            }
            return builder.toString();
        }

    }
}
