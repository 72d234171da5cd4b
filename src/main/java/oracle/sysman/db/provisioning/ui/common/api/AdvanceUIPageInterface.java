package oracle.sysman.db.provisioning.ui.common.api;

import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;

/**
 * 
 * This Interface extends DbProvisioningUIPageInterface For UI PAges that needs
 * Confirmation Data To be Filled , this Interface is used.
 * 
 * 
 * 
 */
public interface AdvanceUIPageInterface extends DbProvisioningUIPageInterface {
	/**
	 * Supplies the confirmation data the page needs filled in.
	 */
	public abstract ConfirmationData getConfirmationData();

}
