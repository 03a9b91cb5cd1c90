/*
 * Splash screen that initializes the game's managers on a background AsyncTask, then slides out
 * and opens the dashboard. onPreExecute, on the UI thread, installs the library connection helper,
 * any custom managers and the saved settings before QuizManager.initialize runs in the background.
 * The splash stays on screen for at least three seconds. An initialization failure is passed to
 * the UI thread: a server error shows a message, and a missing connection shows a dialog that
 * either relaunches this activity or quits. If the activity is left while loading, it cancels the
 * task, quits the game and finishes itself. Subclasses provide the font, the connection helper and
 * the dashboard class.
 */
package com.privero.base_quiz.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.privero.andlib.log.LogWrapper;
import com.privero.andlib.timer.SimpleTimer;
import com.privero.base_quiz.R;
import com.privero.base_quiz.exceptions.ManagerException;
import com.privero.base_quiz.managers.QuizManager;
import com.privero.base_quiz.parameters.PrefsParameters;
import com.privero.base_quiz.parameters.QuizSettings;
import com.privero.base_quiz.preferences.QuizSharedPrefs;
import com.privero.base_quiz.utils.AnimationUtil;
import com.privero.base_quiz.utils.DialogUtils;
import com.privero.base_quiz.utils.library.LibraryConnectionHelper;

