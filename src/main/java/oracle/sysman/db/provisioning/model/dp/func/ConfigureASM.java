/*
 * Prepares job variables for a later ASM step on a database's datafiles, for one of the operations
 * ADD_USER, CONFIGURE_ACL or DECONFIGURE_ACL. execute runs validatePublicVars and then
 * deriveDataFromBaseDb, and that order matters: the second method reads the target name, target
 * type, operation and credential references that the first one stores in fields.
 * deriveDataFromBaseDb finds the ASM instance on the database host and publishes its home, SID,
 * SYSASM login, connection descriptor, datafile list and versions as variables. For CONFIGURE_ACL
 * it reads these values live over JDBC and then triggers a configuration collection. A SYSDBA
 * credential that the step creates itself is tracked by newSysCred and deleted once it is no
 * longer needed.
 */
package oracle.sysman.db.provisioning.model.dp.func;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.datapump.api.RemoteDatabaseConnection;
import oracle.sysman.db.provisioning.model.datapump.impl.RemoteDatabaseConnectionImpl;
import oracle.sysman.db.util.CredsUtil;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emSDK.agent.CollectionID;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMCollectionStatus;
import oracle.sysman.emSDK.agent.client.TMMetricInput;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;

/**
 * The fields carry state from validatePublicVars to deriveDataFromBaseDb within one execute call.
 * The public accessors at the end read and write the same fields.
 */
public class ConfigureASM extends DbProvCommonComputeStep
{
  /**
   * Either resolved from a named or preferred SYSDBA credential, or created from DB_SYS_PASSWORD.
   * Only the CONFIGURE_ACL path opens a connection with it.
   */
  private EMCredentialReference srcDbCredRef;
  /**
   * Set only when the operation is ADD_USER or the host is an Exadata machine; otherwise it keeps
   * whatever value it had before.
   */
  private EMCredentialReference srcSysASMCredRef;
  private String                srcDbTargetName;
  private String                srcDbTargetType;
  private String                srcHostCred;
  private String                srcSysASMCred;
  /**
   * Compared case-insensitively against ADD_USER, CONFIGURE_ACL and DECONFIGURE_ACL; validation
   * rejects any other value.
   */
  private String                operation;
  /**
   * True while srcDbCredRef points to a credential this step created. It is reset after deletion
   * so that deriveDataFromBaseDb and execute never both delete the same credential.
   */
  private boolean               newSysCred;

  /**
   * The finally block deletes a credential the step created even when validation or derivation
   * throws. A failure to delete is only logged, so it neither hides the original exception nor
   * fails a step that otherwise succeeded. Always returns null.
   */
  public Object execute() throws ProcedureException
  {
    writeDebugMsgToJobLog("\n============================ Initialize ConfigureASM DP Step : Start ================\n");

    try
    {
      validatePublicVars();
      deriveDataFromBaseDb();
    }
    finally
    {
      // Reached with the flag still set when the SKIP_ASM_CONFIGURE branch, ADD_USER or
      // DECONFIGURE_ACL was taken, because only the CONFIGURE_ACL branch deletes the credential
      // itself.
      if (isNewSysCred())
      {
        try
        {
          deleteCredential(this.srcDbCredRef);
          newSysCred = false;
        }
        catch (Exception e)
        {
          writeDebugMsgToJobLog("\nCould not delete the SYSDBA credential: " + e.getMessage() + "\n");
        }
      }
    }

    writeDebugMsgToJobLog("\n============================ Initialize ConfigureASM DP Step : End ================\n");
    return null;
  }

