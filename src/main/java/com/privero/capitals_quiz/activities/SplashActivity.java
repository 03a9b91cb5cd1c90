/*
 * Splash screen that sets up the quiz library for this app. It builds a LibraryConnectionHelper
 * with the ad unit ids, the Swarm settings, the database spec and the server game name. It swaps
 * in the wrong-answers game manager and names the dashboard that follows. It also picks the app
 * font, and the device's country decides both the font and the game name.
 */
package com.privero.capitals_quiz.activities;

import android.graphics.Typeface;

import com.privero.base_quiz.activities.QuizSplashActivity;
import com.privero.base_quiz.managers.QuizManager;
import com.privero.base_quiz.managers.game.QuizWrongAnswersGameManager;
import com.privero.base_quiz.model.AdSpec;
import com.privero.base_quiz.model.SwarmSpec;
import com.privero.base_quiz.parameters.QuizParameters;
import com.privero.base_quiz.utils.library.LibraryConnectionHelper;
import com.privero.capitals_quiz.database.CapitalsDatabaseSpecProvider;

import java.util.Locale;

/**
 * Splash screen for the Capitals Quiz application
 */
public class SplashActivity extends QuizSplashActivity {

    @Override
    protected LibraryConnectionHelper generateLibraryConnectionHelper() {
        LibraryConnectionHelper connectionHelper = new LibraryConnectionHelper();

        // Ad specs are keyed by type, so adding a second spec of the same type replaces the first.
        connectionHelper.addAdsId(new AdSpec(AdSpec.TYPE_BANNER, "YOUR_BANNER_AD_UNIT_ID"));
        connectionHelper.addAdsId(new AdSpec(AdSpec.TYPE_INTERSTITIAL, "YOUR_INTERSTITIAL_AD_UNIT_ID"));

        SwarmSpec spec = new SwarmSpec();
        spec.setSwarmId(259);
        spec.setSwarmKey("YOUR_SWARM_KEY");
        spec.setLeaderboardId(12720);
        connectionHelper.setSwarmSpec(spec);

        // The spec is a single static instance shared by all providers of this class.
        connectionHelper.setDbSpec(new CapitalsDatabaseSpecProvider().getDatabaseSpec());

        connectionHelper.setServerGameName(getServerGameName());

        return connectionHelper;
    }

    @Override
    protected void setupCustomManagers(QuizManager quizManager) {
        // The base managers are set up first, then the GAME entry is replaced with the
        // wrong-answers manager.
        super.setupCustomManagers(quizManager);
        quizManager.setManger(QuizManager.Manager.GAME, new QuizWrongAnswersGameManager());
    }

    @Override
    protected Class<?> getDashboardActivityClass() {
        return DashboardActivity.class;
    }

    @Override
    protected Typeface getAppFont() {
        Typeface typeface = null;
        String country = Locale.getDefault().getCountry();
        // When the country is "bg" (compared case-insensitively), no custom font is loaded and
        // null is returned. A load failure also returns null, after printing the stack trace.
        if (!"bg".equalsIgnoreCase(country)) {
            try {
                typeface = Typeface.createFromAsset(getAssets(), QuizParameters.FONT_SCHALK_PATH);
            } catch (Exception pE) {
                pE.printStackTrace();
            }
        }
        return typeface;
    }

    /**
     * Example: country "BG" gives "capitals_quiz_bg". Any other country, including an empty one,
     * gives "capitals_quiz_en".
     */
    private static final String getServerGameName() {
        String name = "capitals_quiz_%s";
        String country = Locale.getDefault().getCountry();
        if ("bg".equalsIgnoreCase(country)) {
            name = String.format(name, "bg");
        } else {
            name = String.format(name, "en");
        }
        return name;
    }
}
