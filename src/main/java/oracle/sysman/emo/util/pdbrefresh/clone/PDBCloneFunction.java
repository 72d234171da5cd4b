package oracle.sysman.emo.util.pdbrefresh.clone;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.SecureRandom;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.db.util.CredsUtil;
import oracle.sysman.dbprov.clonemgmt.util.DbCloneMgmtUtil;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.security.WalletBean;
import oracle.sysman.emInternalSDK.db.security.WalletException;
import oracle.sysman.emInternalSDK.db.security.WalletManager;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.dbconfig.DBConfigDpFunction;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.db.pdb.config.PDBConfigUtil;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.util.DBVerifyRemoteOp;

/**
 * Deployment procedure function for cloning a pluggable database.
 */
public class PDBCloneFunction extends DBConfigDpFunction {
  private static final Logger s_log = Logger.getLogger(PDBCloneFunction.class);
  private ResourceBundle      bundle;
  private ExecutionContext    ctx;
  private Map<String, Object> inputParams;
  private String              srcCdbVersion = null;

  public static final String BFR_UNPLUG_TRIGGER_NAME_SUFFIX = "_BFR_UNPLUG";
  private static final String PROCESS_TYPE_PRE         = "PRE";
  private static final String PROCESS_TYPE_POST        = "POST";
  private static final String SET_CLONE_PDB_READ_ONLY  = "SET_CLONE_PDB_READ_ONLY";
  private static final String DB_CRED_SET_TYPE         = "DBCredsSYSDBA";
  private static final String LINE_START               = "\n\t===========   ";
  private static final String LINE_END                 = "   ===========\n";
  private static final String NEWLINE                  = "\n";
  private static final String TAB                      = "\t";
  private static final String SEPARATOR                = ": ";
  private static final String YES                      = "Yes";
  private static final String NO                       = "No";
  private static final String SQL_ERROR_EXIT = "WHENEVER SQLERROR EXIT FAILURE;\n";

  public PDBCloneFunction() {
    bundle = PDBConfigUtil.getConfigJobMsgBundle();
  }

  @Override
  public Object execute(ExecutionContext ctx, Object[] arg)
    throws ProcedureException {
    if (arg == null || arg.length < 1) {
      return null;
    }
    this.ctx = ctx;
    String processType = (String) arg[0];
    try {
      if (PROCESS_TYPE_PRE.equals(processType)) {
        preProcess();
      } else if (PROCESS_TYPE_POST.equals(processType)) {
        postProcess();
      } else if (SET_CLONE_PDB_READ_ONLY.equals(processType)) {
        openCloneInReadOnlyIfReqd();
      }
      return null;
    } catch (Exception e) {
      s_log.severe("Error during PDB Clone DP function execution: "
        +e.getLocalizedMessage(), e);
      throw new ProcedureException(e.getLocalizedMessage());
    }
  }

  private void preProcess()
    throws Exception {
    inputParams = collectParams(ctx.getExecutionData());
    setCommonVarsInDP();

    /*
     * Get source CDB instance version.
     */
    try {
      TargetInstance srcCdbTargetInst = TargetManager.getInstance()
        .getTargetInstance((String)inputParams.get("SRC_CDB_TARGET"),
          (String)inputParams.get("SRC_CDB_TYPE"));
      srcCdbVersion = srcCdbTargetInst.getProperty("DBVersion");
      writeToJobLog(ctx, "Source CDB Version: "
        +srcCdbVersion, false);
    } catch (TargetException e) {
      String errMsg = "Exception while getting source CDB version: "
        +e.getLocalizedMessage();
      writeErrMsgToJobLog(ctx, errMsg);
      s_log.warning(errMsg, e);
    }

    String cloneType = (String) inputParams.get("CLONE_TYPE");
    if ("DIRECT_CLONE".equals(cloneType)) {
      prepareForDirectCloneFromSource();
    } else {
      prepareForCloneFromBackup();
    }
  }
  
  /**
   * Setup for direct clone from source CDB. Performs the following steps:
   * 1. Determines if temp db link creation is needed and validates the inputs
   * 2. If temp db link creation is needed, it sets the temp db user/link name 
   * 2.1 Creates a temp user in source PDB
   * 2.2 Creates temp db link in destination CDB
   * 3. If existing db link to be used, tests the same
   * 4. Changes the source PDB to read only mode, unless hot clone is possible
   * 5. Creates the clone SQL script and stages it in the destination host
   * 
   * @throws ProcedureException
   */
  private void prepareForDirectCloneFromSource()
    throws ProcedureException {

    ExecutionData data = ctx.getExecutionData();
    try {
      /*
       * If user did not specify a db link, determine if temp link needs to be created.
       */
      setDBLinkFlagInDPData();
      printInputValues();
      validateForDirectClone();
      boolean isTempDBLinkNeeded = getVariableValueAsBoolean(data, "IS_DB_LINK_NEEDED");
      if (isTempDBLinkNeeded) {
        setDBLinkAndUserVars();
        createTempUserForDBLink();
        changePDBStateToReadOnly();
        createTempDBLink();
      } else {
        /*
         * If user specified an existing db link, just validate the link
         */
        String dbLinkName = (String) inputParams.get("EXISTING_DB_LINK_NAME");
        if (!isNullOrEmpty(dbLinkName)) {
          testDBLink(dbLinkName);
        }
        changePDBStateToReadOnly();
      }  // end else
      
      createCloneSqlAndStage();
    } catch (Exception e) {
      writeErrMsgToJobLog(ctx, "Error while preparing for the clone operation: " +e.getLocalizedMessage());
      throw new ProcedureException(e.getLocalizedMessage());
    }
  }

  private void createCloneSqlAndStage()
    throws Exception {
    writeToJobLog(ctx, LINE_START+"Generating SQL script for cloning PDB"+LINE_END, false);
    ExecutionData data = ctx.getExecutionData();
    String srcPdbName = (String) inputParams.get("SRC_PDB_NAME");
    srcPdbName = srcPdbName.toUpperCase(Locale.US);
    
    String destCdbType = (String) inputParams.get("DEST_CDB_TYPE");
    String destPdbName = (String) this.inputParams.get("DEST_PDB_NAME");
    destPdbName = destPdbName.toUpperCase(Locale.US);
    boolean isTempDBLinkNeeded = getVariableValueAsBoolean(data,
      "IS_DB_LINK_NEEDED");
    String existingDBLinkName = (String) inputParams.get("EXISTING_DB_LINK_NAME");

    Map<String, Object> queryData = new HashMap<String, Object> ();
    queryData.put("PDB_NAME", destPdbName);
    queryData.put("SOURCE_PDB_NAME", srcPdbName);      
    if (isTempDBLinkNeeded) {
      queryData.put("DB_LINK_NAME", inputParams.get("TEMP_DB_LINK_NAME"));
    } else if (existingDBLinkName != null && !existingDBLinkName.trim().isEmpty()) {
      queryData.put("DB_LINK_NAME", existingDBLinkName);
    }

    boolean isSnapshotCopy = getVariableValueAsBoolean(data, "IS_SNAPSHOT_COPY");
    queryData.put("IS_SNAPSHOT_COPY", isSnapshotCopy);
    boolean isNoData = getVariableValueAsBoolean(data, "IS_NO_DATA");
    queryData.put("IS_NO_DATA", isNoData);
    
    boolean isRefreshableClone = false;
    String refreshMode = (String) this.inputParams.get("REFRESH_MODE");
    if (!isNullOrEmpty(refreshMode)) {
      isRefreshableClone = true;
      queryData.put("CREATE_REFRESHABLE_CLONE", refreshMode);
      
      /*
       * Convert refresh frequency to minutes.
       */
      if ("AUTO".equals(refreshMode)) {
          String autoRefreshFrequency = getVariableValueAsString(data, "AUTO_REFRESH_FREQUENCY");
          String[] freqArr = autoRefreshFrequency.split(":");
          long freqInMinutes = Long.parseLong(freqArr[1]);
          if ("WEEK".equals(freqArr[0])) {
              freqInMinutes = freqInMinutes*60*24*7;
          } else if ("DAY".equals(freqArr[0])) {
              freqInMinutes = freqInMinutes*60*24;
          } else if ("HOUR".equals(freqArr[0])) {
              freqInMinutes = freqInMinutes*60;
          }
          queryData.put("AUTO_REFRESH_FREQUENCY", String.valueOf(freqInMinutes));
      }
    }
    if (inputParams.containsKey("TDE_CONFIG_MODE")
        && "DIRECT".equals(inputParams.get("TDE_CONFIG_MODE"))) {
      queryData.put("WALLET_PWD", inputParams.get("DEST_WALLET_PWD"));
    }

    populateQueryInputs(ctx, queryData);
    
    PDBCloneSQLGenerator sqlG = PDBCloneSQLGeneratorFactory.getPDBCloneSQLGenerator(
        PDBCloneType.LIVE_CLONE, queryData);
    String createPDBSql = sqlG.getSQLQueryString();
    boolean isTestMaster = getVariableValueAsBoolean(ctx.getExecutionData(),
      "IS_CREATE_AS_TEST_MASTER");
    createPDBSql = getCompleteSqlScript(destCdbType,
      destPdbName, createPDBSql, isTestMaster, isRefreshableClone);
    createSqlScriptInDestHost(createPDBSql);
  }

