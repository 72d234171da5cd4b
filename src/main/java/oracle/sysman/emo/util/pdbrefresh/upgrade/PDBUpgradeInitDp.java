/*
 * Prepares one run of a database upgrade job. It reads the job's input variables into a map,
 * resolves SYSDBA and host credentials and target properties for the source and the destination,
 * and writes the derived values back as procedure variables. It then registers the target lists,
 * and stages either the pre-upgrade tool or the post-upgrade fixup script. All helpers share the
 * m_inputParams map, the execution context and the repository connection set up at the start of
 * execute. Each helper relies on keys that earlier helpers have already put into that map, so the
 * call order inside execute matters.
 */
package oracle.sysman.emo.util.pdbrefresh.upgrade;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.emInternalSDK.db.dbclone.util.DLMCommonUtil;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.dbconfig.DBConfigDpFunction;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.config.PDBConfigUtil;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;

/**
 * Procedure function run as a job step. Its only entry point is execute, and every private helper
 * assumes execute has already set m_ctx, m_reposConn and m_inputParams for the current run.
 */
public class PDBUpgradeInitDp extends DBConfigDpFunction
{

  /**
   * Context of the current execute call; it is replaced on each call and every job-log write goes
   * through it.
   */
  protected ExecutionContext m_ctx  = null;
  /**
   * Working map for one run. It starts with only the non-empty String inputs, then gains derived
   * Strings (host, home, SID, version, work dirs) and EMCredentialReference objects under the
   * *_CRED_REF keys. Readers must cast by key.
   */
  private Map<String, Object> m_inputParams   = null;
  /**
   * Repository connection taken from the context. It is used for stage-directory lookups, OS
   * detection and remote file reads and writes, and is not closed here.
   */
  private Connection                  m_reposConn = null;
  /* Parameters derived from existing variables */
  private boolean                     m_runPrereq = false;
  /**
   * Both flags are true only when their input variable is exactly "Y". They decide which passwords
   * are exported, whether work directories are created, and which staging branch runs.
   */
  private boolean                     m_performUpgrade = false;

  public PDBUpgradeInitDp()
  {
    super();
  }


