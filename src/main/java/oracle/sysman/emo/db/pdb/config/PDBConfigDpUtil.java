/*
 * Expands the container database (CDB) targets chosen for a job into one execution-list entry per
 * requested pluggable database (PDB), and validates each CDB before any entry is added. For each
 * CDB in "cdbListForPDBCreation", execute copies the user inputs into instance fields and checks
 * standby configuration. It then prepares a software-library staging directory, runs remote
 * validations and resolves the source CDB and its credentials. For clone sources it either
 * switches the source PDB to read-only or registers the source CDB for snapshot cloning. The
 * instance fields are overwritten for each CDB and read by updateStageLocation and runValidations,
 * so those helpers must run only after the fields hold the current target's values.
 */
package oracle.sysman.emo.db.pdb.config;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.security.WalletException;
import oracle.sysman.emInternalSDK.db.security.WalletManager;
import oracle.sysman.emInternalSDK.db.thinprov.VolumeMetadataBean;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.omsproperties.InvalidPropertyInstanceException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.dbconfig.DBConfigDpFunction;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.util.TargetUtil;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.util.dbcreate.CreateDBUtil;

/**
 * Job procedure step built on DBConfigDpFunction, whose inherited helpers read and write procedure
 * variables and the job log; all results are left in the ExecutionData rather than returned.
 */
public class PDBConfigDpUtil extends DBConfigDpFunction
{
  private static final Logger s_log =
    Logger.getLogger(PDBConfigDpUtil.class);

  /**
   * Message bundle for user-facing errors, template validation messages and the profile
   * description pattern.
   */
  private ResourceBundle bundle = PDBConfigUtil.getConfigJobMsgBundle();

  /**
   * The input fields below are overwritten at the start of each CDB iteration in execute and hold
   * only the current target's values.
   */
  private String             oracleHomeLocation;
  private String             hostName;
  private String             hostType;
  private String             pdbAdminName;
  private String             pdbAdminPassword;
  
  /**
   * Credentials of the current CDB target, keyed by role name such as "dbhost_creds"; each lookup
   * guards with containsKey where a role may be absent.
   */
  private Map<String, EMCredentialReference> credsMap;
  /**
   * PDB names from the multi-valued "PDB_NAME" property; each name yields one execution-list entry
   * and the whole list goes into the validation bean.
   */
  private List<String> pdbNames;
  /**
   * Base staging directory, captured once from SWLIB_TEMPORARY_STAGE_LOCATION before
   * updateStageLocation overwrites that variable; null means not yet captured in this execute
   * call.
   */
  private String swlibStageBaseLoc;
  /**
   * Staging timestamp shared by every CDB of one execute call, so all targets stage into the same
   * subdirectory name.
   */
  private String swlibStageTimeStamp;
  
  /**
   * Prefix for the saved profile's notes; the source PDB target name is appended.
   */
  private final static String PROFILE_NOTES = "This profile was create from PDB target: ";

