/*
 * Contract for a worker that runs a list of tasks, can be stopped, reports its State and notifies
 * a callback.
 */
package com.privero.andlib.task;

import java.util.List;

public interface ITaskRunnerWorker<T> {
    public void start(List<Task<T>> tasks);

    public void stop();

    public State getState();

    void setCallback(ITaskRunnerWorkerCallback<T> callback);
}
