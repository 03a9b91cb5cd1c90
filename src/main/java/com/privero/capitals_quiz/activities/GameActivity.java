/*
 * Game screen for the text quiz with four answer choices.
 */
package com.privero.capitals_quiz.activities;

import android.content.res.Configuration;

import com.privero.base_quiz.R;
import com.privero.base_quiz.activities.game.QuizTextGameActivity;

/**
 * GameActivity for the text quiz with four answers
 */
public class GameActivity extends QuizTextGameActivity {

    @Override
    protected int getActivityLayoutId() {
        return R.layout.game_layout_text_4_answers;
    }

    /**
     * Restarts the game on every configuration change that reaches this activity, so the round in
     * progress is discarded.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        restartGame();
    }
}
