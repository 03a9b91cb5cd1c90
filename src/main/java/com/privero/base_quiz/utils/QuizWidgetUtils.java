package com.privero.base_quiz.utils;

import android.app.Activity;
import android.view.View;

/**
 * Widget utils basically hides utility functions for the views of an activity
 */
public class QuizWidgetUtils {

    /**
     * The id must be in the activity's current layout, or the null view throws.
     */
    public static void setVisibilityOfView(Activity pActivity, int pViewId, int pVisibility) {
        View view = pActivity.findViewById(pViewId);
        view.setVisibility(pVisibility);
    }

}
