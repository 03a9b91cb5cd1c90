/*
 * Plays through level select, the game screen and the level end screen against the served capitals
 * data. Before each test the same data file is parsed, so the tests know each question's right
 * answer and which level it belongs to, and can tap a right or wrong answer on purpose. Most tests
 * start the game, open level select from the dashboard and tap a row, then follow the intents the
 * app starts, handing result codes back to the game screen as Android would. Each answer is
 * followed by one second of simulated main looper time, which brings on the next question.
 */
package com.privero.capitals_quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.privero.base_quiz.R;
import com.privero.base_quiz.activities.game.dialogs.level.end.LevelEndActivity;
import com.privero.base_quiz.activities.game.info.QuizGameInfoActivity;
import com.privero.base_quiz.database.tables.level.LevelsInfoTable;
import com.privero.base_quiz.model.LevelInfo;
import com.privero.base_quiz.parameters.QuizParameters;
import com.privero.base_quiz.parameters.QuizSettings;
import com.privero.base_quiz.preferences.QuizSharedPrefs;
import com.privero.capitals_quiz.activities.DashboardActivity;
import com.privero.capitals_quiz.activities.GameActivity;
import com.privero.capitals_quiz.activities.LevelSelectActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Level select, playing a level and the level end, on the served levels. */
public class LevelPlayTest extends AppTestBase {
    /** Each served question's right answer, and each level's questions. */
    private final Map<String, String> mAnswers = new HashMap<>();
    /**
     * Index i holds the questions of level i + 1, in the order of the data file's arrays; tapping
     * list position i should show one of them.
     */
    private final List<Set<String>> mLevels = new ArrayList<>();

    @Before
    public void readServedLevels() throws Exception {
        // Levels sit under the "capitals_quiz_en" key as an array of arrays of objects with
        // "question" and "answer"; the path is relative to the working directory.
        JSONArray levels = new JSONObject(new String(Files.readAllBytes(Paths.get(CAPITALS)),
                "UTF-8")).getJSONArray("capitals_quiz_en");
        for (int i = 0; i < levels.length(); i++) {
            Set<String> questions = new HashSet<>();
            JSONArray level = levels.getJSONArray(i);
            for (int j = 0; j < level.length(); j++) {
                JSONObject element = level.getJSONObject(j);
                // A question that appears twice in the file keeps the answer read last.
                mAnswers.put(element.getString("question"), element.getString("answer"));
                questions.add(element.getString("question"));
            }
            mLevels.add(questions);
        }
    }

    @Test
    public void anOpenLevelIsFetchedAndShowsItsFirstQuestionWithFourAnswers() throws Exception {
        // Position 0 is level 1, which is open from the start.
        GameActivity game = selectLevel(openLevelSelect(), 0);
        String question = text(game, R.id.quiz_question);
        assertTrue(mLevels.get(0).contains(question));
        Set<String> answers = new HashSet<>();
        for (TextView answer : answerViews(game)) {
            answers.add(answer.getText().toString());
            assertTrue(answer.isEnabled());
        }
        // Four distinct texts means no answer is shown twice, and one of them must be the right
        // answer.
        assertEquals(4, answers.size());
        assertTrue(answers.contains(mAnswers.get(question)));
        // The ad holder gets exactly one child view.
        assertEquals(1, ((ViewGroup) game.findViewById(R.id.ads_layout_holder)).getChildCount());
        // Heights are known only after the posted layout pass runs, so the looper is idled before
        // they are checked.
        shadowOf(Looper.getMainLooper()).idle();
        for (TextView answer : answerViews(game)) {
            assertTrue("answer laid out with no height", answer.getHeight() > 0);
        }
    }

