/*
 * Adds a display name, an enabled flag and a validation list to the name, value and lock handled
 * by DbProvVariableImpl, implementing the UI variable interface with plain field storage.
 */
package oracle.sysman.db.provisioning.ui.common.impl;

import java.util.List;

import oracle.sysman.db.provisioning.ui.common.api.DbProvUIValVariableIntf;

public class DbProvUIValVariableImpl extends DbProvVariableImpl implements DbProvUIValVariableIntf {

	private String displayName;
	private boolean enabled;
	private List<String> validationList;

	public DbProvUIValVariableImpl() {
		super();
	}

	/**
	 * Name, value and lock go to the superclass; the validation list stays null until
	 * setValidationList is called.
	 */
	public DbProvUIValVariableImpl(String name, String value, String displayName, boolean lock, boolean enabled) {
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
		this.validationList = validationList;

	}

	@Override
	public List<String> getValidationList() {
		return validationList;
	}

}