  /**
   * Creates a temporary database link in the destination CDB, pointing to 
   * the source PDB. This database link will be used for the clone
   * operation and is marked for removal post clone unless the clone is
   * refreshable or a snapshot copy.
   * 
   * @throws ProcedureException
   */
  private void createTempDBLink()
    throws ProcedureException {

    writeToJobLog(ctx, LINE_START+"Creating temporary DB link in destination CDB for cloning the source PDB"+LINE_END, false);
    Connection cdbConn = null;
    PreparedStatement createDBLinkStmt = null;

    String srcPdbTarget = (String) this.inputParams.get("SRC_PDB_TARGET");
    String srcCdbTarget = (String) this.inputParams.get("SRC_CDB_TARGET");
    String srcCdbType   = (String) this.inputParams.get("SRC_CDB_TYPE");
    String tempDBLinkName = (String) inputParams.get("TEMP_DB_LINK_NAME");
    String tempDBLinkUser = (String) inputParams.get("TEMP_DB_LINK_USER");
    boolean isSnapshotCopy = getVariableValueAsBoolean(ctx.getExecutionData(), "IS_SNAPSHOT_COPY");
    boolean isRefreshableClone = false;
    String refreshMode = (String) this.inputParams.get("REFRESH_MODE");
    if (!isNullOrEmpty(refreshMode)) {
      isRefreshableClone = true;
    }
    
    try {
      String connStr = DBConnectionUtil.getConnectDescriptorForPDBTarget(srcPdbTarget, srcCdbTarget, srcCdbType, ctx.getContextConnection());
      writeToJobLog(ctx, "Connect Descriptor: "+connStr+NEWLINE, false);
      String tempDBLinkPwd = (String) inputParams.get("TEMP_DB_LINK_PWD");
      String createDbLinkSql = "create database link "+quoteIdentifier(tempDBLinkName.toUpperCase(Locale.ROOT))+" connect to "
        +quoteIdentifier(tempDBLinkUser.toUpperCase(Locale.ROOT))+" identified by \""+tempDBLinkPwd+"\" using '"+connStr+"'";
      writeToJobLog(ctx, "Create Temporary DB Link SQL: "+NEWLINE+
          createDbLinkSql.replace("identified by \""+tempDBLinkPwd+"\"", "identified by *******"), false);
      cdbConn = getDestCDBConnection();

      createDBLinkStmt = cdbConn.prepareStatement(createDbLinkSql);
      createDBLinkStmt.execute();
      writeToJobLog(ctx, "Temporary DB Link '"+tempDBLinkName+"' created successfully "+NEWLINE, false);

      testDBLink(tempDBLinkName);
      setVariableValue("REMOVE_TEMP_DB_LINK",
        String.valueOf(!isRefreshableClone && !isSnapshotCopy), ctx.getExecutionData());
      
    } catch (Exception e) {
      String errorMsg = "Error while creating temporary DB link in destination CDB";
      s_log.severe(errorMsg, e);
      writeToJobLog(ctx, e.getLocalizedMessage(), true);
      throw new ProcedureException(errorMsg, e);
    } finally {
      JDBCUtil.close(createDBLinkStmt);
      JDBCUtil.close(cdbConn);
    }
  }

  /**
   * Verifies the database link from the destination CDB.
   * 
   * @param dbLinkName The name of the database link that needs to be tested.
   * @throws ProcedureException
   */
  private void testDBLink(String dbLinkName)
    throws ProcedureException {
    writeToJobLog(ctx, LINE_START+"Validating the DB Link"+LINE_END, false);
    Connection cdbConn = null;
    try {
      cdbConn = getDestCDBConnection();
      boolean isDbLinkValid = PDBConfigUtil.isDatabaseLinkValid(cdbConn, dbLinkName);
      if (!isDbLinkValid) {
        throw new ProcedureException("DB Link '"+ dbLinkName +"' verification failed.");
      }
      writeToJobLog(ctx, "DB Link '"+ dbLinkName + "' verified successfully."+NEWLINE, false);
    } catch (Exception e) {
      String errorMsg = "DB Link '"+dbLinkName+"' verification failed.";
      s_log.severe(errorMsg, e);
      writeToJobLog(ctx, e.getLocalizedMessage(), true);
      throw new ProcedureException(errorMsg, e);
    } finally {
      JDBCUtil.close(cdbConn);
    }    
  }

  /**
   * Changes source PDB mode to read only
   * if hot clone cannot be performed.
   * 
   * @throws ProcedureException
   */
  private void changePDBStateToReadOnly()
    throws ProcedureException {
    String srcPdbTarget = (String) this.inputParams.get("SRC_PDB_TARGET");
    String srcCdbTarget = (String) this.inputParams.get("SRC_CDB_TARGET");
    String srcCdbType   = (String) this.inputParams.get("SRC_CDB_TYPE");
    
    /*
     * Check if it is candidate for hot clone, change state to read only only if necessary.
     */
    boolean performHotClone = false;
    try {
      // Hot clone is not considered for snapshot copy.
      boolean isSnapshotCopy = getVariableValueAsBoolean(ctx.getExecutionData(), "IS_SNAPSHOT_COPY");
      if (!isSnapshotCopy && VersionUtil.compareVersions("12.2.0.0.0", srcCdbVersion) != 1) {
        writeToJobLog(ctx, LINE_START
          +bundle.getString("CHECKING_HOT_CLONE")+LINE_END, false);
        EMCredentialReference srcCredRef = (EMCredentialReference) inputParams.get("SRC_CDB_CREDS_REF");
        boolean srcCdbPrereq = PDBConfigUtil.isPdbHotCloneable(srcCdbTarget, 
          srcCdbType, srcCredRef.getCredential(), ctx.getContextConnection());
        
        boolean destCdbPrereq = false;
        String destCdbTarget = (String) inputParams.get("DEST_CDB_TARGET");
        String destCdbType = (String) inputParams.get("DEST_CDB_TYPE");
        if (srcCdbTarget.equals(destCdbTarget) && srcCdbType.equals(destCdbType)) {
          destCdbPrereq = srcCdbPrereq;
        } else {
          EMCredentialReference destCredRef = (EMCredentialReference) inputParams.get("DEST_CDB_CREDS_REF");
          destCdbPrereq = PDBConfigUtil.isPdbHotCloneable(destCdbTarget,
            destCdbType, destCredRef.getCredential(), ctx.getContextConnection());
        }
        
        if (srcCdbPrereq && destCdbPrereq) {
          performHotClone = true;
          writeToJobLog(ctx, bundle.getString("CANDIDATE_HOT_CLONE"), false);
        }
      }
    } catch (Exception e) {
      // Ignore. In case of any failures, perform regular clone
      s_log.warning("Exception while determining if Hot Clone can be performed: " +e.getMessage(), e);
    }
    
    if (!performHotClone) {
      // Perform regular clone: place source PDB in read only mode
      writeToJobLog(ctx, LINE_START
        +MessageFormat.format(bundle.getString("CHANGE_STATE_PDB"), 
            srcPdbTarget, "READ_ONLY")+LINE_END, false);
      Connection srcCdbConn = null;
      try {
        srcCdbConn = getSrcCDBConnection();
        boolean isRac = "rac_database".equals(srcCdbType);
        String originalState = PDBConfigUtil.changePDBState(srcCdbConn,
            srcPdbTarget, "READ ONLY", isRac);
        setVariableValue("SRC_PDB_ORIG_STATE",
            originalState, ctx.getExecutionData());
      }  catch (Exception e) {
        writeToJobLog(ctx, e.getLocalizedMessage(), true);
        s_log.severe("Error while executing PDB state change step.", e);
        throw new ProcedureException(e.getLocalizedMessage());
      } finally {
        JDBCUtil.close(srcCdbConn);
      }
    } // end if !performHotClone
  }
  
  /**
   * Creates a temporary user in the source PDB for the database link to be created.
   * This user will be used to create a temporary link in the destination CDB, connecting 
   * to the source PDB being cloned. The user is marked for removal once the clone is done,
   * unless the clone is refreshable or a snapshot copy.
   * 
   * @throws ProcedureException
   */
  private void createTempUserForDBLink()
    throws ProcedureException {

    writeToJobLog(ctx, LINE_START+"Creating a temporary user in the source PDB for temporary DB link"+LINE_END, false);
    String srcPdbName = (String) inputParams.get("SRC_PDB_NAME");
    srcPdbName = srcPdbName.toUpperCase(Locale.US);
    String tempDBLinkUser = (String) inputParams.get("TEMP_DB_LINK_USER");
    boolean isSnapshotCopy = getVariableValueAsBoolean(ctx.getExecutionData(), "IS_SNAPSHOT_COPY");
    boolean isRefreshableClone = false;
    String refreshMode = (String) this.inputParams.get("REFRESH_MODE");
    if (!isNullOrEmpty(refreshMode)) {
      isRefreshableClone = true;
    }
    
    String alterSessionSql = "ALTER SESSION SET CONTAINER = "+srcPdbName;
    /*
     * Create user with a generated password; it is used only by the temporary DB link.
     */
    String quotedUser = quoteIdentifier(tempDBLinkUser.toUpperCase(Locale.ROOT));
    String createUserSql = "CREATE USER "+quotedUser+" IDENTIFIED BY \""
      +(String) inputParams.get("TEMP_DB_LINK_PWD")+"\"";
    String grantSessionSql = "GRANT CREATE SESSION, CREATE PLUGGABLE DATABASE TO "+quotedUser;
    
    Connection srcCdbConn = null;
    Statement stmt = null;
    try {
      srcCdbConn = getSrcCDBConnection();
      stmt = srcCdbConn.createStatement();

      stmt.addBatch(alterSessionSql);
      stmt.addBatch(createUserSql);
      stmt.addBatch(grantSessionSql);
      stmt.executeBatch();
      setVariableValue("REMOVE_TEMP_DB_USER",
        String.valueOf(!isRefreshableClone && !isSnapshotCopy), ctx.getExecutionData());
      writeToJobLog(ctx, "Temporary user '"+tempDBLinkUser+"' created successfully "+NEWLINE, false);
    } catch (Exception e) {
      String errorMsg = "Error while creating temporary user in source pdb "+srcPdbName;
      s_log.severe(errorMsg, e);
      writeToJobLog(ctx, e.getLocalizedMessage(), true);
      throw new ProcedureException(errorMsg, e);
    } finally {
      JDBCUtil.close(stmt);
      JDBCUtil.close(srcCdbConn);
    }    
  }

