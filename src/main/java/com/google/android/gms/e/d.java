package com.google.android.gms.e;

/**
 * A task, as the listeners in this package see it.
 *
 * @param <TResult> The result type of the task.
 */
public interface d<TResult> {

    boolean a();

    boolean b();
}
