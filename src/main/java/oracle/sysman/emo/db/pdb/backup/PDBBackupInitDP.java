package oracle.sysman.emo.db.pdb.backup;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.dbconfig.DBConfigDpFunction;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.util.TargetUtil;
import oracle.sysman.emo.db.Database;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.db.pdb.config.PDBConfigUtil;
import oracle.sysman.emo.db.pdb.util.TargetUtils;

/**
 * First step of the PDB backup job: validates inputs, derives missing CDB, host, credential, path
 * and version values into job variables, then sets the source PDB to READ ONLY and records its
 * prior state.
 */
public class PDBBackupInitDP extends DBConfigDpFunction
{

  /*-----------------------------------------------------------------------
  //  Declare Static Variables
  //
  //  s_log                  is the static variable initialized for Logging.
  //-----------------------------------------------------------------------*/
  private final static Logger s_log = Logger.getLogger(PDBBackupInitDP.class);

  /*
   * Default constructor
   */
  public PDBBackupInitDP()
  {
  }

  private ResourceBundle bundle = PDBConfigUtil.getConfigJobMsgBundle();
  private final static String METADATA_XML_GEN_PROC = "begin \n" +
      "DBMS_PDB.DESCRIBE(? ,?); \n" + "end; \n";

  private final static String DATAFILE_LOCATION_SQL = "select name from v$datafile "
      + "where con_id = (select con_id from v$pdbs where name = ?)" ;