    @Test
    public void aPassedLevelIsStoredUnlocksTheNextAndContinuesToIt() throws Exception {
        LevelSelectActivity select = openLevelSelect();
        GameActivity game = selectLevel(select, 0);
        // One wrong answer first, then five right ones, gives the 5 to 1 result checked at the
        // level end.
        TextView wrong = answer(game, false);
        assertEquals(R.drawable.quiz_answer_button_guessed_wrong, background(wrong));
        // After any answer every button is disabled, and the right one is highlighted even when
        // another was tapped.
        for (TextView answer : answerViews(game)) {
            assertFalse(answer.isEnabled());
            if (answer.getText().toString().equals(mAnswers.get(text(game, R.id.quiz_question)))) {
                assertEquals(R.drawable.quiz_answer_button_guessed_correct, background(answer));
            }
        }
        // Six questions make up a level here: one wrong plus five right, each followed by a
        // one-second wait.
        nextQuestion();
        for (int i = 0; i < 5; i++) {
            assertEquals(R.drawable.quiz_answer_button_guessed_correct, background(answer(game, true)));
            nextQuestion();
        }

        // After the sixth answer and its wait, the game screen has started the level end with the
        // result.
        Intent end = shadowOf(game).getNextStartedActivity();
        LevelEndActivity levelEnd = openLevelEnd(end);
        assertEquals("Correct: 5", text(levelEnd, R.id.guessedCorrect));
        assertEquals("Wrong: 1", text(levelEnd, R.id.guessedWrong));
        // Six one-second idles give 0:00:06.
        assertEquals("Time played: 0:00:06", text(levelEnd, R.id.timePlayed));
        assertEquals("Great job! Continue to level 2?", text(levelEnd, R.id.desc));

        // A fresh level select reads the stored results, so it shows the finished level.
        LevelSelectActivity back = open(LevelSelectActivity.class,
                new Intent(select, LevelSelectActivity.class));
        ListView list = back.findViewById(R.id.levelsList);
        assertEquals(3, list.getChildCount());
        assertEquals("Level 1", text(list.getChildAt(0), R.id.levelIndex));
        // The score is read back from the table rather than predicted; the row must show that same
        // number.
        int score = new LevelsInfoTable().getLevelInfo(1).getScore();
        assertTrue(score > 0);
        assertEquals("Score: " + score, text(list.getChildAt(0), R.id.score));
        // Passing level 1 unlocks only level 2; level 3 stays closed.
        assertEquals(R.drawable.padlock_open, padlock(list.getChildAt(1)));
        assertEquals(R.drawable.padlock_closed, padlock(list.getChildAt(2)));

        levelEnd.findViewById(R.id.btn_yes).performClick();
        // Yes on a passed level returns 300.
        assertEquals(300, shadowOf(levelEnd).getResultCode());
        // The result is handed to the game screen by hand, as Android would on return, and the
        // game then starts level 2.
        shadowOf(game).receiveResult(end, 300, null);
        GameActivity next = open(GameActivity.class, waitForStartedActivity());
        assertTrue(mLevels.get(1).contains(text(next, R.id.quiz_question)));
    }

    @Test
    public void aFailedLevelOffersARetryThatReplaysItOrQuits() throws Exception {
        GameActivity game = selectLevel(openLevelSelect(), 0);
        // Six wrong answers fail the level.
        for (int i = 0; i < 6; i++) {
            answer(game, false);
            nextQuestion();
        }
        Intent end = shadowOf(game).getNextStartedActivity();
        LevelEndActivity levelEnd = openLevelEnd(end);
        assertEquals("Correct: 0", text(levelEnd, R.id.guessedCorrect));
        assertEquals("Wrong: 6", text(levelEnd, R.id.guessedWrong));
        // A failed level leaves level 2 locked.
        assertEquals(R.drawable.padlock_closed, padlock(
                ((ListView) open(LevelSelectActivity.class, new Intent(game, LevelSelectActivity.class))
                        .findViewById(R.id.levelsList)).getChildAt(1)));

        levelEnd.findViewById(R.id.btn_yes).performClick();
        // Yes on a failed level returns 100; the game closes itself and starts the same level
        // again.
        assertEquals(100, shadowOf(levelEnd).getResultCode());
        shadowOf(game).receiveResult(end, 100, null);
        assertTrue(game.isFinishing());
        GameActivity replay = open(GameActivity.class, shadowOf(game).getNextStartedActivity());
        assertTrue(mLevels.get(0).contains(text(replay, R.id.quiz_question)));

        // The same level end intent is reused for a second end screen, this time answered no.
        LevelEndActivity again = openLevelEnd(end);
        again.findViewById(R.id.btn_no).performClick();
        // No returns 200, which the replay takes as quit and finishes.
        assertEquals(200, shadowOf(again).getResultCode());
        shadowOf(replay).receiveResult(end, 200, null);
        assertTrue(replay.isFinishing());
    }