  /**
   * Reads and checks the job's public variables, then resolves the host, SYSDBA and, for ADD_USER
   * or on Exadata, SYSASM credential references used by deriveDataFromBaseDb. Any missing
   * required value ends the step with a ProcedureException.
   */
  private void validatePublicVars() throws ProcedureException
  {
    writeDebugMsgToJobLog("\n\nValidating Public Variables...");

    // The work directory is only checked and logged here; it is not stored in a field.
    String workDir = getVariableValueAsString("WORK_DIR_LOC");
    if (DbProvCommonUtil.isNullOrEmpty(workDir))
    {
      logError("Work Directory location is empty.");
    }

    // logError always throws, so past this block the operation is one of the three accepted values
    // in any letter case.
    operation = getVariableValueAsString("OPERATION");
    if (DbProvCommonUtil.isNullOrEmpty(operation))
    {
      logError("User operation cannot be empty.");
    }
    else if (!("ADD_USER".equalsIgnoreCase(operation) || "CONFIGURE_ACL".equalsIgnoreCase(operation) || "DECONFIGURE_ACL"
        .equalsIgnoreCase(operation)))
    {
      logError("User operation should be either CONFIGURE_ACL or DECONFIGURE_ACL or ADD_USER.");
    }

    if ("ADD_USER".equalsIgnoreCase(operation))
    {
      String userId = getVariableValueAsString("USER_ID");
      if (DbProvCommonUtil.isNullOrEmpty(userId))
      {
        logError("Add user to diskgroup operation requires the user id to be provided.");
      }
    }

    // Get the source database details
    srcDbTargetName = getVariableValueAsString("SRC_DB_TARGET_NAME");
    srcDbTargetType = getVariableValueAsString("SRC_DB_TARGET_TYPE");

    if (DbProvCommonUtil.isNullOrEmpty(srcDbTargetName) || DbProvCommonUtil.isNullOrEmpty(srcDbTargetType))
    {
      logError("The database name and type is required.");
    }

    // Maps the form values dbTypeSI and dbTypeRAC to target types; any other value is used
    // unchanged, so "rac_database" passed directly also works.
    if (srcDbTargetType.equals("dbTypeSI"))
    {
      srcDbTargetType = "oracle_database";
    }
    else if (srcDbTargetType.equals("dbTypeRAC"))
    {
      srcDbTargetType = "rac_database";
    }

    // The host is needed for the preferred host credential check and, further down, for finding
    // the ASM instance on that host.
    String srcHost = "";
    try
    {
      TargetInstance dbTarget = TargetManager.getInstance().getTargetInstance(srcDbTargetName,
          srcDbTargetType);
      srcHost = dbTarget.getHost();
    }
    catch (TargetException e)
    {
      throw new ProcedureException(e.getMessage());
    }

    // Get the source host credentials
    srcHostCred = getVariableValueAsString("SRC_HOST_NORMAL_NAMED_CRED");
    // Either a named host credential or a preferred normal host credential must exist; having
    // neither fails the step.
    if (DbProvCommonUtil.isNullOrEmpty(srcHostCred)
        && !CredsUtil.isPrefCredsSet("HostCredsNormal", srcHost, "host"))
    {
      logError("The database host credentials is required.");
    }

    // Get the source database credentials
    String sysDBACred = getVariableValueAsString("SRC_DB_SYSDBA_NAMED_CRED");
    // When there is neither a named nor a preferred SYSDBA credential, one is built from
    // DB_SYS_PASSWORD and marked with newSysCred for later deletion.
    if (DbProvCommonUtil.isNullOrEmpty(sysDBACred)
        && !CredsUtil.isPrefCredsSet("DBCredsSYSDBA", srcDbTargetName, srcDbTargetType))
    {
      writeDebugMsgToJobLog("\nSYSDBA credential not provided. Creating new credential...\n");
      String dbPassword = getVariableValueAsString("DB_SYS_PASSWORD");
      if (DbProvCommonUtil.isNullOrEmpty(dbPassword))
      {
        logError("Cannot create new sysdba credential. Database sys password is not provided.");
      }
      srcDbCredRef = createDBSYSCredential(srcDbTargetName, srcDbTargetType, dbPassword);
      newSysCred = true;
    }
    else
    {
      try
      {
        // sysDBACred can be empty here when only the preferred credential check passed. Both
        // lookup exceptions are logged the same way and rethrown as ProcedureException.
        srcDbCredRef = DbProvCommonUtil.getCredentialReference(sysDBACred, srcDbTargetName,
            srcDbTargetType, "DBCredsSYSDBA");
      }
      catch (EMCredentialException e)
      {
        writeDebugMsgToJobLog("\nError accessing creds for target\n");
        writeDebugMsgToJobLog(e.getMessage());
        throw new ProcedureException(e.getMessage());
      }
      catch (SQLException e)
      {
        writeDebugMsgToJobLog("\nError accessing creds for target\n");
        writeDebugMsgToJobLog(e.getMessage());
        throw new ProcedureException(e.getMessage());
      }
    }

    // May be empty; in that case the preferred ASMCredsSYSDBA check below decides whether the step
    // can continue.
    srcSysASMCred = getVariableValueAsString("SRC_SYSASM_NAMED_CRED");
    try
    {
      // The database target is looked up again so that its host can be passed to the Exadata
      // check.
      TargetInstance dbTarget = TargetManager.getInstance().getTargetInstance(srcDbTargetName,
          srcDbTargetType);
      // SYSASM credentials are required for ADD_USER and on Exadata machines. Elsewhere
      // srcSysASMCredRef is left unset.
      if ("ADD_USER".equalsIgnoreCase(operation) || DbProvCommonUtil.isExadataMachine(dbTarget.getHost()))
      {
        // The ASM target's name comes from getASMOnHost on the database host, with the fixed type
        // osm_instance.
        TargetInstance asmTarget = TargetManager.getInstance().getTargetInstance(
            DbProvCommonTargetUtil.getASMOnHost(srcHost), "osm_instance");
        if (DbProvCommonUtil.isNullOrEmpty(srcSysASMCred)
            && !CredsUtil.isPrefCredsSet("ASMCredsSYSDBA", asmTarget.getName(), "osm_instance"))
        {
          logError("SYSASM ASM credentials required.");
        }
        else
        {
          try
          {
            srcSysASMCredRef = DbProvCommonUtil.getCredentialReference(srcSysASMCred,
                asmTarget.getName(), "osm_instance", "ASMCredsSYSDBA");
          }
          catch (EMCredentialException e)
          {
            writeDebugMsgToJobLog("\nError accessing creds for ASM target.\n");
            writeDebugMsgToJobLog(e.getMessage());
            throw new ProcedureException(e.getMessage());
          }
          catch (SQLException e)
          {
            writeDebugMsgToJobLog("\nError accessing creds for ASM target.\n");
            writeDebugMsgToJobLog(e.getMessage());
            throw new ProcedureException(e.getMessage());
          }
        }
      }
    }
    catch (TargetException e)
    {
      writeDebugMsgToJobLog("\nError accessing creds for ASM target.\n");
      writeDebugMsgToJobLog(e.getMessage());
      throw new ProcedureException(e.getMessage());
    }
    // Only credential names are logged here; the SYSDBA credential and any password never appear
    // in this message.
    writeDebugMsgToJobLog("\nInput variables are:" + "\n\tWork directory = " + workDir
        + "\n\tOperation = " + operation + "\n\tDatabase target name = " + srcDbTargetName + "\n\tDatabase target type = "
        + srcDbTargetType + "\n\tHost Creds = " + srcHostCred + "\n\tASM Creds = " + srcSysASMCred + "\n");
    writeDebugMsgToJobLog("\nValidating Public Variables Completed\n");
  }

