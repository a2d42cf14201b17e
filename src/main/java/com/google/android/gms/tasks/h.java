/*
 * Calls g's failure listener as a Runnable, checking and calling it while holding g's lock, so a
 * listener set to null before this runs is never called.
 */
package com.google.android.gms.tasks;

/**
 * Runs g's failure listener with the task's exception, if the listener is still set when this
 * runs.
 */
final class h implements Runnable {

    private final g<?> listenerHolder;
    private final Task<?> task;

    h(g<?> listenerHolder, Task<?> task) {
        this.listenerHolder = listenerHolder;
        this.task = task;
    }

    @Override
    public final void run() {
        synchronized (listenerHolder.mLock) {
            if (listenerHolder.mListener != null) {
                listenerHolder.mListener.onFailure(task.getException());
            }
        }
    }
}
