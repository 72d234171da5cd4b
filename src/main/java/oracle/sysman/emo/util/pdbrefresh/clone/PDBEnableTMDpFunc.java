/*
 * Prepares and applies a test master setting for a pluggable database inside a deployment
 * procedure. The work is driven by execute, which takes a step name as its first argument. The PRE
 * step validates inputs and gathers source CDB, PDB, host and credential details into a map,
 * writing derived values back into execution data. It then records whether the datafiles sit on
 * Exadata, ACFS or ASM, and on Exadata it fills in variables for ASM access. The SET_PDB_READ_ONLY
 * step reads those execution data variables, installs a trigger that blocks unplugging, and
 * reopens the PDB read only; it relies on values such as SRC_PDB_NAME that the PRE step fills in.
 */
package oracle.sysman.emo.util.pdbrefresh.clone;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.db.util.CredsUtil;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.dbconfig.DBConfigDpFunction;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.util.TargetUtil;
import oracle.sysman.emo.db.Database;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.db.pdb.config.PDBConfigUtil;
import oracle.sysman.emo.db.pdb.util.TargetUtils;

/**
 * This is helper class to enable a PDB as test master.
 * 
 */
public class PDBEnableTMDpFunc extends DBConfigDpFunction
{
  //Deployment Procedure execution context object
  protected ExecutionContext ctx = null;

  // logger
  private static final Logger s_log = Logger.getLogger(PDBEnableTMDpFunc.class);

  // Default preferred credentials 
  private static final String DB_PREFERRED_CRED        = "DBCredsSYSDBA";

  // variables specific for test master flow
  private static final String SRC_HOST_TARGET_LIST     = "srcHostList";

  /**
   * Banner markers placed around step headings in the job log, so a heading such as "Opening PDB
   * in READ ONLY mode" appears framed by runs of '=' on its own line.
   */
  private static final String LINE_START               = "\n\t===========   ";

  private static final String LINE_END                 = "   ===========\n";

  // Different process types
  private static final String PROCESS_TYPE_PRE         = "PRE";

  /**
   * Step name passed as arg[0] that selects openPDB(true): install the unplug trigger, then reopen
   * the PDB read only.
   */
  private static final String SET_PDB_READ_ONLY        = "SET_PDB_READ_ONLY";

  /**
   * Credential usage name under which preProcess attaches the host credential reference to the
   * host target it creates.
   */
  private static final String SRC_HOST_CREDS_USAGE     = "src_host_creds";

  /*
   * Main Execution function, dispatching on the process type passed as first argument.
   */
  @Override
  public Object execute(
      final ExecutionContext ctx,
      final Object[] arg)
      throws ProcedureException
  {
    String processType = null;
    // ctx is kept on the instance because every helper reads execution data through it, and it is
    // replaced on each call.
    this.ctx = ctx;
    // Without a step name there is nothing to dispatch, so the call does nothing and returns null.
    if ((arg == null) || (arg.length < 1))
    {
      return null;
    }

    processType = (String) arg[0];

    try
    {
      // A step name other than PRE or SET_PDB_READ_ONLY falls through and does nothing.
      if (PROCESS_TYPE_PRE.equals(processType))
      {
        preProcess();
      }
      else if (SET_PDB_READ_ONLY.equals(processType))
      {
        openPDB(true);
      }
    }
    catch (Exception e)
    {
      // Every failure, including a ProcedureException from the steps, is logged and rethrown as a
      // new ProcedureException that carries only the localized message and no cause.
      s_log.severe(
          "Error during PDB Enable Testmaster function execution: " + e.getLocalizedMessage(),
          e);

      throw new ProcedureException(
          e.getLocalizedMessage());
    }

    return null;
  }

