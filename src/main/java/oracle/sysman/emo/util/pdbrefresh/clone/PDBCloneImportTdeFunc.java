/*
 * Imports the TDE master keys staged for a cloned PDB into its wallet on the destination CDB, then
 * re-keys and restarts the PDB, and then deletes the staged key files. execute reads every input
 * from job variables and resolves one SYSDBA credential for the destination CDB, which it uses for
 * all wallet, connection and restart calls. The CDB wallet is checked and opened before the PDB
 * wallet. Whether the CDB wallet is auto login sets the flag passed to the import and the re-key,
 * and decides whether the PDB wallet is reopened afterwards. Only credential and wallet failures
 * up to the key import fail the job; the later steps log their errors and carry on.
 */
package oracle.sysman.emo.util.pdbrefresh.clone;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emInternalSDK.db.security.WalletBean;
import oracle.sysman.emInternalSDK.db.security.WalletException;
import oracle.sysman.emInternalSDK.db.security.WalletManager;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.dbconfig.DBConfigDpFunction;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.db.pdb.config.PDBConfigUtil;

/**
 * Function to import TDE keys into a cloned PDB's wallet.
 */
public class PDBCloneImportTdeFunc extends DBConfigDpFunction
{
  /**
   * Credential set type requested for the destination CDB; the single credential obtained with it
   * serves the CDB wallet, the PDB wallet, the PDB connection and the restart.
   */
  private static final String DB_CRED_SET_TYPE = "DBCredsSYSDBA";
  private static final Logger s_log = Logger.getLogger(PDBCloneImportTdeFunc.class);
  /**
   * Execution context
   */
  private ExecutionContext ctx = null;

