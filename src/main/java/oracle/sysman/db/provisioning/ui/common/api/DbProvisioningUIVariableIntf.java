package oracle.sysman.db.provisioning.ui.common.api;

import oracle.sysman.db.provisioning.model.common.api.DbProvisioningVariableIntf;

/**
 * This Intf represents the Interface For UI Variable which is
 * DbProvisioningVariable holding UI specific properties
 * 
 * 
 * 
 */
public interface DbProvisioningUIVariableIntf extends DbProvisioningVariableIntf {

	/**
	 * Display name and enabled flag are UI properties layered on the provisioning variable.
	 */
	public String getDisplayName();

	public void setDisplayName(String DisplayName);

	public boolean isEnabled();

	public void setEnabled(boolean enabled);

}
