package oracle.sysman.emo.db.pdb.config;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

import oracle.sysman.db.rac.util.RacDatabaseUtil;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.security.WalletBean;
import oracle.sysman.emInternalSDK.db.security.WalletManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.ConfigContext;
import oracle.sysman.emo.config.ConfigException;
import oracle.sysman.emo.config.dbconfig.DBConfigStep;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.db.pdb.util.TargetUtils;

/**
 * This class represents the execution of PDB wallet import.
 * 
 * The staged source wallet file is copied to the keystore location of the
 * destination CDB, its keys are imported into the PDB and the PDB's master key
 * is re-keyed afterwards.
 * 
 * This step will operate only if the destination CDB has a password or
 * auto-login encryption wallet configured.
 * 
 */
public class PDBImportWalletStep extends DBConfigStep
{
  /**
   * Set from the destination wallet type during execute. When true, the PDB wallet is not opened
   * before or after the import, and the flag is passed to the import and re-key calls.
   */
  boolean                       isForceAutoLogin                    = false;
  private static final Logger   s_log                               = Logger.getLogger(PDBImportWalletStep.class);

  @Override
  public int execute(final ConfigContext context) throws ConfigException
  {
    try {
      // get the cdb name/type from command params
      final String cdbTargetName = context.getJobCmdParam("targetCDbName");
      final String cdbTargetType = context.getJobCmdParam("targetCDbType");
      // pdb
      final String pdbName = context.getJobCmdParam("targetPDbName");
      final PluggableDB pdb = TargetUtils.getPluggableDB(cdbTargetName, cdbTargetType, pdbName);

      String stagedWalletFile = context.getJobCmdParam("srcWalletLocation");
      if ("Y".equals(context.getJobCmdParam("isTemplateFromSwlib"))) {
        // the wallet was staged from the software library
        stagedWalletFile = context.getJobCmdParam("swLibWalletLoc");
      }
      if ((stagedWalletFile == null) || stagedWalletFile.trim().equals("")) {
        s_log.info("Wallet location not specified. Skipping the Wallet Import step..", new Object[] {});
        writeOutput("\nWallet import is not required.", context.getCommandManager());
        return 0;
      }
      // The separator is worked out from the staged path and is reused later to join the keystore
      // location and the wallet file name.
      final String sep = ConfigUtil.getFileSeparator(stagedWalletFile);
      // extract the wallet file name from the path
      final int indexOfSep = stagedWalletFile.lastIndexOf(sep);
      // If the path has no separator, lastIndexOf gives -1 and the whole string is the name. For
      // example, "/stage/ewallet.p12" gives "ewallet.p12".
      final String walletName = stagedWalletFile.substring(indexOfSep + 1);
      final String walletPassword = context.getJobCmdParam("walletPassword");

      // get the source wallet password for importing source keys
      final String srcWalletPassword = context.getJobCmdParam("srcWalletPassword");
      final EMCredentialReference dbCredRef = context.getCredentialReference("targetdb_sys_creds", cdbTargetName, cdbTargetType);
      String hostTargetName = null;
      String referenceInst = null;
      final List<String> racInstances = new ArrayList<String>();

      // For RAC, the loop walks every instance and the last one seen becomes the reference
      // instance. Its host is the one the wallet file is copied to. The order follows Hashtable
      // key enumeration, so which instance ends up as the reference is not fixed.
      if ("rac_database".equals(cdbTargetType)) {
        writeOutput("\nComputing the reference instance and node...", context.getCommandManager());
        final Hashtable instancesTable = RacDatabaseUtil.getInstNamesMap(context.getCommandManager().getContextConnection(), cdbTargetName,
            "rac_database");
        final Enumeration enumeration = instancesTable.keys();
        while (enumeration.hasMoreElements()) {
          referenceInst = (String)enumeration.nextElement();
          final String inst = (String)instancesTable.get(referenceInst);
          // get the host of this instance
          hostTargetName = TargetManager.getInstance().getHostForTarget(inst, "oracle_database").getName();
          racInstances.add(referenceInst);
        }
        writeOutput("Reference node: " + hostTargetName, context.getCommandManager());
        writeOutput("Reference instance: " + referenceInst, context.getCommandManager());

      }
      else {
        // for all DB types other than RAC the host comes from the
        // "targetHost" param
        hostTargetName = context.getJobCmdParam("targetHost");
      }
      // The host credential is looked up after the loop because hostTargetName only gets its value
      // there for RAC.
      final EMCredentialReference hostCredRef = context.getCredentialReference("target_host_creds", hostTargetName,
          "host");

      String walletLocation = null;

      // This is always true, so the copy, import and re-key block always runs once the destination
      // TDE wallet is usable.
      final boolean isImportWallet = true;

      // get the wallet info of the destination CDB
      final WalletBean walletBean = WalletManager.getWallet(cdbTargetName, cdbTargetType, dbCredRef.getCredential());
      walletLocation = walletBean.getLocation();
      // Only a WALLET keystore whose status is not NOT_AVAILABLE allows the import. Otherwise the
      // step returns 0 and does nothing else.
      final boolean isCDBTDEEnabled = WalletBean.KeystoreTypes.WALLET.getValue().equals(walletBean.getKeystoreType().getValue());
      final boolean isStatusNotAvailable = WalletBean.WalletStatus.NOT_AVAILABLE.getValue().equals(walletBean.getStatus().getValue());

      boolean isOpenDestTDE = false;

      if (isCDBTDEEnabled && !isStatusNotAvailable) {
        final String walletType = walletBean.getWalletType().getValue();
        writeOutput("\nWallet type: " + walletType, context.getCommandManager());

        // This is recorded before the type check, but an unsupported type throws right away, so
        // the flag only matters for PASSWORD or AUTOLOGIN wallets.
        this.isForceAutoLogin = WalletBean.WalletTypes.AUTOLOGIN.getValue().equals(walletType);
        // neither password nor auto-login, cannot continue.
        if (!(WalletBean.WalletTypes.PASSWORD.getValue().equals(walletType) || WalletBean.WalletTypes.AUTOLOGIN.getValue().equals(walletType))) {
          final String errorMsg = "The target " + cdbTargetName + " has wallet configured of type: " + walletType
              + ". To import a wallet file, wallet should be PASSWORD enabled or configured with AUTOLOGIN.";
          writeOutput(errorMsg, context.getCommandManager());
          throw new Exception(errorMsg);
        }
        isOpenDestTDE = true;
        // open the wallet, if needed.
        if (!walletBean.getStatus().getValue().equals(WalletBean.WalletStatus.OPEN.getValue())) {
          if ("rac_database".equals(cdbTargetType)) {
            WalletManager.openWallet(walletPassword, cdbTargetName, cdbTargetType, referenceInst, dbCredRef.getCredential());
          }
          else {
            WalletManager.openWallet(walletPassword, cdbTargetName, cdbTargetType, dbCredRef.getCredential());
          }
        }
      }

      if (isOpenDestTDE) {
        // open destination PDB wallet
        final WalletBean pdbWalletBean = WalletManager.getWallet(pdb.getTargetName(), pdb.getTargetType(), dbCredRef.getCredential());

        final String walletStatus = pdbWalletBean.getStatus().getValue();
        // An auto-login wallet is not opened explicitly here. Only password wallets that are not
        // already OPEN get opened.
        if (!this.isForceAutoLogin && !walletStatus.equals(WalletBean.WalletStatus.OPEN.getValue())) {
          if ("rac_database".equals(cdbTargetType)) {
            WalletManager.openWallet(walletPassword, pdb.getTargetName(), pdb.getTargetType(), referenceInst, dbCredRef.getCredential());
          }
          else {
            WalletManager.openWallet(walletPassword, pdb.getTargetName(), pdb.getTargetType(), dbCredRef.getCredential());
          }
        }

        // if isImportWallet is true then we will import source keys
        if (isImportWallet) {
          String walletFile = null;
          // stage source file to destination host
          final ArrayList<String> fileLocations = new ArrayList<String>();
          fileLocations.add(stagedWalletFile);
          writeOutput("\n\nCopying file " + stagedWalletFile + " to keystore location '" + walletLocation + "'...", context.getCommandManager());
          // The directory is created before the copy so the copy has a destination on the
          // reference host.
          ConfigUtil.createDir(hostTargetName, walletLocation, hostCredRef);
          ConfigUtil.copyFile(hostTargetName, fileLocations, walletLocation, hostCredRef);
          // in-case keystore location does not have the separator at the end
          if ((walletLocation.lastIndexOf(sep) + 1) < walletLocation.length()) {
            walletLocation += sep;
          }
          walletFile = walletLocation + walletName;
          writeOutput("Importing wallet at '" + walletFile + "'...", context.getCommandManager());

          // import the keys
          if ("rac_database".equals(cdbTargetType)) {
            WalletManager.importMasterKeysIntoDB(pdb.getTargetName(), "oracle_pdb", referenceInst, walletPassword, walletFile,
                srcWalletPassword, dbCredRef.getCredential(), this.isForceAutoLogin);
            writeOutput("Imported keys into the PDB on instance: " + referenceInst, context.getCommandManager());

            // change the master key to update the wallet file with change
            writeOutput("Performing Re-Key operation...", context.getCommandManager());
            writeOutput("Re-starting target '" + pdb.getTargetName() + "'...", context.getCommandManager());
            // The PDB is restarted between the import and the re-key. The re-key comes last so
            // that the wallet file on disk is rewritten with the new master key.
            PDBConfigUtil.restartPDB(context.getCommandManager().getContextConnection(), pdb.getTargetName(), dbCredRef.getCredential());
            WalletManager.performRekey(walletPassword, "NEW_MASTER_KEY", pdb.getTargetName(), pdb.getTargetType(), referenceInst,
                dbCredRef.getCredential(), this.isForceAutoLogin);
          }
          else {
            WalletManager.importMasterKeysIntoPDB(pdb.getTargetName(), walletPassword, walletFile, srcWalletPassword, dbCredRef.getCredential(),
                this.isForceAutoLogin);
            writeOutput("Imported keys into the PDB.", context.getCommandManager());
            // perform a re-key after import operation and update the wallet
            // file
            writeOutput("Re-starting target " + pdb.getTargetName() + "'...", context.getCommandManager());
            PDBConfigUtil.restartPDB(context.getCommandManager().getContextConnection(), pdb.getTargetName(), dbCredRef.getCredential());
            EMConnection pdbConn = null;
            // The non-RAC re-key runs on a direct PDB connection. This connection is closed once
            // the re-key finishes.
            try {
              pdbConn = (EMConnection)DBConnectionUtil.getConnection(pdb.getTargetName(), "oracle_pdb", dbCredRef.getCredential());
              writeOutput("Performing Re-Key operation...", context.getCommandManager());
              WalletManager.performRekey(pdbConn, walletPassword, this.isForceAutoLogin);
            }
            finally {
              if (pdbConn != null) {
                pdbConn.close();
              }
            }
          }

        }

        // A password wallet is opened again after the restart and re-key. An auto-login wallet
        // skips this.
        if (!this.isForceAutoLogin) {
          // reopen the PDB wallet after the import
          if ("rac_database".equals(cdbTargetType)) {
            WalletManager.openWallet(walletPassword, pdb.getTargetName(), pdb.getTargetType(), referenceInst, dbCredRef.getCredential());
          }
          else {
            WalletManager.openWallet(walletPassword, pdb.getTargetName(), pdb.getTargetType(), dbCredRef.getCredential());
          }
        }
        writeOutput("Wallet has been imported successfully!", context.getCommandManager());

        // delete the imported file from agent if it was copied from swlib
        if ("Y".equals(context.getJobCmdParam("isTemplateFromSwlib"))) {
          final List<String> fileLocation = new ArrayList<String>();
          fileLocation.add(stagedWalletFile);
          ConfigUtil.removeFile(hostTargetName, fileLocation, hostCredRef);
        }
      }
    }
    catch (final Exception e) {
      writeOutput("Error while importing wallet: " + e.getLocalizedMessage(), context.getCommandManager());
      s_log.severe("Error while importing wallet", e);
      // Every failure, including the unsupported-wallet-type check, surfaces as a ConfigException
      // carrying the original message.
      throw new ConfigException("Error while importing wallet: " + e.getLocalizedMessage());
    }
    return 0;
  }

  @Override
  public String getConfigStepID()
  {
    return "PDB_IMPORT_TDE_STEP";
  }
}
