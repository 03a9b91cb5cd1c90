/*
 * Drives the game info screen in both its forms: with no extra it totals every stored level, and
 * with a "request" extra it shows one level, counted from 1. Before each test the game is started
 * through the splash, so the managers are initialized and the served levels are known. Level
 * results are then written straight into the levels table, and screens are opened from the intents
 * the app started. Screens fill in their numbers after a load, so each opened info screen is
 * awaited until its correct count is non-empty before anything is read.
 */
package com.privero.capitals_quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.privero.base_quiz.R;
import com.privero.base_quiz.activities.game.info.QuizGameInfoActivity;
import com.privero.base_quiz.activities.game.leaderboards.QuizLeaderboardsActivity;
import com.privero.base_quiz.activities.game.leaderboards.QuizPublishScoreActivity;
import com.privero.base_quiz.database.tables.level.LevelsInfoTable;
import com.privero.base_quiz.model.LevelInfo;
import com.privero.capitals_quiz.activities.DashboardActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Game info, one level's info, publishing the score and the leaderboards. */
public class GameInfoTest extends AppTestBase {
    /**
     * Set before each test by startTheGame; tests read started intents through it and use it as
     * the context of new intents.
     */
    private DashboardActivity mDashboard;

    @Test
    public void gameInfoTotalsTheStoredResultsAndKeepsThemAcrossARotation() throws Exception {
        // The returned array lets the expected publish score be summed from the same objects that
        // were stored.
        LevelInfo[] played = store(new LevelInfo(1, 5, 1, 60_000, true),
                new LevelInfo(2, 3, 3, 30_000, true));
        mDashboard.findViewById(R.id.dashboard_button_game_info).performClick();
        // A controller, not a plain open, is kept so that the screen can later be recreated as a
        // rotation would do.
        ActivityController<QuizGameInfoActivity> controller = Robolectric.buildActivity(
                QuizGameInfoActivity.class, shadowOf(mDashboard).getNextStartedActivity()).setup();
        waitUntil(() -> !text(controller.get(), R.id.guessedCorrect).isEmpty());

        // A third level is stored only after the first load finished; if the recreated screen
        // loaded again its totals would change, so the numbers below show the earlier ones were
        // kept.
        store(new LevelInfo(3, 1, 0, 1_000, true));
        controller.recreate();
        QuizGameInfoActivity info = controller.get();
        assertEquals("Game info", text(info, R.id.title));
        assertEquals("Levels: 3", text(info, R.id.levelsCount));
        // Totals come from the first two levels only: correct 5 + 3 = 8, wrong 1 + 3 = 4, 8 of 12
        // rounds to 67%, and 60 s + 30 s = 90 s shows as 0:01:30.
        assertEquals("Correct: 8", text(info, R.id.guessedCorrect));
        assertEquals("Wrong: 4", text(info, R.id.guessedWrong));
        assertEquals("Guess percent: 67%", text(info, R.id.guessPercent));
        assertEquals("Time played: 0:01:30", text(info, R.id.timePlayed));
        assertEquals("Publish score: " + (played[0].getScore() + played[1].getScore()),
                text(info, R.id.publishScore));
        // Status belongs to one level's info, so the totals form hides it.
        assertEquals(View.GONE, info.findViewById(R.id.levelStatus).getVisibility());
    }

