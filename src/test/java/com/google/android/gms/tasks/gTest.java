/*
 * Plain JUnit tests of g's failure path. g is built with an executor that only queues runnables
 * and a listener that records exceptions, so the test decides when queued work runs. onComplete
 * queues work only for a failed task, and that work reads g's listener at the moment it runs.
 */
package com.google.android.gms.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class gTest {

    private final List<Runnable> queued = new ArrayList<>();
    private final List<Exception> ran = new ArrayList<>();

    private void runQueued() {
        queued.forEach(Runnable::run);
        queued.clear();
    }

    @Test
    public void runsListenerOnExecutorOnlyForAFailedTask() {
        g<String> listenerHolder = new g<>(queued::add, ran::add);
        Exception failure = new Exception("no feed");
        listenerHolder.onComplete(Tasks.forException(failure));
        // Nothing has run yet; onComplete only queued the call.
        assertEquals(0, ran.size());
        runQueued();
        assertEquals(1, ran.size());
        assertSame(failure, ran.get(0));

        listenerHolder.onComplete(Tasks.forResult("feed"));
        // Success and cancellation queue nothing that reaches the listener, so the count stays at
        // 1.
        listenerHolder.onComplete(Tasks.forCanceled());
        runQueued();
        assertEquals(1, ran.size());
    }

    @Test
    public void clearedListenerDoesNotRun() {
        g<String> listenerHolder = new g<>(queued::add, ran::add);
        listenerHolder.onComplete(Tasks.forException(new Exception("no feed")));
        // With mListener cleared after queuing, the queued runnable skips the call, and a later
        // failure is not queued at all.
        listenerHolder.mListener = null;
        runQueued();
        listenerHolder.onComplete(Tasks.forException(new Exception("no feed")));
        assertEquals(0, queued.size());
        assertEquals(0, ran.size());
    }
}