  /**
   * Runs the steps in a fixed order: read inputs, resolve source credentials, then source
   * properties, then destination credentials and properties, then the target lists, then staging.
   * RUN_PREREQ takes precedence over PERFORM_UPG: when both are Y, only the pre-upgrade tool is
   * staged. Any failure is surfaced as a ProcedureException.
   */
  @Override
  public Object execute(ExecutionContext executionContext, Object[] object) throws ProcedureException
  {

    m_ctx = executionContext;
    ExecutionData data = m_ctx.getExecutionData();
    // Without execution data there are no variables to read, so the step returns without doing
    // anything.
    if (data == null)
    {
      return null;
    }

    // Get a connection to EMO repository
    try
    {
      // Obtained before any helper runs, because getBaseWorkDir and the staging methods query the
      // repository through this field.
      m_reposConn = m_ctx.getContextConnection();
    } catch (SQLException e)
    {
      throw new ProcedureException("Error getting a connection to OEM repository.");
    }

    // Fetch the input parameters.
    m_inputParams = fetchInputParams(data);

    // Print the fetched input parameters
    if ((m_inputParams != null) && (!m_inputParams.isEmpty()))
    {
      Set<String> keySet = m_inputParams.keySet();
      for(String iterKey : keySet)
      {
        // At this point the map holds only values put in by setValueToInputParam, which are all
        // Strings, so the cast cannot fail. This loop must stay before the helpers add credential
        // references to the map.
        printValues(iterKey, (String)m_inputParams.get(iterKey));
      }
    }

    // Check for run prereq and perform upgrade options
    String runPrereqVal = (String) m_inputParams.get("RUN_PREREQ");
    // The match is case-sensitive, so "y", "yes" or a missing value all leave the flag false.
    m_runPrereq = "Y".equals(runPrereqVal) ? true : false;

    String performUpgVal = (String) m_inputParams.get("PERFORM_UPG");
    m_performUpgrade = "Y".equals(performUpgVal) ? true : false;

    writeDebugMsgToJobLog(m_ctx, "\n\t===========   Deriving the required parameters   ===========\n");

    // When both the source DB name and type are supplied, the source is handled as a standalone
    // database and the PDB and parent-CDB lookups below are skipped. Otherwise the source is
    // treated as a PDB whose container is found from SRC_PDB_TARGET_NAME.
    if (m_inputParams.containsKey("SRC_DB_TARGET_NAME") && m_inputParams.containsKey("SRC_DB_TARGET_TYPE")) {
      // Populate source DB creds
      populateSrcDbCreds(data);

      // Fetch source DB properties
      fetchSrcDbProperties(data);

    }
    else
    {
      // Source CDB target details
      ConsolidatedDB srcCdb = null;
      try
      {
        // The parent CDB is resolved even if the caller supplied the CDB name and type. It is
        // needed later by fetchSrcProperties to read the container's host, home, SID and version.
        srcCdb = TargetUtils.getParentConsolidatedDB((String) m_inputParams.get("SRC_PDB_TARGET_NAME"));
      } catch (PDBException e)
      {
        String errorMsg = "Error while populating source CDB details.";
        s_log.severe(errorMsg, e);
        writeToJobLog(m_ctx, e.getLocalizedMessage(), true);
        throw new ProcedureException(errorMsg, e);
      }

      // set the input params SRC_CDB_TARGET_NAME and SRC_CDB_TARGET_TYPE if not both given
      if (!m_inputParams.containsKey("SRC_CDB_TARGET_NAME") || !m_inputParams.containsKey("SRC_CDB_TARGET_TYPE"))
      {
        // If even one of the two keys is missing, both are overwritten with the resolved parent.
        // This keeps name and type describing the same target before populateSrcCreds uses them
        // for the credential lookup.
        try
        {
          m_inputParams.put("SRC_CDB_TARGET_NAME", srcCdb.getTargetName());
          setVariableValue("SRC_CDB_TARGET_NAME", srcCdb.getTargetName(), data);
          writeDebugMsgToJobLog(m_ctx, "SRC_CDB_TARGET_NAME = " + srcCdb.getTargetName());
          writeNewLineToJobLog(m_ctx);
          m_inputParams.put("SRC_CDB_TARGET_TYPE", srcCdb.getTargetType());
          setVariableValue("SRC_CDB_TARGET_TYPE", srcCdb.getTargetType(), data);
          writeDebugMsgToJobLog(m_ctx, "SRC_CDB_TARGET_TYPE = " + srcCdb.getTargetType());
          writeNewLineToJobLog(m_ctx);
        } catch (LockedVariableException e)
        {
          String errorMsg = "Error while populating source CDB details.";
          s_log.severe(errorMsg, e);
          writeToJobLog(m_ctx, e.getLocalizedMessage(), true);
          throw new ProcedureException(errorMsg, e);
        }
      }

      // Populate source credentials
      populateSrcCreds(data);

      // Fetch source properties
      fetchSrcProperties(data, srcCdb);

    }

    // Populate destination credentials
    populateDestCreds(data);

    // Fetch destination properties
    fetchDestProperties(data);

    // Prepare source and destination target lists
    prepareTargetLists(data);

    // Check if DB release is 21c or greater
    boolean destDbVersion21cOrGreater = PDBConfigUtil.isDbVersion21cOrGreater((String)m_inputParams.get("DEST_CDB_VERSION"));

    // Only one staging branch ever runs. With neither flag set to Y, the method stops after the
    // target lists are prepared and sets no staging variables.
    if (m_runPrereq)
    {
      // Stage pre-upgrade tool
      stagePreUpgradeTool(data, destDbVersion21cOrGreater);
    }
    else if (m_performUpgrade)
    {

      //Do not run the Post-upgrade steps if the upgrade has been executed through
      // Autoupgrade. The only exception is when USE_CLASSIC_UPGRADE is used.

      // Stage post-upgrade script
      String runPostUpgFixupSql = "Y";
      // For 21c or later, runPostUpgFixupSql stays "N" whatever USE_CLASSIC_UPGRADE holds. The
      // block below only checks that the value is Y or N in any case, or sets a default when it is
      // absent, and no fixup script is staged.
      if (destDbVersion21cOrGreater) {
        // DB version is 21c or greater, do not execute post-upgrade steps,
        // unless USE_CLASSIC_UPGRADE is used
        runPostUpgFixupSql = "N";
        if (m_inputParams.containsKey("USE_CLASSIC_UPGRADE")) {
          String useClassicUpgrade = (String)m_inputParams.get("USE_CLASSIC_UPGRADE");
          // For example, "y" and "N" pass this check, while "true" or "1" stop the run with this
          // error.
          if (!"Y".equalsIgnoreCase(useClassicUpgrade) && !"N".equalsIgnoreCase(useClassicUpgrade)) {
            String errMsg = "Invalid value provided for USE_CLASSIC_UPGRADE. Allowed values: Y|[N]";
            s_log.severe(errMsg, new Object[]{});
            writeErrMsgToJobLog(m_ctx, errMsg);
            throw new ProcedureException(errMsg);
          }
        }
        else {
          // Set a default value
          try {
            // The default is written only to the execution data, not to m_inputParams, so nothing
            // later in this run sees it in the map.
            setVariableValue("USE_CLASSIC_UPGRADE", "N", m_ctx.getExecutionData());
          } catch (LockedVariableException e) {
            String errorMsg = "Error while setting the 'USE_CLASSIC_UPGRADE' DP variable: " + e.getLocalizedMessage();
            s_log.severe(errorMsg, e);
            writeErrMsgToJobLog(m_ctx, e.getLocalizedMessage());
            throw new ProcedureException(errorMsg, e);
          }
        }

      }
      else {
        // DB version is earlier than 21c, continue with post upgrade steps
        if (m_inputParams.containsKey("USE_CLASSIC_UPGRADE")) {
          // This message is logged as an error, but nothing is thrown, so the run goes on to stage
          // the script.
          writeErrMsgToJobLog(m_ctx, "USE_CLASSIC_UPGRADE is applicable only for database releases 21c and above.");
        }
        // This requires SRC_WORK_DIR, DEST_WORK_DIR, both host names, both host credential
        // references and DEST_PDB_NAME to be in the map, which the earlier steps of execute
        // provide.
        stagePostUpgradeScript(data);
      }

      // Set the post-upgrade container step enablement flag
      try {
        // This is written on both version paths so that later steps always find the flag: "Y"
        // below 21c and "N" from 21c on.
        setVariableValue("RUN_POST_UPG_FIXUP_SQL", runPostUpgFixupSql, m_ctx.getExecutionData());
      } catch (LockedVariableException e) {
        String errorMsg = "Error while setting the 'RUN_POST_UPG_FIXUP_SQL' DP variable: " + e.getLocalizedMessage();
        s_log.severe(errorMsg, e);
        writeErrMsgToJobLog(m_ctx, e.getLocalizedMessage());
        throw new ProcedureException(errorMsg, e);
      }
    }

    // Results reach the rest of the procedure only through the variables and config data set
    // above, so the return value carries nothing.
    return null;
  }


