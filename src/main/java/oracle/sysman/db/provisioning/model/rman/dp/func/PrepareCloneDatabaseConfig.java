/*
 * Prepares the input for an RMAN duplicate clone. It reads source and destination settings from
 * procedure variables, resolves credentials, and checks that the source database is up and
 * reachable. It then stores a filled configuration in the RMAN_DYNAMIC_CONFIG_DATA variable.
 * execute runs a fixed order: read source variables, read destination variables, build the dynamic
 * configuration, then add the recovery-area prefix. The read steps fill instance fields, which
 * validateAndPrepareTargetList copies into one target's credentials and string properties. A
 * cluster source is checked as the cluster target and then replaced by its first instance, and a
 * standby source also gets a properties file written to its host.
 */
package oracle.sysman.db.provisioning.model.rman.dp.func;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.Locale;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.beans.api.RemoteDatabaseConnection;
import oracle.sysman.db.provisioning.model.beans.factory.DbProvisioningModelFactory;
import oracle.sysman.db.provisioning.model.rman.util.RMANModelUtil;
import oracle.sysman.db.util.CredsUtil;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;

/**
 * The fields below carry values from the two read steps to the target-list step, so the methods
 * depend on the order in which execute calls them.
 */
public class PrepareCloneDatabaseConfig extends DbProvCommonComputeStep {
 /**
  * These are the two values written to dest_listener_selection: GRID_INFRA for cluster types or
  * hosts where hostContainsHAS is true, DEST_DB_HOME otherwise.
  */
 private static final String LISTENER_SELECTION_GRID_INFRA = "GRID_INFRA";

 private static final String LISTENER_SELECTION_DEST_DB_HOME = "DEST_DB_HOME";
  
 private static final String CLONE_JOB_ASM_STORAGE = "ASM_STORAGE";
 
 private static final String CLONE_JOB_FILE_SYSTEM = "FILE_SYSTEM";
 
 private static String SQL_AVAILIBILITY_CHECK = "SELECT current_status FROM MGMT_CURRENT_AVAILABILITY WHERE target_guid = ?;";

  // Source
  private String srcDbTargetName;

  /**
   * Together with the name, this is replaced by the first instance and oracle_database when
   * retrieveDbInstanceFromCluster resolves a cluster source.
   */
  private String srcDbTargetType;   
  
  /**
   * Holds the raw comma-separated list of named credential names. Only the first entry is used,
   * and an empty list falls back to preferred credentials when they are set.
   */
  private String srcDbCred;
  
  private EMCredentialReference srcDbCredRef;
   
  /**
   * Comma-separated like srcDbCred; only its first entry is resolved into srcHostCredRef.
   */
  private String srcHostCred;
  
  private EMCredentialReference srcHostCredRef;
  
  // Destination
  private EMCredentialReference destHostCredRef;

  private String destOracleSid;
  
  /**
   * Always set equal to destDbTargetName, and sent as both dest_global_db_name and
   * dest_target_name.
   */
  private String destGDBName;

  private String destOracleHome;
  
  private String destDbTargetName;  

  private String destDbTargetType;  

  private String destHostName;

  /**
   * Holds GRID_INFRA or DEST_DB_HOME after setListenerSelection, and stays null when DATABASE_TYPE
   * is null.
   */
  private String destListenerSelection;

  /**
   * Emptied together with destListenerName when the grid infrastructure listener is selected.
   */
  private String destListenerPort;

  private String destListenerName;    
  
  private String destDatabaseArea;
  
  private String destRecoveryArea;
  
  /**
   * Normalised by overrideStorageType from the short forms ASM and FS.
   */
  private String destStorageType;
  
  private String asmSysPwd;
  
	// srcHost
  private String srcHostName;
  
  private String srcHostcredName; 
  
  // srcDb
  private String srcOracleHome;
  
  /**
   * The source SID and Oracle home are read only for a standby source, and there they go into the
   * properties file.
   */
  private String srcOracleSID;
  
  private String srcDBName;

