package com.google.android.gms.e;

import java.util.concurrent.Executor;

import javax.annotation.concurrent.GuardedBy;

/**
 * Runs the registered listener on an executor when a task is passed in.
 *
 * @param <TResult> The result type of the task.
 */
final class g<TResult> implements k<TResult>{

    /**
     * @param executor The executor on which the listener is run.
     * @param listener The listener to be run with the task.
     */
    public  g(Executor executor,a listener) {
        this.a = executor;
        this.c = listener;
    }

    private final Executor a;
    final Object b = new Object();
    @GuardedBy("mLock")
    a c;

    @Override
    public final void a(d<TResult> task) {
        // Runs only when both task.a() and task.b() return false.
        if (!task.a() && !task.b()) {
            // Nothing to run once the listener has been cleared.
            synchronized (b) {
                // The null check holds lock b. The execute call below runs outside it, so the
                // listener can still be cleared after this check.
                if (c == null) {
                    return;
                }
            }

            a.execute(new h(this, task));
        }
    }

}
