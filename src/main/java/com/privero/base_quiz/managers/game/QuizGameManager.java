/*
 * Runs one quiz level: setGameData stores the level's elements and a shuffled order of their
 * positions, and each getNextLevel call returns a copy of the current question with randomly drawn
 * wrong answers. The first getNextLevel starts the game with a new statistics builder, the RUNNING
 * state and a start event; processAnswer counts the answer as correct or wrong and advances the
 * index; once the index passes the last element the game resets and listeners get the final
 * LevelInfo. Game data is guarded by one static lock and the listener list by another, both shared
 * by every instance. Subclasses change how wrong answers are picked by overriding getWrongAnswers.
 */
package com.privero.base_quiz.managers.game;

import com.privero.andlib.log.LogWrapper;
import com.privero.base_quiz.enums.QuizGameState;
import com.privero.base_quiz.exceptions.ManagerException;
import com.privero.base_quiz.interfaces.IQuizGameEventsListener;
import com.privero.base_quiz.interfaces.managers.IGameManager;
import com.privero.base_quiz.interfaces.managers.ILevel;
import com.privero.base_quiz.managers.BaseManagerImpl;
import com.privero.base_quiz.managers.QuizManager;
import com.privero.base_quiz.model.LevelInfo;
import com.privero.base_quiz.model.QuizElement;
import com.privero.base_quiz.model.QuizInGameLevel;
import com.privero.base_quiz.utils.RandomUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * {@link IGameManager} implementation which allows the user to play through the level with different
 * question categories and categories nature
 *
 * Important note: In order for a subclass to deviate from categories nature its
 *                 getWrongAnswers methods should be overridden, if not already overridden.
 */
public class QuizGameManager extends BaseManagerImpl implements IGameManager {

    /**
     * Static, so every instance in the process shares it; getLock hands it to subclasses and
     * callers.
     */
    private static final Object GAME_MANAGER_LOCK = new Object();

    private static final Object EVENT_LISTENERS_LOCK = new Object();

    private List<QuizElement> mQuizElements = new ArrayList<QuizElement>();

    private List<IQuizGameEventsListener> mGameEventListeners = new ArrayList<IQuizGameEventsListener>();

    /**
     * Shuffled positions into mQuizElements; mCurrentQuizElementIndex walks this list, not
     * mQuizElements directly.
     */
    private List<Integer> mQuizElementsOrder;

    /**
     * Null between games; checkForGameStart uses that to detect a new game.
     */
    private QuizInGameLevel mCurrentInGameLevel;

    private int mCurrentQuizElementIndex;

    private ILevel mCurrentLevel;

    private LevelStatisticBuilder mLevelStatisticBuilder;

    private QuizGameState mGameState;

    /**
     * Wrong answers to offer per question, read once here; a value below 1 makes getNextLevel
     * throw.
     */
    private int mWrongAnswersCount;

    /**
     * Default constructor
     */
    public QuizGameManager() {
        mWrongAnswersCount = QuizManager.getInstance().getLibraryConnectionHelper().getWrongAnswersCount();
        // Sets the starting state to IDLE with no question and index 0.
        reset();
    }

    @Override
    protected void doInit() throws ManagerException {
        // Nothing for now
    }

    @Override
    public Object getLock() {
        return GAME_MANAGER_LOCK;
    }

    @Override
    public void registerGameEventsListener(IQuizGameEventsListener listener) {
        synchronized (EVENT_LISTENERS_LOCK) {
            mGameEventListeners.add(listener);
        }
    }

    @Override
    public void removeGameEventsListener(IQuizGameEventsListener listener) {
        synchronized (EVENT_LISTENERS_LOCK) {
            mGameEventListeners.remove(listener);
        }
    }