  /**
   * Returns null, so its effect is the variables it sets. setDynamicConfigurationData copies the
   * fields filled by the two read steps. setRecoveryArea runs after the configuration is stored,
   * so the dest_db_recovery_area property keeps the location as read, and only the
   * RECOVERY_FILE_LOCATION variable gets the '+' prefix.
   */
  @SuppressWarnings("unchecked")
  public Object execute() throws ProcedureException {
    
    writeDebugMsgToJobLog(
      "\n============================= Start of DB Duplicate Initialize DP =============\n");

    // Read the source target variables
    readSourceVariablesFromDp();

    // Read the destination target variables
    readDestinationVariablesFromDp();
    
    // Write the dynamic configuration data
    setDynamicConfigurationData();
    
    // Checks and persists the variable value - RECOVERY_FILE_LOCATION with '+' for ASM cases
    setRecoveryArea();
    writeDebugMsgToJobLog(
      "\n============================= End of DB Duplicate Initialize DP =============\n");

    return null;
  }

  /**
   * This method is responsible for reading source target variables from
   * previous DP variables and set it into member variables
   * @throws ProcedureException 
   * 
   */
  private void readSourceVariablesFromDp() throws ProcedureException {
    
    writeDebugMsgToJobLog("\n\n*** Initializing Source Database variables ***\n");
    srcDbTargetName = getVariableValueAsString("SRC_DB_TARGET_NAME");
    
    // Name and type are both required, because every later lookup, credential resolution and check
    // is keyed on them.
    if (DbProvCommonUtil.isNullOrEmpty(srcDbTargetName)) {
      writeToErrLogAndThrowException(
        "Source Target Name is empty. You must specify a valid Source DB target name.");
    }      
    writeDebugMsgToJobLog("\n\tDB Target Name: " + srcDbTargetName);
    
    srcDbTargetType = getVariableValueAsString("SRC_DB_TARGET_TYPE");
    if (DbProvCommonUtil.isNullOrEmpty(srcDbTargetType)) {
      writeToErrLogAndThrowException(
        "Source Target type is empty. You must specify a valid Source DB target type.");
    }    
    writeDebugMsgToJobLog("\n\tDB Target Type: " + srcDbTargetType);    
    
    srcDbCred = getVariableValueAsString("SRC_DB_SYSDBA_NAMED_CRED");
    writeDebugMsgToJobLog("\n\tDB Credential Name " + srcDbCred);        
    
    srcHostCred = getVariableValueAsString("SRC_HOST_NORMAL_NAMED_CRED");
    writeDebugMsgToJobLog("\n\tHost Credential Name " + srcHostCred);

    // Credential resolution, the availability check and the connection test run against the target
    // as named in the variables, so for a cluster they use the cluster target before it is swapped
    // for an instance.
    prepareSourceHostAndDBCredRef();
    
    // We need source db here to set SRC related properties
    if (srcDbTargetType != null
      && (srcDbTargetType.equalsIgnoreCase("rac_database") || 
    		  srcDbTargetType.equalsIgnoreCase("dbTypeRAC"))) {
      // Only the types rac_database and dbTypeRAC, compared ignoring case, trigger the swap. The
      // instance name then becomes the target name in the configuration data.
      retrieveDbInstanceFromCluster();      
    }
  }

