/*
 * Gathers the inputs for deploying a single-instance database home and publishes them as procedure
 * variables and a target list for the later steps of the same procedure. The inputs come either
 * from a reference oracle_home target or, when none is given, from gold image inputs. execute
 * opens a repository connection, then calls readDPVariableValues, which fills instance fields from
 * inputs and repository lookups, then setConfigurationData, which reads those fields back and
 * writes them out. That order is required because the fields are the only state the two methods
 * share. getOperatorGroup and getInstGroupInOriginalOracleHome read OS group settings from the
 * home on the host with the named host credentials.
 */
package oracle.sysman.db.provisioning.model.massdb.dp.func;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Map;
import java.util.Properties;

import oracle.sysman.db.patch.dpIntg.DBIntgUtils;
import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.util.CloneHomeUtil;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * One instance holds the state of one run: readDPVariableValues fills the fields and
 * setConfigurationData consumes them.
 */
public class InitializeSIHomeDeploymentDP extends DbProvCommonComputeStep
{
  private static final Logger s_logger = Logger.getLogger(InitializeSIHomeDeploymentDP.class,"oracle.sysman.emInternalSDK.core.patch.rb.PatchAdvisorLogResourceMsg");		
  /**
   * When this is empty, readDPVariableValues takes the gold image branch instead of reading
   * properties of a reference target.
   */
  private String sourceHome = null; // This is incase of when source oracle home is selected
  private String destinationHomeLoc = null;
  private String version = null;
  private String hostName = null;
  /**
   * Set in execute and reused by most repository lookups in readDPVariableValues and
   * setConfigurationData.
   */
  private Connection conn = null;
  private String hostCreds = null;
  private String rootCreds = null;
  private String agentPluginHome = null;
  private String deriveDestTgname = null;
  private String srcHomeLoc = null; // cloned from this location
  private String srcHomeBaseLoc = null; // oracle base loc
  private String targetPlatform = null;
  private Map<String, String> nameValueMap = null;
  /**
   * Replaced by the WORKING_DIRECTORY input in readDPVariableValues and always ends with "/"
   * afterwards.
   */
  private String workDir = "%emd_emstagedir%";
  private String targetGuid = null;
  private String procName = "DEPLOY_RAC_HOME";
  private String imageId = null;
  private String dbComponent = null;
  /**
   * Computed in setConfigurationData from the host OS string and published inverted as
   * NOT_WINDOWS.
   */
  private boolean onWindows = false;
  private String clusterTgtGuid = null;
  private String clusterSourceHomeTgtName = null;
  private String clusterHomeLoc = null;
  private String clusterTgtName = null;
  /**
   * Copied from the static CloneHomeUtil.sessionTS, so every step reading that field sees the same
   * value.
   */
  private String sessionTS = null;
  /**
   * workDir followed directly by sessionTS, published as DISPATCHER_LOC.
   */
  private String dispLoc = null;
  private String windowsCreds = null;
  /**
   * These names match the literal keys used both for the procedure variables and for the
   * properties read from the group configuration of the home.
   */
  private static final String SS_DBA_GRP = "SS_DBA_GRP";
  public static final String SS_OPER_GRP = "SS_OPER_GRP";
  public static final String SS_ASM_GRP = "SS_ASM_GRP";
  public static final String SS_BKP_GRP = "SS_BKP_GRP";
  public static final String SS_DGD_GRP = "SS_DGD_GRP";
  public static final String SS_KMT_GRP = "SS_KMT_GRP";
  public static final String SS_INST_GRP = "SS_INST_GRP";
  /**
   * Group names start from the image branch inputs and are overwritten by getOperatorGroup
   * whenever a home location is known.
   */
  private String dbaGroup = null;
  private String operGroup=null;
  private String bkpGroup=null;
  private String dgdGroup=null;
  private String kmtGroup=null;
  private String asmGroup=null;
  private String instGroup=null;

