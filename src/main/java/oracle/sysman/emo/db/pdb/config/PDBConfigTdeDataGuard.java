/*
 * For each primary CDB target in the execution list, carries its file-based TDE wallet to the
 * hosts of the standby databases linked to it. execute reads the primary's wallet through
 * WalletManager and copies ewallet.p12, plus cwallet.sso for auto-login wallets, into a new
 * staging directory on the primary host. It then walks the standbys returned by PDBConfigUtil.
 * Standbys on the primary host have their wallet files backed up and overwritten from the stage;
 * standbys on other hosts are credential-checked, backed up and recorded in the standbyHostList
 * target list. Procedure variables PRIMARY_HOST, IS_PRIMARY_OPC, PRIMARY_WALLET_STAGE_LOC and
 * TRANSFER_WALLET_STANDBYS carry the results, while the context, data and repository connection
 * sit in fields that execute sets before any helper runs.
 */
package oracle.sysman.emo.db.pdb.config;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import oracle.sysman.db.rac.util.RacDatabaseUtil;
import oracle.sysman.dbprov.clonemgmt.util.DbCloneMgmtUtil;
import oracle.sysman.emInternalSDK.db.security.WalletBean;
import oracle.sysman.emInternalSDK.db.security.WalletException;
import oracle.sysman.emInternalSDK.db.security.WalletManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfigurationManager;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.core.sec.credstore.types.host.HostSSHCreds;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.dbconfig.DBConfigDpFunction;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.rec.RecUtils;

/**
 * The job-log writers and the procedure-variable getters and setters used here are inherited from
 * DBConfigDpFunction.
 */
public class PDBConfigTdeDataGuard extends DBConfigDpFunction
{

    /**
     * Assigned first in execute and read by every job-log write, including those in the helper
     * methods, so the helpers may run only after execute has set it.
     */
    private ExecutionContext ctx = null;

    /**
     * Holds the target lists and procedure variables; when the context supplies none, execute
     * returns null without doing anything.
     */
    private ExecutionData data   = null;

    /**
     * Used for host, stage-directory, standby and RAC instance lookups, and to reach the procedure
     * configuration manager.
     */
    private Connection reposConn = null;

    /**
     * Appended to a wallet file's full path to name its backup, so ewallet.p12 is saved as
     * ewallet.p12.backup in the same directory.
     */
    private static final String WALLET_BKP_EXTN  = ".backup";

    private static final Logger s_log =
      Logger.getLogger(PDBConfigTdeDataGuard.class);

  public PDBConfigTdeDataGuard()
  {
  }