  /**
   * Resolves the source CDB's SYSDBA credential and the source host credential. Both references
   * are stored in the map under the *_CRED_REF keys for prepareTargetLists. The CDB password is
   * exported as SRC_CDB_PASS only when prerequisites are run. Each of the three checked exception
   * types is logged and rethrown as ProcedureException.
   */
  private void populateSrcCreds(ExecutionData data) throws ProcedureException
  {
    try
    {
      // This relies on execute having already filled SRC_CDB_TARGET_NAME and SRC_CDB_TARGET_TYPE,
      // either from the inputs or from the resolved parent CDB.
      EMCredentialReference srcCdbCredRef = getCredentialReference((String) m_inputParams.get("SRC_CDB_CRED"),
          (String) m_inputParams.get("SRC_CDB_TARGET_NAME"), (String) m_inputParams.get("SRC_CDB_TARGET_TYPE"),
          "DBCredsSYSDBA");
      ConfigUtil.populatePrefCredRef(srcCdbCredRef, (String) m_inputParams.get("SRC_CDB_TARGET_NAME"),
          (String) m_inputParams.get("SRC_CDB_TARGET_TYPE"));
      m_inputParams.put("SRC_CDB_CRED_REF", srcCdbCredRef);
      if (m_runPrereq)
      {
        setVariableValue("SRC_CDB_PASS", ConfigUtil.getDBPassword(srcCdbCredRef), data);
      }
      // Get source host creds
      EMCredentialReference srcHostCredRef = getHostCredentialReference((String) m_inputParams.get("SRC_HOST_CRED"),
          (String) m_inputParams.get("SRC_HOST_NAME"));
      // The host credential is looked up with SRC_HOST_NAME as it stands now, because
      // fetchSrcProperties only fills that key in after this method.
      m_inputParams.put("SRC_HOST_CRED_REF", srcHostCredRef);
    } catch (SQLException e)
    {
      String errorMsg = "Error while populating source credentials: " + e.getLocalizedMessage();
      s_log.severe(errorMsg, e);
      writeToJobLog(m_ctx, e.getLocalizedMessage(), true);
      throw new ProcedureException(errorMsg, e);
    } catch (EMCredentialException e)
    {
      String errorMsg = "Error while populating source credentials: " + e.getLocalizedMessage();
      s_log.severe(errorMsg, e);
      writeToJobLog(m_ctx, e.getLocalizedMessage(), true);
      throw new ProcedureException(errorMsg, e);
    } catch (LockedVariableException e)
    {
      String errorMsg = "Error while populating source credentials: " + e.getLocalizedMessage();
      s_log.severe(errorMsg, e);
      writeToJobLog(m_ctx, e.getLocalizedMessage(), true);
      throw new ProcedureException(errorMsg, e);
    }
  }
  /**
   * Counterpart of populateSrcCreds for a standalone source database. It stores the reference
   * under SRC_DB_CRED_REF, which is the key prepareTargetLists reads on the non-CDB path.
   */
  private void populateSrcDbCreds(ExecutionData data) throws ProcedureException
  {
    try
    {
      EMCredentialReference srcDbCredRef = getCredentialReference((String) m_inputParams.get("SRC_DB_CRED"),
        (String) m_inputParams.get("SRC_DB_TARGET_NAME"), (String) m_inputParams.get("SRC_DB_TARGET_TYPE"),
        "DBCredsSYSDBA");
      ConfigUtil.populatePrefCredRef(srcDbCredRef, (String) m_inputParams.get("SRC_DB_TARGET_NAME"),
        (String) m_inputParams.get("SRC_DB_TARGET_TYPE"));
      m_inputParams.put("SRC_DB_CRED_REF", srcDbCredRef);
      if (m_runPrereq)
      {
        // The password goes into the same SRC_CDB_PASS variable as on the PDB path, so later steps
        // read one variable whichever kind of source is used.
        setVariableValue("SRC_CDB_PASS", ConfigUtil.getDBPassword(srcDbCredRef), data);
      }
      // Get source host creds
      EMCredentialReference srcHostCredRef = getHostCredentialReference((String) m_inputParams.get("SRC_HOST_CRED"),
        (String) m_inputParams.get("SRC_HOST_NAME"));
      m_inputParams.put("SRC_HOST_CRED_REF", srcHostCredRef);
    } catch (SQLException e)
    {
      String errorMsg = "Error while populating source credentials.";
      s_log.severe(errorMsg, e);
      writeToJobLog(m_ctx, e.getLocalizedMessage(), true);
      throw new ProcedureException(errorMsg, e);
    } catch (EMCredentialException e)
    {
      String errorMsg = "Error while populating source credentials.";
      s_log.severe(errorMsg, e);
      writeToJobLog(m_ctx, e.getLocalizedMessage(), true);
      throw new ProcedureException(errorMsg, e);
    } catch (LockedVariableException e)
    {
      String errorMsg = "Error while populating source credentials.";
      s_log.severe(errorMsg, e);
      writeToJobLog(m_ctx, e.getLocalizedMessage(), true);
      throw new ProcedureException(errorMsg, e);
    }
  }