  /**
   * Returns null on success. Throws ProcedureException only when the destination credential cannot
   * be resolved, or when a WalletException occurs while reading wallets, opening the PDB wallet or
   * importing keys.
   */
  @Override
  public Object execute(ExecutionContext executionContext, Object[] args)
      throws ProcedureException
  {
    this.ctx = executionContext;
    ExecutionData data = this.ctx.getExecutionData();
    String destPdbTargetName =
        getVariableValueAsString(data, "DEST_PDB_TARGET_NAME");
    String destCdbTargetName =
        getVariableValueAsString(data, "DEST_CDB_TARGET");
    String destCdbTargetType =
        getVariableValueAsString(data, "DEST_CDB_TYPE");
    String srcWalletPwd =
        getVariableValueAsString(data, "SRC_WALLET_PWD");
    String destWalletPwd =
        getVariableValueAsString(data, "DEST_WALLET_PWD");
    // Path on the destination host of the staged key file; the import reads from it, and cleanup
    // deletes it if it ends in .p12.
    String destKeyStageLoc =
        getVariableValueAsString(data, "DEST_TDE_KEY_STAGE_LOC");

    String destCdbCredName =
        getVariableValueAsString(data, "DEST_CDB_CREDS");
    EMCredentialReference destCdbCredRef = null;
    EMCredential destCdbCred = null;
    // Stays false unless the destination CDB wallet is auto login; when true it changes the import
    // and re-key calls and skips the reopen after the re-key.
    boolean forceAutoLogin = false;

    // Any failure resolving the credential ends the job here, before any wallet is touched; this
    // includes a null reference, since calling getCredential on it throws.
    try {
      destCdbCredRef =
          getCredentialReference(
              destCdbCredName, destCdbTargetName, destCdbTargetType,
              DB_CRED_SET_TYPE);
      destCdbCred = destCdbCredRef.getCredential();
    } catch (Exception e) {
      s_log.severe(e.getLocalizedMessage());
      writeErrMsgToJobLog(this.ctx, e.getLocalizedMessage());
      throw new ProcedureException(e.getLocalizedMessage());
    }

    try {
      WalletBean destCdbWalletBean =
          WalletManager.getWallet(
              destCdbTargetName, destCdbTargetType, destCdbCred);

      writeDebugMsgToJobLog(this.ctx, "Destination wallet details:");
      writeDebugMsgToJobLog(this.ctx, "---------------------------");
      writeDebugMsgToJobLog(
          this.ctx, "CDB Target: " + destCdbTargetName + " (" +
              destCdbTargetType + ")");
      writeDebugMsgToJobLog(
          this.ctx, "Wallet Type: " + destCdbWalletBean.getWalletType());
      writeDebugMsgToJobLog(
          this.ctx, "Wallet Status: " + destCdbWalletBean.getStatus());

      writeNewLineToJobLog(this.ctx);

      if (!WalletBean.WalletStatus.OPEN.equals(destCdbWalletBean.getStatus())) {
        // open the CDB wallet before accessing the PDB wallet
        try {
          WalletManager.openWallet(
              destWalletPwd, destCdbTargetName, destCdbTargetType, destCdbCred);
        } catch (WalletException e) {
          // a failure to open the CDB wallet is only logged
          s_log.warning(e.getLocalizedMessage());
          writeDebugMsgToJobLog(this.ctx, e.getLocalizedMessage());
        }
      }

      // The PDB wallet is looked up with the CDB credential and the fixed type oracle_pdb, as are
      // all later PDB calls.
      WalletBean destPdbWalletBean =
          WalletManager.getWallet(
              destPdbTargetName, "oracle_pdb", destCdbCred);

      writeDebugMsgToJobLog(this.ctx, "Cloned PDB Target: " + destPdbTargetName);
      writeDebugMsgToJobLog(
          this.ctx, "Wallet Type: " + destPdbWalletBean.getWalletType());
      writeDebugMsgToJobLog(
          this.ctx, "Wallet Status: " + destPdbWalletBean.getStatus());

      writeNewLineToJobLog(this.ctx);

      if (!WalletBean.WalletStatus.OPEN.equals(destPdbWalletBean.getStatus())) {
        // open the PDB wallet before importing the TDE keys
        writeDebugMsgToJobLog(this.ctx, "Opening the PDB wallet...");
        // Unlike the CDB case above, a WalletException here propagates to the outer catch and
        // fails the job.
        WalletManager.openWallet(
            destWalletPwd, destPdbTargetName, "oracle_pdb",
            destCdbCred);
        writeDebugMsgToJobLog(this.ctx, "Wallet opened successfully.");
      }

      // force auto login when the CDB wallet is an auto login wallet
      if (WalletBean.WalletTypes.AUTOLOGIN.equals(destCdbWalletBean.getWalletType())) {
        forceAutoLogin = true;
      }

      writeDebugMsgToJobLog(
          this.ctx, "Importing keys from '" + destKeyStageLoc + "'...");

      /**
       * Import the TDE keys.
       */
      WalletManager
          .importMasterKeysIntoPDB(
              destPdbTargetName, destWalletPwd, destKeyStageLoc, srcWalletPwd,
              destCdbCred, forceAutoLogin);

      writeDebugMsgToJobLog(
          this.ctx, "Keys imported successfully into the cloned PDB.");

    } catch (WalletException e) {
      s_log.severe(e.getLocalizedMessage());
      writeErrMsgToJobLog(this.ctx, e.getLocalizedMessage());
      throw new ProcedureException(e.getLocalizedMessage());
    }

    writeNewLineToJobLog(this.ctx);

    EMConnection pdbConn = null;
    // complete the PDB clone with a re-key operation on the new PDB
    try {
      pdbConn =
          (EMConnection) DBConnectionUtil.getConnection(
              destPdbTargetName, "oracle_pdb", destCdbCred);
      writeDebugMsgToJobLog(this.ctx, "Performing re-key operation...");

      // The re-key runs on a direct PDB connection, while the restart below uses the job context's
      // connection.
      WalletManager.performRekey(pdbConn, destWalletPwd, forceAutoLogin);

      writeDebugMsgToJobLog(this.ctx, "Re-key completed successfully.");

      writeDebugMsgToJobLog(
          this.ctx, "Re-starting the cloned PDB '" + destPdbTargetName + "'...");
      PDBConfigUtil
          .restartPDB(this.ctx.getContextConnection(), destPdbTargetName, destCdbCred);
    } catch (SQLException e) {
      s_log.warning(e.getLocalizedMessage());
      /**
       * Instead of failing the job, the error message is written to the job log.
       */
      writeErrMsgToJobLog(this.ctx, e.getLocalizedMessage());
    } catch (InvalidArgumentException e) {
      s_log.warning(e.getLocalizedMessage());
      writeErrMsgToJobLog(this.ctx, e.getLocalizedMessage());
    } catch (Exception e) {
      s_log.warning(e.getLocalizedMessage());
      writeErrMsgToJobLog(this.ctx, e.getLocalizedMessage());
    } finally {
      JDBCUtil.close(pdbConn);
    }

    // Runs even when the re-key or restart failed, because those errors were only logged.
    if (!forceAutoLogin) {
      // reopen the PDB wallet after the re-key when it is not auto login
      try {
        WalletManager.openWallet(
            destWalletPwd, destPdbTargetName, "oracle_pdb",
            destCdbCred);
        writeDebugMsgToJobLog(this.ctx, "Wallet opened successfully.");
      } catch (WalletException e) {
        /**
         * Instead of failing the job, the error message is written to the job log.
         */
        s_log.warning(e.getLocalizedMessage());
        writeDebugMsgToJobLog(this.ctx, e.getLocalizedMessage());
      }
    }

    writeNewLineToJobLog(this.ctx);

    // perform cleanups
    String srcHostCredName =
        getVariableValueAsString(data, "SRC_HOST_CREDS");
    String srcHostName = getVariableValueAsString(data, "SRC_HOST");
    String srcKeyStageLoc =
        getVariableValueAsString(data, "SRC_TDE_KEY_STAGE_LOC");
    String destHostCredName =
        getVariableValueAsString(data, "DEST_HOST_CREDS");
    String destHostName = getVariableValueAsString(data, "DEST_HOST");

    writeDebugMsgToJobLog(this.ctx, "About to perform cleanup operations...");
    // Cleanup runs whether or not the re-key steps succeeded; any failure here, including a null
    // staging path, is only logged and the method still returns null.
    try {
      // Both host credential references are resolved before either file is deleted, so a failure
      // resolving the destination credential also skips the source deletion.
      EMCredentialReference srcHostCredRef =
          getHostCredentialReference(srcHostCredName, srcHostName);
      EMCredentialReference destHostCredRef =
          getHostCredentialReference(destHostCredName, destHostName);

      if (srcKeyStageLoc.endsWith(".p12")) {
        // only files with the extension .p12 will be deleted
        List<String> srcLoc = new ArrayList<String>();
        srcLoc.add(srcKeyStageLoc);

        ConfigUtil.removeFile(srcHostName, srcLoc, srcHostCredRef);
        writeDebugMsgToJobLog(this.ctx, "Deleted " + srcKeyStageLoc);
      }

      if (destKeyStageLoc.endsWith(".p12")) {
        // only files with the extension .p12 will be deleted
        List<String> destLoc = new ArrayList<String>();
        destLoc.add(destKeyStageLoc);

        ConfigUtil.removeFile(destHostName, destLoc, destHostCredRef);
        writeDebugMsgToJobLog(this.ctx, "Deleted " + destKeyStageLoc);
      }

    } catch (Exception e) {
      /**
       * Instead of failing the job, the error message is written to the
       * job log.
       */
      s_log.warning(e.getLocalizedMessage());
      writeDebugMsgToJobLog(this.ctx, e.getLocalizedMessage());
    }

    // There is no result object; callers see success as the absence of a ProcedureException.
    return null;
  }
}
