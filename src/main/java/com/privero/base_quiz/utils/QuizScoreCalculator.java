/*
 * Computes the final score for a level. The default algorithm gives two points per correct answer,
 * plus bonus points for time left from an allowance of 20 seconds per question.
 */
package com.privero.base_quiz.utils;

import com.privero.base_quiz.model.LevelInfo;

/**
 * Class that provide the final score for the quizzes
 */
public class QuizScoreCalculator {

    public static final String DEFAULT = "default";
    private static final long EXTRA_SECONDS_FOR_POINT = 10;
    private static final int POINTS_PER_GUESSED_CORRECT = 2;
    private static final int SECONDS_PER_QUESTION = 20;

    private QuizScoreCalculator() {
    }

    /**
     * Calculate the score for the specific {@link LevelInfo} and algorithm
     */
    public static int calculate(LevelInfo pLevelInfo, String pAlgorithm) {
        QuizScoreCalculator calculater = new QuizScoreCalculator();
        // A null algorithm throws NullPointerException here.
        if (pAlgorithm.equals(DEFAULT)) {
            return calculater.doNormalCalculate(pLevelInfo);
        } else {
            // unknown algorithms give no score
            return 0;
        }
    }

    private int doNormalCalculate(LevelInfo pLevelInfo) {
        int extraScore = calculateExtraSecondsScore(pLevelInfo.total, pLevelInfo.timePlayed);
        int score = POINTS_PER_GUESSED_CORRECT * pLevelInfo.guessedCorrect;
        return score + extraScore;
    }

    private int calculateExtraSecondsScore(int pQuestions, long pTimePlayedInMillis) {
        // Integer division drops partial seconds. Example: 10 questions played in 155000 ms gives
        // 200 - 155 = 45 free seconds.
        long freeTime = SECONDS_PER_QUESTION * pQuestions - pTimePlayedInMillis / 1000;
        int score = 0;
        // One point for each started block of 10 free seconds: 45 goes to 35, 25, 15, 5, then -5,
        // which gives 5 points. Zero or negative free time gives 0.
        while (freeTime > 0) {
            score++;
            freeTime -= EXTRA_SECONDS_FOR_POINT;
        }
        return score;
    }
}