  /*
   * 1. Reads the input variable values
   * 2. Sets up the configuration data values which is required for the other DP's
   */
  @Override
  public Object execute() throws ProcedureException
  {
    // Runs three stages in a fixed order: get a connection, read inputs, publish configuration;
    // each failure goes to writeToErrLogAndThrowException with the cause text appended.
    writeDebugMsgToJobLog("\n\t Loading DP variables values using input data...");
    ExecutionData ed = this.getExecData();
    try
    {
      // The returned context is not kept; only the connection from getConnection is stored in
      // conn.
      EMSecurityContext.getSecurityContext();
      conn = EMSecurityContext.getConnection();
    }
    catch (SQLException e)
    {
      this.writeToErrLogAndThrowException("\nError getting connection"+e.getMessage()+e);
    }
    try
    {
      // Must precede setConfigurationData, which reads the fields filled here.
      readDPVariableValues(ed);
    }
    catch (Exception e)
    {
      this.writeToErrLogAndThrowException("Exception occurred while reading DP variable values"+e.getMessage()+e);
    }
    try
    {
      setConfigurationData(ed);
    }
    catch(Exception e)
    {
      this.writeToErrLogAndThrowException("Exception occurred setting config data"+e.getMessage()+e);
    }
    
    // Results leave this step only through the procedure variables and the target list, not
    // through the return value.
    return null;
  }

