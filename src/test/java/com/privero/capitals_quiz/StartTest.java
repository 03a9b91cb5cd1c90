/*
 * Checks the start of the app: the splash initializes the managers and hands over to the
 * dashboard, or shows a no-connection dialog or an error text. It also checks the dashboard's
 * buttons, its back key and its feedback prompt. Tests launch through the real launcher intent,
 * drive the main looper and inspect started intents, dialogs and shared preferences. One test
 * swaps every manager for a test one to show that quitting during initialization stops the
 * completion step.
 */
package com.privero.capitals_quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.privero.base_quiz.R;
import com.privero.base_quiz.activities.game.info.QuizGameInfoActivity;
import com.privero.base_quiz.interfaces.managers.ILevelManager;
import com.privero.base_quiz.managers.BaseManagerImpl;
import com.privero.base_quiz.managers.QuizManager;
import com.privero.base_quiz.parameters.QuizParameters;
import com.privero.base_quiz.preferences.QuizSharedPrefs;
import com.privero.base_quiz.utils.library.LibraryConnectionHelper;
import com.privero.capitals_quiz.activities.DashboardActivity;
import com.privero.capitals_quiz.activities.LevelSelectActivity;
import com.privero.capitals_quiz.activities.SplashActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.FutureTask;

/** The start through the splash, and the dashboard. */
public class StartTest extends AppTestBase {
    /**
     * A fresh folder per test, removed after it, holds the file served in the failing server test.
     */
    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    @Test
    public void splashHandsOverToTheDashboardWithTheServedLevelsCount() throws Exception {
        serve(CAPITALS);
        long start = System.nanoTime();
        launch();
        Intent dashboard = waitForStartedActivity();
        assertEquals(DashboardActivity.class.getName(), dashboard.getComponent().getClassName());
        // Measured in wall time, which waitUntil lets pass while it idles; the splash stays at
        // least three seconds.
        assertTrue(System.nanoTime() - start >= 3_000_000_000L);
        ILevelManager levels = (ILevelManager) QuizManager.getInstance()
                .getManager(QuizManager.Manager.LEVEL);
        // The served file has three levels, which the level manager counts during initialization.
        assertEquals(Integer.valueOf(3), levels.getLevelsCount());
    }

    @Test
    public void withoutConnectionTheSplashOffersRetryAndCancel() throws Exception {
        serve(CAPITALS);
        disconnect();
        SplashActivity splash = launch();
        // With no active network the splash shows its dialog instead of starting the game.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(splash.getString(R.string.internet_connection_is_off),
                shadowOf(dialog).getMessage().toString());

