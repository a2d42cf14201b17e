package com.google.android.gms.tasks;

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
    public  g(Executor executor,OnFailureListener listener) {
        this.mExecutor = executor;
        this.mListener = listener;
    }

    private final Executor mExecutor;
    final Object mLock = new Object();
    @GuardedBy("mLock")
    OnFailureListener mListener;

    @Override
    public final void onComplete(Task<TResult> task) {
        // Runs only for a failed task.
        if (!task.isSuccessful() && !task.isCanceled()) {
            // Nothing to run once the listener has been cleared.
            synchronized (mLock) {
                // The null check holds mLock. The execute call below runs outside it, so the
                // listener can still be cleared after this check.
                if (mListener == null) {
                    return;
                }
            }

            mExecutor.execute(new h(this, task));
        }
    }

}
