package com.google.android.gms.e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class gTest {

    private final List<Runnable> queued = new ArrayList<>();
    private final List<d<?>> ran = new ArrayList<>();

    private static d<String> task(boolean a, boolean b) {
        return new d<String>() {
            public boolean a() {
                return a;
            }

            public boolean b() {
                return b;
            }
        };
    }

    private void runQueued() {
        queued.forEach(Runnable::run);
        queued.clear();
    }

    @Test
    public void runsListenerOnExecutorOnlyWhenBothAreFalse() {
        g<String> listenerHolder = new g<>(queued::add, ran::add);
        d<String> task = task(false, false);
        listenerHolder.a(task);
        assertEquals(0, ran.size());
        runQueued();
        assertEquals(1, ran.size());
        assertSame(task, ran.get(0));

        listenerHolder.a(task(true, false));
        listenerHolder.a(task(false, true));
        runQueued();
        assertEquals(1, ran.size());
    }

    @Test
    public void clearedListenerDoesNotRun() {
        g<String> listenerHolder = new g<>(queued::add, ran::add);
        listenerHolder.a(task(false, false));
        listenerHolder.c = null;
        runQueued();
        listenerHolder.a(task(false, false));
        assertEquals(0, queued.size());
        assertEquals(0, ran.size());
    }
}