  /**
   * Writes the message as an error to the job log and always throws it, so no statement after a
   * logError call in the same branch ever runs.
   */
  private void logError(String errorMessage) throws ProcedureException
  {
    writeErrMsgToJobLog(errorMessage);
    throw new ProcedureException(errorMessage);
  }

  /**
   * Every checked or runtime exception, including any from scheduleCollections, is turned into a
   * ProcedureException that keeps the original message.
   */
  private void deriveDataFromBaseDb() throws ProcedureException
  {
    try
    {
      boolean skipASMConfigure = false;
      writeDebugMsgToJobLog("\nExtracting data from source database.");
      TargetInstance dbTarget = TargetManager.getInstance().getTargetInstance(srcDbTargetName,
          srcDbTargetType);
      // Runs before the skip decision, so the refHost target list is filled even when ASM
      // configuration is skipped.
      createRefHost(dbTarget.getHost());
      // ADD_USER never skips. An ACL operation skips only off Exadata: for example, CONFIGURE_ACL
      // on a non-Exadata host sets SKIP_ASM_CONFIGURE to Y and publishes none of the ASM variables
      // below.
      if (("CONFIGURE_ACL".equalsIgnoreCase(operation) || "DECONFIGURE_ACL".equalsIgnoreCase(operation))
          && !DbProvCommonUtil.isExadataMachine(dbTarget.getHost()))
      {
        skipASMConfigure = true;
        setVariableValue("SKIP_ASM_CONFIGURE", "Y");
      }
      if (!skipASMConfigure)
      {
        // For a single-instance database DB_NAME is cleared; for a RAC database the variable is
        // left untouched.
        if (!"rac_database".equalsIgnoreCase(srcDbTargetType))
        {
          setVariableValue("DB_NAME", "");
        }
        TargetInstance asmTarget = TargetManager.getInstance().getTargetInstance(
            DbProvCommonTargetUtil.getASMOnHost(dbTarget.getHost()), "osm_instance");
        writeDebugMsgToJobLog("\nASM instance found on host is " + asmTarget.getName());
        setVariableValue("ASM_HOME", asmTarget.getProperty("OracleHome"));
        setVariableValue("ASM_SID", asmTarget.getProperty("SID"));
        // srcSysASMCredRef is set in validatePublicVars for ADD_USER and on Exadata machines, the
        // only cases that reach here.
        EMCredential asmCred = this.srcSysASMCredRef.getCredential();
        // The credential's character arrays are turned into Strings and stored as plain job
        // variables for later steps.
        char[] asmPwdArr = asmCred.getAttributeValue("DBPassword");
        char[] asmUserArr = asmCred.getAttributeValue("DBUserName");
        setVariableValue("SYSASM_USERNAME", String.valueOf(asmUserArr));
        setVariableValue("SYSASM_PASSWORD", String.valueOf(asmPwdArr));
        String asmConnDesc = "";
        // The connection object is built only to obtain the ASM connection descriptor; the null
        // third argument is passed as is.
        RemoteDatabaseConnection remoteConn = new RemoteDatabaseConnectionImpl(asmTarget.getName(),
            "osm_instance", null);
        asmConnDesc = remoteConn.getConnectionDescriptor();
        setVariableValue("ASM_CONN_DESC", asmConnDesc);
        String dataFiles = "";
        // CONFIGURE_ACL reads datafiles, SID and version over a live JDBC session as SYSDBA.
        // ADD_USER and DECONFIGURE_ACL take them from DbProvCommonUtil.getDatafiles and the
        // target's properties, without opening a connection.
        if ("CONFIGURE_ACL".equalsIgnoreCase(operation))
        {
          writeDebugMsgToJobLog("\nAbout to get datafiles location...");
          Connection targetConn = null;
          try
          {
            // The execution context's own connection is passed along with the SYSDBA credential.
            targetConn = DBConnectionUtil.getConnection(srcDbTargetName, srcDbTargetType,
                srcDbCredRef.getCredential(), super.getExecutionContext()
                    .getContextConnection());
            if (targetConn == null)
            {
              String errorMsg = "Could not get a connection to the database: " + srcDbTargetName;
              writeErrMsgToJobLog("\n" + errorMsg);
              throw new ProcedureException(errorMsg);
            }
            writeDebugMsgToJobLog("\nConnection to the database " + srcDbTargetName + " obtained!");
            dataFiles = getDatafiles(targetConn);
            Map<String, String> instanceInfo = getInstanceInfo(targetConn);
            // If v$instance returns no row, instanceInfo is empty, so both variables below are set
            // to null.
            setVariableValue("DB_SID", instanceInfo.get("sid"));
            // ASM_VERSION and RDBMS_VERSION both receive the database instance's version.
            setVariableValue("ASM_VERSION", instanceInfo.get("version"));
            setVariableValue("RDBMS_VERSION", instanceInfo.get("version"));
          }
          finally
          {
            JDBCUtil.close(targetConn);
          }
          // The SYSDBA credential created from DB_SYS_PASSWORD is removed here on the
          // CONFIGURE_ACL path, after the connection is closed. On ADD_USER and DECONFIGURE_ACL it
          // is never opened, and execute removes it. If an exception occurs before this point,
          // execute removes it as well.
          if (isNewSysCred())
          {
            deleteCredential(this.srcDbCredRef);
            newSysCred = false;
          }
          // Runs after the JDBC session is closed and the temporary credential is deleted. An
          // exception from it is caught by the final catch and fails the step.
          scheduleCollections(srcDbTargetName, srcDbTargetType);
        }
        else if ("ADD_USER".equalsIgnoreCase(operation) || "DECONFIGURE_ACL".equalsIgnoreCase(operation))
        {
          dataFiles = DbProvCommonUtil.getDatafiles(srcDbTargetName);
          // SID and DBVersion come from the database target's properties, not from the instance
          // itself.
          setVariableValue("DB_SID", dbTarget.getProperty("SID"));
          setVariableValue("ASM_VERSION", dbTarget.getProperty("DBVersion"));
          setVariableValue("RDBMS_VERSION", dbTarget.getProperty("DBVersion"));
        }
        // Set even when empty. The value is a comma-separated list, so splitting it on "," below
        // gives one path per line in the log.
        setVariableValue("DATA_FILES", dataFiles);
        if (!DbProvCommonUtil.isNullOrEmpty(dataFiles))
        {
          writeDebugMsgToJobLog("\nSource database datafiles:\n");
          writeDebugMsgToJobLog("\n--------------------------\n");
          String[] datafilesArray = dataFiles.split(",");
          for (String iterDatafile : datafilesArray)
          {
            writeDebugMsgToJobLog(iterDatafile + "\n");
          }
        }
        writeDebugMsgToJobLog("\n");
      }
    }
    catch (LockedVariableException e)
    {
      throw new ProcedureException(e.getMessage());
    }
    catch (TargetException e)
    {
      throw new ProcedureException(e.getMessage());
    }
    catch (SQLException e)
    {
      throw new ProcedureException(e.getMessage());
    }
    catch (EMCredentialException e)
    {
      throw new ProcedureException(e.getMessage());
    }
    catch (Exception e)
    {
      throw new ProcedureException(e.getMessage());
    }
  }