  /*
   * Pre Action: validates inputs and prepares the data for the test master flow.
   */
  private void preProcess() throws ProcedureException
  {
    // PRE step: when there is no execution data the step returns quietly without doing anything.
    ExecutionData data = this.ctx.getExecutionData();

    if (data == null)
      return;

    try
    {

      // validateInputs runs before collectParams so that a missing PDB target ends the step before
      // collectParams tries to resolve it.
      validateInputs();
      // collect params for flow
      Map<String, Object> inputParams = collectParams(data);
      String cdbTargetName = (String) inputParams.get("SRC_CDB_TARGET");
      String cdbTargetType = (String) inputParams.get("SRC_CDB_TYPE");
      String pdbTargetName = (String) inputParams.get("SRC_PDB_TARGET");
      String host = (String) inputParams.get("SRC_HOST");
      writeDebugMsgToJobLog(this.ctx, "CDB Target Name: " + cdbTargetName);
      writeDebugMsgToJobLog(this.ctx, "CDB Target Type: " + cdbTargetType);
      writeDebugMsgToJobLog(this.ctx, "PDB Target Name: " + pdbTargetName);
      writeDebugMsgToJobLog(this.ctx, "Target Host Name: " + host);
      EMCredentialReference hostCredRef = (EMCredentialReference) inputParams
          .get("SRC_HOST_CREDS_REF");

      // register the source host with its credentials
      TargetList hostTargets = data.getTargetList(SRC_HOST_TARGET_LIST);
      // The source host is added to the srcHostList target list with its resolved host credential,
      // so later job steps can address it under the src_host_creds usage.
      Target t = hostTargets.createTarget(host, "host");
      t.addCredential(SRC_HOST_CREDS_USAGE, hostCredRef);
      setVariableValue("IS_CREATE_AS_TEST_MASTER", "true", data);

      // Exadata hosts take the ASM ACL path. Their datafile list is still fetched inside
      // deriveDataForASMPermissions, but the ACFS and ASM flags below are set only on the
      // non-Exadata path.
      if (PDBConfigUtil.isExadataMachine(host))
      {
        setVariableValue("IS_EXADATA_TESTMASTER", "true", data);

        // prepare for asm permissions
        deriveDataForASMPermissions(
            inputParams,
            "CONFIGURE_ACL");

      }
      else
      {
        // non exadata path
        setVariableValue(
            "SKIP_ASM_CONFIGURE",
            "Y",
            data);
        // Returns whether the datafile names began with '+' and stores DATA_FILES with every '+'
        // removed, so the ACFS check below sees DATA/pdb1/system.dbf rather than
        // +DATA/pdb1/system.dbf.
        boolean isAsm = setDataFilesAndVersionOfClone(inputParams);
        String dataFiles = getVariableValueAsString(
            data,
            "DATA_FILES");

        // An empty list, for example when no rows match the PDB, leaves both flags unset.
        if (!isNullOrEmpty(dataFiles))
        {
          // Only the first datafile is tested. The trailing comma written by
          // setDataFilesAndVersionOfClone adds no extra element, because split drops trailing
          // empty strings.
          String dfArray[] = dataFiles.split(",");
          //if the file is an acfs mount point, it would be filesystem.
          if (ConfigUtil.isAcfsMountPoint(
              host,
              dfArray[0]))
          { // TM is on acfs
            // ACFS takes precedence over ASM: a datafile on an ACFS mount point is treated as
            // filesystem storage even if the names began with '+'.
            setVariableValue(
                "IS_ACFS_TESTMASTER",
                "true",
                data);
          }
          else if (isAsm)
          {
            setVariableValue(
                "IS_ASM_TESTMASTER",
                "true",
                data);
          }
        }

      }

    }
    catch (Exception e)
    {
      // Any failure here, including a ProcedureException thrown by logError, is wrapped again with
      // its cause attached.
      s_log.severe(
          "Error while initializing data for enable test master operation.",
          e);
      throw new ProcedureException(
          e.getLocalizedMessage(),
          e);
    }

  }

