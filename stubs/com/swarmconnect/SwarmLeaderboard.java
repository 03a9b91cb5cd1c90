package com.swarmconnect;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the Swarm leaderboards: each leaderboard's scores are kept in memory, and a submit
 * is answered on the main thread with the score's rank among them.
 */
public final class SwarmLeaderboard {
    private static final Map<Integer, List<Integer>> sScores = new TreeMap<Integer, List<Integer>>();

    private SwarmLeaderboard() {
    }

    /**
     * The rank is 1 plus the number of higher scores already on the leaderboard.
     */
    public static void submitScore(int leaderboardId, int score, String data,
            final SubmitScoreCB callback) {
        List<Integer> scores = sScores.get(leaderboardId);
        if (scores == null) {
            scores = new ArrayList<Integer>();
            sScores.put(leaderboardId, scores);
        }
        scores.add(score);
        Collections.sort(scores, Collections.reverseOrder());
        final int rank = scores.indexOf(score) + 1;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.scoreSubmitted(rank);
            }
        });
    }

    /**
     * Every leaderboard by id, each with its scores, best first.
     */
    static Map<Integer, List<Integer>> getScores() {
        return sScores;
    }

    public abstract static class SubmitScoreCB {
        public abstract void scoreSubmitted(int rank);
    }
}
