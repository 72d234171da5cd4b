/*
 * Builds the runtime target lists and blackouts for a database, Grid Infrastructure or SIHA
 * upgrade started from a maintenance window. execute first reads the window's purpose and
 * per-target input data, copies the input's name=value lines into procedure variables, and then
 * runs init. init reads the platform and upgrade-type flags, records whether the destination
 * version is 12 or higher, and, for RAC or single-instance upgrades, builds homeDataList.
 * Depending on DATABASE_TYPE, it then fills the database, listener-host, cluster or HAS
 * target-list variables, collecting "name:type" blackout entries in blackoutTargetListStr. Finally
 * it starts one blackout per distinct target name and stores the returned GUIDs in the
 * blackoutguids variable.
 */
package oracle.sysman.db.provupgrade.model.func;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provupgrade.model.DbUpgradeConfigModel;
import oracle.sysman.db.provupgrade.model.beans.DatabaseOracleHomeData;
import oracle.sysman.db.provupgrade.model.beans.ListenerConfigInfo;
import oracle.sysman.db.provupgrade.model.util.DbUpgradeStringUtil;
import oracle.sysman.emInternalSDK.core.provapp.opc.PaasTargetAPI;
import oracle.sysman.emInternalSDK.db.ROOHConfig;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emInternalSDK.db.gis.GIMaintenanceWindowManager;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.types.GIMaintenanceWindowTarget;
import oracle.sysman.emInternalSDK.db.gis.types.GIMaintenanceWindowsDefObj;
import oracle.sysman.emInternalSDK.db.provapp.util.DbProvisioningUtil;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.UrnException;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

public class PatchSetUpgradeInitializeDP extends DbProvCommonComputeStep {

  /**
   * Separator for the comma-separated GI and SIHA list variables that are split with
   * explodeString.
   */
  private static final String   VAL_SEP = ",";
  /**
   * True unless IS_NOT_WINDOWS parses as "true". Set in init; it chooses the path separator for
   * TNS admin and backup paths and gates Windows security credentials.
   */
  private boolean isWindows;
  /**
   * Set by checkSourceData from DESTINATION_VERSION. fetchCredRef reads it, so it has to be set
   * before the database target list is built.
   */
  private boolean isDestVerLatterThan12;
  
  /**
   * The word "UPGRADE-" followed by a random UUID whose hyphens are removed, giving 32 hex digits.
   * It is fixed once per step instance.
   */
  private final String sessionTS  = "UPGRADE-"+ createGuid();
  /**
   * Raw DATABASE_TYPE value. The is*Upgrade methods compare it against exact, case-sensitive
   * strings, so only one upgrade branch in execute can match.
   */
  private String selectedTargetType                     = null;
  /**
   * Per-database records built in buildDatabaseOracleHomeData, only for RAC and single-instance
   * upgrades. List positions line up with the database, listener and credential lists.
   */
  private List<DatabaseOracleHomeData> homeDataList     = null;
  
  static final private Logger logger  = Logger.getLogger(PatchSetUpgradeInitializeDP.class);
  
  /**
   * Obtained in init from the shared DbUpgradeStringUtil instance.
   */
  private      DbUpgradeStringUtil dbUpgradeStringUtil = null;
  
  
  /**
   * Created in execute from the step's connection; setMaintenanceWindowsPurpose and setInputData
   * read the window through it.
   */
  protected  GIMaintenanceWindowManager             giMaintenanceWindowManager      = null;
  protected  GIManager                                 mGIManager                   = null;
  /**
   * MAINTENANCE_WINDOW_ID, read in initCloudMaintenance and read again in
   * setMaintenanceWindowsPurpose.
   */
  protected  String                                 mMaintenanceWindowId            = null;
  protected  String                                 mMaintenanceWindowPurpose       = null;    
  protected  List<GIMaintenanceWindowTarget>        mMaintenanceWindowTargets       = null;
  protected  String                                 mNewOracleHomeLocation          = null;
  protected  String                                 mImage_id                       = null;
  protected  String                                 mDeployType                     = null;
  /**
   * GUIDs of the window's targets, in the order the window manager returns them; rebuilt on each
   * setInputData call.
   */
  protected  ArrayList<String>                      mTargetGuidList                 = null;
  /**
   * After setInputData, holds the name=value input text of the last target in the window, with
   * carriage returns removed, or null if that target had none.
   */
  private    String 								mInputData = null;
  
  /**
   * Names of osm_instance targets on the given host that have a property whose value equals the
   * second parameter, a home location.
   */
  private static  String GET_ASM_TARGET_SQL = "SELECT A.TARGET_NAME " 
  +" FROM MGMT$TARGET_PROPERTIES A, "
  +" MGMT$TARGET B "
  +" WHERE A.TARGET_TYPE IN ('osm_instance') "
  +" AND A.TARGET_GUID    = B.TARGET_GUID "
  +" AND B.HOST_NAME      = ? "
  +" AND PROPERTY_VALUE   = ?";
  
 /**
  * Names of listener targets linked by an exposed_by association to the given source target name
  * and type. Listeners whose lsnr_type is SCAN or scan are excluded.
  */
 private final String GET_LSNR_NAME_FOR_DB_GUID = "SELECT target_name FROM mgmt$target_properties "+
  "WHERE target_name IN " +
  " (SELECT assoc_target_name " +
  " FROM mgmt$target_associations " +
  " WHERE source_target_name=? " +
  " AND source_target_type  = ? " +
  " AND assoc_def_name      ='exposed_by' " +
  " ) AND property_name       ='lsnr_type' AND property_value NOT IN ('SCAN','scan')";

  /**
   * Comma-separated "targetName:targetType" entries collected by the GI and SIHA builders and
   * consumed by startBlackouts; null until the first entry is added.
   */
  private String blackoutTargetListStr                   = null;
  /**
   * Maps each target name already blacked out to its type, so a name that appears several times
   * gets only one blackout.
   */
  private Hashtable<String, String> blackOutTargets     = new Hashtable<String, String>();
  /**
   * GUIDs returned by startBlackout, in start order, written to the blackoutguids variable.
   */
  private List<String> blackoutTargetList               = new ArrayList<String>();
  
  /**
   * Turns each line of mInputData into a procedure variable. Everything before the first '=' is
   * the name and everything after it is the value.
   */
  protected void loadDPVariables() throws ProcedureException {
	    String name = "";
	    String value = "";
	    if (mInputData == null) {
	      return;
	    }
	    // Lines are split on \n only; setInputData has already removed \r, so CRLF input leaves no
	    // trailing carriage return in values.
	    String[] lines = mInputData.split("\n");

	    for (String line : lines) {
	      // Example: "DEST_ORACLE_HOME_LIST=/u01/a=b" splits into three parts. The name becomes
	      // "DEST_ORACLE_HOME_LIST" and the value is taken by substring from just after the first
	      // '=', giving "/u01/a=b", so '=' inside values is kept.
	      String[] pair = line.split("=");
	      name = "";
	      value = "";
	      if (pair.length >= 2) {
	        name = pair[0];
	        int ind1 = name.length() + 1;
	        value = line.substring(ind1);
	      } else if (pair.length == 1) {
	        // A line without '=' sets its name with an empty value; for example "FLAG" gives
	        // FLAG="".
	        name = pair[0];
	      } else {
	        // split drops trailing empty strings, so a line such as "=" or "==" yields no parts
	        // and is skipped.
	        continue;
	      }
	      try {
	    	  writeDebugMsgToJobLog("\n\n"+name+" | "+value);
	    	  setVariableValue(name, value);
	    	  // Besides its own variable, target_list is also copied into target_name. For
	    	  // target_type, the same value is simply set a second time.
	    	  if(name.equalsIgnoreCase("target_list")) {
	    		  setVariableValue ("target_name", value);
	    	  } else if(name.equalsIgnoreCase("target_type")) {
	    		  setVariableValue("target_type", value);
	    	  }
	      } catch (LockedVariableException lveEx) {

	        // A locked variable stops the whole step; later lines are not loaded.
	        writeDebugMsgToJobLog("\n\n Error Setting the Computed Variables" + lveEx.getMessage());
	        throw new ProcedureException("\n Error Setting the Computed Variables", lveEx);
	      }
	    }
	  } 	
  
  /**
   * Reads the maintenance window's targets and fills mTargetGuidList and mInputData.
   * initCloudMaintenance calls it before loadDPVariables, which parses mInputData.
   */
  protected void setInputData() throws ProcedureException,SQLException {
	    
	    String inputData = null;
	    mTargetGuidList = new ArrayList <String>(); 
	    List<GIMaintenanceWindowTarget> maintTargets = null;
	    // get the selected Maintenance Windows targets
	    maintTargets = giMaintenanceWindowManager.getMaintenanceWindowTargets(mMaintenanceWindowId, 1);

	    // we don't have targets.
	    if (maintTargets.size() < 1) {
	      writeDebugMsgToJobLog("\n\n No targets are added to the maintenance windows");
	      // An empty window is an error, so later steps can rely on at least one target GUID and
	      // on mInputData having been assigned.
	      throw new ProcedureException("\n No targets are added to the maintenance windows");
	    }

	    for (GIMaintenanceWindowTarget tgt : maintTargets) {
	      // Each pass overwrites mInputData, so only the last target's input data reaches
	      // loadDPVariables.
	      mInputData = tgt.getmInputDataNVP();
	      if (mInputData != null)
	        mInputData = mInputData.replace("\r", "");
	      mTargetGuidList.add(tgt.getmTargetGuid());
	    }
	  }
  
  /**
   * Runs after initCloudMaintenance, so variables loaded from the window's input data, such as
   * DATABASE_TYPE, are already visible here.
   */
  private void init() throws ProcedureException {
    // PART 1: Handle windows checkbox field
	  isWindows = false;
	  // The value is required; only a case-insensitive "true" marks the platform as non-Windows,
	  // and any other text such as "yes" means Windows.
	  String isNotWindowsString = getVariableValueAsStringAndCheckValueExistence("IS_NOT_WINDOWS","The variable to distinguish if OS platform windows or not is not set");
	  isWindows = !Boolean.parseBoolean(isNotWindowsString);
	  selectedTargetType = getVariableValueAsString("DATABASE_TYPE");
	  
	  // checkSourceData comes before buildDatabaseOracleHomeData, so IS_121 and
	  // isDestVerLatterThan12 are set before any target list is built.
	  dbUpgradeStringUtil = DbUpgradeStringUtil.getInstance();
    

    // PART 2: check source data.
    checkSourceData();
    
    // PART 3: Build database & oracle home data
    buildDatabaseOracleHomeData();
  }
  
  /**
   * Entry point of the step. The managers are created first because initCloudMaintenance reads the
   * window through giMaintenanceWindowManager. It always returns null; its results live in
   * procedure variables.
   */
  public Object execute() throws ProcedureException {
		giMaintenanceWindowManager = new GIMaintenanceWindowManager(getConn());
		mGIManager = new GIManager(getConn());
		initCloudMaintenance();
	
    // init has to follow initCloudMaintenance, because DATABASE_TYPE and the other inputs may come
    // from the window's input data.
    init();

    // if single instance or RAC upgrade
    if (this.isRACUpgrade() || this.isSIDBUpgrade()) {
      // process configuration option detail
      validateConfigOptionDetails();
      // The database list must be built before the TNS list: it sets SOURCE_TARGET_TYPE, which
      // constructTargetListForTnsMigrate passes to getLsnrForDB.
      constructTargetListForDBUpgrade();
      constructTargetListForTnsMigrate();
    }

    // if GI upgrade 
    if (this.isGIUpgrade()) {
      // Only the GI and SIHA builders append to blackoutTargetListStr, so for RAC and
      // single-instance upgrades startBlackouts finds nothing to start.
      constructTargetListForGIUpgrade();
    }
    
    if (this.isSIHAUpgrade()) {
      constructTargetListForSIHAUpgrade();
    }
    
    // Runs after whichever builder matched, so all collected entries are blacked out in a single
    // pass.
    startBlackouts();
    return null;
  }
  
