/*
 * Stores the Application instance in a static field when onCreate runs, so getContext returns null
 * until then.
 */
package com.privero.base_quiz;

import android.app.Application;

public class QuizApplication extends Application {

    private static QuizApplication sContext;


    public static QuizApplication getContext() {
        return sContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
    }
}
