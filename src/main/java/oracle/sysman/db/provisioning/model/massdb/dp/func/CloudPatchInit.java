package oracle.sysman.db.provisioning.model.massdb.dp.func;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emInternalSDK.db.gis.GIMaintenanceWindowManager;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.types.GIMaintenanceWindowTarget;
import oracle.sysman.emInternalSDK.db.gis.types.GIMaintenanceWindowsDefObj;
import oracle.sysman.emInternalSDK.db.gis.types.GITargetLCMObject;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This is init step for CPD Patching (DP based patching)
 *
 */
public class CloudPatchInit extends DbProvCommonComputeStep {

  protected String                            mMaintenanceWindowId         = null;
  protected String                            mMaintenanceWindowTargetType = null;

  protected GIMaintenanceWindowManager        giMaintenanceWindowManager   = null;
  protected GIManager                         mGIManager          = null;

  protected final static Logger  logger                       = Logger
                                                                  .getLogger(MassDbProvInitializeDP.class);

  protected List<GIMaintenanceWindowTarget> mMaintenanceWindowTargets;

  protected String                            mNewOracleHomeLocation;

  protected String                            mImage_id;

  protected ArrayList<String>                 mTargetGuidList;

  protected String                            mNormalCredGuid;
  protected String                            mGINormalCredGuid;

  protected String                            mRootCredGuid;
  
  protected String                            mDBCredGuid;

  protected String                            mGoldImageUrn;

  protected String                            mInputData                   = null;
  
  protected String                            mMaintenanceWindowPurpose   = null;

  protected String                            mWorkDirLoc;

  protected String        targetName = null;

  private List<String> nodeList = null;

  private boolean isLastNodeIncluded = true;

  private String skipSwitch = "false";

  private String drainTimeOut = null;
  
  private String mtargetList = null;

  /**
   * Query to get the host target name for a DB Target
   */
  private final String GET_HOST_GUID_FOR_DB_GUID =
    "select B.TARGET_NAME from GC$ASSOC_INSTANCES A , MGMT$TARGET B where SOURCE_ME_GUID =hextoraw(?)"
    + " and ASSOC_TYPE = 'hosted_by' and A.DEST_ME_GUID =hextoraw(B.TARGET_GUID)";

  /**
   * Query to populate old Oracle Home Guid for a DB Target
   */
  private final String GET_OLD_HOME_GUID_FOR_DB_GUID =
    "select DEST_ME_GUID from GC$ASSOC_INSTANCES where SOURCE_ME_GUID =hextoraw(?)"
    + " and ASSOC_TYPE = 'installed_at'";

  public static final String  NORMAL_CREDS_NAME  = "NORMAL_CREDS_NAME";
  public static final String 	PRIV_CREDS_NAME  =	"PRIV_CREDS_NAME";
  public static final String  DB_CREDS_NAME  = "DB_CREDS_NAME";
  public static final String 	DEST_CDB_TGT_NAME  =	"DEST_CDB_TARGET_NAME";
  public static final String 	DEST_PDB_NAME  =	"DEST_PDB_NAME";
  public static final String 	DEST_CDB_TGT_TYPE  =	"DEST_CDB_TARGET_TYPE";
  
  public static final String 	CREDSET_TARGET_TYPE  =	"CREDSET_TARGET_TYPE";
  public static final String 	ORACLE_HOME_NORMAL_CREDSET_NAME  =	"ORACLE_HOME_NORMAL_CREDSET_NAME";
  public static final String 	ORACLE_HOME_ROOT_CREDSET_NAME  =	"ORACLE_HOME_ROOT_CREDSET_NAME";
  public static final String 	ORACLE_HOME_TARGET_DETAILS  =	"ORACLE_HOME_TARGET_DETAILS";
  
  public static final String 	DEST_CDB_GUID  =	"DEST_CDB_GUID";
  public static final String 	SRC_CDB_GUID  =	"SRC_CDB_GUID";
  
  private Map<String, Map<String, String>> targetInputData = new HashMap<String, Map<String, String>>();