  /**
   * Always returns null; its effects are the files copied on hosts and the values written into the
   * execution data. A thrown ProcedureException ends the run and leaves the remaining primaries
   * unprocessed.
   */
  public Object execute(ExecutionContext executionContext,
      Object[] object) throws ProcedureException
  {
    ctx = executionContext;

    data = ctx.getExecutionData();

    if (data == null)
    {
      return null;
    }

    try
    {
      reposConn = ctx.getContextConnection();
    }
    catch (SQLException e)
    {
      String errorMsg =
        "Error while getting connection to the OEM Repository: "
            + e.getLocalizedMessage();
      s_log.severe(errorMsg, e);
      // Every later step needs the repository, so a failure here ends the step.
      throw new ProcedureException(errorMsg);
    }

    // Get the list of primary targets from "cdbPDBExecutionList"

    TargetList cdbTargetsForPDBCreation =
      data.getTargetList("cdbPDBExecutionList");

    List<Target> cdbTargetList =
      cdbTargetsForPDBCreation.getValues();
         
    /*********************************************
     * START : PRIMARY TARGETS FOR PDB CREATION *
     *********************************************/
    for(Target currentTarget : cdbTargetList)
    {

      // Get the primary name and type
      String primaryCdbName = currentTarget.getName();

      String primaryCdbType = currentTarget.getType();

      writeDebugMsgToJobLog(ctx, "Primary CDB Target: "
          + primaryCdbName + " (" + primaryCdbType + ")\n");

      // Check to see if the primary CDB is configured with TDE

      writeDebugMsgToJobLog(ctx,
          "Getting the TDE wallet configuration details"
              + " of primary...");

      // Declared outside the try so that the primary's database credential can be reused below to
      // read each standby's wallet.
      EMCredentialReference dbCredRef = null;

      WalletBean primaryWalletBean = null;

      boolean isAutoLogin = false;

      try
      {
        // Returns null when the target has no target_database_creds entry; getCredential then
        // throws a NullPointerException, which the catch below swallows, leaving the bean null so
        // this primary is skipped.
        dbCredRef = getCredentialReference("target_database_creds", currentTarget);

        primaryWalletBean =
          WalletManager.getWallet(primaryCdbName, primaryCdbType,
            dbCredRef.getCredential());

      }
      catch (Exception e)
      {
        String errorMsg =
          "Error while getting wallet details of the primary CDB: "
              + e.getLocalizedMessage();
        // Logged only at info level, because a wallet that cannot be read is handled the same way
        // as a missing TDE setup, by the skip below.
        s_log.info(errorMsg, new Object[] { e });
      }

      // Only a FILE keystore is handled; a null bean or any other keystore type moves on to the
      // next primary without touching any host.
      if (primaryWalletBean == null
          || !"FILE".equalsIgnoreCase(primaryWalletBean.getKeystoreType()
              .getValue()))
      {
        writeDebugMsgToJobLog(
          ctx,
          "Either the the primary CDB target "
              + primaryCdbName
              + " is not configured with TDE"
              + " or the wallet details are not available. Skipping this"
              + " step...");

        continue;

      }

      String walletType = primaryWalletBean.getWalletType().getValue();
      writeDebugMsgToJobLog(ctx, "Wallet type: " + walletType);

      // Only ewallet.p12 and, for auto-login, cwallet.sso are handled below, so any other wallet
      // type stops the whole run.
      if (!WalletBean.WalletTypes.PASSWORD.getValue().equals(walletType)
          && !WalletBean.WalletTypes.AUTOLOGIN.getValue().equals(walletType))
      {
        throw new ProcedureException("The target "
            + primaryCdbName
            + " has wallet configured of type: "
            + walletType
            + ". To import a wallet file, wallet should be PASSWORD enabled or configured with AUTOLOGIN.");
      }

      // Decides, for this primary and all its standbys, whether cwallet.sso is backed up and
      // copied together with ewallet.p12.
      isAutoLogin =
        WalletBean.WalletTypes.AUTOLOGIN.getValue().equals(walletType);

      String primaryCdbHost = null;

      String isOpc = null;

      String walletStageLoc = null;
      
      EMCredentialReference hostCredRef = null;

      try
      {      

        writeDebugMsgToJobLog(ctx,
            "Primary CDB is configured with TDE. Fetching the required "
                + "details...");

        // Primary host details

        // Host

        primaryCdbHost =
          ConfigUtil.getDbHostTarget(reposConn, primaryCdbName,
            primaryCdbType);
        
        writeDebugMsgToJobLog(ctx, "Reference Host: " + primaryCdbHost);

        // Written once per primary, so with several primaries the variable holds the host of the
        // last primary to reach this point.
        setVariableValue("PRIMARY_HOST", primaryCdbHost, data);

        // Reused for every standby host of this primary. A missing dbhost_creds entry leaves it
        // null, and the NullPointerException this causes is turned into a ProcedureException by
        // the catch below.
        hostCredRef =
          (EMCredentialReference) currentTarget.getCredentials().get(
            "dbhost_creds");

        // Y when the host credential is an SSH credential, otherwise N; the same value is stored
        // on every remote standby host recorded below.
        isOpc =
          (hostCredRef.getCredential() instanceof HostSSHCreds) ? "Y" : "N";

        setVariableValue("IS_PRIMARY_OPC", isOpc, data);

        // Wallet location

        String primaryWalletLocation = primaryWalletBean.getLocation();
            
        // Only a location whose last component contains a dot is cut back to its last separator, so
        // a path naming a wallet file becomes its directory with the trailing separator kept, e.g.
        // "/u01/wallet/ewallet.p12" becomes "/u01/wallet/"; any other location is used as
        // is.
        if(primaryWalletLocation.substring(RecUtils.findLastSeparator(primaryWalletLocation) + 1).contains("."))
        {
            int index = RecUtils.findLastSeparator(primaryWalletLocation);
            primaryWalletLocation = primaryWalletLocation.substring(0, index + 1);
        }             

        writeDebugMsgToJobLog(ctx, "Wallet Location: " + primaryWalletLocation);

        // Get the staging location

        String stageLocation =
          getVariableValueAsString(ctx,

          "SWLIB_TEMPORARY_STAGE_LOCATION");

        // Falls back to the stage directory that ConfigUtil reports for the primary host when the
        // variable is unset or empty.
        if (isNullOrEmpty(stageLocation))
        {
          stageLocation = ConfigUtil.getStageDirectory(reposConn, primaryCdbHost);
        }

        writeDebugMsgToJobLog(ctx,
            "\nA temporary staging location will be created on the host "
                + primaryCdbHost
                + " from where the required wallet files will be "
                + "copied/transferred to the standby(s).");

        // Builds a separate subdirectory for each primary: a stage of /tmp becomes /tmp, the
        // separator ConfigUtil picks, then STAGE_ followed by the current nanoTime value.
        walletStageLoc =
          stageLocation + ConfigUtil.getFileSeparator(stageLocation) + "STAGE_"
              + System.nanoTime();

        // Create the directory

        ConfigUtil.createDir(primaryCdbHost, walletStageLoc, hostCredRef);

        writeDebugMsgToJobLog(ctx, "Staging location '" + walletStageLoc
            + "' created.");

        // Copy the files

        copyWalletFiles(primaryCdbHost, primaryWalletLocation,
          walletStageLoc, hostCredRef, isAutoLogin);

        // Set only after the stage is filled, so a failure in any step above leaves this variable
        // unset.
        setVariableValue("PRIMARY_WALLET_STAGE_LOC",
          walletStageLoc, data);

      }
      catch (Exception e)
      {
        String errorMsg =
          "Error while handling TDE wallet configuration at standby: "
              + e.getLocalizedMessage();
        s_log.severe(errorMsg, e);
        // Any failure while preparing the stage ends the whole run, not just the handling of this
        // primary.
        throw new ProcedureException(errorMsg);
      }

      // Get the list of standby targets

      writeDebugMsgToJobLog(ctx,
          "\nGetting the list of standby " + "database targets...");

      Map<String, String> standbysMap = null;

      try
      {
        // Maps each standby target name to its target type; the type later decides between the RAC
        // path and the single-instance path.
        standbysMap =
          PDBConfigUtil.getStandbysAssociatedWithPrimaryCdb(reposConn,
            primaryCdbName, primaryCdbType);
      }
      catch (SQLException e)
      {
        String errorMsg =
          "Error while getting list of standbys: "
              + e.getLocalizedMessage();
        s_log.severe(errorMsg, e);
        throw new ProcedureException(errorMsg);
      }

      // Check to see if standby(s) have been discovered so far

      if (!standbysMap.isEmpty())
      {
        // Count of remote standby hosts

        int remoteHostsCount = 0;

        // Dynamic list of remote standby hosts

        TargetList standbyHosts =
          data
          .getTargetList("standbyHostList");
        // Used only to create the ScalarValue properties attached to each recorded remote host.
        ProcedureConfigurationManager pcm =
          ProcedureManagerFactory.instance(reposConn).getConfigurationManager();

        Iterator<Entry<String, String>> iterator =
          standbysMap.entrySet().iterator();

        while (iterator.hasNext())
        {
          Map.Entry<String, String> iterSet =
            (Map.Entry<String, String>) iterator.next();

          String targetName = iterSet.getKey();

          String targetType = iterSet.getValue();

                    writeDebugMsgToJobLog(ctx,
                            "\n===============================================================================");
          writeDebugMsgToJobLog(ctx, "Standby database: " + targetName
              + " (" + targetType + ")");

          writeDebugMsgToJobLog(ctx,
                              "===============================================================================");

          // Get the wallet details of this standby target

          String standbyWalletLocation = null;

          WalletBean standbyWalletBean = null;
          
          // Extended in place, so the same prefix serves the exception paths and the null-bean
          // message at the end of the iteration.
          String walletErrMsg = "Error while getting wallet details of " + targetName;

          try
          {

            // Reads the standby's wallet with the primary's database credential, not with a
            // credential of the standby's own.
            standbyWalletBean =
              WalletManager.getWallet(targetName, targetType,
                dbCredRef.getCredential());

          }
          catch (WalletException e)
          {
            // Only WalletException and EMCredentialException skip a standby here; any other
            // exception thrown by this call leaves execute.
            walletErrMsg = walletErrMsg + ": " + e.getLocalizedMessage();
            writeDebugMsgToJobLog(ctx, walletErrMsg);
            continue;
          }
          catch (EMCredentialException e)
          {
            walletErrMsg = walletErrMsg + ": " + e.getLocalizedMessage();
            writeDebugMsgToJobLog(ctx, walletErrMsg);
            continue;
          }

          // A null bean skips this block and falls through to the message at the end of the loop
          // body.
          if (standbyWalletBean != null)
          {
            standbyWalletLocation = standbyWalletBean.getLocation();           

            // Cut back to a directory by the same rule as the primary's wallet location above.
            if(standbyWalletLocation.substring(RecUtils.findLastSeparator(standbyWalletLocation) + 1).contains("."))
            {
                standbyWalletLocation = standbyWalletLocation.substring(0, RecUtils.findLastSeparator(standbyWalletLocation) + 1);
            }

            writeDebugMsgToJobLog(ctx, "Wallet Location: "
                + standbyWalletLocation);

            try
            {
              // Get the standby host (or hosts - in case of RAC)

              if ("rac_database".equals(targetType))
              {
                // Find the cluster nodes

                writeDebugMsgToJobLog(ctx,
                    "Computing the list of cluster nodes...");

                // Each value in the table is used as an instance target name, and the host of that
                // instance is one cluster node that may need the wallet.
                Hashtable instancesTable =
                  RacDatabaseUtil.getInstNamesMap(reposConn,
                    targetName, "rac_database");

                Enumeration enumeration = instancesTable.keys();

                int nodeCount = 0;

                while (enumeration.hasMoreElements())
                {
                  String sid = (String) enumeration.nextElement();

                  String inst = (String) instancesTable.get(sid);

                  String standbyNode =
                    TargetManager
                        .getInstance()
                        .getHostForTarget(inst,
                          "oracle_database")
                        .getName();

                  writeDebugMsgToJobLog(ctx, "\nNode " + (++nodeCount)
                      + ": " + standbyNode);

                  writeDebugMsgToJobLog(ctx,
                      "---------------------------------------");

                  // A node on the primary host can take the files straight from the stage, so it
                  // is not recorded or counted as a remote host.
                  if (primaryCdbHost.equals(standbyNode))
                  {
                    // Standby host same as primary reference host.
                    // Just backup the original wallet files and
                    // copy the files from the staging location

                    writeDebugMsgToJobLog(ctx,"\nStandby host same as primary " + "reference host."); 
                    writeDebugMsgToJobLog(ctx,
                        "\nAbout to backup the original wallet file(s)...");

                    // The backup runs before the copy so the standby's current wallet files
                    // survive as .backup files before they are overwritten.
                    backupWalletFiles(primaryCdbHost,
                      standbyWalletLocation, hostCredRef, isAutoLogin);

                    writeDebugMsgToJobLog(ctx,
                        "\nAbout to copy the wallet file(s)...");

                    copyWalletFiles(primaryCdbHost, walletStageLoc,
                      standbyWalletLocation, hostCredRef, isAutoLogin);

                    // Continues the node loop, not the standby loop, so the remaining nodes of
                    // this RAC database are still visited.
                    continue;
                  }

                  // Validate the host credentials by checking whether
                  // the host credentials work on the other (destination)
                  // host

                  validateHostCreds(standbyNode, hostCredRef);

                  // At this step, backup the original wallet file(s)

                  writeDebugMsgToJobLog(ctx,
                      "\nAbout to backup the original wallet file(s)...");

                  // On a remote node only the backup happens here; no stage files are copied, and
                  // the node is recorded in the list below.
                  backupWalletFiles(standbyNode,
                    standbyWalletLocation, hostCredRef, isAutoLogin);

                  // Now store the target information in the dynamic
                  // list

                  // remote standby host
                  Target hostTarget =
                    standbyHosts.createTarget(standbyNode, "host");

                  // Wallet location
                  ScalarValue svWalletLoc =
                    pcm.createScalarValue();
                  // Every node of a RAC standby is given the same trimmed wallet directory.
                  svWalletLoc.setActualValue(standbyWalletLocation);
                  hostTarget.setProperty("WALLET_LOCATION",
                    svWalletLoc);

                  // IS_OPC
                  ScalarValue svIsOpc = pcm.createScalarValue();
                  // Taken from the primary's host credential, not from anything on this node.
                  svIsOpc.setActualValue(isOpc);
                  hostTarget.setProperty("IS_OPC", svIsOpc);

                  // Counts nodes rather than databases: a two-node RAC standby whose nodes are
                  // both remote adds 2.
                  remoteHostsCount++;
                }

              }
              else
              {
                // single instance database

                String standbyHost =
                  ConfigUtil.getDbHostTarget(reposConn, targetName,
                    targetType);
                writeDebugMsgToJobLog(ctx, "Host: " + standbyHost);

                // Handled as in the RAC branch, except that continue here moves on to the next
                // standby database.
                if (primaryCdbHost.equals(standbyHost))
                {
                  // Standby host same as primary reference host.
                  // Just backup the original wallet files and
                  // copy the files from the staging location

                  writeDebugMsgToJobLog(ctx,
                      "\nStandby host same as primary "
                          + "reference host.");

                  writeDebugMsgToJobLog(ctx,
                      "\nAbout to backup the original wallet file(s)...");

                  backupWalletFiles(primaryCdbHost,
                    standbyWalletLocation, hostCredRef, isAutoLogin);

                  writeDebugMsgToJobLog(ctx,
                      "\nAbout to copy the wallet file(s)...");

                  copyWalletFiles(primaryCdbHost, walletStageLoc,
                    standbyWalletLocation, hostCredRef, isAutoLogin);

                  continue;
                }

                // Validate the host credentials by checking whether
                // the host credentials work on the other (destination)
                // host

                validateHostCreds(standbyHost, hostCredRef);

                // At this step, backup the original wallet file(s)

                writeDebugMsgToJobLog(ctx,
                    "\nAbout to backup the original wallet file(s)...");

                // Runs after credential validation, so a rejected credential skips this standby
                // and leaves its remote files untouched.
                backupWalletFiles(standbyHost, standbyWalletLocation,
                  hostCredRef, isAutoLogin);

                // Now store the target information in the dynamic
                // list

                // remote standby host
                Target hostTarget =
                  standbyHosts.createTarget(standbyHost, "host");

                // Wallet location
                ScalarValue svWalletLoc = pcm.createScalarValue();
                svWalletLoc.setActualValue(standbyWalletLocation);
                hostTarget.setProperty("WALLET_LOCATION", svWalletLoc);

                // IS_OPC
                ScalarValue svIsOpc = pcm.createScalarValue();
                svIsOpc.setActualValue(isOpc);
                hostTarget.setProperty("IS_OPC", svIsOpc);

                remoteHostsCount++;
              }

            }
            catch (Exception e)
            {
              // A failure for one standby is only logged, and the loop moves on to the next. In
              // the RAC branch, nodes handled before the failure stay recorded and counted, while
              // later nodes are not visited.
              String errorMsg =
                "Error while handling TDE wallet configuration "
                    + "for standby " + targetName + ": "
                    + e.getLocalizedMessage();
              writeDebugMsgToJobLog(ctx, errorMsg);

            }
            // Skips the null-bean message below, which applies only when the wallet bean came back
            // null.
            continue;
          }
          walletErrMsg = walletErrMsg + ". Wallet bean is null.";
          writeDebugMsgToJobLog(ctx, walletErrMsg);
        }

        // Check to see if remote hosts count is non-zero

        if (remoteHostsCount > 0)
        {
          writeDebugMsgToJobLog(ctx, "\nNumber of remote standby hosts: "
              + remoteHostsCount);
          writeDebugMsgToJobLog(ctx, "Wallet transfer is required.");

          try
          {
            // Set to Y whenever a primary has at least one remote standby host; nothing here
            // resets it to N.
            setVariableValueAsYesNo(
              "TRANSFER_WALLET_STANDBYS", true, data);
          }
          catch (LockedVariableException e)
          {
            String errorMsg =
              "Error while setting value of DP variable "
                  + "TRANSFER_WALLET_STANDBYS"
                  + ": " + e.getLocalizedMessage();

            writeErrMsgToJobLog(ctx, errorMsg);
            throw new ProcedureException(errorMsg);
          }

        }
        else
        {
          writeDebugMsgToJobLog(ctx,
              "\nNo standby(s) on remote host. Wallet "
                  + "transfer is not required.");
        }
      }
      else
      {
        // Despite the wording of the message, the loop goes on with the next primary.
        writeErrMsgToJobLog(ctx,
            "No standby targets associated with " + primaryCdbName + " found. Exiting...");

      }
    } // for - No.of Primary's

    return null;
  }

