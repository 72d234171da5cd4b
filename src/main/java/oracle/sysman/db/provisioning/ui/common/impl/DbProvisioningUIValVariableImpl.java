/*
 * Same UI variable shape as DbProvUIValVariableImpl but built on DbProvisioningVariableImpl: a
 * display name, an enabled flag and a validation list are stored in fields on top of the
 * superclass name, value and lock.
 */
package oracle.sysman.db.provisioning.ui.common.impl;

import java.util.List;

import oracle.sysman.db.provisioning.model.common.impl.DbProvisioningVariableImpl;
import oracle.sysman.db.provisioning.ui.common.api.DbProvisioningUIValVariableIntf;

public class DbProvisioningUIValVariableImpl extends DbProvisioningVariableImpl implements
		DbProvisioningUIValVariableIntf {

	private String displayName;
	private boolean enabled;
	private List<String> validationList;

	/**
	 * Leaves display name and validation list null and enabled false.
	 */
	public DbProvisioningUIValVariableImpl() {
		super();
	}

	public DbProvisioningUIValVariableImpl(String name, String value, String displayName, boolean lock,
			boolean enabled) {
		super(name, value, lock);
		this.displayName = displayName;
		this.enabled = enabled;
	}

	@Override
	public String getDisplayName() {
		return displayName;
	}

	@Override
	public void setDisplayName(String name) {

		displayName = name;

	}

	@Override
	public boolean isEnabled() {
		return enabled;
	}

	@Override
	public void setEnabled(boolean bEnabled) {
		enabled = bEnabled;
	}

	@Override
	public void setValidationList(List<String> validationList) {
		// Stores the given list reference as is, so later changes the caller makes to that list
		// show through getValidationList.
		this.validationList = validationList;

	}

	@Override
	public List<String> getValidationList() {
		return validationList;
	}

}
