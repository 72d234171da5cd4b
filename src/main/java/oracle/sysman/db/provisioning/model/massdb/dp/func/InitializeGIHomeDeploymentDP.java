/*
 * Prepares one run of a Grid Infrastructure home deployment procedure: it opens a repository
 * connection, works out the source home, host, cluster, version, locations and permission groups,
 * and writes them back as procedure variables together with a one-entry target list. execute calls
 * readDPVariableValues and then setConfigurationData, and the two share state only through the
 * instance fields. The first fills them either from a reference Oracle home target or from gold
 * image inputs. The second may overwrite the permission groups with values read from the home on
 * the host before publishing everything.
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
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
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
 * Each field is empty until readDPVariableValues runs; setConfigurationData and getOperatorGroup
 * read them afterwards, so an instance carries the state of a single execution.
 */
public class InitializeGIHomeDeploymentDP extends DbProvCommonComputeStep{
	
	  //variables from DP		
	  private static final Logger s_logger = Logger.getLogger(InitializeRACHomeDeploymentDP.class, "oracle.sysman.emInternalSDK.core.patch.rb.PatchAdvisorLogResourceMsg");
	  private String sourceHome = null;
	  private String destinationHomeLoc = null;  
	  private String patchList = null;
	  private String version = null;
	  private String hostName = null;
	  private Connection conn = null;
	  private String hostCreds = null;
	  private String  rootCreds = null;
	  private String agentPluginHome = null;
	  private String deriveDestTgname = null;
	  private String srcHomeLoc = null;
	  private String srcHomeBaseLoc = null;
	  private String targetPlatform = null;
	  private Map<String, String> nameValueMap = null;
	  /**
	   * Default staging token, kept when WORKING_DIRECTORY is empty; readDPVariableValues always
	   * appends "/" to whichever value wins.
	   */
	  private String workDir = "%emd_emstagedir%";
	  private String targetGuid = null ;
	  private String procName = "DEPLOY_RAC_HOME";
	  private boolean onWindows = false;
	  private String imageId = null;
	  private String dbComponent = null;
	  private String clusterTgtGuid = null;
	  private String clusterSourceHomeTgtName =null;
	  private String  clusterHomeLoc = null;
	  private String clusterTgtName = null;
	  private String sessionTS = null;
	  private String dispLoc = null ;
	  private String giCreds = null;
	  // Permissions Parameters
	  private static final String SS_DBA_GRP= "SS_DBA_GRP";
	  public static final String SS_OPER_GRP= "SS_OPER_GRP";
	  public static final String SS_ASM_GRP= "SS_ASM_GRP";
	  public static final String SS_BKP_GRP= "SS_BKP_GRP";
	  public static final String SS_DGD_GRP= "SS_DGD_GRP";
	  public static final String SS_KMT_GRP= "SS_KMT_GRP";
	  public static final String SS_INST_GRP= "SS_INST_GRP";
	  /**
	   * Group fields are set from inputs only on the gold image path, and getOperatorGroup
	   * replaces them whenever it finds a home location.
	   */
	  private String dbaGroup = null;
	  private String operGroup = null ;
	  private String bkpGroup = null ;
	  private String dgdGroup = null ;
	  private String kmtGroup = null ;
	  private String asmGroup = null;
	  private String instGroup = null;


  @Override
  public Object execute() throws ProcedureException {
    writeDebugMsgToJobLog("\n\t Loading DP variables values using input data...");

    ExecutionData ed = getExecData();


    // The connection is stored in conn before anything else, because the entity, host, version and
    // plugin lookups in readDPVariableValues and the disk string lookup all use it.
    try  //Set the SecurityContext so the EMSDK classes can connect to the EM Repository
    {
      EMSecurityContext.getSecurityContext();
      conn = EMSecurityContext.getConnection();
    }
    catch (SQLException e)
    {
       writeToErrLogAndThrowException("\nError getting connection" +e.getMessage()+e);
    }

    // Reading must finish before setConfigurationData, which only copies the fields filled here
    // into procedure variables.
    try
    {
      //Read the variable values and load from the DP
      readDPVariableValues(ed);
    }
    catch(Exception e)
    {
    	writeToErrLogAndThrowException("Exception occurred while reading DP variable values" +e.getMessage()+e);
    }
    try
    {
      //Set the configuration data for the procedure
        setConfigurationData(ed);
    }
    catch(Exception e)
    {
       writeToErrLogAndThrowException("Exception occurred setting config data"+e.getMessage()+e);
    }
    // The step's result is its side effects on the execution data; the return value carries
    // nothing.
    return null ;
  }

