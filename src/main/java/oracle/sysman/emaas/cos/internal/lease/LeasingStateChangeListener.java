/*
 * Callbacks for leasing state: a group entity changed, or the resource group or its owner could
 * not be found.
 */
package oracle.sysman.emaas.cos.internal.lease;

import oracle.sysman.emaas.cos.internal.lease.types.GroupEntity;

public interface LeasingStateChangeListener {
    void changed(GroupEntity entity);

    void resourceGroupNotFound();

    void ownerNotFound();
}
