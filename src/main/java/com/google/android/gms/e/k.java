package com.google.android.gms.e;

/**
 * Is handed each task that completes.
 *
 * @param <TResult> The result type of the task.
 */
interface k<TResult> {

    void a(d<TResult> task);
}