  /**
   * prepares data for the asm permissions. It looks at the owner and group related details in the input params. If
   * they are missing during configure, an error is raised. Depending upon the operation, it sets default permissions,
   * which are used in the set job flow
   * 
   * @param inputParams
   * @param operation
   * @throws ProcedureException
   */
  protected void deriveDataForASMPermissions(
      Map<String, Object> inputParams,
      String operation)
      throws ProcedureException
  {

    // Owner and group are read up front, but only the CONFIGURE_ACL operation requires both to be
    // present.
    ExecutionData data = this.ctx.getExecutionData();
    String host = (String) inputParams.get("SRC_HOST");
    String fileOwner = getVariableValueAsString(
        data,
        "ACL_DF_OWNER");
    String fileGroup = getVariableValueAsString(
        data,
        "ACL_DF_GROUP");

    try
    {
      // Operations other than CONFIGURE_ACL default to read write. CONFIGURE_ACL defaults to read
      // only and fails if either the owner or the group is blank.
      String permission = "read write";
      if ("CONFIGURE_ACL".equals(operation))
      {
        // during configure, set default permission is "read only"
        permission = "read only";
        if ((isNullOrEmpty(fileOwner)) || (isNullOrEmpty(fileGroup)))
        {
          logError("File owner and group not provided for setting ASM file permissions.");
        }
      }

      // Defaults fill only blank variables, so permissions the caller supplied for owner, group
      // and other are kept.
      setDefaultValueIfNull(
          data,
          "ACL_DF_OWNER_PERM",
          permission);
      setDefaultValueIfNull(
          data,
          "ACL_DF_GROUP_PERM",
          permission);
      setDefaultValueIfNull(
          data,
          "ACL_DF_OTHER_PERM",
          permission);
      setVariableValue(
          "ASM_OPERATION",
          operation,
          data);

      writeToJobLog(this.ctx, "\n" + "Extracting data from source database.",
          false);

      // The ASM instance on the source host is looked up as an osm_instance target. Its OracleHome
      // and SID properties become ASM_HOME and ASM_SID.
      TargetInstance asmTarget = TargetManager.getInstance().getTargetInstance(
          ConfigUtil.getASMOnHost(host),
          "osm_instance");
      writeToJobLog(this.ctx, "\n" + "ASM instance found on host is "
          + asmTarget.getName() + "\n" + "ASM Home is "
          + asmTarget.getProperty("OracleHome") + "\n" + "ASM SID is "
          + asmTarget.getProperty("SID") + "\n", false);

      setVariableValue(
          "ASM_HOME",
          asmTarget.getProperty("OracleHome"),
          data);
      setVariableValue(
          "ASM_SID",
          asmTarget.getProperty("SID"),
          data);

      String srcSysASMCred = getVariableValueAsString(
          data,
          "SYSASM_NAMED_CRED");

      // Either a named SYSASM credential or preferred ASMCredsSYSDBA credentials for the ASM
      // target must exist. With neither, the error is written to the job log and the step fails.
      if (isNullOrEmpty(srcSysASMCred)
          && (!CredsUtil.isPrefCredsSet(
              "ASMCredsSYSDBA",
              asmTarget.getName(),
              "osm_instance")))
      {
        String errMsg = "The SYS ASM credentials is required.";
        writeErrMsgToJobLog(
            this.ctx,
            errMsg);
        throw new ProcedureException(
            errMsg);
      }

      writeToJobLog(this.ctx, "\n" + "ASM Creds: " + srcSysASMCred, false);

      try
      {
        // Both the named credential, if any, and the preferred credential set name are passed. The
        // DBUserName and DBPassword attributes of the resolved credential are copied into
        // execution data variables as strings.
        EMCredentialReference srcSysASMCredRef = getCredentialReference(
            srcSysASMCred,
            asmTarget.getName(),
            "osm_instance",
            "ASMCredsSYSDBA");
        EMCredential asmCred = srcSysASMCredRef.getCredential();

        char[] asmPwdArr = asmCred.getAttributeValue("DBPassword");
        char[] asmUserArr = asmCred.getAttributeValue("DBUserName");

        setVariableValue(
            "SYSASM_USERNAME",
            String.valueOf(asmUserArr),
            data);
        setVariableValue(
            "SYSASM_PASSWORD",
            String.valueOf(asmPwdArr),
            data);

        // Connect descriptor of the ASM instance, stored as ASM_CONN_DESC for later steps.
        String asmConnDesc = DBConnectionUtil.getConnectDescriptor(
            asmTarget.getName(),
            "osm_instance",
            this.ctx.getConnection());
        setVariableValue(
            "ASM_CONN_DESC",
            asmConnDesc,
            data);
        writeToJobLog(this.ctx, "\n" + "ASM Username: "
            + String.valueOf(asmUserArr) + "\n" + "ASM Connection Descriptor: "
            + asmConnDesc + "\n", false);
      }
      catch (Exception e)
      {
        // Logs which credential could not be processed, then rethrows so the outer handler
        // converts the exception.
        writeDebugMsgToJobLog(this.ctx, "\n" + "Error processing asm creds '"
            + srcSysASMCred + "' for target" + "\n");
        writeDebugMsgToJobLog(this.ctx, e.getMessage());
        throw e;
      }
      // Fetches the datafile list and version for the Exadata path. The ASM flag this call returns
      // is not used here.
      setDataFilesAndVersionOfClone(inputParams);
    }
    catch (Exception e)
    {
      // Every failure, including the ProcedureException thrown above, is wrapped again and keeps
      // only its message.
      throw new ProcedureException(
          e.getMessage());
    }
  }

  /**
   * Writes defaultValue only when the variable is null or whitespace. For example, an
   * ACL_DF_OWNER_PERM of "  " is replaced by the default, while "read write" stays as it is.
   */
  protected void setDefaultValueIfNull(
      ExecutionData data,
      String paramName,
      String defaultValue)
      throws LockedVariableException
  {
    String paramValue = getVariableValueAsString(
        data,
        paramName);
    if ((null == paramValue) || (paramValue.trim().isEmpty()))
    {
      setVariableValue(
          paramName,
          defaultValue,
          data);
    }
  }

