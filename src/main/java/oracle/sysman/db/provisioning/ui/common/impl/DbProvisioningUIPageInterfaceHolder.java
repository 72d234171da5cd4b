/*
 * Holds one page interface reference per instance and logs each construction, set and get at info
 * level, including the reference's string form.
 */
package oracle.sysman.db.provisioning.ui.common.impl;

import oracle.sysman.db.provisioning.ui.common.api.DbProvisioningUIPageInterface;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * 
 * This Bean used as static Link for holding validation Object
 * 
 */
public class DbProvisioningUIPageInterfaceHolder {

	private DbProvisioningUIPageInterface validationIntf;
	private static Logger m_log = Logger.getLogger(DbProvisioningUIPageInterfaceHolder.class);

	public DbProvisioningUIPageInterfaceHolder() {
		m_log.info(" DbProvisioningUIPageInterfaceHolder CONSTRUCTOR ");

	}

	/**
	 * Replaces any earlier reference; null is accepted and then returned by getValidationIntf.
	 */
	public void setValidationIntf(DbProvisioningUIPageInterface intf) {
		m_log.info(" DbProvisioningUIPageInterfaceHolder set validation Intf : " + intf);
		this.validationIntf = intf;
	}

	public DbProvisioningUIPageInterface getValidationIntf() {
		m_log.info(" DbProvisioningUIPageInterfaceHolder get validation Intf :  " + validationIntf);
		return validationIntf;
	}
}