    @Override
    public void setGameState(QuizGameState gameState) {
        synchronized (GAME_MANAGER_LOCK) {
            LogWrapper.d(this, "Setting game state to: " + gameState.name());

            // Asking for the current state again does nothing. Listeners get the new and the
            // previous state before mGameState is updated, so a listener calling
            // getCurrentGameState on the same thread still sees the old state.
            if (mGameState != gameState) {
                switch (gameState) {
                    case IDLE: {
                        notifyStateChanged(QuizGameState.IDLE, mGameState);
                        break;
                    }
                    case RUNNING: {
                        // Needs mLevelStatisticBuilder, which is first created in onGameStart;
                        // RUNNING restarts the level timer and PAUSED adds the elapsed time to the
                        // total.
                        mLevelStatisticBuilder.startTimer();
                        notifyStateChanged(QuizGameState.RUNNING, mGameState);
                        break;
                    }
                    case PAUSED: {
                        mLevelStatisticBuilder.stopTimer();
                        notifyStateChanged(QuizGameState.PAUSED, mGameState);
                        break;
                    }
                    // Any other state only updates mGameState, with no event.
                    default: {
                        // Do nothing for now
                        break;
                    }
                }
                mGameState = gameState;
            }
        }
    }

    @Override
    public QuizGameState getCurrentGameState() {
        QuizGameState result = null;
        synchronized (GAME_MANAGER_LOCK) {
            result = mGameState;
        }
        return result;
    }

    protected QuizInGameLevel getCurrentInGameLevel() {
        QuizInGameLevel result = null;
        synchronized (GAME_MANAGER_LOCK) {
            result = mCurrentInGameLevel;
        }
        return result;
    }

    /**
     * Rejects null and any element whose answer text equals the current question's answer, so a
     * different element that shares the answer text is never offered.
     */
    protected boolean isValidWrongAnswer(QuizElement wrongAnswer) {
        boolean result = false;
        if (wrongAnswer != null) {
            String answer = mCurrentInGameLevel.getQuestion().getAnswer();
            if (!answer.equals(wrongAnswer.getAnswer())) {
                result = true;
                // TODO would be nice to check wrong answers list either...
            }
        }
        return result;
    }

    protected List<QuizElement> getWrongAnswers(QuizElement correctAnswer, int count) {
        return getWrongAnswers(mQuizElements, correctAnswer, count);
    }

    protected List<QuizElement> getWrongAnswers(List<QuizElement> source, QuizElement correctAnswer,
                    int count) {

        List<QuizElement> result = null;
        // Gives null when the source is null or empty, or when correctAnswer is not the current
        // question.
        if (source != null && source.size() != 0 && mCurrentInGameLevel.getQuestion().equals(correctAnswer)
                        && correctAnswer != null) {

            // The removal works on this copy, leaving the level's list unchanged; only the first
            // element equal to the answer is removed.
            List<QuizElement> copy = new ArrayList<QuizElement>(source);

            // Get wrong answers from current question category
            copy.remove(correctAnswer);

            result = new ArrayList<QuizElement>();

            QuizElement wrongAnswer = null;

            int max;
            int min;
            // The copy is split into count consecutive ranges and one element is drawn from each,
            // the last range taking the remainder. Example: 10 elements, count 3: increment 3,
            // ranges 0-2, 3-5 and 6-9.
            int increment = copy.size()  / count;
            int nextMin = -1;
            for (int i = 0; i < count; i++) {
                min = nextMin + 1;
                if ((i + 1) == count) {
                    max = copy.size() - 1;
                } else {
                    max = (i + 1) * increment - 1;
                }
                nextMin = max;
                // With fewer elements than count, a range comes out empty and draws from the
                // whole copy instead, so some picks repeat.
                if (max < min) {
                    min = 0;
                    max = copy.size() - 1;
                }

                int index;
                // Redraws inside the range until isValidWrongAnswer accepts the pick.
                while (!isValidWrongAnswer(wrongAnswer)) {
                    index = RandomUtil.getRandomNumberInRange(min, max);

                    wrongAnswer = copy.get(index);
                }
                result.add(wrongAnswer);
                // Reset so the while loop runs again for the next range.
                wrongAnswer = null;
            }
        }
        return result;
    }

    /**
     * Returns 0 to listSize - 1 in random order; for 4 it might give [2, 0, 3, 1].
     */
    protected List<Integer> generateQuestionsOrder(int listSize) {
        List<Integer> result = new ArrayList<Integer>();

        for (int i = 0; i < listSize; i++) {
            result.add(i);
        }

        Collections.shuffle(result);

        return result;
    }

