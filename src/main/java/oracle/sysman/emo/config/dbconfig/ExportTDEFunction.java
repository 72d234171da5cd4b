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
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.util.TargetUtils;

public class ExportTDEFunction extends DBConfigDpFunction
  {
    private static final Logger s_log = Logger.getLogger(ExportTDEFunction.class);

    private Map<String, Object> inputParams = new HashMap<String, Object>();

    private ExecutionContext ctx;

    private ExecutionData data;

    private Connection repConn;

    private boolean isSrcTDEEnabled;

    private WalletBean srcWalletBean;

    private boolean isForceAutoLogin = false;

    private static final String DO_NOT_DISPLAY_PARAMS[] = {"WALLET_PASSWORD"};

    public Object execute(final ExecutionContext executionContext, final Object[] object) throws ProcedureException
      {
        ctx = executionContext;
        data = ctx.getExecutionData();
        if (data == null)
          {
            return null;
          }

        try
          {
            // The repository connection is kept for resolving RAC instances of a parent CDB.
            repConn = ctx.getContextConnection(); // Used to resolve RAC instances.
          }
        catch (SQLException sqle)
          {
            throw new ProcedureException("Error while getting connection to OEM Repository.");
          }

        try
          {
            // First check if a staged wallet file is already provided
            String walletStagedLocation = null;
            final String stageLocation = getVariableValueAsString(ctx, "SRC_STAGE_LOCATION");
            if (!isNullOrEmpty(stageLocation))
              {
                // A dot after the first character of the last path element of the stage location
                // is taken to mean a file name is already part of the path, so WALLET_NAME is not
                // appended.
                if (stageLocation.substring(Math.max(stageLocation.lastIndexOf('/'), stageLocation.lastIndexOf('\\')) + 1).indexOf('.') > 0)
                  {
                    // If the walletName itself is provided in the stage location
                    walletStagedLocation = stageLocation;
                  }
                else
                  {
                    final String walletName = getVariableValueAsString(ctx, "WALLET_NAME");
                    if (!isNullOrEmpty(walletName))
                      {
                        walletStagedLocation = stageLocation + ConfigUtil.getFileSeparator(stageLocation) + walletName;
                      }
                  }
              }

            // A staged wallet path means the wallet already exists, so the step returns before any
            // parameter loading or target lookup.
            if (!isNullOrEmpty(walletStagedLocation))
              {
                writeDebugMsgToJobLog(ctx, "Wallet file is provided (" + walletStagedLocation + "). No export required. Skipping...");
                return null;
              }

            writeDebugMsgToJobLog(ctx, "Source wallet is not provided. This step will check if source is " + "TDE enabled and export wallet if required.");

            populateInitParams();
            writeNewLineToJobLog(ctx);

            if (isSrcTDEEnabled)
              {
                exportWalletFromSource();
              }
            else
              {
                writeDebugMsgToJobLog(ctx, "Source has no wallet configured.");
              }
          }
        catch (Exception e)
          {
            // Any failure, including the wallet state checks, is logged and rethrown as a
            // ProcedureException so the job step fails.
            s_log.severe("Error while executing Export/Import function: ", e);
            writeErrMsgToJobLog(ctx, "Error: " + e.getLocalizedMessage());
            throw new ProcedureException("Error while executing Export/Import function: " + e.getLocalizedMessage(), e);
          }

        return null;
      }

    /**
     * Method that fetches the input params used for the procedure.
     *
     * @throws Exception
     */
    private void populateInitParams() throws Exception
      {
        populateInitParam("SRC_TARGET_CREDS");
        populateInitParam("SRC_DB_TARGET");
        populateInitParam("SRC_DB_TARGET_TYPE");
        populateInitParam("SRC_STAGE_LOCATION");
        populateInitParam("WALLET_NAME");
        populateInitParam("WALLET_PASSWORD");

        String srcDbTarget = (String) inputParams.get("SRC_DB_TARGET");
        String walletName = (String) inputParams.get("WALLET_NAME");
        if (isNullOrEmpty(walletName))
          {
            // With no WALLET_NAME given, a unique .p12 name is built from the target and the
            // current time, e.g. target DB1 at 1700000000000 gives ewallet_DB1_1700000000000.p12.
            // It is written back to the job data so later steps see the same name.
            walletName = "ewallet_" + srcDbTarget + "_" + System.currentTimeMillis() + ".p12";
            inputParams.put("WALLET_NAME", walletName);
            setVariableValue("WALLET_NAME", walletName, data);
            printToJobLog("WALLET_NAME");
          }

        // Without SRC_DB_TARGET nothing below runs, so isSrcTDEEnabled stays false and execute
        // only logs that no wallet is configured.
        if (inputParams.containsKey("SRC_DB_TARGET"))
          {

            String dbTargetName = (String) inputParams.get("SRC_DB_TARGET");
            String dbTargetType = (String) inputParams.get("SRC_DB_TARGET_TYPE");
            String dbCredName = (String) inputParams.get("SRC_TARGET_CREDS");
            EMCredentialReference dbCredRef = getCredentialReference(dbCredName, dbTargetName, dbTargetType, "DBCredsSYSDBA");
            inputParams.put("SRC_TARGET_CREDS_REF", dbCredRef);
            srcWalletBean = WalletManager.getWallet((String) inputParams.get("SRC_DB_TARGET"), (String) inputParams.get("SRC_DB_TARGET_TYPE"), dbCredRef.getCredential());
            // Only a FILE keystore counts as TDE enabled here; any other keystore type skips the
            // export entirely.
            isSrcTDEEnabled = srcWalletBean.getKeystoreType().getValue().equals("FILE");
            if (isSrcTDEEnabled)
              {
                // The keystore must be OPEN before the master keys can be exported; a closed one
                // fails the job rather than skipping.
                if (!WalletBean.WalletStatus.OPEN.getValue().equals(srcWalletBean.getStatus().getValue()))
                  {
                    throw new Exception(dbTargetName + " has wallet configured but keystore is not OPEN. " + "Re-try after the keystore is opened.");
                  }
                String walletType = srcWalletBean.getWalletType().getValue();
                writeDebugMsgToJobLog(ctx, "Wallet type: " + walletType);
                if (!WalletBean.WalletTypes.PASSWORD.getValue().equals(walletType) && !WalletBean.WalletTypes.AUTOLOGIN.getValue().equals(walletType))
                  {
                    throw new Exception("The target " + dbTargetName + " has wallet configured of type: " + walletType + ". To export a wallet file, it should either " + "be PASSWORD enabled or configured with AUTOLOGIN.");
                  }
                // An AUTOLOGIN source makes the export run in forced auto-login mode; a PASSWORD
                // wallet does not.
                isForceAutoLogin = WalletBean.WalletTypes.AUTOLOGIN.getValue().equals(walletType);
              }
          }
      }

    private void exportWalletFromSource() throws Exception
      {
        String srcDbTarget = (String) inputParams.get("SRC_DB_TARGET");
        String srcDbType = (String) inputParams.get("SRC_DB_TARGET_TYPE");
        String stageLocation = (String) inputParams.get("SRC_STAGE_LOCATION");
        String walletName = (String) inputParams.get("WALLET_NAME");
        String walletPassword = (String) inputParams.get("WALLET_PASSWORD");
        EMCredentialReference dbCredRef = (EMCredentialReference) inputParams.get("SRC_TARGET_CREDS_REF");

        // Unlike execute, this always appends WALLET_NAME, which populateInitParams guarantees is
        // set.
        String walletLocationAtSource = stageLocation + ConfigUtil.getFileSeparator(stageLocation) + walletName;

        writeDebugMsgToJobLog(ctx, "Calling Export Wallet with inputs:");
        writeDebugMsgToJobLog(ctx, "----------------------------------");
        writeDebugMsgToJobLog(ctx, "The wallet will be exported from target: " + srcDbTarget);

        // The password is required for every export path; it is checked only now, after the target
        // checks have passed.
        if (!isNullOrEmpty(walletPassword))
          {
            writeDebugMsgToJobLog(ctx, "Wallet password: " + "********");
            writeDebugMsgToJobLog(ctx, "Wallet stage location: " + walletLocationAtSource);
            writeDebugMsgToJobLog(ctx, "Credential: " + ConfigUtil.getCredName(dbCredRef));
            String parentCdbTargetName, parentCdbTargetType;
            // A PDB's keys are exported through its parent CDB, and a RAC CDB needs one instance
            // SID and its host.
            if ("oracle_pdb".equals(srcDbType))
              {
                writeDebugMsgToJobLog(ctx, "\nSource target is a PDB. Getting the parent CDB details...");
                ConsolidatedDB cdb = TargetUtils.getParentConsolidatedDB(srcDbTarget);
                parentCdbTargetName = cdb.getTargetName();
                parentCdbTargetType = cdb.getTargetType();
                writeDebugMsgToJobLog(ctx, "Parent CDB target name: " + parentCdbTargetName);
                writeDebugMsgToJobLog(ctx, "Parent CDB target type: " + parentCdbTargetType);

                if ("rac_database".equals(parentCdbTargetType))
                  {
                    Hashtable instancesTable = RacDatabaseUtil.getInstNamesMap(repConn, parentCdbTargetName, "rac_database");
                    Enumeration enumeration = instancesTable.keys();
                    String referenceSid = null;
                    String referenceHost = null;
                    // If the RAC CDB has no instances, referenceSid and referenceHost stay null
                    // and are still written to SRC_HOST_TARGET and passed to the export call.
                    if (enumeration.hasMoreElements())
                      {
                        // Use the first SID of the RAC CDB and the host of its instance.
                        referenceSid = (String) enumeration.nextElement();
                        // The table maps each SID to its instance target name; that name is what
                        // the host lookup needs, not the SID itself.
                        String inst = (String) instancesTable.get(referenceSid);
                        referenceHost = TargetManager.getInstance().getHostForTarget(inst, "oracle_database").getName();
                      }
                    writeDebugMsgToJobLog(ctx, "Source host where the key will be imported: " + referenceHost);
                    setVariableValue("SRC_HOST_TARGET", referenceHost, data);
                    // The wallet password is passed both as the keystore password and as the
                    // export file secret.
                    WalletManager.exportAllMasterKeysFromPDB(srcDbTarget, "oracle_pdb", referenceSid, walletPassword, walletLocationAtSource, walletPassword, dbCredRef.getCredential(), isForceAutoLogin);
                  }
                else
                  {
                    WalletManager.exportAllMasterKeysAssociatedWithPDB(srcDbTarget, walletPassword, walletLocationAtSource, walletPassword, dbCredRef.getCredential(), isForceAutoLogin);
                  }

              }
            else
              {
                WalletManager.exportAllMasterKeysAssociatedWithDB(srcDbTarget, srcDbType, walletPassword, walletLocationAtSource, walletPassword, dbCredRef.getCredential(), isForceAutoLogin);
              }
          }
        else
          {
            throw new Exception("Wallet password cannot be empty.");
          }
      }

    /**
     * Method that populates init parameters (runtime data)  used for the procedure 
     *
     * @throws Exception
     */
    private void populateInitParam(final String varName) throws Exception
      {

        final String varVal = getVariableValueAsString(ctx, varName);
        // Empty or null values are left out of inputParams, so later lookups return null for them.
        if (isNullOrEmpty(varVal))
          {
            return;
          }

        // Values are trimmed before storing, so surrounding spaces never reach file paths or
        // target names.
        inputParams.put(varName, varVal.trim());
        printToJobLog(varName);
      }

    private void printToJobLog(final String varName)
      {
        // Logs the value once for each entry in DO_NOT_DISPLAY_PARAMS it does not match; with the
        // single entry this means every name except WALLET_PASSWORD is logged once.
        for (String v : DO_NOT_DISPLAY_PARAMS)
          {
            if (!v.equalsIgnoreCase(varName))
              {
                writeDebugMsgToJobLog(ctx, "Input for " + varName + " is " + inputParams.get(varName));
              }
          }
      }
  }
