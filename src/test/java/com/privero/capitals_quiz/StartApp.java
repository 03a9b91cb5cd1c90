package com.privero.capitals_quiz;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

/**
 * The README's start command: the host's part of a start. It starts the question server stand-in
 * (unless -Dquiz.server.port names a running one), opens the launcher activity as Android would,
 * runs the main looper until the splash hands over, and prints the screen it reached. Not part of
 * the default test run.
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        String port = System.getProperty("quiz.server.port");
        if (port == null) {
            serve(System.getProperty("quiz.data", CAPITALS));
        } else {
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", port);
        }
        launch();
        Intent started = waitForStartedActivity();
        Activity screen = open(Class.forName(started.getComponent().getClassName())
                .asSubclass(Activity.class), started);
        System.out.println("Reached " + screen.getClass().getSimpleName() + ":");
        print(screen.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
