/*
 * Confirmation-dialog listener for cancelling profile creation. Pressing the button with id
 * sdk_cnf_yes_id redirects to the database provisioning console under RETURN_CANCEL_URL. Any other
 * button leaves the page as it is.
 */
package oracle.sysman.db.provisioning.ui.pagemodel.profilebuilder;

import javax.faces.event.ActionEvent;

import oracle.sysman.db.provcommon.ui.view.DbProvCommonDlgListener;
import oracle.sysman.emSDK.view.cnfdlg.ConfirmationDlgListener;

public class ProfileCancelDlgListener extends DbProvCommonDlgListener implements
		ConfirmationDlgListener
{

	private static final String DBPROVISIONING_PAGE_URL = "/em/faces/db-provisioning-dbProvConsole";
	
	public ProfileCancelDlgListener() {
		super();
	}

	public void handleConfirmation(ActionEvent evt)
	{
		if (evt.getComponent().getId().equals("sdk_cnf_yes_id"))
		{
			super.redirectUI("RETURN_CANCEL_URL", DBPROVISIONING_PAGE_URL);
		}
	}

	public String getExecutionGuid()
	{
		// Cancelling submits nothing, so there is no execution GUID to report.
		return null;
	}

}