  /**
   * Main execute routine to perform DP related housekeeping for CPD patching.
   * The routine will populate different attributes in instance
   * variables for further usage.
   *
   * 1. Populates maintenance window target and purpose
   * 2. Populates target guid and sets variables target_name and target_type
   * 3. DP based varibles such as host_creds, cdb_creds etc.. are being populated
   * 4. For RAC databases with a drain timeout, the database versions are checked
   * 5. If the patching purpose is patching then the src/destination oh guid
   *    for each database in the maintenance windows is populated
   */
  @SuppressWarnings("deprecation")
  public Object execute() throws ProcedureException
  {
    try
    {
      giMaintenanceWindowManager = new GIMaintenanceWindowManager(getConn());
      mGIManager = new GIManager(getConn());
      writeDebugMsgToJobLog("\nStarting Init DP Routine...");
      writeDebugMsgToJobLog("\n\t Getting Maintenance window ID...");
      mMaintenanceWindowId  = getVariableValueAsString("MAINTENANCE_WINDOW_ID");
      writeDebugMsgToJobLog("\n\t \t Maintenance window ID = " + mMaintenanceWindowId);
      writeDebugMsgToJobLog("\n\t Getting Maintenance window target type...");
      mMaintenanceWindowTargetType   = giMaintenanceWindowManager.getMaintenanceWindowTargetType(mMaintenanceWindowId);
      writeDebugMsgToJobLog("\n\t \t Maintenance window target type = " + mMaintenanceWindowTargetType);
      writeDebugMsgToJobLog("\n\t Getting Maintenance purpose...");
      
      setMaintenanceWindowsPurpose();
      mTargetGuidList = new ArrayList<String>();
      List<GIMaintenanceWindowTarget> maintTargets = null;
      maintTargets = giMaintenanceWindowManager.getMaintenanceWindowTargets(mMaintenanceWindowId, 1);
      // Fails early when the window has no targets. setInputData repeats this check, but the first
      // guid read below depends on it.
      if(maintTargets.size() < 1) {
        writeDebugMsgToJobLog("\n\n No targets are added to the maintenance windows");
        throw new ProcedureException("\n No targets are added to the maintenance windows");
      }
      setInputData();
      // The first window target decides target_name and target_type for the whole job.
      String targetGuid = mTargetGuidList.get(0);
      targetName = DbProvCommonTargetUtil.getTargetNamebyGUID(getConn(), targetGuid);
      setVariableValue("target_name", targetName);
      String targetType = DbProvCommonTargetUtil.getTargetTypebyGUID(getConn(), targetGuid);
      setVariableValue("target_type", targetType);
      
      // Input data must be loaded before the checks below, which read node_list, non_rolling,
      // drainTimeOut and the new home location set here.
      loadDPVariables();
      String nodeList = getVariableValueAsString("node_list");
      String nonRolling = getVariableValueAsString("non_rolling");
      // A node list only makes sense for rolling patching, so both together are rejected.
      if(Boolean.valueOf(nonRolling) && !DbProvCommonUtil.isNullOrEmpty(nodeList)) {
        writeErrMsgToJobLog("\n Node list parameter is not applicable for non rolling patches.");
        throw new ProcedureException("Node list parameter is not applicable for non rolling patches.");
      }
      
      setVariableValue("NEW_ORACLE_HOME_LOCATION", mNewOracleHomeLocation);
      
      
      setWorkDirLoc();

      // The drain timeout version check only logs a note for each pre-12.2 database in
      // target_list. It never stops the job.
      if(!DbProvCommonUtil.isNullOrEmpty(drainTimeOut))
      {
        if("rac_database".equals(targetType))
        {
          boolean post121v = false;

          List<String> targetList = new ArrayList<String>();
          // target_list is read from input data. A null value here depends on how explodeString
          // treats null.
          targetList = DbProvCommonUtil.explodeString(mtargetList, ",");

          for(String targetName : targetList)
          {
            post121v = dbVersionPost12(targetName, targetType);

            if(post121v == false)
            {
              writeDebugMsgToJobLog("\n\n Database " +targetName+
                                    " version is less than 12.2.0.1 . \n" +
                                    " Drain Timeout parameter will not be supported during stopping of an instance from an older home \n" );
            }
          }
        }	
      }
      
      
      // This runs after loadDPVariables, because it needs mNewOracleHomeLocation, nodeList and
      // skipSwitch.
      setPatchingVariables();
      
      if(mMaintenanceWindowPurpose.equalsIgnoreCase("ROLLBACK_RACDB"))
      {
        String isLastNode = getVariableValueAsString("is_last_node");
        // For a RAC rollback with is_last_node "false", the flag is reset to true and recomputed
        // from the current homes, since the rollback reverses which instances are already on the
        // target home.
        if(!DbProvCommonUtil.isNullOrEmpty(isLastNode) && "false".equalsIgnoreCase(isLastNode)) {
          isLastNodeIncluded = true;
          initIsLastNodeIncluded();
          setVariableValue("is_last_node", isLastNodeIncluded ? "true" : "false");
        }
      }
      String isLastNode = getVariableValueAsString("is_last_node");
      writeDebugMsgToJobLog("\n Is last node value is  :"+isLastNode);
      return null;
    } catch(Exception e) {
      writeDebugMsgToJobLog("\n\n Error Setting the Computed Variables" + e.getMessage());
      throw new ProcedureException("\n Error Setting the Computed Variables", e);
    }
  }
  
