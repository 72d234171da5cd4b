/*
 * Imports master encryption keys from a wallet file into the instances of a destination database
 * and, when a key ID is given, applies that key on each instance. execute binds the job context,
 * copies the job variables into inputParams through populateInputParam, then calls
 * performImportAndUseKey, which reads them back out of that map. Keys are imported only when the
 * destination type is "oracle_pdb" and its parent CDB is a "rac_database", and only on instances
 * whose host differs from the destination host. Any failure reaches the job as a
 * ProcedureException.
 */
package oracle.sysman.emo.config.dbconfig;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import oracle.sysman.db.rac.util.RacDatabaseUtil;
import oracle.sysman.emInternalSDK.db.security.WalletBean;
import oracle.sysman.emInternalSDK.db.security.WalletManager;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.util.TargetUtils;

public class TDEPostProcFunction extends DBConfigDpFunction
{
  /**
   * Set by execute before anything else runs; every job-log write and variable read in this class
   * goes through it.
   */
  private ExecutionContext ctx = null;
  private ExecutionData data = null;
  private Connection reposConn = null;
  /**
   * Stays false unless the parent CDB's wallet reports the auto-login type; it is then passed to
   * both the import and the use-key calls.
   */
  private boolean isForceAutoLogin = false;

  /**
   * Keyed by job variable name. Null or empty variables are never stored, so get returns null for
   * them, not "".
   */
  private Map<String, Object> inputParams = new HashMap<String, Object>();

  /**
   * Entry method: reads the job inputs and imports the key on the instances.
   *
   * @param executionContext
   * @param args
   * @return always null
   * @throws ProcedureException
   */
  public Object execute(ExecutionContext executionContext, Object[] args)
                                 throws ProcedureException
  {
    this.ctx = executionContext;
    this.data = ctx.getExecutionData();
    // With no execution data there is nothing to read, so the step ends without importing
    // anything.
    if (data == null)
    {
      return null;
    }
    try
    {

      // This repository connection is needed later to look up the RAC instances of the parent CDB.
      reposConn = this.ctx.getContextConnection();

      populateInputParam("DEST_TARGET_CREDS");
      populateInputParam("DEST_DB_TARGET");
      populateInputParam("DEST_DB_TARGET_TYPE");
      populateInputParam("DEST_HOST_TARGET");
      populateInputParam("WALLET_LOCATION");
      populateInputParam("WALLET_PASSWORD");
      populateInputParam("CLONE_PDB_WALLET_NAME");
      populateInputParam("CLONE_PDB_EXP_KEYID");

      performImportAndUseKey();

      return null;
    }
    catch (SQLException sqle)
    {
      // Any SQLException thrown in the try block gets this repository message, not only one from
      // getting the connection.
      throw new ProcedureException("Error while getting connection to OEM Repository: "+sqle.getMessage());
    }
    catch( Exception e )
    {
      // Only the message text of the original exception is kept in the ProcedureException.
      throw new ProcedureException("Error during post process: "+e.getMessage());
    }
  }

