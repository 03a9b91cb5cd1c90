package com.privero.andlib.task;

/**
 * Represents the current state of the worker task
 */
public enum State {
    /**
     * Indicates that the task has not started yet
     */
    PENDING,
    /**
     * Indicates the task is running now
     */
    RUNNING,
    /**
     * Indicates the task has finished or has been cancelled
     */
    FINISHED, CANCELLED
}
