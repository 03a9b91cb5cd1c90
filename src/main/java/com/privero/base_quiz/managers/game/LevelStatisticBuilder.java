package com.privero.base_quiz.managers.game;

import com.privero.andlib.timer.SimpleTimer;
import com.privero.base_quiz.model.LevelInfo;

/**
 * Use to create the {@link LevelInfo} instance associated with game and level statistics
 */
class LevelStatisticBuilder {

    /**
     * Counters only grow; a fresh builder is needed for each game.
     */
    private int mGuessedCorrect;

    private int mGuessedWrong;

    /**
     * Used for level statistics
     */
    private SimpleTimer mTimer;

    /**
     * Total of all timed intervals, added to each time the timer is stopped.
     */
    private long mTime;

    /**
     * Default constructor
     */
    public LevelStatisticBuilder() {
        mTimer = new SimpleTimer();
    }

    /**
     * Call method when a question is guessed correctly
     */
    public void onQuizQuestionGuessedCorrect() {
        ++mGuessedCorrect;
    }

    /**
     * Call method when a question is guessed wrongly
     */
    public void onQuizQuestionGuessedWrong() {
        ++mGuessedWrong;
    }

    /**
     * Build {@link LevelInfo} including simple timer time
     * 
     * @param quizLevelIndex Level index
     * @return {@link LevelInfo} instance with passed data and the time from the internal timer
     */
    public LevelInfo buildFinal(int quizLevelIndex) {
        updateTime(false);
        return new LevelInfo(quizLevelIndex, mGuessedCorrect, mGuessedWrong, mTime, true);
    }

    /**
     * Build {@link LevelInfo} including simple timer time. Counting will continue if the timer was counting
     * before the method call.
     * 
     * @param quizLevelIndex Level index
     * @return {@link LevelInfo} instance with passed data and the time from the internal timer
     */
    public LevelInfo buildWithoutStoppingTimer(int quizLevelIndex) {
        updateTime(true);
        return new LevelInfo(quizLevelIndex, mGuessedCorrect, mGuessedWrong, mTime, true);
    }

    /**
     * Start internal timer if isn't already started
     */
    public void startTimer() {
        mTimer.startTimer();
    }

    /**
     * Stop internal timer if is started
     */
    public void stopTimer() {
        updateTime(false);
    }

    /**
     * Stopping first moves the interval since the last start into mTime before restarting. For
     * example, 3 units run, then a snapshot gives 3; 2 more units, then a stop gives 5, with
     * nothing counted twice.
     */
    private void updateTime(boolean continueCountingIfRunning) {
        boolean isCounting = mTimer.isCounting();
        mTimer.stopTimer();
        mTime += mTimer.getPassedTime();
        // Restarts only if the timer was running, so a paused game stays paused.
        if (continueCountingIfRunning && isCounting) {
            mTimer.startTimer();
        }
    }
}
