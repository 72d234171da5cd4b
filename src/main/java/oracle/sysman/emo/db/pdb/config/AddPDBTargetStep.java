/*
 * Runs one configuration-job step for a pluggable database (PDB) inside a container database
 * (CDB): it reads the PDB's open mode, calls PDBConfigUtil.addPDBTarget, and, when the job marks
 * the CDB as TDE enabled, opens and rekeys the new PDB's wallet. execute takes every input from
 * job parameters on the ConfigContext and uses the same credential reference for both target
 * connections and the TDE work. handleTdeConfiguration follows one of two paths, chosen by the CDB
 * target type: a RAC path that works through a single instance, or a single-instance path that
 * opens its own PDB connection. Progress and errors go to the job output, and most failures are
 * written there rather than thrown.
 */
package oracle.sysman.emo.db.pdb.config;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rac.util.RacDatabaseUtil;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.security.WalletBean;
import oracle.sysman.emInternalSDK.db.security.WalletException;
import oracle.sysman.emInternalSDK.db.security.WalletManager;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.ConfigContext;
import oracle.sysman.emo.config.ConfigException;
import oracle.sysman.emo.config.dbconfig.DBConfigStep;
import oracle.sysman.emo.config.util.TargetUtil;
import oracle.sysman.emo.db.migration.MigrationSQLUtil;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetUtils;

public class AddPDBTargetStep extends DBConfigStep
{
  private static final Logger s_log = Logger.getLogger(AddPDBTargetStep.class);
  /**
   * Loaded once per step object for the client locale; writeJobOutput resolves every message ID
   * against it, so an ID missing from the bundle throws MissingResourceException at that call.
   */
  private ResourceBundle m_configBundle =
      ResourceBundle.getBundle("oracle.sysman.db.rsc.config.ConfigJobMsg",
                               NLSUtil.getClientLocale());

   public AddPDBTargetStep()
  {

  }