  /**
   * Opens a new connection to the source CDB with the credential reference that collectParams
   * stored under SRC_CDB_CREDS_REF, so collectParams must have run first. The caller owns the
   * connection and must close it.
   */
  protected Connection getSrcCDBConnection(
      Map<String, Object> inputParams)
      throws Exception

  {
    String srcCdbTarget = (String) inputParams.get("SRC_CDB_TARGET");
    String srcCdbType = (String) inputParams.get("SRC_CDB_TYPE");
    EMCredentialReference srcCredRef = (EMCredentialReference) inputParams
        .get("SRC_CDB_CREDS_REF");

    return DBConnectionUtil.getConnection(
        srcCdbTarget,
        srcCdbType,
        srcCredRef.getCredential(),
        this.ctx.getConnection());
  }

  /**
   * Queries the source CDB for the PDB's datafile names and the instance version. It stores
   * DATA_FILES, ASM_VERSION and RDBMS_VERSION, with both versions set to the same value, and
   * returns whether the datafile names use ASM form.
   */
  protected boolean setDataFilesAndVersionOfClone(
      Map<String, Object> inputParams)
      throws Exception
  {
    ExecutionData data = this.ctx.getExecutionData();
    boolean isAsm = false;
    String srcPdbName = (String) (inputParams.get("SRC_PDB_NAME"));
    // The name is upper-cased because v$pdbs stores unquoted names in upper case.
    srcPdbName = srcPdbName.toUpperCase(Locale.ROOT);
    String dataFiles = null;
    String version = null;

    writeToJobLog(this.ctx, LINE_START + "Getting data file names for the cloned PDB" + LINE_END,
        false);

    // The subquery maps the PDB name to its container id. An unknown name returns no rows, and
    // DATA_FILES becomes an empty string.
    String getFileNameSql = "select name from v$datafile where con_id = (select con_id from v$pdbs where name = ?)";
    String getVersionSql = "select version from v$instance";

    Connection connection = null;
    PreparedStatement pStmt = null;
    PreparedStatement vStmt = null;
    ResultSet rs = null;
    ResultSet rs2 = null;
    try
    {
      connection = getSrcCDBConnection(inputParams);
      pStmt = connection.prepareStatement(getFileNameSql);
      pStmt.setString(1, srcPdbName);
      rs = pStmt.executeQuery();
      // here prepare comma separate datafile1,datafile2 
      StringBuffer sOneString = new StringBuffer();
      if (rs != null)
      {
        while (rs.next())
        {
          String df = rs.getString(1);
          // The flag is reassigned on every row, so the returned value reflects the last datafile
          // read.
          isAsm = (df.trim().charAt(0) == '+');
          // Every '+' is removed and a comma follows each name. For example, +DATA/a.dbf and
          // +DATA/b.dbf give "DATA/a.dbf,DATA/b.dbf," with isAsm true.
          sOneString.append(df.replaceAll(
              "\\+",
              ""));
          sOneString.append(',');

        }
        dataFiles = sOneString.toString();
        writeToJobLog(this.ctx, "Data file names retrieved successfully " + "\n"
            + dataFiles
            + "\n", false);
      }

      vStmt = connection.prepareStatement(getVersionSql);
      rs2 = vStmt.executeQuery();
      // Only the first row of v$instance is read. If there is none, version stays null.
      if (rs2 != null & rs2.next())
      {
        version = rs2.getString(1);
      }
    }
    catch (Exception e)
    {
      String errorMsg = "Error while fetching data file names of pdb " + srcPdbName;
      s_log.severe(
          errorMsg,
          e);
      writeToJobLog(this.ctx, e.getLocalizedMessage(), true);
      throw new ProcedureException(
          errorMsg,
          e);
    }
    finally
    {
      // The statements, result sets and connection are closed on both success and failure.
      JDBCUtil.close(
          pStmt,
          rs);
      JDBCUtil.close(
          vStmt,
          rs2);
      JDBCUtil.close(connection);
    }
    // Variables are written only after the connection is closed. A failure above throws before any
    // of them is set.
    setVariableValue(
        "DATA_FILES",
        dataFiles,
        data);
    setVariableValue(
        "ASM_VERSION",
        version,
        data);
    setVariableValue(
        "RDBMS_VERSION",
        version,
        data);
    return isAsm;
  }