  /**
   * constructTargetListForGIUpgrade
   * @throws ProcedureException
   */
  private void constructTargetListForGIUpgrade() throws ProcedureException{
    // Each list variable is split on commas and read by cluster position, so the i-th credential,
    // shared flag, base and home belong to the i-th cluster. For example, with CLUSTER_NAME_LIST
    // "c1,c2", DEST_ORACLE_HOME_LIST needs exactly two entries, or a size mismatch is reported.
    TargetList targetList = getTargetList("DEST_GI_TARGET_LIST");
    
    printDebugMsgTitle("GI upgrade target details");
    
    String clusterNameList = getVariableValueAsString("CLUSTER_NAME_LIST");
    writeDebugMsgToJobLog("\n\nCluster name list is : "+clusterNameList);
    List<String> clusterList = null;
    if (!DbProvCommonUtil.isNullOrEmpty(clusterNameList))
    {
      clusterList = DbProvCommonUtil.explodeString(clusterNameList, VAL_SEP);
      if (clusterList == null || clusterList.size() == 0)
        writeToErrLogAndThrowException("CLUSTER_NAME_LIST has no value, please check.\n");
    }
    
    // size is the cluster count that every following list is checked against.
    int size = clusterList.size();
    
    String namedCredListString = getVariableValueAsString("ORACLE_HOME_NAMED_CRED_LIST");
    writeDebugMsgToJobLog("\n\nNamed Cred list is : "+namedCredListString);
    List<String> namedCredList = null;
    if (!DbProvCommonUtil.isNullOrEmpty(namedCredListString))
    {
      namedCredList = DbProvCommonUtil.explodeString(namedCredListString, VAL_SEP);
      if (namedCredList == null || namedCredList.size() == 0)
        writeToErrLogAndThrowException("ORACLE_HOME_NAMED_CRED_LIST has no value, please check.\n");
      if(namedCredList.size() !=size )
        writeToErrLogAndThrowException("ORACLE_HOME_NAMED_CRED_LIST doesn't match the size with CLUSTER_NAME_LIST\n");
    }
    
    String namedRootCredListString = getVariableValueAsString("ORACLE_HOME_NAMED_ROOT_CRED_LIST");
    writeDebugMsgToJobLog("\n\nNamed Root Cred list is : "+namedRootCredListString);
    List<String> namedRootCredList = null;
    if (!DbProvCommonUtil.isNullOrEmpty(namedRootCredListString))
    {
      namedRootCredList = DbProvCommonUtil.explodeString(namedRootCredListString, VAL_SEP);
      if (namedRootCredList == null || namedRootCredList.size() == 0)
        writeToErrLogAndThrowException("ORACLE_HOME_NAMED_ROOT_CRED_LIST has no value, please check.\n");
      if(namedRootCredList.size() !=size )
        writeToErrLogAndThrowException("ORACLE_HOME_NAMED_ROOT_CRED_LIST doesn't match the size with CLUSTER_NAME_LIST\n");
    }
    
    String giHomeSharedListString = getVariableValueAsString("GI_HOME_SHARED_LIST");
    writeDebugMsgToJobLog("\n\nGi home shared list is : "+giHomeSharedListString);
    List<String> giHomeSharedList = null;
    if (!DbProvCommonUtil.isNullOrEmpty(giHomeSharedListString))
    {
      giHomeSharedList = DbProvCommonUtil.explodeString(giHomeSharedListString, VAL_SEP);
      if (giHomeSharedList == null || giHomeSharedList.size() == 0)
        writeToErrLogAndThrowException("GI_HOME_SHARED_LIST has no value, please check.\n");
      if (giHomeSharedList.size() != size)
        writeToErrLogAndThrowException("GI_HOME_SHARED_LIST doesn't match the size with CLUSTER_NAME_LIST\n");
    }
    
    String destOracleBaseListString = getVariableValueAsString("DEST_ORACLE_BASE_LIST");
    writeDebugMsgToJobLog("\n\nDest Oracle Base list is : "+destOracleBaseListString);
    List<String> destOracleBaseList = null;
    if (!DbProvCommonUtil.isNullOrEmpty(destOracleBaseListString))
    {
      destOracleBaseList = DbProvCommonUtil.explodeString(destOracleBaseListString, VAL_SEP);
      if (destOracleBaseList == null || destOracleBaseList.size() == 0)
        writeToErrLogAndThrowException("DEST_ORACLE_BASE_LIST has no value, please check.\n");
      if (destOracleBaseList.size() != size)
        writeToErrLogAndThrowException("DEST_ORACLE_BASE_LIST doesn't match the size with CLUSTER_NAME_LIST\n");
    }
    
    String destOracleHomeListString = getVariableValueAsString("DEST_ORACLE_HOME_LIST");
    writeDebugMsgToJobLog("\n\nDest Oracle Home list is : "+destOracleHomeListString);
    List<String> destOracleHomeList = null;
    if (!DbProvCommonUtil.isNullOrEmpty(destOracleHomeListString))
    {
      destOracleHomeList = DbProvCommonUtil.explodeString(destOracleHomeListString, VAL_SEP);
      if (destOracleHomeList == null || destOracleHomeList.size() == 0)
        writeToErrLogAndThrowException("DEST_ORACLE_HOME_LIST has no value, please check.\n");
      if (destOracleHomeList.size() != size)
        writeToErrLogAndThrowException("DEST_ORACLE_HOME_LIST doesn't match the size with CLUSTER_NAME_LIST\n");
    }
    
    
    
    // One cluster target is created per cluster name, but it is added to the list only in the
    // non-PaaS branch.
    for (int i=0;i<clusterList.size();i++)
    {
      Target tgt = targetList.createTarget();
      tgt.setName(clusterList.get(i));
      writeDebugMsgToJobLog("\n\nTarget Name : "+clusterList.get(i));
      
      
      tgt.setType("cluster");
      writeDebugMsgToJobLog("\n\nTarget Type : cluster");
      
      setTargetPropertyForStringVal(tgt, "CLUSTER_NAME", clusterList.get(i));
      
      String clusterName = clusterList.get(i);
	  writeDebugMsgToJobLog("\n\nCluster Name : "+clusterName);
	  
		  //If target is paas target, skip it. Cluster provisioning should not be supported on OPC/PaaS targets
	  if(PaasTargetAPI.isPaasTarget(getConn(), clusterName, "cluster"))
	   {
		// A PaaS cluster gets no target entry and contributes no blackout entries; the loop moves
		// on to the next cluster.
		String message = "\nIgnoring cluster :" + clusterName + ", as database provisioning is not supported on PaaS targets.\n";
			writeDebugMsgToJobLog(message);
	   }
	  else
	  	
	  { 
				   
				    
					setTargetPropertyForStringVal(tgt, "GI_HOST_NORMAL_CREDNAME", namedCredList.get(i));
					writeDebugMsgToJobLog("\n\nnamed cred  : "+namedCredList.get(i));
				    
					setTargetPropertyForStringVal(tgt, "GI_HOST_ROOT_CREDNAME", namedRootCredList.get(i));
					writeDebugMsgToJobLog("\n\nnamed root cred : "+namedRootCredList.get(i));
				    
					setTargetPropertyForStringVal(tgt, "GI_HOME_SHARED", giHomeSharedList.get(i));
					writeDebugMsgToJobLog("\n\nGI home shared : "+giHomeSharedList.get(i));
				   
					setTargetPropertyForStringVal(tgt, "DEST_GI_ORACLE_BASE", destOracleBaseList.get(i));
					writeDebugMsgToJobLog("\n\ndest oracle base : "+destOracleBaseList.get(i));
				    
					setTargetPropertyForStringVal(tgt, "DEST_GI_ORACLE_HOME", destOracleHomeList.get(i));
					writeDebugMsgToJobLog("\n\ndest oracle Name : "+destOracleHomeList.get(i));
					
					// The target is added before blackout collection, so a blackout query failure
					// below aborts the step after the list has been partly filled.
					targetList.add(tgt);
					
					// Prepare blackout target list
					String val   = getVariableValueAsStringAndCheckValueExistence("SOURCE_ORACLE_HOME_LIST", "Source oracle home location cannot be empty. The variable SOURCE_ORACLE_HOME_LIST is empty.");
	
					writeDebugMsgToJobLog("\n\nSource oracle home list is: "+val+"\n");
	
					// Hosts that belong to this cluster through cluster_contains associations.
					// Each host contributes its ASM, HAS, listener and ASM cluster entries.
					List<String> hostList= getHostListForTgt(clusterList.get(i), "cluster");
				
					for (String host : hostList) {
						String targetListForBlackout = null;
						try {
							targetListForBlackout = getTargetsListForCluster(host,val);
						} catch (LockedVariableException e) {
							writeErrMsgToJobLog("\n Error in getting balckout list for Cluster Upgrade");
							throw new ProcedureException("Error in getting balckout list for Cluster Upgrade" + e.getMessage());
						} catch (SQLException e) {
							writeErrMsgToJobLog("\n Error in getting balckout list for Cluster Upgrade");
							throw new ProcedureException("Error in getting balckout list for Cluster Upgrade" +e.getMessage());
		
						}
						
						// The first host's entries start the string; later entries are joined with
						// a comma.
						if (blackoutTargetListStr == null)
							blackoutTargetListStr = targetListForBlackout;
						else 
							blackoutTargetListStr = blackoutTargetListStr + "," + targetListForBlackout;
					}
				
					// RAC databases that run on this cluster. Each one, together with its
					// instances, is added as a blackout entry.
					List<String> dbList = getDbListForCluster(clusterList.get(i));
					
					String dbTargetListForBlackout = null;
					try {
						dbTargetListForBlackout =  addDBBlackoutTargets(dbList);
					} catch (SQLException e) {
						writeErrMsgToJobLog("\n Error in getting balckout list for Cluster Upgrade");
						throw new ProcedureException("Error in getting balckout list for Cluster Upgrade" +e.getMessage());
		
					}
					// addDBBlackoutTargets ends its text with a comma when it returns any entries,
					// which is why the trailing comma is removed just below.
					blackoutTargetListStr = blackoutTargetListStr + "," + dbTargetListForBlackout ;
	
	
					if(blackoutTargetListStr !=null &  blackoutTargetListStr.endsWith(","))
						blackoutTargetListStr = blackoutTargetListStr.substring(0, blackoutTargetListStr.length() - 1);
	  	
					
	  }
      
    }
    
    
  }
  