  @Override
  public int execute(ConfigContext context) throws ConfigException
  {
    String pdbServiceName = null;
    String cdbTargetName = context.getJobCmdParam("targetCDbName");
    String cdbTargetType = context.getJobCmdParam("targetCDbType");

    // pdbName must be non-null, because it is upper-cased with Locale.ROOT before the open-mode
    // lookup; a null here throws inside the first try and is reported as a CDB connection error.
    String pdbName = context.getJobCmdParam("targetPDbName");
    EMConnection targetConn = null;

    // Declared outside the try because the second connection and the TDE branch reuse it; if
    // fetching it fails, the method has already returned -1 before those uses.
    EMCredentialReference dbCredRef = null;
    try {
            // step 1- get credential reference
            dbCredRef = context.getCredentialReference("targetdb_sys_creds", cdbTargetName, cdbTargetType);
            // step 2- open connection to target
            targetConn = TargetUtil.getTargetDBConnection(cdbTargetName, cdbTargetType, dbCredRef);
            // step 3- get open mode of PDB
            String openMode = MigrationSQLUtil.getPDBOpenMode(targetConn, pdbName.toUpperCase(Locale.ROOT));

            // A null open mode is the only lookup result treated as failure; -1 is returned here
            // or from the catch, and these are the only non-zero results of execute.
            if (openMode == null) {
                writeJobOutput(context, "CHECK_PDB_STATUS_FAILED", new Object[] {pdbName});
                s_log.severe("Could not retreive open mode of the PDB: " + pdbName, new Object[0]);
                return -1;
            }
            writeJobOutput(context, "PDBCREATE_PDB_OPEN", new Object[] {pdbName, openMode});
     } catch(Exception e) {
       writeJobOutput(context, "ERROR_GETTING_CDB_CONNECTION", new Object[]{cdbTargetName});
       s_log.severe("Error occurred while getting CDB connection: " + cdbTargetName, e);
       return -1;
    } finally {
           // Runs on both early returns as well as on success, so the short-lived target
           // connection is always released before the second connection is opened.
           if(targetConn != null ) JDBCUtil.close(targetConn);
      }
    //Open mode of the PDB is known, proceed to add target
    writeJobOutput(context, "TRIGGERING_PDB_CONNECTION", new Object[]{pdbName});

    Connection dbConn = null;
    try
    {
        // Repository connection owned by the execution context; only dbConn is closed in the
        // finally below, and this one is left open.
        Connection conn = EMExecutionContext.getExecutionContext().getConnection();
        dbConn = DBConnectionUtil.getConnection(cdbTargetName, cdbTargetType, dbCredRef.getCredential());
        pdbServiceName = PDBConfigUtil.addPDBTarget(conn, dbConn, pdbName, cdbTargetName, cdbTargetType);
    }
    catch(Exception pdbe)
    {
        // A failure while adding the target is only written to the output: execution continues to
        // the TDE check and the step still returns 0.
        writeOutput(pdbe.getMessage(), context.getCommandManager());
    }
    finally
    {
          //close the connection to DB
          if (dbConn != null) {
              JDBCUtil.close(dbConn);
          }
    }

    //check if the CDB is TDE enabled
    String cdbTDEEnabled = context.getJobCmdParam("isDestCDBTDEEnabled");
    // A null or empty flag skips TDE entirely; only "Y", in any case, enters the wallet flow, and
    // any other value falls through to return 0.
    if(!PDBConfigUtil.isNullOrEmpty(cdbTDEEnabled))
    {
        //CDB is TDE enabled, proceed to import the wallet to pdb
        if (cdbTDEEnabled.equalsIgnoreCase("Y"))
        {
            String pdbTargetName = null;
            EMCredential cdbCred = null;
            Connection reposConn = null;
            // If one lookup fails, the later assignments in this block are skipped.
            // TDE setup is then skipped and the step still returns 0.
            try
            {
                // Resolves the PDB target created under this CDB; its target name, not pdbName, is
                // what every wallet and restart call below uses.
                PluggableDB pdb = TargetUtils.getPluggableDB(cdbTargetName, cdbTargetType, pdbName);
                pdbTargetName = pdb.getTargetName();
                writeOutput("PDB target name: " + pdbTargetName, context.getCommandManager());
                cdbCred = dbCredRef.getCredential();
                // Repository connection from the command manager; it is passed on to the instance
                // lookup and the restart and is not closed in this method.
                reposConn = context.getCommandManager().getContextConnection();
            }
            catch (PDBException pdbe)
            {
                writeOutput(pdbe.getMessage(), context.getCommandManager());
                return 0;
            }
            catch (EMCredentialException e)
            {
                writeOutput(e.getMessage(), context.getCommandManager());
                return 0;
            }
            catch (SQLException e)
            {
                writeOutput(e.getMessage(), context.getCommandManager());
                return 0;
            }
            String walletPassword = context.getJobCmdParam("walletPassword");
            // Without a wallet password the PDB is added but its keystore is left untouched.
            if (!PDBConfigUtil.isNullOrEmpty(walletPassword))
            {
                writeOutput("\nWallet password: ********", context.getCommandManager());
                handleTdeConfiguration(context, reposConn, pdbTargetName, cdbTargetName, cdbTargetType, cdbCred, walletPassword);
            }
            else
            {
                writeOutput("Wallet password not provided. TDE configuration will be skipped for the newly created PDB.", context.getCommandManager());
            }
        } //TDE configuration
    }

    // Reached after success and after every handled error past the open-mode check.
    return 0;
  }

