/*
 * Tests, against the level table and the level manager, how a LevelInfo derives its total, percent
 * and score, how results rank and sum, which result the table keeps, and when a level unlocks.
 * Setup calls serve with CAPITALS, puts a library connection helper on the quiz manager, then
 * initializes the manager and takes its level manager.
 */
package com.privero.base_quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.privero.base_quiz.database.tables.level.LevelsInfoTable;
import com.privero.base_quiz.interfaces.managers.ILevelManager;
import com.privero.base_quiz.managers.QuizManager;
import com.privero.base_quiz.model.LevelInfo;
import com.privero.base_quiz.utils.QuizScoreCalculator;
import com.privero.base_quiz.utils.library.LibraryConnectionHelper;
import com.privero.capitals_quiz.AppTestBase;
import com.privero.capitals_quiz.database.CapitalsDatabaseSpecProvider;

import org.junit.Before;
import org.junit.Test;

/** The rules that levels rest on: a result's numbers, keeping the best one, and unlocking. */
public class LevelRulesTest extends AppTestBase {
    private LevelsInfoTable mTable;
    private ILevelManager mLevels;

    @Before
    public void initializeAsTheApp() throws Exception {
        serve(CAPITALS);
        LibraryConnectionHelper helper = new LibraryConnectionHelper();
        helper.setDbSpec(new CapitalsDatabaseSpecProvider().getDatabaseSpec());
        helper.setServerGameName("capitals_quiz_en");
        // The helper is set before initializeQuizManager runs, the order the method's name ties to
        // the app.
        QuizManager.getInstance().setLibraryConnectionHelper(helper);
        initializeQuizManager();
        mTable = new LevelsInfoTable();
        mLevels = (ILevelManager) QuizManager.getInstance().getManager(QuizManager.Manager.LEVEL);
    }

    @Test
    public void aResultsPercentAndScoreCountOnlyWhenCompleted() {
        // The arguments are index, right answers, wrong answers, milliseconds played and
        // completed, as the sum test below confirms: 7 + 3 gives a total of 10 and 7 of 10 gives
        // 70 percent.
        LevelInfo played = new LevelInfo(1, 7, 3, 125_000, true);
        assertEquals(10, played.total);
        assertEquals(70f, played.guessPercent, 0.001f);
        // 2 points a right answer, and a point for each started 10 s of the 75 s left of 200 s.
        assertEquals(22, played.getScore());
        // 300 s is past the 200 s, so no time points are left, only 7 × 2 = 14.
        assertEquals(14, new LevelInfo(1, 7, 3, 300_000, true).getScore());
        // The calculator gives 0 for a name it doesn't know.
        assertEquals(0, QuizScoreCalculator.calculate(played, "unknown"));

        // The same numbers marked not completed give no total, percent or score.
        LevelInfo unfinished = new LevelInfo(1, 7, 3, 125_000, false);
        assertEquals(0, unfinished.total);
        assertEquals(0f, unfinished.guessPercent, 0f);
        assertEquals(0, unfinished.getScore());
    }

    @Test
    public void resultsRankByAnswersThenPercentThenLessTime() {
        LevelInfo base = new LevelInfo(1, 4, 2, 60_000, true);
        // More answers in total ranks higher, 7 against 6, even though 4 of 7 is a lower percent
        // than 4 of 6.
        assertTrue(new LevelInfo(1, 4, 3, 60_000, true).compareTo(base) > 0);
        // Both have 6 answers, so the higher percent, about 83 against 67, wins despite 30 s more
        // time.
        assertTrue(new LevelInfo(1, 5, 1, 90_000, true).compareTo(base) > 0);
        // Same answers and percent, so 10 s less ranks higher.
        assertTrue(new LevelInfo(1, 4, 2, 50_000, true).compareTo(base) > 0);
        assertEquals(0, new LevelInfo(1, 4, 2, 60_000, true).compareTo(base));
    }

    @Test
    public void sumsAddTheNumbersOfOneLevelOnly() {
        // The third argument is the sum's completed flag, and the second result's numbers are
        // added even though it is not completed: 3 + 1 right, 1 + 1 wrong, 10 s + 5 s.
        LevelInfo sum = LevelInfo.sum(new LevelInfo(2, 3, 1, 10_000, true),
                new LevelInfo(2, 1, 1, 5_000, false), true);
        assertEquals(2, sum.index);
        assertEquals(4, sum.guessedCorrect);
        assertEquals(2, sum.guessedWrong);
        assertEquals(15_000, sum.timePlayed);
        // The sum scores like a fresh completed result with the same numbers.
        assertEquals(new LevelInfo(2, 4, 2, 15_000, true).getScore(), sum.getScore());
        // Results of indexes 1 and 2 may not be summed, so this must throw.
        try {
            LevelInfo.sum(new LevelInfo(1, 1, 0, 0, true), new LevelInfo(2, 1, 0, 0, true), true);
            fail("levels of different indexes were summed");
        } catch (RuntimeException expected) {
        }
    }

    @Test
    public void theTableKeepsTheBetterCompletedResult() {
        // An incomplete result is stored when it is the only one so far.
        mTable.insertOrUpdateLevelInfo(new LevelInfo(1, 2, 0, 10_000, false));
        assertFalse(mTable.getLevelInfo(1).isCompleted);

        mTable.insertOrUpdateLevelInfo(new LevelInfo(1, 4, 2, 60_000, true));
        mTable.insertOrUpdateLevelInfo(new LevelInfo(1, 5, 1, 30_000, true));
        mTable.insertOrUpdateLevelInfo(new LevelInfo(1, 3, 3, 20_000, true));
        // All three total 6 answers, so the second one's 83 percent beats 67 and 50 percent and is
        // kept.
        LevelInfo kept = mTable.getLevelInfo(1);
        assertEquals(5, kept.guessedCorrect);
        assertEquals(30_000, kept.timePlayed);
    }

    @Test
    public void aLevelOpensWhenThePreviousOneIsAboveTheMinimumPercent() {
        // Level 1 is open from the start, and level 2 waits for a good enough level 1.
        assertTrue(mLevels.isLevelAvailable(1));
        assertFalse(mLevels.isLevelAvailable(2));
        // 4 of 5 right, 80 percent, is not enough, while 5 of 6, about 83 percent, opens level 2,
        // so the minimum lies between the two.
        mTable.insertOrUpdateLevelInfo(new LevelInfo(1, 4, 1, 60_000, true));
        assertFalse(mLevels.isLevelAvailable(2));
        mTable.insertOrUpdateLevelInfo(new LevelInfo(1, 5, 1, 60_000, true));
        assertTrue(mLevels.isLevelAvailable(2));
        assertFalse(mLevels.isLevelAvailable(3));

        // Level 3 is the last one, and a completed level 3 result alone makes every level count as
        // completed, though level 2 has no result.
        assertTrue(mLevels.hasNextLevel(2));
        assertFalse(mLevels.hasNextLevel(3));
        assertFalse(mLevels.isAllLevelsCompleted());
        mTable.insertOrUpdateLevelInfo(new LevelInfo(3, 6, 0, 60_000, true));
        assertTrue(mLevels.isAllLevelsCompleted());
    }
}
