package oracle.sysman.emaas.cos.lease.client.events;

import oracle.sysman.emaas.cos.internal.lease.AppEvents;
import oracle.sysman.emaas.cos.internal.lease.ServiceLifeCycle;

/**
 * This combines the default interface for event registration and
 * lifecycle management
 */
public interface DispatchableAppEvents<T> extends AppEvents<T>, ServiceLifeCycle {

    /**
     * Triggers the event using the supplied dispatcher.
     *
     * @param dispatcher that knows what to do when event gets triggered
     */
    void dispatch(EventDispatcher dispatcher);

}