  /**
   * Fills DEST_UPGRADE_DB_HOST_LIST with one host target per non-PaaS host that has databases.
   * Each host holds a DEST_DATABASE_TARGET_LIST with one entry per database, carrying its homes,
   * listener settings, credentials, backup option and archive-log choice.
   */
  private void constructTargetListForDBUpgrade() throws ProcedureException{
    
    try
    {
      // SOURCE_TARGET_TYPE becomes the type of every inner database target and is read later by
      // constructTargetListForTnsMigrate.
      if(this.isSIDBUpgrade())//Set source target type
        setVariableValue("SOURCE_TARGET_TYPE", "oracle_database");
      if(this.isRACUpgrade())//Set source target type
        setVariableValue("SOURCE_TARGET_TYPE", "rac_database");
      
    }
    catch(LockedVariableException lockExp)
    {
      writeToErrLogAndThrowException("Unable to set the database target type.\n");
    }
    
    // PART 1: Flag a Windows secure home if its credentials are given.
    setWinSecHomeFlag();
    
    // PART 2: Designate step output variables
    TargetList targetList = getTargetList("DEST_UPGRADE_DB_HOST_LIST");
    
    printDebugMsgTitle("Database target details");
    // database credential
    String dbNamedCredList  = getVariableValueAsString("DATABASE_NAMED_CRED_LIST");
    String dbprefCredType   = getVariableValueAsString("DATABASE_PREF_CRED_TYPE");
    // Returns null when only a preferred credential type is given; setCredsToDbTargetList then
    // takes the preferred path and never reads the list.
    List<String> dbCredStringList = validateDbCreds(dbNamedCredList,dbprefCredType);
    
    printDebugMsgTitle("Database Target List");
    
    // Listener settings per database are separated by ':' and matched by database position. Each
    // element is later parsed by parseListenerConfigInfoString.
    String dbTargetListenerList = getVariableValueAsString("DB_TARGETS_LISTENER_LIST");
    List<String> listenerList   = new ArrayList<String>();
    
    if(!DbProvCommonUtil.isNullOrEmpty(dbTargetListenerList))
    {
      String[] listenerArray = dbTargetListenerList.split(":");
      if(listenerArray != null && listenerArray.length >0)
        for(String listener : listenerArray)
        {
          listenerList.add(listener);
        }
    }
    
    // Construct mapping between host and its ohome list.
    Map<String,List<DatabaseOracleHomeData>> hostHomeMap = getHomeMapData(homeDataList, false);
    
    // Populating archive log mode
    Map<String, Boolean> archiveLogModeMap = DbUpgradeConfigModel.getDBArcLogModeMapFromRuntimeData(getExecData(), false);
    
    // Default archive log setting
    String turnOffArchieveLogMode = getVariableValueAsString("TURN_OFF_ARCHIVING");
    
    // i is set to each database's position in homeDataList, so it lines up with the listener and
    // credential lists whatever order the map iterates in.
    int i = 0;
    // The Windows security credential reference is fetched once and shared by every database
    // target; it is null unless the destination is 12 or higher on Windows.
    EMCredentialReference ref = fetchCredRef();
    for (String hostName : hostHomeMap.keySet()){
        //If target is paas target , continue to the next target 
    					
    	if(PaasTargetAPI.isPaasTarget(getConn(), hostName, "host"))
    			{
    			String message = "\nIgnoring host :" + hostName + ", as database provisioning is not supported on PaaS targets.\n";
    			writeDebugMsgToJobLog(message);
    			}
    			
    	else
	    {
	      // The host target is created here but added only after its homes are processed, and only
	      // if the host has at least one home.
	      Target ohTarget = createTarget(targetList);
	      ohTarget.setName(hostName);
	      ohTarget.setType("host");
	      
	      //create target list for toplevel host.
	      writeDebugMsgToJobLog("\nCreating target list for host:"+hostName+"\n");
	      
	      List<DatabaseOracleHomeData> oraclehomeList      = hostHomeMap.get(hostName);
	      TargetList innerHomeTgtList                      = (TargetList)ohTarget.getProperty("DEST_DATABASE_TARGET_LIST");
	      // Created per host, so listener "create" de-duplication applies only among the databases
	      // on the same host.
	      Set<String> listenersOfCreateAction=new HashSet<String>();
	      if(oraclehomeList!=null && oraclehomeList.size()>0)//populating home targets of host.
	      {
	        for (DatabaseOracleHomeData homeData : oraclehomeList)
	        {
	          // The first statement in the loop body overwrites i, so the i++ at the end has no
	          // effect on the next database.
	          i = homeDataList.indexOf(homeData);
	          Target innerTarget      = createTarget(innerHomeTgtList);
	          String dbInstName       = homeData.getAssociateDbName();
	          innerTarget.setName(dbInstName);
	          
	          innerTarget.setType(getVariableValueAsString("SOURCE_TARGET_TYPE"));
	          
	          setTargetPropertyForStringVal(innerTarget, "HOST_NAME", homeData.getHostName());
	          setTargetPropertyForStringVal(innerTarget, "DATABASE_TARGET_NAME", dbInstName);
	          writeDebugMsgToJobLog("\n\n\tDatabase target is:" + dbInstName);
	          
	          setTargetPropertyForStringVal(innerTarget,"ORACLE_HOME", homeData.getOracleHome());
	          writeDebugMsgToJobLog("\n\tOracle home location is:"+homeData.getOracleHome());
	          
	          setTargetPropertyForStringVal(innerTarget, "SOURCE_ORACLE_HOME", homeData.getSourceOracleHome());
	          writeDebugMsgToJobLog("\n\tSource Oracle home location is:"+homeData.getSourceOracleHome());
	          // setting listener config data to target.
	          if(listenerList.size()>i)
	            setListenerConfigDataToTarget(innerTarget, listenerList.get(i),listenersOfCreateAction);
	          
	          // setting creds to target.
	          setCredsToDbTargetList (innerTarget, homeData, dbprefCredType, i, dbCredStringList,ref);
	          
	          //setting backup option.
	          setBackupOption ( innerTarget,  dbInstName,  homeData );
	          
	          // Populating archive log mode
	          if(archiveLogModeMap.get(dbInstName)!=null) {
	        	  // Inverts the stored mode. For example, a map value of true gives
	        	  // TURN_OFF_ARCHIVING "false", and false gives "true"; databases missing from the
	        	  // map fall back to the global TURN_OFF_ARCHIVING value, if one is set.
	        	  String disableArchiveLogMode= "" + !archiveLogModeMap.get(dbInstName);
	        	  writeDebugMsgToJobLog("\n\nTurn off archiving log mode for database " + dbInstName + ":" + disableArchiveLogMode);
	        	  setTargetPropertyForStringVal(innerTarget,"TURN_OFF_ARCHIVING", disableArchiveLogMode);
	          } else if(!DbProvCommonUtil.isNullOrEmpty(turnOffArchieveLogMode)) {
	        	  setTargetPropertyForStringVal(innerTarget, "TURN_OFF_ARCHIVING", turnOffArchieveLogMode);
	          }
	          
	          innerHomeTgtList.add(innerTarget);
	          
	          i++;
	        }
	        targetList.add(ohTarget);
	      }
    	}
    }
    writeDebugMsgToJobLog("\n\n");
    
    // Pre- and post-upgrade script URNs are validated and converted after all database targets are
    // built.
    this.convertPrePostScriptToList();
  }
  
  
/**
 * This builds one host target for each home, named after the home's host, so every home keeps
 * its own property values.
 */
private void constructTargetListForTnsMigrate() throws ProcedureException {
	  // Setting host target list to runtime data.
	    TargetList targetList = getTargetList("LISTENER_HOST_TARGET_LIST");

	    // Fills LISTENER_HOST_TARGET_LIST. A host with two databases therefore gets two host
	    // targets with the same name, each carrying one database's home paths, TNS admin
	    // directories and listener location.
	    printDebugMsgTitle("Listener host target details");
	    printDebugMsgTitle("Listener Host Target List");

	    Map<String, List<DatabaseOracleHomeData>> hostHomeMap = getHomeMapData(homeDataList, false);

	    for (String hostName : hostHomeMap.keySet()) {
	      
	      writeDebugMsgToJobLog("\nCreating target for host:" + hostName + "\n");
	      
	      List<DatabaseOracleHomeData> oraclehomeList = hostHomeMap.get(hostName);
	      
	      for (DatabaseOracleHomeData homeData : oraclehomeList) {
	        Target hostTarget = createTarget(targetList);
	        hostTarget.setName(hostName);
	        hostTarget.setType("host");
	        try {
	          // Uses the oracle home credential resolved in getHomeDataList for that database.
	          hostTarget.addCredential("os_creds", homeData.getEmCredRef());
	          
	        } catch (CredentialException e) {
	          writeErrMsgToJobLog("Error occured while setting credentials to target." + e.getMessage());
			throw new ProcedureException("Error occured while setting credentials to target." + e.getMessage());
	        }
	        // The destination home goes in destOracleHome, and the source home goes in the
	        // property named oracleHome.
	        setTargetPropertyForStringVal(hostTarget, "destOracleHome", homeData.getOracleHome());
	        writeDebugMsgToJobLog("\n\tOracle home location is:" + homeData.getOracleHome());

	        setTargetPropertyForStringVal(hostTarget, "oracleHome", homeData.getSourceOracleHome());
	        writeDebugMsgToJobLog("\n\tSource Oracle home location is:" + homeData.getSourceOracleHome());
	        
	        // By default the TNS admin paths are based on the homes themselves. Both are replaced
	        // only when both homes are known.
	        String srcOracleBaseHome = homeData.getSourceOracleHome();
	        String destOracleBaseHome = homeData.getOracleHome();
	        try {
	              if (homeData.getSourceOracleHome() != null && homeData.getOracleHome() != null) {
	                // For a read-only home, the repository gives a separate base home, which is
	                // used for network/admin instead of the home path.
	                ROOHConfig roohConfig = TargetUtils.getROOHConfigFromReposForOH(this.getConn(), homeData.getSourceOracleHome(), hostName);
	                if (roohConfig != null && roohConfig.isROOH()){
	                  srcOracleBaseHome = roohConfig.getOracleBaseHome();
	                }
	                roohConfig = TargetUtils.getROOHConfigFromReposForOH(this.getConn(), homeData.getOracleHome(), hostName);
	                if (roohConfig != null && roohConfig.isROOH()){
	                  destOracleBaseHome = roohConfig.getOracleBaseHome();
	                }
	              }
	            } catch (Exception e) {
	              writeErrMsgToJobLog("Error occured while checking the source/destination home is ROOH." + e.getMessage());
	          throw new ProcedureException("Error occured while checking the source/destination home is ROOH.." + e.getMessage());
	        }
	        String dbInstName = homeData.getAssociateDbName();
	        setTargetPropertyForStringVal(hostTarget, "commaSepDbInstanceSID", dbInstName);
	    	
	    	// SOURCE_TARGET_TYPE was set by constructTargetListForDBUpgrade, which execute runs
	    	// before this method.
	    	String lsnrTargetName = getLsnrForDB(dbInstName,getVariableValueAsString("SOURCE_TARGET_TYPE"));
	        writeDebugMsgToJobLog("\nListener Target for Database is :" + lsnrTargetName);
	        
	        // Setting current and destination TNS Admin directory
	        String splitor = isWindows ? "\\" : "/";
	        // Example on Linux: a source base home of /u01/db19 gives /u01/db19/network/admin; on
	        // Windows, backslashes are used.
	        String tnsAdminCurrent = srcOracleBaseHome + splitor + "network" + splitor + "admin";
	        String tnsAdminNew = destOracleBaseHome + splitor + "network" + splitor + "admin";
	        String lsnrLocation = "";
	        try {
					// Both values are read from properties of the listener target: LsnrName is the
					// listener's own name and ListenerOraDir its configuration directory.
					String lsnrName = DbProvCommonTargetUtil.getTargetPropertyValue(this.getConn(),lsnrTargetName, "oracle_listener", "LsnrName");
					setTargetPropertyForStringVal(hostTarget, "lsnrTargetName", lsnrName);
					
					lsnrLocation = DbProvCommonTargetUtil.getTargetPropertyValue(this.getConn(),lsnrTargetName, "oracle_listener", "ListenerOraDir");
				    writeDebugMsgToJobLog("\nTNS Admin location for listener is : "+lsnrLocation);

					// Drops a single trailing '/', so "/u01/net/" becomes "/u01/net" before it is
					// stored in lsnr_loc.
					if(lsnrLocation !=null && lsnrLocation.endsWith("/"))
					{
						  lsnrLocation = lsnrLocation.substring(0,lsnrLocation.length()-1);
					}
					
					
				} catch (SQLException se) {
					 throw new ProcedureException("Unable to get listener data for the target: " +se.getMessage()) ;
				}
	        
	        setTargetPropertyForStringVal(hostTarget, "db_tns_admin", tnsAdminCurrent);
	        setTargetPropertyForStringVal(hostTarget, "tns_admin", tnsAdminNew);
	        setTargetPropertyForStringVal(hostTarget, "lsnr_loc", lsnrLocation); 
	        writeDebugMsgToJobLog("\n Default location for TNS Admin is : "+tnsAdminCurrent );
	        writeDebugMsgToJobLog("\n Default destination location for TNS Admin is  : "+tnsAdminNew );

	        targetList.add(hostTarget);
	      }
	    }
	  }
  
