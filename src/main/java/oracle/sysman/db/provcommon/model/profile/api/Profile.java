/*
 * Mutable data object describing one profile: name, path, type, description, version, status, two
 * capability flags, an execution GUID, a user-initiated flag, a data content mode and a
 * software-library URN. Every field is set and read through plain accessors with no checks, and
 * toString joins most of them into one line.
 */
package oracle.sysman.db.provcommon.model.profile.api;

import oracle.sysman.emSDK.swlib.URN;

/**
 * Class to hold the Profile data object.
 * 
 */

public class Profile {

	private String profileName;
	private String profilePath;
	private String profileType;
	private String profileDescription;
	private String profileVersion;
	private String profileStatus;
	/**
	 * Like m_urn, this flag does not appear in toString.
	 */
	private boolean supportProvisioning;
	private boolean productionMaturity;
	private String profileExecGuid;
	/**
	 * Because of the is prefix, its accessors are setIsUserInitiated and isIsUserInitiated.
	 */
	private boolean isUserInitiated;
	private String dataContentMode;
	/**
	 * Starts null until setUrn is called.
	 */
	private URN m_urn = null;
	
	public void setUrn(URN urn) {
		m_urn = urn;
	}
	
	public URN getUrn() {
		return m_urn;
	}
		
	public void setProfileName(String profileName) {
		this.profileName = profileName;
	}

	public String getProfileName() {
		return profileName;
	}

	public void setProfilePath(String profilePath) {
		this.profilePath = profilePath;
	}

	public String getProfilePath() {
		return profilePath;
	}

	public void setProfileType(String profileType) {
		this.profileType = profileType;
	}

	public String getProfileType() {
		return profileType;
	}

	public void setProfileDescription(String profileDescription) {
		this.profileDescription = profileDescription;
	}

	public String getProfileDescription() {
		return profileDescription;
	}

	public void setProfileVersion(String profileVersion) {
		this.profileVersion = profileVersion;
	}

	public String getProfileVersion() {
		return profileVersion;
	}

	public void setProfileStatus(String profileStatus) {
		this.profileStatus = profileStatus;
	}

	public String getProfileStatus() {
		return profileStatus;
	}

	public void setSupportProvisioning(boolean supportProvisioning) {
		this.supportProvisioning = supportProvisioning;
	}

	public boolean isSupportProvisioning() {
		return supportProvisioning;
	}

	public void setProductionMaturity(boolean productionMaturity) {
		this.productionMaturity = productionMaturity;
	}

	public boolean isProductionMaturity() {
		return productionMaturity;
	}

	public void setProfileExecGuid(String profileExecGuid) {
		this.profileExecGuid = profileExecGuid;
	}

	public String getProfileExecGuid() {
		return profileExecGuid;
	}

	public void setIsUserInitiated(boolean isUserInitiated) {
		this.isUserInitiated = isUserInitiated;
	}

	public boolean isIsUserInitiated() {
		return isUserInitiated;
	}

	public void setDataContentMode(String dataContentMode) {
		this.dataContentMode = dataContentMode;
	}

	public String getDataContentMode() {
		return dataContentMode;
	}

	/**
	 * Null fields print as the word null, for example "Profile name: p1, Description: null
	 * Type:..."; only the first two labels are separated by a comma.
	 */
	public String toString() {
		return "Profile name: " + getProfileName() + 
			", Description: " + getProfileDescription() +
			" Type:" + getProfileType() +  
			" Status:" + getProfileStatus() +
			" Path: " + getProfilePath() + 
			" Version: " + getProfileVersion() + 
			" Maturity: " + isProductionMaturity() + 
			" DP Execution guid: " + getProfileExecGuid() +
			" User initiated: " + isIsUserInitiated() + 
			" Data content mode: " + getDataContentMode();
	}
}