  /**
   * Reads the source CDB's target instance and fills in host and Oracle home only when they were
   * not supplied. It always sets SID, version, the PDB's own name and the work directory. Any
   * exception, including a null lookup result, is wrapped as a ProcedureException with one
   * message.
   */
  private void fetchSrcProperties(ExecutionData data, ConsolidatedDB srcCdb) throws ProcedureException
  {
    try
    {
      // Looked up by the parent CDB's name and type, not by the values in the map, so it does not
      // depend on whether the caller supplied the CDB keys.
      TargetInstance srcCdbTargetInst = TargetManager.getInstance().getTargetInstance(srcCdb.getTargetName(), srcCdb.getTargetType());

      // Host
      if (!m_inputParams.containsKey("SRC_HOST_NAME"))
      {
        // The host read here is also passed to getSrcWorkDir below, even when the caller supplied
        // a different SRC_HOST_NAME.
        setVariableValue("SRC_HOST_NAME", srcCdbTargetInst.getHost(), data);
        m_inputParams.put("SRC_HOST_NAME", srcCdbTargetInst.getHost());
        writeDebugMsgToJobLog(m_ctx, "SRC_HOST_NAME = "+srcCdbTargetInst.getHost());
        writeNewLineToJobLog(m_ctx);
      }

      // Source Oracle Home
      if (!m_inputParams.containsKey("SRC_ORACLE_HOME"))
      {
        String srcOracleHomeLoc = srcCdbTargetInst.getProperty("OracleHome");
        setVariableValue("SRC_ORACLE_HOME", srcOracleHomeLoc, data);
        m_inputParams.put("SRC_ORACLE_HOME", srcOracleHomeLoc);
        writeDebugMsgToJobLog(m_ctx, "SRC_ORACLE_HOME = "+srcOracleHomeLoc);
        writeNewLineToJobLog(m_ctx);
      }

      // Source CDB SID
      String srcCdbSid = srcCdbTargetInst.getProperty("SID");
      // The SID is written both as a variable and into the map, and it becomes part of the work
      // directory name below.
      setVariableValue("SRC_CDB_SID", srcCdbSid, data);
      m_inputParams.put("SRC_CDB_SID", srcCdbSid);
      writeDebugMsgToJobLog(m_ctx, "SRC_CDB_SID = "+srcCdbSid);
      writeNewLineToJobLog(m_ctx);

      // Version of the source CDB
      String srcCdbVersion = srcCdbTargetInst.getProperty("Version");
      // The version is kept only in the map and is not written as a procedure variable.
      m_inputParams.put("SRC_CDB_VERSION", srcCdbVersion);
      writeDebugMsgToJobLog(m_ctx, "SRC_CDB_VERSION = "+srcCdbVersion);
      writeNewLineToJobLog(m_ctx);

      // Check if the version is supported
      if( VersionUtil.compareVersions(srcCdbVersion, "12.1.0.2.0") == -1)
      {
        // Reached when compareVersions returns -1. For example, "12.1.0.1.0" compared with
        // "12.1.0.2.0" stops the run here, while the same or a newer version continues.
        writeToJobLog(m_ctx, "Database version error!", true);
        throw new ProcedureException("Version of the source CDB should not be older than 12.1.0.2.0.");
      }

      // Source PDB name
      TargetInstance srcPdbInst = TargetManager.getInstance().getTargetInstance((String) m_inputParams.get("SRC_PDB_TARGET_NAME"), "oracle_pdb");
      String srcPdbName = srcPdbInst.getProperty("Name");
      m_inputParams.put("SRC_PDB_NAME", srcPdbName);
      setVariableValue("SRC_PDB_NAME", srcPdbName, data);
      writeDebugMsgToJobLog(m_ctx, "SRC_PDB_NAME = "+srcPdbName);
      writeNewLineToJobLog(m_ctx);

      // Source working directory
      String srcWorkDir = getSrcWorkDir(srcCdbSid, srcPdbName, srcCdbTargetInst.getHost());
      // The value written here replaces any caller-supplied SRC_WORK_DIR base with the full
      // derived path. getSrcWorkDir must therefore run once per run, or the suffix would be
      // appended again.
      setVariableValue("SRC_WORK_DIR", srcWorkDir, data);
      m_inputParams.put("SRC_WORK_DIR", srcWorkDir);
      writeDebugMsgToJobLog(m_ctx, "SRC_WORK_DIR = "+srcWorkDir);
      writeNewLineToJobLog(m_ctx);

      if (m_runPrereq)
      {
        // The directory is created only for the prerequisite run. The upgrade run reuses the same
        // derived path, because SID and PDB name give the same result.
        ConfigUtil.createDir(srcCdbTargetInst.getHost(), srcWorkDir, (EMCredentialReference)m_inputParams.get("SRC_HOST_CRED_REF"));
      }

    } catch (Exception e)
    {
      String errorMsg = "Error while fetching the properties of source CDB.";
      s_log.severe(errorMsg, e);
      writeToJobLog(m_ctx, e.getLocalizedMessage(), true);
      throw new ProcedureException(errorMsg, e);
    }
  }
  /**
   * Same steps as fetchSrcProperties, but for a standalone source database read by its own name
   * and type. It sets no SRC_PDB_NAME, so the container-rename step in stagePostUpgradeScript is
   * skipped for such sources.
   */
  private void fetchSrcDbProperties(ExecutionData data) throws ProcedureException
  {
    try
    {
      String srcDbName = (String) m_inputParams.get("SRC_DB_TARGET_NAME");
      String srcDbType = (String) m_inputParams.get("SRC_DB_TARGET_TYPE");
      TargetInstance srcDbTargetInst = TargetManager.getInstance().getTargetInstance(srcDbName, srcDbType);

      // Host
      if (!m_inputParams.containsKey("SRC_HOST_NAME"))
      {
        setVariableValue("SRC_HOST_NAME", srcDbTargetInst.getHost(), data);
        m_inputParams.put("SRC_HOST_NAME", srcDbTargetInst.getHost());
        writeDebugMsgToJobLog(m_ctx, "SRC_HOST_NAME = "+srcDbTargetInst.getHost());
        writeNewLineToJobLog(m_ctx);
      }

      // Source Oracle Home
      if (!m_inputParams.containsKey("SRC_ORACLE_HOME"))
      {
        String srcOracleHomeLoc = srcDbTargetInst.getProperty("OracleHome");
        setVariableValue("SRC_ORACLE_HOME", srcOracleHomeLoc, data);
        m_inputParams.put("SRC_ORACLE_HOME", srcOracleHomeLoc);
        writeDebugMsgToJobLog(m_ctx, "SRC_ORACLE_HOME = "+srcOracleHomeLoc);
        writeNewLineToJobLog(m_ctx);
      }

      // Source DB SID
      String srcCdbSid = srcDbTargetInst.getProperty("SID");
      setVariableValue("SRC_CDB_SID", srcCdbSid, data);
      m_inputParams.put("SRC_CDB_SID", srcCdbSid);
      writeDebugMsgToJobLog(m_ctx, "SRC_CDB_SID = "+ srcCdbSid);
      writeNewLineToJobLog(m_ctx);

      // Version of the source DB
      String srcDbVersion = srcDbTargetInst.getProperty("Version");
      m_inputParams.put("SRC_CDB_VERSION", srcDbVersion);
      writeDebugMsgToJobLog(m_ctx, "SRC_CDB_VERSION = "+srcDbVersion);
      writeNewLineToJobLog(m_ctx);

      // Check if the version is supported
      if( VersionUtil.compareVersions(srcDbVersion, "12.1.0.2.0") == -1)
      {
        writeToJobLog(m_ctx, "Database version error!", true);
        throw new ProcedureException("Version of the source DB should not be older than 12.1.0.2.0.");
      }

      // Source working directory
      String srcWorkDir = getSrcWorkDir(srcCdbSid, "NonCDB", srcDbTargetInst.getHost());
      // The fixed name "NonCDB" takes the place of a PDB name and is cut to "NonCDB" by the
      // six-character limit. For SID orcl the suffix becomes "PDBUPG_SRC_orcl_NonCDB".
      setVariableValue("SRC_WORK_DIR", srcWorkDir, data);
      m_inputParams.put("SRC_WORK_DIR", srcWorkDir);
      writeDebugMsgToJobLog(m_ctx, "SRC_WORK_DIR = "+srcWorkDir);
      writeNewLineToJobLog(m_ctx);

      if (m_runPrereq)
      {
        ConfigUtil.createDir(srcDbTargetInst.getHost(), srcWorkDir, (EMCredentialReference)m_inputParams.get("SRC_HOST_CRED_REF"));
      }

    } catch (Exception e)
    {
      String errorMsg = "Error while fetching the properties of source CDB.";
      s_log.severe(errorMsg, e);
      writeToJobLog(m_ctx, e.getLocalizedMessage(), true);
      throw new ProcedureException(errorMsg, e);
    }
  }

  /**
   * Builds the source work path. The base is the caller's SRC_WORK_DIR or, when that is absent,
   * the agent stage directory. Only the first six characters of the name are kept. For example,
   * base "/stage", SID "orcl" and name "SALESPDB1" give "/stage" + separator +
   * "PDBUPG_SRC_orcl_SALESP".
   */
  private String getSrcWorkDir(String cdbSid, String pdbName, String host)
  {
    String tempWorkDir = null;
    if(!m_inputParams.containsKey("SRC_WORK_DIR"))
    {
      // Get EM agent stage directory
      tempWorkDir = getBaseWorkDir(host);
    }
    else
    {
      tempWorkDir = (String) m_inputParams.get("SRC_WORK_DIR");
    }
    // A null name would throw here. The callers' catch-all blocks turn that into a
    // ProcedureException.
    if(pdbName.length() > 6) {
      pdbName = pdbName.substring(0, 6);
    }
    tempWorkDir = tempWorkDir + ConfigUtil.getFileSeparator(tempWorkDir) + "PDBUPG_SRC_" + cdbSid + "_" + pdbName;

    return tempWorkDir;
  }