  /**
   * This method returns the listener for the source DB in OMS. 
   *
   * @param targetName
   * @param targetType
   * @return
   * @throws ProcedureException
   */
  public String getLsnrForDB(String targetName, String targetType)  throws ProcedureException {

	  
      // Returns null without querying when the name or type is null or empty.
      if(targetName == null || targetName.isEmpty() || targetType == null || targetType.isEmpty())
        return null;
      
      String lsnrName = null;

      PreparedStatement stmt = null;
      ResultSet rs = null;

      Connection conn = this.getConn();
      
      try {
        stmt = conn.prepareStatement(GET_LSNR_NAME_FOR_DB_GUID);
        stmt.clearParameters();

        stmt.setString(1, targetName);
        stmt.setString(2, targetType);

        rs = stmt.executeQuery();

        // Only the first row is used. The query has no ORDER BY, so with several matching
        // listeners it is unspecified which one is returned.
        while(rs.next()){
          lsnrName = rs.getString(1);
          break;//Rely only on first name.
        }
      } catch (SQLException se) {
    	  
    	  throw new ProcedureException("Unable to get  Listener data for the target: " +se.getMessage()) ;

      } finally {
        // These closes run on success and on error.
        JDBCUtil.close(rs);
        JDBCUtil.close(stmt);
      }
      return lsnrName;
    }       
  
  
 
  /**
   * Sets the listener configuration details on the database target.
   * @param dbTgt
   * @param listenerConfigVal
   * @param listenersOfCreateAction 
   * @throws ProcedureException
   */
  private void setListenerConfigDataToTarget(Target dbTgt,String listenerConfigVal,Set<String> listenersOfCreateAction) throws ProcedureException{
    // Every entry goes into PREREQ_LISTENER_DET_LIST with its original action. In
    // LISTENER_DET_LIST, a repeated "create" for the same listener is turned into "register".
    ListValue<ScalarValue> property           = (ListValue<ScalarValue>)dbTgt.getProperty("LISTENER_DET_LIST");
    ListValue<ScalarValue> prereqProperty     = (ListValue<ScalarValue>)dbTgt.getProperty("PREREQ_LISTENER_DET_LIST");
    
    List<ListenerConfigInfo> lsnrCnfInfos = DbUpgradeStringUtil.parseListenerConfigInfoString(listenerConfigVal);
    
    for(ListenerConfigInfo lsnrCnfInfo  : lsnrCnfInfos){
      String name         = lsnrCnfInfo.getName();
      String oracleHome   = lsnrCnfInfo.getOracleHome();
      String port         = lsnrCnfInfo.getPort();
      String action       = lsnrCnfInfo.getAction();
      
      try {
        addLsnrCnfString(prereqProperty,DbUpgradeStringUtil.getListenerConfigValue(name, port, oracleHome, action));
        
        // Example: two databases on one host both ask to create listener L1 on port 1521 in home
        // X. The first keeps "create"; the second finds the same id in listenersOfCreateAction and
        // is switched to "register" in LISTENER_DET_LIST only.
        if(action.equals("create")){
          String lsnrId = DbUpgradeStringUtil.getListenerConfigValue(name, port, oracleHome, "create");
          if(listenersOfCreateAction.contains(lsnrId)){
            // Means its not the first instance which needs to create it, so chnage action to regsiter.
            action = "register";
          }
          else{
            // Add listener id to listenersOfCreateAction;
            listenersOfCreateAction.add(lsnrId);
          }
        }
        
        addLsnrCnfString(property,DbUpgradeStringUtil.getListenerConfigValue(name, port, oracleHome, action));
      } catch (LockedVariableException e) {
        writeToErrLogAndThrowException("Unable to set the listener details to target list."+e.getMessage());
      }
    }
  }
  
  /**
   * add the listener config form string to 
   * @param property
   * @param lsnrCnfString
   * @throws LockedVariableException 
   */
  private void addLsnrCnfString(ListValue<ScalarValue> property,String lsnrCnfString) throws LockedVariableException{
    // Wraps one listener string in a new scalar value and appends it to the given list property.
    ScalarValue scalarVal   = getProcedureConfigManager().createScalarValue();
    
    scalarVal.setActualValue(lsnrCnfString);
    
    property.add(scalarVal);
  }

  /**
   * convert pre and post upgrade scripts from string to component list variables
   * @throws ProcedureException 
   */
  private void convertPrePostScriptToList() throws ProcedureException
  {
    // Both script variables are comma-separated software library URNs; an empty variable leaves
    // its list variable untouched.
    String preUpgScript = this.getVariableValueAsString("PRE_UPGRADE_SCRIPTS");
    if(!DbProvCommonUtil.isNullOrEmpty(preUpgScript))
    {
      writeDebugMsgToJobLog("\nInput urn provided for the preupgrade script is: "+preUpgScript+"\n");
      writeScriptValueAsList("PRE_UPGRADE_SCRIPTS_LIST",preUpgScript.split(","));
    }
    
    String postUpgScript = this.getVariableValueAsString("POST_UPGRADE_SCRIPTS");
    if(!DbProvCommonUtil.isNullOrEmpty(postUpgScript))
    {
      writeDebugMsgToJobLog("\nInput urn provided for the post upgrade script is: "+postUpgScript+"\n");
      this.writeScriptValueAsList("POST_UPGRADE_SCRIPTS_LIST",postUpgScript.split(","));
    }
  }
  
  /**
   * write the upgrade script to the component list varibale
   * @param listProperty
   * @param propVals
   * @throws ProcedureException
   */
  private void writeScriptValueAsList(String listProperty,String[] propVals) throws ProcedureException
  {
    // Checks each URN against the software library, then replaces the named list variable with the
    // URNs that passed. ctxSet records whether a provisioning context was opened, so the finally
    // block clears only one it opened itself.
    boolean ctxSet                = false;
    DbProvCommonProcedureUtil dbProvProcUtil = new DbProvCommonProcedureUtil();
    try 
    {
      ctxSet = dbProvProcUtil.setProvisioningContext(this.getConn(),this.getLoginUserName());
      
      ListValue listVal           = this.getProcedureConfigManager().createListValue();
      
      for(String propVal : propVals)
      {
        // Empty entries are skipped; for example "a,,b" gives two list values.
        if(!DbProvCommonUtil.isNullOrEmpty(propVal))
        {
          URN urn             = null;
          try
          {
            urn                                   = URN.fromString(propVal);
            ComponentManager cmpMgr               = ComponentManagerFactory.getInstance().getComponentManager();
            Component cmpt                        = ComponentManagerFactory.getInstance().getComponentManager().getComponent(urn);
            writeDebugMsgToJobLog("\tThe component refers to: "+ cmpMgr.getComponentPath(urn) + "\n");
            // A component with no file set or no main file is reported as an error, because no
            // script could be invoked.
            if(cmpt.getFileSet() == null || cmpt.getFileSet().getMainFileEntry() == null  )
            {
              writeToErrLogAndThrowException( "The component is either not associated with any file or a main file is not speicified for the component");
              
            }
            writeDebugMsgToJobLog("\tThe script that will be invoked is: "+cmpt.getFileSet().getMainFileEntry().getFileName() +"\n");
          }
          catch(UrnException urnExp)
          {
            writeToErrLogAndThrowException( "The urn '" +  propVal + "' provided for the component is invalid. Ensure this urn refers to a component in the software library.\n\n");
          }
          catch(ComponentException compExp)
          {
            writeToErrLogAndThrowException( "Unable to fetch the component details for the given urn'"+propVal + "'. Ensure this urn refers to a component in the software library.\n\n");
          }
          
          
          ScalarValue scVal     = this.getProcedureConfigManager().createScalarValue();
          scVal.setActualValue(propVal);
          listVal.add(scVal);
        }
      }
      Variable var                  = this.getExecData().getVar(listProperty);
      // The variable is unlocked before the list value is written into it.
      var.unlock();
      var.setValue(listVal);
    }
    catch (LockedVariableException lockExp) 
    {
      this.writeToErrLogAndThrowException("Error occured while writing upgrade script details to runtime data.\n");
    }
    finally
    {
      if (ctxSet)
      {
        dbProvProcUtil.clearProvisioningContext();
      }
    }
  }
  /**
   * @param innerTarget
   * @param dbInstName
   * @param homeData
   */
  private void setBackupOption(Target innerTarget,String dbInstName,DatabaseOracleHomeData homeData)throws ProcedureException{
	
	// An empty BACK_UP_OPTION sets no backup property. Matching is case-insensitive, and values
	// that match none of the five options are ignored.
	String backUpOption = getVariableValueAsString("BACK_UP_OPTION");
	if (DbProvCommonUtil.isNullOrEmpty(backUpOption))
      return;
    
    writeDebugMsgToJobLog("\n\t Back Up Option is:" + backUpOption+"\n");
    if (backUpOption.equalsIgnoreCase("RESTORE_SETTING_ONLY"))
      setTargetPropertyForStringVal(innerTarget, "RESTORE_SETTINGS", Boolean.TRUE.toString());
    else if (backUpOption.equalsIgnoreCase("FULL_BACKUP"))
    {     
      // Only FULL_BACKUP needs a path; it comes from the oracle home's ORACLE_BASE.
      String value = getBackUpLocation(dbInstName,homeData);
      writeDebugMsgToJobLog("\n\t Back Up location is:" + value);
      setTargetPropertyForStringVal(innerTarget, "BACK_UP_LOCATION", value);
    }
    else if (backUpOption.equalsIgnoreCase("RMAN_CREATE_NEW"))
    {
      setTargetPropertyForStringVal(innerTarget, "EXISTING_BACKUP", Boolean.FALSE.toString());  
    }
    else if (backUpOption.equalsIgnoreCase("RMAN_USE_EXISTING"))
    {
      setTargetPropertyForStringVal(innerTarget, "EXISTING_BACKUP", Boolean.TRUE.toString());  
    }
	else if (backUpOption.equalsIgnoreCase("FLASHBACK"))
	{
	  setTargetPropertyForStringVal(innerTarget, "CREATE_GRP", Boolean.TRUE.toString());  
	}
  }

  /**
   * Method to form the back up Location
   * @param dbName
   * @param homeData
   * @return
   */
  private String getBackUpLocation(String dbName,DatabaseOracleHomeData homeData)throws ProcedureException{
    String oracleBase = null;
    try {
		oracleBase = this.getBaseLocation(homeData.getHostName(), homeData.getOracleHome());
	} catch (SQLException e) {
		writeToErrLogAndThrowException(e.getMessage());
	} catch (TargetException e) {
		writeToErrLogAndThrowException(e.getMessage());
	}
    // Example: base /u01/app/oracle and database orcl on Linux give
    // /u01/app/oracle/admin/orcl/backup.
    String splitor =(isWindows)?"\\":"/";
    return oracleBase+splitor+"admin"+splitor+dbName+splitor+"backup";
  }
  
  
  
  /**
   * This method gets the ORACLE BASE for the oracle home on the host.
   *
   * @param hostName
   * @param homeLocation
   * @return
   * @throws SQLException, TargetException
   */
  private String getBaseLocation(String hostName, String homeLocation) throws SQLException, TargetException {

      String oracleBase = null;
      //First get the target name of the oracle home.
      String homeTargetName = this.getOracleHomeTargetName(hostName,homeLocation);
      if(DbProvCommonUtil.isNullOrEmpty(homeTargetName)){
        // A missing home target is reported as an SQLException, so callers handle it through the
        // same catch as a query failure.
        throw new SQLException("Unable to fetch the oracle home target name from the repository");
      }
      TargetInstance  tgtInst = TargetManager.getInstance().getTargetInstance(homeTargetName, "oracle_home");
      oracleBase              = tgtInst.getProperty("ORACLE_BASE");
      
      return oracleBase;
    }
    private String getOracleHomeTargetName(String hostName,String homeLocation) throws SQLException
    {
      // Finds the oracle_home target on the host whose home location matches and which has the
      // oracle.server component.
      String GET_ORACLE_HOME_TARGET_NAME = "select TARGET_NAME from mgmt$oh_component where host_name=? "+
      		" and HOME_LOCATION=? "+
      		" and component_name='oracle.server'";
      
      String homeTargetName   = null; 
      PreparedStatement statement = null;
      ResultSet rs                = null;
      
      try
       {
          Connection conn        = this.getConn();
        statement                   = conn.prepareStatement(GET_ORACLE_HOME_TARGET_NAME);
        statement.setString(1, hostName);
        statement.setString(2, homeLocation);
        
        rs = statement.executeQuery();
        
        if(rs != null)
        {    
          // If several rows match, the last one read wins.
          while (rs.next())
          {
        	  homeTargetName          = rs.getString("TARGET_NAME");
          }
        }
        }
       finally
       {
         JDBCUtil.close(statement,rs);
       }
     return homeTargetName;
    }