  /**
   * Always returns null; its output is the populated "cdbPDBExecutionList" and procedure
   * variables. It throws ProcedureException when no CDB is selected or when validation, staging,
   * state change or entry creation fails.
   */
  public Object execute( ExecutionContext ctx, Object[] arg)
    throws ProcedureException
  {
    // Get the Execution Data from the ExecutionContext Object
    ExecutionData data = ctx.getExecutionData();
    // Without execution data there is nothing to read or fill, so the step ends without error.
    if (data == null)
      return null;
    // Get the list of the selected CDB targets for PDB creation
    TargetList cdbTargetsForPDBCreation = 
        (TargetList) data.getTargetList("cdbListForPDBCreation");
    
    // If none of the targets are selected then fail.
    if (cdbTargetsForPDBCreation == null ||
        cdbTargetsForPDBCreation.getValues() == null
        ||
        cdbTargetsForPDBCreation.getValues().size() <= 0)
      throw new ProcedureException(PDBConfigUtil.getConfigJobMsgBundle().getString("NO_CDB_TARGETS"));

    // Target list that receives one entry per PDB to be created
    TargetList cdbPDBExecutionList = (TargetList) data
        .getTargetList("cdbPDBExecutionList");

    // A missing execution list ends the step quietly, unlike a missing CDB list, which fails the
    // job.
    if (cdbPDBExecutionList == null)
      return null;
    
    // Retrieve the execution mode for the job
    ConfigManager mgr = ConfigManager.getInstance();
    // Default used when the property lookup throws.
    String jobExecMode = "serial";
    try
    {
      jobExecMode = mgr.getPropertyValue("oracle.sysman.db.pdb.config.jobExecutionMode");
    } catch (InvalidPropertyInstanceException e)
    {
      s_log.info("Could not retrive the PDB config execution mode. Defaulting the value to 'serial'.", e);
    }
    // Only "serial" or "parallel" in any case is kept, with its original spelling; for example
    // "PARALLEL" stays as typed, while "batch" or an empty value becomes "serial".
    if (isNullOrEmpty(jobExecMode)
        || (!"serial".equalsIgnoreCase(jobExecMode) && !"parallel"
            .equalsIgnoreCase(jobExecMode)))
    {
      jobExecMode = "serial";
    }
    writeToJobLog(ctx, "\n\nPDB Config Execution Mode: "+jobExecMode+"\n", false);
    try
    {
      // A locked JOB_EXECUTION_MODE variable is only logged and the step continues with the
      // existing value.
      setVariableValue("JOB_EXECUTION_MODE", jobExecMode, data);
    } catch (LockedVariableException e)
    {
      s_log.severe("Exception while setting DP variable: JOB_EXECUTION_MODE", e);
    }
    
    List<Target> cdbTargetList = cdbTargetsForPDBCreation.getValues();
    // Cleared so the first CDB of this call captures the base stage location and a fresh
    // timestamp.
    swlibStageBaseLoc = null;
    swlibStageTimeStamp = null;
    for (Target cdbTarget : cdbTargetList)
    {
      // Retrieve all the data input by user for the current target
      pdbNames = getTargetPropertyListValue(cdbTarget, "PDB_NAME");
      oracleHomeLocation = getTargetPropertyValue(cdbTarget, "ORACLE_HOME_LOC");
      hostName = getTargetPropertyValue(cdbTarget, "HOST_TARGET_NAME");
      // In case user has specified a RAC Database then get the hostname of
      // the master instance
      if (cdbTarget.getType().equals("rac_database"))
      {
        try
        {
          hostName  = CreateDBUtil.getHostNameForTargetDatabase( CreateDBUtil.getMasterInstanceForRACDatabase(cdbTarget.getName()));
        } catch (Exception e)
        {
          throw new ProcedureException(e.getLocalizedMessage());
        }
      }
      hostType = getTargetPropertyValue(cdbTarget, "HOST_TARGET_TYPE");
      pdbAdminName = getTargetPropertyValue(cdbTarget, "PDB_ADMIN_USERNAME");
      pdbAdminPassword = getTargetPropertyValue(cdbTarget,
          "PDB_ADMIN_PASSWORD");
      // Replaced for each CDB; later containsKey checks decide which credential roles get copied
      // onto execution entries.
      credsMap = cdbTarget.getCredentials();
      
      String srcType = getVariableValueAsString(data,
          "PDB_SOURCE_TYPE");
      writeToJobLog(ctx, "Source Type: "+srcType+"\n", false);

      // Standby validation applies only to CLONE and DUMP sources.
      if ("CLONE".equals(srcType)
          || "DUMP".equals(srcType))
      {
        // A CLONE without a source database link skips the standby init-parameter check; DUMP
        // always performs it.
        boolean validateInitParam = true;
        if ("CLONE".equals(srcType))
        {
          String srcDbLink = getVariableValueAsString(data,
              "SRC_CDB_DBLINK");
          if (isNullOrEmpty(srcDbLink))
            validateInitParam = false;
        }
        checkDataGuardConfiguration(cdbTarget, srcType, validateInitParam, ctx);
        writeNewLineToJobLog(ctx);
      }

      // Staging must run before validations because runValidations reads the
      // SWLIB_TEMPORARY_STAGE_LOCATION value that updateStageLocation rewrites.
      try
      {
        updateStageLocation(cdbTarget, ctx);
        runValidations(cdbTarget, ctx);
        
      } catch (Exception e)
      {
        throw new ProcedureException(e.getLocalizedMessage(), e);
      }
      
      // Source CDB name and type as entered; they may be replaced just below when a source PDB
      // target is given.
      String srcCdbTarget = getVariableValueAsString(data,
          "SRC_CDB_TARGET_NAME");
      String srcCdbType = getVariableValueAsString(data,
          "SRC_CDB_TARGET_TYPE");
      String srcPdbTarget = getVariableValueAsString(data,
          "SRC_PDB_TARGET_NAME");
      
      try
      {
        // When a source PDB target is named, its parent CDB overrides the source CDB variables. A
        // lookup failure is only logged, leaving the values as entered.
        if (!isNullOrEmpty(srcPdbTarget))
        {
          ConsolidatedDB srcCdb = TargetUtils.getParentConsolidatedDB(srcPdbTarget);
          srcCdbTarget =srcCdb.getTargetName();
          srcCdbType = srcCdb.getTargetType();
          setVariableValue("SRC_CDB_TARGET_NAME", srcCdbTarget, data);
          setVariableValue("SRC_CDB_TARGET_TYPE", srcCdbType, data);
        }
      } catch (Exception e)
      {
        s_log.severe("Error while getting source cdb target for " + srcPdbTarget, e);
      }
      
      // Stays null when no source database credentials exist; otherwise the preferred reference is
      // populated for the source CDB.
      EMCredentialReference srcCdbRef = null;
      if (credsMap.containsKey("src_database_creds"))
      {
        srcCdbRef = credsMap.get("src_database_creds");
        ConfigUtil.populatePrefCredRef(srcCdbRef, srcCdbTarget, srcCdbType);
      }
      
      try
      {
        String version = getVariableValueAsString(data,
            "DATABASE_VERSION");
        // The home version is looked up only when DATABASE_VERSION is still empty, using the
        // destination host credentials resolved for hostName; failures are logged and leave the
        // version unset.
        if (isNullOrEmpty(version))
        {
          EMCredentialReference destHostCredRef = 
              credsMap.get("dbhost_creds");
          ConfigUtil.populatePrefCredRef(destHostCredRef, hostName, "host");
          version = ConfigUtil.getOracleHomeVersion(hostName, destHostCredRef,
              oracleHomeLocation, getOmsPerlPath(ctx));
          setVariableValue("DATABASE_VERSION", version,
              ctx.getExecutionData());
        }
      } catch (Exception e)
      {
        s_log.severe("Error while getting version from Oracle Home", e);
      }

      
      // A regular clone sets the source PDB to read-only now, while a snapshot clone instead adds
      // the source CDB to "srcCDBListForSnapClone".
      if ("CLONE".equals(srcType))
      {
        if (!isYes(getVariableValueAsString(data, "IS_SMF_SNAPSHOT_CLONE")))
        {
          try
          {
            changePDBStateToReadOnly(ctx, srcCdbRef, srcCdbTarget, srcCdbType, srcPdbTarget);
          } catch  (Exception e)
          {
            throw new ProcedureException(e.getLocalizedMessage());
          }
        } else
        {
          try
          {
            TargetList srcCDBTargetList = 
                (TargetList) data.getTargetList("srcCDBListForSnapClone");
            if (srcCDBTargetList == null)
            {
              throw new ProcedureException(bundle.getString("ERROR_GETTING_SOURCE_CDB_TARGET_LIST"));
            }
            // The snapshot-clone source entry carries the host and source database credentials
            // when they are present.
            Target t = srcCDBTargetList.createTarget();
            t.setName(srcCdbTarget);
            t.setType(srcCdbType);
            if (credsMap.containsKey("dbhost_creds"))
            {
              EMCredentialReference ref = credsMap.get("dbhost_creds");
              t.addCredential("dbhost_creds", ref);
            }
            if (credsMap.containsKey("src_database_creds"))
            {
              EMCredentialReference ref = credsMap.get("src_database_creds");
              t.addCredential("src_database_creds", ref);
            }
            srcCDBTargetList.add(t);
          } catch (Exception e)
          {
            throw new ProcedureException(e.getLocalizedMessage(), e);
          }
          
          // When the profile is to be saved, the profile variables are filled from the source PDB;
          // any failure is logged with detail and rethrown with a generic bundle message.
          if (isYes(getVariableValueAsString(data, "IS_SAVE_PROFILE")))
          {
            // update dp variables for pdb profile
            try
            {
              PluggableDB srcPDB = TargetUtils
                  .getPluggableDB(srcPdbTarget);
              String srcPDBName = null;
              if(srcPDB == null) 
              {
                throw new ProcedureException(bundle.getString("GET_PDBNAME_ERROR")+": "+srcPdbTarget);
              }
              srcPDBName = srcPDB.getName();
              
              // Entity name is the source PDB name, a space, and the current time in "dd-MM-yyyy
              // h:mm:ss a" form, which keeps names from repeated saves apart.
              Date date = new Date();
              SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy h:mm:ss a");
              String dateString = sdf.format(date);
              String templateEntityName = srcPDBName + " "+ dateString ;              
              setVariableValue("PDB_TEMPLATE_ENTITY_NAME",
                  templateEntityName, data);
              
              writeDebugMsgToJobLog(ctx, "PDB Template Name:"+srcPDBName);
              
              setVariableValue("PROFILE_NOTES", PROFILE_NOTES+srcPDB.getTargetName(), data);
              setVariableValue("PROFILE_VENDOR", "Oracle", data);
              String version = getVariableValueAsString(data,
                  "DATABASE_VERSION");
              setVariableValue("PROFILE_VERSION", version, data);

              // Fills the PROFILE_DESC_PDBC pattern with {0} as the database version and {1} as
              // the source PDB target name, using the bundle's locale.
              String[] descArgs = new String[2];
              descArgs[0] = version;
              descArgs[1] = srcPDB.getTargetName();
              MessageFormat descFormat = new MessageFormat(bundle.getString("PROFILE_DESC_PDBC"), bundle.getLocale());
              String desc = descFormat.format(descArgs);
              setVariableValue("PROFILE_DESC", desc, data);
              // The credential name is recorded only for a named reference, not for a credential
              // set.
              if (srcCdbRef.getCredReferenceType() != EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET)
              {
                String cname = ConfigUtil.getCredName(srcCdbRef);
                setVariableValue("SRC_CDB_CRED_NAME", cname, data);
                writeDebugMsgToJobLog(ctx,"Source CDB Creds: "+cname);
              }
              // Host credential name is stored as "credName:emUser", with the current EM user
              // appended.
              EMCredentialReference ref = 
                  credsMap.get("src_database_host_creds_normal");
              if (ref.getCredReferenceType() != EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET)
              {
                String cname = ConfigUtil.getCredName(ref);
                cname = cname + ":" + EMExecutionContext.getExecutionContext().getEMUser();
                setVariableValue("SRC_CDB_HOST_CRED_NAME", cname, data);
                writeDebugMsgToJobLog(ctx,"Source CDB Host Creds: "+cname);

              }
            }catch(Exception e)
            {
              s_log.severe("Error while populating profile dp variables." + e.getMessage(), e);
              throw new ProcedureException(bundle.getString("ERROR_POPULATING_PROFILE_VARS"));
            }
          }
        }
      }

      // Each name becomes its own entry with the CDB's name and type, so a CDB asked for three
      // PDBs adds three entries sharing the same credentials and host properties.
      for (String pdbName : pdbNames)
      {
        //Create a target and add it to the list
        Target t = cdbPDBExecutionList.createTarget();
        //Set all the properties for the target here
        t.setName(cdbTarget.getName());
        t.setType(cdbTarget.getType());
        
        try
        {
          // The host credential reference is attached to the entry, then resolved to a named
          // credential. A credential set yields the named credential associated with this CDB
          // target, and any other reference is cast directly.
          if (credsMap.containsKey("dbhost_creds"))
          {
            EMCredentialReference ref = credsMap.get("dbhost_creds");
            ConfigUtil.populatePrefCredRef(ref, cdbTarget.getName(), cdbTarget.getType());
            
            EMCredentialReferenceForCredName namedRef = null;
            String hostCredName = null;
            String owner = null;
            t.addCredential("dbhost_creds", ref);
            if (ref instanceof EMCredentialReferenceForCredSet)
            {
              EMCredentialReferenceForCredSet prefRef = (EMCredentialReferenceForCredSet)ref;
              namedRef = prefRef.getAssociatedNamedCredentialReference(t.getName());
            }
            else
            {
              namedRef = (EMCredentialReferenceForCredName)ref;
            }
            owner = namedRef.getCredOwner();
            hostCredName = ConfigUtil.getCredName(namedRef);
            // Stored as "credName:owner" in a job-wide variable, so with several CDBs the value
            // from the last processed one remains.
            setVariableValue("DEST_HOST_CREDS", hostCredName+":"+owner, data);
          }
          
          if (credsMap.containsKey("src_database_creds"))
          {
            EMCredentialReference ref = credsMap.get("src_database_creds");
            t.addCredential("src_database_creds", ref);
          }
          
          // Same resolution as the host credentials, stored job-wide as DEST_CDB_CREDS in
          // "credName:owner" form.
          if (credsMap.containsKey("target_database_creds"))
          {
            EMCredentialReference ref = credsMap.get("target_database_creds");
            ConfigUtil.populatePrefCredRef(ref, t.getName(), t.getType());
            t.addCredential("target_database_creds", ref);
            
            EMCredentialReferenceForCredName namedRef = null;
            String cdbCredName = null;
            String owner = null;
            if (ref instanceof EMCredentialReferenceForCredSet)
            {
              EMCredentialReferenceForCredSet prefCred = (EMCredentialReferenceForCredSet)ref;
              namedRef = prefCred.getAssociatedNamedCredentialReference(t.getName());
            }
            else
            {
              namedRef = (EMCredentialReferenceForCredName)ref;
            }
            owner = namedRef.getCredOwner();
            cdbCredName = ConfigUtil.getCredName(namedRef);
            setVariableValue("DEST_CDB_CREDS", cdbCredName +
                ":" + owner, data);
          }
          
          if (credsMap.containsKey("target_database_host_creds_priv"))
          {
            EMCredentialReference ref = credsMap.get("target_database_host_creds_priv");
            t.addCredential("target_database_host_creds_priv", ref);
          }
          
          // Source host credentials are attached only when a non-blank source database link is
          // given.
          String dbLink = getVariableValueAsString(data, "SRC_CDB_DBLINK");
          if (dbLink != null && !dbLink.trim().equals(""))
          {
            EMCredentialReference ref = credsMap.get("src_database_host_creds_normal");
            t.addCredential("src_database_host_creds_normal", ref);
          }
          
          // The name is trimmed so surrounding spaces from user input do not reach the entry.
          setTargetPropertyValue(t, "PDB_NAME", pdbName.trim());
          setTargetPropertyValue(t, "ORACLE_HOME_LOC", oracleHomeLocation);
          setTargetPropertyValue(t, "HOST_TARGET_NAME", hostName);
          setTargetPropertyValue(t, "HOST_TARGET_TYPE", hostType);

          // Admin username and password are set only when supplied, so absent values leave the
          // properties unset rather than null.
          if (pdbAdminName != null)
            setTargetPropertyValue(t, "PDB_ADMIN_USERNAME", pdbAdminName);
          if (pdbAdminPassword != null)
            setTargetPropertyValue(t, "PDB_ADMIN_PASSWORD", pdbAdminPassword);
          
          String sourceType = getVariableValueAsString(data, "PDB_SOURCE_TYPE");
          // Reset to "N" for every entry, then "Y" only for a DEFAULT source with a non-empty
          // wallet password.
          setVariableValue("IS_DEST_CDB_TDE_ENABLED", "N", ctx.getExecutionData());
          
          if ("DEFAULT".equalsIgnoreCase(sourceType))
          {
            String walletPwd = 
                getVariableValueAsString(ctx, "WALLET_PASSWORD");
            if (!isNullOrEmpty(walletPwd))
              setVariableValue("IS_DEST_CDB_TDE_ENABLED", "Y", ctx.getExecutionData());
          }

          // The entry is added only after every property and credential is set; any exception
          // before this aborts the whole job.
          cdbPDBExecutionList.add(t);
        } catch (Exception e)
        {
          throw new ProcedureException(e.getMessage(), e);
        }
      }
    }
    return null;
  }
  