  /**
   * Passes only when a test result exists and the test did not fail. A credential exception is
   * logged and then ends in the same authentication failure.
   */
  private void validateHostCreds(String host,
      EMCredentialReference hostCredRef) throws Exception
  {
    EMTestResult hostResult = null;

    try
    {
      hostResult =
        DbCloneMgmtUtil.validateTargetCredential(host, "host",
          hostCredRef);
    }
    catch (EMCredentialException e)
    {
      writeDebugMsgToJobLog(ctx,
          "Error validating host credentials: " + e.getMessage());
    }

    if (hostResult == null || hostResult.isTestFailed())
    {
      throw new Exception(
        "Authentication failure: Invalid host credentials.");
    }
  }

  /**
   * Copies each wallet file on the given host to its own path plus .backup, so the current wallet
   * can be recovered after copyWalletFiles overwrites it. cwallet.sso is also saved, but only for
   * auto-login wallets.
   */
  private void backupWalletFiles(String host,
      String walletLocation, EMCredentialReference hostCredRef,
      boolean isAutoLogin) throws Exception
  {

    String ewalletFile =
      walletLocation + ConfigUtil.getFileSeparator(walletLocation)
          + "ewallet.p12";
     
    List<String> ewallet = new ArrayList<String>();
    ewallet.add(ewalletFile);

    ConfigUtil.copyFile(host, ewallet, ewalletFile
        + WALLET_BKP_EXTN, hostCredRef);

    writeDebugMsgToJobLog(ctx, ewalletFile + " backed up.");

    if (isAutoLogin)
    {
      String cwalletSsoFile =
        walletLocation + ConfigUtil.getFileSeparator(walletLocation)
            + "cwallet.sso";

      List<String> cwalletSso = new ArrayList<String>();
      cwalletSso.add(cwalletSsoFile);

      ConfigUtil.copyFile(host, cwalletSso, cwalletSsoFile
          + WALLET_BKP_EXTN, hostCredRef);

      writeDebugMsgToJobLog(ctx, cwalletSsoFile + " backed up.");
    }    
  }

