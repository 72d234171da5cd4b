/*
 * Destination settings for online consolidation types, added to the inherited host fields. They
 * cover the Oracle home, storage type, ASM credential, instance and unique names, target name,
 * connection string, database and recovery areas, listener, and cluster or RAC One options.
 * Several fields start with non-null defaults, so a freshly built bean already reports file-system
 * storage, SYSDBA credentials and archived redo log deletion.
 */
package oracle.sysman.emo.db.migration.consolidation.bean;

public class OnlineDestinationData extends DestinationData {

	String oracleHome;
	/**
	 * Defaults to FILE_SYSTEM, so getDatabaseStorageType returns that unless a setter replaces it;
	 * setting null makes it return null.
	 */
	String databaseStorageType = "FILE_SYSTEM";

	/**
	 * These ASM fields are declared separately from those in OfflineDestinationData, because each
	 * subclass declares its own copy.
	 */
	String asmCredName;
	String asmCredOwner;
	String instanceName;
	String dbUniqueName;
	/**
	 * targetName is independent of the inherited destHostTargetName; the two may hold different
	 * values.
	 */
	String targetName;
	/**
	 * Defaults to true, so isSysDBACred reports true until setSysDBACred(false) is called.
	 */
	boolean sysDBACred = true;
	String connectionString;

	String destDatabaseArea;
	String destFastRecoveryArea;
	/**
	 * Defaults to true, so archived redo logs are marked for deletion unless explicitly turned
	 * off.
	 */
	boolean deleteArchivedRedoLog = true;
	String listenerName;
	/**
	 * The listener port is a String, with no numeric parsing or range check.
	 */
	String listenetPort;
	
	String destListenerSelection;

	String clusterDbConfType;

	String clusterDbInstancesPrefix;

	/**
	 * Cluster nodes and server pools are each a single String, so any list format is left to
	 * callers.
	 */
	String clusterDBNodes;

	String serverPools;

	/**
	 * Both RAC flags default to false, and no code here stops both from being set to true at once.
	 */
	boolean configRacOne;
	boolean convertToRac;
	String racOneServiceName;
	String sharedDBLocation;
	String sharedFRALocation;

	public String getClusterDBNodes() {
		return clusterDBNodes;
	}

	/**
	 * The parameter name differs from the field, but the setter assigns clusterDBNodes.
	 */
	public void setClusterDBNodes(String clusteDBNodes) {
		this.clusterDBNodes = clusteDBNodes;
	}

	public String getClusterDbConfType() {
		return clusterDbConfType;
	}

	public void setClusterDbConfType(String clusterDbConfType) {
		this.clusterDbConfType = clusterDbConfType;
	}

	public String getClusterDbInstancesPrefix() {
		return clusterDbInstancesPrefix;
	}

	public void setClusterDbInstancesPrefix(String clusterDbInstancesPrefix) {
		this.clusterDbInstancesPrefix = clusterDbInstancesPrefix;
	}

	public boolean isConfigRacOne() {
		return configRacOne;
	}

	public void setConfigRacOne(boolean configRacOne) {
		this.configRacOne = configRacOne;
	}

	public String getConnectionString() {
		return connectionString;
	}

	public void setConnectionString(String connectionString) {
		this.connectionString = connectionString;
	}

	public String getDatabaseStorageType() {
		return databaseStorageType;
	}

	public void setDatabaseStorageType(String databaseStorageType) {
		this.databaseStorageType = databaseStorageType;
	}

	public String getDbUniqueName() {
		return dbUniqueName;
	}

	public void setDbUniqueName(String dbUniqueName) {
		this.dbUniqueName = dbUniqueName;
	}

	public boolean isDeleteArchivedRedoLog() {
		return deleteArchivedRedoLog;
	}

	public void setDeleteArchivedRedoLog(boolean deleteArchivedRedoLog) {
		this.deleteArchivedRedoLog = deleteArchivedRedoLog;
	}

	public String getInstanceName() {
		return instanceName;
	}

	public void setInstanceName(String instanceName) {
		this.instanceName = instanceName;
	}

	public String getListenerName() {
		return listenerName;
	}

	public void setListenerName(String listenerName) {
		this.listenerName = listenerName;
	}

	public String getListenetPort() {
		return listenetPort;
	}

	public void setListenetPort(String listenetPort) {
		this.listenetPort = listenetPort;
	}

	public String getRacOneServiceName() {
		return racOneServiceName;
	}

	public void setRacOneServiceName(String racOneServiceName) {
		this.racOneServiceName = racOneServiceName;
	}

	public String getServerPools() {
		return serverPools;
	}

	public void setServerPools(String serverPools) {
		this.serverPools = serverPools;
	}

	public boolean isSysDBACred() {
		return sysDBACred;
	}

	public void setSysDBACred(boolean sysDBACred) {
		this.sysDBACred = sysDBACred;
	}

	public String getTargetName() {
		return targetName;
	}

	public void setTargetName(String targetName) {
		this.targetName = targetName;
	}

	public boolean isConvertToRac() {
		return convertToRac;
	}

	public void setConvertToRac(boolean convertToRac) {
		this.convertToRac = convertToRac;
	}

	public String getAsmCredName() {
		return asmCredName;
	}

	public void setAsmCredName(String asmCredName) {
		this.asmCredName = asmCredName;
	}

	public String getAsmCredOwner() {
		return asmCredOwner;
	}

	public void setAsmCredOwner(String asmCredOwner) {
		this.asmCredOwner = asmCredOwner;
	}

	public String getOracleHome() {
		return oracleHome;
	}

	public void setOracleHome(String oracleHome) {
		this.oracleHome = oracleHome;
	}

	public String getDestDatabaseArea() {
		return destDatabaseArea;
	}

	public void setDestDatabaseArea(String destDatabaseArea) {
		this.destDatabaseArea = destDatabaseArea;
	}

	public String getDestFastRecoveryArea() {
		return destFastRecoveryArea;
	}

	/**
	 * Takes destRecoveryArea but stores it in destFastRecoveryArea, the field
	 * getDestFastRecoveryArea returns.
	 */
	public void setDestFastRecoveryArea(String destRecoveryArea) {
		this.destFastRecoveryArea = destRecoveryArea;
	}

	public String getSharedDBLocation() {
		return sharedDBLocation;
	}

	public void setSharedDBLocation(String sharedDBLocation) {
		this.sharedDBLocation = sharedDBLocation;
	}

	public String getSharedFRALocation() {
		return sharedFRALocation;
	}

	public void setSharedFRALocation(String sharedFRALocation) {
		this.sharedFRALocation = sharedFRALocation;
	}

	public String getDestListenerSelection() {
		return destListenerSelection;
	}

	public void setDestListenerSelection(String destListenerSelection) {
		this.destListenerSelection = destListenerSelection;
	}	

}
