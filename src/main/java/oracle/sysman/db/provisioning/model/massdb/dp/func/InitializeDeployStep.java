/*
 * Builds the configuration for a CLONE_PATCH_SIDB job procedure that copies a source Oracle home
 * to a destination location and patches it, then stores that configuration in the running
 * procedure's DYNAMIC_DEPLOY_CONFIG_DATA variable. execute first puts a repository connection in
 * the shared conn field. readDPVariableValues then fills the instance fields from procedure
 * variables, target properties and repository lookups. setProcedureConfiguration turns those
 * fields into a ConfigData holding one host target with one nested oracle_home target. The two
 * helpers must run in that order, since the builder reads only fields the reader has set, and a
 * failure in either ends as a ProcedureException that fails the step.
 */
package oracle.sysman.db.provisioning.model.massdb.dp.func;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Map;

import oracle.sysman.db.patch.dpIntg.DBIntgUtils;
import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.util.CloneHomeUtil;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.configuration.ValueObject;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * InitializeDeployStep: This step is responsible for initialzing the configData required 
 * to begin the Deploy Oracle Home Procedure.
 * 
 */
public class InitializeDeployStep extends DbProvCommonComputeStep
{

  /**
   * One name serves three uses: the procedure looked up in the procedure manager, the description
   * of the new configuration, and the prefix of its generated name.
   */
  private static final String CLONE_PATCH_SIDB = "CLONE_PATCH_SIDB";
  private String sourceHome = null;
  private String destinationHomeLoc = null;
  private String patchList = null;
  private String version = null;
  private String hostName = null;
  /**
   * Shared repository connection, set at the start of execute and passed to most lookups in both
   * helpers, so neither helper can run before execute has set it.
   */
  private Connection conn = null;
  private String hostCreds = null;
  private String rootCreds = null;
  private String agentPluginHome = null;
  private String deriveDestTgname = null;
  private String srcHomeLoc = null;
  private String srcHomeBaseLoc = null;
  private String targetPlatform = null;
  private Map<String, String> nameValueMap = null;
  /**
   * Default stage directory. readDPVariableValues always overwrites this from WORKING_DIRECTORY
   * and restores the default when that variable is empty, so this initial value only matters if
   * the reader has not run.
   */
  private String workDir = "%emd_emstagedir%";
  private String targetGuid = null;
  private static final Logger s_logger = Logger.getLogger(InitializeDeployStep.class,
      "oracle.sysman.emInternalSDK.core.patch.rb.PatchAdvisorLogResourceMsg");


  /**
   * Returns null. The result of the step is the ConfigData stored in the
   * DYNAMIC_DEPLOY_CONFIG_DATA variable, not the return value.
   */
  @Override
  public Object execute() throws ProcedureException
  {
    ExecutionData ed = (ExecutionData)getExecData();
    // Starts as "false" and changes only when the variable holds a scalar value.
    String isCloneAndPatch = "false";
    
    // Get the actual EMSecurityContext connection
    try {
        // A SQLException here stops the step, because the later lookups that take
        // this.conn cannot run without a connection.
        EMSecurityContext.getSecurityContext();
        conn = (java.sql.Connection)EMSecurityContext.getConnection();
    } catch (SQLException sqle) {
      // The SQL error's message is appended and the SQLException kept as the cause, so the job log
      // shows why the connection could not be obtained.
      throw new ProcedureException("\n Exception while getting the security context connection... " + sqle.getMessage(), sqle);
    }
    
    ValueObject cloneValObj = ed.getVariable("isCloneAndPatch").getValue();
   
    if (cloneValObj instanceof ScalarValue)
    {
        isCloneAndPatch = ((ScalarValue)cloneValObj).getActualValue();
    }
    
    try
    {
      // Must come before setProcedureConfiguration, which reads the host, home, credential,
      // version and platform fields set here.
      readDPVariableValues(ed);

      // Set the Deply Home Procedure required
      // Variables as ConfigData Object
      ConfigData innerData = setProcedureConfiguration(ed);

      // Look up the variable that receives the configuration data
      Variable cVar = ed.getVar("DYNAMIC_DEPLOY_CONFIG_DATA");

      // If cVar is present then set the returned configuration data

      if ((null != cVar) && (null != innerData))
      {
        // If the procedure has no DYNAMIC_DEPLOY_CONFIG_DATA variable, the built configuration is
        // dropped without an error and the step still succeeds.
        cVar.setValue(innerData);
        
      }
    }
    catch (Exception e)
    {
    
      // Any failure in reading the variables or building the configuration is written to the job
      // log and rethrown, so the step fails.
      writeErrMsgToJobLog("\n Exception during Deply Home Procedure Configurations... " +  e.getMessage() + e);
      // This wraps ProcedureExceptions from the helpers as well, so the final message nests the
      // inner message after this prefix.
      throw new ProcedureException("\n Exception during Deply Home Procedure Configurations... " + e.getMessage(), e);
    }

    return null;
  }

