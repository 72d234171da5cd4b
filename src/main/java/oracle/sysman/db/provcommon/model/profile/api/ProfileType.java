package oracle.sysman.db.provcommon.model.profile.api;

/**
 * Class to hold the Profile data type.
 * 
 */

public class ProfileType {
	
	/**
	 * Until it is set, the type reads as this placeholder rather than null.
	 */
	private String profileDataType = "UNKNOWN Profile";

	public void setProfileDataType(String profileDataType) {
		this.profileDataType = profileDataType;
	}

	public String getProfileDataType() {
		return profileDataType;
	}
}
