package com.swarmconnect;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.swarmconnect.delegates.SwarmLoginListener;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the Swarm leaderboard and login service, which is not rebuilt here. init logs a
 * local user in at once, with no sign-in or network; the login listeners hear of it on the main
 * thread. The leaderboards are the scores that SwarmLeaderboard keeps in memory, shown as a toast.
 */
public final class Swarm {
    private static final Set<SwarmLoginListener> sLoginListeners =
            new LinkedHashSet<SwarmLoginListener>();

    private static boolean sInitialized;
    private static SwarmActiveUser sUser;
    private static Activity sActivity;

    private Swarm() {
    }

    public static void addLoginListener(SwarmLoginListener listener) {
        sLoginListeners.add(listener);
    }

    public static void removeLoginListener(SwarmLoginListener listener) {
        sLoginListeners.remove(listener);
    }

    /**
     * The stand-in sends no notifications either way.
     */
    public static void setLeaderboardNotificationsEnabled(boolean enabled) {
    }

    public static boolean isInitialized() {
        return sInitialized;
    }

    public static boolean isLoggedIn() {
        return sUser != null;
    }

    public static void init(Activity activity, int appId, String appKey,
            SwarmLoginListener listener) {
        sInitialized = true;
        sActivity = activity;
        Set<SwarmLoginListener> listeners = new LinkedHashSet<SwarmLoginListener>(sLoginListeners);
        listeners.add(listener);
        logIn(listeners);
    }

    public static void showLogin() {
        logIn(new LinkedHashSet<SwarmLoginListener>(sLoginListeners));
    }

    /**
     * Lists every leaderboard with its scores, best first.
     */
    public static void showLeaderboards() {
        StringBuilder text = new StringBuilder("Leaderboards");
        for (Map.Entry<Integer, List<Integer>> board : SwarmLeaderboard.getScores().entrySet()) {
            text.append("\n").append(board.getKey()).append(": ").append(board.getValue());
        }
        Toast.makeText(sActivity.getApplicationContext(), text.toString(),
                Toast.LENGTH_LONG).show();
    }

    /**
     * SwarmActivity reports each screen that opens, so the service has a current screen.
     */
    static void setActive(Activity activity) {
        sActivity = activity;
    }

    private static void logIn(final Set<SwarmLoginListener> listeners) {
        sUser = new SwarmActiveUser();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (SwarmLoginListener listener : listeners) {
                    listener.loginStarted();
                    listener.userLoggedIn(sUser);
                }
            }
        });
    }
}
