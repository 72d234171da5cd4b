/*
 * Runs as a job command that prepares a TDE wallet move from a source database target to a
 * destination target. executeCommand checks both targets, three credential references and the
 * wallet password. It then works out the database release, each host's path separator, the source
 * wallet location and the destination sqlnet.ora directory. Next it either validates and updates
 * the destination sqlnet.ora through createTDEWallet, or picks staging wallet file paths and
 * stores them as job parameters. Progress text is buffered by appenMsg and written by writeOutput,
 * which empties the buffer; the writer and repository connection are set at the start of
 * executeCommand and closed in its finally block.
 */
package oracle.sysman.emo.util.dbclone;

import java.io.IOException;
import java.io.Writer;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.dg.crt.DGVerify;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.emInternalSDK.db.security.WalletBean;
import oracle.sysman.emInternalSDK.db.security.WalletManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.DBJobObject;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.ha.net.NetConfigHandler;
import oracle.sysman.emo.util.rec.RecUtils;

/**
 * The output buffer and writer are instance fields, so every helper appends to and flushes the
 * same job output.
 */
public class CopyTDEWallet implements CommandExecutor
{
  private static final Logger LOGGER = Logger.getLogger(CopyTDEWallet.class);

  private EMSecurityContext emSecCtx = null;
  /**
   * Job output writer taken from the manager in executeCommand; writeOutput skips writing while it
   * is null.
   */
  Writer        outputWriter;
  /**
   * Pending message text; writeOutput writes it and then replaces it with an empty builder, so
   * each message reaches the writer at most once.
   */
  private StringBuilder output = new StringBuilder("");

  /**
   * Credential usage names passed to getCredentialReference; the later constants are job parameter
   * keys, except the wallet file name and the tde folder name.
   */
  public static final String SRC_CRED_USAGE = "srcDBCreds";
  public static final String DST_CRED_USAGE = "dstWriteCreds";
  public static final String SRC_HOST_CRED_USAGE = "srcReadCreds";
  public static final String SOURCE_TARGET_NAME = "sourceTargetName";
  public static final String SOURCE_TARGET_TYPE = "sourceTargetType";
  public static final String DEST_TARGET_NAME = "destTargetName";
  public static final String DEST_TARGET_TYPE = "destTargetType";

  /**
   * File name appended to wallet directories to build wallet file paths, e.g. "/u01/w" becomes
   * "/u01/w/ewallet.p12".
   */
  public static final String  E_WALLET_FILE = "ewallet.p12";
  public static final String  SRC_E_WALLET_FILE = "sourceWallet";
  public static final String  DEST_E_WALLET_FILE = "destWallet";
  public static final String  CREATE_TDE_WALLET_FILE = "create_tde_wallet_file";
  public static final String  TDE = "tde";

