package oracle.sysman.emo.db.pdb.config;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.MessageFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.security.WalletBean;
import oracle.sysman.emInternalSDK.db.security.WalletManager;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.dbconfig.DBConfigDpFunction;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.util.TargetUtil;

/**
 * This class implements the procedure step run after cloning/plugging a PDB.
 * 
 * It reverts the source PDB to its original state after a clone. If datafiles
 * were moved, the PDB admin user for the target CDB is created or updated on
 * the plugged PDB and the plugged PDB is added as a target.
 * 
 * 
 */
public class PDBStateChangeDpUtil extends DBConfigDpFunction
{
  private static final Logger s_log            = Logger.getLogger(PDBStateChangeDpUtil.class);
  private final static String STAGE_PRE_CLONE  = "PreClone";
  private final static String STAGE_POST_CLONE = "PostClone";
  private ResourceBundle      bundle           = PDBConfigUtil.getConfigJobMsgBundle();

  public PDBStateChangeDpUtil()
  {
    // empty constructor
  }

  /**
   * This method executes the PDB state change step. It performs the post
   * processing for the plugged PDB when datafiles were moved and restores the
   * original state of the source PDB after a clone that is not a snapshot
   * clone.
   * 
   * @param ctx
   *          the execution context
   * @param arg
   *          the argument
   * @throws ProcedureException
   *           throws procedure exceptions
   */
  @Override
  public Object execute(final ExecutionContext ctx, final Object[] arg) throws ProcedureException
  {
    writeToJobLog(ctx, this.bundle.getString("PDB_START_POST"), false);

    // initialize the execution variables
    final ExecutionData data = ctx.getExecutionData();
    // With no execution data the step returns null without logging the end message or doing any
    // work.
    if (data == null) {
      return null;
    }
    final TargetList cdbTargetsForPDBCreation = data.getTargetList("cdbListForPDBCreation");
    // At least one CDB target is required, and only the first one is used as the destination.
    if ((cdbTargetsForPDBCreation == null) || (cdbTargetsForPDBCreation.getValues() == null) || (cdbTargetsForPDBCreation.getValues().size() <= 0)) {
      throw new ProcedureException(PDBConfigUtil.getConfigJobMsgBundle().getString("NO_CDB_TARGETS"));
    }

    final String srcCdbTarget = getVariableValueAsString(data, "SRC_CDB_TARGET_NAME");

    final String srcCdbType = getVariableValueAsString(data, "SRC_CDB_TARGET_TYPE");

    final String srcPdbTarget = getVariableValueAsString(data, "SRC_PDB_TARGET_NAME");

    // srcCdbType must not be null here, or this comparison throws before the try block.
    final boolean isRac = srcCdbType.equals("rac_database") ? true : (false);

    final List<Target> cdbTargetList = cdbTargetsForPDBCreation.getValues();
    final Target cdbTarget = cdbTargetList.get(0);
    final Map<String, EMCredentialReference> credsMap = cdbTarget.getCredentials();
    EMCredentialReference srcCdbRef = null;
    // srcCdbRef stays null when no source credential is present. A revert would then fail at
    // getCredential inside the try block.
    if (credsMap.containsKey("src_database_creds")) {
      srcCdbRef = credsMap.get("src_database_creds");
      ConfigUtil.populatePrefCredRef(srcCdbRef, srcCdbTarget, srcCdbType);
    }

    // check if any data files were moved. This information is available in the
    // variables.
    final String moveDatafiles = getVariableValueAsString(ctx, "MOVE_DATAFILES");

    // if data file movement happened during this workflow, perform some extra
    // steps
    if ("Y".equals(moveDatafiles)) {
      performPostProc(ctx, cdbTarget);
    }

    boolean isRevertPDBState = false;

    final String srcType = getVariableValueAsString(data, "PDB_SOURCE_TYPE");
    if ("CLONE".equals(srcType)) {
      // revert the source PDB state unless it was a snapshot clone
      if (!isYes(getVariableValueAsString(data, "IS_SMF_SNAPSHOT_CLONE"))) {
        isRevertPDBState = true;        
      }      
    }
    
    writeToJobLog(ctx, "Revert source PDB state: " + isRevertPDBState, false);
    EMConnection srcCdbConn = null;
    try {
      if (isRevertPDBState) {
        srcCdbConn = TargetUtil.getTargetDBConnection(srcCdbTarget, srcCdbType, srcCdbRef);

        final String intendedState = getVariableValueAsString(data, "SRC_PDB_ORIG_STATE");

        writeToJobLog(ctx, MessageFormat.format(this.bundle.getString("RESTORE_PDB_ARGS"), srcPdbTarget, intendedState), false);

        // The state is restored first, and the keystore is checked only afterwards, because the
        // wallet status depends on the PDB being open.
        PDBConfigUtil.changePDBState(srcCdbConn, srcPdbTarget, intendedState, isRac);
        // reopen the PDB keystore if it is closed and the PDB is not
        // mounted
        final WalletBean srcWalletBean = WalletManager.getWallet(srcPdbTarget, "oracle_pdb", srcCdbRef.getCredential());
        if ((srcWalletBean != null) && WalletBean.KeystoreTypes.WALLET.getValue().equalsIgnoreCase(srcWalletBean.getKeystoreType().getValue())
            && srcWalletBean.getStatus().getValue().equals(WalletBean.WalletStatus.CLOSED.getValue()) && !intendedState.equals("MOUNTED")) {
          String walletPassword = getVariableValueAsString(ctx, "WALLET_PASSWORD");
          // With no wallet password the keystore is left closed and the step does not fail.
          if (!isNullOrEmpty(walletPassword)) {
            writeDebugMsgToJobLog(ctx, "Reopening the keystore for " + srcPdbTarget);
            WalletManager.openWallet(walletPassword, srcPdbTarget, "oracle_pdb", srcCdbRef.getCredential());
          }
        }
      }

    }
    catch (final Exception e) {
      writeToJobLog(ctx, "Error while executing PDB state change step.", true);
      writeErrMsgToJobLog(ctx, MessageFormat.format(this.bundle.getString("CHANGE_STATE_PDB_ERROR"), srcPdbTarget,
          getVariableValueAsString(data, "SRC_PDB_ORIG_STATE"))
          + " : " + e.toString());
      s_log.severe("Error while executing PDB state change step.", e);
      throw new ProcedureException(e.getLocalizedMessage());
    }
    finally {
      // The connection is closed whether or not the revert ran or failed. It is only opened when
      // isRevertPDBState is true.
      JDBCUtil.close(srcCdbConn);
    }
    writeToJobLog(ctx, this.bundle.getString("PDB_END_POST"), false);

    return null;
  }

