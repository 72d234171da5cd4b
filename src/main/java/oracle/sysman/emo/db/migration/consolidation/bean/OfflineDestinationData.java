/*
 * Destination settings for the OFFLINE and ONLINE_TTS flows, added to the inherited host fields.
 * They cover the database, ASM, SYSTEM and DBSNMP user credentials with their owners, the import
 * working directory and parallelism, the database target, and the storage directory and type.
 * Every field is a String and starts as null, and each accessor only stores or returns its value.
 */
package oracle.sysman.emo.db.migration.consolidation.bean;

public class OfflineDestinationData extends DestinationData {

	private String dbCreds;
	private String dbCredsOwner;

	private String importWorkingDirectory;

	/**
	 * Parallelism is kept as a String, and no parsing or range check happens here, so a caller
	 * needing a number must convert and check it.
	 */
	private String importDegreeOfParallelism;
	private String dbtargetName;
	private String dbtargetType;
	private String storageDirectory;

	private String asmCred;
	private String asmCredOwner;
	private String storageType;

	/**
	 * hostName is independent of the inherited destHostTargetName; setting one does not change the
	 * other.
	 */
	private String hostName;

	private String dbSystemUserCreds;
	private String dbSystemUserCredsOwner;
	private String dbDbsnmpUserCreds;
	private String dbDbsnmpUserCredsOwner;

	public void setDbCreds(String dbCreds) {
		this.dbCreds = dbCreds;
	}

	public String getDbCreds() {
		return dbCreds;
	}

	public void setDbCredsOwner(String dbCredsOwner) {
		this.dbCredsOwner = dbCredsOwner;
	}

	public String getDbCredsOwner() {
		return dbCredsOwner;
	}

	/**
	 * The ASM accessors are named getAsmCredName and setAsmCredName but read and write the asmCred
	 * field.
	 */
	public String getAsmCredName() {
		return asmCred;
	}

	public void setAsmCredName(String asmCred) {
		this.asmCred = asmCred;
	}

	public String getAsmCredOwner() {
		return asmCredOwner;
	}

	public void setAsmCredOwner(String asmCredOwner) {
		this.asmCredOwner = asmCredOwner;
	}

	/**
	 * Storage type goes through get/setDatabaseStorageType, the same names OnlineDestinationData
	 * uses, but here it starts as null rather than with a default.
	 */
	public void setDatabaseStorageType(String storageType) {
		this.storageType = storageType;
	}

	public String getDatabaseStorageType() {
		return storageType;
	}

	public void setImportWorkingDirectory(String importWorkingDirectory) {
		this.importWorkingDirectory = importWorkingDirectory;
	}

	public String getImportWorkingDirectory() {
		return importWorkingDirectory;
	}

	public void setImportDegreeOfParallelism(String importDegreeOfParallelism) {
		this.importDegreeOfParallelism = importDegreeOfParallelism;
	}

	public String getImportDegreeOfParallelism() {
		return importDegreeOfParallelism;
	}

	public void setDbtargetName(String dbtargetName) {
		this.dbtargetName = dbtargetName;
	}

	public String getDbtargetName() {
		return dbtargetName;
	}

	public void setDbtargetType(String dbtargetType) {
		this.dbtargetType = dbtargetType;
	}

	public String getDbtargetType() {
		return dbtargetType;
	}

	public void setStorageDirectory(String storageDirectory) {
		this.storageDirectory = storageDirectory;
	}

	public String getStorageDirectory() {
		return storageDirectory;
	}

	public void setDbSystemUserCreds(String dbSystemUserCreds) {
		this.dbSystemUserCreds = dbSystemUserCreds;
	}

	public String getDbSystemUserCreds() {
		return dbSystemUserCreds;
	}

	public void setDbSystemUserCredsOwner(String dbSystemUserCredsOwner) {
		this.dbSystemUserCredsOwner = dbSystemUserCredsOwner;
	}

	public String getDbSystemUserCredsOwner() {
		return dbSystemUserCredsOwner;
	}

	public void setDbDbsnmpUserCreds(String dbDbsnmpUserCreds) {
		this.dbDbsnmpUserCreds = dbDbsnmpUserCreds;
	}

	public String getDbDbsnmpUserCreds() {
		return dbDbsnmpUserCreds;
	}

	public void setDbDbsnmpUserCredsOwner(String dbDbsnmpUserCredsOwner) {
		this.dbDbsnmpUserCredsOwner = dbDbsnmpUserCredsOwner;
	}

	public String getDbDbsnmpUserCredsOwner() {
		return dbDbsnmpUserCredsOwner;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public String getHostName() {
		return hostName;
	}

}
