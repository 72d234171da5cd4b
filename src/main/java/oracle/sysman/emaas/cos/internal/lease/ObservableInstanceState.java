/*
 * A startable and stoppable source of leasing state that exposes listener registration, the latest
 * group entities and an owner id.
 */
package oracle.sysman.emaas.cos.internal.lease;

import java.util.Collection;

import oracle.sysman.emaas.cos.internal.lease.types.GroupEntity;

public interface ObservableInstanceState extends ServiceLifeCycle {

    AppEvents<LeasingStateChangeListener> notifications();

    Collection<GroupEntity> latest();

    String ownerId();
}
