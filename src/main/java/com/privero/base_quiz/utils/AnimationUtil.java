/*
 * Wraps one view animation with optional tasks to run just before it starts and just after it
 * ends. Callers set the tasks and the animation, then call runAnimation with a view. A single
 * shared listener fires the after-task when the animation ends. clear releases the tasks and the
 * activity.
 */
package com.privero.base_quiz.utils;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class AnimationUtil {
    private Animation mAnimation;
    private Runnable mTaskAfterAnimation;
    private Runnable mTaskBeforeAnimation;
    /**
     * Shared by every animation given to setAnimation. It reads mTaskAfterAnimation only when the
     * animation ends, so a task set after the start still runs.
     */
    private Animation.AnimationListener mAnimationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation pAnimation) {
            // do nothing
        }

        @Override
        public void onAnimationEnd(Animation pAnimation) {
            if (mTaskAfterAnimation != null) {
                mTaskAfterAnimation.run();
            }
        }

        @Override
        public void onAnimationRepeat(Animation pAnimation) {
            // do nothing
        }
    };
    /**
     * Used only as the context for loading an animation from a resource id.
     */
    private Activity mActivity;

    public AnimationUtil(Activity pActivity) {
        mActivity = pActivity;
    }

    public void setTaskToExecuteAfterAnimation(Runnable pTask) {
        mTaskAfterAnimation = pTask;
    }

    public void setTaskToExecuteBeforeAnimation(Runnable pTask) {
        mTaskBeforeAnimation = pTask;
    }

    public void setAnimation(int pAnimationId) {
        setAnimation(AnimationUtils.loadAnimation(mActivity, pAnimationId));
    }

    /**
     * Replaces any listener already on this Animation object, so the end task fires only through
     * this helper.
     */
    public void setAnimation(Animation pAnimation) {
        mAnimation = pAnimation;
        mAnimation.setAnimationListener(mAnimationListener);
    }

    public void runAnimation(View pView) {
        // If no animation has been set, the before-task does not run either and the view is left
        // untouched.
        if (mAnimation != null) {
            if (mTaskBeforeAnimation != null) {
                mTaskBeforeAnimation.run();
            }
            pView.startAnimation(mAnimation);
        }
    }

    /**
     * mAnimation is kept, so a later runAnimation still animates the view, but with no tasks.
     */
    public void clear() {
        mTaskBeforeAnimation = null;
        mTaskAfterAnimation = null;
        mActivity = null;
    }

}
