/*
 * Main menu screen with four buttons: play, game info, Facebook page and store page. The activity
 * itself listens to all four; each click plays the click sound, then dispatches on the view id.
 * Subclasses supply the level activity class, and both game activities are started with the
 * transition sound and a slide animation. The back button quits the game. On the first show it
 * counts app entries in shared preferences and may show a feedback prompt.
 */
package com.privero.base_quiz.activities;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.privero.andlib.widgets.WidgetUtil;
import com.privero.base_quiz.R;
import com.privero.base_quiz.activities.game.info.QuizGameInfoActivity;
import com.privero.base_quiz.interfaces.managers.IQuizSoundManager;
import com.privero.base_quiz.managers.QuizManager;
import com.privero.base_quiz.parameters.PrefsParameters;
import com.privero.base_quiz.parameters.QuizParameters;
import com.privero.base_quiz.parameters.QuizSettings;
import com.privero.base_quiz.preferences.QuizSharedPrefs;
import com.privero.base_quiz.utils.ExtrasUtil;

/**
 * Abstract class DashBoardActivity. Must be overridden in every project.
 */
public abstract class QuizDashboardActivity extends QuizBaseActivity implements View.OnClickListener {
    private TextView mLogoText;
    private TextView mPlayButton;
    private TextView mHighScores;
    private View mBtnFacebook;
    private View mBtnRate;

    /**
     * Taken from QuizManager in initLayoutElements; by then the base onCreate has already returned
     * early if the managers were not initialized.
     */
    private IQuizSoundManager mSoundManager;

    @Override
    protected void onShownForTheFirstTime() {
        super.onShownForTheFirstTime();
        askForFeedbackIfNeeded();
    }

    @Override
    public void initLayoutElements() {
        mLogoText = (TextView) findViewById(R.id.logo_text);
        mPlayButton = (TextView) findViewById(R.id.dashboard_button_play);
        mHighScores = (TextView) findViewById(R.id.dashboard_button_game_info);
        mBtnFacebook = findViewById(R.id.dashboard_button_facebook);
        mBtnRate = findViewById(R.id.dashboard_button_google_play);
        mSoundManager = (IQuizSoundManager)
                QuizManager.getInstance().getManager(QuizManager.Manager.SOUND);
    }

    @Override
    public void setupLayoutElements() {
        mPlayButton.setOnClickListener(this);
        mHighScores.setOnClickListener(this);
        mBtnRate.setOnClickListener(this);
        mBtnFacebook.setOnClickListener(this);
        WidgetUtil.makeViewClickable(mBtnFacebook);
        WidgetUtil.makeViewClickable(mBtnRate);
        // The font is applied only when QuizSettings holds a custom font, which the splash screen
        // sets from getAppFont.
        if (QuizSettings.hasCustomFont()) {
            mLogoText.setTypeface(QuizSettings.font);
            mPlayButton.setTypeface(QuizSettings.font);
            mHighScores.setTypeface(QuizSettings.font);
        }
        mLogoText.setText(R.string.app_name);
    }

    @Override
    protected int getActivityLayoutId() {
        return R.layout.default_dashboard;
    }

    @Override
    public void onClick(View v) {
        // The click sound plays before dispatching, even for a view id that matches no branch.
        mSoundManager.playSound(R.raw.button_click);
        int id = v.getId();
        if (id == R.id.dashboard_button_play) {
            startLevelActivity();
        } else if (id == R.id.dashboard_button_game_info) {
            startGameInfoActivity();
        } else if (id == R.id.dashboard_button_facebook) {
            ExtrasUtil.showFacebookPage(this);
        } else if (id == R.id.dashboard_button_google_play) {
            ExtrasUtil.showAppPage(this);
        }
    }

    @Override
    public void onBackPressed() {
        // The game session ends before the activity finishes.
        QuizManager.getInstance().quitGame();
        super.onBackPressed();
    }

    /**
     * Method should be implemented by overriding class that return the level
     * class.
     */
    public abstract Class<?> getLevelActivityClass();

    /**
     * Starts the level activity.
     */
    protected void startLevelActivity() {
        Intent intent = new Intent(this, getLevelActivityClass());
        startActivityWithTransitionSound(intent);
        // Called right after startActivity so the slide animation replaces the default transition.
        overridePendingTransition(R.anim.move_in_left, R.anim.move_out_left);
    }

    /**
     * Starts the game info activity.
     */
    protected void startGameInfoActivity() {
        Intent intent = new Intent(this, QuizGameInfoActivity.class);
        startActivityWithTransitionSound(intent);
        overridePendingTransition(R.anim.move_in_up, R.anim.move_out_up);
    }

    /**
     * Each first show adds one to a stored entry count and saves it. If the threshold were 5, the
     * count would reach 6 on the sixth entry, 6 > 5 would hold, and the prompt would show on that
     * entry and every later one until the FEEDBACK preference becomes true.
     */
    protected void askForFeedbackIfNeeded() {
        QuizSharedPrefs sharedPrefs = new QuizSharedPrefs();
        boolean feedback = sharedPrefs.getBooleanPref(PrefsParameters.FEEDBACK, false);
        int appEntries = sharedPrefs.getIntegerPref(PrefsParameters.APP_ENTRIES, 0);
        ++appEntries;
        sharedPrefs.setIntegerPref(PrefsParameters.APP_ENTRIES, appEntries);
        // The incremented count is committed before the check, so it persists whether or not the
        // dialog appears.
        sharedPrefs.commit();
        if (!feedback && appEntries > QuizParameters.APP_ENTRIES_BEFORE_FEEDBACK) {
            ExtrasUtil.showFeedbackDialog(this);
        }
    }


}
