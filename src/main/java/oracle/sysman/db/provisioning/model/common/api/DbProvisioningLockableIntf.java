package oracle.sysman.db.provisioning.model.common.api;

/**
 * Interface for variable with lock parameters
 *
 */
public interface DbProvisioningLockableIntf {
    //returns true if this variable is locked    
    public boolean isLock();

    //set the lock status
    public void setLock(boolean lock);

}
