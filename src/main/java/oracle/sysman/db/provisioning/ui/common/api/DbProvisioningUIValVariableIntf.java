package oracle.sysman.db.provisioning.ui.common.api;

import java.util.List;

/**
 * 
 * This interface represents the DbProvVariable highlighting it with Validation
 * Property.Any DbProvisioningVariable that needs these UI properties will
 * implement this Interface.
 * 
 * 
 * 
 */
public interface DbProvisioningUIValVariableIntf extends DbProvisioningUIVariableIntf {
	/**
	 * Stores the list of validation strings for this variable.
	 */
	public void setValidationList(List<String> validationList);

	public List<String> getValidationList();
}
