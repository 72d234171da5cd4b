/*
 * Callback that subclasses implement to react when a lock state changes; it receives the new state
 * as a boolean.
 */
package oracle.sysman.db.provupgrade.model.beans;

public abstract class LockingHandler
{
    public abstract void onLockStatusChange(boolean locked);
}