  /**
   * Adds one host target, with its normal host credential attached as host_creds, to the refHost
   * target list. It does so only when the list exists, is empty and hostName is non-null, so a
   * second call adds no duplicate. Credential lookup failures are logged and fail the step.
   */
  private void createRefHost(String hostName) throws ProcedureException
  {
    writeDebugMsgToJobLog("\n\n****  Create reference host target list **** ");

    String targetListName = "refHost";
    TargetList tgtList = getTargetList(targetListName);
    if ((null != tgtList) && (0 == tgtList.getValues().size()) && (null != hostName))
    {
      Target tgt = tgtList.createTarget();
      tgt.setName(hostName);
      writeDebugMsgToJobLog("\n\t* Target Name: " + hostName);

      tgt.setType("host");
      writeDebugMsgToJobLog("\n\t* Target Type: host");

      tgtList.add(tgt);
      EMCredentialReference emCredRef = null;
      try
      {
        String hostcredName = getVariableValueAsString("SRC_HOST_NORMAL_NAMED_CRED");
        // Reads the variable again instead of using the srcHostCred field; the value may be empty
        // when only a preferred credential exists.
        emCredRef = DbProvCommonUtil.getCredentialReference(hostcredName, hostName, "host", "HostCredsNormal");
        this.addEMCredRefToTarget(tgt, "host_creds", emCredRef);
        writeDebugMsgToJobLog("\n\t* Host Named Credential : " + hostcredName);
      }
      catch (CredentialException e)
      {
        writeErrMsgToJobLog("\n" + e.getLocalizedMessage());
        throw new ProcedureException(e.getLocalizedMessage());
      }
      catch (EMCredentialException e)
      {
        writeErrMsgToJobLog("\n" + e.getLocalizedMessage());
        throw new ProcedureException(e.getLocalizedMessage());
      }
      catch (SQLException e)
      {
        writeErrMsgToJobLog("\n" + e.getLocalizedMessage());
        throw new ProcedureException(e.getLocalizedMessage());
      }
    }
    writeDebugMsgToJobLog("\n\n****  Create reference host target list - Complete ****\n");
  }