  /**
   * Same scheme as getSrcWorkDir, with a "PDBUPG_DEST_" prefix and DEST_WORK_DIR as the optional
   * base. Source and destination folders therefore differ even on one host with the same SID and
   * name.
   */
  private String getDestWorkDir(String cdbSid, String pdbName, String host)
  {
    String tempWorkDir = null;
    if(!m_inputParams.containsKey("DEST_WORK_DIR"))
    {
      // Get EM agent stage directory
      tempWorkDir = getBaseWorkDir(host);
    }
    else
    {
      tempWorkDir = (String) m_inputParams.get("DEST_WORK_DIR");
    }

    if(pdbName.length() > 6) {
      pdbName = pdbName.substring(0, 6);
    }
    tempWorkDir = tempWorkDir + ConfigUtil.getFileSeparator(tempWorkDir) + "PDBUPG_DEST_" + cdbSid + "_" + pdbName;

    return tempWorkDir;
  }

  /**
   * Finds the base directory for work folders on a host. It tries the EM agent stage directory
   * first and falls back to the default temp path when the lookup fails or returns null or empty.
   */
  private String getBaseWorkDir(String host)
  {
    String baseStageDir = null;
    try
    {
      baseStageDir = DLMCommonUtil.fetchEmStageDirectory(m_reposConn, host);
    } catch (Exception e)
    {
      // A failed lookup is only logged, not rethrown, so the fallback below still gives a usable
      // base.
      s_log.warning("Error while EM agent staging directory on host " + host, new Object[] { e.getMessage() });
      writeToJobLog(m_ctx, e.getLocalizedMessage(), true);
    }
    if (isNullOrEmpty(baseStageDir))
    {
      baseStageDir = ConfigUtil.getDefaultTempPath(m_reposConn, host);
    }

    return baseStageDir;
  }



  /**
   * Resolves the destination CDB's SYSDBA credential and the destination host credential for
   * prepareTargetLists. The CDB password is exported as DEST_CDB_PASS only for the upgrade run,
   * the mirror image of the source side, where the password is exported only for prerequisites.
   */
  private void populateDestCreds(ExecutionData data) throws ProcedureException
  {
    try
    {
      EMCredentialReference destCdbCredRef = getCredentialReference((String) m_inputParams.get("DEST_CDB_CRED"),
          (String) m_inputParams.get("DEST_CDB_TARGET_NAME"), (String) m_inputParams.get("DEST_CDB_TARGET_TYPE"),
          "DBCredsSYSDBA");
      ConfigUtil.populatePrefCredRef(destCdbCredRef, (String) m_inputParams.get("DEST_CDB_TARGET_NAME"),
          (String) m_inputParams.get("DEST_CDB_TARGET_TYPE"));
      m_inputParams.put("DEST_CDB_CRED_REF", destCdbCredRef);
      if(m_performUpgrade) {
        // Set the destination CDB password
        setVariableValue("DEST_CDB_PASS", ConfigUtil.getDBPassword(destCdbCredRef), data);
      }
      // Get destination host creds
      EMCredentialReference destHostCredRef = getHostCredentialReference((String) m_inputParams.get("DEST_HOST_CRED"),
          (String) m_inputParams.get("DEST_HOST_NAME"));
      m_inputParams.put("DEST_HOST_CRED_REF", destHostCredRef);
    } catch (SQLException e)
    {
      String errorMsg = "Error while populating destination credentials.";
      s_log.severe(errorMsg, e);
      writeToJobLog(m_ctx, e.getLocalizedMessage(), true);
      throw new ProcedureException(errorMsg, e);
    } catch (EMCredentialException e)
    {
      String errorMsg = "Error while populating destination credentials.";
      s_log.severe(errorMsg, e);
      writeToJobLog(m_ctx, e.getLocalizedMessage(), true);
      throw new ProcedureException(errorMsg, e);
    } catch (LockedVariableException e)
    {
      String errorMsg = "Error while populating destination credentials.";
      s_log.severe(errorMsg, e);
      writeToJobLog(m_ctx, e.getLocalizedMessage(), true);
      throw new ProcedureException(errorMsg, e);
    }
  }

  /**
   * Reads the destination CDB instance and fills in host, home and version only when they are
   * absent, always resets the SID, and derives DEST_WORK_DIR. The destination minimum is
   * 12.2.0.1.0, higher than the source minimum of 12.1.0.2.0. Every failure is wrapped as a
   * ProcedureException.
   */
  private void fetchDestProperties(ExecutionData data) throws ProcedureException
  {
    try
    {
      TargetInstance destCdbTargetInst = TargetManager.getInstance().getTargetInstance((String) m_inputParams.get("DEST_CDB_TARGET_NAME"),
          (String) m_inputParams.get("DEST_CDB_TARGET_TYPE"));

      // Destination host
      if (!m_inputParams.containsKey("DEST_HOST_NAME"))
      {
        setVariableValue("DEST_HOST_NAME", destCdbTargetInst.getHost(), data);
        m_inputParams.put("DEST_HOST_NAME", destCdbTargetInst.getHost());
        writeDebugMsgToJobLog(m_ctx, "DEST_HOST_NAME = "+destCdbTargetInst.getHost());
        writeNewLineToJobLog(m_ctx);
      }

      // Destination Oracle Home
      if (!m_inputParams.containsKey("DEST_ORACLE_HOME"))
      {
        String destOracleHomeLoc = destCdbTargetInst.getProperty("OracleHome");
        setVariableValue("DEST_ORACLE_HOME", destOracleHomeLoc, data);
        m_inputParams.put("DEST_ORACLE_HOME", destOracleHomeLoc);
        writeDebugMsgToJobLog(m_ctx, "DEST_ORACLE_HOME = "+destOracleHomeLoc);
        writeNewLineToJobLog(m_ctx);
      }

      // Destination CDB SID
      String destCdbSid = destCdbTargetInst.getProperty("SID");
      setVariableValue("DEST_CDB_SID", destCdbSid, data);
      m_inputParams.put("DEST_CDB_SID", destCdbSid);
      writeDebugMsgToJobLog(m_ctx, "DEST_CDB_SID = "+destCdbSid);
      writeNewLineToJobLog(m_ctx);

      // Version of the destination CDB
      String destCdbVersion = null;
      // A caller-supplied DEST_CDB_VERSION takes precedence over the target property. execute
      // passes this value to the 21c check, which chooses between autoupgrade.jar and
      // preupgrade.jar.
      if (m_inputParams.containsKey("DEST_CDB_VERSION"))
      {
        destCdbVersion = (String)m_inputParams.get("DEST_CDB_VERSION");
      }
      else
      {
        destCdbVersion = destCdbTargetInst.getProperty("Version");
        setVariableValue("DEST_CDB_VERSION", destCdbVersion, data);
        m_inputParams.put("DEST_CDB_VERSION", destCdbVersion);
      }
      writeDebugMsgToJobLog(m_ctx, "DEST_CDB_VERSION = "+destCdbVersion);
      writeNewLineToJobLog(m_ctx);

      // Check if the version is supported
      if( VersionUtil.compareVersions(destCdbVersion, "12.2.0.1.0") == -1)
      {
        // For example, a version of "12.1.0.2.0" is accepted for the source but rejected here,
        // because it compares as -1 against "12.2.0.1.0".
        writeToJobLog(m_ctx, "Database version error!", true);
        throw new ProcedureException("Version of the destination CDB should not be older than 12.2.0.1.0.");
      }

      // Destination working directory
      String destWorkDir = getDestWorkDir(destCdbSid, (String)m_inputParams.get("DEST_PDB_NAME"), destCdbTargetInst.getHost());
      // DEST_PDB_NAME must be present. Otherwise the length check in getDestWorkDir throws, and
      // the catch below reports it as a property fetch error.
      setVariableValue("DEST_WORK_DIR", destWorkDir, data);
      m_inputParams.put("DEST_WORK_DIR", destWorkDir);
      writeDebugMsgToJobLog(m_ctx, "DEST_WORK_DIR = "+destWorkDir);

      // As on the source side, the directory is created only for the prerequisite run, and the
      // upgrade run expects it to exist under the same derived name.
      if (m_runPrereq)
      {
        ConfigUtil.createDir(destCdbTargetInst.getHost(), destWorkDir, (EMCredentialReference)m_inputParams.get("DEST_HOST_CRED_REF"));
      }

    } catch (Exception e)
    {
      String errorMsg = "Error while fetching destination properties.";
      s_log.severe(errorMsg, e);
      writeToJobLog(m_ctx, e.getLocalizedMessage(), true);
      throw new ProcedureException(errorMsg, e);
    }
  }