  /**
   * Fills the instance fields in a fixed order, since later lookups depend on earlier ones: host
   * before GI details, GI home before the cluster source home, source home location before Oracle
   * base, and target GUID before version and platform.
   */
  private void readDPVariableValues(ExecutionData ctx) throws ProcedureException {
	sourceHome = getVariableValueAsString("REFERENCE_DATABASE", ctx);
    writeDebugMsgToJobLog("\nReference Home="+sourceHome);
    
    // A non-empty REFERENCE_DATABASE selects the reference home path; otherwise the gold image
    // inputs are read and targetGuid stays null, which disables every GUID-based fallback below.
    if(! DbProvCommonUtil.isNullOrEmpty(sourceHome))
    {
    targetGuid = DbProvCommonUtil.getTargetGuid(sourceHome,"oracle_home");
    
    try
    {
    //Using this OOB utility below, target property values are fetched
    ManageableEntity me = new ManageableEntity("oracle_home",sourceHome);
    EntityManager entityManager = EntityManager.instance();
    TargetProperty[] tparr = entityManager.getProperties(conn, me);
    // The host comes from the target's own host mapping, so DESTN_HOST is never read on this path.
    TargetInstance tgtInst = TargetManager.getInstance().getHostForTarget(sourceHome,"oracle_home");
    hostName = tgtInst.getHost();
    Map<String, String> props = CloneHomeUtil.convertTPArrToMap(tparr);
    // Missing keys leave srcHomeBaseLoc, srcHomeLoc or targetPlatform null, and the later
    // fallbacks only run in that case.
    if(props != null && props.size()>0)
      {
      srcHomeBaseLoc = props.get("ORACLE_BASE");
      srcHomeLoc = props.get("INSTALL_LOCATION");
      targetPlatform = props.get("orcl_gtp_os");
      }    
    }
    catch(InvalidEntityException e)
    {
      // Lookup failures on this path are only logged, and reading continues so the later fallbacks
      // can still fill the values.
      s_logger.severe(e.getMessage(), e);
      writeErrMsgToJobLog(e.getMessage());
    }
    catch(EntityException e)
    {
      s_logger.severe(e.getMessage(), e);
      writeErrMsgToJobLog(e.getMessage());
    }
    catch(SQLException e)
    {
      s_logger.severe(e.getMessage(), e);
      writeErrMsgToJobLog(e.getMessage());
    }
    catch(TargetException e)
    {
      s_logger.severe(e.getMessage(), e);
      writeErrMsgToJobLog(e.getMessage());
    }
      }
    else
    {
      
    // An image id that is still empty here makes setConfigurationData choose the installed home
    // source type instead of the software library one.
    imageId = getVariableValueAsString("IMAGE_ID",ctx);
    writeDebugMsgToJobLog("\nImage Id="+imageId);
      
    hostName= getVariableValueAsString("DESTN_HOST",ctx);
    writeDebugMsgToJobLog("\nDestination host="+hostName);
    
    version= getVariableValueAsString("DEST_HOME_VERSION",ctx);
    writeDebugMsgToJobLog("\nImage version="+version);
    
    srcHomeBaseLoc =getVariableValueAsString("ORACLE_BASE",ctx);
    writeDebugMsgToJobLog("\nOracle Base Loc="+ srcHomeBaseLoc);
        
    //Fetch the permission groups 
    dbaGroup = getVariableValueAsString(SS_DBA_GRP,ctx);
    operGroup = getVariableValueAsString(SS_OPER_GRP,ctx);
    bkpGroup = getVariableValueAsString(SS_BKP_GRP,ctx);
    dgdGroup = getVariableValueAsString(SS_DGD_GRP,ctx);
    kmtGroup = getVariableValueAsString(SS_KMT_GRP,ctx);
    instGroup = getVariableValueAsString(SS_INST_GRP,ctx);
    asmGroup = getVariableValueAsString(SS_ASM_GRP,ctx);
    
    //Get the gold image info
    String imageURN = getVariableValueAsString("GOLD_IMAGE_URN",ctx);
       
       try {
	    // The gold image lookup result is published as DB_COMPONENT only on the software library
	    // branch of setConfigurationData.
	    dbComponent = CloneHomeUtil.getGoldImageInfo(imageURN);
	  } 
       catch (Exception e) {
	    writeToErrLogAndThrowException(e.getMessage()+e);
	  }
    }
    
    
    
    // Runs on either path when no host was found, asking the repository for the host of the
    // reference home target.
    if(DbProvCommonUtil.isNullOrEmpty(hostName))
    {
      try
      {
        hostName = DbProvCommonTargetUtil.getRefTargetHostName(conn, sourceHome, "oracle_home");
      }
      catch(Exception e)
      {
        s_logger.severe(e.getMessage(), e);
        writeToErrLogAndThrowException("Error occured while fetching host location for the target" +sourceHome +e.getMessage());
      }
    }
    writeDebugMsgToJobLog("\nSource Host Name ="+hostName);
    
    try
    {
      // Keys are matched without regard to case, so an entry ("GI_HOME_LOC", "/u01/grid") sets
      // clusterHomeLoc to "/u01/grid"; unmatched keys are ignored and absent ones leave the field
      // null.
      Map<String, String> giDetails = DbProvCommonUtil.getGITarget(hostName, "host");      
      
      for (Map.Entry<String, String> entry : giDetails.entrySet()) {
       String key = entry.getKey();
       String val = entry.getValue();
       if(null != key && key.equalsIgnoreCase("target_guid"))
       {
    	   clusterTgtGuid = val; 
       }
       if(null != key && key.equalsIgnoreCase("gi_home_loc"))
       {
    	   clusterHomeLoc = val;
       }
       if(null != key && key.equalsIgnoreCase("gi_cluster_tgt_name"))
       {
    	   clusterTgtName = val;
       }
       if(null != key && key.equalsIgnoreCase("operating_system"))
       {
    	   // The GI operating system overrides any platform already taken from the reference home
    	   // properties.
    	   targetPlatform = val;
       }
    }
      
     
    }
    catch(Exception e)
    {
      s_logger.severe(e.getMessage(), e);
      writeToErrLogAndThrowException("Unable to get Cluster target guid" +e.getMessage());
    }
    writeDebugMsgToJobLog("\nCluster Target Name ="+clusterTgtName);
    writeDebugMsgToJobLog("\nCluster Target Guid ="+clusterTgtGuid);
    writeDebugMsgToJobLog("\nCluster Home Location ="+clusterHomeLoc);
    
    try{
    	// Needs clusterHomeLoc from the loop above; the name found is only written to the job log.
    	clusterSourceHomeTgtName = DbProvCommonUtil.getClusterSourceHomeNameFromHost(hostName, clusterHomeLoc);    	
      }
      catch(Exception e)
      {
        s_logger.severe(e.getMessage(), e);
        writeToErrLogAndThrowException("Unable to get Cluster target guid" +e.getMessage());
      }
    writeDebugMsgToJobLog("\nCluster Target Guid ="+clusterSourceHomeTgtName);
    
    // Only the reference path has a GUID, so on the image path srcHomeLoc stays null and
    // getOperatorGroup falls back to the cluster home.
    if(DbProvCommonUtil.isNullOrEmpty(srcHomeLoc) && !DbProvCommonUtil.isNullOrEmpty(targetGuid))
    {
      try
      {
        srcHomeLoc = DbProvCommonUtil.getOHLocation(conn, targetGuid);
      }
      catch(Exception e)
      {
        s_logger.severe(e.getMessage(), e);
        writeToErrLogAndThrowException("Error occured while fetching source home location for the target" +sourceHome +e.getMessage());
      }
    }
    writeDebugMsgToJobLog("\nSource Oracle Home Location ="+srcHomeLoc);
    
    
    // The Oracle base is derived from the home location on the host, so it cannot be looked up
    // until srcHomeLoc is known.
    if(DbProvCommonUtil.isNullOrEmpty(srcHomeBaseLoc) && !DbProvCommonUtil.isNullOrEmpty(srcHomeLoc))
    {
      try
      {
        srcHomeBaseLoc = DbProvCommonTargetUtil.getOracleBase(conn, hostName,srcHomeLoc);
        writeDebugMsgToJobLog("\nSource Oracle Home base Location  ="+srcHomeBaseLoc);
      }
      catch(Exception e)
      {
        s_logger.severe(e.getMessage(), e);
        writeToErrLogAndThrowException("Error occured while fetching host location for the target" +sourceHome +e.getMessage());
      }
    }
    writeDebugMsgToJobLog("\nSource Oracle Home base Location  ="+srcHomeBaseLoc);
    
    
    // With a GUID the repository version is used; on the image path the DEST_HOME_VERSION input
    // read earlier stays in place.
    if (!DbProvCommonUtil.isNullOrEmpty(targetGuid))
    {
       try
      {
        version = DbProvCommonTargetUtil.getHomeVersionbyGUID(EMSecurityContext.getConnection(), targetGuid);
        writeDebugMsgToJobLog("\nOracle Home Version="+version);
      }
       catch (SQLException e) 
       {
         s_logger.severe(e.getMessage(), e);
         writeToErrLogAndThrowException("Error occured while fetching Home version for the target" +sourceHome +e.getMessage());
       }
    }
    destinationHomeLoc = getVariableValueAsString("DEST_HOME_LOCATION",ctx);
    // The normalised path is used both as the target name and as GI_ORACLE_HOME, so both carry the
    // same form.
    destinationHomeLoc = DBIntgUtils.trimTrailingSlashFromOracleHome(destinationHomeLoc);
    writeDebugMsgToJobLog("\nDestination Oracle Home Location="+destinationHomeLoc);
    
    // These are credential names: hostCreds is resolved with getNamedCredentials in
    // setConfigurationData and getOperatorGroup, while the root and GI names are only passed on as
    // variables.
    hostCreds = getVariableValueAsString("REF_HOST_CREDENTIALS",ctx);
    writeDebugMsgToJobLog("\nHost Credentials="+hostCreds);
    
    rootCreds = getVariableValueAsString("REF_HOST_ROOT_CREDENTIALS",ctx);
    writeDebugMsgToJobLog("\nRoot Credentials="+rootCreds);
      
    giCreds = getVariableValueAsString("REF_GI_CREDENTIALS",ctx);
    writeDebugMsgToJobLog("\nGI Credentials="+giCreds);
    
    try
    {
      // A SQLException here is reported through the error helper, because the plugin home is
      // looked up per host.
      agentPluginHome = DbProvCommonUtil.getAgentDBPluginHome(conn, hostName);
      writeDebugMsgToJobLog("\nAgent DB plugin home ="+agentPluginHome);
    }
    catch (SQLException e)
    {
      s_logger.severe(e.getMessage(), e);
      writeToErrLogAndThrowException("Error occured while agent plugin Home for host" +hostName +e.getMessage());
    }
    
    // The platform is queried from the host only when neither the home properties nor the GI
    // details supplied it and a reference target exists.
    if(DbProvCommonUtil.isNullOrEmpty(targetPlatform) && !DbProvCommonUtil.isNullOrEmpty(targetGuid))
    {
      try
      {
        targetPlatform = CloneHomeUtil.getTargetPlatofrmInfo(conn, hostName, "host");
      }
      catch (SQLException e)
      {
        s_logger.severe(e.getMessage(), e);
        writeToErrLogAndThrowException("Error occured while fetching OS for the target " +sourceHome +e.getMessage());
      }
    }
    
    writeDebugMsgToJobLog("\n Operating System ="+targetPlatform);
    
    // For example "/tmp/stage" becomes "/tmp/stage/", and an empty value becomes
    // "%emd_emstagedir%/".
    workDir = getVariableValueAsString("WORKING_DIRECTORY",ctx);
    if(DbProvCommonUtil.isNullOrEmpty(workDir))
      {
        workDir = "%emd_emstagedir%";
      }
    workDir = workDir + "/";
    
    // The session stamp comes from a static field of CloneHomeUtil, so every step reading it sees
    // the same value.
    sessionTS = CloneHomeUtil.sessionTS;
    writeDebugMsgToJobLog("\n Session TS ="+sessionTS);
  }
  
