/*
 * Source settings for online consolidation types (ONLINE_DATAGUARD, RMAN_CLONE and any other
 * non-offline type), added to the SourceData fields. They hold the local archive location, SID,
 * source Oracle home and database version as plain Strings.
 */
package oracle.sysman.emo.db.migration.consolidation.bean;

public class OnlineSourceData extends SourceData {

	String localArchiveLoc;
	String dbSid;
	String sourceOracleHome;
	/**
	 * The version is stored as a String; nothing here parses or compares it.
	 */
	String dbVersion;

	public String getLocalArchiveLoc() {
		return localArchiveLoc;
	}

	public void setLocalArchiveLoc(String localArchiveLoc) {
		this.localArchiveLoc = localArchiveLoc;
	}

	public String getSourceOracleHome() {
		return sourceOracleHome;
	}

	public void setSourceOracleHome(String sourceOracleHome) {
		this.sourceOracleHome = sourceOracleHome;
	}

	public void setDbVersion(String dbVersion) {
		this.dbVersion = dbVersion;
	}

	public String getDbVersion() {
		return dbVersion;
	}

	public void setDbSid(String dbSid) {
		this.dbSid = dbSid;
	}

	public String getDbSid() {
		return dbSid;
	}

}