  /**
   * This method is responsible for reading destination target variables from
   * previous DP variables and set it into member variables
   */
  private void readDestinationVariablesFromDp() throws ProcedureException {
    writeDebugMsgToJobLog("\n*** Creating Host target list *** ");
    // The host list is comma separated and only its first host is the destination; for example
    // "h1,h2" gives destHostName h1.
    String hostList = getVariableValueAsString("TARGET_HOST_LIST");
    if (!DbProvCommonUtil.isNullOrEmpty(hostList)) {
    	@SuppressWarnings("unchecked")
		List<String> hosts = DbProvCommonUtil.explodeString(hostList, ",");
      writeDebugMsgToJobLog("\n\tHosts :" + hosts);
      String normalCredName = getVariableValueAsString("HOST_NORMAL_NAMED_CRED");
      String credSetName = "HostCredsNormal";
      String credSettargetType = getVariableValueAsString("HOST_CREDSET_TARGET_TYPE");
      writeDebugMsgToJobLog("\ncredSetName=== "+ credSetName);
      writeDebugMsgToJobLog("\ncredSettargetType"+ credSettargetType);
      @SuppressWarnings("unchecked")
	  List<String> hostCredList = null;
      if (!DbProvCommonUtil.isNullOrEmpty(normalCredName)) {
    	  hostCredList = DbProvCommonUtil.explodeString(normalCredName,	",");
      }else{
    	  writeDebugMsgToJobLog("\nNamed creds is null using pref creds");
      }
      // Read before the credential choice, because the OracleHome credential-set branch looks up
      // the credential associated with this home on the host.
      destOracleHome = getVariableValueAsString("ORACLE_HOME");
      String hostcredName = null;
      String hostName = hosts.get(0);
      String sidPrefix = getVariableValueAsString("COMMON_DB_SID");
      destHostName = hostName;
      // Credential names are given one per host, so the first name belongs to the first host,
      // which is the one used here.
      if(null!=hostCredList && hostCredList.size() > 0)	  
      hostcredName = hostCredList.get(0);
      try{
      // The first matching case wins. If HOST_NORMAL_NAMED_CRED is set, the first named credential
      // is used under HostCredsNormal. Otherwise, if preferred HostCredsNormal credentials exist
      // for the host, the named credential behind them is used. Otherwise, if
      // HOST_CREDSET_TARGET_TYPE is OracleHome, the credential tied to the host and Oracle home is
      // used. If no case applies, destHostCredRef stays null and validateAndPrepareTargetList
      // reports it.
      if(!DbProvCommonUtil.isNullOrEmpty(normalCredName))
      {
    	  destHostCredRef = RMANModelUtil.getCredentialReference(hostcredName, hostName,
    		      "host", credSetName);
      }
      else if(DbProvCommonUtil.isNullOrEmpty(hostcredName) && (CredsUtil.isPrefCredsSet("HostCredsNormal", hostName, "host")))
      {
    	  EMCredentialReferenceForCredSet prefCred = (EMCredentialReferenceForCredSet)RMANModelUtil.getCredentialReference(hostcredName,hostName,
        	          "host", "HostCredsNormal");
    	  destHostCredRef = prefCred.getAssociatedNamedCredentialReference(hostName);
      }
      else if ("OracleHome".equalsIgnoreCase(credSettargetType))
    	  destHostCredRef= DbProvCommonUtil.getAssocCredNameForOracleHome(hostName, destOracleHome);
      
      } catch (SQLException e) {
    	  writeToErrLogAndThrowException(e.getMessage());      
      } catch (EMCredentialException e) {
    	  writeToErrLogAndThrowException(e.getMessage());
      }	
      writeDebugMsgToJobLog("\n\tHost Named Credential : " + hostcredName);
      
      writeDebugMsgToJobLog("\n\tUpdated SID for database:" + sidPrefix);
      destOracleSid = sidPrefix;
      // When DB_TARGET_NAME is empty, the name is built from the SID and the domain: COMMON_DB_SID
      // orcl with COMMON_DOMAIN_NAME dom gives orcl.dom, and with no domain the name is just orcl.
      String dbTargetName = getVariableValueAsString("DB_TARGET_NAME");
      if (DbProvCommonUtil.isNullOrEmpty(dbTargetName)) {
    	  String domain = getVariableValueAsString("COMMON_DOMAIN_NAME");

          if (!DbProvCommonUtil.isNullOrEmpty(domain)) {
            dbTargetName = sidPrefix + "." + domain;
            writeDebugMsgToJobLog("\n\t\tThe updated target name is " + dbTargetName);
          } else {
        	  dbTargetName = sidPrefix;
          }
         
      }
      destDbTargetName = dbTargetName ;
      destGDBName = destDbTargetName;
      destDbTargetType = getVariableValueAsString("DATABASE_TYPE");
      destListenerName = getVariableValueAsString("LISTENER_NAME");
      destListenerPort = getVariableValueAsString("LISTENER_PORT");
      destDatabaseArea = getVariableValueAsString("DATA_FILE_LOCATION");
      destRecoveryArea = getVariableValueAsString("RECOVERY_FILE_LOCATION");
      destStorageType = getVariableValueAsString("DB_STORAGE_TYPE");
      asmSysPwd = getVariableValueAsString("ASM_SYS_PWD");
      // Both helpers read fields set just above, so they must follow these reads.
      overrideStorageType();
      setListenerSelection();
      
    } else {
      // An empty host list stops the step before any destination field is set, so the
      // configuration is never built.
      throw new ProcedureException("Empty Hostlist");
    }
  }
  