  /**
   * Fills the instance fields in two branches keyed on REFERENCE_DATABASE, then runs shared
   * fallbacks that fetch only what is still missing: host, cluster details, home location, Oracle
   * base, version, plugin home and platform.
   */
  private void readDPVariableValues(ExecutionData ctx) throws ProcedureException
  {
    // Get the reference database
    sourceHome = this.getVariableValueAsString("REFERENCE_DATABASE", ctx);
    this.writeDebugMsgToJobLog("\nReference Home=" + sourceHome);
    // Example: REFERENCE_DATABASE set to a home target name takes the target-property branch; left
    // empty, the IMAGE_ID, DESTN_HOST and related inputs are read instead.
    if (!DbProvCommonUtil.isNullOrEmpty(sourceHome))
    {
      // targetGuid stays null in the image branch, which makes the later home-location and version
      // lookups skip.
      targetGuid = DbProvCommonUtil.getTargetGuid(sourceHome, "oracle_home");
      // Get the properties of the source home target
      try
      {
        ManageableEntity me = new ManageableEntity("oracle_home", sourceHome);
        EntityManager entityManager = EntityManager.instance();
        TargetProperty[] tparr = entityManager.getProperties(conn, me);
        TargetInstance tgtInst = TargetManager.getInstance().getHostForTarget(sourceHome, "oracle_home");
        hostName = tgtInst.getHost();
        // Values are taken only from a non-empty map; a key absent from it leaves its field null
        // so the fallback lookups below can fill it.
        Map<String,String> props = CloneHomeUtil.convertTPArrToMap(tparr);
        if(props!=null && props.size()>0)
        {
          srcHomeBaseLoc = props.get("ORACLE_BASE");
          srcHomeLoc = props.get("INSTALL_LOCATION");
          targetPlatform = props.get("orcl_gtp_os");
        }
      }
      catch (InvalidEntityException e)
      {
        s_logger.severe(e.getMessage(), e);
        writeErrMsgToJobLog(e.getMessage());
      }
      catch (EntityException e)
      {
        s_logger.severe(e.getMessage(), e);
        writeErrMsgToJobLog(e.getMessage());
      }
      catch (SQLException e)
      {
        s_logger.severe(e.getMessage(), e);
        writeErrMsgToJobLog(e.getMessage());
      }
      catch (TargetException e)
      {
        s_logger.severe(e.getMessage(), e);
        writeErrMsgToJobLog(e.getMessage());
      }
    }
    else
    {
      // Image branch: each value comes straight from a procedure input; no reference target is
      // consulted.
      imageId = this.getVariableValueAsString("IMAGE_ID", ctx);
      this.writeDebugMsgToJobLog("\nImage Id=" + imageId);
      
      hostName = this.getVariableValueAsString("DESTN_HOST", ctx);
      this.writeDebugMsgToJobLog("\nDestination host=" + hostName);
     
      version = this.getVariableValueAsString("DEST_HOME_VERSION", ctx);
      this.writeDebugMsgToJobLog("\nImage version=" + version);
     
      srcHomeBaseLoc = this.getVariableValueAsString("ORACLE_BASE", ctx);
      this.writeDebugMsgToJobLog("\nOracle Base Loc=" + srcHomeBaseLoc);
      
      // These groups are provisional; getOperatorGroup replaces them when a home location is
      // known.
      dbaGroup= this.getVariableValueAsString("SS_DBA_GRP", ctx);
      operGroup= this.getVariableValueAsString("SS_OPER_GRP", ctx);
      bkpGroup= this.getVariableValueAsString("SS_BKP_GRP", ctx);
      dgdGroup= this.getVariableValueAsString("SS_DGD_GRP", ctx);
      kmtGroup= this.getVariableValueAsString("SS_KMT_GRP", ctx);
      instGroup= this.getVariableValueAsString("SS_INST_GRP", ctx);
      asmGroup= this.getVariableValueAsString("SS_ASM_GRP", ctx);
      
      
      String imageURN = this.getVariableValueAsString("GOLD_IMAGE_URN", ctx);
      try
      {
        // dbComponent is published as DB_COMPONENT only when imageId is non-empty.
        dbComponent = CloneHomeUtil.getGoldImageInfo(imageURN);
      }
      catch (Exception e)
      {
        this.writeToErrLogAndThrowException(e.getMessage()+e);
      }
    }
    // get the host name of the source oracle home
    // Fetch the host name from the target if it is not passed as input
    if (DbProvCommonUtil.isNullOrEmpty(hostName))
    {
      // since host is not passed, fetch it using target name
      try
      {
        hostName = DbProvCommonTargetUtil.getRefTargetHostName(conn, sourceHome, "oracle_home");
      }
      catch (Exception e)
      {
        s_logger.severe(e.getMessage(), e);
        writeToErrLogAndThrowException("Error occured while fetching host location for the target"
            + sourceHome + e.getMessage());
      }
    }
    this.writeDebugMsgToJobLog("\nSource Host Name =" + hostName);

    // get the cluster details
    try
    {
      // Key matching ignores case; a key that does not appear leaves its field null, and the loop
      // keeps the last value when a key repeats.
      Map<String,String> giDetails = DbProvCommonUtil.getGITarget(hostName,"host");
      for (Map.Entry<String, String> entry : giDetails.entrySet())
      {
        String key = entry.getKey();
        String val = entry.getValue();
        if(null!=key && key.equalsIgnoreCase("target_guid") )
          clusterTgtGuid = val;
        if(null!=key && key.equalsIgnoreCase("gi_home_loc") )
          clusterHomeLoc = val;
        if(null!=key && key.equalsIgnoreCase("gi_cluster_tgt_name") )
          clusterTgtName = val;
      }
    }
    catch (Exception e)
    {
      s_logger.severe(e.getMessage(), e);
      writeToErrLogAndThrowException("Unable to get Cluster target guid" + e.getMessage());
    }
    this.writeDebugMsgToJobLog("\nCluster Target Name =" + clusterTgtName);
    this.writeDebugMsgToJobLog("\nCluster Target Guid =" + clusterTgtGuid);
    this.writeDebugMsgToJobLog("\nCluster Home Location =" + clusterHomeLoc);

    try
    {
      // Resolved from the host and the grid home location found just above, so it depends on
      // clusterHomeLoc being set first.
      clusterSourceHomeTgtName = DbProvCommonUtil.getClusterSourceHomeNameFromHost(hostName, clusterHomeLoc);
    }
    catch (Exception e)
    {
      s_logger.severe(e.getMessage(), e);
      writeToErrLogAndThrowException("Unable to get Cluster target guid" + e.getMessage());
    }    
    this.writeDebugMsgToJobLog("\nCluster Target Guid =" + clusterSourceHomeTgtName);
    // Fetch the Oracle Home Location for the corresponding oracle home name
    if (DbProvCommonUtil.isNullOrEmpty(srcHomeLoc) && !DbProvCommonUtil.isNullOrEmpty(targetGuid))
    {
      try
      {
        srcHomeLoc = DbProvCommonUtil.getOHLocation(conn, targetGuid);
      }
      catch (Exception e)
      {
        s_logger.severe(e.getMessage(), e);
        writeToErrLogAndThrowException("Error occured while fetching source home location for the target"
            + sourceHome + e.getMessage());
      }
    }
    this.writeDebugMsgToJobLog("\nSource Oracle Home Location =" + srcHomeLoc);
    // fetch source oracle base for the oracle home location
    if(DbProvCommonUtil.isNullOrEmpty(srcHomeBaseLoc)&& !DbProvCommonUtil.isNullOrEmpty(srcHomeLoc))
    {
      try
      {
        srcHomeBaseLoc = DbProvCommonTargetUtil.getOracleBase(conn, hostName, srcHomeLoc);
        this.writeDebugMsgToJobLog("\nSource Oracle Home base Location  =" + srcHomeBaseLoc);
      }
      catch (Exception e)
      {
        s_logger.severe(e.getMessage(), e);
        writeToErrLogAndThrowException("Error occured while fetching host location for the target"
            + sourceHome + e.getMessage());
      }
    }
    this.writeDebugMsgToJobLog("\nSource Oracle Home base Location  =" + srcHomeBaseLoc);
    
    //Fetch the version of the source home
    if(!DbProvCommonUtil.isNullOrEmpty(targetGuid))
    {
      try
      {
        // Fetches a connection from EMSecurityContext again rather than passing conn.
        version= DbProvCommonTargetUtil.getHomeVersionbyGUID(EMSecurityContext.getConnection(), targetGuid);
        this.writeDebugMsgToJobLog("\nOracle Home Version=" + version);
      }
      catch (SQLException e)
      {
        s_logger.severe(e.getMessage(), e);
        writeToErrLogAndThrowException("Error occured while fetching Home version for the target"
            + sourceHome + e.getMessage());
      }
    }
    // get the destination location
    destinationHomeLoc = this.getVariableValueAsString("DEST_HOME_LOCATION", ctx);
    // Normalised with DBIntgUtils before it becomes the target list entry name and the ORACLE_HOME
    // variable.
    destinationHomeLoc = DBIntgUtils.trimTrailingSlashFromOracleHome(destinationHomeLoc);
    this.writeDebugMsgToJobLog("\nDestination Oracle Home Location=" + destinationHomeLoc);

    // read the host credentials
    hostCreds = this.getVariableValueAsString("REF_HOST_CREDENTIALS", ctx);
    this.writeDebugMsgToJobLog("\nHost Credentials=" + hostCreds);
    
    // get the root creds
    rootCreds = this.getVariableValueAsString("REF_HOST_ROOT_CREDENTIALS", ctx);
    this.writeDebugMsgToJobLog("\nRoot Credentials=" + rootCreds);
    
    // windows credentials
    windowsCreds = this.getVariableValueAsString("WINDOWS_SEC_CREDENTIALS", ctx);
    if(!DbProvCommonUtil.isNullOrEmpty(windowsCreds))
      this.writeDebugMsgToJobLog("\nWindows Host Credentials=" + windowsCreds);
    
    // get the agent plugin home
    try
    {
      // Keyed by hostName, so the host must be resolved by this point.
      agentPluginHome = DbProvCommonUtil.getAgentDBPluginHome(conn, hostName);
      this.writeDebugMsgToJobLog("\nAgent DB plugin home =" + agentPluginHome);
    }
    catch (SQLException e)
    {
      s_logger.severe(e.getMessage(), e);
      writeToErrLogAndThrowException("Error occured while agent plugin Home for host" + hostName+ e.getMessage());
    }
    // Fetch the target OS information
    if (DbProvCommonUtil.isNullOrEmpty(targetPlatform))
    {
      try
      {
        targetPlatform = CloneHomeUtil.getTargetPlatofrmInfo(conn,hostName,"host");
      }
      catch (SQLException e)
      {
        s_logger.severe(e.getMessage(), e);
        writeToErrLogAndThrowException("Error occured while fetching OS for the target " + sourceHome
            + e.getMessage());
      }
    }
    this.writeDebugMsgToJobLog("\n Operating System =" + targetPlatform);
    
    workDir = this.getVariableValueAsString("WORKING_DIRECTORY", ctx);
    
    // Example: an empty WORKING_DIRECTORY yields "%emd_emstagedir%/" after the separator below,
    // while "/tmp/stage" yields "/tmp/stage/".
    if (DbProvCommonUtil.isNullOrEmpty(workDir))
    {
      workDir = "%emd_emstagedir%";
    }
    workDir=workDir+"/";
    // A static shared value, so separate instances reading it receive the same timestamp.
    sessionTS = CloneHomeUtil.sessionTS; // shared session timestamp
  }

