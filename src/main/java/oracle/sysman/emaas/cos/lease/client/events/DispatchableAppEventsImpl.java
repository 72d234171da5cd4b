/*
 * Keeps listeners in a concurrent queue and delivers each event by handing every listener to a
 * supplied EventDispatcher. In synchronous mode dispatch runs on the caller's thread. In async
 * mode each dispatch becomes a task on one worker thread, so events reach listeners one at a time,
 * in submission order. After stop, async dispatches are only logged.
 */
package oracle.sysman.emaas.cos.lease.client.events;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * A wrapper over thread safe internal collection which holds the registered
 * listeners and dispatches events to them
 *
 * @param <T> Lease state change listener
 */
public class DispatchableAppEventsImpl<T> implements DispatchableAppEvents<T> {
    private static final Logger logger = LogManager.getLogger(DispatchableAppEventsImpl.class);

    private final ExecutorService eventDispatcher;

    private final Queue<T> observers;

    private final boolean async;

    public DispatchableAppEventsImpl() {
        this(false);
    }

    public DispatchableAppEventsImpl(boolean asyncDispatch) {
        this.observers = new ConcurrentLinkedQueue<T>();
        this.async = asyncDispatch;
        // The executor exists only in async mode; in sync mode it is null, and every use of it is
        // guarded by the async flag.
        this.eventDispatcher = async ? Executors.newFixedThreadPool(1) : null;
    }

    @Override
    public boolean listen(T listener) {
        // A queue accepts duplicates, so registering the same listener twice makes it receive each
        // event twice.
        return observers.add(listener);
    }

    @Override
    public boolean unlisten(T listener) {
        // Removes one matching occurrence, so a listener registered twice stays registered once.
        return observers.remove(listener);
    }

    @Override
    public void dispatch(final EventDispatcher ex) {
        if (async) {
            // Once stop has called shutdownNow, submit would throw RejectedExecutionException, so
            // later events are dropped with a warning instead.
            if (!eventDispatcher.isShutdown()) {
                eventDispatcher.submit(new Runnable() {
                    @Override
                    public void run() {
                        Thread.currentThread().setName("EMCOS-DispatchableAppEvents-" + System.nanoTime());
                        triggerEvent(ex);
                    }
                });
            } else {
                logger.warn("received event for scheduler which is already shutdown");
            }
        } else {
            triggerEvent(ex);
        }
    }

    @Override
    public void start() {
        // no-op implementation
    }

    private void triggerEvent(EventDispatcher ex) {
        // ConcurrentLinkedQueue iteration is weakly consistent, so listeners added or removed
        // during a dispatch may or may not get the event, and no ConcurrentModificationException
        // is thrown.
        for (T observer : observers) {
            try {
                ex.dispatch(observer);
            } catch (Exception exp) {
                // a failing listener must not stop the dispatch to the others
                logger.error("Event handler exception", exp);
            }
        }
    }

    @Override
    public void stop() {
        if (async) {
            logger.info("Dispatchable app events thread shutting down");
            // shutdownNow interrupts a running dispatch and discards tasks still queued.
            eventDispatcher.shutdownNow();
        }
        observers.clear();
    }
}