  /**
   * this method adds the administrator to the plugged PDB.
   * 
   * @param ctx
   *          the execution context
   * @param cdbTarget
   *          the CDB target where the PDB was plugged in
   * @throws ProcedureException
   *           throws exception if any error occurs while creating the PDB admin
   */
  private void addPdbAdmin(final ExecutionContext ctx, final Target cdbTarget) throws ProcedureException
  {
    // add PDB administrator
    final ScalarValue pdbAdminUser = (ScalarValue)cdbTarget.getProperty("PDB_ADMIN_USERNAME");
    // getProperty is cast and dereferenced without a check, so a missing PDB_ADMIN_USERNAME
    // property throws here.
    String destPdbAdminName = pdbAdminUser.getActualValue();
    if ((destPdbAdminName == null) || "".equals(destPdbAdminName.trim())) {
      writeDebugMsgToJobLog(ctx, "PDB admin user not specified for the plugged PDB. Skipping..\n");
      return;
    }
    // set the admin name to upper case
    destPdbAdminName = destPdbAdminName.toUpperCase(Locale.ROOT);

    final ScalarValue pdbAdminPwd = (ScalarValue)cdbTarget.getProperty("PDB_ADMIN_PASSWORD");
    final String destPdbAdminPwd = pdbAdminPwd.getActualValue();
    // A missing or empty password skips admin creation silently, without the debug message used
    // for a missing name.
    if ((destPdbAdminPwd == null) || "".equals(destPdbAdminPwd)) {
      return;
    }
    final List pdbNames = this.getTargetPropertyListValue(cdbTarget, "PDB_NAME");
    // Only the first PDB_NAME is used, and it is upper-cased so it matches the quoted container
    // name.
    String destPdbName = (String)pdbNames.get(0);
    // set the destPdbName to upper case
    destPdbName = destPdbName.toUpperCase(Locale.ROOT);

    writeDebugMsgToJobLog(ctx, "\nAbout to create/update PDB admin user " + destPdbAdminName + " for the plugged PDB");

    // Single quotes are doubled so that the name stays inside the SQL string literal.
    final String queryUser = "select username from dba_users where username = '" + destPdbAdminName.replace("'", "''") + "'";
    final String quotedPdbName = quoteIdentifier(destPdbName, "PDB name");
    final String quotedAdminName = quoteIdentifier(destPdbAdminName, "PDB admin user name");
    final String quotedAdminPwd = quoteIdentifier(destPdbAdminPwd, "PDB admin password");
    final String alterSessionSql = "ALTER SESSION SET CONTAINER = " + quotedPdbName;
    final String createUserSql = "CREATE USER " + quotedAdminName + " IDENTIFIED BY " + quotedAdminPwd;
    final String alterUserSql = "ALTER USER " + quotedAdminName + " IDENTIFIED BY " + quotedAdminPwd;
    final String grantAdminRoleSql = "GRANT PDB_DBA TO " + quotedAdminName;

    final Map<String, EMCredentialReference> credsMap = cdbTarget.getCredentials();
    final EMCredentialReference destCdbCredRef = credsMap.get("target_database_creds");
    Connection destCdbConn = null;

    Statement stmt = null;
    ResultSet rs = null;
    try {
      destCdbConn = DBConnectionUtil.getConnection(cdbTarget.getName(), cdbTarget.getType(), destCdbCredRef.getCredential(),
          ctx.getContextConnection());
      stmt = destCdbConn.createStatement();
      // switch to PDB container
      stmt.execute(alterSessionSql);
      rs = stmt.executeQuery(queryUser);
      // An existing user only gets its password reset. Either way PDB_DBA is granted again.
      if (rs.next()) {
        // ADMIN ALREADY EXISTS. JUST ALTER ITS PASSWORD
        writeDebugMsgToJobLog(ctx, "The PDB administrator '" + destPdbAdminName + "' already exists. Altering it to update the password. \n");
        stmt.executeUpdate(alterUserSql);
        stmt.executeUpdate(grantAdminRoleSql);
        writeDebugMsgToJobLog(ctx, "PDB administrator '" + destPdbAdminName + "' password updated successfully.\n");
      }
      else {
        stmt.executeUpdate(createUserSql);
        stmt.executeUpdate(grantAdminRoleSql);
        writeDebugMsgToJobLog(ctx, "PDB administrator '" + destPdbAdminName + "' created successfully.\n");
      }
    }
    catch (final Exception e) {
      final String errorMsg = "Error while creating PDB administrator in the plugged PDB " + destPdbName;
      s_log.severe(errorMsg, e);
      writeToJobLog(ctx, e.getLocalizedMessage(), true);
      throw new ProcedureException(errorMsg, e);
    }
    finally {
      JDBCUtil.close(destCdbConn, stmt, rs);
    }
  }