  /**
   * Looks up through the job's context connection whether the CDB has standby databases and stores
   * the result as IS_DEST_DATAGUARD. When validation is requested, it then checks the matching
   * init parameter on every standby. An SQL or locked-variable error leaves the flag false and the
   * variable unset.
   */
  private void checkDataGuardConfiguration(Target cdbTarget, String srcType,
      boolean validateInitParam, ExecutionContext ctx) throws ProcedureException
  {
    boolean isCdbConfigWithDG = false;
    try
    {
      isCdbConfigWithDG = PDBConfigUtil.isCdbConfigWithDataGuard(ctx
          .getContextConnection(), cdbTarget.getName(), cdbTarget.getType());
      setVariableValueAsYesNo("IS_DEST_DATAGUARD",
          isCdbConfigWithDG, ctx.getExecutionData());
    } catch (SQLException e)
    {
      s_log.fine("Exception while checking if CDB " + cdbTarget.getName()
          + " is associated with Data Guard: " + e.getMessage(), e);
    } catch (LockedVariableException e)
    {
      s_log.fine("Exception while checking if CDB " + cdbTarget.getName()
          + " is associated with Data Guard: " + e.getMessage(), e);
    }
    writeToJobLog(ctx, "CDB target '" + cdbTarget.getName()
        + "' configured with Data Guard: " + isCdbConfigWithDG, false);
    if (isCdbConfigWithDG)
    {
      writeToJobLog(ctx, "Initialization parameter validation required: "
          + validateInitParam, false);
      if (validateInitParam)
      {
        Map<String, String> standbysMap = null;
        try
        {
          standbysMap = PDBConfigUtil
              .getStandbysAssociatedWithPrimaryCdb(ctx.getContextConnection(),
                  cdbTarget.getName(), cdbTarget.getType());
        } catch (SQLException e)
        {
          writeToJobLog(ctx,
              "Exception while getting details of standby databases: "
                  + e.getMessage(), true);
        }
        // A missing or empty standby map is reported as an error line in the job log, but the job
        // continues.
        if (standbysMap == null || standbysMap.isEmpty())
        {
          writeToJobLog(ctx, "Could not retrieve standby database information.",
              true);
        } else
        {
          // The parameter checked depends on the source: database link for CLONE, file directory
          // for DUMP; any other type skips the check.
          String initParamName = null;
          if ("CLONE".equals(srcType))
          {
            initParamName = "standby_pdb_source_file_dblink";
          } else if ("DUMP".equals(srcType))
          {
            initParamName = "standby_pdb_source_file_directory";
          } else
          {
            return;
          }
          Set<String> targetsKey = standbysMap.keySet();
          // Standbys are checked one by one, and the first without the parameter fails the job; an
          // SQL error on any check also fails it.
          for (String iterTargetName : targetsKey)
          {
            String targetType = standbysMap.get(iterTargetName);
            try
            {
              if (!PDBConfigUtil.isInitParamSetInCdb(ctx
                  .getContextConnection(), initParamName, iterTargetName,
                  targetType))
              {
                String errMsg = "Ensure that the parameter '"
                    + initParamName + "' is set in standby CDB: " + iterTargetName +
                    " (" + targetType + ") and the OEM target configuration data is refreshed to latest.";
                writeToJobLog(ctx, errMsg, true);
                throw new ProcedureException(errMsg);
              }else
              {
                writeToJobLog(ctx, "Parameter '" + initParamName
                    + "' is set in the standby CDB: " + iterTargetName
                    + " (" + targetType + ")", false);
              }
            } catch (SQLException e)
            {
              String errorMsg = "Exception while checking if the parameter '"
                  + initParamName + "' is set in standby CDB " + iterTargetName
                  + " (" + targetType + "): " + e.getMessage();
              writeToJobLog(ctx, errorMsg, true);
              throw new ProcedureException(errorMsg, e);
            }
          }
        }
      }
    }
  }
  
