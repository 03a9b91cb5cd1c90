/*
 * Mutable holder that pairs a completion percentage with the task that just finished.
 */
package com.privero.andlib.task;

public class TaskProgress<T> {
    public int percentComplete;

    public Task<T> completedTask;
}
