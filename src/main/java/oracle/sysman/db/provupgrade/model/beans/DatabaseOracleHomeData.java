/*
 * Carries the settings for one oracle home on a host: the home and base directories, the host
 * name, an associated database name, a source home, and a credential name and reference for both a
 * normal and a root login. Every field starts null, and each setter stores its value as given with
 * no checks.
 */
package oracle.sysman.db.provupgrade.model.beans;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

public class DatabaseOracleHomeData {
	
	private String oracleHome = null;
	private String oracleBase = null;
	/**
	 * Credential names are held apart from the EMCredentialReference fields below, and nothing
	 * here keeps a name and its reference in step.
	 */
	private String credName = null;
	private String rootCredName = null;
	private String hostName = null;
	private EMCredentialReference emCredRef = null;
	private EMCredentialReference emRootCredRef = null;
	private String associateDbName = null;
	/**
	 * A second home path kept next to oracleHome; nothing here links or compares the two.
	 */
	private String sourceOracleHome = null;
	  
	public DatabaseOracleHomeData(){}
	
	public void setOracleHome(String oracleHome) {
		this.oracleHome = oracleHome;
	}

	public String getRootCredName() {
		return rootCredName;
	}

	public void setRootCredName(String emRootCredName) {
		this.rootCredName = emRootCredName;
	}

	public String getOracleHome() {
		return oracleHome;
	}
	
	public void setOracleBase(String oracleBase) {
		this.oracleBase = oracleBase;
	}
	
	public String getOracleBase() {
		return oracleBase;
	}
	
	public void setCredName(String credSetName){
		this.credName = credSetName;
	}
	
	public String getCredName(){
		return credName;
	}
	
	public void setHostName(String hostName){
		this.hostName = hostName;
	}
	
	public String getHostName(){
		return hostName;
	}
	
	public void setAssociateDbName(String associateDbName){
		this.associateDbName = associateDbName;
	}
	
	public String getAssociateDbName(){
		return associateDbName;
	}

	public void setEmCredRef(EMCredentialReference emCredRef) {
		this.emCredRef = emCredRef;
	}

	public EMCredentialReference getEmCredRef() {
		return emCredRef;
	}

	public EMCredentialReference getEmRootCredRef() {
		return emRootCredRef;
	}

	public void setEmRootCredRef(EMCredentialReference emRootCredRef) {
		this.emRootCredRef = emRootCredRef;
	}

	public void setSourceOracleHome(String sourceOracleHome) {
		this.sourceOracleHome = sourceOracleHome;
	}

	public String getSourceOracleHome() {
		return sourceOracleHome;
	}

}
