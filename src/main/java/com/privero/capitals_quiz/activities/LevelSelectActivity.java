/*
 * Level list screen that shows levels through the default adapter and starts GameActivity when one
 * is chosen.
 */
package com.privero.capitals_quiz.activities;

import com.privero.andlib.adapter.BaseAdapterWrapper;
import com.privero.base_quiz.activities.selectlevel.QuizLevelSelectActivity;
import com.privero.base_quiz.adapters.DefaultLevelsAdapter;
import com.privero.base_quiz.model.LevelInfo;

/**
 * Shows the levels to choose from
 */
public class LevelSelectActivity extends QuizLevelSelectActivity {

    @Override
    protected BaseAdapterWrapper<LevelInfo> getLevelsAdapter() {
        // A new adapter is built on each call.
        return new DefaultLevelsAdapter(this);
    }

    @Override
    protected Class<?> getGameActivityClass() {
        // Activity the base class starts to play the chosen level.
        return GameActivity.class;
    }

}
