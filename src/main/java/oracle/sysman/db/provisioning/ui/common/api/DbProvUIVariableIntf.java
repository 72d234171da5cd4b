package oracle.sysman.db.provisioning.ui.common.api;

/**
 * This Intf represents the Interface For UI Variable which is DbProvVariable
 * holding UI specific properties
 * 
 * 
 * 
 */
public interface DbProvUIVariableIntf extends DbProvVariableIntf {

	/**
	 * Display name and enabled flag are UI properties layered on the variable.
	 */
	public String getDisplayName();

	public void setDisplayName(String DisplayName);

	public boolean isEnabled();

	public void setEnabled(boolean enabled);

}
