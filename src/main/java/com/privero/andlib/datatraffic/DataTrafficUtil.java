/*
 * Asks the connectivity service for the active network and reports whether it is connected. When
 * there is no active network at all, the device counts as offline.
 */
package com.privero.andlib.datatraffic;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state helpers.
 */
public class DataTrafficUtil {

    private DataTrafficUtil() {
    }

    /**
     * True when the device has a connected network.
     */
    public static boolean hasInternetConnection(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