  protected static boolean isCDB(Connection conn,String dbTargetName,String dbTargetType) throws SQLException
  {
    boolean isCDB = true;
    String cdbString = DbProvCommonTargetUtil.getTargetPropertyValue(conn, dbTargetName,
                                                                     dbTargetType,
                                             "CDB");
    
    // A missing CDB property counts as non-CDB, as does "NO" in any case.
    if(DbProvCommonUtil.isNullOrEmpty(cdbString) || cdbString.equalsIgnoreCase("NO"))
      isCDB = false;
    return isCDB;
  }

  /**
   * Populates the patching variables required be used further during dispatch phase.
   * 1. It sets the list of database/cluster target guids
   * 2. For database updates, records the LCM history and sets the source home location
   * 3. Old Oracle home guid and New oracle home guid for each database/cluster
   * @throws ProcedureException
   * @throws SQLException
   */
  protected void setPatchingVariables() throws ProcedureException, SQLException
  {
    mMaintenanceWindowTargets = giMaintenanceWindowManager.getMaintenanceWindowTargets(mMaintenanceWindowId, 1);

    try
    {
      List<String> targetList = new ArrayList<String>();
      List<String> hostList = new ArrayList<String>();
      List<String> oldOHGuidList = new ArrayList<String>();
      List<String> newOHGuidList = new ArrayList<String>();
      List<GITargetLCMObject> lcmRecords = new ArrayList<GITargetLCMObject>();
      String srcHomeLoc = null;

      for (String maintTarget : mTargetGuidList)
      {
        targetList.add(maintTarget);
      }
      
      
      if (mMaintenanceWindowPurpose.equalsIgnoreCase("UPDATE_DB")
          || mMaintenanceWindowPurpose.equalsIgnoreCase("UPDATE_RACDB")
          || mMaintenanceWindowPurpose.equalsIgnoreCase("UPDATE_SIHA"))
      {
        for (String maintTarget : mTargetGuidList)
        {
        
          hostList.add(getHostGuidForDbGuid(maintTarget));
          
          String oldHomeGuid = null;
          // With a node list, the old home is taken from the first instance whose host is in the
          // list. If no host matches, oldHomeGuid stays null and the null is still recorded in the
          // lists and LCM history.
          if(nodeList != null && !nodeList.isEmpty())
          {
            Map<String, List<String>> instanceInfo = DbProvCommonTargetUtil.getInstanceInfo(getConn(), 
                DbProvCommonTargetUtil.getTargetNamebyGUID(getConn(), maintTarget));
            for(Map.Entry<String, List<String>> instanceName: instanceInfo.entrySet())
            {
              if(nodeList.contains(instanceName.getValue().get(0))) {
                oldHomeGuid = getOldHomeGuid(DbProvCommonUtil.getTargetGuid(instanceName.getKey(),
                    "oracle_database"));
                break;
              }
            }
              
          }
          else
          {
           oldHomeGuid = getOldHomeGuid(maintTarget);
          }
          oldOHGuidList.add(oldHomeGuid);
          
          // The new home guid is looked up from the old home guid and the new home location, so
          // both lists keep the same order as mTargetGuidList.
          String newHomeGuid = MassDbProvPostProcessing.getNewHomeGuid(oldHomeGuid, mNewOracleHomeLocation, getConn());
          newOHGuidList.add(newHomeGuid);
          lcmRecords.add(new GITargetLCMObject(maintTarget, 
              oldHomeGuid, 
              newHomeGuid, 
              getFormattedDateCurrentDate(), 
              "DP", 
              "GUID",mMaintenanceWindowPurpose));
        }
        // With skipSwitch set to anything other than "false", no LCM history rows are written, but
        // the guid lists and the source home are still published.
        if(skipSwitch.equalsIgnoreCase("false"))
          giMaintenanceWindowManager.upsertLCMHistory(lcmRecords);
        try
        {
          // The source home is taken from the first target only, so all targets are assumed to
          // share it.
          srcHomeLoc = DbProvCommonUtil.getOHLocation(getConn(), oldOHGuidList.get(0));
        }
        catch(Exception e)
        {
          logger.severe("Unable to get Oracle Home location: " + e.getMessage());
          throw new ProcedureException("Unable to get Oracle Home location: " + e.getMessage());
        }
        setVariableValue("SOURCE_HOME_LOCATION", srcHomeLoc);
        setVariableValue("OLD_ORACLE_HOME_GUID_LIST", DbProvCommonUtil.implodeList(oldOHGuidList, ","));
        setVariableValue("NEW_ORACLE_HOME_GUID_LIST", DbProvCommonUtil.implodeList(newOHGuidList, ","));
      } 
      else if(mMaintenanceWindowPurpose.equalsIgnoreCase("UPGRADE_PDB"))
      {
        setVariableValue("upgrade_pdb", "Y");

      }


      // The target list is published for every purpose, in maintenance window order.
      setVariableValue("DATABASE_TARGET_LIST", DbProvCommonUtil.implodeList(targetList, ","));

    }
    catch(SQLException e)
    {
      logger.severe("Unable to set patching variables: " + e.getMessage());
      throw new ProcedureException("Unable to set the maintenance purpuse: " + e.getMessage());
    }
    catch(LockedVariableException e)
    {
      logger.severe("Unable to set patching variables: " + e.getMessage());
      throw new ProcedureException("Unable to set the maintenance purpuse: " + e.getMessage());
    }    
  }
  