  /**
   * Returns null when the connection is null or closed, or when no result set is returned.
   * Otherwise it joins every v$datafile name with "," via implodeList. For example,
   * "+DATA/orcl/system01.dbf" and "+DATA/orcl/users01.dbf" become
   * "DATA/orcl/system01.dbf,DATA/orcl/users01.dbf".
   */
  public static String getDatafiles(Connection connection) throws SQLException
  {
    List<String> dataFileList = new ArrayList<String>();
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    if ((connection == null) || (connection.isClosed()))
    {
      return null;
    }
    try
    {
      pStmt = connection.prepareStatement("select name from v$datafile");
      rs = pStmt.executeQuery();
      if (rs == null)
      {
        return null;
      }
      while (rs.next())
      {
        // The plus sign is escaped because replaceAll takes a regex in which + is a quantifier;
        // every plus anywhere in the name is removed, not only a leading one.
        dataFileList.add(rs.getString(1).replaceAll("\\+", ""));
      }
      return DbProvCommonUtil.implodeList(dataFileList, ",");
    }
    finally
    {
      JDBCUtil.close(pStmt, rs);
    }
  }

  /**
   * Returns a map with the keys sid and version taken from the first v$instance row. The map is
   * empty, never null, when the connection is null or closed, or when there is no row.
   */
  public static Map<String, String> getInstanceInfo(Connection connection) throws SQLException
  {
    Map<String, String> instanceInfo = new HashMap<String, String>();
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    if ((connection == null) || (connection.isClosed()))
    {
      return instanceInfo;
    }
    try
    {
      pStmt = connection.prepareStatement("select instance_name,version from v$instance");
      rs = pStmt.executeQuery();
      if ((rs != null) & rs.next())
      {
        instanceInfo.put("sid", rs.getString(1));
        instanceInfo.put("version", rs.getString(2));
      }
      return instanceInfo;
    }
    finally
    {
      JDBCUtil.close(pStmt, rs);
    }
  }

