package com.privero.base_quiz.parameters;

import android.graphics.Typeface;

/**
 * DO NOT USE THIS CLASS <br>
 * <br>
 * *** Holds settings variables for fast access.
 * 
 */
public class QuizSettings
{
    /**
     * USE THIS FIELD <br>
     * <br>
     * *** Current application settings font.
     */
    public static Typeface font = Typeface.DEFAULT;
    /**
     * USE THIS FIELD <br>
     * <br>
     * *** Boolean variable which tells if sound effects are turned on or not.
     */
    public static boolean soundEffects;

    /**
     * DO NOT USE THIS METHOD <br>
     * <br>
     * *** Returns a boolean variable which tells if a custom font is set or not.
     * 
     * @return Returns a boolean variable which tells if a custom font is set or not.
     */
    public static boolean hasCustomFont()
    {
        // Compares by reference, so any Typeface instance other than DEFAULT counts as custom.
        return font != Typeface.DEFAULT;
    }
}