  /**
   * Adds targets with credentials to the procedure's target lists. A source entry is added only
   * when prerequisites run, and a destination entry is always added. It must run after the
   * credential and property steps, because it reads the *_CRED_REF entries and the resolved host
   * names from the map.
   */
  private void prepareTargetLists(ExecutionData data) throws ProcedureException
  {
    try
    {
      // Source target list
      if(m_runPrereq) {
        // Same test as in execute, so the non-CDB source uses SRC_DB_* keys and the PDB source
        // uses its parent CDB's keys. Both paths go into the list named "srcTargetCDB".
        if (m_inputParams.containsKey("SRC_DB_TARGET_NAME") && m_inputParams.containsKey("SRC_DB_TARGET_TYPE")) {
          TargetList srcDbTargets = data.getTargetList("srcTargetCDB");
          Target srcCdbTarget = srcDbTargets.createTarget((String) m_inputParams.get("SRC_DB_TARGET_NAME"),
            (String) m_inputParams.get("SRC_DB_TARGET_TYPE"));
          srcCdbTarget.addCredential("src_database_creds", (EMCredentialReference) m_inputParams.get("SRC_DB_CRED_REF"));
          EMCredentialReference srcHostCreds = (EMCredentialReference) m_inputParams.get("SRC_HOST_CRED_REF");
          // A credential-set reference is replaced by the named credential tied to the specific
          // host. If the reference is already a named credential, it is passed on unchanged.
          if (srcHostCreds instanceof EMCredentialReferenceForCredSet) {
            EMCredentialReferenceForCredSet prefHostCreds = (EMCredentialReferenceForCredSet) srcHostCreds;
            srcHostCreds = prefHostCreds.getAssociatedNamedCredentialReference((String) m_inputParams.get("SRC_HOST_NAME"));
          }
          srcCdbTarget.addCredential("src_host_creds", srcHostCreds);
        }
        else{
          TargetList srcCdbTargets = data.getTargetList("srcTargetCDB");
          Target srcCdbTarget = srcCdbTargets.createTarget((String) m_inputParams.get("SRC_CDB_TARGET_NAME"),
            (String) m_inputParams.get("SRC_CDB_TARGET_TYPE"));
          srcCdbTarget.addCredential("src_database_creds", (EMCredentialReference) m_inputParams.get("SRC_CDB_CRED_REF"));
          EMCredentialReference srcHostCreds = (EMCredentialReference) m_inputParams.get("SRC_HOST_CRED_REF");
          if (srcHostCreds instanceof EMCredentialReferenceForCredSet) {
            EMCredentialReferenceForCredSet prefHostCreds = (EMCredentialReferenceForCredSet) srcHostCreds;
            srcHostCreds = prefHostCreds.getAssociatedNamedCredentialReference((String) m_inputParams.get("SRC_HOST_NAME"));
          }
          srcCdbTarget.addCredential("src_host_creds", srcHostCreds);
        }

      }

      // Destination target list
      TargetList destCdbTargets = data.getTargetList("destTargetCDB");
      // The destination is always registered, because both the prerequisite and the upgrade runs
      // need the destination CDB and host credentials.
      Target destCdbTarget = destCdbTargets.createTarget((String)m_inputParams.get("DEST_CDB_TARGET_NAME"), (String)m_inputParams.get("DEST_CDB_TARGET_TYPE"));
      destCdbTarget.addCredential("target_database_creds", (EMCredentialReference)m_inputParams.get("DEST_CDB_CRED_REF"));
      EMCredentialReference destHostCreds = (EMCredentialReference) m_inputParams.get("DEST_HOST_CRED_REF");
      // Same unwrapping as on the source side, keyed by the resolved DEST_HOST_NAME.
      if (destHostCreds instanceof EMCredentialReferenceForCredSet)
      {
        EMCredentialReferenceForCredSet prefHostCreds = (EMCredentialReferenceForCredSet) destHostCreds;
        destHostCreds = prefHostCreds.getAssociatedNamedCredentialReference((String) m_inputParams.get("DEST_HOST_NAME"));
      }
      destCdbTarget.addCredential("dest_host_creds", destHostCreds);

    } catch (Exception e)
    {
      String errorMsg = "Error while preparing target lists.";
      s_log.severe(errorMsg, e);
      writeToJobLog(m_ctx, e.getLocalizedMessage(), true);
      throw new ProcedureException(errorMsg, e);
    }
  }



