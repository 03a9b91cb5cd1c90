/*
 * Callbacks reporting a job's start, each progress step, its result or its failure.
 */
package com.privero.andlib.task;

public interface ITaskRunnerCallback<T> {
    void onJobStart();

    void onProgress(TaskProgress<T> progress);

    void onJobComplete(T result);

    void onJobFailed();
}
