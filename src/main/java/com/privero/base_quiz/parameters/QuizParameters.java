package com.privero.base_quiz.parameters;

import android.content.Context;

/**
 * DO NOT USE THIS CLASS <br>
 * <br>
 * *** Holds important application parameters.
 * 
 */
public class QuizParameters
{
    /**
     * DO NOT USE THIS CONSTANT <br>
     * <br>
     * *** Server URL.
     */
    public static final String SERVER_URL = "http://quizmaker.example";
    /**
     * DO NOT USE THIS CONSTANT <br>
     * <br>
     * *** Default schalk font location path.
     */
    public static final String FONT_SCHALK_PATH = "fonts/schalk.ttf";
    /**
     * DO NOT USE THIS CONSTANT <br>
     * <br>
     * *** How much time has to pass before the next level can be played.
     */
    public static final long MIN_TIME_BETWEEN_LEVELS = 1000L;
    /**
     * DO NOT USE THIS CONSTANT <br>
     * <br>
     * *** Number of application entries before the feedback dialog is shown.
     */
    public static final int APP_ENTRIES_BEFORE_FEEDBACK = 3;
    /**
     * USE THIS CONSTANT <br>
     * <br>
     * *** Facebook page link.
     */
    public static final String FACEBOOK_LINK = "http://www.facebook.com/quizmaker";
    /**
     * USE THIS CONSTANT <br>
     * <br>
     * *** Play store developer page.
     */
    public static final String MORE_GAMES_LINK = "https://play.google.com/store/apps/developer?id=quizmaker";
    /**
     * DO NOT USE THIS CONSTANT <br>
     * <br>
     * *** Play store application page link prefix.
     */
    private static final String GOOGLE_PLAY_APP_LINK_PREFIX = "https://play.google.com/store/apps/details?id=";

    /**
     * USE THIS METHOD <br>
     * <br>
     * *** Returns google play application link.
     * 
     * @param context
     *            Current {@link Context}.
     * @return Returns google play application link.
     */
    public static String getAppLink(Context context)
    {
        // The link is the fixed prefix plus the package name; for example, package
        // "com.example.quiz" gives the details page link ending "id=com.example.quiz". The context
        // must be non-null, and the package name comes from the running application, so every
        // build installed under another package links to its own page.
        return GOOGLE_PLAY_APP_LINK_PREFIX + context.getPackageName();
    }
}
