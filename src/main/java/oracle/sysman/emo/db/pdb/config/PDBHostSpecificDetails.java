/*
 * Holds the host, CDB, PDB and credential details of one PDB operation, each field behind a plain
 * getter and setter. Every field starts null, and setters store values exactly as given, with no
 * checks or conversion.
 */
package oracle.sysman.emo.db.pdb.config;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

public class PDBHostSpecificDetails {

	private String hostTargetName =    null;
	
	private EMCredentialReference hostCredsBean =    null;

	private String cdbTargetName  =    null;
	
	private String cdbTargetType  =    null;
	
	private String pdbName   = null;
	
	/**
	 * A single String kept apart from pdbName; nothing here splits it or keeps the two in step.
	 */
	private String pdbNames  = null;
	
	private String oracleHome = null;
	
	private String pdbAdminUsername 		= null;
	
	/**
	 * Stored as a plain String and returned unchanged by getPdbAdminPassword.
	 */
	private String pdbAdminPassword 		= null;
	
	/**
	 * Database credentials, held apart from the host credentials in hostCredsBean.
	 */
	private EMCredentialReference targetDbCreds   = null;
	
	
	public void setHostTargetName(String hostTargetName) {
		this.hostTargetName = hostTargetName;
	}

	public String getHostTargetName() {
		return hostTargetName;
	}

	public void setHostCredsBean(EMCredentialReference hostCredsBean) {
		this.hostCredsBean = hostCredsBean;
	}

	public EMCredentialReference getHostCredsBean() {
		return hostCredsBean;
	}

	public void setCdbTargetName(String cdbTargetName) {
		this.cdbTargetName = cdbTargetName;
	}

	public String getCdbTargetName() {
		return cdbTargetName;
	}

	public void setPdbName(String pdbName) {
		this.pdbName = pdbName;
	}

	public String getPdbName() {
		return pdbName;
	}

	public void setPdbNames(String pdbNames) {
		this.pdbNames = pdbNames;
	}

	public String getPdbNames() {
		return pdbNames;
	}

	public void setOracleHome(String oracleHome) {
		this.oracleHome = oracleHome;
	}

	public String getOracleHome() {
		return oracleHome;
	}

	public void setPdbAdminUsername(String pdbAdminUsername) {
		this.pdbAdminUsername = pdbAdminUsername;
	}

	public String getPdbAdminUsername() {
		return pdbAdminUsername;
	}

	public void setPdbAdminPassword(String pdbAdminPassword) {
		this.pdbAdminPassword = pdbAdminPassword;
	}

	public String getPdbAdminPassword() {
		return pdbAdminPassword;
	}

	public void setCdbTargetType(String cdbTargetType) {
		this.cdbTargetType = cdbTargetType;
	}

	public String getCdbTargetType() {
		return cdbTargetType;
	}

	public void setTargetDbCreds(EMCredentialReference targetDbCreds) {
		this.targetDbCreds = targetDbCreds;
	}

	public EMCredentialReference getTargetDbCreds() {
		return targetDbCreds;
	}

}