  /**
   * Returns {5,0} when all steps pass, {3,1} when a target, credential, password or wallet
   * location is missing, and {3,5} when any exception escapes the body. Early returns still pass
   * through the finally block, which writes any remaining buffered text and closes the writer and
   * connection.
   */
  @Override
  public int[] executeCommand(String commandName, HashMap commandParameters, CommandManager manager) {
    Connection repConn = null;
    try
    {
      this.emSecCtx = EMSecurityContext.getSecurityContext();
      repConn = manager.getContextConnection();
      outputWriter = manager.getOutputWriter(repConn);

      // Source Target information.
      JobTarget srcTarget = fetchTarget(manager, commandParameters,SOURCE_TARGET_NAME, SOURCE_TARGET_TYPE);
      JobTarget destTarget = fetchTarget(manager, commandParameters,DEST_TARGET_NAME, DEST_TARGET_TYPE);
      // Both targets are looked up before either is checked, so fetchTarget logs its warning once
      // for each missing target.
      if (srcTarget == null) {
        appenMsg("Source Target is not provided.");
        // Flushing here and again in finally does not repeat text, because writeOutput empties the
        // buffer after each write.
        writeOutput();
        return new int[] { 3, 1 };
      } else {
        appenMsg("Source Target: " + srcTarget.getName() + ":" + srcTarget.getType());
      }
      // Destination Target information.
      if (destTarget == null) {
        appenMsg("Destination Target is not provided.");
        writeOutput();
        return new int[] { 3, 1 };
      } else {
        appenMsg("Destination Target: " + destTarget.getName() + ":" + destTarget.getType());
      }

      // source DB credentials
      EMCredentialReference  srcDBCredRef = manager.getCredentialReference(SRC_CRED_USAGE, srcTarget);
      // A null or empty reference ends the job here with 3,1.
      if (srcDBCredRef == null || isEmpty(srcDBCredRef.getReferenceGuid())) {
        appenMsg("Source Target Credentials are not provided.");
        writeOutput();
        return new int[] { 3, 1 };
      }
      appenMsg("Source Target Credential Guid: " + srcDBCredRef.getReferenceGuid() + " and Cred Name: " + DBCloneUtil.getCredName(srcDBCredRef));
      // Destination credentials.
      EMCredentialReference destCredRef = manager.getCredentialReference(DST_CRED_USAGE, destTarget);
      if (destCredRef == null || isEmpty(destCredRef.getReferenceGuid())) {
        appenMsg("Destination Target Credentials are not provided.");
        writeOutput();
        return new int[] { 3, 1 };
      }
      appenMsg("Destination Target Credential Guid: " + destCredRef.getReferenceGuid() + " and Cred Name: " + DBCloneUtil.getCredName(destCredRef));
      // host credentials  
      EMCredentialReference srcHostCredRef = manager.getCredentialReference(SRC_HOST_CRED_USAGE, destTarget);
      if (srcHostCredRef == null || isEmpty(srcHostCredRef.getReferenceGuid())) {
        appenMsg("Source Host Target Credentials are not provided.");
        writeOutput();
        return new int[] { 3, 1 };
      }
      appenMsg("Source Host Target Credential Guid: " + srcHostCredRef.getReferenceGuid() + " and Cred Name: " + DBCloneUtil.getCredName(srcHostCredRef));
      
      //TDE Wallet password.
      String walletPasswd = (String)commandParameters.get("tdeWalletPasswd");
      // Only null or "" counts as empty, so a password made of spaces passes.
      if (isEmpty(walletPasswd)) {
        appenMsg("TDE Wallet Password must be provided.");
        writeOutput();
        return new int[] { 3, 1 };
      }
      
      // Referenced SIDs, Oracle Home path.
      String standbyOracleSID =  (String)commandParameters.get("destOracleSid");
      String standbyOracleHome = (String)commandParameters.get("destOracleHome");
      String standbyOracleBaseHome = (String)commandParameters.get("destOracleBaseHome");
      String destBase = (String)commandParameters.get("destOracleBase");
      String standbyDBUnqName = (String)commandParameters.get("destDbUniqueName");
      String primaryOracleHome = (String)commandParameters.get("sourceOracleHome");
      String primaryOracleSID = (String)commandParameters.get("sourceOracleSide");
      String primaryOracleBaseHome = (String)commandParameters.get("sourceOracleBaseHome");
      String primaryOracleUnqName = (String)commandParameters.get("sourceDBUniqueName");

      // Database release value.
      EMConnection targetConn = null;
      // Defaults to false, so if the source connection or version query fails the run continues
      // with pre-18c handling and the error only reaches the server log.
      boolean is18c = false;
      try {
        targetConn = DBJobObject.createConnection(srcTarget.getName(), srcTarget.getType(), srcDBCredRef.getCredential(),repConn);
        is18c = targetConn.isVersionEqualOrHigher("18.0");
      } catch (Exception e) {
        LOGGER.severe("Exception occurred while fetchng target connection. Please refer to the Management Server Logs for more information.", e);
      }
      finally{
        if (targetConn != null) {
          // Closed in finally so the connection opened just for the version check is released even
          // when the check throws.
          targetConn.close();
        }
      }
      // get the e_wallet flag.
      boolean isCreateTdeWallet = ((String)commandParameters.get(CREATE_TDE_WALLET_FILE)).equals("Y");
      
      // Source and Destination server OS.
      String srcHostTarget = DBCloneUtil.fetchHostTarget(repConn, srcTarget.getName(), srcTarget.getType()).getName();
      boolean isSrcUnix = ConfigUtil.isTargetOSUnix(repConn, srcHostTarget, "host");
      // Separators follow each host's OS; a Windows destination gives a backslash, and every
      // destination path below is built with it.
      String srcSep = (isSrcUnix) ? "/" : "\\";
      boolean isDestUnix = ConfigUtil.isTargetOSUnix(repConn, destTarget.getName(), "host");
      String destSep = (isDestUnix) ? "/" : "\\";
      
      // OMS perl path.
      String omsPerlPath = DBVerifyRemoteOp.getOMSPerlPath(manager.getServletContext(), null);
      
      // Get the source home wallet location.
      WalletBean walletBean = WalletManager.getWallet(srcTarget.getName(), srcTarget.getType(), srcDBCredRef.getCredential());
      String walletLocation =  walletBean.getLocation();
      String srcHostName = DBCloneUtil.fetchHostTarget(repConn, srcTarget.getName(), srcTarget.getType()).getName();
      String primObase = RecUtils.getOracleBase(repConn, srcHostName, srcHostCredRef, DBVerifyRemoteOp.getOMSPerlPath(
              manager.getServletContext(), null), primaryOracleHome);
      // Fallback order when the wallet view gives no location: the encryption wallet location from
      // the network config, then the plain wallet location from sqlnet.ora, then resolution to an
      // absolute path using the source SID, unique name, base home and Oracle base.
      if (StandbyUtil.checkEmpty(walletLocation)) {
        appenMsg("Source wallet location could not be fetched from view. It will be read from sqlnet.ora directly.");
         NetConfigHandler netConfigHandler = new NetConfigHandler(repConn, Locale.getDefault(), srcTarget.getName(), srcTarget.getType(), srcHostCredRef, primaryOracleHome, null); 
         netConfigHandler.setHost(srcHostName);
         netConfigHandler.setDbUniqueName(primaryOracleUnqName);
         walletLocation = netConfigHandler.getEncryptionWalletLocation(manager.getServletContext()); //get the ewallet location
         if (StandbyUtil.checkEmpty(walletLocation)) {
           // Get the walletLocation from sqlnet.ora
           walletLocation = netConfigHandler.getWalletLocation();
         }
         walletLocation = RecUtils.getAbsoluteWalletLocation(walletLocation, primaryOracleSID, primaryOracleUnqName, primaryOracleBaseHome, primObase);
      }
      appenMsg("Source Wallet Location : " + walletLocation);
      
      String destWalletLocation = (String)commandParameters.get("destWalletLocation");
      String absDestWalletLocation = destWalletLocation;
      // Both the requested destination location and the resolved source location must be non-empty
      // before any path is built.
      if (StandbyUtil.checkEmpty(destWalletLocation) || StandbyUtil.checkEmpty(walletLocation)) {
        appenMsg("TDE Wallet Location is empty.");
        writeOutput();
        return new int[] { 3, 1 };
      } else {
        // Get the absolute wallet location.
        absDestWalletLocation = RecUtils.getAbsoluteWalletLocation(destWalletLocation, standbyOracleSID, standbyDBUnqName, standbyOracleBaseHome, destBase);
      }
      
      // For database 18c or later the tde folder is appended to the wallet location.
      if (is18c) {
        // With "/" as separator, "/u01/w" becomes "/u01/w/tde" and "/u01/w/" becomes
        // "/u01/w/tde/", so a trailing separator is kept only when it was already there.
        absDestWalletLocation = absDestWalletLocation.endsWith(destSep) ? absDestWalletLocation + TDE + destSep : absDestWalletLocation + destSep + TDE;
      }

      // get the net admin path for destination.
      String netAdmin = DGVerify.getTNSAdmin((OracleConnection) repConn, standbyOracleHome, destTarget.getName(), destCredRef, Locale.getDefault());
      // Default is the destination base home plus network/admin; a non-empty TNS admin path from
      // the destination replaces it.
      String destSQLNET = standbyOracleBaseHome + destSep + "network" + destSep + "admin";
      if (!StandbyUtil.checkEmpty(netAdmin))
        destSQLNET = netAdmin;
      
      boolean  isWalletInASM = false;
      String eWalletLocation = "";
      // Path of the source wallet file, e.g. C:\w on Windows becomes C:\w\ewallet.p12; it is
      // replaced below when the source wallet sits in ASM.
      String remotePath = !walletLocation.endsWith(srcSep) ? walletLocation + srcSep + E_WALLET_FILE : walletLocation + E_WALLET_FILE;
      // A leading "+" marks an ASM disk group path, e.g. "+DATA/wallet".
      if (destWalletLocation.startsWith("+")) {
        isWalletInASM = true;
      }
      
      // Creating the wallet on the standby.
      if (isCreateTdeWallet) {
        // In this branch the destination file comes from the existing destWallet job parameter
        // rather than a new staging path.
        eWalletLocation = (String)commandParameters.get(DEST_E_WALLET_FILE);
        absDestWalletLocation = createTDEWallet(repConn, destTarget, destCredRef, standbyOracleSID, 
          standbyOracleHome, standbyDBUnqName, destSep, omsPerlPath, 
            walletBean, destWalletLocation, absDestWalletLocation, destSQLNET, 
              isWalletInASM, eWalletLocation, is18c);
      } else {
        // copy source wallet to staging location
        //Param: Staging location of Destination wallet file.
        String tempPath = ConfigUtil.getDefaultTempPath(repConn, destTarget.getName());
        // The nanoTime suffix keeps repeated runs from reusing one staging file name in the
        // destination temp directory.
        eWalletLocation = tempPath + destSep + E_WALLET_FILE + "_" + System.nanoTime();
        appenMsg("Destination Wallet File : " + eWalletLocation);
        
        // A source wallet in ASM is first copied to a uniquely named file in the source host temp
        // directory, and that copy becomes the source path recorded below.
        if (walletLocation.startsWith("+")) {
          // copy source wallet file from ASM to staging location.
          tempPath = ConfigUtil.getDefaultTempPath(repConn, srcHostName);
          remotePath= tempPath + srcSep + E_WALLET_FILE + "_" + System.nanoTime();
          DBCloneUtil.copyASMWalletToStagingLoc(repConn, srcHostName, srcHostCredRef, omsPerlPath, primaryOracleHome, remotePath, 
                                                !walletLocation.endsWith(srcSep) ? walletLocation + srcSep + E_WALLET_FILE : walletLocation + E_WALLET_FILE);
        }
        
        // Update Job Param with source and Destination wallet Location
        // Param: Staging location of Source wallet file.
        // Param: Staging location of Destination wallet file.
        Parameter[] params = new Parameter[2];
        int index = 0;
        // The two paths are stored under sourceWallet and destWallet so they are kept with the
        // job's parameters.
        params[index++] = new Parameter(SRC_E_WALLET_FILE, remotePath);
        appenMsg("Source Wallet File : " + remotePath);
        params[index++] = new Parameter(DEST_E_WALLET_FILE, eWalletLocation);
        manager.addJobParams(params);
      }
    }
    catch (Exception e) {
      // Any exception from the lookups, casts or remote calls above ends up here; the message is
      // buffered and written by the finally block.
      LOGGER.severe("Error in [DGFileTransfer:executeCommand] ", e);
      appenMsg("Exception occurred : " + e.getMessage());
      appenMsg("Refer to the Management Server logs for more information.");
      // Handle Exceptions and return appropriate exit code.
      return new int[] { 3, 5 };
    }
    finally  {
      try
      {
        // Nested try so the repository connection is closed even when writing or closing the
        // output fails.
        try {
          writeOutput();
          if (outputWriter != null)
            outputWriter.close();
        } finally {
          if (repConn != null)
            repConn.close();
        }
      }
      catch (SQLException e)  {
        LOGGER.severe("Exception occurred while closing the repository connection. Please refer to the Management Server Logs for more information.", e);
        appenMsg("SQLException occurred : " + e.getMessage());
        appenMsg("Refer to the Management Server logs for more information.");
      }
      catch (IOException e)  {
        LOGGER.severe("Exception occurred while closing the output writer. Please refer to the Management Server Logs for more information.", e);
        appenMsg("IOException occurred : " + e.getMessage());
        appenMsg("Refer to the Management Server logs for more information.");
      }
    }

    // Reached only when no early return or exception occurred, including when the wallet creation
    // branch ran.
    return new int[] { 5, 0 };
  }