  /**
   * setCredsToDbTargetList - sets the database, host and, if given, Windows security credentials on the target.
   * @param dbprefCredType
   * @throws ProcedureException
   */
    private void setCredsToDbTargetList(Target tgt, DatabaseOracleHomeData homeData, String dbprefCredType, int index, 
            List<String> dbCredStringList, EMCredentialReference winSecCredRef) throws ProcedureException
    {
        // Preferred credentials are used when a preferred type is set. Otherwise a one-element
        // named list is shared by all databases, and a longer list is indexed by the database's
        // position.
        try
        {
          EMCredentialReference credRef   = null;
          if(!DbProvCommonUtil.isNullOrEmpty(dbprefCredType))
          {
            credRef = getPreferredCredentials(homeData.getAssociateDbName(), "oracle_database", dbprefCredType);
          }
          else
          {
            // Potential issue for multi-db scenario: will use the first database as string, which is not accurately defined from input.
            if(dbCredStringList.size() == 1)
              credRef = getNamedCredentials(dbCredStringList.get(0));
            else
              credRef = getNamedCredentials(dbCredStringList.get(index));
          }
           
          //Add credentials
            tgt.addCredential("DEST_DATABASE_CREDS", credRef);
            writeDebugMsgToJobLog("\n\tCredential usage for database target is set.");
            // The host credential is the oracle home credential resolved for this database in
            // getHomeDataList.
            tgt.addCredential("DEST_HOST_CREDS", homeData.getEmCredRef());
            writeDebugMsgToJobLog("\n\tCredential usage for host target is set.");
            if(winSecCredRef != null) {
              tgt.addCredential("WIN_SEC_HOST_CREDS", winSecCredRef);
              writeDebugMsgToJobLog("\n\tCredential usage for Windows Security is set.");
            }
        }
        catch (EMCredentialException e)
        {
            writeToErrLogAndThrowException("Unable to fetch the credentials for database." + e.getMessage());
        }
        catch (CredentialException e)
        {
            writeToErrLogAndThrowException("Error occured while setting credentials to target." + e.getMessage());
        }
    }
   
    private EMCredentialReference fetchCredRef() throws ProcedureException {
      EMCredentialReference ref = null;
      // A Windows security credential is looked up only for a destination version of 12 or higher
      // on Windows; otherwise null is returned and no WIN_SEC_HOST_CREDS is added.
      if(isDestVerLatterThan12 && this.getIsWindows()) {
        String credName      = getVariableValueAsString("WIN_SEC_NAMED_CRED");
        String prefCredSetName  = getVariableValueAsString("WIN_SEC_PREF_CRED_SET_NAME");
        if (credName != null)
          writeDebugMsgToJobLog("\n\nNamed cred is : "+credName);
        if(prefCredSetName != null)
          writeDebugMsgToJobLog("\n\nPreferred cred set name is : "+prefCredSetName);
        try {
          ref = getEMCredRef(credName, null, "host", prefCredSetName);
        } catch (EMCredentialException e) {
          writeToErrLogAndThrowException("Error occured while fetching Windows Security credentials.");
        }
      }
      return ref;
    }
    
    
    /**
     * This method shall populate host uniquely against its ohomes.
     * 
     * @param homeDataList
     * @param validateHomeCheck 
     * @return
     */
    private Map<String,List<DatabaseOracleHomeData>> getHomeMapData(List<DatabaseOracleHomeData> homeDataList, boolean validateHomeCheck)
    {
        // Example: homes A(h1), B(h2), C(h1) give h1 -> [A, C] and h2 -> [B]. When
        // validateHomeCheck is false, as in both callers here, a second database on the same host
        // and home is still kept.
        Map<String,List<DatabaseOracleHomeData>> hostHomeMap = new HashMap<String,List<DatabaseOracleHomeData>>();
        List<DatabaseOracleHomeData> currhomeDataList        = null;
        
        for(DatabaseOracleHomeData homeData : homeDataList){
          if(hostHomeMap.get(homeData.getHostName()) == null){
            currhomeDataList = new ArrayList<DatabaseOracleHomeData>();
            currhomeDataList.add(homeData);
            hostHomeMap.put(homeData.getHostName(), currhomeDataList);
          }
          else{
            //check oracle  home is already present
        	currhomeDataList =  hostHomeMap.get(homeData.getHostName());
            
        	// With validation on, a record is dropped if its host and home already appear in that
        	// host's list.
        	boolean validate = (validateHomeCheck)?checkIfHomeIsUnique(currhomeDataList, homeData.getHostName(), homeData.getOracleHome()):true;
            if(validate)
            	currhomeDataList.add(homeData);
          }
        }
        return hostHomeMap;
    }
    
    
    /**
     * Returns false only when a record with the same host and home is already in the list; an
     * empty list or an empty host or home counts as unique.
     */
    private boolean checkIfHomeIsUnique(List<DatabaseOracleHomeData> homeDataList,String host,String home){
      boolean retval  =  true;
      if(homeDataList == null || homeDataList.isEmpty() || DbProvCommonUtil.isNullOrEmpty(host)
         || DbProvCommonUtil.isNullOrEmpty(home))
        return retval;
      for(DatabaseOracleHomeData homeData : homeDataList){
        if(host.equals(homeData.getHostName()) && home.equals(homeData.getOracleHome())){
          retval  = false;
          break;
        }
      }
      return retval;
    }
    
    private List<String> validateDbCreds(String dbNamedCredList, String dbprefCredType) throws ProcedureException
    {
      List<String> dbCredStringList     = null;
      // At least one of the named credential list or the preferred type must be set.
      if (DbProvCommonUtil.isNullOrEmpty(dbNamedCredList) && DbProvCommonUtil.isNullOrEmpty(dbprefCredType))
      {
          writeToErrLogAndThrowException("The database credential is not provided.");
      }
      if (!DbProvCommonUtil.isNullOrEmpty(dbNamedCredList))
      {
          writeDebugMsgToJobLog("Database named credentials list: " + dbNamedCredList + "\n");
          dbCredStringList = DbProvCommonUtil.explodeString(dbNamedCredList, ",");
          // Allowed counts: one credential shared by all databases, or one per database. This
          // needs homeDataList, so init must already have run. For example, three databases with
          // two names is rejected.
          if (dbCredStringList.size() != 1 && dbCredStringList.size() != homeDataList.size())
          {
              writeToErrLogAndThrowException("The number of database credentials provided does not match the number of databases.");
          }
      }
      return dbCredStringList;
    }
    
    private void setWinSecHomeFlag() throws ProcedureException {
      //Mark the home as a windows secure home if its credentials are provided
      String  credName      = getVariableValueAsString("WIN_SEC_NAMED_CRED");
      String  prefCredSetName  = getVariableValueAsString("WIN_SEC_PREF_CRED_SET_NAME");
      if(!DbProvCommonUtil.isNullOrEmpty(credName) 
          || !DbProvCommonUtil.isNullOrEmpty(prefCredSetName))
      {
          try
          {
              setVariableValue("WIN_SEC_IS_SECURE_HOME", "Y");
              writeDebugMsgToJobLog("\n\tIs windows secure home is set.");
          }catch(LockedVariableException lveEx){
              writeToErrLogAndThrowException("Unable to set is windows secure home.\n");
          }
      }
    }
    
    private void validateConfigOptionDetails()
    {
      // Only logs the selected options; no variables are changed here.
      printDebugMsgTitle("Configuration option");
      
      String val = getVariableValueAsString("RECOMPILE_OBJECTS");
      if(!DbProvCommonUtil.isNullOrEmpty(val) && Boolean.parseBoolean(val))
        writeDebugMsgToJobLog("\nObjects will be recompiled after the upgrade.\n");

      val = getVariableValueAsString("DISABLE_DETAILED_LOGGING");
      if(!DbProvCommonUtil.isNullOrEmpty(val) && Boolean.parseBoolean(val))
        writeDebugMsgToJobLog("\nDetailed logging option is disabled.\n");

      val = getVariableValueAsString("TURN_OFF_ARCHIVING");
      if(!DbProvCommonUtil.isNullOrEmpty(val) && Boolean.parseBoolean(val))
        writeDebugMsgToJobLog("\nArchiving option is turned off.\n");
    }

    private void buildDatabaseOracleHomeData() throws ProcedureException
    {
      // Only RAC and single-instance upgrades build home data, so the database and TNS builders
      // must not run for other types.
      if( this.isRACUpgrade() || this.isSIDBUpgrade())
      {
        String val = getVariableValueAsStringAndCheckValueExistence("SOURCE_ORACLE_HOME_LIST", "Source oracle home location cannot be empty. The variable SOURCE_ORACLE_HOME_LIST is empty.");
        writeDebugMsgToJobLog("\n\nSource oracle home list is: "+val+"\n");
        // The source home, destination home and host lists are split on commas and read by
        // database position in getHomeDataList, so they need at least as many entries as
        // DATABASE_LIST.
        List<String> sourceOracleHomeList = DbProvCommonUtil.explodeString(val, ",");
        
        
        val = getVariableValueAsStringAndCheckValueExistence("DEST_ORACLE_HOME_LIST", "Oracle home location cannot be empty. The variable DEST_ORACLE_HOME_LIST is empty.");
        writeDebugMsgToJobLog("\n\nOracle home list is: "+val+"\n");
        List<String> oracleHomeList = DbProvCommonUtil.explodeString(val, ",");
        
        //Host details
        val = getVariableValueAsStringAndCheckValueExistence("TARGET_HOST_LIST", "Host list cannot be empty. The variable TARGET_HOST_LIST is empty.");
        writeDebugMsgToJobLog("Host list for Oracle Home is: "+val+"\n");
        List<String> hostList = DbProvCommonUtil.explodeString(val, ",");
        
        val = getVariableValueAsString("DEST_WORKING_DIRECTORY");
        if(DbProvCommonUtil.isNullOrEmpty(val))
          writeToErrLogAndThrowException("Working directory cannot be empty. The variable DEST_WORKING_DIRECTORY is emtpy.");
        writeDebugMsgToJobLog("Working directory set to: "+val+"\n");
        
        List<String> credNameList       = null;
        String prefCredType             = null;
        String CredType = getVariableValueAsString("ORACLE_HOME_NORMAL_CREDSET_NAME");
        String credGuid = getVariableValueAsString("NORMAL_CREDS_GUID");
        // When NORMAL_CREDS_GUID is "pref_creds", the credential set name becomes the preferred
        // type. Because getNormalCredValue checks the preferred type first, it then takes
        // precedence even if a named list is also given.
        if (credGuid.equalsIgnoreCase("pref_creds")) {
          prefCredType = CredType;
        }
        
        val =  getVariableValueAsString("ORACLE_HOME_NAMED_CRED_LIST");
        if(DbProvCommonUtil.isNullOrEmpty(val))
        {
            // With no named list, an explicit ORACLE_HOME_PREF_CRED_TYPE overrides the set name
            // chosen above; having neither is an error.
            val =  getVariableValueAsString("ORACLE_HOME_PREF_CRED_TYPE");
            if(DbProvCommonUtil.isNullOrEmpty(val) && DbProvCommonUtil.isNullOrEmpty(prefCredType))
                writeToErrLogAndThrowException("Oracle Home Credentials cannot be empty. The variable ORACLE_HOME_NAMED_CRED_LIST or variable ORACLE_HOME_PREF_CRED_TYPE is empty.");
            else if (!DbProvCommonUtil.isNullOrEmpty(val))
            {
                writeDebugMsgToJobLog("Preferred credential type is: " + val+"\n");
                prefCredType = val;
            }
           
        }
        else
        {
            writeDebugMsgToJobLog("Normal Named credentials list: " + val+"\n");
            credNameList = DbProvCommonUtil.explodeString(val, ",");
        }
        
        List<String> destDatabaseList = DbProvCommonUtil.explodeString(this.getVariableValueAsString("DATABASE_LIST"), ",");
        //Constructing scenario specific data....
        homeDataList = this.getHomeDataList(destDatabaseList, sourceOracleHomeList, oracleHomeList, hostList,credNameList,prefCredType);

        
      }
    }
    