  /**
   * Publishes the values gathered by readDPVariableValues; any failure, including a credential
   * lookup failure, is logged and rethrown as a ProcedureException whose message ends with the
   * cause's message.
   */
  private ConfigData setConfigurationData(ExecutionData data) throws ProcedureException
  {
	
    //Creating variable for exception strings
  	String msg = "\n ERROR:: Exception while setting  RAC Procedure Configurations. ";
    
    writeDebugMsgToJobLog("\n\n**** MASS  GI TARGET LIST CREATION START ****** ");
    
    try
    {
    //Create and set the target list
    TargetList targetList = getTargetList("CONFIG_TARGET_LIST");
    // The single target is named after the destination home but typed as host, and its
    // TARGET_HOST_LIST property carries the host that was found.
    Target innerTarget = createTarget(targetList);
    innerTarget.setName(destinationHomeLoc);
    innerTarget.setType("host");
    
    writeDebugMsgToJobLog("\n\tCreating target list for oracle home: " + destinationHomeLoc + "\n");
    setTargetPropertyForStringVal(innerTarget, "TARGET_HOST_LIST", hostName);
    targetList.add(innerTarget);
    // Must run before the group variables are written below, so groups read from the home's
    // configuration on the host take precedence over input values.
    getOperatorGroup(getNamedCredentials(hostCreds));
    // An empty image id marks an installed home source; otherwise the source is the software
    // library and DB_COMPONENT is published as well.
    if(DbProvCommonUtil.isNullOrEmpty(imageId))
      {
        setStringValueToDPVariable(data, "SOURCE_TYPE","INSTALLED_HOME", false);
    	setStringValueToDPVariable(data, "GI_DEPLOY_TYPE","install", false);
      }
	else
	 {
		setStringValueToDPVariable(data, "SOURCE_TYPE","SOFTWARE_LIBRARY", false);
		setStringValueToDPVariable(data, "DB_COMPONENT",this.dbComponent, false);
		setStringValueToDPVariable(data, "GI_DEPLOY_TYPE","SOFTWARE_LIBRARY", false);
	 }
     
    writeDebugMsgToJobLog("\n\nDB_COMPONENT: " + getVariableValueAsString("DB_COMPONENT"));
    
    writeDebugMsgToJobLog("\n\nSOURCE_TYPE: " + getVariableValueAsString("SOURCE_TYPE"));
    
    writeDebugMsgToJobLog("\n\nGI_DEPLOY_TYPE: " + getVariableValueAsString("GI_DEPLOY_TYPE"));
    
    // Later variables ROOT_SCRIPT_LOC and DISPATCHER_LOC are built from this stamp and the working
    // directory.
    setStringValueToDPVariable(data, "sessionTS",this.sessionTS, false);
    
    writeDebugMsgToJobLog("\n\nTimestamp variable to uniquely identify this session is set to: " + getVariableValueAsString("sessionTS"));
    
    setStringValueToDPVariable(data, "ORACLE_HOME_NORMAL_CRED_NAME",this.giCreds, false);
    
    writeDebugMsgToJobLog("\n\nORACLE_HOME_NORMAL_CRED_NAME: " + getVariableValueAsString("ORACLE_HOME_NORMAL_CRED_NAME"));
    
    setStringValueToDPVariable(data, "ORACLE_HOME_ROOT_CRED_NAME",this.rootCreds, false);
    
    writeDebugMsgToJobLog("\n\nORACLE_HOME_ROOT_CRED_NAME: " + getVariableValueAsString("ORACLE_HOME_ROOT_CRED_NAME"));
    
    setStringValueToDPVariable(data, "DEST_HOME_VERSION",this.version, false);
    writeDebugMsgToJobLog("\n\nDEST_HOME_VERSION: " + getVariableValueAsString("DEST_HOME_VERSION"));
    
    setStringValueToDPVariable(data, "CLUSTER_NAME",this.clusterTgtName, false);
    writeDebugMsgToJobLog("\n\nCLUSTER_NAME: " + getVariableValueAsString("CLUSTER_NAME"));
    
    setStringValueToDPVariable(data, "WORK_DIR_LOC",this.workDir, false);
    writeDebugMsgToJobLog("\n\nWORK_DIR_LOC: " + getVariableValueAsString("WORK_DIR_LOC"));
    
    // Both check flags are always set to "true", whatever the inputs say.
    setStringValueToDPVariable(data, "SKIP_PREREQUISITE_CHECKS","true", false);
    writeDebugMsgToJobLog("\n\nSKIP_PREREQUISITE_CHECKS: " + getVariableValueAsString("SKIP_PREREQUISITE_CHECKS"));
    
    setStringValueToDPVariable(data, "SKIP_CVU_CHECK","true", false);
    writeDebugMsgToJobLog("\n\nSKIP_CVU_CHECK: " + getVariableValueAsString("SKIP_CVU_CHECK"));
    
    setStringValueToDPVariable(data, "ROOT_SCRIPT_LOC",this.workDir+"/"+this.sessionTS, false);
    writeDebugMsgToJobLog("\n\nROOT_SCRIPT_LOC: " + getVariableValueAsString("ROOT_SCRIPT_LOC"));
    
    setStringValueToDPVariable(data,"ORACLE_HOME_TARGET_DETAILS", this.sourceHome,false);
    writeDebugMsgToJobLog("\n\nORACLE_HOME_TARGET_DETAILS: " + getVariableValueAsString("ORACLE_HOME_TARGET_DETAILS"));
    
    setStringValueToDPVariable(data,"GI_ORACLE_HOME", this.destinationHomeLoc,false);
    writeDebugMsgToJobLog("\n\nGI_ORACLE_HOME: " + getVariableValueAsString("GI_ORACLE_HOME"));
    
    setStringValueToDPVariable(data, "TARGET_HOST_LIST",this.hostName, false);
    writeDebugMsgToJobLog("\n\nTARGET_HOST_LIST: " + getVariableValueAsString("TARGET_HOST_LIST"));
    
    setStringValueToDPVariable(data,"SOURCE_GI_HOME_LOC", this.srcHomeLoc,false);
    writeDebugMsgToJobLog("\n\nSOURCE_GI_HOME_LOC: " + getVariableValueAsString("SOURCE_GI_HOME_LOC"));
    
    //set the Oracle Home base
    setStringValueToDPVariable(data,"ORACLE_BASE", this.srcHomeBaseLoc,false);
    writeDebugMsgToJobLog("\n\nORACLE_BASE: " + getVariableValueAsString("ORACLE_BASE"));
    
    setStringValueToDPVariable(data, "GI_REF_HOST_NAME",hostName, false);
    writeDebugMsgToJobLog("\n\nGI_REF_HOST_NAME: " + getVariableValueAsString("GI_REF_HOST_NAME"));
    
    //set the Membership group
    setStringValueToDPVariable(data,SS_DBA_GRP, this.dbaGroup,false);
    writeDebugMsgToJobLog("\n\nSS_DBA_GRP: " + getVariableValueAsString("SS_DBA_GRP"));
    
    setStringValueToDPVariable(data,SS_OPER_GRP, this.operGroup,false);
    setStringValueToDPVariable(data,SS_BKP_GRP, this.bkpGroup,false);
    setStringValueToDPVariable(data,SS_DGD_GRP, this.dgdGroup,false);
    setStringValueToDPVariable(data,SS_KMT_GRP, this.kmtGroup,false);
    setStringValueToDPVariable(data,SS_INST_GRP, this.instGroup,false);
    setStringValueToDPVariable(data,SS_ASM_GRP, this.asmGroup,false);
    
    writeDebugMsgToJobLog("\n\nSS_OPER_GRP: " + getVariableValueAsString("SS_OPER_GRP"));
    writeDebugMsgToJobLog("\n\nSS_DGD_GRP: " + getVariableValueAsString("SS_DGD_GRP"));
    writeDebugMsgToJobLog("\n\nSS_KMT_GRP: " + getVariableValueAsString("SS_KMT_GRP"));
    writeDebugMsgToJobLog("\n\nSS_INST_GRP: " + getVariableValueAsString("SS_INST_GRP"));
    writeDebugMsgToJobLog("\n\nSS_ASM_GRP: " + getVariableValueAsString("SS_ASM_GRP"));
    
      // The disk string is looked up through the repository connection using the cluster name
      // found in the GI details.
      String diskString =CloneHomeUtil.getDiskStringforCluster(this.clusterTgtName,this.conn);
  	setStringValueToDPVariable(data, "DISK_STRING",diskString, false);
  	
  	setStringValueToDPVariable(data,"ORACLE_HOME_TARGET_DETAILS", this.sourceHome,false);
    writeDebugMsgToJobLog("\n\nORACLE_HOME_TARGET_DETAILS: " + getVariableValueAsString("ORACLE_HOME_TARGET_DETAILS"));
    
    // workDir already ends in "/", so "/tmp/stage/" and stamp "S1" give "/tmp/stage/S1".
    dispLoc = this.workDir.concat(this.sessionTS);
    setStringValueToDPVariable(data,"DISPATCHER_LOC", dispLoc,false);
    // The inherited setter receives the same two parts used to build DISPATCHER_LOC.
    setDispatchLoc(workDir,sessionTS);
    writeDebugMsgToJobLog("\n\nDISPATCHER_LOC: " + getVariableValueAsString("DISPATCHER_LOC"));
    
    return data;
    }
    catch(Exception e)
    {
    	msg += " " + e.getMessage();
    	writeErrMsgToJobLog(msg);
    	s_logger.severe(msg, e);
    	throw new ProcedureException(msg, e);
    }
  }


