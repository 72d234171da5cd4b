/*
 * Adds UI state to Oracle home data: the list of credential choices, the chosen credential and a
 * selection flag.
 */
package oracle.sysman.db.provisioning.ui.beans.profilebuilder;

import java.util.ArrayList;
import java.util.List;

import javax.faces.model.SelectItem;

import oracle.sysman.db.provisioning.model.beans.profilebuilder.ProfileBuilderOracleHomeData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;

public class ProfileBuilderOracleHomeUIDetails extends ProfileBuilderOracleHomeData {

	/**
	 * Package-private, reachable directly from other classes in this package.
	 */
	List<SelectItem> credentialsList = null;
	EMCredentialInfo  selectedCred =null;
	private boolean selected=false;
	
	/**
	 * Starts with an empty credential list, so the getter returns a usable list until
	 * setCredentialsList replaces it; selectedCred stays null and selected stays false.
	 */
	public ProfileBuilderOracleHomeUIDetails(){
		credentialsList = new ArrayList<SelectItem>();
	}
	
	public void setCredentialsList(List<SelectItem> credentialsList) {
		this.credentialsList = credentialsList;
	}

	public List<SelectItem> getCredentialsList() {
		return credentialsList;
	}

	public void setSelectedCred(EMCredentialInfo selectedCred) {
		this.selectedCred = selectedCred;
	}

	public EMCredentialInfo getSelectedCred() {
		return selectedCred;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean isSelected() {
		return selected;
	}
}
