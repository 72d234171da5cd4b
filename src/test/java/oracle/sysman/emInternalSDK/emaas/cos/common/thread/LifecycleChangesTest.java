package oracle.sysman.emInternalSDK.emaas.cos.common.thread;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.Test;

class LifecycleChangesTest {

    /** Autonomous entity: a suspend stays pending until the worker calls active(). */
    static class Entity extends LifecycleChanges {
        Entity() { initialize(); start(); }
        protected void handleStart() { }
        protected void handleSuspend() { }
        protected void handleResume() { }
        protected boolean handleShutdown(boolean immediate) { return true; }
        protected void doRun() { }
        @Override protected void doSuspend() { }
        boolean step() throws Exception { return active(); }
    }

    private static Thread runAfterSuspendAndResume(Entity e, AtomicReference<Boolean> result) {
        Thread t = new Thread(() -> result.set(e.runAfterSuspendAndResume(null)));
        t.start();
        return t;
    }

    @Test
    void interruptedCallerLeavesEntityRunning() throws Exception {
        Entity e = new Entity();
        AtomicReference<Boolean> result = new AtomicReference<>();
        Thread t = runAfterSuspendAndResume(e, result);
        t.interrupt();
        t.join(5000);
        assertEquals(Boolean.FALSE, result.get());
        e.step(); // the worker's next iteration
        assertEquals(LifecycleChanges.State.RUNNING, e.getCurrentState());
    }

    @Test
    void callerWaitingForSuspendReturnsWhenEntityDies() throws Exception {
        Entity e = new Entity();
        AtomicReference<Boolean> result = new AtomicReference<>();
        Thread t = runAfterSuspendAndResume(e, result);
        for (long end = System.currentTimeMillis() + 5000; t.getState() != Thread.State.WAITING
                && System.currentTimeMillis() < end; ) {
            Thread.sleep(5);
        }
        e.shutdown(false);
        e.step(); // the worker applies DEAD
        t.join(5000);
        assertFalse(t.isAlive());
        assertEquals(Boolean.FALSE, result.get());
    }
}