  /**
   * Returns whether the target reports transparent data encryption in use. It takes credentials
   * from the entry's "target_database_creds", falling back to a lookup by the DEST_CDB_CREDS name
   * with "DBCredsSYSDBA". Every caught error is logged and the result stays false.
   */
  private boolean isTdeInUse(Target t, ExecutionData data)
  {
    boolean isTdeInUse = false;
    
    EMCredential emCred = null;
    
    try
    {
      emCred = ((EMCredentialReference) t.getCredentials().get(
          "target_database_creds")).getCredential();
    } catch (EMCredentialException e)
    {
      s_log.warning("Error while getting EMCredential object: " + e.getLocalizedMessage(), e);
    }
    
    try
    {
      if (emCred == null)
      { 
        String credName = getVariableValueAsString(data,
            "DEST_CDB_CREDS");
        EMCredentialReference credRef = getCredentialReference(credName,
            t.getName(), t.getType(), "DBCredsSYSDBA");
        if (credRef != null)
          emCred = credRef.getCredential();
      }
      isTdeInUse = WalletManager
          .isTDEInUse(t.getName(), t.getType(), emCred);
    } catch (SQLException e)
    {
      s_log.warning("Error while getting EMCredential object: " + e.getLocalizedMessage(), e);
    } catch (EMCredentialException e)
    {
      s_log.warning("Error while getting EMCredential object: " + e.getLocalizedMessage(), e);
    } catch (WalletException e)
    {
      s_log.warning("Error while checking if TDE is in use: " + e.getLocalizedMessage(), e);
    }
    return isTdeInUse;
  }
  