    @Test
    public void thePassedLastLevelEndsAllLevelsAndOkQuits() throws Exception {
        // The game is started only so the managers are initialized; the level end is opened from a
        // built intent carrying the result as the "li" extra.
        startGame();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LevelEndActivity.class)
                .putExtra("li", new LevelInfo(3, 6, 0, 10000, true));
        LevelEndActivity levelEnd = openLevelEnd(intent);
        // With no next level the end screen offers a single OK button, and OK returns 200 like no.
        assertNotNull(levelEnd.findViewById(R.id.btnOk));
        levelEnd.findViewById(R.id.btnOk).performClick();
        assertEquals(200, shadowOf(levelEnd).getResultCode());
        assertTrue(levelEnd.isFinishing());
    }

    @Test
    public void aLockedLevelShowsTheLockedDialog() throws Exception {
        LevelSelectActivity select = openLevelSelect();
        ListView list = select.findViewById(R.id.levelsList);
        // Position 2 is level 3 with nothing passed yet, so the dialog names level 2 as the one to
        // complete first.
        list.performItemClick(list.getChildAt(2), 2, 2);
        assertEquals("The level is locked. Please complete level 2 first.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void fetchErrorsShowTheirDialogsAndRetryFetchesAgain() throws Exception {
        LevelSelectActivity select = openLevelSelect();
        ListView list = select.findViewById(R.id.levelsList);
        // With the server stopped, the level fetch fails and the generic error dialog shows.
        stopServer();
        list.performItemClick(list.getChildAt(0), 0, 0);
        // A loading dialog shows first, and waitForDialog skips it.
        AlertDialog wentWrong = waitForDialog(null);
        assertEquals(select.getString(R.string.something_went_wrong_),
                shadowOf(wentWrong).getMessage().toString());

        // A new server is served, but the active network is then removed so that the connectivity
        // check fails instead.
        serve(CAPITALS);
        ConnectivityManager connectivity = (ConnectivityManager) select
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        list.performItemClick(list.getChildAt(0), 0, 0);
        // The previous dialog is passed so that the still-latest error dialog is not taken for the
        // new one.
        AlertDialog noInternet = waitForDialog(wentWrong);
        assertEquals(select.getString(R.string.internet_connection_is_off),
                shadowOf(noInternet).getMessage().toString());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // With the network restored, the positive button fetches again and this time the game
        // screen starts.
        press(noInternet, AlertDialog.BUTTON_POSITIVE);
        assertEquals(GameActivity.class.getName(),
                waitForStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theLevelMenuPlaysOrOpensTheLevelsInfo() throws Exception {
        LevelSelectActivity select = openLevelSelect();
        ListView list = select.findViewById(R.id.levelsList);
        // A long click on level 2's row opens a menu dialog, and item 1 of it opens that level's
        // info.
        list.getChildAt(1).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        Intent info = shadowOf(select).getNextStartedActivity();
        assertEquals(QuizGameInfoActivity.class.getName(), info.getComponent().getClassName());
        // The request extra counts from 1: row 1 asks for level 2.
        assertEquals(2, info.getIntExtra("request", -1));
    }

    @Test
    public void theGameControlsToggleSoundOpenMoreGamesAndAskBeforeQuitting() throws Exception {
        GameActivity game = selectLevel(openLevelSelect(), 0);
        // Sound starts on; the toggle flips the setting, stores it under "sound_effects" and swaps
        // the icon.
        assertTrue(QuizSettings.soundEffects);
        game.findViewById(R.id.button_sound).performClick();
        assertFalse(QuizSettings.soundEffects);
        assertFalse(new QuizSharedPrefs().getBooleanPref("sound_effects", true));
        assertEquals(R.drawable.button_sound_off, shadowOf(
                ((ImageView) game.findViewById(R.id.button_sound)).getDrawable()).getCreatedFromResId());

        game.findViewById(R.id.button_more_games).performClick();
        // More games opens the configured link as the intent's data.
        assertEquals(QuizParameters.MORE_GAMES_LINK, shadowOf(game).getNextStartedActivity().getDataString());

        game.onBackPressed();
        AlertDialog quit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(game.getString(R.string.do_you_want_to_quit_), shadowOf(quit).getMessage().toString());
        // Negative keeps the game open; positive on a second back finishes it.
        press(quit, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(game.isFinishing());
        game.onBackPressed();
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(game.isFinishing());
    }

    private LevelSelectActivity openLevelSelect() throws Exception {
        // Each call starts a fresh game through the splash, so the server and managers are set up
        // again.
        DashboardActivity dashboard = startGame();
        dashboard.findViewById(R.id.dashboard_button_play).performClick();
        return open(LevelSelectActivity.class, shadowOf(dashboard).getNextStartedActivity());
    }

    private static GameActivity selectLevel(LevelSelectActivity select, int position) throws Exception {
        ListView list = select.findViewById(R.id.levelsList);
        // The position doubles as the row id; the level is fetched before the game screen starts,
        // hence the wait.
        list.performItemClick(list.getChildAt(position), position, position);
        Intent game = waitForStartedActivity();
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
        return open(GameActivity.class, game);
    }

    private static LevelEndActivity openLevelEnd(Intent intent) {
        // Idling lets the end screen fill its texts and choose its buttons before they are read.
        LevelEndActivity levelEnd = open(LevelEndActivity.class, intent);
        shadowOf(Looper.getMainLooper()).idle();
        return levelEnd;
    }

    /** Taps the right answer, or a wrong one, of the question on screen. */
    private TextView answer(GameActivity game, boolean right) {
        // Right picks the first button whose text equals the answer, wrong picks the first that
        // does not; with no such button it throws.
        String correct = mAnswers.get(text(game, R.id.quiz_question));
        for (TextView answer : answerViews(game)) {
            if (answer.getText().toString().equals(correct) == right) {
                answer.performClick();
                return answer;
            }
        }
        throw new AssertionError("no such answer");
    }

    /** The next question comes a second after an answer. */
    private static void nextQuestion() {
        // Advancing the simulated clock by a second runs the delayed switch to the next question,
        // or to the level end after the last one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static AlertDialog waitForDialog(AlertDialog previous) throws Exception {
        // Waits for a dialog other than the previous one that is showing and has a message other
        // than the loading text, since the loading dialog is the latest one for a while.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != previous
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage() != null
                && !shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
                        .equals(RuntimeEnvironment.getApplication().getString(R.string.loading)));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static List<TextView> answerViews(Activity game) {
        List<TextView> answers = new ArrayList<>();
        for (int id : new int[] {R.id.answer1, R.id.answer2, R.id.answer3, R.id.answer4}) {
            answers.add((TextView) game.findViewById(id));
        }
        return answers;
    }

    /**
     * For list rows, which are views rather than activities.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static int background(View view) {
        // The resource the background drawable was created from, so button states compare by
        // resource id.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    private static int padlock(View row) {
        // A padlocked row shows its lock and hides its score; both are asserted before the lock's
        // resource is returned.
        ImageView state = row.findViewById(R.id.stateDesc);
        assertEquals(View.VISIBLE, state.getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.score).getVisibility());
        return shadowOf(state.getDrawable()).getCreatedFromResId();
    }
}