  /**
   * Checks required inputs directly in execution data: SRC_PDB_TARGET always, and RUN_AS_USER and
   * RUN_AS_USER_PWD only when a post SQL script URN is given. Because logError throws, the first
   * missing value ends the check.
   */
  protected void validateInputs() throws Exception
  {
    ExecutionData data = this.ctx.getExecutionData();
    // src PDB target name is required
    if (isNullOrEmpty(getVariableValueAsString(
        data,
        "SRC_PDB_TARGET")))
    {
      logError("PDB target name not provided.");
    }
    String postSQLScript = getVariableValueAsString(
        data,
        "POST_SQL_SCRIPT_URN");
    if (!isNullOrEmpty(postSQLScript))
    {
      String runAsUser = getVariableValueAsString(
          data,
          "RUN_AS_USER");
      if (isNullOrEmpty(runAsUser))
      {
        logError("Run as user input not provided. This is required for executing Post SQL script.");
      }
      String runAsUserPwd = getVariableValueAsString(
          data,
          "RUN_AS_USER_PWD");
      if (isNullOrEmpty(runAsUserPwd))
      {
        logError("Run as user password input not provided. This is required for executing Post SQL script.");

      }
    }
  }

  /**
   * Writes the message to the job log as an error and then always throws, so callers use it as a
   * guard and no code after the call runs.
   */
  protected void logError(
      String errorMessage)
      throws ProcedureException
  {
    writeErrMsgToJobLog(
        this.ctx,
        errorMessage);
    throw new ProcedureException(
        errorMessage);
  }

  /**
   * api to reopen a PDB in read only or read write mode
   * 
   * @param isReadOnly
   * @throws Exception
   */

  protected void openPDB(boolean isReadOnly) throws Exception
  {
    // Closes and reopens the PDB in the requested mode. For read only, the unplug trigger is
    // created before the close and reopen; for read write, it is dropped after the reopen
    // succeeds.
    ExecutionData data = this.ctx.getExecutionData();
    String mode = "READ WRITE";
    if (isReadOnly == true)
    {
      mode = "READ ONLY";

      // create Unplug Trigger
      createOrDeleteUnplugTrigger(true);

    }

    writeDebugMsgToJobLog(this.ctx, LINE_START + "Opening PDB in  " + mode + " mode" + LINE_END);
    String cdbTargetName = getVariableValueAsString(
        data,
        "SRC_CDB_TARGET");
    String cdbTargetType = getVariableValueAsString(
        data,
        "SRC_CDB_TYPE");
    String cdbCreds = getVariableValueAsString(
        data,
        "SRC_CDB_CREDS");
    // Uses SRC_CDB_CREDS as the named credential and DBCredsSYSDBA as the preferred set name.
    // These variables are read from execution data, where the PRE step's collectParams can fill
    // them.
    EMCredentialReference cdbRef = getCredentialReference(
        cdbCreds,
        cdbTargetName,
        cdbTargetType,
        DB_PREFERRED_CRED);
    String pdbName = getVariableValueAsString(
        data,
        "SRC_PDB_NAME");
    String alterPlugDB = "ALTER PLUGGABLE DATABASE ";
    // The name is used unquoted when it is a simple identifier and double-quoted otherwise. For
    // example, PDB1 gives ALTER PLUGGABLE DATABASE PDB1 CLOSE IMMEDIATE, followed by ALTER
    // PLUGGABLE DATABASE PDB1 OPEN READ ONLY.
    String pdbIdentifier = toSqlIdentifier(pdbName);
    String closePDBSql = alterPlugDB + pdbIdentifier + " CLOSE IMMEDIATE";
    String openPDBReadOnlySql = alterPlugDB + pdbIdentifier + " OPEN " + mode;
    // On RAC, INSTANCES=ALL makes both statements act on every instance of the CDB.
    if (cdbTargetType.equals("rac_database"))
    {
      String racSuffix = " INSTANCES=ALL";
      closePDBSql = closePDBSql + racSuffix;
      openPDBReadOnlySql = openPDBReadOnlySql + racSuffix;
    }

    // close and reopen the PDB
    Statement readWriteSt = null;
    Connection cdbConn = null;
    try
    {
      cdbConn = DBConnectionUtil.getConnection(
          cdbTargetName,
          cdbTargetType,
          cdbRef.getCredential(),
          this.ctx.getConnection());

      readWriteSt = cdbConn.createStatement();

      writeToJobLog(this.ctx, "Opening PDB in " + mode + " mode. " + "\n", false);

      // The close must come before the open in the batch, because the open mode is changed by
      // closing the PDB and then reopening it.
      readWriteSt.addBatch(closePDBSql);
      readWriteSt.addBatch(openPDBReadOnlySql);
      readWriteSt.executeBatch();
      writeToJobLog(this.ctx, "PDB '" + pdbName + "' opened in " + mode + " mode successfully "
          + "\n",
          false);
    }
    catch (Exception e)
    {
      // The failure is logged and rethrown with its cause. When the reopen fails, the trigger drop
      // below is skipped.
      String errorMsg = "Error while opening the PDB in " + mode + " mode";
      s_log.severe(
          errorMsg,
          e);
      writeErrMsgToJobLog(
          this.ctx,
          e.getLocalizedMessage());

      throw new ProcedureException(
          errorMsg,
          e);
    }
    finally
    {
      JDBCUtil.close(readWriteSt);
      JDBCUtil.close(cdbConn);
    }

    if (isReadOnly == false)
    {
      //drop Unplug Trigger
      createOrDeleteUnplugTrigger(false);
    }

  }