  /**
   * Chooses the reference home location or, failing that, the GI home; reads group settings from
   * that home on the host and stores six of them in the group fields. If neither location is
   * known, the fields keep their earlier values.
   */
  private void getOperatorGroup(EMCredentialReference normalCredRef){

		InputStream inputStream = null;
		String homeLoc = null;
		// On the gold image path srcHomeLoc is usually null, so the cluster home found from the GI
		// details is the one inspected.
		if(DbProvCommonUtil.isNullOrEmpty(srcHomeLoc))
		{
			homeLoc = clusterHomeLoc;
		}
		else
		{
			homeLoc = srcHomeLoc;
		}
		if(! DbProvCommonUtil.isNullOrEmpty(homeLoc)){

			 //Fetch permission group from config file
			try {
				// The remote configuration text is turned into a byte stream because
				// Properties.load takes an InputStream.
				inputStream = new ByteArrayInputStream(
						CloneHomeUtil.getGroupConfigInOriginalOracleHome(
								normalCredRef, hostName,
								homeLoc).getBytes("UTF-8"));
			} catch (UnsupportedEncodingException e) {
				s_logger.severe("UnsupportedEncodingException"+ e.getCause(), e);
			}

			Properties props = new Properties();
			try {
				props.load(inputStream);
			} catch (IOException e) {
				s_logger.severe("IOException"+ e.getCause(), e);
			}
			// getProperty gives null for a missing key, and that null replaces any value the
			// inputs supplied.
			dbaGroup = props.getProperty("SS_DBA_GRP");
			operGroup = props.getProperty("SS_OPER_GRP");
			bkpGroup = props.getProperty("SS_BKP_GRP");
			dgdGroup = props.getProperty("SS_DGD_GRP");
			kmtGroup = props.getProperty("SS_KMT_GRP");
			asmGroup = props.getProperty("SS_ASM_GRP");


			// Fetch permission group for inst_group
			 EMCredentialReference credReference = null;
		  try
		  {
	       // The host credential is resolved again here; if that fails, a null reference is passed
	       // to the Perl call.
	       credReference = getNamedCredentials(hostCreds);
		  }
		  catch (EMCredentialException e)
		  {
			s_logger.severe("EMCredentialException"+ e.getCause(), e);
		  }
		  // inst_group comes from oraInst.loc in the same home rather than from the properties
		  // loaded above.
		  instGroup = this.getInstGroupInOriginalOracleHome(credReference, hostName, homeLoc);
	     }

}


