package com.privero.andlib.timer;

import android.os.SystemClock;

/**
 * Measures one interval at a time: the time from startTimer to stopTimer.
 */
public class SimpleTimer {
    private long mStartTime;
    private long mPassedTime;
    private boolean mIsCounting;

    /**
     * Starts counting, unless the timer is counting already.
     */
    public void startTimer() {
        if (!mIsCounting) {
            mStartTime = SystemClock.elapsedRealtime();
            mIsCounting = true;
        }
    }

    /**
     * Ends the interval. A timer that was not counting gets a passed time of 0, so an interval is
     * never reported twice.
     */
    public void stopTimer() {
        mPassedTime = mIsCounting ? SystemClock.elapsedRealtime() - mStartTime : 0;
        mIsCounting = false;
    }

    /**
     * Milliseconds of the last interval, from startTimer to stopTimer.
     */
    public long getPassedTime() {
        return mPassedTime;
    }

    public boolean isCounting() {
        return mIsCounting;
    }
}