  /**
   * Asks the agent that monitors the target to run one collection now: rac_database_config for
   * rac_database and oracle_dbconfig for any other type. It does nothing when the agent URL is
   * empty or no client is returned. Returned statuses, including per-collection exceptions, are
   * only logged and never fail the step.
   */
  private void scheduleCollections(String gdbName, String tType) throws Exception
  {
    writeDebugMsgToJobLog("\n------------------------\n");
    writeDebugMsgToJobLog("\nTriggering the collection for the target " + gdbName + " of type " + tType + "\n");
    writeDebugMsgToJobLog("\n------------------------\n");
    String emdURL = TargetManager.getInstance().getAgentEmdUrl(gdbName, tType, getConn());
    String collectionName = (tType.equalsIgnoreCase("rac_database")) ? "rac_database_config" : "oracle_dbconfig";
    writeDebugMsgToJobLog("\n\tThe Agent URL that will be used is " + emdURL);
    if (!DbProvCommonUtil.isNullOrEmpty(emdURL))
    {
      TMClient tmClient = TMClientFactory.getTMClient(emdURL);

      // The target ID is derived from the type and name, so it matches the pair used to look up
      // the agent URL.
      TargetID tid = TargetID.generateID(tType, gdbName);
      writeDebugMsgToJobLog("\n\tTarget GUID : " + tid);
      if (null != tmClient)
      {
        List<CollectionID> collection = new ArrayList<CollectionID>();
        CollectionID dbCID = new CollectionID(tid, collectionName);
        writeDebugMsgToJobLog("\n\tCollection name  set : " + dbCID.getCollectionName());
        collection.add(dbCID);

        List<TMMetricInput> metrics = new ArrayList<TMMetricInput>();

        TMMetricInput tmIp = new TMMetricInput();
        metrics.add(tmIp);

        // Runs a single collection with a single default metric input; the call's returned status
        // collection may be null or empty, and both are tolerated.
        Collection<TMCollectionStatus> status = tmClient.runCollections(collection, metrics);
        writeDebugMsgToJobLog("\nScheduled the collection for the target \n");
        if (null != status)
        {
          if (!status.isEmpty())
          {
            Iterator<TMCollectionStatus> itr = status.iterator();
            while (itr.hasNext())
            {
              TMCollectionStatus collectionStat = itr.next();
              writeDebugMsgToJobLog("\n Collection details : \n\tCollection name:"
                  + collectionStat.getId().getCollectionName() + "\n\tCollection target name:"
                  + collectionStat.getId().getTargetName() + "\n\tCollection target type:"
                  + collectionStat.getId().getTargetType() + "\n\tException if any:" + collectionStat.getException()
                  + "\n");
            }
          }
        }
      }
    }
  }