  /**
   * Runs only when a post script comes from the software library or the dump is stored there. It
   * derives a per-job staging directory on the destination host, points file-path variables into
   * it and creates it remotely when host credentials exist.
   */
  private void updateStageLocation(Target cdbTarget, ExecutionContext ctx) throws Exception
  {
    ExecutionData data = ctx.getExecutionData();
    String dumpLocType = getVariableValueAsString(data, "PDB_DUMP_LOCATION_TYPE");
    String isPSFromSWLIB = getVariableValueAsString(data, "IS_POST_SCRIPT_FROM_SWLIB");
    String dumpType = getVariableValueAsString(data, "PDB_DUMP_TYPE");
    String walletPassword = getVariableValueAsString(data, "WALLET_PASSWORD");
    if (isPSFromSWLIB.equalsIgnoreCase("Y")
        || "SW_LIB".equalsIgnoreCase(dumpLocType))
    {
      // Captured only on the first call, because SWLIB_TEMPORARY_STAGE_LOCATION is rewritten below
      // and a later CDB would otherwise nest another timestamp under it.
      if (swlibStageBaseLoc == null)
      {
        swlibStageBaseLoc = getVariableValueAsString(data, "SWLIB_TEMPORARY_STAGE_LOCATION");
        swlibStageTimeStamp = new SimpleDateFormat("yyyyMMdd_HHmmssSSS").format(Calendar.getInstance().getTime());
      }
      String tmpStorageLoc = swlibStageBaseLoc;
      String timeStamp = swlibStageTimeStamp;
      String separator = "/";
      try
      {
        // Separator follows the destination host OS, checked against the repository connection; if
        // the check fails, "/" is kept.
        boolean isUnix = ConfigUtil.isTargetOSUnix(EMExecutionContext.getExecutionContext().getConnection(), hostName, "host");
        if(!isUnix)
          separator = "\\";
      }catch(SQLException sqle)
      {
        s_log.severe("Error while determining OS type for host:"+hostName, sqle);
      }
      
      // For example base "/u01/stage" with timestamp T on a Unix host gives "/u01/stage/T"; a
      // non-Unix host gives "\" as the separator.
      String generateTmpStorageLoc = tmpStorageLoc + separator + timeStamp;
      setVariableValue("SWLIB_TEMPORARY_STAGE_LOCATION", generateTmpStorageLoc, data);
      
      // Only the variables naming files for the chosen dump type are moved into the staging
      // directory; other dump types move none.
      if ("TAR".equalsIgnoreCase(dumpType))
      {
        replaceFilePathVariableValue(data, "PDB_DUMP_ARCHIVE", generateTmpStorageLoc, separator);
      }
      else if ("RMAN".equalsIgnoreCase(dumpType))
      {
        replaceFilePathVariableValue(data, "PDB_DUMP_DATAFILE_BACKUP", generateTmpStorageLoc, separator);
        replaceFilePathVariableValue(data, "PDB_DUMP_METADATA_FILE", generateTmpStorageLoc, separator);
      }
      else if ("MDXML".equalsIgnoreCase(dumpType))
      {
        replaceFilePathVariableValue(data, "PDB_DUMP_METADATA_FILE", generateTmpStorageLoc, separator);
      }
      // The wallet location is relocated only when a wallet password was supplied.
      if (!isNullOrEmpty(walletPassword))
      {
        replaceFilePathVariableValue(data, "SWLIB_WALLET_LOCATION", generateTmpStorageLoc, separator);
      }
      // The directory is created only when host credentials exist, populated for this CDB as the
      // preferred credentials.
      if (credsMap.containsKey("dbhost_creds"))
      {
        EMCredentialReference hostCredRef = credsMap.get("dbhost_creds");
        ConfigUtil.populatePrefCredRef(hostCredRef, cdbTarget.getName(), cdbTarget.getType());
        writeToJobLog(ctx, "Creating directory '"+generateTmpStorageLoc+"' in the host: "+hostName, false);
        ConfigUtil.createRemoteHostDirectory(hostName, "host" , hostCredRef, new String[]{generateTmpStorageLoc});
      }
    }
  }
  