  /**
   * Sets the temporary database link dp variables, if not given, with user and link
   * names generated from the current time.
   * 
   * @throws LockedVariableException
   */
  private void setDBLinkAndUserVars()
    throws LockedVariableException {
    String tempDBLinkUser = (String) inputParams.get("TEMP_DB_LINK_USER");
    String tempDBLinkName = (String) inputParams.get("TEMP_DB_LINK_NAME");
    long timeInLong = System.currentTimeMillis();
    inputParams.put("TEMP_DB_LINK_PWD", generateLinkPassword());
    if (null == tempDBLinkUser || tempDBLinkUser.trim().isEmpty()) {
      tempDBLinkUser = "USER"+timeInLong;
      setVariableValue("TEMP_DB_LINK_USER", tempDBLinkUser, ctx.getExecutionData());
      inputParams.put("TEMP_DB_LINK_USER", tempDBLinkUser);
    }
    if (null == tempDBLinkName || tempDBLinkName.trim().isEmpty()) {
      tempDBLinkName = "LINK"+timeInLong;
      setVariableValue("TEMP_DB_LINK_NAME", tempDBLinkName, ctx.getExecutionData());
      inputParams.put("TEMP_DB_LINK_NAME", tempDBLinkName);
    }    
  }

  
  /**
   * Performs the following validation on input data:
   * i) If the destination PDB name exists in the destination CDB
   * ii) If a temp db link is needed, the source PDB is open in read write mode
   * iii) If an existing db link is given, it exists in the destination CDB
   * 
   * @throws ProcedureException
   */
  private void validateForDirectClone()
    throws ProcedureException {
    
    ExecutionData data = ctx.getExecutionData();
    boolean isTempDBLinkNeeded = getVariableValueAsBoolean(data, "IS_DB_LINK_NEEDED");
    String existingDBLinkName = (String) inputParams.get("EXISTING_DB_LINK_NAME");
    
    checkIfDestPDBExists();
    
    if (isTempDBLinkNeeded) {
      checkIfSourcePDBInWriteMode();
    }
    
    if (null != existingDBLinkName && !existingDBLinkName.isEmpty()) {
      checkIfDBLinkExists(existingDBLinkName);
    }
  }

  /**
   * Checks if source PDB is open in read write mode.
   * 
   * @throws ProcedureException Source PDB is not open in read write mode or connection failure to verify source PDB
   */
  private void checkIfSourcePDBInWriteMode()
    throws ProcedureException  {
    String srcPdbName = (String) inputParams.get("SRC_PDB_NAME");
    srcPdbName = srcPdbName.toUpperCase(Locale.US);
    String getOpenModeSql = "select open_mode from v$pdbs where name = ?"; 
    Connection srcCdbConn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String errorMsg = null;
    try {
      srcCdbConn = getSrcCDBConnection();
      stmt = srcCdbConn.prepareStatement(getOpenModeSql);
      stmt.setString(1, srcPdbName);
      rs = stmt.executeQuery();
      if (rs != null && rs.next()) {
        // Source PDB exists, check if it is in read write mode
        String openMode = rs.getString(1);
        if (!"READ WRITE".equalsIgnoreCase(openMode)) {
          errorMsg = "Source PDB "+srcPdbName+" is not open in read write mode. "
              + "Hence cannot create user for the temporary DB link.\n";
        }
      } else {
        errorMsg = "Source PDB "+srcPdbName+" does not exist.\n"; 
      }
    } catch (Exception e) {
      errorMsg = "Error while checking open mode od source pdb " + srcPdbName;
      s_log.severe(errorMsg, e);
      errorMsg = errorMsg+e.getLocalizedMessage();
    } finally {
      JDBCUtil.close(stmt, rs);
      JDBCUtil.close(srcCdbConn);
    }
    
    if (null != errorMsg) {
      writeToJobLog(ctx, errorMsg, true);
      throw new ProcedureException(errorMsg);
    }        
  }

  /**
   * Checks if destination PDB name already exists.
   * 
   * @throws ProcedureException PDB already exists or database connection failure.
   */
  private void checkIfDestPDBExists()
    throws ProcedureException {
    String destPdbName = (String) inputParams.get("DEST_PDB_NAME");
    destPdbName = destPdbName.toUpperCase(Locale.US);
    String getPdbNameSql = "select name from v$pdbs where name = ?";
    Connection destCdbConn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String errorMsg = null;
    try {
      destCdbConn = getDestCDBConnection();
      stmt = destCdbConn.prepareStatement(getPdbNameSql);
      stmt.setString(1, destPdbName);
      rs = stmt.executeQuery();
      if (rs != null && rs.next()) {
        errorMsg = "PDB with name '"+destPdbName+"' already exists in the destination CDB. "
          + "Hence cannot create clone with same name.\n";
      }
    } catch (Exception e) {
      errorMsg = "Error while checking existence of destination pdb "+destPdbName;
      s_log.severe(errorMsg, e);
      errorMsg = errorMsg+e.getLocalizedMessage();
    } finally {
      JDBCUtil.close(stmt, rs);
      JDBCUtil.close(destCdbConn);
    }
    if (null != errorMsg) {
      writeToJobLog(ctx, errorMsg, true);
      throw new ProcedureException(errorMsg);
    }
  }
  
  /**
   * Checks if the specified database link exists in the destination CDB.
   * 
   * @param existingDBLinkName The name of the database link.
   * @throws ProcedureException Database link does not exist or database connection failure.
   */
  private void checkIfDBLinkExists(String existingDBLinkName)
    throws ProcedureException {
    String getDbLinkSql = "select DB_LINK from ALL_DB_LINKS where DB_LINK=?";
    Connection destCdbConn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String errorMsg = null;
    try {
      destCdbConn = getDestCDBConnection();
      stmt = destCdbConn.prepareStatement(getDbLinkSql);
      stmt.setString(1, existingDBLinkName);
      rs = stmt.executeQuery();
      if (rs == null || !rs.next()) {
        errorMsg = "Database link with name '"+existingDBLinkName+"' does not exist in the destination CDB.\n";
      }
    } catch (Exception e) {
      errorMsg = "Error while checking existence of DB link "+existingDBLinkName;
      s_log.severe(errorMsg, e);
      errorMsg = errorMsg+e.getLocalizedMessage();
    } finally {
      JDBCUtil.close(stmt, rs);
      JDBCUtil.close(destCdbConn);
    }
    if (null != errorMsg) {
      writeToJobLog(ctx, errorMsg, true);
      throw new ProcedureException(errorMsg);
    }
  }
  
  /**
   * Prints the user specified input values to the DP job console.
   */
  private void printInputValues() {
    ExecutionData data = ctx.getExecutionData();
    writeToJobLog(ctx, NEWLINE+LINE_START+"Input values"+LINE_END, false);
    String destCdbTarget = (String) inputParams.get("DEST_CDB_TARGET");
    String destCdbType = (String) inputParams.get("DEST_CDB_TYPE");
    String srcPdbTarget = (String) inputParams.get("SRC_PDB_TARGET");
    String srcCdbTarget = (String) inputParams.get("SRC_CDB_TARGET");
    String srcCdbType = (String) inputParams.get("SRC_CDB_TYPE");
    String existingDBLinkName = (String) inputParams.get("EXISTING_DB_LINK_NAME");
    String destPdbName = (String)inputParams.get("DEST_PDB_NAME");
    String destPdbAdminName = (String)this.inputParams.get("DEST_PDB_ADMIN_NAME");
    
    String createFileDest = (String) inputParams.get("CREATE_FILE_DEST");
    boolean isCreateAsTestMaster = getVariableValueAsBoolean(data,
      "IS_CREATE_AS_TEST_MASTER");
    boolean isExadataASM = getVariableValueAsBoolean(data, "IS_EXADATA_ASM");
    
    StringBuffer sb = new StringBuffer();
    checkForNullAndAdd(sb, "Source CDB Target", srcCdbTarget);
    checkForNullAndAdd(sb, "Source CDB Type", srcCdbType);
    checkForNullAndAdd(sb, "Source PDB Target", srcPdbTarget);
    checkForNullAndAdd(sb, "Destination CDB Target", destCdbTarget);
    checkForNullAndAdd(sb, "Destination CDB Type", destCdbType);
    checkForNullAndAdd(sb, "Destination PDB Name", destPdbName);
    checkForNullAndAdd(sb, "Existing DB Link Name", existingDBLinkName);
    checkForNullAndAdd(sb, "Destination PDB Admin Name", destPdbAdminName);
    checkForNullAndAdd(sb, "Destination PDB Data location", createFileDest);
    checkForNullAndAdd(sb, "Data location in exadata ASM", (isExadataASM) ? YES : NO);
    checkForNullAndAdd(sb, "Create Clone as Testmaster", (isCreateAsTestMaster) ? YES : NO);  
    writeToJobLog(ctx, sb.toString(), false);
  }

