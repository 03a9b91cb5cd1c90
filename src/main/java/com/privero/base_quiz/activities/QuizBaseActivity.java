/*
 * Shared lifecycle for the game's activities. onCreate first confirms the managers are
 * initialized, unless a subclass opts out through initIsNecessary. It then sets the layout and
 * calls the two abstract layout hooks, in order. onStart reports to EasyTracker and calls
 * onShownForTheFirstTime while the first-show flag is set, and onPause clears that flag. A request
 * for a transition sound, made by the launching intent's extra or by this activity launching
 * another, plays the sound once on the next onResume.
 */
package com.privero.base_quiz.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.privero.andlib.android.ActivityUtil;
import com.privero.base_quiz.R;
import com.privero.base_quiz.interfaces.managers.IQuizSoundManager;
import com.privero.base_quiz.managers.QuizManager;
import com.google.analytics.tracking.android.EasyTracker;

/**
 * Base activity for all the activities in the game and menu.
 */
public abstract class QuizBaseActivity extends FragmentActivity {
    /**
     * onCreate checks only that this key is present, so its boolean value is never read.
     */
    protected static final String REQUEST_TRANSITION_SOUND = "play sound";
    /**
     * True from onCreate until the first onPause, so only the onStart calls before the first pause
     * trigger onShownForTheFirstTime.
     */
    private boolean mShowForTheFirstTime;

    /**
     * Set from the launching intent or by startActivityWithTransitionSound, and cleared in
     * onResume right after the sound plays.
     */
    private boolean mResumeWithTransitionSound;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (initIsNecessary()) {
            QuizManager quizManager = QuizManager.getInstance();
            if (!quizManager.isManagersInitialized()) {
                // Finishes this activity and restarts the game, then returns before the layout
                // hooks run, so subclasses never set up views without managers.
                this.finish();
                quizManager.restartGame();
                return;
            }
        }
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // With no extras the flag keeps whatever value it already has, false on a fresh
            // instance.
            mResumeWithTransitionSound = extras.containsKey(REQUEST_TRANSITION_SOUND);
        }
        mShowForTheFirstTime = true;
        // The layout must be inflated before initLayoutElements looks up views, and
        // setupLayoutElements relies on the views that init stored.
        setContentView(getActivityLayoutId());
        initLayoutElements();
        setupLayoutElements();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mResumeWithTransitionSound) {
            IQuizSoundManager soundManager = (IQuizSoundManager)
                    QuizManager.getInstance().getManager(QuizManager.Manager.SOUND);
            soundManager.playSound(R.raw.statistics_screen_appear);
            // Clearing the flag makes a later resume, after returning from the background, play no
            // sound.
            mResumeWithTransitionSound = false;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with activityStop in onStop.
        EasyTracker.getInstance(this).activityStart(this);
        if (mShowForTheFirstTime) {
            onShownForTheFirstTime();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared at the first pause, so returning to this activity never counts as a first show.
        mShowForTheFirstTime = false;
    }

    /**
     * Called when activity is shown for the first time.
     */
    protected void onShownForTheFirstTime() {
    }

    /**
     * Indicates whether this activity is shown for the first time.
     *
     * @return true, if this acitvity shown for the first time.
     */
    public boolean isShownForTheFirstTime() {
        return mShowForTheFirstTime;
    }

    /**
     * Returns the app's logs tag as simple name of the activity class.
     */
    public String getActivityTag() {
        return this.getClass().getSimpleName();
    }

    @Override
    protected void onStop() {
        super.onStop();
        EasyTracker.getInstance(this).activityStop(this);
    }

    protected abstract int getActivityLayoutId();

    protected abstract void initLayoutElements();

    protected abstract void setupLayoutElements();

    protected void lockScreenOrientation() {
        ActivityUtil.lockScreenOrientation(this);
    }

    protected void unlockScreenOrientation() {
        ActivityUtil.unlockScreenOrientation(this);
    }

    /**
     * True if should do managers initialization on create.
     */
    protected boolean initIsNecessary() {
        // Default true; an activity that must run before the managers exist returns false.
        return true;
    }

    protected void startActivityWithTransitionSound(Intent intent) {
        // Sets the flag on this activity as well as on the started one, so this activity also
        // plays the sound when the user comes back to it.
        mResumeWithTransitionSound = true;
        intent.putExtra(REQUEST_TRANSITION_SOUND, true);
        startActivity(intent);
    }
}