  /**
   * Resolves source credentials, checks the source and detects a standby. The TargetProperties
   * read here, from the cluster's local instance or from the target itself, drive both the
   * archive-log check and the standby check.
   */
  private void prepareSourceHostAndDBCredRef() throws ProcedureException {
	writeDebugMsgToJobLog("\n\t*** Preparing Host and DB Cred Ref ***\n");
	TargetManager tgtMgr = TargetManager.getInstance();
	TargetInstance targetInstance = null;
	TargetProperties props = null;
	try {
		targetInstance = tgtMgr.getTargetInstance(srcDbTargetName, srcDbTargetType);
		// Both cluster type values are matched case-insensitively, as elsewhere. For a cluster,
		// the properties come from the instance on the cluster's host,
		// so the archive log check and the later standby check read instance properties.
		if("rac_database".equalsIgnoreCase(srcDbTargetType) || "dbTypeRAC".equalsIgnoreCase(srcDbTargetType)) {
			// The instance name is looked up from the host of the cluster target, and its
			// properties are then read as an oracle_database target.
			String tgtNameOnHost = RMANModelUtil.getTargetNameForHostInRAC(targetInstance.getHost(), srcDbTargetName); 
			TargetInstance tgtInstanceOnHost = tgtMgr.getTargetInstance(tgtNameOnHost, "oracle_database");
			props = tgtInstanceOnHost.getProperties();
			writeDebugMsgToJobLog("\n\tVerifying whether the source database is in archive log mode...");
			// Only the value NOARCHIVELOG, ignoring case, fails the check; a missing property or
			// missing properties pass.
			if(props != null && props.getValue("log_archive_mode") !=null && props.getValue("log_archive_mode").equalsIgnoreCase("NOARCHIVELOG")) {
				writeToErrLogAndThrowException("The source database is not configured in archive log mode. Please enable source database in archive log mode and re-try again.");
			}
			writeDebugMsgToJobLog("Success");
		} else { 
			props = targetInstance.getProperties();
		}
		
	} catch (TargetException e) {
		writeToErrLogAndThrowException(e.getMessage());	
	}
	// For a cluster this is the host of the cluster target, the same host whose instance supplied
	// the properties.
	srcHostName = targetInstance.getHost();
    writeDebugMsgToJobLog("\n\tHost Name:" + srcHostName);
	@SuppressWarnings("unchecked")
	List<String> srcHostCredList = DbProvCommonUtil.explodeString(srcHostCred, ",");
	srcHostcredName = null;
    if (srcHostCredList != null && srcHostCredList.size() > 0) {
    	srcHostcredName = srcHostCredList.get(0);
    } else {
        writeDebugMsgToJobLog("\nSource Host Named creds is null, using pref creds");
    }
    @SuppressWarnings("unchecked")
	List<String> srcDbCredList = DbProvCommonUtil.explodeString(srcDbCred, ",");
    String srcDbCredName = null;
    if (srcDbCredList != null && srcDbCredList.size() > 0) {
    	srcDbCredName = srcDbCredList.get(0);
    } else {
        writeDebugMsgToJobLog("\nSource DB Named creds is null, using pref creds");
    }
    try {
	    // With no DB credential name and SYSDBA preferred credentials set, the named credential
	    // behind the preferred set is used. Otherwise the lookup is by name under DBCredsSYSDBA.
	    if (DbProvCommonUtil.isNullOrEmpty(srcDbCredName)
	    		&& CredsUtil.isPrefCredsSet("DBCredsSYSDBA", srcDbTargetName, srcDbTargetType)) {
	      EMCredentialReferenceForCredSet prefCred = (EMCredentialReferenceForCredSet)RMANModelUtil.getCredentialReference(srcDbCredName,
	    		  srcDbTargetName, srcDbTargetType,
	          "DBCredsSYSDBA");
	      srcDbCredRef = prefCred.getAssociatedNamedCredentialReference(srcDbTargetName);
	    } else {
	    	 srcDbCredRef = RMANModelUtil.getCredentialReference(srcDbCredName, srcDbTargetName, srcDbTargetType,
		          "DBCredsSYSDBA");
	    }
	    // The host credential follows the same rule, using the HostCredsNormal set of the source
	    // host.
	    if (DbProvCommonUtil.isNullOrEmpty(srcHostcredName)
	    		&& CredsUtil.isPrefCredsSet("HostCredsNormal", srcHostName, "host")) {
	      EMCredentialReferenceForCredSet prefCred = (EMCredentialReferenceForCredSet)RMANModelUtil.getCredentialReference(srcHostcredName, srcHostName,
	          "host", "HostCredsNormal");
	      srcHostCredRef = prefCred.getAssociatedNamedCredentialReference(srcHostName);
	    } else {
	    	srcHostCredRef = RMANModelUtil.getCredentialReference(srcHostcredName, srcHostName, "host",
	          "HostCredsNormal");
	    }
    } catch (SQLException e) {
    	writeToErrLogAndThrowException(e.getMessage());
    } catch (EMCredentialException e) {
    	writeToErrLogAndThrowException(e.getMessage());
    }
    writeDebugMsgToJobLog("\n\tVerifying availibiilty of the source target...");
    try {
		// An availability value of 0 counts as the target being down. A failing availability query
		// is reported with its own message instead of the SQL error.
		if (DbProvCommonTargetUtil.getAvailability(getConn(), srcDbTargetName, srcDbTargetType) == 0) {
			writeToErrLogAndThrowException("Source DB Target is down, please ensure its up before proceeding.");
		}
	} catch (SQLException e) {
		writeToErrLogAndThrowException("Exception while checking Source DB Target is down, please ensure its up before proceeding.");
	}
	writeDebugMsgToJobLog("Success");
	writeDebugMsgToJobLog("\n\tVerifying connectivity to source database...");
	// Uses the resolved SYSDBA reference, so a credential that cannot open a session is reported
	// at this step.
	checkRemoteDBConnection(srcDbTargetName, srcDbTargetType, srcDbCredRef);
	writeDebugMsgToJobLog("Success");
	boolean isStandby = false;
	writeDebugMsgToJobLog("\n\tChecking if the source database is a standby database...");
	String dataGuardStatus = props.getValue("DataGuardStatus");
	writeDebugMsgToJobLog("DataGuard Status: " + dataGuardStatus);
	// The match is a lower-case substring test in Locale.US, so a status such as "Physical
	// Standby" counts as standby.
	if (!DbProvCommonUtil.isNullOrEmpty(dataGuardStatus) && dataGuardStatus.toLowerCase(Locale.US).contains("standby")) {
		try {
			// IS_STANDBY is only ever set to true here; a non-standby source leaves the variable
			// as it was.
			setVariableValue("IS_STANDBY","true");
			isStandby = true;
		} catch (LockedVariableException e) {
			writeToErrLogAndThrowException(e.getMessage());	
		}
		
		// Oracle home, SID and database name are taken from the same properties that held the Data
		// Guard status.
		srcOracleHome = props.getValue("OracleHome");
		srcOracleSID = props.getValue("SID");
		srcDBName = props.getValue("DBName");
  	}
	
	if(isStandby){
		// Runs after the host credential and the standby fields are set, because the properties
		// file uses both.
		writepropertiesForStandbyOperations(srcHostName, srcHostCredRef);
	}
	writeDebugMsgToJobLog("Is source a standby database?" + isStandby);
	writeDebugMsgToJobLog("\n");
}

/**
 * Uses an exact, case-sensitive match: ASM becomes ASM_STORAGE and FS becomes FILE_SYSTEM, the
 * same strings as CLONE_JOB_ASM_STORAGE and CLONE_JOB_FILE_SYSTEM. Any other value, including
 * null, is kept.
 */
private void overrideStorageType() {
	if("ASM".equals(destStorageType)){
		destStorageType = "ASM_STORAGE";
	} 
	if("FS".equals(destStorageType)){
		destStorageType = "FILE_SYSTEM";
	}
}
  