  /**
   * Formats the user provided dp variables into a String to be printed to the 
   * console.
   *  
   * @param sb The StringBuffer to which the formatted string is to be appended
   * @param key The name of the dp variable
   * @param value The value of the dp variable
   */
  private void checkForNullAndAdd(StringBuffer sb, String key, String value) {
    if (null != value && !value.isEmpty()) {
      sb.append(TAB).append(key).append(SEPARATOR).append(value).append(NEWLINE);
    }
  }

  /**
   * Sets the boolean flag variables required for the deployment procedure,
   * depending on user inputs.
   * @throws Exception  Any exception in variable access or checking nature of 
   *                    destination host.
   */
  private void setCommonVarsInDP()
    throws Exception {
    ExecutionData data = ctx.getExecutionData();
    String createFileDest = (String) inputParams.get("CREATE_FILE_DEST");
    boolean isCreateAsTestMaster = getVariableValueAsBoolean(data,
      "IS_CREATE_AS_TEST_MASTER");
    String destHost = (String) inputParams.get("DEST_HOST");
    boolean isExadataASM = PDBConfigUtil.isExadataMachine(destHost);
    if (isExadataASM && (createFileDest != null && !createFileDest.isEmpty())) {
      isExadataASM = ('+' == createFileDest.charAt(0));   
    }
    setVariableValue("IS_EXADATA_ASM", String.valueOf(isExadataASM), data);
    boolean isACFS = ConfigUtil.isAcfsMountPoint(destHost, createFileDest);
    setVariableValue("IS_ACFS_FS", String.valueOf(isACFS), data);
    if (isCreateAsTestMaster) {
      // Create as test master implies cloning in read only mode.
      setVariableValue("IS_CLONE_READ_ONLY", "TRUE", data);
    }
    appendUnitForStorageValue("STORAGE_MAX_SIZE");
    appendUnitForStorageValue("STORAGE_MAX_SHARED_TEMP_SIZE");
  }

  /**
   * Storage size values may be given without a unit. For such values, the
   * unit has to be appended before the configuration step. Hence this 
   * method appends 'G' to a value ending in a digit.
   * @param nameInDP  The DP variable name via which the parameter value is to be set.
   * @throws Exception  Any exception in variable access
   */
  private void appendUnitForStorageValue(String nameInDP) throws Exception {
    ExecutionData data = ctx.getExecutionData();
    String memValue = getVariableValueAsString(data, nameInDP);
    if (null != memValue && !memValue.trim().isEmpty()) {
      memValue = memValue.trim();
      // A value ending in a digit has no unit; gigabytes are assumed.
      char lastChar = memValue.charAt(memValue.length()-1);
      boolean isDigit = (lastChar >= 48 && lastChar <= 57);
      if (isDigit) {
        memValue = memValue + 'G';
        setVariableValue(nameInDP, memValue, data);
      }
    }
  }

  /**
   * If user has not specified an existing database link, sets a boolean flag
   * variable in the data panel indicating if a temporary database link is needed.
   * @throws Exception  Any exception in variable access
   */
  private void setDBLinkFlagInDPData()
    throws Exception {
    ExecutionData data = ctx.getExecutionData();
    
    String existingDBLinkName = (String) inputParams.get("EXISTING_DB_LINK_NAME");
    /*
     * Assumption:  Source and destination CDB is monitored as target in EM
     */
    String srcCdbTarget = (String) inputParams.get("SRC_CDB_TARGET");
    String destCdbTarget = (String) inputParams.get("DEST_CDB_TARGET");
    String srcCdbType = (String) inputParams.get("SRC_CDB_TYPE");
    String destCdbType = (String) inputParams.get("DEST_CDB_TYPE");
    
    if (existingDBLinkName == null || existingDBLinkName.trim().isEmpty()) {
      // Don't need db link if source and dest cdbs are same
      boolean isDBLinkNeeded = !srcCdbTarget.equals(destCdbTarget)
          || !srcCdbType.equals(destCdbType);
      setVariableValue("IS_DB_LINK_NEEDED", 
          String.valueOf(isDBLinkNeeded), data);
    }    
  }

  /**
   * Prepare for clone operation from backup, by creating the necessary clone sql script
   * and staging the same in the destination host.
   * @throws Exception Any exception in gathering clone operation details or creating and
   * staging the sql statement in destination host. 
   */
  private void prepareForCloneFromBackup()
    throws Exception {
    Connection srcCDBConn = null;
    Connection targetCDBConn = null;
    try {
      String targetCDB = (String) inputParams.get("DEST_CDB_TARGET");
      String targetCDBType = (String)inputParams.get("DEST_CDB_TYPE");
      String destLocation  = (String)this.inputParams.get("DEST_LOCATION");
      String newPDBName    = (String) this.inputParams.get("DEST_PDB_NAME");
      newPDBName = newPDBName.toUpperCase(Locale.US);
      String sourcePDBName = (String) this.inputParams.get("SRC_PDB_NAME");
      String metadataFileLoc = (String) inputParams.get("BACKUP_METADATA_AT_DEST");
            
      writeDebugMsgToJobLog(ctx, "Cloning new PDB: "+newPDBName);
      writeDebugMsgToJobLog(ctx, "Container database: "+targetCDB);

      srcCDBConn = getSrcCDBConnection();
      List<String> srcFileConverLocs = PDBConfigUtil.getPDBDatafileList(srcCDBConn, sourcePDBName);
      
      Map<String, Object> queryData = new HashMap<String, Object>();
      queryData.put("PDB_NAME", newPDBName);
      queryData.put("METADATA_XML_NAME", metadataFileLoc);
      
      String createFileDest = (String) inputParams.get("CREATE_FILE_DEST");
      String copyClauseDefault = ('+' == createFileDest.charAt(0)) ? "MOVE" 
          : "NOCOPY";
      String copyNoCopyMove = getCopyNoCopyMoveClause(copyClauseDefault);
      queryData.put("COPY_NOCOPY_MOVE", copyNoCopyMove);

      queryData.put("SOURCE_FILE_NAME_CONVERT",
        getSourceFileConvertList(srcFileConverLocs, destLocation));

      queryData.put("IS_AS_CLONE", Boolean.TRUE);
      populateQueryInputs(ctx, queryData);
      
      PDBCloneSQLGenerator sqlG = PDBCloneSQLGeneratorFactory.getPDBCloneSQLGenerator(
        PDBCloneType.BACKUP_CLONE, queryData);
      String createPDBSql = sqlG.getSQLQueryString();        
      boolean isTestMaster = getVariableValueAsBoolean(ctx.getExecutionData(),
          "IS_CREATE_AS_TEST_MASTER");  
      createPDBSql = getCompleteSqlScript(targetCDBType, newPDBName, createPDBSql, isTestMaster, false);
      createSqlScriptInDestHost(createPDBSql);      
    }  catch (Exception e) {
      writeErrMsgToJobLog(ctx, "Error while preparing for the clone operation "
        +e.getLocalizedMessage());
      throw new ProcedureException(e.getLocalizedMessage());
    }  finally {
      JDBCUtil.close(srcCDBConn);
      JDBCUtil.close(targetCDBConn);
    }    
  }   
  