  /*
   * (non-Javadoc)
   * 
   * @see oracle.sysman.emSDK.core.job.procedure.execution.ExecutionFunction#execute
   * (oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext,
   * java.lang.Object[])
   */
  public Object execute(ExecutionContext ctx, Object[] arg)
  throws ProcedureException
  {

    ExecutionData data = ctx.getExecutionData();

    if (data == null)
    {
      return null;
    }


    try
    {
      // Read before any derivation so the checks below see only caller-supplied values.
      String srcPdbTarget = getVariableValueAsString(data, PDBBackupConstants.SRC_PDB_TARGET_NAME);
      String bkpBaseLoc = getVariableValueAsString(data, PDBBackupConstants.BACKUP_LOCATION);
      String bkpAbsPath = getVariableValueAsString(data, PDBBackupConstants.BACKUP_DIR_FULL_PATH);


      if (isNullOrEmpty(srcPdbTarget))
      {
        throw new Exception("Source PDB target name is missing");
      }

      // Either a base location or a full path suffices; both empty fails the step.
      if(isNullOrEmpty(bkpBaseLoc) && isNullOrEmpty(bkpAbsPath)){
        throw new Exception("Backup location is missing");
      }

      writeDebugMsgToJobLog(ctx, "Source PDB target name: " + srcPdbTarget);

      // Need to fetch the PluggableDB since the source PDB target name differs
      // from the PDB name used in SQL.
      PluggableDB pdb = TargetUtils.getPluggableDB(srcPdbTarget);
      // The SQL-level PDB name, which later steps use rather than the target name.
      String srcPdbName = pdb.getName();
      setVariableValue(PDBBackupConstants.SRC_PDB_NAME, srcPdbName, ctx.getExecutionData());

      Database srcCdb = null;

      String srcCdbTarget = getVariableValueAsString(data, PDBBackupConstants.SRC_CDB_TARGET_NAME);
      String srcCdbType = getVariableValueAsString(data, PDBBackupConstants.SRC_CDB_TARGET_TYPE);

      // If either the CDB name or type is missing, both are replaced from the PDB's parent, so a
      // lone supplied value is discarded.
      if (isNullOrEmpty(srcCdbTarget) || isNullOrEmpty(srcCdbType))
      {
        // CDB not given: derive it from the PDB's parent
        srcCdb = TargetUtils.getParentConsolidatedDB(pdb.getTargetName());
        srcCdbTarget = srcCdb.getTargetName();
        srcCdbType = srcCdb.getTargetType();
        setVariableValue(PDBBackupConstants.SRC_CDB_TARGET_NAME, srcCdbTarget, ctx.getExecutionData());
        setVariableValue(PDBBackupConstants.SRC_CDB_TARGET_TYPE, srcCdbType, ctx.getExecutionData());
      }
      else
      {
        srcCdb = TargetUtils.getDatabase(srcCdbTarget, srcCdbType);
      }


      writeDebugMsgToJobLog(ctx, "Source CDB target name: " + srcCdbTarget);
      writeDebugMsgToJobLog(ctx, "Source CDB target type: " + srcCdbType);
      writeDebugMsgToJobLog(ctx,"Source CDB SID: " + srcCdb.getDbSID());

      setVariableValue(PDBBackupConstants.SRC_CDB_NAME, srcCdb.getDbSID(),
          ctx.getExecutionData());

      String srcHost = srcCdb.getDbHost().getName();
      setVariableValue(PDBBackupConstants.TARGET_HOST_LIST, srcHost, ctx.getExecutionData());

      // Add the source host to the host target list at ExecutionData level

      // Hosts
      writeDebugMsgToJobLog(ctx, "Source Host: "+ srcHost);
      TargetList hostTargets = data.getTargetList(PDBBackupConstants.HOST_TARGET_LIST);

      List<Target> targets = hostTargets.getValues();

      // Appends the source host to the job's host list; the state-change step later requires this
      // list to be non-empty.
      Target t = hostTargets.createTarget();
      t.setName(srcHost);
      t.setType("host");
      targets.add(t);

      String hostCredName = getVariableValueAsString(data, PDBBackupConstants.HOST_NORMAL_NAMED_CRED);

      writeDebugMsgToJobLog(ctx, "Source Host Cred Name: "+ hostCredName);

      EMCredentialReference hostCredRef = getCredentialReference(hostCredName,
          srcHost, "host", PDBBackupConstants.HOST_DEFAULT_CRED);

      // Resolve a credential set reference to the named credential for the host
      if ((hostCredRef instanceof EMCredentialReferenceForCredSet))
      {
        EMCredentialReferenceForCredSet prefHostCreds = (EMCredentialReferenceForCredSet) hostCredRef;

        hostCredRef = prefHostCreds.getAssociatedNamedCredentialReference(srcHost);
      }

      t.addCredential(PDBBackupConstants.SRC_HOST_CREDS_USAGE, hostCredRef);


      String srcCdbNamedCred = getVariableValueAsString(data, PDBBackupConstants.SRC_CDB_NAMED_CRED);

      writeDebugMsgToJobLog(ctx, "Source CDB Cred Name: "+ srcCdbNamedCred);

      EMCredentialReference srcCdbRef = getCredentialReference(srcCdbNamedCred,
          srcCdbTarget, srcCdbType, PDBBackupConstants.SRC_CDB_DEFAULT_CRED);
      ConfigUtil.populatePrefCredRef(srcCdbRef, srcCdbTarget, srcCdbType);


      Map<String, String> cdbProps = TargetUtil.getTargetProperties(srcCdbTarget, srcCdbType);

      String oracleHomeLoc = getVariableValueAsString(ctx,
          PDBBackupConstants.ORACLE_HOME_LOC);
      // Only filled from the CDB's OracleHome property when the caller left it empty.
      if (isNullOrEmpty(oracleHomeLoc))
      {
        oracleHomeLoc = cdbProps.get("OracleHome");
        setVariableValue(PDBBackupConstants.ORACLE_HOME_LOC, oracleHomeLoc,
            ctx.getExecutionData());
      }

      writeDebugMsgToJobLog(ctx, "Oracle Home Location: " + oracleHomeLoc);

      String backupType = getVariableValueAsString(ctx, PDBBackupConstants.BACKUP_TYPE);
      if (isNullOrEmpty(backupType))
      {
        setVariableValue(PDBBackupConstants.BACKUP_TYPE,
            PDBBackupConstants.BACKUP_TYPE_OSIMAGE, ctx.getExecutionData());
      }

      String dbVersion = cdbProps.get("DBVersion");
      setVariableValue(PDBBackupConstants.DB_VERSION, dbVersion, ctx.getExecutionData());

      //
      // Store the source CDB password for later steps
      //
      setVariableValue(PDBBackupConstants.SRC_CDB_PASS,
          ConfigUtil.getDBPassword(srcCdbRef), ctx.getExecutionData());

      boolean isUnix=false;

      try
      {
        isUnix = ConfigUtil.isTargetOSUnix(ctx.getConnection(), srcHost, "host");
      }
      catch (SQLException sqle)
      {
        String errormsg = "Error while determining OS type for host:" + srcHost;
        s_log.severe(errormsg, sqle);
        throw new ProcedureException(errormsg, sqle);
      }

      String tempPath = getVariableValueAsString(data, PDBBackupConstants.WORK_DIR_LOCATION);
      // On non-Unix hosts any supplied work directory is overwritten with the host's default temp
      // path; on Unix the supplied one is kept unless empty.
      if(!isUnix){
        tempPath = ConfigUtil.getDefaultTempPath(ctx.getConnection(), srcHost);
        setVariableValue(PDBBackupConstants.WORK_DIR_LOCATION, tempPath, ctx.getExecutionData());
      }else{
        if(isNullOrEmpty(tempPath)){
          tempPath = ConfigUtil.getDefaultTempPath(ctx.getConnection(), srcHost);
          setVariableValue(PDBBackupConstants.WORK_DIR_LOCATION, tempPath, ctx.getExecutionData());
        }
      }

      writeDebugMsgToJobLog(ctx, "Work directory location: " + tempPath);


      // Folder name is made unique per run, e.g. PDB1_Backup_1700000000000 under the base
      // location.
      if(isNullOrEmpty(bkpAbsPath)){
        String bkpFolderName = srcPdbName+"_Backup_"+System.currentTimeMillis();
        bkpAbsPath = bkpBaseLoc+"/"+bkpFolderName;

	// A base path containing a backslash is treated as Windows-style, so the separator switches to
	// "\".
	if(bkpBaseLoc.contains("\\")){
		bkpAbsPath = bkpBaseLoc+"\\"+bkpFolderName;
        }

	setVariableValue(PDBBackupConstants.BACKUP_DIR_FULL_PATH, bkpAbsPath,
	    ctx.getExecutionData());
     }
     
     writeToJobLog(ctx, "\n The absolute path for the backup directory is " + bkpAbsPath + "\n", false);
   

      // Put the source PDB into read-only mode before the backup
      changePDBStateToReadOnly(ctx, srcCdbRef, srcCdbTarget, srcCdbType, srcPdbTarget);
    }
    catch (Exception e)
    {
      // Only the message is kept; the cause's stack trace is not passed on.
      throw new ProcedureException(e.getLocalizedMessage());
    }

    return null;
  }