  private String getFormattedDateCurrentDate()
  {
    SimpleDateFormat dateFormat = 
      new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    java.util.Date now = new java.util.Date();
    return dateFormat.format(now);
  }
  
  /**
   * Collects the guids of all maintenance window targets in mTargetGuidList and
   * their parsed input data per target; mInputData keeps the input data of the last target.
   */
  protected void setInputData() throws ProcedureException, SQLException
  {
    mTargetGuidList = new ArrayList<String>();
    List<GIMaintenanceWindowTarget> maintTargets = null;
    
    maintTargets = giMaintenanceWindowManager.getMaintenanceWindowTargets(mMaintenanceWindowId, 1);
    if(maintTargets.size() < 1) {
      writeDebugMsgToJobLog("\n\n No targets are added to the maintenance windows");
      throw new ProcedureException("\n No targets are added to the maintenance windows");
    }
    // Each target's input data is kept per guid, but mInputData ends with the last target's data.
    // That is the only input loadDPVariables reads later.
    for(GIMaintenanceWindowTarget tgt: maintTargets)
    {
      mInputData             = tgt.getmInputDataNVP();
      if(mInputData != null){
        // Carriage returns are stripped so that CRLF input splits into the same lines and values
        // as LF input.
        mInputData        = mInputData.replace("\r", "");
      }
      mTargetGuidList.add(tgt.getmTargetGuid());
      targetInputData.put(tgt.getmTargetGuid(), processTargetInputData(mInputData));
    }
  }
  