  /*
   * This method will poke the job section with any target information that you need.
   * @param data
   */
  private void setConfigurationData(ExecutionData data) throws ProcedureException
  {
    // Prefix of the message used when any step below fails; the cause text is appended in the
    // catch block.
    String msg = "\n ERROR:: Exception while setting  SI Procedure Configurations. ";
    this.writeDebugMsgToJobLog("\n\n**** MASS SIDB TARGET LIST CREATION START ****** ");
    try
    {
      // Adds one entry to SIDB_TARGET_LIST, named after the destination home location, typed
      // "host", whose TARGET_HOST_LIST property carries hostName.
      TargetList targetList = this.getTargetList("SIDB_TARGET_LIST");
      Target innerTarget = createTarget(targetList);
      innerTarget.setName(destinationHomeLoc);
      innerTarget.setType("host"); //assigning type="host"
      targetList.add(innerTarget);
      writeDebugMsgToJobLog("\n\tCreating target list for oracle home: "+destinationHomeLoc +"\n");
      setTargetPropertyForStringVal(innerTarget, "TARGET_HOST_LIST", hostName);
      writeDebugMsgToJobLog("\nTARGET_HOST_LIST: "+ getStringTargetProperty(innerTarget, "TARGET_HOST_LIST") + "\n"); 
      
      // get source group
      EMCredentialReference normalCredRef;
      // A credential lookup failure here is caught at the end of this method and rethrown as a
      // ProcedureException.
      normalCredRef = getNamedCredentials(hostCreds);
      // Must run before the group variables are written below, because it overwrites the group
      // fields that those writes publish.
      getOperatorGroup(normalCredRef);
      
      // imageId is set only in the image branch, so a reference-target run publishes
      // INSTALLED_HOME and an image run publishes SOFTWARE_LIBRARY plus DB_COMPONENT.
      if(DbProvCommonUtil.isNullOrEmpty(imageId))
      {
        this.setStringValueToDPVariable(data, "SOURCE_TYPE", "INSTALLED_HOME", false);
      }
      else
      {
        this.setStringValueToDPVariable(data, "SOURCE_TYPE", "SOFTWARE_LIBRARY", false);
        this.setStringValueToDPVariable(data, "DB_COMPONENT", dbComponent, false);
      }      
      writeDebugMsgToJobLog("\n\nSOURCE_TYPE: " + this.getVariableValueAsString("SOURCE_TYPE"));
      
      //Add a unique timestamp for this session which will used to determine uniqueness of Dispatcher working area        
      this.setStringValueToDPVariable(data, "sessionTS", sessionTS, false);            
      // Later steps use sessionTS to keep their working area apart from other sessions.
      writeDebugMsgToJobLog("\n\nTimestamp variable to uniquely identify this session is set to: " + this.getVariableValueAsString("sessionTS"));
      
      this.setStringValueToDPVariable(data, "ORACLE_HOME_NORMAL_CRED_NAME", hostCreds, false);      
      writeDebugMsgToJobLog("\n\nORACLE_HOME_NORMAL_CRED_NAME: "+ this.getVariableValueAsString("ORACLE_HOME_NORMAL_CRED_NAME"));
      
      this.setStringValueToDPVariable(data, "ORACLE_HOME_ROOT_CRED_NAME", rootCreds, false);
      writeDebugMsgToJobLog("\n\nORACLE_HOME_ROOT_CRED_NAME: "+ this.getVariableValueAsString("ORACLE_HOME_ROOT_CRED_NAME"));
      
      
      this.setStringValueToDPVariable(data, "WINDOWS_SEC_CREDENTIALS", windowsCreds, false);
      writeDebugMsgToJobLog("\n\nWINDOWS_SEC_CREDENTIALS: "+ this.getVariableValueAsString("WINDOWS_SEC_CREDENTIALS"));
     
      this.setStringValueToDPVariable(data, "DEST_HOME_VERSION", version, false);      
      writeDebugMsgToJobLog("\n\nDEST_HOME_VERSION: " + this.getVariableValueAsString("DEST_HOME_VERSION"));
            
      this.setStringValueToDPVariable(data, "CLUSTER_NAME", clusterTgtName, false);      
      writeDebugMsgToJobLog("\n\nCLUSTER_NAME: " + this.getVariableValueAsString("CLUSTER_NAME"));
      
      this.setStringValueToDPVariable(data, "WORK_DIR_LOC", workDir, false);      
      writeDebugMsgToJobLog("\n\nWORK_DIR_LOC: "+ this.getVariableValueAsString("WORK_DIR_LOC"));      
      
      // Both checks are always published as "true", whatever the inputs were.
      this.setStringValueToDPVariable(data, "SKIP_PREREQUISITE_CHECKS", "true", false);
      writeDebugMsgToJobLog("\n\nSKIP_PREREQUISITE_CHECKS: " + this.getVariableValueAsString("SKIP_PREREQUISITE_CHECKS"));
        
      this.setStringValueToDPVariable(data, "SKIP_CVU_CHECK", "true", false);
      writeDebugMsgToJobLog("\n\nSKIP_CVU_CHECK: " + this.getVariableValueAsString("SKIP_CVU_CHECK"));
            
      // Built as workDir, a "/" and sessionTS, with workDir already ending in "/" from
      // readDPVariableValues.
      this.setStringValueToDPVariable(data, "ROOT_SCRIPT_LOC", workDir+"/"+this.sessionTS, false);      
      writeDebugMsgToJobLog("\n\nROOT_SCRIPT_LOC: " + this.getVariableValueAsString("ROOT_SCRIPT_LOC"));      
            
      this.setStringValueToDPVariable(data, "ORACLE_HOME_TARGET_DETAILS", sourceHome, false);
      writeDebugMsgToJobLog("\n\nORACLE_HOME_TARGET_DETAILS: " + this.getVariableValueAsString("ORACLE_HOME_TARGET_DETAILS"));
      
      this.setStringValueToDPVariable(data, "ORACLE_HOME", destinationHomeLoc, false);
      writeDebugMsgToJobLog("\n\nORACLE_HOME: " + this.getVariableValueAsString("ORACLE_HOME"));
            
      this.setStringValueToDPVariable(data, "TARGET_HOST_LIST",hostName, false);
      writeDebugMsgToJobLog("\n\nTARGET_HOST_LIST: " + this.getVariableValueAsString("TARGET_HOST_LIST"));
            
      this.setStringValueToDPVariable(data, "SOURCE_DB_HOME_LOC", srcHomeLoc, false);
      writeDebugMsgToJobLog("\n\nSOURCE_DB_HOME_LOC: " + this.getVariableValueAsString("SOURCE_DB_HOME_LOC"));
            
      this.setStringValueToDPVariable(data, "ORACLE_BASE", srcHomeBaseLoc, false);
      writeDebugMsgToJobLog("\n\nORACLE_BASE: " + this.getVariableValueAsString("ORACLE_BASE"));
            
      this.setStringValueToDPVariable(data, "DB_REF_HOST_NAME", hostName, false);
      writeDebugMsgToJobLog("\n\nDB_REF_HOST_NAME: " + this.getVariableValueAsString("DB_REF_HOST_NAME"));
      
      // Holds the values left by getOperatorGroup, or the image inputs when no home location was
      // known; instGroup comes from the oraInst.loc script.
      this.setStringValueToDPVariable(data, "SS_DBA_GRP", dbaGroup, false);
      writeDebugMsgToJobLog("\n\nSS_DBA_GRP: " + this.getVariableValueAsString("SS_DBA_GRP"));
      
      
      this.setStringValueToDPVariable(data, "SS_OPER_GRP", operGroup, false);
      this.setStringValueToDPVariable(data, "SS_BKP_GRP", bkpGroup, false);
      this.setStringValueToDPVariable(data, "SS_DGD_GRP", dgdGroup, false);
      this.setStringValueToDPVariable(data, "SS_KMT_GRP", kmtGroup, false);
      this.setStringValueToDPVariable(data, "SS_INST_GRP", instGroup, false);
      this.setStringValueToDPVariable(data, "SS_ASM_GRP", asmGroup, false);
     
      writeDebugMsgToJobLog("\n\nSS_OPER_GRP: " + this.getVariableValueAsString("SS_OPER_GRP"));
      writeDebugMsgToJobLog("\n\nSS_DGD_GRP: " + this.getVariableValueAsString("SS_DGD_GRP"));
      writeDebugMsgToJobLog("\n\nSS_KMT_GRP: " + this.getVariableValueAsString("SS_KMT_GRP"));
      writeDebugMsgToJobLog("\n\nSS_INST_GRP: " + this.getVariableValueAsString("SS_INST_GRP"));
      writeDebugMsgToJobLog("\n\nSS_ASM_GRP: " + this.getVariableValueAsString("SS_ASM_GRP"));
      
      this.setStringValueToDPVariable(data, "ORACLE_HOME_TARGET_DETAILS", sourceHome, false);
      writeDebugMsgToJobLog("\n\nORACLE_HOME_TARGET_DETAILS: " + this.getVariableValueAsString("ORACLE_HOME_TARGET_DETAILS"));
      
      this.setStringValueToDPVariable(data, "ORACLE_HOME_TARGET_DETAILS", sourceHome, false);
      writeDebugMsgToJobLog("\n\nORACLE_HOME_TARGET_DETAILS: " + this.getVariableValueAsString("ORACLE_HOME_TARGET_DETAILS"));
      
      
      // Called with the same workDir and sessionTS that build ROOT_SCRIPT_LOC and DISPATCHER_LOC.
      setDispatchLoc(workDir, sessionTS);
      
      // The comparison ignores case, so "windows" or "WINDOWS" from getTargetOS both set
      // onWindows; any other value, including null, leaves it false.
      this.onWindows="Windows".equalsIgnoreCase(CloneHomeUtil.getTargetOS(hostName, conn));
      // Writes a flag computed from onWindows.
      this.setStringValueToDPVariable(data, "NOT_WINDOWS", String.valueOf(!onWindows), false);
      writeDebugMsgToJobLog("\n\nNOT_WINDOWS: " + this.getVariableValueAsString("NOT_WINDOWS"));
      
      // Example: workDir "%emd_emstagedir%/" and sessionTS "S1" give "%emd_emstagedir%/S1", with
      // no extra separator.
      dispLoc = workDir.concat(sessionTS);
      
      this.setStringValueToDPVariable(data, "DISPATCHER_LOC", dispLoc, false);
      writeDebugMsgToJobLog("\n\nDISPATCHER_LOC: " + this.getVariableValueAsString("DISPATCHER_LOC"));
     
      writeDebugMsgToJobLog("\n\n **** MASS SIDB TARGET LIST CREATION END ****** ");
    }
    catch (Exception e)
    {
      // Every exception from the block, including credential and remote-host failures, ends here
      // and is wrapped as a ProcedureException carrying the prefixed message.
      msg = msg + " " + e.getMessage();
      writeErrMsgToJobLog(msg);
      s_logger.severe(msg, e);
      throw new ProcedureException(msg, e);
    }
  }