  /**
   * Copies the version-appropriate tool out of the destination home's rdbms/admin folder so that
   * it can run against the source. On a shared host it is copied straight into SRC_WORK_DIR.
   * Otherwise it is copied to DEST_WORK_DIR, and a data-transfer config is prepared to move it to
   * the source host. TRANSFER_PREUPG_TOOL records which path was taken.
   */
  private void stagePreUpgradeTool(ExecutionData data, boolean destDbVersion21cOrGreater) throws ProcedureException
  {
    // The destination release decides the tool because the upgrade targets the destination home.
    // For example, a version of 21c or later gives autoupgrade.jar, and anything older gives
    // preupgrade.jar.
    String preUpgTool = destDbVersion21cOrGreater ? "autoupgrade.jar" : "preupgrade.jar";
    String fileSep = ConfigUtil.getFileSeparator((String) m_inputParams.get("DEST_ORACLE_HOME"));
    writeNewLineToJobLog(m_ctx);
    writeDebugMsgToJobLog(m_ctx, "\n\t===========   Staging "+ preUpgTool + " " + "   ===========\n");


    String destHost = (String)m_inputParams.get("DEST_HOST_NAME");
    boolean isUnix = false;
    try {
      // The OS check comes before the copy because it selects the copy routine on a shared host.
      // Its failure is rethrown without a job-log entry, unlike the errors in the try block below.
      isUnix = ConfigUtil.isTargetOSUnix(m_reposConn, destHost, "host");
    }
    catch (SQLException sqle)
    {
      String errormsg = "Error while determining OS type for host:" + destHost;
      s_log.severe(errormsg, sqle);
      throw new ProcedureException(errormsg, sqle);
    }

    // File location (original)
    String origToolLoc = (String) m_inputParams.get("DEST_ORACLE_HOME") + fileSep + "rdbms" +
        fileSep + "admin" + fileSep + preUpgTool;
    writeDebugMsgToJobLog(m_ctx, "Original location of tool (at destination): "+ origToolLoc);

    try
    {
      List<String> fileLoc = new ArrayList<String>();
      fileLoc.add(origToolLoc);

      String srcHost = (String)m_inputParams.get("SRC_HOST_NAME");
      // The host names are compared as exact strings. Two names for the same machine count as
      // different hosts and take the transfer path.
      if(srcHost.equals(destHost)) {
        writeDebugMsgToJobLog(m_ctx, "\nSource and destination CDBs are on the same host. Data transfer step will be skipped...");
        setVariableValue("TRANSFER_PREUPG_TOOL", "N", data);
        // On a non-Unix host the copy goes through perlFileCopy instead of copyFile. In both cases
        // it uses the source host credentials, because the target folder is SRC_WORK_DIR.
        if(isUnix) {
          ConfigUtil.copyFile(destHost, fileLoc, (String)m_inputParams.get("SRC_WORK_DIR"), (EMCredentialReference)m_inputParams.get("SRC_HOST_CRED_REF"));
        }
        else {
          ConfigUtil.perlFileCopy(destHost, fileLoc, (String)m_inputParams.get("SRC_WORK_DIR"), (EMCredentialReference)m_inputParams.get("SRC_HOST_CRED_REF"));
        }
        writeDebugMsgToJobLog(m_ctx, "Tool staged successfully at (source): "+ (String)m_inputParams.get("SRC_WORK_DIR"));
        writeNewLineToJobLog(m_ctx);

      }
      else {
        writeDebugMsgToJobLog(m_ctx, "\nSource and destination CDBs are on different hosts. The tool will be copied to the source host.");
        setVariableValue("TRANSFER_PREUPG_TOOL", "Y", data);
        // On this path copyFile is used whatever the OS, with the destination host credentials,
        // because the file stays on the destination host for now.
        ConfigUtil.copyFile(destHost, fileLoc, (String)m_inputParams.get("DEST_WORK_DIR"), (EMCredentialReference)m_inputParams.get("DEST_HOST_CRED_REF"));
        writeDebugMsgToJobLog(m_ctx, "Tool copied successfully to the location: "+ (String)m_inputParams.get("DEST_WORK_DIR"));

        // Configure DP for data transfer
        writeToJobLog(m_ctx, "\n\t===========   Populating Config Data for data transfer procedure   ===========\n", false);
        // Loads the config template of the "data_migration" procedure, using a connection obtained
        // freshly from the context rather than m_reposConn.
        ConfigData dynamicTransferDPData = ConfigDataUtil.getConfigDataForProcedure(m_ctx.getContextConnection(), "data_migration");

        // The direction is reversed relative to the upgrade: the transfer "source" is the
        // destination host's DEST_WORK_DIR and the transfer "destination" is SRC_WORK_DIR. The
        // credential values are the input credential names, not the resolved references.
        setScalarData("SOURCE_LOCATION", (String)m_inputParams.get("DEST_WORK_DIR"), dynamicTransferDPData);
        setScalarData("SRC_HOST", (String)m_inputParams.get("DEST_HOST_NAME"), dynamicTransferDPData);
        setScalarData("SRC_HOST_CREDS", (String)m_inputParams.get("DEST_HOST_CRED"), dynamicTransferDPData);
        setScalarData("DEST_LOCATION", (String)m_inputParams.get("SRC_WORK_DIR"), dynamicTransferDPData);
        setScalarData("DEST_HOST", (String)m_inputParams.get("SRC_HOST_NAME") ,dynamicTransferDPData);
        setScalarData("DEST_HOST_CREDS", (String)m_inputParams.get("SRC_HOST_CRED"), dynamicTransferDPData);

        // The filled config is published as DATA_TRANSFER_CONFIGDATA, for the step that
        // TRANSFER_PREUPG_TOOL=Y enables.
        setConfigData(m_ctx.getExecutionData(), "DATA_TRANSFER_CONFIGDATA", dynamicTransferDPData);
        writeToJobLog(m_ctx, "Config data for data transfer procedure set successfully.\n", false);
      }
    }
    catch (Exception e)
    {
      String errorMsg = "Error while staging pre-upgrade tool: " + e.getLocalizedMessage();
      s_log.severe(errorMsg, e);
      writeToJobLog(m_ctx, e.getLocalizedMessage(), true);
      throw new ProcedureException(errorMsg, e);
    }
  }