  /**
   * Validates the destination sqlnet.ora for the wallet and, for releases
   * before 18c, updates it with the wallet location.
   * @return the absolute destination wallet location
   */
  private String createTDEWallet(Connection repConn, JobTarget destTarget, 
        EMCredentialReference destCredRef,
        String standbyOracleSID, String standbyOracleHome, 
        String standbyDBUnqName, String destSep, 
        String omsPerlPath, WalletBean walletBean, 
        String destWalletLocation, String absDestWalletLocation,
        String destSQLNET, boolean isWalletInASM, 
        String eWalletLocation, boolean is18c) throws SQLException, Exception, IOException {
    // Validation targets the destination sqlnet.ora file; the fourth flag is always "N", the ASM
    // flag is "Y" for a "+" path, and the release is passed as "true" or "false".
    String res = DBCloneUtil.checkAndValidateSQLNetORA(omsPerlPath, 
        destTarget.getName(), destSQLNET + destSep + "sqlnet.ora", 
        destCredRef, absDestWalletLocation, "N", isWalletInASM ? "Y" : "N",
        eWalletLocation, repConn, standbyOracleHome, Boolean.toString(is18c));

    // For 18c and later nothing more is done and the absolute location computed by the caller is
    // returned unchanged.
    if (!is18c) {
      // A non-empty validation result replaces both the raw and the absolute location.
      if (!StandbyUtil.checkEmpty(res)) {
       destWalletLocation = res;
       absDestWalletLocation = res;
      }
      
      // Replace the SID and unique name variables in the wallet location.
      if (absDestWalletLocation.contains("$ORACLE_SID")) 
        absDestWalletLocation = absDestWalletLocation.replace("$ORACLE_SID", standbyOracleSID);
      if (absDestWalletLocation.contains("$ORACLE_UNQNAME")) 
        absDestWalletLocation = absDestWalletLocation.replace("$ORACLE_UNQNAME", standbyDBUnqName);
      appenMsg("Destination Wallet Location: " + destWalletLocation);
        
      appenMsg("Updating the Destination SQLNET.ORA with the wallet location.");
      // Flushes progress before the remote update so these messages are already in the job output
      // if the update throws.
      writeOutput();
      // Keystore type ASM is passed as FILE; any other type is passed through as its own value.
      WalletManager.updateSQLNETWithWalletDetails(null, destSQLNET, destTarget.getName(), destTarget.getType(), destCredRef, 
                                                DBCloneUtil.fetchEMDURL(repConn, destTarget.getName(), destTarget.getType()), 
                                                destWalletLocation, walletBean.getKeystoreType().getValue().equals("ASM") ? "FILE" : walletBean.getKeystoreType().getValue());
      appenMsg("Wallet Updated.");
    }
    return absDestWalletLocation;
  }