  // Process inputData to get hashMap of target properties in nvp list
  private Map<String, String> processTargetInputData(String inputData)
  {
    Map<String, String> iData = new HashMap<String, String>();
    String name = "";
    String value = "";
    if(inputData != null){
      String[] lines = inputData.split("\n");
      for(String line: lines)
      {
        // This uses the same name=value rules as loadDPVariables: a line is split at its first '='
        // only, and a blank name is not stored.
        String[] pair = line.split("=", 2);
        name = "";
        value = "";
        if(pair.length == 2){
          name = pair[0];
          value = pair[1];
        }else if(pair.length == 1){
          name = pair[0];
        }else
          continue;
      
        if(!DbProvCommonUtil.isNullOrEmpty(name))
         iData.put(name, value);
      }
    }
    
    return iData;
  }
  
  protected void setWorkDirLoc()
  {
    String workDirLoc = mWorkDirLoc;

    // Append a nano-time to the workDirLoc to make the location unique.
    if (workDirLoc.startsWith("/"))
    {
      workDirLoc = workDirLoc + "/" + System.nanoTime();
    }
    else
    {
      workDirLoc = workDirLoc + "\\" + System.nanoTime();
    }
    
    try
    {
      setVariableValue("WORK_DIR_LOC", workDirLoc);
      writeDebugMsgToJobLog("\n dispatch loc set to " + workDirLoc + "\n");

    }
    catch (LockedVariableException e)
    {
      writeErrMsgToJobLog("\n\n Error occured during set variable value for workDir loc\n");
    }
    
  }
  