	/**
	 * Runs a Perl script on the host that prints the inst_group value from
	 * <oracleHome>/oraInst.loc. If the file cannot be opened, it prints "oinstall" instead. A null
	 * result gives an empty string. The printed value is the text after "=", without that line's
	 * newline.
	 */
	private String getInstGroupInOriginalOracleHome(
			EMCredentialReference credReference, String hostName,String oracleHome) {
		// For a home "/u01/grid" the script reads "/u01/grid/oraInst.loc".
		String oraInst = oracleHome + "/oraInst.loc";
		String instGroup ="";
		// If the file opens but has no inst_group line, nothing is printed; only the second field
		// of a split line is printed, so "inst_group=a=b" yields "a".
		String perlScript =
			"if (open(CHECKER,\"" + oraInst + "\")){\n" +
			"my(@tokens) = <CHECKER>;\n" +
			"close(CHECKER);\n" +
			"foreach (@tokens){\n" +
			"chomp;\n" +
			"my ($key, $value) = split(\"=\",$_);\n" +
			"if( $key eq \"inst_group\" ){\n" +
			" print $value;\n" +
			"}}}\n" +
			"else{\n" +
			"print \"oinstall\";\n" +
			"}";
		writeDebugMsgToJobLog("\n the perl script  :"+perlScript);
		// The script runs on the host under the given credential, and a null result leaves the
		// empty-string default.
		RemoteOperationResult result = DbProvCommonUtil.executePerlScriptOnHost(credReference, hostName, perlScript);
		if (result != null) {
		 instGroup =result.getOutput();
		}
		return instGroup;
	}
  
}
