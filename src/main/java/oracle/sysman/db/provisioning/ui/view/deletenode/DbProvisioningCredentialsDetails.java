/*
 * Holds one Oracle home's credential row: its location, home name, agent URL, password, named
 * credential and target type. getDisplayHomeLocation builds a label from the target type and the
 * location. The constructor sets every field except displayHomeLocation and the selected
 * credential.
 */
package oracle.sysman.db.provisioning.ui.view.deletenode;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;

public class DbProvisioningCredentialsDetails {

    private String homeLocation =null;
    private String namedCreds = null;
    private EMCredentialInfo selectedNormalCredential;
  private boolean renderNamedCreds = true;
	private String oracleHomeName;
	private String emdurl;
	private String password;
	private String targetType;
	/**
	 * Cache of the computed label; getDisplayHomeLocation overwrites it for the four known target
	 * types.
	 */
	private String displayHomeLocation =null;

	/**
	 * @param displayHomeLocation the displayHomeLocation to set
	 */
	public void setDisplayHomeLocation(String displayHomeLocation) {
		// The value set here survives only when the target type matches none of the branches in
		// getDisplayHomeLocation.
		this.displayHomeLocation = displayHomeLocation;
	}
	/**
	 * @return the displayHomeLocation
	 */
	public String getDisplayHomeLocation() {
		// targetType must be non-null here, since equals is called on it, and a null type throws
		// NullPointerException. Example: type cluster with home /u01/grid yields Grid(/u01/grid);
		// rac_database and oracle_database both yield a Database(...) label.
		if(targetType.equals("rac_database") || targetType.equals("oracle_database")){
			displayHomeLocation ="Database("+homeLocation+")";
		}else if(targetType.equals("cluster")){
			displayHomeLocation="Grid("+homeLocation+")";
		}else if(targetType.equals("oracle_emd")){
			displayHomeLocation ="Agent("+homeLocation+")";
		}
		// For a type outside the four, no branch runs, so the last value given to
		// setDisplayHomeLocation is returned, or null if none was.
		return displayHomeLocation;
	}
	/**
	 * Argument order is home location, home name, agent URL, password, named credential, target
	 * type; all are stored as given.
	 */
	public DbProvisioningCredentialsDetails(String homeLoc,String oracleHomeName,String emdurl,String password,String namedCreds,String targetType) {
		this.homeLocation = homeLoc;
		this.oracleHomeName = oracleHomeName;
		this.emdurl = emdurl;
		this.password = password;
		this.namedCreds =namedCreds;
		this.targetType = targetType;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * @return the password
	 */
	public String getPassword() {
		return password;
	}

	/**
	 * @param emdurl the emdurl to set
	 */
	public void setEmdurl(String emdurl) {
		this.emdurl = emdurl;
	}

	/**
	 * @return the emdurl
	 */
	public String getEmdurl() {
		return emdurl;
	}

	/**
	 * @param oracleHomeName the oracleHomeName to set
	 */
	public void setOracleHomeName(String oracleHomeName) {
		this.oracleHomeName = oracleHomeName;
	}

	/**
	 * @return the oracleHomeName
	 */
	public String getOracleHomeName() {
		return oracleHomeName;
	}
	/**
	 * @param renderNamedCreds the renderNamedCreds to set
	 */
	public void setRenderNamedCreds(boolean renderNamedCreds) {
		this.renderNamedCreds = renderNamedCreds;
	}

	/**
	 * @return the renderNamedCreds
	 */
	public boolean getRenderNamedCreds() {
		return renderNamedCreds;
	}

	/**
	 * @param selectedNormalCredential the selectedNormalCredential to set
	 */
	public void setSelectedNormalCredential(
			EMCredentialInfo selectedNormalCredential) {
		this.selectedNormalCredential = selectedNormalCredential;
	}

	/**
	 * @return the selectedNormalCredential
	 */
	public EMCredentialInfo getSelectedNormalCredential() {
		return selectedNormalCredential;
	}
	public void setHomeLocation(String homeLocation) {
                this.homeLocation = homeLocation;
        }

        public String getHomeLocation() {
                return homeLocation;
        }


        public void setNamedCreds(String namedCreds) {
                this.namedCreds = namedCreds;
        }

        public String getNamedCreds() {
                return namedCreds;
        }



	/**
	 * @param targetType the targetType to set
	 */
	public void setTargetType(String targetType) {
		this.targetType = targetType;
	}
	/**
	 * @return the targetType
	 */
	public String getTargetType() {
		return targetType;
	}

}