  /**
   * Loads the name=value pairs of the input data into job variables and instance fields.
   * 
   *  The input data is something like below:-
   *  NEW_ORACLE_HOME_LOCATION=<oracle home location>
   *  WORK_DIR_LOC=<work directory>
   *  NORMAL_CREDS_NAME=<credential name>
   */
  protected void loadDPVariables() throws ProcedureException
  {
    // With no input data nothing is loaded, so mNewOracleHomeLocation and mWorkDirLoc stay null.
    // setWorkDirLoc then fails on startsWith and aborts execute().
    if (mInputData == null)
    {
      return;
    }
    String [] lines = mInputData.split("\n");
    for(String line:lines)
    {
      // A line is split at its first '=' only, so a value may itself contain '='. A line without
      // '=' yields its name with an empty value.
      String [] pair = line.split("=", 2);
      String name = "";
      String value = "";
      if(pair.length == 2){
        name = pair[0];
        value = pair[1];
      }else if(pair.length == 1){
        name = pair[0];
      }else
        continue;
      try
      {
        // Names containing PASSWORD or PWD skip the generic copy into a job variable and are only
        // logged masked. Only the wallet password branches below store such values.
        if (name.toUpperCase().contains("PASSWORD") || name.toUpperCase().contains("PWD"))
        {// don't print users password on console even for debug purpose
          writeDebugMsgToJobLog("\n\n" + name + " | ******");
        }
        else
        {
          // An existing non-blank job variable wins over the input data, so values set for the job
          // are not overwritten. The dedicated branches below still set their own variables
          // unconditionally.
          if(getVariableValueAsString(name) == null || getVariableValueAsString(name).trim().isEmpty())
              setVariableValue(name, value);
          writeDebugMsgToJobLog("\n\n" + name + " | " + value);      
        }
        if(name.equalsIgnoreCase("NEW_ORACLE_HOME_LOCATION"))
        {
          mNewOracleHomeLocation = value; // From maintenance windows
          setVariableValue(name, mNewOracleHomeLocation);
        }else if(name.equalsIgnoreCase("IMAGE_ID"))
        {
          mImage_id = value; // From maintenance windows
          setVariableValue("IMAGE_ID", mImage_id);
        }else if(name.equalsIgnoreCase("NORMAL_CREDS_GUID"))
        {
          mNormalCredGuid = value; // From maintenance windows
        }else if(name.equalsIgnoreCase("GI_NORMAL_CREDS_GUID"))
        {
          mGINormalCredGuid = value; // From maintenance windows
        }else if(name.equalsIgnoreCase("PRIVILEDGE_CREDS_GUID"))
        {
          mRootCredGuid = value; // From maintenance windows
        }
        else if(name.equalsIgnoreCase("DB_CREDS_GUID"))
        {
          mDBCredGuid = value; // From maintenance windows
        }
        else if(name.equalsIgnoreCase("GOLD_IMAGE_URN"))
        {
          mGoldImageUrn = value; // From maintenance windows
        }
        else if(name.equalsIgnoreCase("WORK_DIR_LOC"))
        {
          mWorkDirLoc = value; // From maintenance windows
        }else if(name.equalsIgnoreCase("PARENT_ID"))
        {
          setVariableValue("PARENT_ID", value);
        }else if(name.equalsIgnoreCase("sql_seq"))
        {
          setVariableValue("SQL_SEQ", value);
        }else if(name.equalsIgnoreCase("non_rolling"))
        {
          setVariableValue("non_rolling", (value != null && !value.trim().isEmpty()) ? value: "false");
        }else if((name.equalsIgnoreCase(NORMAL_CREDS_NAME)))
        {
          setVariableValue("host_creds", value);
        }else if((name.equalsIgnoreCase(PRIV_CREDS_NAME)))
        {
          setVariableValue("privilege_creds", value);
        }
        else if((name.equalsIgnoreCase(DB_CREDS_NAME)))
        {
          setVariableValue("DB_CREDS_NAME", value);
          setVariableValue("cdb_creds", value);
        }
        else if((name.equalsIgnoreCase(DEST_PDB_NAME)))
        {
          setVariableValue("dest_pdb_name", value);
        }
        else if((name.equalsIgnoreCase(DEST_CDB_TGT_NAME)))
        {
          setVariableValue("dest_target_name", value);
        }
        
        else if((name.equalsIgnoreCase(DEST_CDB_GUID)))
        {
          setVariableValue("dest_cdb_guid", value);
        }
        else if((name.equalsIgnoreCase(SRC_CDB_GUID)))
        {
          setVariableValue("src_cdb_guid", value);
        }
        
        else if((name.equalsIgnoreCase("UPGRADE_PDB")))
        {
          setVariableValue("upgrade_pdb", value);
        }
        
        
        
        
        else if((name.equalsIgnoreCase(DEST_CDB_TGT_TYPE)))
        {
          setVariableValue("dest_target_type", value);
        }
        else if(name.equalsIgnoreCase("CREDSET_TARGET_TYPE"))
        {
          setVariableValue(CREDSET_TARGET_TYPE, value);
        }else if(name.equalsIgnoreCase("ORACLE_HOME_NORMAL_CREDSET_NAME"))
        {
          setVariableValue(ORACLE_HOME_NORMAL_CREDSET_NAME, value);
        }else if(name.equalsIgnoreCase("ORACLE_HOME_ROOT_CREDSET_NAME"))
        {
          setVariableValue(ORACLE_HOME_ROOT_CREDSET_NAME, value);
        }else if(name.equalsIgnoreCase("ORACLE_HOME_TARGET_DETAILS"))
        {
          setVariableValue(ORACLE_HOME_TARGET_DETAILS, value);
        }else if(name.equalsIgnoreCase("SRC_WALLET_PWD"))
        {
          setVariableValue("SRC_WALLET_PWD", value);
        }
        else if(name.equalsIgnoreCase("DEST_WALLET_PWD"))
        {
          setVariableValue("DEST_WALLET_PWD", value);
        }
        else if(name.equalsIgnoreCase("DRAIN_TIMEOUT"))
        {
          drainTimeOut = value;
          setVariableValue("DRAIN_TIMEOUT", drainTimeOut);
        }
        else if(name.equalsIgnoreCase("target_list"))
        {
          mtargetList = value;
        }
        else if(name.equalsIgnoreCase("node_list"))
        {
          setVariableValue("node_list", value);
          if(value != null && !value.isEmpty()) {
            nodeList = DbProvCommonUtil.explodeString(value, ",");
            try
            {
              initIsLastNodeIncluded();
            }
            catch(SQLException e)
            {
              writeErrMsgToJobLog("Error in initializing last node parameter "+e.getMessage());
              throw new ProcedureException("Error in initializing last node parameter "+e.getMessage());
            }
          }
        }else if(name.equalsIgnoreCase("skipSwitch"))
        {
          skipSwitch = value;
        }
        // This is written after every line, not only node_list, so is_last_node always holds the
        // latest flag. It stays "true" unless a node list excluded a remaining node.
        setVariableValue("is_last_node", isLastNodeIncluded ? "true" : "false");
        
      }
      catch(LockedVariableException lveEx)
      {
        writeDebugMsgToJobLog("\n\n Error Setting the Computed Variables" + lveEx.getMessage());
        throw new ProcedureException("\n Error Setting the Computed Variables", lveEx);
      }
      
    }
  }

