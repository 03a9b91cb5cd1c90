package com.privero.andlib.task;

/**
 * A unit of work with a result of type T, as run by an ITaskRunnerWorker and reported in
 * TaskProgress.
 */
public abstract class Task<T> {
}