  /**
   * This method will add the plugged PDB as a target in EM.
   * 
   * @param ctx
   *          the execution context
   * @param cdbTarget
   *          the CDB target where the PDB was plugged in.
   * @throws ProcedureException
   *           throws exception if any error occurs while adding the PDB as a
   *           target.
   */
  private void addPdbTarget(final ExecutionContext ctx, final Target cdbTarget) throws ProcedureException
  {
    // As in addPdbAdmin, only the first PDB_NAME entry is registered.
    final List pdbNames = this.getTargetPropertyListValue(cdbTarget, "PDB_NAME");
    final String destPdbName = (String)pdbNames.get(0);
    writeToJobLog(ctx, "\nAdding the plugged PDB " + destPdbName + " as a target in Enterprise Manager..", false);

    final String destCdbName = cdbTarget.getName();
    final String destCdbType = cdbTarget.getType();
    final Map<String, EMCredentialReference> credsMap = cdbTarget.getCredentials();

    final EMCredentialReference destCdbCredRef = credsMap.get("target_database_creds");

    Connection destCdbConn = null;
    try {
      destCdbConn = DBConnectionUtil.getConnection(destCdbName, destCdbType, destCdbCredRef.getCredential(), ctx.getContextConnection());
      PDBConfigUtil.addPDBTarget(ctx.getContextConnection(), destCdbConn, destPdbName, destCdbName, destCdbType, null);
    }
    catch (final Exception e) {
      // Only the message is kept here, and the cause is not attached.
      throw new ProcedureException(e.getMessage());
    }
    finally {
      JDBCUtil.close(destCdbConn);
    }
    writeDebugMsgToJobLog(ctx, "Successfully added the PDB target.\n");
  }

  /**
   * this method consolidates the post processing steps performed on the
   * plugged PDB when datafiles were moved.
   * 
   * The operations covered here are ADD PDB ADMIN and ADD PDB TARGET.
   * 
   * @param ctx
   *          the execution context
   * @param cdbTarget
   *          the CDB target where the PDB was plugged in.
   * @throws ProcedureException
   *           throws exception if any error occurs during the PDB post
   *           processing
   */
  private void performPostProc(final ExecutionContext ctx, final Target cdbTarget) throws ProcedureException
  {
    // The admin is created before the target is added. A failure in addPdbAdmin stops the step, so
    // the target is never added.
    addPdbAdmin(ctx, cdbTarget);
    addPdbTarget(ctx, cdbTarget);

  }

  /**
   * Encloses the given value in double quotes for use as a quoted identifier
   * or password in a SQL statement.
   */
  private static String quoteIdentifier(final String value, final String label) throws ProcedureException
  {
    // A double quote would end the quoted identifier early, and a NUL is rejected too. The value
    // must not be null, or indexOf throws NullPointerException.
    if ((value.indexOf('"') >= 0) || (value.indexOf('\0') >= 0)) {
      throw new ProcedureException("Invalid character in " + label);
    }
    // For example, the value PDB1 becomes "PDB1". Quoting keeps the case exactly as given, which
    // is why callers upper-case names first.
    return "\"" + value + "\"";
  }
}