  /**
   * Populates intance variable mMaintenanceWindowPurpose which is the purpose of active maintenance windows. 
   * @throws ProcedureException
   * @throws SQLException
   */
  protected void setMaintenanceWindowsPurpose() throws ProcedureException, SQLException
  {
    mMaintenanceWindowId  = getVariableValueAsString("MAINTENANCE_WINDOW_ID");
    // Only the first window definition is used. An empty definition list throws
    // IndexOutOfBoundsException.
    mMaintenanceWindowPurpose = 
        ((GIMaintenanceWindowsDefObj) giMaintenanceWindowManager.getMaintenanceWindowDefinitions(
            mMaintenanceWindowId).get(0)).getmPurpose();
    try
    {
      setVariableValue("MAINTENANCE_PURPOSE", mMaintenanceWindowPurpose);
      // Only these three rollback purposes enable switchback mode. The comparison is
      // case-sensitive here, unlike the equalsIgnoreCase checks elsewhere.
      if (mMaintenanceWindowPurpose.equals("ROLLBACK_DB") || mMaintenanceWindowPurpose.equals("ROLLBACK_RACDB")
          || mMaintenanceWindowPurpose.equals("ROLLBACK_SIHA"))
      {
        setVariableValue("SWITCHBACK_MODE", "true");
      }
      else
      {
        setVariableValue("SWITCHBACK_MODE", "false");
      }
    }
    catch(LockedVariableException e)
    {
      logger.severe("Unable to set Version ID: " + e.getMessage());
      throw new ProcedureException("Unable to set the maintenance purpuse: " + e.getMessage());
    }
    
  }