  /**
   * Builds the complete SQL script: the create PDB statement, the statement opening
   * the new PDB, the unplug-blocking trigger for a test master and the final EXIT.
   * 
   * @param targetCDBType type of the destination CDB
   * @param newPDBName name of the new PDB
   * @param createPDBSql the create PDB statement
   * @param isTestMaster true if the clone is created as test master
   * @param isRefreshableClone true if Refreshable clone; false if non-refreshable 
   * @return the complete SQL script
   */
  private String getCompleteSqlScript(final String targetCDBType, final String newPDBName,
                                      String createPDBSql, final boolean isTestMaster,
                                      final boolean isRefreshableClone) {
    String pdbName = newPDBName.toUpperCase(Locale.US);
    StringBuilder openPdbCommand = new StringBuilder();
    openPdbCommand.append("ALTER PLUGGABLE DATABASE ");
    openPdbCommand.append(pdbName);

    /*
     * Modify the SQL command to include the OPEN statement.
     * For a classic upgrade on 21c or later, the pluggable database is opened in upgrade mode.
     */
    String upgradeFlag = inputParams.containsKey("UPGRADE_PDB")
      ? (String) inputParams.get("UPGRADE_PDB") : "N";
    if ("Y".equals(upgradeFlag)) {
      if (PDBConfigUtil.isDbVersion21cOrGreater((String)inputParams.get("DEST_DATABASE_VERSION"))) {
        String useClassicUpgrade = inputParams.containsKey("USE_CLASSIC_UPGRADE")
          ? (String) inputParams.get("USE_CLASSIC_UPGRADE") : "N";
        if ("Y".equalsIgnoreCase(useClassicUpgrade)) {
          openPdbCommand.append(" OPEN UPGRADE;").append(NEWLINE);
          openPdbCommand.append("ALTER SESSION SET CONTAINER=").append(pdbName).append(";")
            .append(NEWLINE);
          openPdbCommand.append("ALTER DATABASE UPGRADE SYNC OFF"); 
        } else {
          openPdbCommand.append(" OPEN READ WRITE");  
        }
      } else {
        openPdbCommand.append(" OPEN READ WRITE");
      }
    } else {
      if (isRefreshableClone) {
        openPdbCommand.append(" OPEN READ ONLY");
      } else {
        openPdbCommand.append(" OPEN READ WRITE");
      }
    /*
     * For RAC, open the PDB in all instances
     */
      if ("rac_database".equals(targetCDBType)) {
        openPdbCommand.append(" INSTANCES=ALL");
      }
    }

    createPDBSql = SQL_ERROR_EXIT + createPDBSql+";"+NEWLINE+ openPdbCommand.toString() + ";"+NEWLINE;

    if (isTestMaster) {
      String triggerName = newPDBName+BFR_UNPLUG_TRIGGER_NAME_SUFFIX;
      // trigger has to be created inside PDB
      createPDBSql += "ALTER SESSION SET CONTAINER="+newPDBName + ";"+NEWLINE
        +"CREATE OR REPLACE TRIGGER "+triggerName
        +" BEFORE UNPLUG ON PLUGGABLE DATABASE"+NEWLINE
        +"BEGIN"+NEWLINE+" RAISE_APPLICATION_ERROR(-20997,'Testmaster PDB cannot be unplugged');"
        +NEWLINE+"END;"+NEWLINE+"/"+NEWLINE+"COMMIT;"+NEWLINE;
    }
    createPDBSql += "EXIT;";
    return createPDBSql;
  }
  
  
  private void postProcess()
    throws Exception {
    inputParams = collectParams(ctx.getExecutionData());
    addPdbAdminForClone();
    createSanitySqlScriptInDestHost();
    addPDBTarget();
    deriveDataForASMPermissions();
    handleTdeConfig();
  }

  /**
   * Create a PDB admin user for the cloned PDB. The admin name and password must be provided
   * in the user input.
   * 
   * @throws ProcedureException
   */
  private void addPdbAdminForClone()
    throws ProcedureException {
    
    String destPdbAdminName = (String)this.inputParams.get("DEST_PDB_ADMIN_NAME");
    String destPdbAdminPwd = (String)this.inputParams.get("DEST_PDB_ADMIN_PWD");
    String destPdbName = (String) this.inputParams.get("DEST_PDB_NAME");
    destPdbName = destPdbName.toUpperCase(Locale.ROOT);
    if (null == destPdbAdminName || destPdbAdminName.trim().isEmpty()) {
      return;
    } else if (null == destPdbAdminPwd || destPdbAdminPwd.trim().isEmpty()) {
      return;
    }
    
    destPdbAdminName = destPdbAdminName.toUpperCase(Locale.ROOT);
    writeDebugMsgToJobLog(ctx, LINE_START+"Creating PDB admin user "+destPdbAdminName+" for the cloned PDB"+LINE_END);
    String quotedAdminName = quoteIdentifier(destPdbAdminName);
    String quotedPwd = quoteIdentifier(destPdbAdminPwd);
    String queryUser = "select username from dba_users where username = ?";
    String alterSessionSql = "ALTER SESSION SET CONTAINER = " + quoteIdentifier(destPdbName);
    String createUserSql = "CREATE USER " + quotedAdminName + " IDENTIFIED BY " + quotedPwd;
    String alterUserSql = "ALTER USER " + quotedAdminName + " IDENTIFIED BY " + quotedPwd;
    String grantAdminRoleSql = "GRANT PDB_DBA TO "+quotedAdminName;
    

    Connection destCdbConn = null;
    Statement stmt = null;
    PreparedStatement queryStmt = null;
    ResultSet rs = null;
    try {
      destCdbConn = getDestCDBConnection();
      stmt = destCdbConn.createStatement();
      stmt.execute(alterSessionSql);
      queryStmt = destCdbConn.prepareStatement(queryUser);
      queryStmt.setString(1, destPdbAdminName);
      rs = queryStmt.executeQuery();
      if (rs != null && rs.next()) {
        //
        // Pdb admin user name exists, Alter user for password.
        //
        writeDebugMsgToJobLog(ctx, "PDB admin '" + destPdbAdminName + "' exists already. Altering it to update the password " + NEWLINE);
        stmt.executeUpdate(alterUserSql);
      } else {
        //
        // Pdb admin user name not found, create new user.
        //
        stmt.executeUpdate(createUserSql);
      }
      stmt.executeUpdate(grantAdminRoleSql);
      writeDebugMsgToJobLog(ctx, "PDB admin '" + destPdbAdminName + "' created successfully " + NEWLINE);
    } catch (Exception e) {
      String errorMsg = "Error while creating admin user in cloned pdb " + destPdbName;
      s_log.severe(errorMsg, e);
      writeToJobLog(ctx, e.getLocalizedMessage(), true);
      throw new ProcedureException(errorMsg, e);
    } finally {
      JDBCUtil.close(queryStmt, rs);
      JDBCUtil.close(stmt);
      JDBCUtil.close(destCdbConn);
    }    
  }

  /**
   * Encloses a value in double quotes for use as an Oracle quoted identifier
   * or password. Oracle does not allow double quotes inside such values.
   */
  static String quoteIdentifier(String value) {
    if (value.indexOf('"') >= 0 || value.indexOf('\u0000') >= 0) {
      throw new IllegalArgumentException("Invalid character in database name or password");
    }
    return "\"" + value + "\"";
  }

  static String generateLinkPassword() {
    SecureRandom rnd = new SecureRandom();
    String chars = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghjkmnpqrstuvwxyz23456789";
    StringBuilder sb = new StringBuilder("Lk9");
    for (int i = 0; i < 24; i++) {
      sb.append(chars.charAt(rnd.nextInt(chars.length())));
    }
    return sb.toString();
  }

  /**
   * When TDE configuration mode is defined as direct, retrieves the tde wallet type and status
   * of the destination CDB and opens the CDB and PDB wallets if they are not open.
   */
  private void handleTdeConfig()
    throws ProcedureException {
    if (inputParams.containsKey("TDE_CONFIG_MODE")
        && "DIRECT".equals(inputParams.get("TDE_CONFIG_MODE"))) {
      String destCdbTarget = (String) this.inputParams.get("DEST_CDB_TARGET");
      String destCdbType = (String) this.inputParams.get("DEST_CDB_TYPE");
      String destPdbTargetName = (String) this.inputParams.get("DEST_PDB_TARGET_NAME");
      EMCredentialReference destCdbCredRef = (EMCredentialReference) this.inputParams
        .get("DEST_CDB_CREDS_REF");
      String destWalletPwd = (String) this.inputParams.get("DEST_WALLET_PWD");
      WalletBean destCdbWalletBean = null;
      try {
        destCdbWalletBean = WalletManager.getWallet(destCdbTarget, destCdbType, destCdbCredRef.getCredential());
        writeDebugMsgToJobLog(ctx, "Destination wallet details:");
        writeDebugMsgToJobLog(ctx, "---------------------------");
        writeDebugMsgToJobLog(ctx, "Wallet Type: " +destCdbWalletBean.getWalletType());
        writeDebugMsgToJobLog(ctx, "Wallet Status: " +destCdbWalletBean.getStatus());
        writeNewLineToJobLog(ctx);
        // if status is closed, open it
        if (!WalletBean.WalletStatus.OPEN.equals(destCdbWalletBean.getStatus())) {
          try {
            WalletManager.openWallet(destWalletPwd, destCdbTarget, destCdbType, destCdbCredRef.getCredential());
          } catch (WalletException e) {
            // A failure to open the CDB wallet is only logged
            s_log.warning(e.getLocalizedMessage());
            writeDebugMsgToJobLog(ctx, e.getLocalizedMessage());
          }
        }

        WalletBean destPdbWalletBean = WalletManager.getWallet(destPdbTargetName, "oracle_pdb", destCdbCredRef.getCredential());
        writeNewLineToJobLog(ctx);
        if (!WalletBean.WalletStatus.OPEN.equals(destPdbWalletBean.getStatus())) {
            writeDebugMsgToJobLog(ctx, "Opening the PDB wallet...");
            WalletManager.openWallet(destWalletPwd, destPdbTargetName, "oracle_pdb", destCdbCredRef.getCredential());
            writeDebugMsgToJobLog(ctx, "Wallet opened successfully.");
        }

      } catch (WalletException e) {
        s_log.warning(e.getLocalizedMessage());
        writeErrMsgToJobLog(ctx, e.getLocalizedMessage());
      } catch (EMCredentialException e) {
        s_log.warning(e.getLocalizedMessage());
        writeErrMsgToJobLog(ctx, e.getLocalizedMessage());
      }
    }
  }     
  