  /**
   * Creates or drops a BEFORE UNPLUG trigger inside the PDB that raises application error -20997
   * to block unplugging. Errors are only logged and then swallowed, so a trigger failure never
   * fails openPDB.
   */
  protected void createOrDeleteUnplugTrigger(boolean isCreate) throws Exception
  {
    ExecutionData data = this.ctx.getExecutionData();
    String pdbName = getVariableValueAsString(
        data,
        "SRC_PDB_NAME").toUpperCase(Locale.ROOT);
    // The trigger name is the upper-cased PDB name plus _BFR_UNPLUG, so pdb1 gives
    // PDB1_BFR_UNPLUG.
    String triggerName = pdbName + "_BFR_UNPLUG";
    String triggerIdentifier = toSqlIdentifier(triggerName);
    // Switching the session into the PDB container has to come first in the batch, so the trigger
    // is created in, or dropped from, that PDB rather than the root container.
    String alterSessionSql = "ALTER SESSION SET CONTAINER=" + toSqlIdentifier(pdbName);
    String triggerSql = "DROP TRIGGER " + triggerIdentifier;
    if (isCreate == true)
    {
      writeDebugMsgToJobLog(
          this.ctx,
          LINE_START + "Creating trigger  " + triggerName + LINE_END);
      triggerSql = "CREATE OR REPLACE TRIGGER " + triggerIdentifier
          + " BEFORE UNPLUG ON PLUGGABLE DATABASE BEGIN RAISE_APPLICATION_ERROR(-20997,'Testmaster PDB cannot be unplugged'); END;";

    }
    else
    {
      writeDebugMsgToJobLog(
          this.ctx,
          LINE_START + "Dropping trigger  " + triggerName + LINE_END);

    }
    String cdbTargetName = getVariableValueAsString(
        data,
        "SRC_CDB_TARGET");
    String cdbTargetType = getVariableValueAsString(
        data,
        "SRC_CDB_TYPE");
    String cdbCreds = getVariableValueAsString(
        data,
        "SRC_CDB_CREDS");
    EMCredentialReference cdbRef = getCredentialReference(
        cdbCreds,
        cdbTargetName,
        cdbTargetType,
        DB_PREFERRED_CRED);


    // create or drop the trigger inside the PDB
    Statement readWriteSt = null;
    Connection cdbConn = null;
    try
    {
      cdbConn = DBConnectionUtil.getConnection(
          cdbTargetName,
          cdbTargetType,
          cdbRef.getCredential(),
          this.ctx.getConnection());

      readWriteSt = cdbConn.createStatement();

      readWriteSt.addBatch(alterSessionSql);
      readWriteSt.addBatch(triggerSql);
      readWriteSt.executeBatch();
      String createOrDelete = (isCreate == true) ? ("created") : ("dropped");
      writeToJobLog(this.ctx, "Before Unplug trigger '" + triggerName + "' " + createOrDelete
          + " successfully " + "\n",
          false);
    }
    catch (Exception e)
    {
      String errorMsg = "Error while creating/dropping the 'BEFORE UNPLUG' trigger for the PDB: ";
      s_log.severe(
          errorMsg,
          e);
      writeErrMsgToJobLog(
          this.ctx,
          errorMsg + e.getLocalizedMessage());
      // Returning from the catch still runs the finally block, which closes the statement and the
      // connection.
      return;
    }
    finally
    {
      JDBCUtil.close(readWriteSt);
      JDBCUtil.close(cdbConn);
    }

  }

  /*
   * util function to collect inputs into a map.
   */