  /**
   * A cluster type, or a host where hostContainsHAS is true, gets GRID_INFRA with an empty name
   * and port. Otherwise DEST_DB_HOME is used with the name and port read from the variables.
   */
  private void setListenerSelection() {
	    // With no DATABASE_TYPE nothing changes, and the selection stays null in the
	    // configuration.
	    if (destDbTargetType == null) {
	      return;
	    }	
		try {
	    	if (destDbTargetType.equalsIgnoreCase("rac_database") || 
	    			destDbTargetType.equalsIgnoreCase("dbTypeRAC")) {
	    	destListenerSelection = LISTENER_SELECTION_GRID_INFRA;
	    	destListenerPort = "";
	    	destListenerName = "";
	    } else {
	    	if (DbProvCommonTargetUtil.hostContainsHAS(destHostName)) {
	    		destListenerSelection = LISTENER_SELECTION_GRID_INFRA;
	    		destListenerPort = "";
	    		destListenerName = "";
	    	} else {
	    		destListenerSelection = LISTENER_SELECTION_DEST_DB_HOME;
	    	}
	    }
		} catch (TargetException e) {
			// If the host lookup fails, the home listener is chosen and the name and port read
			// earlier are kept.
			destListenerSelection = LISTENER_SELECTION_DEST_DB_HOME;
		}
	  writeDebugMsgToJobLog("\n\tUpdated Listener Selection: " + destListenerSelection);  
	  writeDebugMsgToJobLog("\n\tUpdated Listener Name: " + destListenerName);  
	  writeDebugMsgToJobLog("\n\tUpdated Listener Port: " + destListenerPort);  
  }
  