  /**
   * Keeps the file name that PDBConfigUtil.getFileName extracts and joins it to the new directory
   * with the given separator. Empty or missing values are left alone, and errors are logged rather
   * than thrown, so one bad variable does not stop staging.
   */
  private void replaceFilePathVariableValue(ExecutionData data, String variableName, String newDirPath, String separator)
  {
    try
    {
      String filePath = getVariableValueAsString(data, variableName);
      if (!ConfigUtil.isNullOrEmpty(filePath))
      {
        String fileName = PDBConfigUtil.getFileName(filePath);
        String newFilePath = newDirPath + separator + fileName;
        setVariableValue(variableName, newFilePath, data);
      }
    }catch(Exception e)
    {
      s_log.severe("Error while trying to replace '"+variableName+"' variable value in DP data.", e);
    }
  }
  
  /**
   * Fills a PDBCreateBean with this single CDB's details and the job's source, storage and dump
   * choices. It checks Standard Edition PDB limits, then runs identification and storage remote
   * validations, plus template validation for source type 3. Each result is passed to displayMsgs
   * with a success or failure message.
   */
  private void runValidations(Target cdbTarget, ExecutionContext ctx) throws Exception
  {
    ExecutionData data = ctx.getExecutionData();
    PDBCreateBean bean = new PDBCreateBean();
    CDBSpecificDetails cdb = new CDBSpecificDetails();
    cdb.setPdbNames(pdbNames);
    cdb.setPdbAdminUsername(pdbAdminName);
    cdb.setPdbAdminPassword(pdbAdminPassword);
    cdb.setHostTargetName(hostName);
    cdb.setOracleHome(oracleHomeLocation);
    cdb.setCdbTargetName(cdbTarget.getName());
    cdb.setCdbTargetType(cdbTarget.getType());

    // Get a connection to the target
    EMCredentialReference dbcreds = credsMap
        .get("target_database_creds");
    ConfigUtil.populatePrefCredRef(dbcreds, cdbTarget.getName(), cdbTarget.getType());
    EMConnection conn = TargetUtil.getTargetDBConnection(cdbTarget
        .getName(), cdbTarget.getType(),
        dbcreds);
    // On a Standard Edition database, fail if more than one PDB is
    // requested or the CDB already holds more than one PDB
    try
    {
    if (conn != null && conn.isStandardEdition())
    {
      // NO_OF_PDBS must parse as an integer. For example "2" fails with
      // STD_EDITION_PDB_COUNT_ERROR, while "1" on a CDB already holding two PDBs fails with
      // STD_EDITION_PDB_COUNT_ERROR1.
      String pdbCount = getVariableValueAsString(ctx,
          "NO_OF_PDBS");
      if (Integer.parseInt(pdbCount) > 1)
      {
        throw new ProcedureException(bundle
            .getString("STD_EDITION_PDB_COUNT_ERROR"));
      }
      int existingCount = PDBConfigUtil.getNoOfPDBsInCDB(cdbTarget.getName(), cdbTarget.getType());
      if(existingCount>1)
        throw new ProcedureException(bundle
          .getString("STD_EDITION_PDB_COUNT_ERROR1"));
    }
    }
    finally
    {
      if (conn != null)
        conn.close();
    }
    // Host credentials are stored on the CDB details only when present; otherwise the version
    // lookup below receives no host credentials.
    if (credsMap.containsKey("dbhost_creds"))
    {
      EMCredentialReference ref = credsMap
          .get("dbhost_creds");
      ConfigUtil.populatePrefCredRef(ref, cdbTarget.getName(), cdbTarget.getType());
      cdb.setHostCredsBean(ref);
    }

    // The bean is validated with a list holding just this one CDB.
    ArrayList<CDBSpecificDetails> cdbs = new ArrayList<CDBSpecificDetails>();
    cdbs.add(cdb);
    bean.setCDBs(cdbs);
    if (credsMap.containsKey("target_database_creds"))
    {
      EMCredentialReference ref = credsMap
          .get("target_database_creds");
      ConfigUtil.populatePrefCredRef(ref, cdbTarget.getName(), cdbTarget.getType());
      bean.getReferenceCDB().setTargetDbCreds(ref);
    }
    String sourceType = getVariableValueAsString(data,
      "PDB_SOURCE_TYPE");
    // Source types: 0 = default, 1 = dump, 2 = clone, 3 = template
    if ("DEFAULT".equalsIgnoreCase(sourceType))
      bean.setSourceType(0);
    else if ("DUMP".equalsIgnoreCase(sourceType))
      bean.setSourceType(1);
    else if ("CLONE".equalsIgnoreCase(sourceType))
      bean.setSourceType(2);
    else if ("TEMPLATE".equalsIgnoreCase(sourceType))
    {
      bean.setSourceType(3);
      bean.setSwlibPdbDump(getVariableValueAsString(data,
          "SWLIB_PDB_DUMP"));
      
      // The entity name is derived from the software-library URN only when the URN is non-blank.
      if(bean.getSwlibPdbDump() != null && !bean.getSwlibPdbDump().trim().equals(""))
      {
        bean.setSwlibEntityName(ConfigUtil.getDisplayNameFromUrn(bean.getSwlibPdbDump()));
      }
    }
    // A non-blank datafile area selects location type 1, but USE_OMF "Y" is checked afterwards and
    // resets it to 0, so OMF wins when both are set.
    String datafileArea = getVariableValueAsString(data,
        "PDB_DBFILE_LOC");
    if (datafileArea != null && !datafileArea.trim().equals(""))
    {
      bean.setStorageLocationType(1);
      bean.setPdbDatafileArea(datafileArea);
    }
    String storageType = getVariableValueAsString(data,
        "STORAGE_TYPE");
    bean.setStorageType(storageType);
    String useOmfString = getVariableValueAsString(data,
        "USE_OMF");
    if ("Y".equalsIgnoreCase(useOmfString))
    {
      bean.setStorageLocationType(0);
    }

    String dumpType = getVariableValueAsString(data,
        "PDB_DUMP_TYPE");
    String dumpLocType = getVariableValueAsString(data,
        "PDB_DUMP_LOCATION_TYPE");

    // Dumps in the software library use location type 0; any other location type is treated as
    // files on disk (type 1) and mapped by dump type.
    if ("SW_LIB".equalsIgnoreCase(dumpLocType))
    {
      bean.setDumpLocationType(0);
      bean.setSwlibPdbDump(getVariableValueAsString(data,
          "SWLIB_PDB_DUMP"));
      
      if(bean.getSwlibPdbDump() != null && !bean.getSwlibPdbDump().trim().equals(""))
      {
        bean.setSwlibEntityName(ConfigUtil.getDisplayNameFromUrn(bean.getSwlibPdbDump()));
      }
    } else
    {
      bean.setDumpLocationType(1);
      // Dump types: 0 = archive, 1 = RMAN, 2 = XML metadata
      if ("TAR".equalsIgnoreCase(dumpType))
      {
        bean.setDumpType(0);
        bean.setArcLocation(getVariableValueAsString(data,
            "PDB_DUMP_ARCHIVE"));
      } else if ("RMAN".equalsIgnoreCase(dumpType))
      {
        bean.setDumpType(1);
        bean.setRmanFileSet(getVariableValueAsString(data,
            "PDB_DUMP_DATAFILE_BACKUP"));
        bean.setPdbTemplate(getVariableValueAsString(data,
            "PDB_DUMP_METADATA_FILE"));
      } else if ("MDXML".equalsIgnoreCase(dumpType))
      {
        bean.setDumpType(2);
        bean.setMetadataFile(getVariableValueAsString(data,
            "PDB_DUMP_METADATA_FILE"));
        List<String> srcList = readList(data,
            "SOURCE_FILE_CONVERT_LIST");
        bean.setSourceFileConvert(PDBConfigUtil
            .getConvertList(srcList));
        // Destination convert pairs apply only when storage is neither OMF (0) nor an explicit
        // datafile area (1).
        if (bean.getStorageLocationType() != 0
            && bean.getStorageLocationType() != 1)
        {
          List<String> destList = readList(data,
              "FILE_CONVERT_LIST");
          if (destList != null && destList.size() > 0)
            bean.setDestinationFileConvert(PDBConfigUtil
                .getConvertList(destList));
        }
      }
    }
    
    String isPSFromSWLIB = getVariableValueAsString(data,
        "IS_POST_SCRIPT_FROM_SWLIB");
    
    if (isPSFromSWLIB.equalsIgnoreCase("Y")
        || "SW_LIB".equalsIgnoreCase(dumpLocType))
    {
      // Reads the location already rewritten by updateStageLocation for this job.
      String tmpStorageLoc = getVariableValueAsString(data, "SWLIB_TEMPORARY_STAGE_LOCATION");
      bean.setPdbTempStageLocation(tmpStorageLoc);
      
      if(isPSFromSWLIB.equalsIgnoreCase("Y"))
        bean.setPostScriptInSwlib(true);
    }
              
    bean.setOmsPerlPath(getOmsPerlPath(ctx));
    // Version is computed from the home even when DATABASE_VERSION was set earlier in execute.
    bean.setOraVersion(ConfigUtil.getOracleHomeVersion(hostName, cdb.getHostCredsBean(), 
        oracleHomeLocation, bean.getOmsPerlPath()));

    Map<PDBConfigUtil.PDBRemoteValidationStatus, List<String>> result = 
        PDBConfigUtil.pdbIdentificationRemoteValidation(bean);
    String validationMsg = hasNoError(result) ? PDBConfigUtil
        .getConfigJobMsgBundle().getString("PDB_ID_VAL_SUC") : PDBConfigUtil
        .getConfigJobMsgBundle().getString("PDB_ID_VAL_FAILED");
    displayMsgs(result, ctx, validationMsg);
    
    result = PDBConfigUtil.pdbStorageRemoteValidation(bean);
    validationMsg = hasNoError(result) ? PDBConfigUtil
        .getConfigJobMsgBundle().getString("PDB_STO_VAL_SUC") : PDBConfigUtil
        .getConfigJobMsgBundle().getString("PDB_STO_VAL_FAILED");
    displayMsgs(result, ctx, validationMsg);

    // Template validation runs only for TEMPLATE sources, and its data is copied into the job only
    // when that validation reports no error.
    if(3 == bean.getSourceType())
    {
      result = PDBConfigUtil.pdbSwlibTemplateRemoteValidation(bean,true);
      validationMsg = hasNoError(result) ? PDBConfigUtil
          .getConfigJobMsgBundle().getString("PDB_TEMPLATE_VAL_SUC") : PDBConfigUtil
          .getConfigJobMsgBundle().getString("PDB_TEMPLATE_VAL_ERR");
      displayMsgs(result, ctx, validationMsg);
      if(hasNoError(result))
      {
        try
        {
          populateTemplateConfigData(ctx, bean);
        } catch (Exception e)
        {
          throw new ProcedureException(e.getMessage(), e);
        }
      }
    }
  }
  
