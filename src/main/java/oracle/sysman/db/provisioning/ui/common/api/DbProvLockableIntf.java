package oracle.sysman.db.provisioning.ui.common.api;

/**
 * Interface that represents the DD Bean Lockable Property
 * 
 * 
 * 
 */
public interface DbProvLockableIntf {
	/**
	 * True when the variable is locked.
	 */
	public boolean isLock();

	public void setLock(boolean lock);
}