  /**
   * Sets the dynamic portion of the configuration data.
   * @throws ProcedureException
   */
  @SuppressWarnings("unchecked")
  private void setDynamicConfigurationData() throws ProcedureException {
    try {
      ConfigData configData = null;
      // Takes the variable, builds config data from the CloneDatabaseDP procedure, fills its
      // source_db_for_clone target list and stores the result back in the variable.
      Variable configDataVar = getExecData().getVar("RMAN_DYNAMIC_CONFIG_DATA");
      configData = getConfigurationData();

      // Fill the source database target list with the target, its credentials and properties.
      TargetList hostTargets = configData.getTargetList("source_db_for_clone");

      validateAndPrepareTargetList(hostTargets);
      
      // Store the dynamic configuration data in the procedure variable.
      configDataVar.setValue(configData);

    } catch (Exception e) {
        // Any exception lands here, including a ProcedureException from
        // validateAndPrepareTargetList, and its message is appended to this prefix.
        writeToErrLogAndThrowException("Unable to set the dynamic configuration." + e.getMessage());
    }
  }
  
  // Get the configuration from the latest clone database procedure.
  private ConfigData getConfigurationData() throws Exception {

    // get the procedure manager object
    ProcedureManager procMgr = ProcedureManagerFactory.instance(getConn()).getManager();
    // Each call creates a fresh configuration from the newest procedure registered under the name
    // CloneDatabaseDP.
    Procedure createDBProc = procMgr.getLatestProcedureByName("CloneDatabaseDP");
    ProcedureConfiguration dynamicConfiguration = procMgr.createProcedureConfiguration(createDBProc);
    return dynamicConfiguration.getConfigData();

  }

  @SuppressWarnings("unchecked")
  private void prepareTargetListForStandbyClone() throws ProcedureException {
    TargetList tgtList = getTargetList("src_host_target_list"); 
    writeDebugMsgToJobLog("\n\tHost Name : " + srcHostName);
    Target tgt = tgtList.createTarget(srcHostName, "host");
    writeDebugMsgToJobLog("\n\t* Host Named Credential : " + srcHostCred);
    try{
    	addEMCredRefToTarget(tgt, "defaultHostCred", srcHostCredRef);   	
     } catch (CredentialException e) {
    	    writeToErrLogAndThrowException(
    	        "Error while preparing the target list to prepare standby database: "
    	            + e.getLocalizedMessage());
     }
  }
  
