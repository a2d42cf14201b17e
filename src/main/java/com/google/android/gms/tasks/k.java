/*
 * Callback through which a completed task is delivered, whatever its outcome.
 */
package com.google.android.gms.tasks;

/**
 * Is handed each task that completes.
 *
 * @param <TResult> The result type of the task.
 */
interface k<TResult> {

    void onComplete(Task<TResult> task);
}
