package com.privero.capitals_quiz;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;
import android.widget.TextView;

import com.privero.base_quiz.managers.QuizManager;
import com.privero.base_quiz.managers.sound.QuizSoundManager;
import com.privero.capitals_quiz.activities.DashboardActivity;
import com.privero.capitals_quiz.activities.SplashActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;

import java.lang.reflect.Field;

import java.time.Duration;
import java.util.concurrent.Callable;

import quizserver.QuizServer;

/**
 * Runs the app under Robolectric against the question server stand-in, reached through the JVM
 * proxy settings as the app reaches quiz.example.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static final String CAPITALS = "stubs/quizserver/capitals.json";

    private HttpServer mServer;

    /** Serves the data file through the question server stand-in. */
    protected void serve(String dataFile) throws Exception {
        mServer = QuizServer.start(dataFile, 0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(mServer.getAddress().getPort()));
    }

    /** Stops the question server stand-in, so that requests to it fail. */
    protected void stopServer() {
        mServer.stop(0);
    }

    @After
    public void quitGameAndServer() {
        QuizManager.getInstance().quitGame();
        if (mServer != null) {
            mServer.stop(0);
        }
    }

    /** Runs the main looper, as Android would, until the condition holds. */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        long deadline = System.nanoTime() + 20_000_000_000L;
        while (!condition.call()) {
            if (System.nanoTime() > deadline) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    /** The text of the activity's text view. */
    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Presses a dialog button and lets its handler run. */
    protected static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity that the app started, once it has started one. */
    protected static Intent waitForStartedActivity() throws Exception {
        final Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity()) != null);
        return started[0];
    }

    /** Opens the launcher activity as the launcher does. */
    protected static SplashActivity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertNotNull(intent);
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    /** Opens the started activity of the given class. */
    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The sound pool that the app's sound manager plays through. */
    protected static ShadowSoundPool soundPool() throws Exception {
        Field pool = QuizSoundManager.class.getDeclaredField("mSoundPool");
        pool.setAccessible(true);
        return shadowOf((SoundPool) pool.get(
                QuizManager.getInstance().getManager(QuizManager.Manager.SOUND)));
    }

    /** Initializes the managers set on QuizManager off the main thread, as the splash does. */
    protected static void initializeQuizManager() throws Exception {
        final Exception[] failure = new Exception[1];
        final Thread thread = new Thread(() -> {
            try {
                QuizManager.getInstance().initialize();
            } catch (Exception e) {
                failure[0] = e;
            }
        });
        thread.start();
        // Volley answers on the main looper, which runs here while the thread waits for it.
        waitUntil(() -> !thread.isAlive());
        if (failure[0] != null) {
            throw failure[0];
        }
    }

    /** The launcher's way into the game: splash, then the dashboard it hands over to. */
    protected DashboardActivity startGame() throws Exception {
        serve(CAPITALS);
        launch();
        return open(DashboardActivity.class, waitForStartedActivity());
    }
}
