/*
 * Callbacks raised when a group entity becomes leased or unleased.
 */
package oracle.sysman.emaas.cos.internal.lease.state;

import oracle.sysman.emaas.cos.internal.lease.types.GroupEntity;

public interface OCSLeaseChangeListener {
    void leased(GroupEntity entity);
    void unleased(GroupEntity entity);
}
