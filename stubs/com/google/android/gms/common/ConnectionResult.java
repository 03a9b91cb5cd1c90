package com.google.android.gms.common;

/**
 * Stand-in for the Google Play services result codes: only success.
 */
public final class ConnectionResult {
    public static final int SUCCESS = 0;

    private ConnectionResult() {
    }
}