  /**
   * Opens a connection to the source CDB with the source credentials and asks PDBConfigUtil to
   * switch the PDB to "READ ONLY", flagging a cluster source. It saves the returned prior state in
   * SRC_PDB_ORIG_STATE. Any failure is logged to job and server logs and rethrown; the connection
   * is closed in every case.
   */
  private void changePDBStateToReadOnly(ExecutionContext ctx,
      EMCredentialReference srcCdbRef, String srcCdbTarget, String srcCdbType,
      String srcPdbTargetName) throws ProcedureException
  {
    writeToJobLog(ctx, MessageFormat.format(
        bundle.getString("CHANGE_STATE_PDB"), new String[]
            { srcPdbTargetName, "READ_ONLY" }), false);
    Connection srcCdbConn = null;
    try
    {
      srcCdbConn = DBConnectionUtil.getConnection(srcCdbTarget, srcCdbType,
          srcCdbRef.getCredential());
      boolean isRac = "rac_database".equals(srcCdbType);
      String originalState = PDBConfigUtil.changePDBState(srcCdbConn,
          srcPdbTargetName, "READ ONLY", isRac);
      setVariableValue("SRC_PDB_ORIG_STATE",
          originalState, ctx.getExecutionData());
    } catch (Exception e)
    {
      writeToJobLog(ctx, e.getLocalizedMessage(), true);
      s_log.severe("Error while executing PDB state change step.", e);
      throw new ProcedureException(e.getLocalizedMessage());
    }finally
    {
      JDBCUtil.close(srcCdbConn);
    }
  }
  