  /**
   * validatePublicVars overwrites the target name, target type, operation, host credential name,
   * ASM credential name and srcDbCredRef, so values set through these setters before execute do
   * not survive it.
   */
  public void setSrcDbTargetName(String srcDbTargetName)
  {
    this.srcDbTargetName = srcDbTargetName;
  }

  public String getSrcDbTargetName()
  {
    return this.srcDbTargetName;
  }

  public void setSrcDbTargetType(String srcDbTargetType)
  {
    this.srcDbTargetType = srcDbTargetType;
  }

  public String getSrcDbTargetType()
  {
    return this.srcDbTargetType;
  }

  public void setSrcDbCredRef(EMCredentialReference srcDbCredRef)
  {
    this.srcDbCredRef = srcDbCredRef;
  }

  public EMCredentialReference getSrcDbCredRef()
  {
    return this.srcDbCredRef;
  }

  public void setSrcHostCred(String srcHostCred)
  {
    this.srcHostCred = srcHostCred;
  }

  public String getSrcHostCred()
  {
    return this.srcHostCred;
  }

  public void setOperation(String operation)
  {
    this.operation = operation;
  }

  public String getOperation()
  {
    return this.operation;
  }

  /**
   * Passing true makes execute delete whatever srcDbCredRef holds once validation and derivation
   * finish, unless deriveDataFromBaseDb has already reset the flag.
   */
  public void setNewSysCred(boolean newSysCred)
  {
    this.newSysCred = newSysCred;
  }

  public boolean isNewSysCred()
  {
    return this.newSysCred;
  }

  /**
   * @return the srcSysASMCred
   */
  public String getSrcSysASMCred()
  {
    return srcSysASMCred;
  }

  /**
   * @param srcSysASMCred the srcSysASMCred to set
   */
  public void setSrcSysASMCred(String srcSysASMCred)
  {
    this.srcSysASMCred = srcSysASMCred;
  }

  /**
   * @return the srcSysASMCredRef
   */
  public EMCredentialReference getSrcSysASMCredRef()
  {
    return srcSysASMCredRef;
  }

  /**
   * @param srcSysASMCredRef the srcSysASMCredRef to set
   */
  public void setSrcSysASMCredRef(EMCredentialReference srcSysASMCredRef)
  {
    this.srcSysASMCredRef = srcSysASMCredRef;
  }
}