  /***
   * Method to fetch the operator group.
   * @param normalCredRef
   */
  private void getOperatorGroup(EMCredentialReference normalCredRef)
  {
    // Reads the group settings of the home on the host and stores them in the group fields,
    // preferring srcHomeLoc and falling back to clusterHomeLoc; when both are empty it does
    // nothing and the fields keep their input values.
    InputStream inputStream = null;
    String homeLoc = null;
    if(DbProvCommonUtil.isNullOrEmpty(srcHomeLoc))
    {
      homeLoc = clusterHomeLoc;
    }
    else
    {
      homeLoc = srcHomeLoc;
    }
    if(!DbProvCommonUtil.isNullOrEmpty(homeLoc))
    {
      try 
      {
        // The group configuration text is turned into UTF-8 bytes so that Properties can parse it
        // as a stream.
        inputStream = new ByteArrayInputStream(CloneHomeUtil.getGroupConfigInOriginalOracleHome(normalCredRef,hostName,homeLoc).getBytes("UTF-8"));
      }
      catch (UnsupportedEncodingException e)
      {
        s_logger.severe("UnsupportedEncodingException" + e.getCause(), e);     
      }
      Properties props = new Properties();
      try
      {
        // Properties.load parses key=value lines; it accepts ISO-8859-1 escapes, so plain ASCII
        // group names load unchanged.
        props.load(inputStream);
      }
      catch (IOException e)
      {
        s_logger.severe("IOException" + e.getCause(), e);     
      }
      // getProperty returns null for an absent key, so a group missing from the configuration
      // replaces any input value with null.
      dbaGroup=props.getProperty("SS_DBA_GRP");
      operGroup=props.getProperty("SS_OPER_GRP");
      bkpGroup=props.getProperty("SS_BKP_GRP");
      dgdGroup=props.getProperty("SS_DGD_GRP");
      kmtGroup=props.getProperty("SS_KMT_GRP");
      asmGroup=props.getProperty("SS_ASM_GRP");
      // Credentials are resolved a second time; on failure credReference stays null and is still
      // passed on to the script call.
      EMCredentialReference credReference = null;
      try
      {
        credReference = getNamedCredentials(hostCreds);
      }
      catch (EMCredentialException e)
      {
        s_logger.severe("EMCredentialException" + e.getCause(), e);     
      }
      // Unlike the other groups, instGroup comes from oraInst.loc via a Perl script run on the
      // host.
      instGroup=getInstGroupInOriginalOracleHome(credReference, hostName, homeLoc);
     
    }
  }
  