  /**
   * Reads the CDB's wallet and acts only when its type is PASSWORD or AUTOLOGIN. For AUTOLOGIN the
   * wallet-open calls are skipped and the rekey runs with the force flag set to true. For PASSWORD
   * the order is: open, rekey, restart the PDB, then open again. Errors are written to the job
   * output and never rethrown.
   */
  private void handleTdeConfiguration(final ConfigContext context,
                                      final Connection reposConn,
                                      final String pdbTargetName,
                                      final String cdbTargetName,
                                      final String cdbTargetType,
                                      final EMCredential cdbCred,
                                      final String walletPassword)
  {
    WalletBean walletBean = null;
    try
    {
        walletBean = WalletManager.getWallet(cdbTargetName, cdbTargetType, cdbCred);
    }
    catch (WalletException e)
    {
        // walletBean stays null after this, so the check below skips all remaining work and writes
        // no wallet-type message.
        writeOutput(e.getMessage(), context.getCommandManager());
    }
    if (walletBean != null) {
        String walletType = walletBean.getWalletType().getValue();
        writeOutput("Wallet Type: " + walletType, context.getCommandManager());
        boolean isForceAutoLogin = WalletBean.WalletTypes.AUTOLOGIN.getValue().equals(walletType); ///Set isForceAutoLogin to true only when wallet has AUTOLOGIN
        // Any other wallet type goes to the final else, which only reports the type and does
        // nothing else.
        if (WalletBean.WalletTypes.PASSWORD.getValue().equals(walletType) || WalletBean.WalletTypes.AUTOLOGIN.getValue().equals(walletType)) {
            // The exact string "rac_database" selects the RAC path; every other CDB type is
            // handled as a single instance.
            if ("rac_database".equals(cdbTargetType)) {
                writeOutput("Parent CDB is a RAC. Computing the reference instance and node...", context.getCommandManager());
                String referenceInst = null;
                List<String> racInstances = new ArrayList<>();
                Hashtable instancesTable = RacDatabaseUtil.getInstNamesMap(reposConn, cdbTargetName, cdbTargetType);

                //choose any of the instances as the reference instance.
                Enumeration enumeration = instancesTable.keys();
                // The loop leaves the last enumerated key in referenceInst. Hashtable key order is
                // unspecified, so which instance is used is not fixed, and an empty map leaves
                // referenceInst null for the wallet calls.
                while (enumeration.hasMoreElements())
                {
                    referenceInst = (String)enumeration.nextElement();
                    racInstances.add(referenceInst);  //populate the Active instances list
                }

                try {
                    if(!isForceAutoLogin) {
                        writeOutput("Opening wallet for the newly created PDB: '" + pdbTargetName + "'...", context.getCommandManager());
                        //call open wallet
                        WalletManager.openWallet(walletPassword, pdbTargetName, "oracle_pdb", referenceInst, cdbCred);
                    } //end of open wallet

                    writeOutput("Performing Re-Key operation at PDB on instance: '" + referenceInst + "'...", context.getCommandManager());
                    // On RAC the rekey is addressed by instance name through the credential,
                    // rather than through an open PDB connection as on the single-instance path.
                    WalletManager.performRekey(walletPassword, "NEW_MASTER_KEY", pdbTargetName, "oracle_pdb", referenceInst, cdbCred, isForceAutoLogin); //invoked with instance name

                    //run startup against the cluster database
                    writeOutput("Re-starting target '" + pdbTargetName + "'...", context.getCommandManager());
                    // Restarts through the repository connection; for PASSWORD wallets the open
                    // call after it runs again so the keystore is open once the PDB is back up.
                    PDBConfigUtil.restartPDB(reposConn, pdbTargetName, cdbCred);
                    if(!isForceAutoLogin) {
                        WalletManager.openWallet(walletPassword, pdbTargetName, "oracle_pdb", referenceInst, cdbCred);
                    }
                } catch (WalletException e) {
                    writeOutput("Error during wallet configuration: " + e.getMessage(), context.getCommandManager());
                } catch (Exception e) {
                    writeOutput("Error during wallet configuration: " + e.getMessage(), context.getCommandManager());
                }
            }
            else { //single instance
                // A failed open is only reported; the rekey below is still attempted.
                if(!isForceAutoLogin) {
                    writeOutput("Opening wallet for the newly created PDB: " + pdbTargetName + "'...", context.getCommandManager());
                    try {
                       WalletManager.openWallet(walletPassword, pdbTargetName, "oracle_pdb", cdbCred);
                    } catch (WalletException e) {
                       writeOutput(e.getMessage(), context.getCommandManager());
                    }
                } //end of open wallet

                //PDB connection is reqd for performing rekey
                EMConnection pdbConn = null;
                try {
                    // The rekey overload used here needs a live PDB connection, opened with the
                    // CDB credential under the "oracle_pdb" type.
                    pdbConn = (EMConnection)DBConnectionUtil.getConnection(pdbTargetName, "oracle_pdb", cdbCred);
                    writeOutput("Performing Re-Key operation... ", context.getCommandManager());
                    WalletManager.performRekey(pdbConn, walletPassword, isForceAutoLogin);
                    writeOutput("Re-starting target '" + pdbTargetName + "'...", context.getCommandManager());
                    PDBConfigUtil.restartPDB(reposConn, pdbTargetName, cdbCred);
                    if(!isForceAutoLogin) {
                       //call open wallet
                       writeOutput("Opening wallet...", context.getCommandManager());
                       WalletManager.openWallet(walletPassword, pdbTargetName, "oracle_pdb", cdbCred);
                    }
                    // Reads the wallet again after the restart to report keystore type, wallet
                    // type and status; "Wallet configuration complete." is written only when the
                    // status equals OPEN.
                    WalletBean newWalletBean = WalletManager.getWallet(pdbTargetName, "oracle_pdb", cdbCred);
                    if (newWalletBean != null)
                    {
                        String keystoreType = newWalletBean.getKeystoreType().getValue();
                        writeOutput("Keystore Type: " + keystoreType, context.getCommandManager());
                        walletType = newWalletBean.getWalletType().getValue();
                        writeOutput("Wallet Type: " + walletType, context.getCommandManager());
                        String walletStatus = newWalletBean.getStatus().getValue();
                        writeOutput("Wallet Status: " + walletStatus, context.getCommandManager());
                        if (WalletBean.WalletStatus.OPEN.getValue().equals(walletStatus))
                        {
                            writeOutput("Wallet configuration complete.", context.getCommandManager());
                        }
                    }
                    else
                    {
                        writeOutput("Could not fetch Wallet details for the newly created PDB.", context.getCommandManager());
                    }

                }
                catch (Exception e)
                {
                    writeOutput("Error during wallet configuration: " + e.getMessage(), context.getCommandManager());
                }
                finally
                {
                    // Runs after a success or a caught failure, so the PDB connection opened above
                    // does not outlive this method.
                    JDBCUtil.close(pdbConn);
                }
            } //end of else for single instance flow
        } else
        {
            String errorMsg = "The target " + cdbTargetName + " has wallet configured of type: " + walletType + "." + " To import a wallet file, wallet should be PASSWORD enabled or configured with AUTOLOGIN.";
            writeOutput(errorMsg, context.getCommandManager());
        }
    }
  }