  // Validate and add all the required targets and credentials into the target list.
  @SuppressWarnings({ "unchecked" })
  private void validateAndPrepareTargetList(TargetList tgtList) throws Exception {
    // Builds one target for the source database and adds it to the list only at the end, after all
    // credentials and properties are set.
    writeDebugMsgToJobLog("\n\t*** Loading the data for the dynamic procedure ***");
    
    writeDebugMsgToJobLog("\n\tSource DB Target Name: " + srcDbTargetName);
    writeDebugMsgToJobLog("\n\tSource DB Target Type: " + srcDbTargetType);
    writeDebugMsgToJobLog("\n\tDestination Oracle Host: " + destHostName);
    writeDebugMsgToJobLog("\n\tDestination Oracle SID: " + destOracleSid);  
    writeDebugMsgToJobLog("\n\tDestination Oracle Home: " + destOracleHome);  
    writeDebugMsgToJobLog("\n\tDestination Listener Selection: " + destListenerSelection);        
    writeDebugMsgToJobLog("\n\tDestination Listener Port: " + destListenerPort);
    writeDebugMsgToJobLog("\n\tDestination Database Area: " + destDatabaseArea);
    writeDebugMsgToJobLog("\n\tDestination Recovery Area: " + destRecoveryArea);
    writeDebugMsgToJobLog("\n\tDestination Storage Type: " + destStorageType);
    // Prepare the db_target and add the credentials to the same.
    Target dbTarget = tgtList.createTarget();
    if (DbProvCommonUtil.isNullOrEmpty(srcDbTargetName)) {
      writeToErrLogAndThrowException("Source DB Target Name is empty. ");            
    }     
    // For a cluster source this is the first instance name chosen in
    // retrieveDbInstanceFromCluster, not the cluster target.
    dbTarget.setName(srcDbTargetName);
    dbTarget.setType(srcDbTargetType);
    dbTarget.addCredential("src_db_cred", srcDbCredRef);
    dbTarget.addCredential("src_host_cred", srcHostCredRef);
    
    if (null == destHostCredRef) {
      writeToErrLogAndThrowException("Destination Host Credential is empty. ");
    }      
    // The destination host credential is attached under two keys, dest_host_cred and
    // win_svc_host_cred.
    dbTarget.addCredential("dest_host_cred", destHostCredRef);
    dbTarget.addCredential("win_svc_host_cred", destHostCredRef);    
    
    setTargetPropertyForStringVal(dbTarget, "source_db_name", srcDbTargetName);
    setTargetPropertyForStringVal(dbTarget, "dest_oracle_sid", destOracleSid);
    writeDebugMsgToJobLog("\nDestination Global DB Name: " + destGDBName);
    setTargetPropertyForStringVal(dbTarget, "dest_global_db_name", destGDBName);
    writeDebugMsgToJobLog("\nClone Type: DUPLICATE");
    setTargetPropertyForStringVal(dbTarget, "clone_type", "DUPLICATE");
    setTargetPropertyForStringVal(dbTarget, "dest_oracle_home", destOracleHome);
    setTargetPropertyForStringVal(dbTarget, "dest_target_name", destGDBName); 
    setTargetPropertyForStringVal(dbTarget, "dest_host_name", destHostName);
    setTargetPropertyForStringVal(dbTarget, "dest_listener_selection", destListenerSelection);    
    setTargetPropertyForStringVal(dbTarget, "dest_listener_name", destListenerName);        
    setTargetPropertyForStringVal(dbTarget, "dest_listener_port", destListenerPort);
    setTargetPropertyForStringVal(dbTarget, "dest_db_database_area", destDatabaseArea);
    setTargetPropertyForStringVal(dbTarget, "dest_db_recovery_area", destRecoveryArea);
    setTargetPropertyForStringVal(dbTarget, "dest_storage_type", destStorageType);
    setTargetPropertyForStringVal(dbTarget, "asmSysPwd", asmSysPwd);
    // Boolean.parseBoolean is true only for the text "true" in any case. The check flag is then
    // set only for the single-instance types oracle_database or dbTypeSI, and it carries the
    // variable's raw text.
    boolean refreshDatabase = Boolean.parseBoolean(getVariableValueAsString("REFRESH_DATABASE"));
    String databasetype = getVariableValueAsString("DATABASE_TYPE");
    if (refreshDatabase && (databasetype.equalsIgnoreCase("oracle_database") || 
    		databasetype.equalsIgnoreCase("dbTypeSI"))){		
		setTargetPropertyForStringVal(dbTarget, "skip_add_dest_target_check", getVariableValueAsString("REFRESH_DATABASE"));
	}

	// These values are passed on as read from the procedure variables, with no checks in this
	// step.
	setTargetPropertyForStringVal(dbTarget, "noOfChannels", getVariableValueAsString("RMAN_CHANNELS"));
	setTargetPropertyForStringVal(dbTarget, "tdeWalletPasswd", getVariableValueAsString("SRC_WALLET_PWD"));
        setTargetPropertyForStringVal(dbTarget, "dest_target_display_name", getVariableValueAsString("DB_TARGET_DISPLAY_NAME"));
        setTargetPropertyForStringVal(dbTarget, "configure_with_oracle_restart", getVariableValueAsString("CONFIGURE_WITH_ORACLE_RESTART"));
    tgtList.add(dbTarget);
    
  }

  /**
   * Assign first available instance as source database. 
   * 
   * Side Effect: Modifies member variables srcDbTargetName, srcDbTargetType.
   */
  private void retrieveDbInstanceFromCluster() throws ProcedureException {    
    try {
      
      // Retrieve list of RAC nodes for DbTargetName in srcDbTarget
      List<String> nodes = RMANModelUtil.getRACNodeList(srcDbTargetName);      
      // Takes the first node in the returned list. An empty list makes get(0) throw
      // IndexOutOfBoundsException, which this catch does not handle.
      srcDbTargetName = nodes.get(0);
      srcDbTargetType = "oracle_database";
      
    } catch (SQLException e) {
      writeToErrLogAndThrowException("Could not retrieve RAC Node list for DB Target name : " 
        + srcDbTargetName);     
    }
  }
  
