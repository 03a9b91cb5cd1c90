/*
 * Quiz dashboard whose level button opens LevelSelectActivity.
 */
package com.privero.capitals_quiz.activities;

import com.privero.base_quiz.activities.QuizDashboardActivity;

public class DashboardActivity extends QuizDashboardActivity {
    @Override
    public Class<?> getLevelActivityClass() {
        return LevelSelectActivity.class;
    }

}