        // Positive finishes this splash and starts a new one.
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        assertTrue(splash.isFinishing());
        Intent relaunch = shadowOf(splash).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), relaunch.getComponent().getClassName());

        SplashActivity again = open(SplashActivity.class, relaunch);
        // The first dialog stays the latest until a new one shows, so the wait requires a
        // different one.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != dialog
                && ShadowAlertDialog.getLatestAlertDialog() != null);
        // Cancelling the second dialog finishes the splash and leaves the managers uninitialized.
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(again.isFinishing());
        assertFalse(QuizManager.getInstance().isManagersInitialized());
    }

    @Test
    public void aFailingServerLeavesTheSorryMessageOnTheSplash() throws Exception {
        File empty = mFolder.newFile("empty.json");
        // A JSON object with no levels: the server answers, but the splash cannot start the game
        // from it.
        Files.write(empty.toPath(), "{}".getBytes("UTF-8"));
        serve(empty.getPath());
        SplashActivity splash = launch();
        final TextView progress = splash.findViewById(R.id.splash_initialize_progress_text);
        final String sorry = splash.getString(
                R.string.sorry_something_went_wrong_please_try_again_later_);
        // The progress text ends at the sorry message and no screen is started.
        waitUntil(() -> sorry.equals(progress.getText().toString()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void quittingWhileTheManagersInitializeSkipsTheirCompletion() throws Exception {
        final QuizManager quizManager = QuizManager.getInstance();
        // Set on the quiz manager before initializing, together with the replaced managers.
        quizManager.setLibraryConnectionHelper(new LibraryConnectionHelper());
        final boolean[] completed = new boolean[1];
        // Every manager type is replaced by one whose init quits the game.
        for (final QuizManager.Manager id : QuizManager.Manager.values()) {
            quizManager.setManger(id, new BaseManagerImpl() {
                @Override
                protected void doInit() {
                    // The splash's back key quits on the main thread while init runs.
                    FutureTask<Void> quit = new FutureTask<>(quizManager::quitGame, null);
                    // doInit runs on the initializing thread, so the quit is posted to the main
                    // looper and awaited; initializeQuizManager keeps that looper running, which
                    // lets the wait end.
                    new Handler(Looper.getMainLooper()).post(quit);
                    try {
                        quit.get();
                    } catch (Exception e) {
                        // A failed quit is rethrown so that initializeQuizManager reports it.
                        throw new AssertionError(e);
                    }
                }

                @Override
                public void onInitManagersComplete() {
                    completed[0] = true;
                }

                @Override
                public QuizManager.Manager getType() {
                    return id;
                }
            });
        }
        initializeQuizManager();
        // The quit during init kept every manager's completion callback from running and left the
        // managers uninitialized.
        assertFalse(completed[0]);
        assertFalse(quizManager.isManagersInitialized());
    }

    @Test
    public void dashboardButtonsOpenTheirScreensAndLinksWithAClick() throws Exception {
        DashboardActivity dashboard = startGame();

        dashboard.findViewById(R.id.dashboard_button_play).performClick();
        Intent play = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(LevelSelectActivity.class.getName(), play.getComponent().getClassName());
        // The play intent carries a "play sound" extra, and opening level select with it plays
        // both sounds checked below.
        assertTrue(play.hasExtra("play sound"));
        open(LevelSelectActivity.class, play);
        // The shadow sound pool reports loads only when told, so both resources are marked loaded
        // before checking that they played.
        soundPool().notifyResourceLoaded(R.raw.button_click, true);
        soundPool().notifyResourceLoaded(R.raw.statistics_screen_appear, true);
        assertTrue(soundPool().wasResourcePlayed(R.raw.button_click));
        assertTrue(soundPool().wasResourcePlayed(R.raw.statistics_screen_appear));
        dashboard.findViewById(R.id.dashboard_button_game_info).performClick();
        assertEquals(QuizGameInfoActivity.class.getName(),
                shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        dashboard.findViewById(R.id.dashboard_button_facebook).performClick();
        // Link buttons start a view of the link, carried as the intent's data.
        assertEquals(QuizParameters.FACEBOOK_LINK,
                shadowOf(dashboard).getNextStartedActivity().getDataString());
        dashboard.findViewById(R.id.dashboard_button_google_play).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=privero.quiz1bg2capitals",
                shadowOf(dashboard).getNextStartedActivity().getDataString());

        dashboard.onBackPressed();
        // Back on the dashboard finishes it and quits the game, which clears initialization.
        assertTrue(dashboard.isFinishing());
        assertFalse(QuizManager.getInstance().isManagersInitialized());
    }

    @Test
    public void theFourthEntryAsksForFeedbackUntilItIsGiven() throws Exception {
        QuizSharedPrefs prefs = new QuizSharedPrefs();
        // Two earlier entries are stored, so this start is the third entry and the next one the
        // fourth.
        prefs.setIntegerPref("app_entries", 2);
        prefs.commit();
        DashboardActivity third = startGame();
        // No prompt on the third entry.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        open(DashboardActivity.class, new Intent(third, DashboardActivity.class));
        AlertDialog feedback = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(third.getString(R.string.feedback_text),
                shadowOf(feedback).getMessage().toString());
        // Positive stores "feedback" as true and opens the app's store link.
        press(feedback, AlertDialog.BUTTON_POSITIVE);
        assertTrue(new QuizSharedPrefs().getBooleanPref("feedback", false));
        assertEquals(QuizParameters.getAppLink(third), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getDataString());

        // Reset clears the latest dialog, so null below means the fifth entry showed none.
        ShadowAlertDialog.reset();
        open(DashboardActivity.class, new Intent(third, DashboardActivity.class));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    private static void disconnect() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the splash and the level fetch both see the connection as off.
        shadowOf(manager).setActiveNetworkInfo(null);
    }
}
