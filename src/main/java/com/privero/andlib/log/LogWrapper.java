package com.privero.andlib.log;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

/**
 * Debug logging tagged with the caller's simple class name. Messages are logged until initLogs
 * finds a build that is not debuggable.
 */
public class LogWrapper {
    private static boolean sEnabled = true;

    private LogWrapper() {
    }

    /**
     * Keeps logging on only when the application is debuggable.
     */
    public static void initLogs(Context context) {
        sEnabled = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Logs the message under the class name of the given object.
     */
    public static void d(Object caller, String message) {
        d(caller.getClass(), message);
    }

    /**
     * Logs the message under the simple name of the given class.
     */
    public static void d(Class<?> caller, String message) {
        if (sEnabled) {
            Log.d(caller.getSimpleName(), message);
        }
    }
}