  private void createSanitySqlScriptInDestHost()
    throws ProcedureException {
    
    String destHost =  (String)inputParams.get("DEST_HOST");    
    String tempStagingDir = (String)inputParams.get("DEST_WORK_DIR");
    try {
      writeToJobLog(ctx, "Generating the SQL script for PDB verification", false);
      String destPdbName = (String) this.inputParams.get("DEST_PDB_NAME");
      destPdbName = destPdbName.toUpperCase(Locale.US);
      String verifyPdbSql = PDBConfigUtil.generatePdbVerificationScript(destPdbName);
      if (isNullOrEmpty(tempStagingDir)) {
        tempStagingDir = ConfigUtil.getDefaultTempPath(ctx.getContextConnection(), destHost);
      }

      String sep = ConfigUtil.getFileSeparator(tempStagingDir);
      String remotePath = tempStagingDir + sep + "VerifyPDB_"+ System.nanoTime() + ".sql";

      writeDebugMsgToJobLog(ctx, LINE_START+"Staging the sanity script on destination host"+LINE_END);
      writeDebugMsgToJobLog(ctx, "Destination Host: "+destHost+NEWLINE);
      writeDebugMsgToJobLog(ctx, "Sanity script staging location: "+remotePath+NEWLINE);
      RemoteCtrl ctrl = DBVerifyRemoteOp.createRemoteEMDClient(ctx.getContextConnection(),
          destHost, "host");
      InputStream in = new ByteArrayInputStream(
          verifyPdbSql.getBytes("UTF-8"));
      EMCredentialReference hostCred = (EMCredentialReference) inputParams.get("DEST_HOST_CREDS_REF");
      ctrl.remotePut(hostCred, in,
          verifyPdbSql.getBytes("UTF-8").length, remotePath, false);
      String sqlCmd = "@"+remotePath;

      setVariableValue("SANITY_SQL_SCRIPT_LOC",
          sqlCmd, ctx.getExecutionData());
      writeDebugMsgToJobLog(ctx, "\nSQL script for PDB verification created and staged successfully."+NEWLINE+NEWLINE);
    } catch (Exception e) {
      String errorMsg = "Error while staging the PDB sanity SQL file. ";
      s_log.severe(errorMsg, e);
      writeToJobLog(ctx, errorMsg+e.getLocalizedMessage(), true);
      throw new ProcedureException(errorMsg, e);
    }
  }

  private void openCloneInReadOnlyIfReqd()
    throws Exception {
    ExecutionData data = ctx.getExecutionData();
    if (!getVariableValueAsBoolean(data, "IS_CLONE_READ_ONLY")) {
      writeDebugMsgToJobLog(ctx, LINE_START+
        "Skipping this step as the cloned PDB is not required to be open in read only mode."+LINE_END);
      return;
    }
    writeDebugMsgToJobLog(ctx, LINE_START+"Opening cloned PDB in read only mode"+LINE_END);
    String destCdbTarget = getVariableValueAsString(data, "DEST_CDB_TARGET");
    String destCdbType = getVariableValueAsString(data, "DEST_CDB_TYPE");
    String destCdbCreds = getVariableValueAsString(data, "DEST_CDB_CREDS");
    EMCredentialReference destCdbRef = getCredentialReference(destCdbCreds,
        destCdbTarget, destCdbType, DB_CRED_SET_TYPE);

    String destPdbName = getVariableValueAsString(data, "DEST_PDB_NAME");
    destPdbName = destPdbName.toUpperCase(Locale.US);

    String alterPlugDB = "ALTER PLUGGABLE DATABASE ";
    String closePDBSql = alterPlugDB + quoteIdentifier(destPdbName) + " CLOSE IMMEDIATE";
    String openPDBReadOnlySql = alterPlugDB + quoteIdentifier(destPdbName) +" OPEN READ ONLY";
    
    if (destCdbType.equals("rac_database")) {
      String racSuffix = " INSTANCES=ALL";
      closePDBSql = closePDBSql + racSuffix;
      openPDBReadOnlySql = openPDBReadOnlySql + racSuffix;
    }
    
    Statement readWriteSt = null;
    Connection cdbConn = null;
    try {

      cdbConn = DBConnectionUtil.getConnection(destCdbTarget,
          destCdbType, destCdbRef.getCredential(), ctx.getContextConnection());
      readWriteSt = cdbConn.createStatement();
      writeToJobLog(ctx, "Opening cloned PDB in read only mode. "+NEWLINE, false);
      
      readWriteSt.addBatch(closePDBSql);
      readWriteSt.addBatch(openPDBReadOnlySql);
      readWriteSt.executeBatch();
      writeToJobLog(ctx, "Clone PDB '"+destPdbName+"' opened in read only mode successfully "+NEWLINE, false);        
    } catch (Exception e) {
      String errorMsg = "Error while opening the cloned PDB in read only mode";
      s_log.severe(errorMsg, e);
      writeErrMsgToJobLog(ctx, e.getLocalizedMessage());
      throw new ProcedureException(errorMsg, e);
    } finally {
      JDBCUtil.close(readWriteSt);
      JDBCUtil.close(cdbConn);
    }    
  }
  
  /**
   * Adds the target and returns the PDB service name.
   * @return PDB service name
   * @throws Exception 
   */
  private String addPDBTarget()
    throws Exception {
    ExecutionData data = ctx.getExecutionData();
    
    String destCdbTarget = (String) this.inputParams.get("DEST_CDB_TARGET");
    String destCdbType = (String) this.inputParams.get("DEST_CDB_TYPE");
    String destPdbName = (String) this.inputParams.get("DEST_PDB_NAME");
    String pdbDispName = getVariableValueAsString(data, "DEST_PDB_DISPLAY_NAME");
        
    writeToJobLog(ctx, LINE_START+"Adding clone PDB target to EM"+LINE_END, false);
    Connection dbConn = null;
    String pdbServiceName = null;
    try {
      dbConn = getDestCDBConnection();
      pdbServiceName = PDBConfigUtil.addPDBTarget(ctx.getContextConnection(),
        dbConn, destPdbName, destCdbTarget, destCdbType, pdbDispName);
    }  finally {
      JDBCUtil.close(dbConn);
    }
    
    // Write the derived data to the DP variables
    setVariableValue("DEST_PDB_SERVICE_NAME", pdbServiceName, data);
    inputParams.put("DEST_PDB_SERVICE_NAME", pdbServiceName);
    
    PluggableDB targetPdb = TargetUtils.getPluggableDB(destCdbTarget, destCdbType,
      destPdbName.toUpperCase(Locale.US));
    String pdbTgtName = targetPdb.getTargetName();
    setVariableValue("DEST_PDB_TARGET_NAME", pdbTgtName, data);
    inputParams.put("DEST_PDB_TARGET_NAME", pdbTgtName);
    writeToJobLog(ctx, "Successfully added PDB target: "+pdbTgtName+NEWLINE, false);
    writeToJobLog(ctx, "PDB service name: "+pdbServiceName+NEWLINE, false);
    return pdbServiceName;
  }
  
  private void deriveDataForASMPermissions()
    throws ProcedureException {
    ExecutionData data = ctx.getExecutionData();
    
    String destCdbTarget = (String) this.inputParams.get("DEST_CDB_TARGET");
    String destCdbType = (String) this.inputParams.get("DEST_CDB_TYPE");
    String fileOwner = getStringValue(data, "ACL_DF_OWNER");
    String fileGroup = getStringValue(data, "ACL_DF_GROUP");
    boolean isExadataASM = getVariableValueAsBoolean(data, "IS_EXADATA_ASM");
    boolean isTestMaster = getVariableValueAsBoolean(data,
      "IS_CREATE_AS_TEST_MASTER");
    try {
      if (!isTestMaster || !isExadataASM || null == fileOwner || fileOwner.trim().isEmpty()
        || null == fileGroup || fileGroup.trim().isEmpty()) {
        setVariableValue("SKIP_ASM_CONFIGURE", "Y", data);
        return;
      }

      String readOnly = "read only";
      setDefaultValueIfNull(data, "ACL_DF_OWNER_PERM", readOnly);
      setDefaultValueIfNull(data, "ACL_DF_GROUP_PERM", readOnly);
      setDefaultValueIfNull(data, "ACL_DF_OTHER_PERM", readOnly);

      // Derive DP-specific data
      setDefaultValueIfNull(data, "DEST_WORK_DIR",
        "/tmp");

      String operation = getStringValue(data, "ASM_OPERATION");
      if (null == operation || operation.trim().isEmpty()) {
        operation = "CONFIGURE_ACL";
        setVariableValue("ASM_OPERATION", operation, data);
      }

      writeToJobLog(ctx, "\nExtracting data from source database.", false);
      TargetInstance dbTarget = TargetManager.getInstance().
              getTargetInstance(destCdbTarget, destCdbType);

      createASMHostTargetList(dbTarget.getHost());

      TargetInstance asmTarget = TargetManager.getInstance().
              getTargetInstance(getASMOnHost(dbTarget.getHost()), "osm_instance");
      writeToJobLog(ctx, "\nASM instance found on host is "
        +asmTarget.getName() + "\nASM Home is "+asmTarget.getProperty("OracleHome")
        +"\nASM SID is "+asmTarget.getProperty("SID")+"\n", false);
      setVariableValue("ASM_HOME",
        asmTarget.getProperty("OracleHome"), data);
      setVariableValue("ASM_SID",
        asmTarget.getProperty("SID"), data);

      setDataFilesAndVersionOfClone();

      String srcSysASMCred = getVariableValueAsString(data, "DEST_SYSASM_NAMED_CREDS");

      String asmUserArr;
      char[] asmPwdArr;

      if (!isNullOrEmpty(srcSysASMCred) || CredsUtil.isPrefCredsSet("ASMCredsSYSDBA", asmTarget.getName(), "osm_instance")) {
        writeToJobLog(ctx, "\nASM Creds: " + srcSysASMCred, false);
        try {
          EMCredentialReference srcSysASMCredRef = getCredentialReference(srcSysASMCred,
              asmTarget.getName(), "osm_instance", "ASMCredsSYSDBA");

          EMCredential asmCred = srcSysASMCredRef.getCredential();
          asmPwdArr = asmCred.getAttributeValue("DBPassword");
          asmUserArr = String.valueOf(asmCred.getAttributeValue("DBUserName"));

          setVariableValue("SYSASM_USERNAME", asmUserArr, data);
          setVariableValue("SYSASM_PASSWORD", String.valueOf(asmPwdArr), data);

          String asmConnDesc = DBConnectionUtil.getConnectDescriptor(asmTarget.getName(),
              "osm_instance", ctx.getContextConnection());

          setVariableValue("ASM_CONN_DESC", asmConnDesc, data);

          writeToJobLog(ctx, "\nASM Username: " + String.valueOf(asmUserArr) + "\nASM Connection Descriptor: " + asmConnDesc + "\n", false);
        } catch (Exception e) {
          writeDebugMsgToJobLog(ctx, "\nError processing asm creds '" + srcSysASMCred + "' for target\n");
          writeDebugMsgToJobLog(ctx, e.getMessage());
          throw e;
        }
      } else {
        String errMsg = "SYSASM ASM credentials required.";
        writeErrMsgToJobLog(ctx, errMsg);
        throw new ProcedureException(errMsg);
      }
    } catch (LockedVariableException e) {
      throw new ProcedureException(e.getMessage());
    } catch (TargetException e) {
      throw new ProcedureException(e.getMessage());
    } catch (SQLException e) {
      throw new ProcedureException(e.getMessage());
    } catch (EMCredentialException e) {
      throw new ProcedureException(e.getMessage());
    } catch (Exception e) {
      throw new ProcedureException(e.getMessage());
    }
  }  
  
