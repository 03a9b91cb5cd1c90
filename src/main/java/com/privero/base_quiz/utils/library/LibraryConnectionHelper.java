package com.privero.base_quiz.utils.library;

import com.privero.base_quiz.model.AdSpec;
import com.privero.base_quiz.model.DatabaseSpec;
import com.privero.base_quiz.model.SwarmSpec;
import com.privero.base_quiz.utils.QuizScoreCalculator;

import java.util.HashMap;
import java.util.Map;

/**
 * Library connection helper
 */
public class LibraryConnectionHelper {

    /**
     * Used until setWrongAnswersCount is called.
     */
    private static final int DEFAULT_WRONG_ANSWERS_COUNT = 3;

    // Number in percent from the questions needed for winning (ex. 50, 80)
    private static final int DEFAULT_MIN_PERCENT = 80;
    // Default algorithm for the score
    private String mCalculatorAlgorithm = QuizScoreCalculator.DEFAULT;

    // Holds the ad specs by ad type
    private Map<String, AdSpec> mAdsSpec = new HashMap<String, AdSpec>();

    // Holds the swarm id, key and leaderboard id
    private SwarmSpec mSwarmSpec;

    // Holds the game name against the score server
    private String mServerGameName;

    // Holds the db spec
    private DatabaseSpec mDbSpec;

    // here the percent from all questions ex. 25% 40% etc.
    private int mMinPercent = DEFAULT_MIN_PERCENT;

    // Count of wrong answers
    private int mWrongAnswersCount = DEFAULT_WRONG_ANSWERS_COUNT;

    /**
     * Passed as the name to QuizScoreCalculator. Any name other than its DEFAULT makes calculate
     * return 0.
     */
    public void setCalculatorAlgorithm(String pCalculatorAlgorithm) {
        mCalculatorAlgorithm = pCalculatorAlgorithm;
    }

    public String getCalculatorAlgorithm() {
        return mCalculatorAlgorithm;
    }

    /**
     * Keyed by the spec's type, so a second spec of the same type replaces the first.
     */
    public void addAdsId(AdSpec pAdSpec) {
        mAdsSpec.put(pAdSpec.getType(), pAdSpec);
    }

    /**
     * Get the {@link AdSpec} for the specific ad type
     *
     * @return {@link com.privero.base_quiz.model.AdSpec}
     */
    public AdSpec getAdSpec(String pAdType) {
        // Returns null for a type never added.
        return mAdsSpec.get(pAdType);
    }

    /**
     * None of these specs is required. Their getters return null until set.
     */
    public void setSwarmSpec(SwarmSpec pSwarmSpec) {
        mSwarmSpec = pSwarmSpec;
    }

    public SwarmSpec getSwarmSpec() {
        return mSwarmSpec;
    }

    public void setDbSpec(DatabaseSpec pDbSpec) {
        mDbSpec = pDbSpec;
    }

    public DatabaseSpec getDatabaseSpec() {
        return mDbSpec;
    }

    /**
     * A whole percent, e.g. 80 for 80% of the questions. No range check is made here.
     */
    public void setMinPercent(int pMinPercent) {
        mMinPercent = pMinPercent;
    }

    public int getMinPercent() {
        return mMinPercent;
    }

    public void setServerGameName(String pServerGameName) {
        mServerGameName = pServerGameName;
    }

    public String getServerGameName() {
        return mServerGameName;
    }

    public void setWrongAnswersCount(int pWrongAnswersCount) {
        mWrongAnswersCount = pWrongAnswersCount;
    }

    public int getWrongAnswersCount() {
        return mWrongAnswersCount;
    }
}