  /**
   * Creates a fresh configuration of the latest CLONE_PATCH_SIDB procedure, fills its target tree
   * and top-level variables from the fields, and returns its ConfigData. The ctx argument is not
   * read. Any exception, including a ClassCastException from the casts below, is rethrown as a
   * ProcedureException with the cause's message appended.
   */
  private ConfigData setProcedureConfiguration(ExecutionData ctx) throws ProcedureException
      {
       String msg = "\n ERROR:: Exception while reading Clone Patch SIDB Procedure Configurations. ";
    
       writeDebugMsgToJobLog("\n Setting Deply Home Procedure Configurations... "); 
    
       try
       {
        // get the procedure manager
        ProcedureManager procMgr = ProcedureManagerFactory.instance(EMSecurityContext.getConnection()).getManager();
    
        // Get the Deply Home Procedure
        Procedure createDBProc = procMgr.getLatestProcedureByName(CLONE_PATCH_SIDB);
    
        // Get a new Procedure configuration
        ProcedureConfiguration cdp = procMgr.createProcedureConfiguration(createDBProc);
    
        // Get a unique name.
        StringBuilder proc = new StringBuilder();
        // Timestamp.toString gives date, time and fractional seconds separated by "-", " ", ":"
        // and "."; stripping every non-digit leaves only digits, so the name becomes
        // CLONE_PATCH_SIDB_ followed by a digit string that changes with each run.
        proc.append(CLONE_PATCH_SIDB).append("_").append(new Timestamp(new Date().getTime()).toString().replaceAll("[^0-9]", ""));
        String procName = proc.toString();
        
        cdp.setName(procName);
        cdp.setDescription(CLONE_PATCH_SIDB);
    
        // Get the configuration object.
        ConfigData data = cdp.getConfigData();
    
        //first set the top level targets(host on which patching is to be done).
        TargetList outerTargets = data.getTargetList("hostBeingPatched");
        // The outer target is the host that owns the source home, using the hostName found by
        // readDPVariableValues.
        Target hostDefTargetsList = outerTargets.createTarget();
        hostDefTargetsList.setName(hostName);
        hostDefTargetsList.setType("host");
        CloneHomeUtil.setAgentDBPluginHome(hostDefTargetsList, hostName, conn);  
    
        //then set the nested targets (Oracle homes \ Databases on the Host)
        TargetList homeDefTargetsList = (TargetList)hostDefTargetsList.getProperty("homeBeingPatched");
        // The nested list comes from the host target's homeBeingPatched property; the cast fails
        // if that property is not a TargetList.
        Target homeDefTgt = homeDefTargetsList.createTarget();
        // preset the oracle home which needs to be patched.
        homeDefTgt.setName(sourceHome);
        homeDefTgt.setType("oracle_home");
        
        // now set the credentials required to connect to host on which the patching
        // is done.
        EMCredentialReference normalCredRef = getNamedCredentials(hostCreds);
        // The two credential references are stored under different keys; the raw credential
        // strings are also kept as target properties below.
        homeDefTgt.addCredential("HomeCreds_Normal", normalCredRef);
    
        EMCredentialReference privCredRef = getNamedCredentials(rootCreds);
        homeDefTgt.addCredential("HomeCreds_Priv", privCredRef);
        String hostNormalCredGuid = DbProvCommonUtil.getCredGuid(hostCreds);
        // Now set all properties associated with the target.
        setTargetPropertyForStringVal(homeDefTgt, "normalCredGuid", hostNormalCredGuid);
        setTargetPropertyForStringVal(homeDefTgt, "privilegedCredData", rootCreds);
        setTargetPropertyForStringVal(homeDefTgt, "normalCredData", hostCreds);  
        setTargetPropertyForStringVal(homeDefTgt, "runRootScript", "false");  
        // The operator group is looked up from the normal credential, the host and the source home
        // location, so these fields must already be set.
        setTargetPropertyForStringVal(homeDefTgt, "operatorGroup", CloneHomeUtil.getOperatorGroup(normalCredRef, hostName, srcHomeLoc));
        setTargetPropertyForStringVal(homeDefTgt, "stageRootCmp", "true");
        // oraHome and prereqOraHome both point to the source home, while cloneOraHome is the
        // destination location read from DEST_HOME_LOCATION with any trailing slash trimmed.
        setTargetPropertyForStringVal(homeDefTgt, "oraHome", srcHomeLoc);
        setTargetPropertyForStringVal(homeDefTgt, "prereqOraHome", srcHomeLoc);
        setTargetPropertyForStringVal(homeDefTgt, "cloneOraHome", destinationHomeLoc);
        setTargetPropertyForStringVal(homeDefTgt, "ohBase", srcHomeBaseLoc);
        // workDir here is either the WORKING_DIRECTORY value or the default stage directory.
        setTargetPropertyForStringVal(homeDefTgt, "pafStagingLocn", workDir);
        setTargetPropertyForStringVal(homeDefTgt, "targetPlatform", targetPlatform);
        setTargetPropertyForStringVal(homeDefTgt, "onlyMigrate", "false");
        setTargetPropertyForStringVal(homeDefTgt, "cleanupOH", "false");
        setTargetPropertyForStringVal(homeDefTgt, "migrateLsnr", "false");
    
       setTargetPropertyForStringVal(homeDefTgt, "isShutdownListener", ""); 
       setTargetPropertyForStringVal(homeDefTgt, "hostName", hostName);
       setTargetPropertyForStringVal(homeDefTgt, "targetVersion", version);
      // Variables required to patch
       setTargetPropertyForStringVal(homeDefTgt, "patchingTask", "CloneAndPatch");
       setTargetPropertyForStringVal(homeDefTgt, "oracleHomeTargetName", srcHomeLoc);
       setTargetPropertyForStringVal(homeDefTgt, "runDeploy", "true");
       setTargetPropertyForStringVal(homeDefTgt, "runOnlyPrereqs", "false");
       
       // Patch entries for the home target are built from the PATCH_LIST variable value.
       CloneHomeUtil.setPatches(homeDefTgt, procMgr, conn, patchList);
        
     
      // Now, set all the toplevel properties which are needed to fulfill targeted DSP
    
      setCreateCloneDPStringValue(data, "isCloneAndPatch", "true");
      // All values below are plain strings written into top-level variables through
      // setCreateCloneDPStringValue; an empty string is written as a value, not skipped.
      setCreateCloneDPStringValue(data, "isDispatcherLocShared", "false");
      setCreateCloneDPStringValue(data, "isDispatcherEnabled", "true");
      setCreateCloneDPStringValue(data, "isStageEnabled", "true");
      setCreateCloneDPStringValue(data, "isStageLocationShared", "false");
      setCreateCloneDPStringValue(data, "cleanupBackup", "false");
      // The session timestamp is read from a static field of CloneHomeUtil rather than derived
      // here.
      setCreateCloneDPStringValue(data, "sessionTS", CloneHomeUtil.sessionTS);
      setCreateCloneDPStringValue(data, "isPatchset", "false");
      setCreateCloneDPStringValue(data, "sqlScript", "defaultSqlScript");
      setCreateCloneDPStringValue(data, "patchListToApply", "");
      setCreateCloneDPStringValue(data, "blackoutAssocTgts", "true");
      setCreateCloneDPStringValue(data, "patchOpts", "");
      setCreateCloneDPStringValue(data, "isRootScriptPresent", "false");
      setCreateCloneDPStringValue(data, "isCallFromFleetFlow", "true");
    
     setCreateCloneDPStringValue(data, "runRollback", "false");
     setCreateCloneDPStringValue(data, "runSwitchback", "");
     setCreateCloneDPStringValue(data, "runApply", "true");
     // runOpatchUpgrade is set directly on its ScalarValue instead of through the helper; a
     // non-scalar value makes the cast fail and the whole build fail.
     ScalarValue runOpatchUpgradeSV = (ScalarValue)  data.getVariable("runOpatchUpgrade").getValue();
     runOpatchUpgradeSV.setActualValue("true");
    // Set the OPatch properties 
      CloneHomeUtil.populateOpatchProperties(homeDefTgt, sourceHome, "oracle_home", conn, procMgr);  
    
    CloneHomeUtil.populateTargetOS(hostName, conn, homeDefTgt);
     
    //set the OPatch configdata
     CloneHomeUtil.setOpatchConfigData(data);
    
    // root script data population
    DBIntgUtils.getRootScripts(data,conn);
    
    // work directory logic
    
    CloneHomeUtil.getWorkDir(data,workDir, targetGuid, targetPlatform, homeDefTgt);
    
    // The "deploy" argument is passed to CloneHomeUtil.populateClonePatchData together with the
    // configuration built so far.
    CloneHomeUtil.populateClonePatchData(data, "deploy");
        
    // Set the outer target list data.
      homeDefTargetsList.add(homeDefTgt);
      // The home target is added to its list, and the host target to the outer list, only after
      // all their properties are set.
      outerTargets.add(hostDefTargetsList);
    
      return data;
      
    }
    catch (Exception e)
    {
      msg = msg + " " + e.getMessage();
      throw new ProcedureException(msg,e);
    }
  }


