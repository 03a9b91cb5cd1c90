package com.privero.base_quiz.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.privero.base_quiz.R;
import com.privero.base_quiz.parameters.PrefsParameters;
import com.privero.base_quiz.parameters.QuizParameters;
import com.privero.base_quiz.preferences.QuizSharedPrefs;

/**
 * Links out of the game: more games, the Facebook page, the app's store page and the feedback
 * request.
 */
public class ExtrasUtil {

    private ExtrasUtil() {
    }

    public static void showMoreGames(Activity activity) {
        openLink(activity, QuizParameters.MORE_GAMES_LINK);
    }

    public static void showFacebookPage(Activity activity) {
        openLink(activity, QuizParameters.FACEBOOK_LINK);
    }

    public static void showAppPage(Activity activity) {
        openLink(activity, QuizParameters.getAppLink(activity));
    }

    /**
     * Asks for a rating. Ok opens the app's store page and records the feedback, so the dialog is
     * not shown again; later just closes it.
     */
    public static void showFeedbackDialog(final Activity activity) {
        new AlertDialog.Builder(activity).setMessage(R.string.feedback_text)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        QuizSharedPrefs prefs = new QuizSharedPrefs();
                        prefs.setBooleanPref(PrefsParameters.FEEDBACK, true);
                        prefs.commit();
                        showAppPage(activity);
                    }
                }).setNegativeButton(R.string.later, null).create().show();
    }

    private static void openLink(Activity activity, String link) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }
}