    @Override
    public void processAnswer(QuizElement answer) {
        synchronized (GAME_MANAGER_LOCK) {
            // Compares with the question from the last getNextLevel; the index advances either
            // way, so the next call moves to the following question.
            if (isAnswerCorrect(mCurrentInGameLevel.getQuestion(), answer)) {
                mLevelStatisticBuilder.onQuizQuestionGuessedCorrect();
                notifyQuestionGuessedCorrect();
            } else {
                mLevelStatisticBuilder.onQuizQuestionGuessedWrong();
                notifyQuestionGuessedWrong();
            }
            ++mCurrentQuizElementIndex;
        }
    }

    public boolean isAnswerCorrect(QuizElement quizQuestion, QuizElement answer) {
        boolean result = false;
        if (quizQuestion != null && answer != null) {
            // Correctness is plain QuizElement equality with the question element.
            result = quizQuestion.equals(answer);
        }
        return result;
    }

    @Override
    public final QuizInGameLevel getNextLevel() throws ManagerException {
        QuizInGameLevel result = null;
        synchronized (GAME_MANAGER_LOCK) {
            // Throws before any state changes when no level is set or the wrong-answer count is
            // below 1.
            throwIfNotInitialized();

            // Start is checked before end, so a level with no elements sends a start event, then
            // ends at once and returns null.
            if (checkForGameStart()) {
                onGameStart();
            }

            // A null result tells the caller the level is over.
            if (checkForGameEnd()) {
                onGameEnd();
                return null;
            }

            QuizElement quizQuestion = getNextQuizQuestion();

            mCurrentInGameLevel.setQuestion(quizQuestion);
            // Drawn by getWrongAnswers, which subclasses may override to use other sources.
            mCurrentInGameLevel.setWrongAnswers(getWrongAnswers(quizQuestion, mWrongAnswersCount));

            // Callers get a new QuizInGameLevel built from the one this manager keeps reusing for
            // later questions.
            result = new QuizInGameLevel(mCurrentInGameLevel);
        }
        return result;
    }

    /**
     * Checks if the game is starting
     * @return <tt>true</tt> if the game should start <tt>false</tt> otherwise
     */
    protected boolean checkForGameStart() {
        // Null after construction, reset or quit.
        return mCurrentInGameLevel == null;
    }

    /**
     * Called before next level info is requested
     */
    protected void onGameStart() {
        // A fresh builder per game, so counts and time start from zero.
        mCurrentInGameLevel = new QuizInGameLevel();
        mLevelStatisticBuilder = new LevelStatisticBuilder();

        // Must come after the builder is created, since RUNNING starts its timer.
        setGameState(QuizGameState.RUNNING);
        notifyGameStart();
    }

    /**
     * Checks if all the questions are asked
     * @return <tt>true</tt> if no questions are left <tt>false</tt> otherwise
     */
    protected boolean checkForGameEnd() {
        // The index grows once per processAnswer; equality with the size means every element was
        // answered.
        return mCurrentQuizElementIndex >= mQuizElements.size();
    }

    /**
     * Called before game end is notified
     */
    protected void onGameEnd() {
        LogWrapper.d(this, "Quiz questions ended");
        // reset leaves mLevelStatisticBuilder alone, so buildFinal still reports this game;
        // listeners see the manager IDLE, and the next getNextLevel starts a new game over the
        // same order.
        reset();
        // buildFinal stops the timer and adds its last elapsed time before building.
        notifyQuizEnd(mLevelStatisticBuilder.buildFinal(mCurrentLevel.getLevelInfo().index));
    }

    protected QuizElement getNextQuizQuestion() {
        // The index selects a slot in the shuffled order, which then selects the element.
        return mQuizElements.get(mQuizElementsOrder.get(mCurrentQuizElementIndex));
    }

    /**
     * Takes no lock and does not end a running game; the index restarts at 0 with a new shuffle.
     */
    @Override
    public void setGameData(ILevel levelData) {
        LogWrapper.d(this, "Setting game data to: ");
        LogWrapper.d(this, levelData.toString());

        mCurrentLevel = levelData;

        mQuizElements = levelData.getQuizElements();
        mCurrentQuizElementIndex = 0;

        mQuizElementsOrder = generateQuestionsOrder(mQuizElements.size());
    }