  /**
   * Copies snapshot-clone template details into job variables through the repository connection.
   * Source mount points come from the library template and destination mount points from the mount
   * point list. The convert list computed by the bean is written to SOURCE_FILE_CONVERT_LIST, and
   * the SYSTEM tablespace mapping locates the metadata files.
   */
  private void populateTemplateConfigData(ExecutionContext ctx, PDBCreateBean bean) throws Exception 
  {

    Connection repConn = EMExecutionContext.getExecutionContext().getConnection();
    ExecutionData data = ctx.getExecutionData();
    
    bean.setSrcMountPoints(PDBConfigUtil.getVolumeMetadataFromSWLIB(repConn,
        bean.getSwlibPdbDump()));
    
    ArrayList<String> mountPoints = (ArrayList<String>) readList(data,
        "PDB_SMF_CLONE_MOUNT_POINT_LIST");
    ArrayList<String> addlSpace = (ArrayList<String>) readList(data,
        "PDB_SMF_CLONE_MOUNT_ADDL_SPACE_LIST");

    List<String> existingNames = new ArrayList<String>();
    ArrayList<String> mountOptions = (ArrayList<String>) readList(data,
        "PDB_SMF_CLONE_MOUNT_OPTIONS_LIST");

    List<VolumeMetadataBean> destMountPoints = new ArrayList<VolumeMetadataBean>();
    // One volume bean per destination mount point, in list order.
    for(int i=0; i<mountPoints.size();i++)
    {
      VolumeMetadataBean volBean = new VolumeMetadataBean();
      volBean.setVolumeMountPoint(mountPoints.get(i));
      destMountPoints.add(volBean);
    }
    bean.setDestMountPoints(destMountPoints);
    
    // Requested only after the destination mount points are set on the bean.
    List sfcList = bean.getCommaSeparatedConvertListForSnapshotClone();

    writeList(data, "SOURCE_FILE_CONVERT_LIST", sfcList);
    
    // The SYSTEM tablespace mapping locates the metadata file directories
    DatafileConvertBean referenceBean = null;
    // Takes the first mapping whose tablespace name equals "system" in any case.
    for(DatafileConvertBean ddfb : bean.getSourceFileConvert())
    {
      if(ddfb.getTablespace().equalsIgnoreCase("system"))
      {
        referenceBean = ddfb;
        break;
      }
    }
    String metadatafileName = PDBConfigUtil.getMetadatafileFromTemplate(repConn, bean.getSwlibPdbDump());
    String delimiter = ConfigUtil.getFileSeparator(metadatafileName);
    // Keeps only the text after the last separator, for example "meta.xml" from
    // "/tpl/dir/meta.xml".
    metadatafileName = metadatafileName.substring(metadatafileName.lastIndexOf(delimiter) + 1);
    
    // The destination metadata path uses the directory of the SYSTEM mapping's target, and the
    // source path uses that of its origin, each joined with the separator suited to that path.
    setVariableValue("PDB_DUMP_METADATA_FILE", 
        getPath(referenceBean.getTo())+ConfigUtil.getFileSeparator(referenceBean.getTo())+metadatafileName, data);
    setVariableValue("SMF_SRC_PDB_METADATA_FILE",
        getPath(referenceBean.getFrom())+ConfigUtil.getFileSeparator(referenceBean.getFrom())+metadatafileName, data);
    // Snapshot group id taken from the template's library entry.
    setVariableValue("PDB_SMF_SNAPSHOT_GROUP_ID", 
        PDBConfigUtil.getSnapshotIDFromTemplate(repConn, bean.getSwlibPdbDump()), data);
  }
}