  /**
   * Get old Oracle home guid of a db target
   * @param databaseGuid
   * @return
   * @throws ProcedureException
   */
  protected String getOldHomeGuid(String databaseGuid) throws ProcedureException
  {
    String homeGuid             = null;
    PreparedStatement stmt      = null;
    ResultSet rs                = null;
    try
    {
      stmt = getConn().prepareStatement(GET_OLD_HOME_GUID_FOR_DB_GUID);
      stmt.clearParameters();
      stmt.setString(1, databaseGuid);
      rs = stmt.executeQuery();
      if(rs.next())
      {
        homeGuid = rs.getString(1);
      }
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
    catch(SQLException se)
    {
      logger.severe("Unable to get  Version ID: " + se.getMessage());
      throw new ProcedureException("Unable to get  home guid: " + se.getMessage());
    }
    finally
    {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
    return homeGuid;
  }
  
  /**
   * Get the name of the host on which a database is hosted
   * @param databaseGuid
   * @return
   * @throws ProcedureException
   */
  protected String getHostGuidForDbGuid(String databaseGuid) throws ProcedureException
  {
    String hostGuid                   = null;

    
    PreparedStatement stmt      = null;
    ResultSet rs                = null;

    try
    {
      stmt = getConn().prepareStatement(GET_HOST_GUID_FOR_DB_GUID);
      stmt.clearParameters();
      stmt.setString(1, databaseGuid);
      rs = stmt.executeQuery();
      if(rs.next())
      {
        hostGuid = rs.getString(1);
      }
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
    catch(SQLException se)
    {
      logger.severe("Unable to get  Version ID: " + se.getMessage());
      throw new ProcedureException("Unable to get  Version ID: " + se.getMessage());
    }
    finally
    {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }

    return hostGuid;
  }
  
  public String getOldOracleHomeGuid(Connection conn, String databaseGuid) throws SQLException
  {
    String oldOhGuid = null;
    String sql = "select OLD_ORACLE_HOME_GUID from GP_DB_GI_TGT_LCM_HISTORY where TARGET_GUID=?";
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(sql);
      stmt.setString(1, databaseGuid);
      rs = stmt.executeQuery();
      // Every row is read and the last one wins, so with several history rows the returned guid
      // depends on the order the database returns them. SQL errors are only logged here, so the
      // caller gets null instead of an exception.
      while(rs.next())
      {
        oldOhGuid = rs.getString(1);
      }
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
    catch(java.sql.SQLException se)
    {
      logger.severe("Error in getting oracle guid."+se.getMessage());
    }
    catch(Exception se)
    {
      logger.severe("Error in getting oracle home guid."+se.getMessage());
    }finally
    {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
    return oldOhGuid;
  }

  private void initIsLastNodeIncluded() throws ProcedureException, SQLException
  {
    Map<String, List<String>> instanceInfo = null;
    instanceInfo = DbProvCommonTargetUtil.getInstanceInfo(getConn(), targetName);
    // Instances already running from the new home are skipped because they are done. The flag
    // drops to false as soon as one remaining instance sits on a host outside the node list,
    // meaning at least one node stays unpatched after this run.
    for(Map.Entry<String, List<String>> entry: instanceInfo.entrySet()) {
      String hostName = entry.getValue().get(0);
      String targetGuid = DbProvCommonUtil.getTargetGuid(entry.getKey(), "oracle_database");
      String homeLoc = DbProvCommonUtil.getOHLocation(getConn(), DbProvCommonUtil.getOracleHomeGuid(getConn(), targetGuid));
      // Comparing against mNewOracleHomeLocation needs that field set, so this must run after
      // NEW_ORACLE_HOME_LOCATION has been read. If it is still null, no instance is skipped.
      if(homeLoc.equalsIgnoreCase(mNewOracleHomeLocation)) {
        continue;
      }
      if(!nodeList.contains(hostName)) {
        isLastNodeIncluded = false;
        break;
      }
    }
  }
  
  /**
   * This is function to determine if Db version is post 12.2.0.1
   * @param targetName Database Name
   * @param targetType Database target type.
   * @return
   *
   */
  private boolean dbVersionPost12(String targetName, String targetType)
  {
    TargetInstance dbTgtInst = null;
    String version = null;
    
    try
    {
      dbTgtInst = TargetManager.getInstance().getTargetInstance(targetName, targetType);  
    }
    catch(TargetException e)
    {
      writeDebugMsgToJobLog("\nException encountered while trying to access the target\n" + e.getMessage());
      return false;
    }
    
    // A missing target instance or an unreachable target is treated as a pre-12.2 database, so the
    // caller only logs a note and never fails the job.
    if (dbTgtInst != null)
    {
      version = dbTgtInst.getProperty("DBVersion");
      
      return (isDbVersion122OrGreater(version));
    }
    return false;
  }
  /**
   * This function determines if version string is less than 12.2.0.1(Base 12 and version Minor is 2)
   * @param dbVersion
   * @return true if verison is 12.2 or greater.
   *         false if verison is less than 12.2
   */
  private boolean isDbVersion122OrGreater(String dbVersion)
  {
    StringTokenizer strToken;
    Integer baseVersion, minorVersion;
    boolean isVersion122orGreater = false;

    if (DbProvCommonUtil.isNullOrEmpty(dbVersion) )
    {
      writeDebugMsgToJobLog("DB version null or empty");
      return false;
    }

    strToken = new StringTokenizer(dbVersion, ".");

    baseVersion = Integer.parseInt(strToken.nextToken());
    // A version with no dot, such as "19", keeps minor version 0 and is judged on the base number
    // alone.
    minorVersion = 0;
    if(strToken.hasMoreTokens())
    {
      minorVersion = Integer.parseInt(strToken.nextToken());
    }

    // If base version is 18 or greater or if version is 12.2 or greater.
    if( (baseVersion < 18) && 
        ((baseVersion != 12) || (minorVersion != 2)) )
    {
      isVersion122orGreater = false;
    }
    else
    {
      isVersion122orGreater = true;
    }
    
    return isVersion122orGreater;
  }
}