    @Override
    public LevelInfo getLevelInfo() {
        synchronized (GAME_MANAGER_LOCK) {
            if (mCurrentLevel == null) {
                throw new RuntimeException("Level info is null");
            }
            return mCurrentLevel.getLevelInfo();
        }
    }

    @Override
    public LevelInfo getUpdatedLevelInfo() {
        synchronized (GAME_MANAGER_LOCK) {
            // Includes the elapsed part of a running timer without pausing it; needs a started
            // game, as the builder comes from onGameStart.
            return mLevelStatisticBuilder.buildWithoutStoppingTimer(mCurrentLevel.getLevelInfo().index);
        }
    }

    @Override
    public void quit() {
        synchronized (GAME_MANAGER_LOCK) {
            // Stops the timer before listeners get the quit event, so a getUpdatedLevelInfo call
            // from a listener reports the final time.
            mLevelStatisticBuilder.stopTimer();
            notifyGameQuit();
            reset();
        }
    }

    @Override
    public QuizManager.Manager getType() {
        return QuizManager.Manager.GAME;
    }

    @Override
    public void onInitManagersComplete() {
        // Nothing for now
    }

    @Override
    public void reset() {
        LogWrapper.d(this, "Reset");
        mCurrentInGameLevel = null;
        mCurrentQuizElementIndex = 0;
        // Sets the state directly, bypassing setGameState, so no state event fires and the timer
        // is not touched.
        mGameState = QuizGameState.IDLE;
    }

    @Override
    public void clear() {
        super.clear();
        // Listeners are dropped only when the whole game is quitting; otherwise they stay
        // registered for the next game.
        if (QuizManager.getInstance().isQuitGame()) {
            mGameEventListeners = null;
        }

        mQuizElementsOrder = null;
        mQuizElements = null;
        mCurrentLevel = null;

        // TODO beware for memory leaks!!!
        System.gc();
    }

    /**
     * Each notifier calls listeners while holding EVENT_LISTENERS_LOCK; callers from the game flow
     * also hold GAME_MANAGER_LOCK, so listener code runs under both locks.
     */
    private void notifyQuizEnd(LevelInfo stat) {
        synchronized (EVENT_LISTENERS_LOCK) {
            for (IQuizGameEventsListener listener : mGameEventListeners) {
                listener.onQuizEnd(stat);
            }
        }
    }

    private void notifyGameStart() {
        synchronized (EVENT_LISTENERS_LOCK) {
            for (IQuizGameEventsListener listener : mGameEventListeners) {
                listener.onQuizStart();
            }
        }
    }

    private void notifyGameQuit() {
        synchronized (EVENT_LISTENERS_LOCK) {
            for (IQuizGameEventsListener listener : mGameEventListeners) {
                listener.onQuizQuit();
            }
        }
    }

    private void notifyQuestionGuessedCorrect() {
        synchronized (EVENT_LISTENERS_LOCK) {
            for (IQuizGameEventsListener listener : mGameEventListeners) {
                listener.onQuizQuestionGuessedCorrect();
            }
        }
    }

    private void notifyQuestionGuessedWrong() {
        synchronized (EVENT_LISTENERS_LOCK) {
            for (IQuizGameEventsListener listener : mGameEventListeners) {
                listener.onQuizQuestionGuessedWrong();
            }
        }
    }

    private void notifyStateChanged(QuizGameState currentState, QuizGameState oldState) {
        synchronized (EVENT_LISTENERS_LOCK) {
            for (IQuizGameEventsListener listener : mGameEventListeners) {
                listener.onStateChanged(currentState, oldState);
            }
        }
    }

    private void throwIfNotInitialized() throws ManagerException {
        // Both the wrong-answer count and the level data set by setGameData are needed before a
        // question can be produced.
        if (mWrongAnswersCount < 1 || mCurrentLevel == null) {
            throw new ManagerException(getType(),
                            ManagerException.Reason.MANAGER_IS_NOT_INITIALIZED_PROPERLY,
                            "Game manager data is not set.");
        }
    }
}
