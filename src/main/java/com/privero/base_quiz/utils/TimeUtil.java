package com.privero.base_quiz.utils;

import java.util.concurrent.TimeUnit;

public class TimeUtil {

    /**
     * Split the input in hours minutes and seconds
     * @return three position array with hours minutes and seconds respectively
     */
    public static int[] splitTime(long pTimeInMillis) {
        int[] timePieces = new int[3];

        // Each unit is subtracted before the next is read, so minutes and seconds stay under 60.
        // Leftover milliseconds are dropped.
        timePieces[0] = (int) TimeUnit.MILLISECONDS.toHours(pTimeInMillis);
        pTimeInMillis = pTimeInMillis - TimeUnit.HOURS.toMillis(timePieces[0]);
        timePieces[1] = (int) TimeUnit.MILLISECONDS.toMinutes(pTimeInMillis);
        pTimeInMillis = pTimeInMillis - TimeUnit.MINUTES.toMillis(timePieces[1]);
        timePieces[2] = (int) TimeUnit.MILLISECONDS.toSeconds(pTimeInMillis);


        return timePieces;
    }

}
