/*
 * A process-wide singleton that holds at most one ObservableInstanceState in an AtomicReference
 * and forwards calls to it. use() installs or replaces the observer. notifications, start, stop
 * and latest throw ObserverNotInitialized while none is installed. stop() stops the current
 * observer and then clears it, so start() after stop() fails until use() is called again.
 */
package oracle.sysman.emaas.cos.internal.lease.state;

import java.util.Collection;
import java.util.concurrent.atomic.AtomicReference;

import oracle.sysman.emaas.cos.internal.lease.AppEvents;
import oracle.sysman.emaas.cos.internal.lease.LeasingStateChangeListener;
import oracle.sysman.emaas.cos.internal.lease.ObservableInstanceState;
import oracle.sysman.emaas.cos.internal.lease.ObserverNotInitialized;
import oracle.sysman.emaas.cos.internal.lease.types.GroupEntity;

public final class OCSObserverInstance {

    private AtomicReference<ObservableInstanceState> observer = new AtomicReference<ObservableInstanceState>();
    private static OCSObserverInstance instance = new OCSObserverInstance();

    private OCSObserverInstance() {

    }

    public boolean isObserverAvailable() {
        return observer.get() != null;
    }

    /**
     * Replaces any observer already held without stopping it; passing null makes the singleton
     * uninitialized again.
     */
    public void use(ObservableInstanceState newInstance) {
        observer.set(newInstance);
    }

    private ObservableInstanceState get() throws ObserverNotInitialized {
        if(isObserverAvailable()) {
            return observer.get();
        }
        throw new ObserverNotInitialized("Observer not initialized");
    }

    public String ownerId() {
        return observer.get().ownerId();
    }

    public AppEvents<LeasingStateChangeListener> notifications() throws ObserverNotInitialized {
        return get().notifications();
    }

    public void start() throws ObserverNotInitialized {
        get().start();
    }

    /**
     * The observer is cleared only after its own stop() returns, so if stop() throws, it stays
     * installed.
     */
    public void stop() throws ObserverNotInitialized {
        get().stop();
        observer.set(null);
    }

    public Collection<GroupEntity> latest() throws ObserverNotInitialized {
        return get().latest();
    }

    public static OCSObserverInstance instance() {
        return instance;
    }

}