  /**
   * Every top-level string variable goes through this wrapper, so each one is written with the
   * same false flag.
   */
  private void setCreateCloneDPStringValue(ConfigData configData, String varName, String varValue) throws LockedVariableException
  {
    setStringValueToDPVariable(configData, varName, varValue, false);
  }
  
  /**
   * Reads the source home from REFERENCE_DATABASE and resolves its host, location, Oracle base, OS
   * and version, then reads destination, credentials, patches and work directory. Values missing
   * from the target properties are looked up again one by one, and later lookups depend on earlier
   * ones, so the order of steps matters.
   */
  private void readDPVariableValues(ExecutionData ctx) throws ProcedureException
      {
       // The REFERENCE_DATABASE value is used as the name of an oracle_home target in every lookup
       // below.
       sourceHome = getVariableValueAsString("REFERENCE_DATABASE", ctx);
       writeDebugMsgToJobLog("\nReference Home=" + sourceHome);
       
       // targetGuid is needed later for the home location, the version and the deploy type, so it
       // is resolved first.
       targetGuid = DbProvCommonUtil.getTargetGuid(sourceHome,  "oracle_home");
       
       writeDebugMsgToJobLog("\nSource Oracle home TargetGuid=" + targetGuid);
       
       ManageableEntity me = new ManageableEntity("oracle_home",
                                                  sourceHome);
    
       EntityManager entityManager = EntityManager.instance();
       
       try 
       {
             // Errors from the property and host lookups are only logged; the method goes on, and
             // the fallbacks below fill any field left null.
             TargetProperty[] tparr = entityManager.getProperties(conn,
                                                                me);
             TargetInstance tgtInst =
               TargetManager.getInstance().getHostForTarget(sourceHome, "oracle_home");
       
             hostName = tgtInst.getHost();
       
            // Get Oracle base, install location and OS from the target properties
             Map<String,String> props = CloneHomeUtil.convertTPArrToMap(tparr);
          
             // If no properties come back, the base, location and platform stay null and are
             // resolved by the later fallback lookups.
             if(props !=null && props.size() > 0)
             {
                 srcHomeBaseLoc = (String)props.get("ORACLE_BASE");
                
                 srcHomeLoc = (String)props.get("INSTALL_LOCATION");
                 targetPlatform = (String)props.get("orcl_gtp_os");
             }
            
       } 
         catch (InvalidEntityException e)
              {
                 writeErrMsgToJobLog(e.getMessage());
              }
         catch (EntityException e)
              {
            	 writeErrMsgToJobLog(e.getMessage());
              }
         catch (SQLException e)
              {
                 writeErrMsgToJobLog(e.getMessage());
              } 
         catch (TargetException e)
              {
                  writeErrMsgToJobLog(e.getMessage());
              }
       
       // Runs only when the host could not be read from the target instance.
       if (DbProvCommonUtil.isNullOrEmpty(hostName))
       {
         try 
         {
           hostName = DbProvCommonTargetUtil.getRefTargetHostName(this.conn, sourceHome, "oracle_home");
         }
         catch (Exception e) 
         {
           writeToErrLogAndThrowException("Error occured while fetching host location for the target" + sourceHome + e.getMessage());
         } 
       }
       writeDebugMsgToJobLog("\nSource Host Name =" + hostName);
       
       // The fallback location is looked up by targetGuid rather than by target name.
       if (DbProvCommonUtil.isNullOrEmpty(srcHomeLoc))
       {
         try 
         {
           srcHomeLoc = DbProvCommonUtil.getOHLocation(this.conn, targetGuid);
         }
         catch (Exception e) 
         {
           writeToErrLogAndThrowException("Error occured while fetching host location for the target" + sourceHome + e.getMessage());
         } 
       }
       writeDebugMsgToJobLog("\nSource Oracle Home Location =" + srcHomeLoc);
       
       // The Oracle base fallback needs both the host name and the home location, which is why it
       // comes after those two lookups.
       if (DbProvCommonUtil.isNullOrEmpty(srcHomeBaseLoc))
       {
         try 
         {
           srcHomeBaseLoc = DbProvCommonTargetUtil.getOracleBase(this.conn, hostName, srcHomeLoc);
         
           writeDebugMsgToJobLog("\nSource Oracle Home base Location  =" + srcHomeBaseLoc);
         }
         catch (Exception e) 
         {
           writeToErrLogAndThrowException("Error occured while fetching host location for the target" + sourceHome + e.getMessage());
         } 
       }
       
      
       writeDebugMsgToJobLog("\nSource Oracle Home base Location  =" + srcHomeBaseLoc);
       
       patchList = getVariableValueAsString("PATCH_LIST", ctx);
       
       try
       {
           // This lookup opens its connection through EMSecurityContext again rather than using
           // this.conn.
           version = DbProvCommonTargetUtil.getHomeVersionbyGUID(EMSecurityContext.getConnection(), targetGuid);
         writeDebugMsgToJobLog("\nOracle Home Version=" + version);
       }
       catch (SQLException e)
       {
        writeToErrLogAndThrowException("Error occured while fetching Home version for the target" + sourceHome + e.getMessage());
       }
       
       destinationHomeLoc = getVariableValueAsString("DEST_HOME_LOCATION", ctx);
       // The trimmed value replaces the raw variable value.
       destinationHomeLoc = DBIntgUtils.trimTrailingSlashFromOracleHome(destinationHomeLoc);
       
       writeDebugMsgToJobLog("\nDestination Oracle Home Location=" + destinationHomeLoc);
    
       hostCreds = getVariableValueAsString("REF_HOST_CREDENTIALS", ctx);
       writeDebugMsgToJobLog("\nHost Credentials=" + hostCreds);
    
       rootCreds = getVariableValueAsString("REF_HOST_ROOT_CREDENTIALS", ctx);
       writeDebugMsgToJobLog("\nRoot Credentials=" + rootCreds);
    
       try
       {
         // This lookup depends on hostName being resolved above.
         agentPluginHome = DbProvCommonUtil.getAgentDBPluginHome(this.conn, hostName);
         writeDebugMsgToJobLog("\nAgent DB plugin home =" + agentPluginHome);
       }
       catch (SQLException e)
       {
        writeToErrLogAndThrowException("Error occured while agent plugin Home for host" + hostName + e.getMessage());
       } 
    
       deriveDestTgname = getVariableValueAsString("DEST_ORACLEHOME_TARGET_NAME", ctx);
    
       // A destination target name is derived only when DEST_ORACLEHOME_TARGET_NAME is empty, from
       // the deploy type and version, with the host appended; a unique name "X" on host "h1" gives
       // "X_h1".
       if (DbProvCommonUtil.isNullOrEmpty(deriveDestTgname))
       {
         try
         {
               String deployType = CloneHomeUtil.setDeployType(this.conn, targetGuid);
               writeDebugMsgToJobLog("\nDeployType =" + deployType);
               deriveDestTgname = CloneHomeUtil.getOHUniqueName(this.conn, deployType, version);
               deriveDestTgname = deriveDestTgname + "_" + hostName;
               writeDebugMsgToJobLog("\nDestination Target Name =" + deriveDestTgname);
         }
         catch (SQLException e)
         {
            writeToErrLogAndThrowException("Error occured while deriving Destination Target Name" + e.getMessage());
         }
       }
         // Platform is looked up by target name only when the target properties gave no OS value.
         if (DbProvCommonUtil.isNullOrEmpty(targetPlatform))
         {
           try
           {
             targetPlatform = CloneHomeUtil.getTargetPlatofrmInfo(this.conn, sourceHome,"oracle_home");
          
        }
        catch (SQLException e)
        {
          writeToErrLogAndThrowException("Error occured while fetching OS for the target " + sourceHome + e.getMessage());
        } 
      }
      writeDebugMsgToJobLog("\n Operating System =" + targetPlatform);
      
      // Always overwrites the field, replacing the initial default value.
      workDir = getVariableValueAsString("WORKING_DIRECTORY", ctx);
     
      // Fall back to the default stage directory
      if (DbProvCommonUtil.isNullOrEmpty(workDir))
      {
        // Empty or missing WORKING_DIRECTORY falls back to the same default as the field
        // initializer.
        workDir = "%emd_emstagedir%";
      }
      
    }
    
    }
