/*
 * Worker-level notifications: job start, each completed task's progress, and overall success or
 * failure.
 */
package com.privero.andlib.task;

public interface ITaskRunnerWorkerCallback<T> {
    void onWorkerJobStart();

    void onWorkerTaskComplete(TaskProgress<T> taskProgress);

    void onWorkerJobComplete(boolean success);
}
