/*
 * Robolectric tests of the game managers and the level statistics builder, run with a fake clock
 * and levels built from lists of quiz elements. They check that only running intervals count as
 * time played and that a result can be built again without counting an interval twice. They also
 * check that each question is asked once with three distinct wrong answers from its level, with
 * one start and one end event. A small level offers its answers again, and a question's own wrong
 * answers come before the level's.
 */
package com.privero.base_quiz.managers.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.privero.base_quiz.enums.QuizGameState;
import com.privero.base_quiz.interfaces.IQuizGameEventsListener;
import com.privero.base_quiz.interfaces.managers.ILevel;
import com.privero.base_quiz.managers.QuizManager;
import com.privero.base_quiz.model.LevelInfo;
import com.privero.base_quiz.model.QuizElement;
import com.privero.base_quiz.model.QuizInGameLevel;
import com.privero.base_quiz.utils.library.LibraryConnectionHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The rules a game is played by: time played, question order and the wrong answers offered. */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {

    /**
     * The quiz manager is one shared instance, so it gets a new helper before each test and quits
     * its game after, which keeps the tests apart.
     */
    @Before
    public void setLibraryConnection() {
        QuizManager.getInstance().setLibraryConnectionHelper(new LibraryConnectionHelper());
    }

    @After
    public void quitGame() {
        QuizManager.getInstance().quitGame();
    }

    @Test
    public void timePlayedCountsRunningIntervalsOnlyAndEachOnce() {
        LevelStatisticBuilder builder = new LevelStatisticBuilder();
        // The fake clock moves by exact amounts, so times compare equal to the millisecond.
        builder.startTimer();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        // Building without stopping counts the 3 s so far and leaves the timer running.
        assertEquals(3_000, builder.buildWithoutStoppingTimer(1).timePlayed);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        // 3 + 2 = 5 s when stopped; the 10 s while stopped don't count, and 1 s after restarting
        // makes 6 s.
        builder.stopTimer();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        builder.startTimer();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        // The builder counts answers through the same calls a game events listener gets.
        builder.onQuizQuestionGuessedCorrect();
        builder.onQuizQuestionGuessedWrong();
        LevelInfo result = builder.buildFinal(1);
        assertEquals(6_000, result.timePlayed);
        assertEquals(1, result.guessedCorrect);
        assertEquals(1, result.guessedWrong);
        // A second buildFinal with no time passed still gives 6 s, so the last interval is added
        // only once.
        assertEquals(6_000, builder.buildFinal(1).timePlayed);
    }

    @Test
    public void everyQuestionComesOnceWithThreeOtherAnswersOfItsLevelThenTheQuizEnds()
            throws Exception {
        // Five elements in one category, so each question has four others to draw three wrong
        // answers from.
        List<QuizElement> elements = elements("Paris", "Berlin", "Rome", "Madrid", "Sofia");
        QuizGameManager manager = new QuizGameManager();
        Events events = new Events();
        manager.registerGameEventsListener(events);
        manager.setGameData(level(elements));

        Set<QuizElement> asked = new HashSet<>();
        QuizInGameLevel current;
        // getNextLevel returns null once every question has been asked.
        while ((current = manager.getNextLevel()) != null) {
            // add fails on a repeat, so no question may come twice.
            assertTrue(asked.add(current.getQuestion()));
            Set<String> offered = new HashSet<>();
            for (QuizElement wrong : current.getWrongAnswers()) {
                assertTrue(elements.contains(wrong));
                offered.add(wrong.getAnswer());
            }
            // Three distinct wrong answers, none equal to the right one, and the shuffled list
            // adds the right answer to make four.
            assertEquals(3, offered.size());
            assertFalse(offered.contains(current.getQuestion().getAnswer()));
            assertEquals(4, current.getWrongAnswersWithCorrectAnswerShuffled().size());
            // The first question gets a wrong answer and every later one its own element, so the
            // end reports 4 right and 1 wrong.
            manager.processAnswer(asked.size() == 1 ? current.getWrongAnswers().get(0)
                    : current.getQuestion());
        }
        assertEquals(new HashSet<>(elements), asked);
        // One start event for the whole quiz, and the manager is idle once it has ended.
        assertEquals(1, events.mStarts);
        assertEquals(4, events.mEnd.guessedCorrect);
        assertEquals(1, events.mEnd.guessedWrong);
        assertEquals(QuizGameState.IDLE, manager.getCurrentGameState());
    }

    @Test
    public void aLevelWithFewerOtherAnswersThanAskedOffersThemAgain() throws Exception {
        // Three elements leave two others for each question, yet three wrong answers are offered,
        // so one of them comes twice.
        List<QuizElement> elements = elements("Paris", "Berlin", "Rome");
        QuizGameManager manager = new QuizGameManager();
        manager.setGameData(level(elements));
        QuizInGameLevel current = manager.getNextLevel();
        List<QuizElement> others = new ArrayList<>(elements);
        others.remove(current.getQuestion());
        assertEquals(3, current.getWrongAnswers().size());
        assertTrue(others.containsAll(current.getWrongAnswers()));
    }

    @Test
    public void ownWrongAnswersComeFirstAndTheLevelFillsTheRest() throws Exception {
        List<QuizElement> elements = elements("Paris", "Berlin", "Rome", "Madrid", "Sofia");
        // Paris gets one own wrong answer, Berlin gets four, and the other questions get none.
        elements.get(0).setWrongAnswers(wrong(elements.get(0), "Lyon"));
        elements.get(1).setWrongAnswers(wrong(elements.get(1), "Munich", "Hamburg", "Bonn", "Essen"));
        QuizWrongAnswersGameManager manager = new QuizWrongAnswersGameManager();
        manager.setGameData(level(elements));

        QuizInGameLevel current;
        int checked = 0;
        while ((current = manager.getNextLevel()) != null) {
            QuizElement question = current.getQuestion();
            List<QuizElement> offered = current.getWrongAnswers();
            // Always three offered, all different, whatever the length of the own list.
            assertEquals(3, offered.size());
            assertEquals(3, new HashSet<>(offered).size());
            List<QuizElement> own = question.getWrongAnswers();
            int fromOwn = 0;
            for (QuizElement wrong : offered) {
                assertFalse(wrong.getAnswer().equals(question.getAnswer()));
                // An offered answer comes either from the question's own list or else from the
                // level's elements.
                if (own != null && own.contains(wrong)) {
                    fromOwn++;
                } else {
                    assertTrue(elements.contains(wrong));
                }
            }
            // Own answers fill as many of the three places as they can: 1 for Paris, 3 of Berlin's
            // 4, none for the rest.
            assertEquals(own == null ? 0 : Math.min(own.size(), 3), fromOwn);
            checked++;
            manager.processAnswer(question);
        }
        assertEquals(5, checked);
    }

    private static List<QuizElement> elements(String... capitals) {
        List<QuizElement> result = new ArrayList<>();
        for (String capital : capitals) {
            // The questions differ only by their number, all share the Europe category, and the
            // capital is the answer.
            result.add(new QuizElement("Capital number " + result.size(), capital, "Europe"));
        }
        return result;
    }

    private static List<QuizElement> wrong(QuizElement question, String... answers) {
        List<QuizElement> result = new ArrayList<>();
        for (String answer : answers) {
            // A wrong answer copies its element's question and category and differs only in the
            // answer.
            result.add(new QuizElement(question.getQuestion(), answer, question.getCategory()));
        }
        return result;
    }

    private static ILevel level(final List<QuizElement> elements) {
        return new ILevel() {
            @Override
            public LevelInfo getLevelInfo() {
                return new LevelInfo(1, 0, 0, 0, false);
            }

            @Override
            public List<QuizElement> getQuizElements() {
                // A copy on each call, so changes the manager makes don't reach the test's list.
                return new ArrayList<>(elements);
            }
        };
    }

    /**
     * Counts start events and keeps the result of the last end event; all other events are
     * ignored.
     */
    private static class Events implements IQuizGameEventsListener {
        int mStarts;
        LevelInfo mEnd;

        @Override
        public void onStateChanged(QuizGameState newState, QuizGameState oldState) {
        }

        @Override
        public void onQuizStart() {
            mStarts++;
        }

        @Override
        public void onQuizQuestionGuessedCorrect() {
        }

        @Override
        public void onQuizQuestionGuessedWrong() {
        }

        @Override
        public void onQuizEnd(LevelInfo levelInfo) {
            mEnd = levelInfo;
        }

        @Override
        public void onQuizQuit() {
        }
    }
}