  /*
   * This method is responsible for changing the PDB state to READ ONLY.
   */
  private void changePDBStateToReadOnly(ExecutionContext ctx, EMCredentialReference srcCdbRef,
      String srcCdbTarget, String srcCdbType, String srcPdbTargetName)
      throws ProcedureException
  {
    writeToJobLog(
        ctx,
        MessageFormat.format(bundle.getString("CHANGE_STATE_PDB"),
            new String[] { srcPdbTargetName, "READ_ONLY"}), false);

    EMConnection srcCdbConn = null;
    try
    {
      srcCdbConn = TargetUtil.getTargetDBConnection(srcCdbTarget, srcCdbType, srcCdbRef);
      // RAC CDBs are handled separately by changePDBState, so the type must match "rac_database"
      // exactly.
      boolean isRac = "rac_database".equals(srcCdbType);
      final String originalState = PDBConfigUtil.changePDBState(srcCdbConn, srcPdbTargetName,
          "READ ONLY", isRac);
      setVariableValue(PDBBackupConstants.SRC_PDB_ORIG_STATE, originalState, ctx.getExecutionData());
    }
    catch (Exception e)
    {
      writeToJobLog(ctx, e.getLocalizedMessage(), true);
      s_log.severe("Error while executing PDB state change step.", e);
      throw new ProcedureException(e.getLocalizedMessage());
    }
    finally
    {
      JDBCUtil.close(srcCdbConn);
    }
  }

}