  /**
   * Reads postupgrade_fixups.sql from SRC_WORK_DIR on the source host and prefixes a container
   * switch. It renames the source PDB to the destination PDB inside it when they differ, writes
   * the result as postupgrd.sql in DEST_WORK_DIR on the destination host, and exports the run
   * command.
   */
  private void stagePostUpgradeScript(ExecutionData data) throws ProcedureException
  {
    writeNewLineToJobLog(m_ctx);
    writeDebugMsgToJobLog(m_ctx, "\n\t===========   Staging the post upgrade fixup script   ===========\n");

    // File location (original)
    String origScriptLoc = (String) m_inputParams.get("SRC_WORK_DIR") + "/postupgrade_fixups.sql";
    writeDebugMsgToJobLog(m_ctx, "Original script location (source): "+ origScriptLoc);

    String destPdbName = (String)m_inputParams.get("DEST_PDB_NAME");

    try
    {
      // The file is read from the source host because the prerequisite run left it in the source
      // work folder.
      String origScriptData = ConfigUtil.getRemoteFile(m_reposConn, (String)m_inputParams.get("SRC_HOST_NAME"), origScriptLoc, (EMCredentialReference)m_inputParams.get("SRC_HOST_CRED_REF"));

      //Add the alter session statement.
      StringBuilder alterSessionStr = new StringBuilder("ALTER SESSION SET CONTAINER=");
      alterSessionStr.append(destPdbName).append(";\n");
      // For DEST_PDB_NAME "HR2" the script now starts with "ALTER SESSION SET CONTAINER=HR2;"
      // followed by a newline. Its statements then run in that PDB.
      origScriptData = alterSessionStr.toString() + origScriptData;

      // SRC_PDB_NAME is set only on the PDB source path, so a non-CDB source keeps the script
      // unchanged apart from the header.
      if(m_inputParams.containsKey("SRC_PDB_NAME")) {
        String srcPdbName = (String)m_inputParams.get("SRC_PDB_NAME");
        if(!destPdbName.equals(srcPdbName)) {
          // Source and destination PDB names are different, change the PDB names in the script
          writeDebugMsgToJobLog(m_ctx, "Source and destination container names are different. The destination container name will be updated in the post upgrade fixup script.\n");
          String origCondition = "IF con_name = '" + srcPdbName + "' THEN";
          String origStmt = "dbms_output.put_line ('Executing in container:  " + srcPdbName + "');";
          String newCondition = "IF con_name = '" + destPdbName + "' THEN";
          String newStmt = "dbms_output.put_line ('Executing in container:  " + destPdbName + "');";

          // The output line is replaced only when the exact IF con_name condition text is present.
          // If the spacing or quoting in the script differs, neither replacement is made and the
          // script keeps the source name.
          if (origScriptData.contains(origCondition))
          {
            origScriptData = origScriptData.replace(origCondition, newCondition);
            origScriptData = origScriptData.replace(origStmt, newStmt);
            // Script updated
            writeDebugMsgToJobLog(m_ctx, "Script updated.");
            writeNewLineToJobLog(m_ctx);
          }
        }
      }

      // The staged file is written to the destination host with the destination host credentials,
      // because the fixup runs against the destination CDB.
      String stagedScriptLoc = (String) m_inputParams.get("DEST_WORK_DIR") + "/" + "postupgrd.sql";
      ConfigUtil.putRemoteFile(m_reposConn, (String)m_inputParams.get("DEST_HOST_NAME"), origScriptData, stagedScriptLoc, (EMCredentialReference)m_inputParams.get("DEST_HOST_CRED_REF"));

      // The "@" prefix is SQL*Plus syntax for running a script file. For a path of
      // /stage/x/postupgrd.sql the variable holds "@/stage/x/postupgrd.sql".
      String sqlCommand = "@" + stagedScriptLoc;
      setVariableValue("DEST_FIXUP_SQL_SCRIPT_LOC", sqlCommand, data);
      writeDebugMsgToJobLog(m_ctx, "Post upgrade fix-up script staged successfully at (destination): "+ stagedScriptLoc);
      writeNewLineToJobLog(m_ctx);
    }
    catch (Exception e)
    {
      String errorMsg = "Error while staging pre-upgrade script.";
      s_log.severe(errorMsg, e);
      writeToJobLog(m_ctx, e.getLocalizedMessage(), true);
      throw new ProcedureException(errorMsg, e);
    }
  }

  /**
   * Copies the fixed set of job variables into a new map. A key is present only when its value is
   * non-empty, so elsewhere containsKey means "supplied with a non-empty value". Keys not listed
   * here, such as DEST_HOST_NAME or DEST_CDB_VERSION, are present only once a later step adds
   * them.
   */
  private Map<String, Object> fetchInputParams(ExecutionData data)
  {
    writeDebugMsgToJobLog(m_ctx, "\n\t===========   Reading the input parameters   ===========\n");
    writeNewLineToJobLog(m_ctx);

    Map<String, Object> inputParams = new HashMap<String, Object>();

    setValueToInputParam(data, inputParams, "SRC_PDB_TARGET_NAME");
    setValueToInputParam(data, inputParams, "SRC_CDB_TARGET_NAME");
    setValueToInputParam(data, inputParams, "SRC_CDB_TARGET_TYPE");
    setValueToInputParam(data, inputParams, "SRC_DB_TARGET_NAME");
    setValueToInputParam(data, inputParams, "SRC_DB_TARGET_TYPE");
    setValueToInputParam(data, inputParams, "SRC_CDB_CRED");
    setValueToInputParam(data, inputParams, "SRC_DB_CRED");
    setValueToInputParam(data, inputParams, "SRC_HOST_NAME");
    setValueToInputParam(data, inputParams, "SRC_HOST_CRED");
    setValueToInputParam(data, inputParams, "SRC_WORK_DIR");
    setValueToInputParam(data, inputParams, "DEST_PDB_NAME");
    setValueToInputParam(data, inputParams, "DEST_CDB_TARGET_NAME");
    setValueToInputParam(data, inputParams, "DEST_CDB_TARGET_TYPE");
    setValueToInputParam(data, inputParams, "DEST_CDB_CRED");
    setValueToInputParam(data, inputParams, "DEST_HOST_CRED");
    setValueToInputParam(data, inputParams, "DEST_WORK_DIR");
    setValueToInputParam(data, inputParams, "RUN_PREREQ");
    setValueToInputParam(data, inputParams, "PERFORM_UPG");
    setValueToInputParam(data, inputParams, "USE_CLASSIC_UPGRADE");

    return inputParams;
  }

  /**
   * Skipping null and empty values keeps absent and blank inputs alike, so the derive-if-missing
   * checks in the fetch methods treat a blank input as missing.
   */
  private void setValueToInputParam(ExecutionData data, Map<String, Object> inputParams, String key)
  {
    String value = getVariableValueAsString(data, key);
    if (isNullOrEmpty(value))
    {
      return;
    }
    inputParams.put(key, value);
  }

  /**
   * Blank values are not logged. execute passes only the String inputs here, so credential
   * references never reach this method.
   */
  private void printValues(String key, String value)
  {
    if (!isNullOrEmpty(value))
    {
      writeDebugMsgToJobLog(m_ctx, key + " = " + value);
      writeNewLineToJobLog(m_ctx);
    }
  }

  /**
   * Shared by all instances; used for severe and warning entries, separate from the job log
   * written through m_ctx.
   */
  private static final Logger s_log = Logger.getLogger(PDBUpgradeInitDp.class);

}