    /**
     * Builds one record per database from the parallel lists and resolves each record's oracle
     * home credential through the home target linked to the database.
     */
    private List<DatabaseOracleHomeData> getHomeDataList(List<String> databaseList, List<String> sourceOracleHomeList, List<String> oracleHomeList,List<String> hostList,List<String> credNameList,String prefCredType) throws ProcedureException
    {
        List<DatabaseOracleHomeData> homeDataList  = new ArrayList<DatabaseOracleHomeData>(databaseList.size());
        DatabaseOracleHomeData homeData            = null;
        int hostAndOHIndex = -1;
        Set<String> hostAndOracleHomes = new HashSet<String>();
        for (int i=0; i < databaseList.size();i++ )
        {
            homeData = new DatabaseOracleHomeData();
            homeData.setAssociateDbName(databaseList.get(i));
            homeData.setOracleHome(oracleHomeList.get(i));
            homeData.setSourceOracleHome(sourceOracleHomeList.get(i));
            homeData.setHostName(hostList.get(i));
            try
            {
              String oracleHomeTgtName = DbProvCommonTargetUtil.getOracleHomeTargetName(this.getConn(), homeData.getAssociateDbName());
              // The different Oracle homes cases will be handled in this case.
              if (isRACUpgrade()){
                // For RAC, the credential index is simply the database position.
                hostAndOHIndex = i;
              } else {
                // Count each distinct host and source oracle home pair once to get the credential index.
                String hostAndOracleHome = homeData.getHostName()+":"+sourceOracleHomeList.get(i);
                // Single-instance example: db1 on h1:/a, db2 on h1:/a and db3 on h2:/a get
                // credential indices 0, 0 and 1, so the named list needs one entry per distinct
                // host and source home pair.
                if (!hostAndOracleHomes.contains(hostAndOracleHome)) {
                  hostAndOracleHomes.add(hostAndOracleHome);
                  hostAndOHIndex++;
                }
              }
              homeData.setEmCredRef( getNormalCredValue(prefCredType, oracleHomeTgtName, credNameList,hostAndOHIndex, "oracle_home", homeData) );
            }
            catch (EMCredentialException e)
            {
                writeToErrLogAndThrowException("Error occured while fetching credentials. " + e.getMessage());
            }
            catch (SQLException e)
            {
               writeToErrLogAndThrowException("Error occured while fetching oracle home target name. " + e.getMessage());
            }
            
            homeDataList.add(homeData);
        }
        return homeDataList;
    }
    
    /**
     * Returns the credential reference and stores a display name on homeData. In the preferred
     * path that is "name:owner", when the set resolves to a named credential; in the named path it
     * is the plain name.
     */
    private EMCredentialReference getNormalCredValue(String prefCredType, String targetName, List<String> credNameList, int index, String targetType, DatabaseOracleHomeData homeData) throws ProcedureException, EMCredentialException
    {
        EMCredentialReference ref = null;
        if( !DbProvCommonUtil.isNullOrEmpty(prefCredType))
        {
            ref = extractNamedFromPrefCred(targetType, prefCredType, targetName);
            // FOR Windows 12c, adding in order to view the associated credential name
            if(homeData != null && ref != null
                && ref.getCredReferenceType().equals(EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NAME)){
              EMCredentialReferenceForCredName namedCredRef = (EMCredentialReferenceForCredName)ref;
              homeData.setCredName(namedCredRef.getCredName() + ":" + namedCredRef.getCredOwner());
            }
            if(ref == null)
                writeToErrLogAndThrowException("Error occured while fetching preferred credentials for credential set "+prefCredType+". ");
        }
        else
        {
            // A named list with one entry is shared by every index; otherwise the entry at index
            // is used.
            String credName = (credNameList.size() == 1) ? credNameList.get(0):credNameList.get(index);
            if(homeData != null){
              // FOR Windows 12c, adding in order to view the associated credential name
              homeData.setCredName(credName);
            }
            ref = getNamedCredentials(credName);
            if(ref == null)
                writeToErrLogAndThrowException("Error occured while fetching name credentials for credential "+credName+". ");
        }
        return ref;
    }
    
    private EMCredentialReference extractNamedFromPrefCred(String targetType, String credentialSet, String targetName) throws EMCredentialException
    {
      EMCredentialReference emCredRef = null;
      // The preferred credential set is resolved to the named credential associated with the
      // target, and a reference is then fetched again by that credential's GUID.
      EMCredentialReferenceForCredSet ref = EMCredentialObjectFactory.createCredentialReferenceUsingSetName(
          targetType, credentialSet, null, null);
      ref.setTargetName(targetName);
      EMCredentialReferenceForCredName nameref = ref.getAssociatedNamedCredentialReference(targetName);
      EMCredentialInfo credinfo    = nameref.getCredentialInfo();
      EMCredentialService cs       = EMSecurityContext.getCredentialService();
      emCredRef                    = cs.getCredentialReference(credinfo.getCredentialGuid());
      return emCredRef;
    }
    
    private void checkSourceData() throws ProcedureException
    {
    	printDebugMsgTitle("Source Details");
    	String val = getVariableValueAsStringAndCheckValueExistence("DESTINATION_VERSION", "Destination database version not specified. The variable DESTINATION_VERSION is empty.");
    	writeDebugMsgToJobLog("All targets will be upgraded to version: "+val+"\n");

    	try
    	{
    		// IS_121 is set to "true" when DESTINATION_VERSION is 12 or higher, and to "false"
    		// otherwise; isDestVerLatterThan12 mirrors it for fetchCredRef.
    		if(DbProvCommonUtil.isDb12AndHigher(val))
    		{
    			setVariableValue("IS_121", "true");   
    			isDestVerLatterThan12 = true;
    		}		
    		else		
    		{
    			setVariableValue("IS_121", "false");
    			isDestVerLatterThan12 = false;
    		}
    	}
    	catch(LockedVariableException e)
    	{
    		writeToErrLogAndThrowException("Unable to set the value for IS_121 variable '"+e.getMessage());
    	}
    }

    
     /**
      * Frames the message between two rows of '=' in the job log.
      */
     private void printDebugMsgTitle(String msg)
     {
         writeDebugMsgToJobLog("\n==================================================\n");
         writeDebugMsgToJobLog(msg);
         writeDebugMsgToJobLog("\n==================================================\n");
         
     }
     
     private static String createGuid(){
         // Example shape: a UUID such as 123e4567-e89b-... becomes the same hex digits without
         // hyphens.
         return UUID.randomUUID().toString().replace("-", "");
     }
     
    private boolean getIsWindows()
    {
        return isWindows;
    }

    /**
     * This method gets the value for the variable from CO and validates if the value is not null
     * If is null then throws an exception with error message as specified by the second argument
     * to the function. It also writes the error message to log file.
     * @param varName
     * @param varNotExistErrMsg
     * @return
     * @throws ProcedureException
     */
   
    private String getVariableValueAsStringAndCheckValueExistence(String varName, String varNotExistErrMsg)
                                                                                                 throws ProcedureException
    {
      // Null and empty values are treated the same: both report the given message.
      String value  = getVariableValueAsString( varName);
  
  
      if(DbProvCommonUtil.isNullOrEmpty(value))
      { 
        writeToErrLogAndThrowException(varNotExistErrMsg);
      }
      return value;
    }
  
 
      
    /**
     * Check if its a RAC database upgrade
     */
    private boolean isRACUpgrade()
    {
      return "RAC_DATABASE".equals(selectedTargetType);
    }
    /**
     * Check if its a single instance database upgrade
     */
    private boolean isSIDBUpgrade()
    {
      return "SINGLE_INSTANCE_DATABASE".equals(selectedTargetType);
    }
    
    /**
     * is SIHA Upgrade
     */
    private boolean isSIHAUpgrade()
    {
      return "SIHA".equals(selectedTargetType);
    }
    
    /**
     * Check if its a GI upgrade
     */
    private boolean isGIUpgrade()
    {
      return "GRID_INFRASTRUCTURE".equals(selectedTargetType);
    }
    
    
    /**
     * initialize cloud maintenance variables
     * @throws ProcedureException 
     */
   private void initCloudMaintenance() throws ProcedureException {
       // Order matters: the window id is read first, then the purpose, then the window's input
       // data is fetched and finally loaded into variables.
       try {
	       	writeDebugMsgToJobLog("\nStarting pre processing routine...");
	
	       	writeDebugMsgToJobLog("\n\t Getting maintenance window ID...");
	        mMaintenanceWindowId            = getVariableValueAsString("MAINTENANCE_WINDOW_ID");
	        writeDebugMsgToJobLog("\n\t \t Maintenance ID = " + mMaintenanceWindowId);
	        
	        writeDebugMsgToJobLog("\n\t Getting maintenance window purpose...");
	        setMaintenanceWindowsPurpose();
	        writeDebugMsgToJobLog("\n\t \t Maintenance purpose = " + mMaintenanceWindowPurpose);
	        
	        writeDebugMsgToJobLog("\n\t Getting input data maintenance window...");
	        setInputData();
	        writeDebugMsgToJobLog("\n\t Getting input data maintenance window received.");
	        writeDebugMsgToJobLog("\n\t Loading DP variables values using inpu data...");
	        loadDPVariables();
	        writeDebugMsgToJobLog("\n\t Loading DP variables values using inpu data complete.");
       } catch (SQLException se) {
			// Only SQL failures are wrapped here; ProcedureException from the called methods
			// passes through unchanged.
			throw new ProcedureException("Error occurred in the initialization of Cloud Maintenance Variable:" 
						+ se.getMessage());
	   }
    }
   