  /**
   * Copies ewallet.p12, and cwallet.sso for auto-login wallets, from srcLocation into destLocation
   * on a single host. It is used for primary-to-stage copies and for stage-to-local-standby
   * copies.
   */
  private void copyWalletFiles(String host, String srcLocation,
      String destLocation, EMCredentialReference hostCredRef,
      boolean isAutoLogin) throws Exception
  {

      List<String> filesList = new ArrayList<String>();
      
      filesList.add(
      srcLocation + ConfigUtil.getFileSeparator(srcLocation)
            + "ewallet.p12");    

    if (isAutoLogin)
    {
      filesList.add(
              srcLocation + ConfigUtil.getFileSeparator(srcLocation)
                    + "cwallet.sso");                  
    }   

    ConfigUtil.copyFile(host, filesList, destLocation, hostCredRef);

    writeDebugMsgToJobLog(ctx, "Wallet file(s) copied.");
  }

  /**
   * Returns null when the target has no entry under credParam. Otherwise it fills the reference
   * with the target's preferred credential through ConfigUtil and returns it.
   */
  private EMCredentialReference getCredentialReference(String credParam,
      Target target) throws Exception
  {
    Map<String, EMCredentialReference> credsMap =
      target.getCredentials();

    if (!credsMap.containsKey(credParam))
    {
      return null;
    }

    EMCredentialReference credRef = credsMap.get(credParam);
    ConfigUtil.populatePrefCredRef(credRef, target.getName(), target
        .getType());
    return credRef;
  }

}