  protected Map<String, Object> collectParams(
      ExecutionData data)
      throws Exception
  {
    // Builds the input map from execution data, then fills in missing values by resolving targets.
    // Each derived value goes into the map and is also written back with setVariableValue, so
    // later steps can read it.
    writeDebugMsgToJobLog(
        this.ctx,
        "Reading Input Params :-");
    writeNewLineToJobLog(this.ctx);

    Map<String, Object> inputParams = new HashMap<String, Object>();

    // Blank variables are left out of the map, which lets the containsKey checks further down fill
    // in defaults for them.
    setValueToInputParam(
        data,
        inputParams,
        "CLONE_TYPE");

    setValueToInputParam(
        data,
        inputParams,
        "SRC_CDB_TARGET");

    setValueToInputParam(
        data,
        inputParams,
        "SRC_CDB_TYPE");

    setValueToInputParam(
        data,
        inputParams,
        "SRC_PDB_TARGET");

    setValueToInputParam(
        data,
        inputParams,
        "SRC_ORACLE_HOME");

    setValueToInputParam(
        data,
        inputParams,
        "SRC_DATABASE_VERSION");

    setValueToInputParam(
        data,
        inputParams,
        "SRC_HOST");

    setValueToInputParam(
        data,
        inputParams,
        "SRC_HOST_CREDS");

    setValueToInputParam(
        data,
        inputParams,
        "SRC_CDB_CREDS");

    setValueToInputParam(
        data,
        inputParams,
        "SRC_WORK_DIR");

    setValueToInputParam(
        data,
        inputParams,
        "CUSTOM_POST_SCRIPTS_URN");

    setValueToInputParam(
        data,
        inputParams,
        "POST_SQL_SCRIPT_URN");

    setValueToInputParam(
        data,
        inputParams,
        "RUN_AS_USER");

    setValueToInputParam(
        data,
        inputParams,
        "RUN_AS_USER_PWD");

    setValueToInputParam(
        data,
        inputParams,
        "DATA_MASKED");

    setValueToInputParam(
        data,
        inputParams,
        "MASKING_DEFINITION_NAME");

    // SRC_PDB_NAME

    PluggableDB pdb = TargetUtils.getPluggableDB((String) inputParams
        .get("SRC_PDB_TARGET"));
    // SRC_PDB_NAME is always taken from the resolved PDB target's name and is never read from
    // input.
    String pdbName = pdb.getName();
    inputParams.put(
        "SRC_PDB_NAME",
        pdbName);
    setVariableValue(
        "SRC_PDB_NAME",
        pdbName,
        this.ctx.getExecutionData());

    // Source CDB target and SID
    String srcCdbTarget = (String) inputParams.get("SRC_CDB_TARGET");
    String srcCdbType = (String) inputParams.get("SRC_CDB_TYPE");
    String srcCdbSID = null;
    String srcCdbName = null;

    // If either the CDB target name or the CDB type is blank, both are replaced by the PDB's
    // parent CDB. Otherwise the given pair is looked up directly, and SID and name come from it.
    if ((isNullOrEmpty(srcCdbTarget)) || (isNullOrEmpty(srcCdbType)))
    {
      ConsolidatedDB cdb = TargetUtils.getParentConsolidatedDB(pdb.getTargetName());
      srcCdbTarget = cdb.getTargetName();
      inputParams.put(
          "SRC_CDB_TARGET",
          srcCdbTarget);
      setVariableValue(
          "SRC_CDB_TARGET",
          srcCdbTarget,
          this.ctx.getExecutionData());

      srcCdbType = cdb.getTargetType();
      inputParams.put(
          "SRC_CDB_TYPE",
          srcCdbType);
      setVariableValue(
          "SRC_CDB_TYPE",
          srcCdbType,
          this.ctx.getExecutionData());

      srcCdbSID = cdb.getDbSID();
      srcCdbName = cdb.getName();
    }
    else
    {
      Database cdb = TargetUtils.getDatabase(
          srcCdbTarget,
          srcCdbType);
      srcCdbSID = cdb.getDbSID();
      srcCdbName = cdb.getName();

    }
    inputParams.put(
        "SRC_CDB_SID",
        srcCdbSID);
    setVariableValue(
        "SRC_CDB_SID",
        srcCdbSID,
        this.ctx.getExecutionData());

    inputParams.put(
        "SRC_CDB_NAME",
        srcCdbName);
    setVariableValue(
        "SRC_CDB_NAME",
        srcCdbName,
        this.ctx.getExecutionData());

    // Source CDB target creds
    EMCredentialReference srcCdbRef = getCredentialReference(
        (String) inputParams.get("SRC_CDB_CREDS"),
        (String) inputParams.get("SRC_CDB_TARGET"),
        (String) inputParams.get("SRC_CDB_TYPE"),
        DB_PREFERRED_CRED);
    // if creds not set fetch preferred CDB creds
    ConfigUtil.populatePrefCredRef(
        srcCdbRef,
        (String) (inputParams.get("SRC_CDB_TARGET")),
        (String) (inputParams.get("SRC_CDB_TYPE")));
    // The reference is built from SRC_CDB_CREDS with DBCredsSYSDBA as the preferred set, then
    // passed to ConfigUtil.populatePrefCredRef. getSrcCDBConnection later reads it from this key.
    inputParams.put(
        "SRC_CDB_CREDS_REF",
        srcCdbRef);

    // Source database oracle home
    // Source host
    Map<String, String> tgtProps = TargetUtil.getTargetProperties(
        srcCdbTarget,
        srcCdbType);

    // SRC_HOST is resolved before the host credential and the work directory below, because both
    // depend on it.
    if (!inputParams.containsKey("SRC_HOST"))
    {
      Database srcCDB = TargetUtils.getDatabase(
          srcCdbTarget,
          srcCdbType);
      String srcHost = srcCDB.getDbHost().getName();

      inputParams.put(
          "SRC_HOST",
          srcHost);
      setVariableValue(
          "SRC_HOST",
          srcHost,
          this.ctx.getExecutionData());
    }

    // A host credential reference is always stored, built from SRC_HOST_CREDS, which may be
    // absent, and the resolved SRC_HOST.
    inputParams.put(
        "SRC_HOST_CREDS_REF",
        getHostCredentialReference(
            (String) inputParams.get("SRC_HOST_CREDS"),
            (String) inputParams.get("SRC_HOST")));

    // Source work dir
    if (!inputParams.containsKey("SRC_WORK_DIR"))
    {
      // When no work directory is given, the default temporary path of the source host is used.
      String srcWorkDir = ConfigUtil.getDefaultTempPath(
          this.ctx.getConnection(),
          (String) inputParams.get("SRC_HOST"));
      inputParams.put(
          "SRC_WORK_DIR",
          srcWorkDir);
      setVariableValue(
          "SRC_WORK_DIR",
          srcWorkDir,
          this.ctx.getExecutionData());
    }
    if (!inputParams.containsKey("SRC_ORACLE_HOME"))
    {
      // Oracle home and version fall back to the CDB target properties OracleHome and DBVersion,
      // which are read once above.
      String srcOracleHome = tgtProps.get("OracleHome");
      inputParams.put(
          "SRC_ORACLE_HOME",
          srcOracleHome);
      setVariableValue(
          "SRC_ORACLE_HOME",
          srcOracleHome,
          this.ctx.getExecutionData());
    }
    if (!inputParams.containsKey("SRC_DATABASE_VERSION"))
    {
      String version = tgtProps.get("DBVersion");
      inputParams.put(
          "SRC_DATABASE_VERSION",
          version);
      setVariableValue(
          "SRC_DATABASE_VERSION",
          version,
          this.ctx.getExecutionData());
    }

    return inputParams;
  }