  private void createASMHostTargetList(String hostName)
    throws Exception {
    ExecutionData data = ctx.getExecutionData();
    writeToJobLog(ctx, LINE_START+"Create reference host target list for ASM permisions"+LINE_END, false);

    TargetList tgtList = data.getTargetList("asmRefHost");

    /*
     * Only one target is required. Add only if list is empty.
     */
    if ((null != tgtList) && (tgtList.getValues().size() == 0) && null != hostName) {
      Target tgt = tgtList.createTarget();
      tgt.setName(hostName);
      writeToJobLog(ctx, "\n\t* Target Name: " + hostName, false);

      tgt.setType("host");
      writeToJobLog(ctx, "\n\t* Target Type: host", false);
      tgtList.add(tgt);

      String hostCredName = (String)inputParams.get("ASM_HOST_NORMAL_NAMED_CRED");
      if (null == hostCredName || hostCredName.trim().isEmpty()) {
        hostCredName = (String)inputParams.get("DEST_HOST_CREDS");
      }
      writeToJobLog(ctx, "Target Host Cred Name: " +hostCredName, false);

      EMCredentialReference hostCredRef = getHostCredentialReference(hostCredName, hostName);
      tgt.addCredential("asm_host_creds",
        hostCredRef);
    }
    writeToJobLog(ctx, LINE_START+"Create reference host target list - Complete"+LINE_END, false);
  }

  private String getASMOnHost(String hostName)
    throws TargetException {
    Collection<TargetInstance> tgtInstances = TargetManager.getInstance().
            getTargetsByType("osm_instance");
    if (tgtInstances == null || tgtInstances.size() == 0) {
      return null;
    }

    for (TargetInstance inst : tgtInstances) {
      if (inst.getHost().equalsIgnoreCase(hostName)) {
        return inst.getName();
      }
    }

    return null;
  }  
  
  private void setDataFilesAndVersionOfClone()
    throws Exception {
    ExecutionData data = ctx.getExecutionData();

    String destPdbName = (String) this.inputParams.get("DEST_PDB_NAME");
    destPdbName = destPdbName.toUpperCase(Locale.US);
    String dataFiles = null;
    String version = null;

    writeToJobLog(ctx, LINE_START+"Getting data file names for the cloned PDB"+LINE_END, false);
    String getFileNameSql = "select name from v$datafile where con_id = " +
          "(select con_id from v$pdbs where name = ?)";
    String getVersionSql = "select version from v$instance";
    
    Connection connection = null;
    PreparedStatement pStmt = null;
    PreparedStatement vStmt = null;
    ResultSet rs = null;
    ResultSet rs2 = null;
    try {
      connection = getDestCDBConnection();
      pStmt = connection.prepareStatement(getFileNameSql);
      pStmt.setString(1, destPdbName);
      rs = pStmt.executeQuery();
      StringBuffer sOneString = new StringBuffer();
      if (rs != null) {
        while (rs.next()) {
          // Strip the '+' characters from the file names
          sOneString.append(rs.getString(1).replaceAll("\\+", ""));
          sOneString.append(',');
        }
        dataFiles = sOneString.toString();
        writeToJobLog(ctx, "Data file names retrieved successfully "+NEWLINE+dataFiles+NEWLINE, false);
      }
      vStmt = connection.prepareStatement(getVersionSql);
      rs2 = vStmt.executeQuery();
      if (rs2 != null & rs2.next()) {
        version = rs2.getString(1);
      }
    } catch(Exception e) {
      String errorMsg = "Error while data file names of cloned pdb "+destPdbName;
      s_log.severe(errorMsg, e);
      writeToJobLog(ctx, e.getLocalizedMessage(), true);
      throw new ProcedureException(errorMsg, e);
    } finally {
      JDBCUtil.close(pStmt, rs);
      JDBCUtil.close(vStmt, rs2);
      JDBCUtil.close(connection);
    }
    setVariableValue("DATA_FILES", dataFiles, data);
    setVariableValue("ASM_VERSION", version, data);
    setVariableValue("RDBMS_VERSION", version, data);
  }
    
  private Connection getDestCDBConnection()
    throws Exception {
    String destCdbTarget = (String) this.inputParams.get("DEST_CDB_TARGET");
    String destCdbType = (String) this.inputParams.get("DEST_CDB_TYPE");
    EMCredentialReference destCdbRef = (EMCredentialReference) this.inputParams.get(
      "DEST_CDB_CREDS_REF");    
    return DBConnectionUtil.getConnection(destCdbTarget,
      destCdbType, destCdbRef.getCredential(), ctx.getContextConnection());    
  }
  
  private Connection getSrcCDBConnection()
    throws Exception {
    String srcCdbTarget = (String)this.inputParams.get("SRC_CDB_TARGET");
    String srcCdbType = (String)this.inputParams.get("SRC_CDB_TYPE");
    EMCredentialReference srcCredRef = (EMCredentialReference)this.inputParams.get(
      "SRC_CDB_CREDS_REF");    
    return DBConnectionUtil.getConnection(srcCdbTarget, srcCdbType,
      srcCredRef.getCredential(), ctx.getContextConnection());
  }

  private void populateQueryInputs(ExecutionContext ctx, Map<String, Object> queryData) {
    ExecutionData data = ctx.getExecutionData();
    queryData.put("STORAGE_MAX_SIZE",
      getStringValue(data, "STORAGE_MAX_SIZE"));
    queryData.put("STORAGE_MAX_SHARED_TEMP_SIZE",
        getStringValue(data, "STORAGE_MAX_SHARED_TEMP_SIZE"));

    queryData.put("FILE_NAME_CONVERT",
        getListValue(data, "FILE_NAME_CONVERT"));
    queryData.put("PATH_PREFIX",
        getStringValue(data, "PATH_PREFIX"));
    queryData.put("IS_TEMP_FILE_REUSE",
        getVariableValueAsBoolean(data, "IS_TEMP_FILE_REUSE"));

    queryData.put("USER_TABLE_SPACES",
        getListValue(data, "USER_TABLE_SPACES"));
    queryData.put("USER_TABLE_SPACES_EXCEPT",
        getListValue(data, "USER_TABLE_SPACES_EXCEPT"));

    boolean destCdbAssocStdby = false;
    try {
        destCdbAssocStdby = PDBConfigUtil.isCdbConfigWithDataGuard(EMSecurityContext.getConnection(), 
            (String) inputParams.get("DEST_CDB_TARGET"), 
            (String) inputParams.get("DEST_CDB_TYPE"));
    } catch (SQLException e) {
        s_log.severe("Exception while checking if destination CDB is configured with Data Guard: " + e.getMessage(), e);
    }
    // It is valid to specify PDB clone as having "NONE" stand bys only if destination CDB is associated with a data guard
    if (destCdbAssocStdby ) {  
        queryData.put("IS_STAND_BYS_NONE",
          getVariableValueAsBoolean(data, "IS_STAND_BYS_NONE"));
    }
    queryData.put("LOGGING",
        getStringValue(data, "LOGGING_TYPE"));
      queryData.put("SQL_SUFFIX_STRING",
        getStringValue(data, "SQL_SUFFIX_STRING"));
      queryData.put("CREATE_FILE_DEST", 
             inputParams.get("CREATE_FILE_DEST"));
  }

