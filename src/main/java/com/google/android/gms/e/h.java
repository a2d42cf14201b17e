package com.google.android.gms.e;

/**
 * Runs g's listener with the task, if the listener is still set when this runs.
 */
final class h implements Runnable {

    private final g<?> a;
    private final d<?> b;

    h(g<?> listenerHolder, d<?> task) {
        this.a = listenerHolder;
        this.b = task;
    }

    @Override
    public final void run() {
        synchronized (a.b) {
            if (a.c != null) {
                a.c.a(b);
            }
        }
    }
}