   /**
   * Import the wallet into the instances and open the wallet at these nodes
   *
   * @throws Exception
   */
  private void performImportAndUseKey() throws Exception
  {
    String dbTargetName = (String) this.inputParams.get("DEST_DB_TARGET");
    String dbTargetType = (String) this.inputParams.get("DEST_DB_TARGET_TYPE");
    String hostTarget = (String) this.inputParams.get("DEST_HOST_TARGET");
    String walletLocation = (String) this.inputParams.get("WALLET_LOCATION");
    String walletPwd = (String) this.inputParams.get("WALLET_PASSWORD");
    String keyId = (String) this.inputParams.get("CLONE_PDB_EXP_KEYID");
    String clonePdbWalletName = (String) this.inputParams.get("CLONE_PDB_WALLET_NAME");

    writeDebugMsgToJobLog(ctx, "Inputs to the post processing step:");
    writeDebugMsgToJobLog(ctx, "-----------------------------------");
    writeDebugMsgToJobLog(ctx, "Target Name: "+dbTargetName);
    writeDebugMsgToJobLog(ctx, "Target Type: "+dbTargetType);
    writeDebugMsgToJobLog(ctx, "Host: "+hostTarget);

    // A single trailing separator is dropped before joining, so the path gets exactly one
    // separator: with "/" as the separator, "/u01/w/" and name "p.p12" give "/u01/w/p.p12".
    String walletLocOnNode = walletLocation;
    String fileSep = ConfigUtil.getFileSeparator(walletLocation);

    if (walletLocation.endsWith(fileSep))
      walletLocOnNode = walletLocation.substring(0, walletLocation.length()-1);
    walletLocOnNode = walletLocOnNode + fileSep + clonePdbWalletName;

    writeDebugMsgToJobLog(ctx, "Wallet: "+walletLocOnNode);


    // The SYSDBA credential for the destination target, built from the DEST_TARGET_CREDS value;
    // its credential is used for the wallet lookup, the import and the use-key call.
    EMCredentialReference dbCredRef =
        this.getCredentialReference((String) this.inputParams.get("DEST_TARGET_CREDS"),
            dbTargetName, dbTargetType, "DBCredsSYSDBA");

    // Determine if this is a PDB destination instance.
    if ("oracle_pdb".equals(dbTargetType))
    {
      // The wallet is read from the parent CDB, because the PDB target itself is not the one asked
      // for its wallet here.
      ConsolidatedDB cdb = TargetUtils.getParentConsolidatedDB(dbTargetName);
      String parentCdbTargetName = cdb.getTargetName();
      String parentCdbTargetType = cdb.getTargetType();

      WalletBean walletBean = WalletManager.getWallet(
                        parentCdbTargetName,
                        parentCdbTargetType,
                        dbCredRef.getCredential());
      String walletType = walletBean.getWalletType().getValue();
      isForceAutoLogin = WalletBean.WalletTypes.AUTOLOGIN.getValue().equals(walletType);

      if ("rac_database".equals(parentCdbTargetType))
      {
        // Maps each instance SID to its instance target name; the SID is passed to the import, and
        // the name is used to find the host.
        Hashtable instancesTable =
          RacDatabaseUtil.getInstNamesMap(reposConn, parentCdbTargetName,
            "rac_database");
        Enumeration enumeration = instancesTable.keys();
        while (enumeration.hasMoreElements())
        {
          String sid = (String) enumeration.nextElement();
          String inst = (String) instancesTable.get(sid);

          // The instance's host name is compared with DEST_HOST_TARGET, so an instance on that
          // host is skipped.
          String node = TargetManager.getInstance().getHostForTarget(inst, "oracle_database").getName();
          if (hostTarget.equals(node))
          {
            // the key is imported here only for instances on the other nodes
            continue;
          }

          writeDebugMsgToJobLog(ctx, "About to import the key on instance: "+inst+" (running on node: "+node+")");

          writeDebugMsgToJobLog(ctx, "Wallet file on node: "+walletLocOnNode);

          // walletPwd is passed for both password arguments of the import.
          WalletManager.importMasterKeysIntoDB(dbTargetName, dbTargetType, sid,
            walletPwd, walletLocOnNode, walletPwd, dbCredRef.getCredential(),
            isForceAutoLogin);

          //if no encryption key specified - skip the use key step
          if (isNullOrEmpty(keyId))
          {
            writeDebugMsgToJobLog(ctx, "Encryption Key ID is null.");
            continue;
          }

          // The key ID itself is masked in the job log.
          writeDebugMsgToJobLog(ctx, "Key ID: ********");
          boolean isUseKey =
            WalletManager.performUseKey(dbTargetName, dbTargetType, sid,
              dbCredRef.getCredential(), keyId, walletPwd, isForceAutoLogin);
          // A false result is neither logged nor treated as an error; the loop simply moves to the
          // next instance.
          if (isUseKey)
            writeDebugMsgToJobLog(ctx, "Encryption key updated successfully on instance: "+inst);
        }
      }
    }
  }

  /**
   * Stores the trimmed value only when the variable is non-null and non-empty; otherwise the map
   * is left unchanged.
   */
  private void populateInputParam(String varName) throws Exception
  {
    String varVal = getVariableValueAsString(ctx, varName);
    if (isNullOrEmpty(varVal))
      return;
    this.inputParams.put(varName, varVal.trim());
  }
}