  /**
   * Checks the database connection for any errors.
   * 
   * @param targetName Target name.
   * @param targetType Target type.
   * @param dbCredRef Database credentials.
   * @throws ProcedureException If there is any failure on the database connection.
   */
  private void checkRemoteDBConnection(String targetName, String targetType, EMCredentialReference dbCredRef) throws ProcedureException {
    Connection conn = null;
    try {
      RemoteDatabaseConnection rconn = DbProvisioningModelFactory.INSTANCE.getRemoteDatabaseConnection(targetName, targetType, dbCredRef);
      // The connection is opened only to prove that it can be made; nothing is queried on it.
      conn = rconn.createConnection();
    } catch (TargetException e) {
      writeToErrLogAndThrowException("Unable to connect to database: " + targetName + "("+targetType+"). Error: " + e.getMessage());
    } catch (EMCredentialException e) {
      writeToErrLogAndThrowException("Unable to connect to database: " + targetName + " ("+targetType+"). Error: " + e.getMessage());
    } catch (SQLException e) {
      writeToErrLogAndThrowException("Unable to connect to database: " + targetName +" ("+targetType+"). Error: " + e.getMessage());      
    } finally {
      // Runs on every path, with conn still null when the connection could not be created.
      JDBCUtil.close(conn);
    }
  }
  
  /**
   * Sets the recovery location in the variable 'RECOVERY_FILE_LOCATION' with '+' for the case of ASM.
   */  
  private void setRecoveryArea() throws ProcedureException {
    // Reads the variable again instead of using destRecoveryArea, so the prefix is written only to
    // the variable.
    String recoveryLocation = getVariableValueAsString("RECOVERY_FILE_LOCATION");   
    String recoveryStorageType = getVariableValueAsString("FRA_STORAGE_TYPE");
    if(!DbProvCommonUtil.isNullOrEmpty(recoveryStorageType)
    	&&	"ASM".equalsIgnoreCase(recoveryStorageType)){
      try {
        // The ASM test ignores case; for example RECO becomes +RECO, the ASM disk group form.
        recoveryLocation = "+" +recoveryLocation;
        setVariableValue("RECOVERY_FILE_LOCATION", recoveryLocation);        
      } catch (LockedVariableException e) {
        writeToErrLogAndThrowException("Unable to set value of RECOVERY_FILE_LOCATION");
      }
    }
  }
  
  /**
   * Prepare and write variable values and source database information 
   * to a property file to store information across operations.
   */
	private void writepropertiesForStandbyOperations(String hostName, EMCredentialReference hostCred) throws ProcedureException{

		try {
			// Write all the variables values to a shared file location so that
			// we get the information across all operations.
			String varValues = getVariableValuesAsStringProperties(getCurrentProcedure(), getExecData());

			// The text is in properties form, so each appended entry ends with a newline.
			StringBuffer varValuesBfr = new StringBuffer(varValues);
			// Adding few required arguments.
			varValuesBfr.append("DB_ARCHIVE_LOG=true\n");

			varValuesBfr.append("ORACLE_SID=" + srcOracleSID + "\n");
			varValuesBfr.append("ORACLE_HOME=" + srcOracleHome + "\n");

			String workDir = getVariableValueAsString("WORK_DIR_LOC");
			// Saved as varvalues.properties in WORK_DIR_LOC on the given host with the given
			// credential. I/O, communication and remote-operation failures are reported with one
			// message.
			saveVariableValues(workDir, "varvalues.properties", hostName, varValuesBfr.toString(),
					hostCred);

		} catch (IOException e) {
			writeToErrLogAndThrowException("\nError while saving the variable values for the standby database: "
							+ e.getLocalizedMessage());
		} catch (CommException e) {
			writeToErrLogAndThrowException("\nError while saving the variable values for the standby database: "
							+ e.getLocalizedMessage());
		} catch (RemoteOperationException e) {
			writeToErrLogAndThrowException("\nError while saving the variable values for the standby database: "
							+ e.getLocalizedMessage());
		}
	}
}