  private boolean isEmpty(String value) {
    // Only null and "" count as empty; whitespace-only values pass.
    return ((value == null) || (value.equalsIgnoreCase("")));
  }

  private void writeOutput() throws IOException
  {
    // With no writer the buffered text is dropped, since the buffer is reset either way.
    if (this.outputWriter != null)
    {
      this.outputWriter.write(output.toString());
      this.outputWriter.flush();
    }
    this.output = new StringBuilder("");
  }

  private void appenMsg(String msg) {
    // Each message starts on a new line; the same text goes to the server log only at fine level.
    this.output.append("\n" + msg);
    if (LOGGER.isFineEnabled()) { 
      LOGGER.fine(msg); 
    }
  }

  /**
   * Reads the target name and type from the parameters; returns null if
   * either is missing.
   */
  private JobTarget fetchTarget(CommandManager manager, Map commandParameters, 
         String targetNameParam, String targetTypeParam)
  {
    String targetName = (String)commandParameters.get(targetNameParam);
    String targetType = (String)commandParameters.get(targetTypeParam);
  
    // Both name and type must be non-empty; otherwise a user-visible warning is logged and null
    // returned, which executeCommand turns into {3,1}.
    if ((!isEmpty(targetName)) && (!isEmpty(targetType))) {
      return new JobTarget(targetName, targetType);
    }
    manager.getUserLogger().warning("EM-00174", new Object[0]);
    appenMsg("Target name or type not passed to the step.");
    return null;
  }
}
