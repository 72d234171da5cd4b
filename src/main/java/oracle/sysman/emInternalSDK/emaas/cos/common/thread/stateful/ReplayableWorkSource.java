package oracle.sysman.emInternalSDK.emaas.cos.common.thread.stateful;

import java.util.List;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.WorkSource;

/**
 * Extend work source with replay support
 * <p/>
 * S: work item
 * K: identity of replayable source eg logDefId-tenantId
 * P: source pointer
 */
public interface ReplayableWorkSource<S, K, P> extends WorkSource<S> {

    /**
     * Identity of this source, used to tell replayable sources apart.
     */
    K getIdentity();

    P getPointer() throws ServiceException;

    /**
     * Items after the given pointer, excluding the one it refers to.
     */
    List<S> getWorkItemsFrom(P lastSnapshotIndex);

    /**
     * Like getWorkItemsFrom but also returns the item at the given pointer.
     */
    List<S> getWorkItemsIncludingLastProcessed(P lastSnapshotIndex);

}