public abstract class QuizSplashActivity extends QuizBaseActivity {
    private TextView mProgressText;
    private GameInitializer mGameInitializer;
    private TextView mLogoText;
    private ImageView mLogo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One initializer per activity instance; an AsyncTask can be executed only once, and
        // onStart executes it.
        mGameInitializer = new GameInitializer();
    }

    @Override
    protected boolean initIsNecessary() {
        // Managers do not exist yet here, and the base check would otherwise finish this activity
        // and restart the game.
        return false;
    }

    @Override
    protected int getActivityLayoutId() {
        return R.layout.default_splash;
    }

    public void initLayoutElements() {
        // The font is stored globally before any screen reads it; a null result leaves
        // QuizSettings.font unchanged.
        Typeface appFont = getAppFont();
        if (appFont != null) {
            QuizSettings.font = appFont;
        }
        mProgressText = (TextView) findViewById(R.id.splash_initialize_progress_text);
        mLogoText = (TextView) findViewById(R.id.logo_text);
        mLogo = (ImageView) findViewById(R.id.logo);
    }

    protected void setupLayoutElements() {
        if (QuizSettings.hasCustomFont()) {
            mProgressText.setTypeface(QuizSettings.font);
            mLogoText.setTypeface(QuizSettings.font);
        }
        mLogoText.setText(R.string.app_name);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A rotation would recreate the activity, and onPause would then cancel initialization and
        // finish it, so orientation is locked first.
        lockScreenOrientation();
        mGameInitializer.execute();
    }

    protected abstract Typeface getAppFont();

    protected abstract LibraryConnectionHelper generateLibraryConnectionHelper();

    @Override
    protected void onPause() {
        super.onPause();
        // When the activity is already finishing, such as after back or finish(), nothing is done;
        // otherwise leaving the screen cancels loading and closes the splash.
        if (!isFinishing()) {
            cancelGameInitializerIfRunning();
            this.finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed finishes the activity first; the running initializer is then
        // cancelled as well.
        cancelGameInitializerIfRunning();
    }

    private void cancelGameInitializerIfRunning() {
        // Acts only on RUNNING: a pending or finished task is left alone, so quitGame is never
        // called after a successful load.
        if (mGameInitializer.getStatus() == AsyncTask.Status.RUNNING) {
            // Passing true interrupts the background thread, which can cut short the minimum-time
            // sleep.
            mGameInitializer.cancel(true);
            QuizManager.getInstance().quitGame();
        }
    }

    public void setProgressText(String progressText) {
        mProgressText.setText(progressText);
    }

    public TextView getLogoText() {
        return mLogoText;
    }

    public ImageView getLogo() {
        return mLogo;
    }

    protected void startDashboard() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.move_out_down);
        // Keeps the text at its end position so it does not jump back before the dashboard
        // appears.
        animation.setFillAfter(true);
        AnimationUtil animationWrapper = new AnimationUtil(this);
        animationWrapper.setAnimation(animation);
        animationWrapper.setTaskToExecuteAfterAnimation(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(QuizSplashActivity.this, getDashboardActivityClass());
                startActivity(intent);
                // Disables the default transition because the slide-out animation has already
                // played.
                overridePendingTransition(0, 0);
            }
        });
        animationWrapper.runAnimation(mProgressText);
    }

    /**
     * Empty hook, called on the UI thread before initialize, where subclasses can register extra
     * managers.
     */
    protected void setupCustomManagers(QuizManager qm) {

    }

    protected abstract Class<?> getDashboardActivityClass();

    protected void initializeSettings() {
        QuizSharedPrefs preferences = new QuizSharedPrefs();
        // Sound effects default to on when no preference is stored.
        QuizSettings.soundEffects = preferences.getBooleanPref(PrefsParameters.SOUND_EFFECTS, true);
    }

    private class GameInitializer extends AsyncTask<Void, Void, Boolean> {
        /**
         * In milliseconds, since it is passed to Thread.sleep.
         */
        private static final long MIN_LOAD_TIME = 3000;

        @Override
        protected void onPreExecute() {
            QuizManager quizManager = QuizManager.getInstance();
            quizManager.setLibraryConnectionHelper(generateLibraryConnectionHelper());
            setupCustomManagers(quizManager);
            initializeSettings();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            SimpleTimer timer = new SimpleTimer();
            timer.startTimer();
            // Runs on the background thread before manager initialization, so later log calls have
            // logs set up.
            LogWrapper.initLogs(QuizSplashActivity.this);
            try {
                QuizManager.getInstance().initialize();
            } catch (final ManagerException exception) {
                LogWrapper.d(QuizSplashActivity.class, exception.getReason().name() + " exception is thrown.");
                exception.printStackTrace();
                // A cancelled task skips the error UI; runOnUiThread is needed because this code
                // runs off the UI thread.
                if (!this.isCancelled()) {
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            handleInitializeException(exception);
                        }
                    });
                }
                // Returning false makes onPostExecute skip the dashboard.
                return false;
            }
            // keep splash on the screen for min_load_time
            timer.stopTimer();
            long timePassed = timer.getPassedTime();
            // If initialization took 1200 ms, the thread sleeps 1800 ms; if it took 3500 ms, it
            // does not sleep.
            if (timePassed < MIN_LOAD_TIME) {
                try {
                    Thread.sleep(MIN_LOAD_TIME - timePassed);
                } catch (InterruptedException e) {
                }
            }
            // A sleep interrupted by cancel(true) still reaches here, but AsyncTask does not call
            // onPostExecute for a cancelled task.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // Both checks must pass: a cancelled task or a failed initialization never opens the
            // dashboard.
            if (!isCancelled() && result) {
                startDashboard();
            }
        }
    }

    private void handleInitializeException(ManagerException exception) {
        LogWrapper.d(QuizSplashActivity.class, "Handling " + exception.getReason().name() + " exception");
        // Only these two reasons change the UI; any other reason gets only the log line above.
        switch (exception.getReason()) {
            case SERVER_EXCEPTION:
                mProgressText.setText(R.string.sorry_something_went_wrong_please_try_again_later_);
                break;
            case NO_INTERNET_CONNECTION_EXCEPTION:
                // Retry quits the game and relaunches this activity with its own intent and no
                // animation. Cancel quits the game and closes the splash, and the dialog dismisses
                // itself after either action.
                DialogUtils.getNoInternetConnectionDialog(this,
                        new Runnable() {
                            @Override
                            public void run() {
                                QuizManager.getInstance().quitGame();
                                QuizSplashActivity.this.finish();
                                QuizSplashActivity.this.overridePendingTransition(0, 0);
                                Intent intent = getIntent();
                                QuizSplashActivity.this.startActivity(intent);
                            }
                        }, new Runnable() {
                            @Override
                            public void run() {
                                QuizManager.getInstance().quitGame();
                                QuizSplashActivity.this.finish();
                            }
                        }).show();
                LogWrapper.d(QuizSplashActivity.class, exception.getReason().name());
                break;
        }
    }
}