    @Test
    public void oneLevelsInfoShowsItsNumbersAndWhetherItIsUnlocked() throws Exception {
        store(new LevelInfo(1, 5, 1, 60_000, true), new LevelInfo(2, 3, 3, 30_000, true));
        QuizGameInfoActivity second = levelInfo(2);
        // Level 2 was stored with 3 right and 3 wrong, so 3 of 6 gives 50%; levels count, publish
        // and view scores are hidden in this form.
        assertEquals("Level 2 info", text(second, R.id.title));
        assertEquals("Status: UNLOCKED", text(second, R.id.levelStatus));
        assertEquals("Correct: 3", text(second, R.id.guessedCorrect));
        assertEquals("Guess percent: 50%", text(second, R.id.guessPercent));
        assertEquals(View.GONE, second.findViewById(R.id.levelsCount).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.publishScore).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.viewScores).getVisibility());

        // Level 3 has no stored result while level 2 is the last stored one, so it shows as
        // locked.
        assertEquals("Status: LOCKED", text(levelInfo(3), R.id.levelStatus));
    }

    @Test
    public void publishingWithAllLevelsCompletedSubmitsTheScoreThenShowsTheLeaderboards()
            throws Exception {
        LevelInfo[] played = store(new LevelInfo(1, 6, 0, 30_000, true),
                new LevelInfo(2, 6, 0, 30_000, true), new LevelInfo(3, 6, 0, 30_000, true));
        // One completed result per served level, which lets the publish button go ahead rather
        // than warn.
        int score = played[0].getScore() + played[1].getScore() + played[2].getScore();
        QuizGameInfoActivity info = gameInfo();
        info.findViewById(R.id.publishScore).performClick();
        Intent publishIntent = shadowOf(info).getNextStartedActivity();
        // The score travels to the publish screen as the "submit_score" extra.
        assertEquals(score, publishIntent.getIntExtra("submit_score", 0));

        QuizPublishScoreActivity publish = open(QuizPublishScoreActivity.class, publishIntent);
        // Idling lets the submit run and its dialog appear before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog submitted = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(score + " score submitted", shadowOf(submitted).getMessage().toString());
        press(submitted, AlertDialog.BUTTON_NEUTRAL);
        // The neutral button closes the publish screen, which then starts the leaderboards, read
        // next from the publish screen's started intents.
        assertTrue(publish.isFinishing());

        QuizLeaderboardsActivity leaderboards = open(QuizLeaderboardsActivity.class,
                shadowOf(publish).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.getTextOfLatestToast().contains(String.valueOf(score)));
        assertTrue(leaderboards.isFinishing());

        // A zero score is opened directly, with no need for stored levels, and the publish screen
        // finishes on its own.
        QuizPublishScoreActivity nothing = open(QuizPublishScoreActivity.class,
                new Intent(info, QuizPublishScoreActivity.class).putExtra("submit_score", 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(nothing.isFinishing());
    }

    @Test
    public void publishingBeforeAllLevelsAreCompletedOnlyWarns() throws Exception {
        store(new LevelInfo(1, 6, 0, 30_000, true));
        QuizGameInfoActivity info = gameInfo();
        info.findViewById(R.id.publishScore).performClick();
        assertEquals(info.getString(R.string.you_must_complete_all_levels_before_publishing_score_),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Only the warning dialog shows; no screen is started.
        assertEquals(null, shadowOf(info).getNextStartedActivity());
    }

    @Test
    public void viewScoresShowsTheLeaderboards() throws Exception {
        // The intent is read through the dashboard's shadow, although the info screen started it.
        gameInfo().findViewById(R.id.viewScores).performClick();
        QuizLeaderboardsActivity leaderboards = open(QuizLeaderboardsActivity.class,
                shadowOf(mDashboard).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Leaderboards"));
        assertTrue(leaderboards.isFinishing());
    }

    @Before
    public void startTheGame() throws Exception {
        // Each test begins on the dashboard with the capitals data served.
        mDashboard = startGame();
    }

    /** Stores the results as the level manager stores finished levels. */
    private static LevelInfo[] store(LevelInfo... results) {
        // A new table object per call; results are written in the order given.
        LevelsInfoTable table = new LevelsInfoTable();
        for (LevelInfo result : results) {
            table.insertOrUpdateLevelInfo(result);
        }
        return results;
    }

    private QuizGameInfoActivity gameInfo() throws Exception {
        return loaded(new Intent(mDashboard, QuizGameInfoActivity.class));
    }

    private QuizGameInfoActivity levelInfo(int index) throws Exception {
        return loaded(new Intent(mDashboard, QuizGameInfoActivity.class).putExtra("request", index));
    }

    /**
     * Opens the info screen and runs the main looper until the correct count is filled, since that
     * text view stays empty until the load ends.
     */
    private static QuizGameInfoActivity loaded(Intent intent) throws Exception {
        QuizGameInfoActivity info = open(QuizGameInfoActivity.class, intent);
        waitUntil(() -> !text(info, R.id.guessedCorrect).isEmpty());
        return info;
    }
}