    /**
     * set maintenance window purpose
     * @throws ProcedureException 
     */
    protected void setMaintenanceWindowsPurpose() throws ProcedureException, SQLException {
	        mMaintenanceWindowId                = this.getVariableValueAsString("MAINTENANCE_WINDOW_ID");
	        // Takes the purpose from the first definition returned for the window and also
	        // publishes it as MAINTENANCE_PURPOSE.
	        mMaintenanceWindowPurpose						= ((GIMaintenanceWindowsDefObj) giMaintenanceWindowManager.getMaintenanceWindowDefinitions(mMaintenanceWindowId).get(0)).getmPurpose();
	        try {
				setVariableValue("MAINTENANCE_PURPOSE", mMaintenanceWindowPurpose);
			} catch (LockedVariableException e) {
				logger.severe("Unable to set Version ID: " +e.getMessage());
				throw new ProcedureException("Unable to set the maintenance purpuse: " +e.getMessage());
			}
	   	    
	    }

    
    private void constructTargetListForSIHAUpgrade() throws ProcedureException{
        // Mirrors the GI builder for HAS targets: the lists are read by position, and each
        // non-PaaS target also gets its ASM monitoring password and blackout entries.
        TargetList targetList = getTargetList("DEST_SIHA_TARGET_LIST");
        
        printDebugMsgTitle("SIHA upgrade target details");
        
     // HAS target name
        String hasTargetName = getVariableValueAsString("CLUSTER_NAME_LIST");
        writeDebugMsgToJobLog("\n\nHAS Target name to be upgraded is : "+hasTargetName);
        List<String> hasTargetList = null;
        if (!DbProvCommonUtil.isNullOrEmpty(hasTargetName))
        {
          hasTargetList = DbProvCommonUtil.explodeString(hasTargetName, VAL_SEP);
          if (hasTargetList == null || hasTargetList.size() == 0)
            writeToErrLogAndThrowException("HAS Target has no value, please check.\n");
        }
        
        // Source oracle Home List
        String val   = getVariableValueAsStringAndCheckValueExistence("SOURCE_ORACLE_HOME_LIST", "Source oracle home location cannot be empty. The variable SOURCE_ORACLE_HOME_LIST is empty.");

        writeDebugMsgToJobLog("\n\nSource oracle home list is: "+val+"\n");
        // The source home list is read by the same index as the HAS target list, but its size is
        // not compared with the other lists.
        List<String> sourceOracleHomeList = DbProvCommonUtil.explodeString(val, ",");
        
        // size is the HAS target count that the credential, base and home lists are checked
        // against.
        int size = hasTargetList.size();
        
        
        //Named Cred List
        String namedCredListString = getVariableValueAsString("ORACLE_HOME_NAMED_CRED_LIST");
        writeDebugMsgToJobLog("\n\nNamed Cred list is : "+namedCredListString);
        List<String> namedCredList = null;
        if (!DbProvCommonUtil.isNullOrEmpty(namedCredListString))
        {
          namedCredList = DbProvCommonUtil.explodeString(namedCredListString, VAL_SEP);
          if (namedCredList == null || namedCredList.size() == 0)
            writeToErrLogAndThrowException("ORACLE_HOME_NAMED_CRED_LIST has no value, please check.\n");
          if(namedCredList.size() !=size )
            writeToErrLogAndThrowException("ORACLE_HOME_NAMED_CRED_LIST doesn't match the size with CLUSTER_NAME_LIST\n");
        }

        
        
        String namedRootCredListString = getVariableValueAsString("ORACLE_HOME_NAMED_ROOT_CRED_LIST");
        writeDebugMsgToJobLog("\n\nNamed Root Cred list is : "+namedRootCredListString);
        List<String> namedRootCredList = null;
        if (!DbProvCommonUtil.isNullOrEmpty(namedRootCredListString))
        {
          namedRootCredList = DbProvCommonUtil.explodeString(namedRootCredListString, VAL_SEP);
          if (namedRootCredList == null || namedRootCredList.size() == 0)
            writeToErrLogAndThrowException("ORACLE_HOME_NAMED_ROOT_CRED_LIST has no value, please check.\n");
          if(namedRootCredList.size() !=size )
            writeToErrLogAndThrowException("ORACLE_HOME_NAMED_ROOT_CRED_LIST doesn't match the size with CLUSTER_NAME_LIST\n");
        }
        
        
        
        
        
        String destOracleBaseListString = getVariableValueAsString("DEST_ORACLE_BASE_LIST");
        writeDebugMsgToJobLog("\n\nDest Oracle Base list is : "+destOracleBaseListString);
        List<String> destOracleBaseList = null;
        if (!DbProvCommonUtil.isNullOrEmpty(destOracleBaseListString))
        {
          destOracleBaseList = DbProvCommonUtil.explodeString(destOracleBaseListString, VAL_SEP);
          if (destOracleBaseList == null || destOracleBaseList.size() == 0)
            writeToErrLogAndThrowException("DEST_ORACLE_BASE_LIST has no value, please check.\n");
          if (destOracleBaseList.size() != size)
            writeToErrLogAndThrowException("DEST_ORACLE_BASE_LIST doesn't match the size with CLUSTER_NAME_LIST\n");
        }
        
        
        String destOracleHomeListString = getVariableValueAsString("DEST_ORACLE_HOME_LIST");
        writeDebugMsgToJobLog("\n\nDest Oracle Home list is : "+destOracleHomeListString);
        List<String> destOracleHomeList = null;
        if (!DbProvCommonUtil.isNullOrEmpty(destOracleHomeListString))
        {
          destOracleHomeList = DbProvCommonUtil.explodeString(destOracleHomeListString, VAL_SEP);
          if (destOracleHomeList == null || destOracleHomeList.size() == 0)
            writeToErrLogAndThrowException("DEST_ORACLE_HOME_LIST has no value, please check.\n");
          if (destOracleHomeList.size() != size)
            writeToErrLogAndThrowException("DEST_ORACLE_HOME_LIST doesn't match the size with CLUSTER_NAME_LIST\n");
        }
        
        
        
        for (int i=0;i<hasTargetList.size();i++)
        {
          // The target is created here but added only in the non-PaaS branch.
          Target tgt = targetList.createTarget();
          tgt.setName(hasTargetList.get(i));
          writeDebugMsgToJobLog("\n\nTarget Name : "+hasTargetList.get(i));
          
          tgt.setType("has");
          writeDebugMsgToJobLog("\n\nTarget Type : has");
          
          setTargetPropertyForStringVal(tgt, "HAS_TARGET_NAME", hasTargetList.get(i));
          
          String clusterName = hasTargetList.get(i);
          writeDebugMsgToJobLog("\n\nHAS Service Name : "+clusterName);
		    
          //If target is paas target, skip it. Provisioning should not be supported on OPC/PaaS targets
          if(PaasTargetAPI.isPaasTarget(getConn(), clusterName, "has"))
  		   {
  		  String message = "\nIgnoring target :" + clusterName + ", as database provisioning is not supported on PaaS targets.\n";
  			  writeDebugMsgToJobLog(message);
  		   }
          else
  	  	  { 
				    setTargetPropertyForStringVal(tgt, "SOURCE_ORACLE_HOME_LIST", sourceOracleHomeList.get(i));
				    writeDebugMsgToJobLog("\n \n Source Oracle home is : "+sourceOracleHomeList.get(i));
				   				    
					setTargetPropertyForStringVal(tgt, "GI_HOST_NORMAL_CREDNAME", namedCredList.get(i));
					writeDebugMsgToJobLog("\n\nnamed cred  : "+namedCredList.get(i));
				    
					setTargetPropertyForStringVal(tgt, "GI_HOST_ROOT_CREDNAME", namedRootCredList.get(i));
					writeDebugMsgToJobLog("\n\nnamed root cred : "+namedRootCredList.get(i));
				    
					
					setTargetPropertyForStringVal(tgt, "DEST_GI_ORACLE_BASE", destOracleBaseList.get(i));
					writeDebugMsgToJobLog("\n\ndest oracle base : "+destOracleBaseList.get(i));
				    
					setTargetPropertyForStringVal(tgt, "DEST_GI_ORACLE_HOME", destOracleHomeList.get(i));
					writeDebugMsgToJobLog("\n\ndest oracle Name : "+destOracleHomeList.get(i));
					
					
					
					
					
					// Get the host, the ASM password and the targets to black out
					
					try {
						// The host is resolved from the HAS target's name. It keys the ASM lookup,
						// the ASM, HAS and listener blackout query, and the database list.
						String host = DbProvCommonTargetUtil.getRefTargetHostName(this.getConn(), tgt.getName(),"has");
						writeDebugMsgToJobLog("\n \n Host is : "+host);
	
						// The ASM instance is found by the host and this target's source home, and
						// its monitoring password becomes the ASM_SYS_PASSWORD property.
						String asmPwd = getASMSysPassword(host, sourceOracleHomeList.get(i));
						setTargetPropertyForStringVal(tgt, "ASM_SYS_PASSWORD", asmPwd);
	                    String target_list_for_siha = getTargetsList(host,sourceOracleHomeList.get(i));
	                    
	                    String dbListStr = getDbListStr(host);
	                    // Each non-PaaS HAS target's blackouts are appended to the list.
	                    String sihaBlackouts = target_list_for_siha + "," + dbListStr;
	                    // Removes the trailing comma left when the host has no databases, for
	                    // example "asm1:osm_instance,has1:has," becomes
	                    // "asm1:osm_instance,has1:has".
	                    if (sihaBlackouts.endsWith(","))
	                        sihaBlackouts = sihaBlackouts.substring(0, sihaBlackouts.length() - 1);
	                    blackoutTargetListStr = (blackoutTargetListStr == null) ? sihaBlackouts : blackoutTargetListStr + "," + sihaBlackouts;
	                    
                        							
					} catch (SQLException e) {
						writeToErrLogAndThrowException("Unable to get ASM Password."
						+ " Please configure the target." + e.getMessage());
					}

					// Any failure in the block above stops the step before this target is added.
					targetList.add(tgt);
  	  	  }
        } 
      }
    
    
    
    private String getASMTargetNameOnHost(String hostName, String homeLocation) throws SQLException
    {
      String asmtargetName   = null; 
      PreparedStatement statement = null;
      ResultSet rs                = null;
      
      try
       {
        Connection conn        = this.getConn();
        statement                   = conn.prepareStatement(GET_ASM_TARGET_SQL);
        statement.setString(1, hostName);
        statement.setString(2, homeLocation);
        
        rs = statement.executeQuery();
        
        if(rs != null)
        {    
          // If several ASM instances match, the last row read wins.
          while (rs.next())
          {
            asmtargetName          = rs.getString(1);
          }
        }
        }
       finally
       {
         JDBCUtil.close(statement,rs);
       }
     return asmtargetName;
    }
    
    
    private String getASMSysPassword(String hostName, String homeLoc) throws SQLException, ProcedureException
    {
        // The osm_instance target is found by host and home, and its ASMCredsMonitoring credential
        // is then read.
        String asmTarget        = this.getASMTargetNameOnHost(hostName, homeLoc);
        writeDebugMsgToJobLog("\n\n ASM Target is : "+asmTarget);
        EMCredential asmCred    =   this.getASMMonitorCredential(asmTarget, "osm_instance");
        String monitorPassword = null;
        
        // A missing credential returns null without an error; only a credential with no DBPassword
        // value is reported.
        if(asmCred != null)
        {
            try
            {
                char[] value = asmCred.getAttributeValue("DBPassword");
                if(value != null)
                {
                    monitorPassword = new String(value);
                }
                else
                {
                    writeToErrLogAndThrowException("\n\nCan not get ASM Monitor password.Please configure the ASM target than try again.");
                }
            }
            catch(EMCredentialException e)
            {
                writeToErrLogAndThrowException("\n\nCan not get ASM Monitor password.");
            }
        }
        
        return monitorPassword;
    }
    
    private EMCredential getASMMonitorCredential(String asmTargetName, String asmTargetType) throws ProcedureException
    {
        EMCredential credential = null;
        try
        {
            Connection conn = this.getConn();
            EMSecurityContext.getSecurityContext();
            EMCredentialService cs = EMSecurityContext.getCredentialService();                    
            // Fetches the monitoring credential named ASMCredsMonitoring for the given ASM target
            // and type.
            credential = cs.getMonitoringCredential(conn, asmTargetName, asmTargetType, "ASMCredsMonitoring");
        }   
        catch(EMCredentialException e)
        {
            writeToErrLogAndThrowException("\n\nCan not get ASM Monitor Credential.");
        }
        return credential;
    }
    
    


    // Starts a blackout for each collected target
    private void startBlackouts() throws ProcedureException
    {
        if(blackoutTargetListStr != null && !blackoutTargetListStr.isEmpty())
        {
            // Drops a trailing comma so the split yields no empty last item.
            if(blackoutTargetListStr.endsWith(","))
            {
                blackoutTargetListStr = blackoutTargetListStr.substring(0, blackoutTargetListStr.length()-1);
            }
            List<String> tmp = DbProvCommonUtil.explodeString(blackoutTargetListStr, ",");
            
            String targetName = null;
            String targetType = null;
            int index =1;
            for(String item: tmp)
            {
                // Each item must be "name:type", since the type is read from the second part.
                List<String> tmp2 = DbProvCommonUtil.explodeString(item, ":");
                targetName = tmp2.get(0);
                targetType = tmp2.get(1);
                
                // Only the target name is checked. Example:
                // "db1:oracle_database,L1:oracle_listener,db1:rac_database" starts blackouts
                // numbered 1 and 2, and skips the third item because db1 is already in the map.
                if(!blackOutTargets.containsKey(targetName))
                {
                    blackOutTargets.put(targetName, targetType);
                    String blackoutGuid = startBlackout(targetName, targetType, ""+index);
                    writeDebugMsgToJobLog("\nStarted blackout for target ["+targetName+"] type ["+targetType+"] - Blackout guid is ["+blackoutGuid+"] \n");
                    blackoutTargetList.add(blackoutGuid);
                }
                // The counter advances even for skipped items, so blackout numbers follow item
                // positions and can have gaps.
                index +=1;
            }    
            // The GUIDs of all started blackouts are saved as the blackoutguids list variable.
            setListValuetoDPVariable("blackoutguids", blackoutTargetList, this.getExecData());
        }
    }
    