  /**
   * Connects to the given instance of the PDB target and reads key_id from v$encryption_keys; the
   * loop keeps overwriting encKey, so the result is the last row returned, or null when there are
   * no rows.
   */
  private String fetchEncryptionKey(final Connection reposConn, final String dbTargetName, final String instanceName, final EMCredential cdbCred) throws Exception
  {
     String encKey = null;
     Connection pdbConn = null;
     PreparedStatement pStmt = null;
     ResultSet rs = null;
     String readEncKey = "SELECT key_id" +
                         " FROM v$encryption_keys";
     try
     {
        pdbConn = DBConnectionUtil.getConnectionForInstance(dbTargetName, "oracle_pdb", instanceName, cdbCred, reposConn);
        pStmt = pdbConn.prepareStatement(readEncKey);
        rs = pStmt.executeQuery();
        while (rs.next())
        {
            encKey = rs.getString(1);
        }
     }
     finally
     {
        JDBCUtil.close(pdbConn);
        JDBCUtil.close(pStmt, rs);
     }
     return encKey;
  }

  /**
   * Formats the bundle text with MessageFormat: a pattern such as "PDB {0} is {1}" with {"PDB1",
   * "READ WRITE"} yields "PDB PDB1 is READ WRITE". Single quotes in bundle text follow
   * MessageFormat quoting rules.
   */
  public void writeJobOutput(ConfigContext context, String msgID, Object[] msgParams)
  {
    MessageFormat msgFmt = new MessageFormat(m_configBundle.getString(msgID));
    String msg = msgFmt.format(msgParams);
    writeOutput(msg, context.getCommandManager());
  }

  @Override
  public String getConfigStepID()
  {
    // Fixed identifier that the config framework uses to tell this step apart from others.
    return "ADDPDB_TARGET_STEP_ID";
  }  
}