  private void setDefaultValueIfNull(ExecutionData data, String paramName,
                                     String defaultValue) throws LockedVariableException {
    String paramValue = getVariableValueAsString(data, paramName);
    if (null == paramValue || paramValue.trim().isEmpty()) {
      setVariableValue(paramName, defaultValue, data);
    }
  }
  
  private List<String> getListValue(ExecutionData data, String paramName) {
    List<String> returnValue = null;
    try {
      returnValue = readList(data, paramName);
    } catch (Exception e) {
      // return null
      s_log.warning("Variable '"+paramName+"' not found: "+e.getMessage(), e);
    }
    return returnValue;
  }

  private String getStringValue(ExecutionData data, String paramName) {
    String paramValue = getVariableValueAsString(data, paramName);
    return ("".equals(paramValue)) ? null : paramValue;
  }
  
  /**
   * Returns a Map of common inputs needed for the clone operations.
   * 
   * @param data the execution data
   * @return the input parameters, including the credential references
   * @throws Exception
   */
  private Map<String, Object> collectParams(ExecutionData data) throws Exception {
    Map<String, Object> inputParams = new HashMap<String, Object>();
    setValueToInputParam(data, inputParams, "CLONE_TYPE");
    setValueToInputParam(data, inputParams, "SRC_PDB_TARGET");
    setValueToInputParam(data, inputParams, "SRC_PDB_NAME");
    setValueToInputParam(data, inputParams, "SRC_CDB_TARGET");
    setValueToInputParam(data, inputParams, "SRC_CDB_TYPE");
    setValueToInputParam(data, inputParams, "SRC_CDB_CREDS");
    setValueToInputParam(data, inputParams, "SRC_HOST");
    setValueToInputParam(data, inputParams, "SRC_HOST_CREDS");
    setValueToInputParam(data, inputParams, "DEST_CDB_TARGET");
    setValueToInputParam(data, inputParams, "DEST_CDB_TYPE");
    setValueToInputParam(data, inputParams, "DEST_PDB_NAME");
    setValueToInputParam(data, inputParams, "DEST_PDB_DISPLAY_NAME");
    setValueToInputParam(data, inputParams, "DEST_ORACLE_HOME");
    setValueToInputParam(data, inputParams, "DEST_HOST");
    setValueToInputParam(data, inputParams, "DEST_HOST_CREDS");
    setValueToInputParam(data, inputParams, "DEST_SYSASM_NAMED_CREDS");
    setValueToInputParam(data, inputParams, "DEST_LOCATION");
    setValueToInputParam(data, inputParams, "TDE_CONFIG_MODE");
    setValueToInputParam(data, inputParams, "DEST_WALLET_PWD");
    setValueToInputParam(data, inputParams, "DEST_WORK_DIR");
    setValueToInputParam(data, inputParams, "CREATE_FILE_DEST");
    setValueToInputParam(data, inputParams, "DEST_CDB_CREDS");
    setValueToInputParam(data, inputParams, "OMS_PERL_PATH");
    setValueToInputParam(data, inputParams, "IS_DESTINATION_OPC");      
    setValueToInputParam(data, inputParams, "EXISTING_DB_LINK_NAME");
    setValueToInputParam(data, inputParams, "DEST_PDB_ADMIN_NAME");
    setValueToInputParam(data, inputParams, "DEST_PDB_ADMIN_PWD");
    setValueToInputParam(data, inputParams, "TEMP_DB_LINK_NAME");
    setValueToInputParam(data, inputParams, "TEMP_DB_LINK_USER");
    setValueToInputParam(data, inputParams, "ASM_HOST_NORMAL_NAMED_CRED");
    setValueToInputParam(data, inputParams, "BACKUP_METADATA_AT_DEST");
    setValueToInputParam(data, inputParams, "REFRESH_MODE");
    setValueToInputParam(data, inputParams, "AUTO_REFRESH_FREQUENCY");
    setValueToInputParam(data, inputParams, "DEST_DATABASE_VERSION");
    setValueToInputParam(data, inputParams, "UPGRADE_PDB");
    setValueToInputParam(data, inputParams, "USE_CLASSIC_UPGRADE");
    inputParams.put("SRC_CDB_CREDS_REF",
        getCredentialReference(
            (String) inputParams.get("SRC_CDB_CREDS"),
            (String) inputParams.get("SRC_CDB_TARGET"),
            (String) inputParams.get("SRC_CDB_TYPE"), 
            DB_CRED_SET_TYPE));
    inputParams.put("DEST_HOST_CREDS_REF",
        getHostCredentialReference(
            (String) inputParams.get("DEST_HOST_CREDS"),
            (String) inputParams.get("DEST_HOST")));
    inputParams.put("DEST_CDB_CREDS_REF",
        getCredentialReference(
            (String) inputParams.get("DEST_CDB_CREDS"),
            (String) inputParams.get("DEST_CDB_TARGET"),
            (String) inputParams.get("DEST_CDB_TYPE"), 
            DB_CRED_SET_TYPE));
    return inputParams;
  }
  
  private void setValueToInputParam(ExecutionData data,
    Map<String, Object> inputParams, String key) {
    String value = getVariableValueAsString(data, key);
    if (value != null && !value.trim().equals("")) {
      inputParams.put(key, value);
    }
  }

  /**
   * Returns source file list, by transforming provided source dest data file locations
   * to destination format
   * 
   * @param srcDFLocs List (size = N) of source data file locations
   * @param destDFLoc Destination data file folder location
   * @return List (size = 2N) following the pattern <src dfLoc1, dest dfLoc1, src dfLoc2, dest dfLoc2>
   * @throws Exception
   */
  private List<String> getSourceFileConvertList(List<String> srcDFLocs, String destDFLoc)
    throws Exception {

    List<String> sfConvert = new ArrayList<String>();
    String sep = ConfigUtil.getFileSeparator(destDFLoc);
    for (String lhs : srcDFLocs) {
      String fn = PDBConfigUtil.getFileName(lhs);
      String rhs = destDFLoc+sep+fn;
      sfConvert.add(lhs);
      sfConvert.add(rhs);
    }

    return sfConvert;
  }

  private void createSqlScriptInDestHost(String createPDBSql)
    throws ProcedureException {
    try {
      String destHost =  (String)inputParams.get("DEST_HOST");
      String tempPath = (String)inputParams.get("DEST_WORK_DIR");
      if (isNullOrEmpty(tempPath)) {
        tempPath = ConfigUtil.getDefaultTempPath(ctx.getContextConnection(), destHost);
      }

      String sep = ConfigUtil.getFileSeparator(tempPath);
      String remotePath = tempPath + sep + "ClonePDB_"+ System.nanoTime() + ".sql";

      writeDebugMsgToJobLog(ctx, LINE_START+"Staging SQL script at destination"+LINE_END);
      writeDebugMsgToJobLog(ctx, "Destination Host: "+destHost+NEWLINE);
      writeDebugMsgToJobLog(ctx, "SQL Script Path: "+remotePath+NEWLINE);
      String displayScript = createPDBSql;
      if (inputParams.containsKey("DEST_WALLET_PWD")) {
        displayScript = DbCloneMgmtUtil.getCreatePdbStmtWithMaskedTdePwd(
          createPDBSql, (String)inputParams.get("DEST_WALLET_PWD"));
      }
      writeDebugMsgToJobLog(ctx, "SQL Script Content:"+NEWLINE+displayScript+NEWLINE);
      s_log.fine("SQL script for clone: "+displayScript);



      RemoteCtrl ctrl = DBVerifyRemoteOp.createRemoteEMDClient(ctx.getContextConnection(),
          destHost, "host");
      InputStream in = new ByteArrayInputStream(
          createPDBSql.getBytes("UTF-8"));
      EMCredentialReference hostCred = (EMCredentialReference) inputParams.get("DEST_HOST_CREDS_REF");
      ctrl.remotePut(hostCred, in,
          createPDBSql.getBytes("UTF-8").length, remotePath, false);
      String sqlCmd = "@"+remotePath;

      setVariableValue("FULL_SQL_SCRIPT_LOC",
          sqlCmd, ctx.getExecutionData());
      writeDebugMsgToJobLog(ctx, "\nClone PDB SQL script staged successfully."+NEWLINE+NEWLINE);
    } catch (Exception e) {
      String errorMsg = "Error while staging the clone PDB SQL file: "
        +e.getLocalizedMessage();
      s_log.severe(errorMsg, e);
      writeToJobLog(ctx, errorMsg+e.getLocalizedMessage(), true);
      throw new ProcedureException(errorMsg, e);
    }
  }

  private String getCopyNoCopyMoveClause(String defaultValue) {
    String returnVal = defaultValue;
    String dpVal = getVariableValueAsString(ctx.getExecutionData(),
      "COPY_NOCOPY_MOVE");
    if (!isNullOrEmpty(dpVal)) {
      dpVal = dpVal.trim().toUpperCase(Locale.getDefault());
      if ("MOVE".equals(dpVal)
          || "COPY".equals(dpVal)
          || "NOCOPY".equals(dpVal)) {
        returnVal = dpVal;
      }
    }
    return returnVal;
  }
}