    private String startBlackout(String targetName, String targetType, String index) throws ProcedureException 
    {

        String blackoutGuid = "";
        
        try 
        {
            List<String> tgtNames = new ArrayList<String>();
            tgtNames.add(targetName);
            
            // One blackout per call, covering a one-element target list. The name and description
            // are built from the item number and the current time, and the description adds
            // "Desc".
            blackoutGuid = DbProvisioningUtil.startBlackout(getConn(), tgtNames, targetType,
                    "2", "0", 
                    createBlackoutName(index).toString(),createBlackoutName(index).toString()+"Desc");
            writeDebugMsgToJobLog("Blackout Step:: Start Blackout: Guid: " + blackoutGuid);
            
            return blackoutGuid;
        } 
        catch (Exception e) 
        {

            // Every failure, checked or unchecked, is turned into a ProcedureException carrying
            // the original exception's text.
            e.printStackTrace();
            throw new ProcedureException(e.toString());
        }
    }
    
    /**
     * Builds "BLK_<index>_" plus day, month, year, time and AM or PM. Fields are not zero-padded
     * and the hour is on a 12-hour clock, so 14:05:09 gives "2:5:9" followed by "_PM".
     */
    private static StringBuffer createBlackoutName(String index) 
    {
        final Calendar calendar     = new GregorianCalendar(new Locale("en"));
        final StringBuffer name     = new StringBuffer("BLK_" + index + "_");

        name.append(calendar.get(Calendar.DAY_OF_MONTH));
        name.append("_");
        
        // Calendar months count from zero, so one is added to get the usual month number.
        name.append(calendar.get(Calendar.MONTH) + 1);
        name.append("_");
        
        name.append(calendar.get(Calendar.YEAR));
        name.append("_");
        
        name.append(calendar.get(Calendar.HOUR));
        name.append(":");
        
        name.append(calendar.get(Calendar.MINUTE));
        name.append(":");
        
        name.append(calendar.get(Calendar.SECOND));
        name.append("_");
        
        if (calendar.get(Calendar.AM_PM) == 0) 
        {
            name.append("AM");
        } 
        else 
        {
            name.append("PM");
        }

        return name;

    }
    
    private String getDbListStr(String hostName) throws ProcedureException {
        
        // Example: databases db1 and db2 give "db1:oracle_database,db2:oracle_database".
        List<String> dbList = getDbList(hostName);
        StringBuffer str = new StringBuffer();
            
        // A host with no databases gives "". This leaves a trailing comma in the SIHA blackout
        // entry, which is removed before the entry is added to the list.
        if(dbList.isEmpty())
            return str.toString();
        
        for(String tgt: dbList) 
        {
            str = str.append(tgt + ":oracle_database,");
        }
        String dbListStr = str.toString();
        
        if(dbListStr.endsWith(","))
        {
            dbListStr = dbListStr.substring(0, dbListStr.length()-1);
        }
        
        return dbListStr;
    }
    
    private List<String> getDbList(String hostName) throws ProcedureException 
    {
        List<String> dbList = new ArrayList<String>();
        PreparedStatement stmt            = null;
        ResultSet rs                      = null;

        // Every oracle_database target on the host is returned, not only those in the upgraded
        // home.
        String sql = "  SELECT TARGET_NAME  FROM  MGMT$TARGET    WHERE TARGET_TYPE = 'oracle_database'   AND HOST_NAME      = ?";
        
        try {
          
          stmt = getConn().prepareStatement(sql);
          stmt.clearParameters();
          stmt.setString(1, hostName);
          
          rs = stmt.executeQuery();
          
          while (rs.next()) {
            String dbTargetName = rs.getString(1);
            dbList.add(dbTargetName);
          }
        } catch (SQLException se) {
          logger.severe("Unable to retreive db list: " + se.getMessage());
          throw new ProcedureException("Unable to retreive db list: " + se.getMessage());
        } finally {
          JDBCUtil.close(rs);
          JDBCUtil.close(stmt);
        }
        return dbList;
    }
    


    


    //HAS-RAC
    private String getTargetsListForCluster(String hostName, String oracleHomeLocation) throws SQLException, LockedVariableException
    {
        // Collects the ASM cluster, ASM instance, HAS and listener targets on the host that have a
        // property equal to the home location, as comma-joined "name:type" entries.
        String sql = "SELECT A.TARGET_NAME "+
                         "  || ':' "+
                         "  || A.TARGET_TYPE "+
                         "FROM MGMT$TARGET_PROPERTIES A, "+
                         "  MGMT$TARGET B "+
                         "WHERE A.TARGET_TYPE IN ('osm_cluster', 'osm_instance' ,'has', 'oracle_listener') "+ /*GI/RAC Upgrade includes osm_cluster target for blackout,*/
                         "AND A.TARGET_GUID    = B.TARGET_GUID "+
                         "AND B.HOST_NAME      = ? "+
                         "AND PROPERTY_VALUE   = ? ";
        
        StringBuilder targetsList = new StringBuilder();

        PreparedStatement stmt            = null;
        ResultSet rs                      = null;

        try
        {
            stmt = getConn().prepareStatement(sql);
            stmt.clearParameters();
            stmt.setString(1, hostName);
            stmt.setString(2, oracleHomeLocation);

            rs = stmt.executeQuery();
            while(rs.next()) {
                targetsList.append(rs.getString(1)).append(",");
            }

        } finally {
           JDBCUtil.close(stmt, rs);
        }

        writeDebugMsgToJobLog("\nTarget list for the source cluster :" + targetsList);

        String targetList = targetsList.toString();
        // The trailing comma is dropped; with no rows the result is "".
        if(targetList.endsWith(",")) {
            targetList = targetList.substring(0, targetList.length()-1);
        }

        return targetList;
    }

  
    private String getTargetsList(String hostName, String oracleHomeLocation) throws SQLException
    {
        // Same as the cluster query but without osm_cluster, for HAS targets.
        String sql = "SELECT A.TARGET_NAME "+
                         "  || ':' "+
                         "  || A.TARGET_TYPE "+
                         "FROM MGMT$TARGET_PROPERTIES A, "+
                         "  MGMT$TARGET B "+
                         "WHERE A.TARGET_TYPE IN ('osm_instance' ,'has', 'oracle_listener') "+ /*SIHA upgrade does not include cluster wide targets*/
                         "AND A.TARGET_GUID    = B.TARGET_GUID "+
                         "AND B.HOST_NAME      = ? "+
                         "AND PROPERTY_VALUE   = ? ";
        
        StringBuilder targetsList = new StringBuilder();

        PreparedStatement stmt            = null;
        ResultSet rs                      = null;

        try
        {
            stmt = getConn().prepareStatement(sql);
            stmt.clearParameters();
            stmt.setString(1, hostName);
            stmt.setString(2, oracleHomeLocation);

            rs = stmt.executeQuery();
            while(rs.next()) {
                targetsList.append(rs.getString(1)).append(",");
            }

        } finally {
           JDBCUtil.close(stmt, rs);
        }

        writeDebugMsgToJobLog("\nTarget list for the source Siha :" + targetsList);

        String targetList = targetsList.toString();
        if(targetList.endsWith(",")) {
            targetList = targetList.substring(0, targetList.length()-1);
        }

        return targetList;
    }

  
    private List<String> getDbListForCluster(String clusterTargetName) throws ProcedureException 
    {
        List<String> dbList = new ArrayList<String>();
        PreparedStatement stmt            = null;
        ResultSet rs                      = null;

        // The first column holds the part of the name before the first '.', but the list is filled
        // from the second column, the full SOURCE_TARGET_NAME.
        String sql = "SELECT SUBSTR("+ 
                       "  SOURCE_TARGET_NAME, 1, INSTR(SOURCE_TARGET_NAME, '.') "+
                       "- 1) , SOURCE_TARGET_NAME, SOURCE_TARGET_TYPE " +
                       " FROM MGMT$TARGET_ASSOCIATIONS "+
                       "WHERE SOURCE_TARGET_TYPE = 'rac_database' "+
                       "AND ASSOC_DEF_NAME       = 'runs_on_cluster' "+
                       "AND ASSOC_TARGET_NAME    = ? "+
                       "AND ASSOC_TARGET_TYPE    = 'cluster'";

        try 
        {

          stmt = getConn().prepareStatement(sql);
          stmt.clearParameters();
          stmt.setString(1, clusterTargetName);

          rs = stmt.executeQuery();

          while (rs.next()) {
            String trimmedTargetName = rs.getString(1);
            String untrimmedTargetName = rs.getString(2);
            
            if(DbProvCommonUtil.isNullOrEmpty(trimmedTargetName))
            {
              trimmedTargetName = untrimmedTargetName;
            }
            
            dbList.add(untrimmedTargetName);
          }
        } 
        catch (SQLException se) {
          logger.severe("Unable to retreive db list: " + se.getMessage());
          throw new ProcedureException("Unable to retreive db list: " + se.getMessage());
        } finally {
          JDBCUtil.close(rs);
          JDBCUtil.close(stmt);
        }
        return dbList;
    }
  

  /*
   * Gets the instances for this db , adds it to the db list.
   */
  private String addDBBlackoutTargets(List<String> dbList) throws SQLException {
    
    // Example: a database rac1 with instances rac1_1 and rac1_2 gives
    // "rac1:rac_database,rac1_1:oracle_database,rac1_2:oracle_database," with a trailing comma. An
    // empty list gives "".
    StringBuilder targetsList = new StringBuilder();
    Map <String,List<String>> instanceInfo = new HashMap<String,List<String>>();
    
    for (String db : dbList) {
      targetsList.append(db+":rac_database,");
      
      // add the instances of the database
      instanceInfo = DbProvCommonTargetUtil.getInstanceInfo( this.getConn(), db);
      // Only the instance map's keys are used, as oracle_database targets; map order follows the
      // returned map.
      for(  Map.Entry<String, List<String>> instance : instanceInfo.entrySet() ){
        targetsList.append(instance.getKey()+":oracle_database,");
      }
    }
    return targetsList.toString();
  }
  
  private List<String> getHostListForTgt(String targetName, String targetType) throws ProcedureException
  {
	List<String> hostnames = new ArrayList<String>();
	
    PreparedStatement stmt            = null;
    ResultSet rs                      = null;

    // The cluster's GUID is found by its name and type; the query then lists the names of the
    // targets linked to it through cluster_contains associations.
    String sql = "select B.TARGET_NAME from GC$ASSOC_INSTANCES A " +
    		", MGMT$TARGET B " +
    		"where A.SOURCE_ME_GUID " +
    		"= (select target_guid from mgmt_targets where target_name= ? and target_type = ?) " +
    		"and ASSOC_TYPE = 'cluster_contains' and A.DEST_ME_GUID = B.TARGET_GUID";
    try
    {
      stmt = getConn().prepareStatement(sql);
      stmt.clearParameters();
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);

      rs = stmt.executeQuery();
      while(rs.next()) {
    	  hostnames.add(rs.getString(1));
      }
      
      return hostnames;
    }
    catch (SQLException se) {
      logger.severe("Unable to get  Host list target : "+se.getMessage()) ;
      throw new ProcedureException("Unable to get  Version ID: " +se.getMessage()) ;
     }
    finally {
      // These closes run on success and on error.
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
   
  }

  
}
