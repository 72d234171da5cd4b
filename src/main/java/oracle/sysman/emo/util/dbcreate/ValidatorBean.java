/*
 * Holds what a validation against a remote target needs: target name and type, a Perl path, an
 * Oracle home, a credential reference, a database version and a configuration type. Values come
 * from the six-argument constructor or the setters; nothing is checked or derived here.
 */
package oracle.sysman.emo.util.dbcreate;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

public class ValidatorBean {
	private String remoteTargetName;
	private String remoteTargetType;
	private String omsPerlPath;
	private String oracleHome;
	private EMCredentialReference namedCreds;
	private String dbVersion;
	/**
	 * Neither constructor sets this field, so it stays CONFIG_TYPE_DBCONFIGURE until setConfigType
	 * is called.
	 */
	private String configType = "CONFIG_TYPE_DBCONFIGURE";

	/**
	 * Leaves every field except configType null until the setters fill them.
	 */
	public ValidatorBean() {

	}

	/**
	 * Stores all arguments as given, nulls included, and leaves configType at its default.
	 */
	public ValidatorBean(String remoteTargetName, String remoteTargetType,
			String omsPerlPath, String oracleHome,
			EMCredentialReference namedCreds, String dbVersion) {
		this.remoteTargetName = remoteTargetName;
		this.remoteTargetType = remoteTargetType;
		this.omsPerlPath = omsPerlPath;
		this.oracleHome = oracleHome;
		this.namedCreds = namedCreds;
		this.dbVersion = dbVersion;
		}

	public void setRemoteTargetName(String remoteTargetName) {
		this.remoteTargetName = remoteTargetName;
	}

	public String getRemoteTargetName() {
		return remoteTargetName;
	}

	public void setRemoteTargetType(String remoteTargetType) {
		this.remoteTargetType = remoteTargetType;
	}

	public String getRemoteTargetType() {
		return remoteTargetType;
	}

	public void setOmsPerlPath(String omsPerlPath) {
		this.omsPerlPath = omsPerlPath;
	}

	public String getOmsPerlPath() {
		return omsPerlPath;
	}

	public void setOracleHome(String oracleHome) {
		this.oracleHome = oracleHome;
	}

	public String getOracleHome() {
		return oracleHome;
	}

	public void setNamedCreds(EMCredentialReference namedCreds) {
		this.namedCreds = namedCreds;
	}

	public EMCredentialReference getNamedCreds() {
		return namedCreds;
	}

	public void setDbVersion(String dbVersion) {
		this.dbVersion = dbVersion;
	}

	public String getDbVersion() {
		return this.dbVersion;
	}

	public void setConfigType(String configType) {
		this.configType = configType;
	}

	public String getConfigType() {
		return configType;
	}

}
