package com.google.android.gms.e;

/**
 * The listener that g runs with a task.
 */
public interface a {

    void a(d<?> task);
}