  /**
   * This method is used to fetch the inst group 
   * related information from the oraInst.loc file
   * @param credReference
   * @param hostName
   * @param oracleHome
   * @return
   */
  private String getInstGroupInOriginalOracleHome(EMCredentialReference credReference, String hostName, String oracleHome)
  {
    /*
     * Location of the oraInst.loc file
     */
    String oraInst = oracleHome  + "/oraInst.loc";
    // Returned unchanged when the remote call gives a null result. The script reads each line of
    // oraInst.loc, splits it at "=", and prints the value of the inst_group key without its
    // trailing newline; if the file cannot be opened, it prints "oinstall" instead.
    String instGroup = "";
    /*
     * Assemble the perl script to be executed on the host to fetch the instGroup
     */
    String perlScript="if (open(CHECKER,\""+ oraInst+ "\")){\n"
        +"my(@tokens) = <CHECKER>;\n"
        +"close(CHECKER);\n"
        +"foreach (@tokens){\n"
        +"my ($key, $value) = split(\"=\",$_);\n"
        +"if( $key eq \"inst_group\" ){\n"
        +" chomp($value);\n"
        +" print $value;\n"
        +"}}}\n"
        +"else{\n"
        +"print \"oinstall\";\n"
        +"}";
    writeDebugMsgToJobLog("\n the perl script  :" + perlScript);
    // The result holds the script's printed output, so several inst_group lines would be joined
    // into one string with no separator.
    RemoteOperationResult result = DbProvCommonUtil.executePerlScriptOnHost(credReference,
        hostName, perlScript);    
    // A null result leaves the empty default, which then overwrites instGroup in getOperatorGroup.
    if ( result != null)
    {
      instGroup = result.getOutput();
    }

    return instGroup;
  }
}
