package oracle.sysman.db.provisioning.ui.common.api;

import java.util.List;

import javax.faces.application.FacesMessage;

/**
 * This interface should be implemented by All UI Pages , that needs
 * DbProvisioningBaseBean to be filled capture the data.
 * 
 * 
 * 
 */
public interface DbProvisioningUIPageInterface {
	/**
	 * Page contract used to validate, report status, update and save the captured data.
	 */
	public boolean doValidation();

	/**
	 * Returns the page's configuration status as an integer code.
	 */
	public int getPageConfigStatus();

	public void updateData();

	public List<FacesMessage> getMessages(FacesMessage.Severity severity);

	public void processSave();

}