  /**
   * Keys whose values setValueToInputParam masks in the job log. Matching is exact and
   * case-sensitive.
   */
  protected static final String[] OBFUSCATE_PARAMS = { "RUN_AS_USER_PWD", "DEST_PDB_ADMIN_PWD" };

  /**
   * Copies one non-blank variable into the map and logs it. A RUN_AS_USER_PWD value is stored
   * unchanged but logged as " ********** ".
   */
  protected void setValueToInputParam(
      ExecutionData data,
      Map<String, Object> inputParams,
      String key)
  {
    String value = getVariableValueAsString(
        data,
        key);
    if ((value == null) || (value.trim().equals("")) == true)
    {
      return;
    }
    inputParams.put(
        key,
        value);
    String outVal = (isObfuscate(key)) ? " ********** " : value;
    writeDebugMsgToJobLog(
        this.ctx,
        key + " = " + outVal);
    writeNewLineToJobLog(this.ctx);
  }

  /**
   * Returns a name that can be placed in SQL text. A letter followed by letters, digits, _, $ or #
   * is returned unchanged, as with PDB1. Any other non-empty name without a double quote or NUL is
   * wrapped in double quotes, so test-pdb becomes "test-pdb". Null, empty names, or names
   * containing those characters raise SQLException.
   */
  private static String toSqlIdentifier(
      String name)
      throws SQLException
  {
    if ((name != null) && name.matches("[A-Za-z][A-Za-z0-9_$#]*"))
    {
      return name;
    }
    if ((name == null) || name.isEmpty() || (name.indexOf('"') >= 0) || (name.indexOf('\0') >= 0))
    {
      throw new SQLException("Invalid identifier: " + name);
    }
    return "\"" + name + "\"";
  }

  protected boolean isObfuscate(
      String key)
  {
    for (String ob : OBFUSCATE_PARAMS)
    {
      if (ob.equals(key))
      {
        return true;
      }
    }
    return false;
  }
}
