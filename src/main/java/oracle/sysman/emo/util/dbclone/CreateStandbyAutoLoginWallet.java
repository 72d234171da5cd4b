/*
 * Makes the TDE wallet on a cloned or standby database match the source's auto-login setting, as
 * one job step run by the CommandManager framework. executeCommand reads the source and
 * destination targets and their three credentials from the command parameters and checks each one.
 * It then works out the destination wallet directory and connect descriptor, reads the source
 * wallet type and publishes it as the isWalletAutoLogin job parameter. Depending on the flags, it
 * opens the TDE wallets and rebuilds the destination wallet as auto-login or local auto-login.
 * Progress text collects in the shared output buffer through appenMsg and reaches the manager's
 * writer only when writeOutput runs.
 */
package oracle.sysman.emo.util.dbclone;

import java.io.IOException;
import java.io.Writer;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.dbprov.clonemgmt.util.DbCloneMgmtUtil;
import oracle.sysman.emInternalSDK.db.security.WalletBean;
import oracle.sysman.emInternalSDK.db.security.WalletException;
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
import oracle.sysman.emo.util.DBParamsObject;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.rec.RecUtils;

/**
 * This class implements the CommandExecutor interface and execute method of the interface will be called when the job step is executed using CommandManager framework
 *
 */

public class CreateStandbyAutoLoginWallet implements CommandExecutor {
    private static final Logger     LOGGER = Logger.getLogger(CreateStandbyAutoLoginWallet.class);
    private EMSecurityContext       emSecCtx = null;
    /**
     * Comes from the manager inside executeCommand. writeOutput checks it for null, and the
     * finally block there closes it.
     */
    Writer                          outputWriter;
    /**
     * Holds messages since the last flush. writeOutput empties it after every write.
     */
    private StringBuilder           output = new StringBuilder("");
    /**
     * Credential usage names, passed to manager.getCredentialReference together with the source or
     * destination JobTarget.
     */
    public static final String      SRC_CRED_USAGE        = "srcDBCreds";
    /**
     * Parameter keys that fetchTarget reads to build the source and destination JobTarget.
     */
    public static final String      SOURCE_TARGET_NAME    = "sourceTargetName";
    public static final String      SOURCE_TARGET_TYPE    = "sourceTargetType";
    public static final String      DEST_TARGET_NAME      = "destTargetName";
    public static final String      DEST_TARGET_TYPE      = "destTargetType";
    public static final String      DEST_CRED_USAGE       = "dstWriteCreds";
    public static final String      SRC_HOST_CRED_USAGE   = "srcReadCreds";
    /**
     * Name of the job parameter this step adds through manager.addJobParams, with the value "True"
     * or "False".
     */
    public static final String      IS_WALLET_AUTO_LOGIN  = "isWalletAutoLogin";

    /**
     * Runs the checks and the wallet work in order. Any missing input returns {3, 1} at once, any
     * thrown exception returns {3, 5}, and a completed run returns {5, 0}. The finally block runs
     * on every path, so buffered messages are flushed and the repository connection is closed even
     * after an early return.
     */
    public int[] executeCommand(String commandName, HashMap commandParameters, CommandManager manager) {
        Connection repConn = null;
        try {
            emSecCtx = EMSecurityContext.getSecurityContext();
            repConn = manager.getContextConnection();
            // The writer is obtained through the repository connection, so both are released
            // together in the finally block.
            outputWriter = manager.getOutputWriter(repConn);

            // Add all the variables here.
            JobTarget srcTarget, destTarget;
            EMCredentialReference srcCredRef , destCredRef , srcDBCredRef ;
            JobTarget srcHostTarget;

            String walletPasswd = null;

            String   omsPerlPath = null ;

            String destConnectString = null;
            String destAgentURL = null;
            String destDBUnqName = null;
            String destTargetName = null;
            String destTargetType = null;
            String destOracleSID = null;

            // Starts as "False" and is always overwritten from the source wallet type before it is
            // published.
            String isWalletAutoLogin = "False";
            boolean isWalletAutoLoginEnabledOnSource = false;
            // fetchTarget returns null when either the name key or the type key is null or empty.
            // It also logs an EM-00174 warning to the user logger.
            srcTarget = fetchTarget(manager, commandParameters,SOURCE_TARGET_NAME,SOURCE_TARGET_TYPE);
            destTarget = fetchTarget(manager, commandParameters,DEST_TARGET_NAME,DEST_TARGET_TYPE);

            // Each failed check follows the same pattern: append a reason, flush it, and return
            // {3, 1}.
            if (srcTarget == null) {
                appenMsg("Source Target is not provided.");
                writeOutput();
                return new int[] { 3, 1 };
            } else {
                appenMsg("Source Target: " + srcTarget.getName() + ":" + srcTarget.getType());
            }

            if (destTarget == null) {
                appenMsg("Destination Target is not provided.");
                writeOutput();
                return new int[] { 3, 1 };
            } else {
                appenMsg("Destination Target: " + destTarget.getName() + ":" + destTarget.getType());
            }

            // Get Source Target Credentials
            srcDBCredRef = manager.getCredentialReference(SRC_CRED_USAGE, srcTarget);
            // A reference whose GUID is null or empty counts as missing, the same as a null
            // reference.
            if (srcDBCredRef == null || isEmpty(srcDBCredRef.getReferenceGuid())) {
                appenMsg("Source Target Credentials are not provided.");
                writeOutput();
                return new int[] { 3, 1 };
            } else {
                appenMsg("Source Target Credential Guid: " + srcDBCredRef.getReferenceGuid() + " and Cred Name: " + DBCloneUtil.getCredName(srcDBCredRef));
            }

            // Get Destination Target Credentials
            destCredRef = manager.getCredentialReference(DEST_CRED_USAGE, destTarget);
            if (destCredRef == null || isEmpty(destCredRef.getReferenceGuid())) {
                appenMsg("Destination Target Credentials are not provided.");
                writeOutput();
                return new int[] { 3, 1 };
            } else {
                appenMsg("Destination Target Credential Guid: " + destCredRef.getReferenceGuid() + " and Cred Name: " + DBCloneUtil.getCredName(destCredRef));
            }

            // Get Source Host Credentials
            srcCredRef = manager.getCredentialReference(SRC_HOST_CRED_USAGE, srcTarget);
            if (srcCredRef == null || isEmpty(srcCredRef.getReferenceGuid())) {
                appenMsg("Source Host Credentials are not provided.");
                writeOutput();
                return new int[] { 3, 1 };
            } else {
                appenMsg("Source Host Credential Guid: " + srcCredRef.getReferenceGuid() + " and Cred Name: " + DBCloneUtil.getCredName(srcCredRef));
            }

            // Fetching the host target name associated with the database target
            srcHostTarget = srcTarget;
            if(!srcTarget.getType().equals("host")){
                srcHostTarget = DBCloneUtil.fetchHostTarget(repConn, srcTarget.getName(),srcTarget.getType());
            }

            // The password is required before any wallet work, because every later open, create
            // and configure call takes it.
            walletPasswd = (String) commandParameters.get("tdeWalletPasswd");

            //Wallet Password
            if (isEmpty(walletPasswd)) {
                appenMsg("TDE Wallet Password must be provided.");
                writeOutput();
                return new int[] { 3, 1 };
            }

            //Destination Wallet Location
            String walletLocation = (String) commandParameters.get("destWalletLocation");

            if (isEmpty(walletLocation)) {
                appenMsg("TDE Wallet Location must be provided.");
                writeOutput();
                return new int[] { 3, 1 };
            }


            // Get Destination File Separator
            boolean isDestUnix = ConfigUtil.isTargetOSUnix(repConn, destTarget.getName(), "host");
            String destSep = isDestUnix?"/":"\\";

            // 18c and later keep the TDE wallet in a "tde" subdirectory
            EMConnection targetConn = null ;
            boolean is18c = false;
            try{
                targetConn = DBJobObject.createConnection(srcTarget.getName(), srcTarget.getType(), srcDBCredRef.getCredential(), repConn);
                is18c = targetConn.isVersionEqualOrHigher("18.0");
            } catch(Exception e){
                LOGGER.severe("Exception occurred while fetchng target connection. Please refer to the Management Server Logs for more information." ,e);
            } finally{
                if(targetConn != null){
                    targetConn.close();
                }
            }
            if(is18c){
                // For example, "/u01/wallet/" becomes "/u01/wallet/tde/" and "/u01/wallet" becomes
                // "/u01/wallet/tde". Only the first form ends with a separator.
                walletLocation = (walletLocation.endsWith(destSep) ? (walletLocation + "tde" + destSep) : walletLocation + destSep + "tde");
            }


            appenMsg("TDE_WALLET_LOCATION: " + walletLocation);
            String destOracleHome = (String)commandParameters.get("destOracleHome") ;
            destOracleSID = (String)commandParameters.get("destOracleSid");
            destDBUnqName = (String) commandParameters.get("destDbUniqueName");
            String destOracleBaseHome = (String) commandParameters.get("destOracleBaseHome");
            String destBase = (String) commandParameters.get("destOracleBase");

            // Builds the absolute path from the destination SID, unique name, Oracle base home and
            // Oracle base. Every later delete, create and configure call uses this resolved path.
            walletLocation = RecUtils.getAbsoluteWalletLocation(walletLocation,destOracleSID,destDBUnqName,destOracleBaseHome,destBase);

            appenMsg("Absolute TDE_WALLET_LOCATION: " + walletLocation);

            destTargetName = (String)commandParameters.get("stbyTargetName");
            destConnectString = (String) commandParameters.get("destTNSAddr");

            boolean isStby = false;

            // The standby target name or the TNS address must be present. Either one is enough to
            // continue.
            if(isEmpty(destTargetName) && isEmpty(destConnectString)){
                appenMsg("Connect Descriptor for the destination target could not be generated. Please refer to the Management Server Logs for more information");
                writeOutput();
                return new int[] { 3, 1 };
            }
            // "N/A", compared without case, means there is no standby target. A real name switches
            // to the standby path: the destination wallet is not opened, and the create calls
            // receive the target name instead of a connect string.
            if(!StandbyUtil.checkEmpty(destTargetName) && !"N/A".equalsIgnoreCase(destTargetName)){
                isStby = true;
                appenMsg("Destination Database Target Name: " + destTargetName);
            }
            // The value "0" asks for a descriptor built from the listener host, port, destination
            // SID and protocol, instead of one passed in.
            if("0".equalsIgnoreCase(destConnectString)){
                String listenerHost = (String)commandParameters.get("listenerHost") ;
                String listenerProtocol = (String)commandParameters.get("listenerProtocol") ;
                String  destPort = (String) commandParameters.get("destPort");

                destConnectString =  DBParamsObject.getTNSDescriptor(listenerHost, destPort, destOracleSID, listenerProtocol) ;
            }

            if(!isEmpty(destConnectString)){
                appenMsg("Destination TNS Address: " + destConnectString);
            }

            // Fixed type, passed to createAutoLoginWallet and createLocalAutoLoginWallet on the
            // standby path.
            destTargetType = "oracle_database" ;

            appenMsg("Destination Database Target Type: " + destTargetType);

            // The destination agent URL is the first argument to every WalletManager create and
            // configure call below.
            destAgentURL = DBCloneUtil.fetchEMDURL(repConn, destTarget.getName(), destTarget.getType());

            appenMsg("Fetching source database TDE wallet details.");
            writeOutput();


            // Fetch the source database wallet details
            WalletBean primaryWallet = WalletManager.getWallet(srcTarget.getName(), srcTarget.getType(), srcDBCredRef.getCredential());
            WalletBean.WalletTypes primaryWalletType = primaryWallet.getWalletType();

            appenMsg("Source Wallet Type: " + primaryWalletType);
            String isCDB = null;

            // A null wallet type keeps the flag false. Both AUTOLOGIN and LOCAL_AUTOLOGIN count as
            // auto-login.
            if(primaryWalletType !=  null){
                isWalletAutoLoginEnabledOnSource = (primaryWalletType.equals(WalletBean.WalletTypes.AUTOLOGIN) || primaryWalletType.equals(WalletBean.WalletTypes.LOCAL_AUTOLOGIN));
            }

            isWalletAutoLogin = isWalletAutoLoginEnabledOnSource ? "True" : "False";

            // Published so that later steps of the job can read whether the source wallet is
            // auto-login.
            manager.addJobParams(new Parameter[]{ new Parameter(IS_WALLET_AUTO_LOGIN, isWalletAutoLogin) });

            String coldClone = (String) commandParameters.get("coldCloneFlag");
            appenMsg("Cold Clone Flag: " + coldClone);

            // Compared without case against "Y". If the parameter is absent, the call throws, the
            // generic catch handles it, and the step returns {3, 5}.
            if(coldClone.equalsIgnoreCase("Y")){
                String srcOracleHome = (String)commandParameters.get("sourceOracleHome") ;
                String srcOracleSid = (String)commandParameters.get("sourceOracleSide");
                String srcDBUnqName = (String) commandParameters.get("sourceDBUniqueName");
                appenMsg("Source Oracle Home: " + srcOracleHome);
                appenMsg("Source Oracle SID: " + srcOracleSid);
                appenMsg("Source Oracle DB Unique Name: " + srcDBUnqName);

                appenMsg("Opening the TDE Wallet on source database.");
                String is120 = (String) commandParameters.get("is120");
                String is112 = (String) commandParameters.get("is112");
                appenMsg("Is Source Database Version greater than 12.0: " + is120);
                appenMsg("Is Source Database Version greater than 11.2: " + is112);
                // Opens the source wallet with the password, the source host name and the source
                // host credential. The is120 and is112 strings become false for any value other
                // than "true" in any case.
                StandbyUtil.openTDEWallet(walletPasswd, srcTarget.getName(), srcTarget.getType(), manager.getServletContext(), srcDBUnqName,srcOracleSid,srcOracleHome, Boolean.parseBoolean(is120), Boolean.parseBoolean(is112), repConn, srcHostTarget.getName(), srcCredRef);
                appenMsg("Wallet opened successfully on source database.");
            }

            //Open the Destination Target's TDE Wallet, if closed
            if(!isStby){
                appenMsg("Opening the TDE Wallet on destination database.");
                String is120 = (String) commandParameters.get("is120");
                String is112 = (String) commandParameters.get("is112");
                isCDB = (String) commandParameters.get("isCDB");
                appenMsg("Is Destination Database Version greater than 12.0: " + is120);
                appenMsg("Is Destination Database Version greater than 11.2: " + is112);
                appenMsg("Is Destination Container Database : " + isCDB);
                // Unlike the source open, this call also passes the container-database flag and
                // uses the destination target and credential.
                StandbyUtil.openTDEWallet(walletPasswd, manager.getServletContext(), destDBUnqName, destOracleSID, destOracleHome, Boolean.parseBoolean(is120), Boolean.parseBoolean(is112),Boolean.parseBoolean(isCDB), repConn, destTarget.getName(), destCredRef);
                appenMsg("Wallet opened successfully on destination database.");
            }

            // The OMS Perl path is needed only by the cwallet.sso deletion helper below.
            omsPerlPath = DBVerifyRemoteOp.getOMSPerlPath(manager.getServletContext(),null);
            // Chooses the work from the source wallet type. A password-based or unknown type
            // leaves the destination wallet untouched.
            if (primaryWalletType !=  null && primaryWalletType.equals(WalletBean.WalletTypes.AUTOLOGIN)) {
                appenMsg("Updating wallet on destination to be a Autologin wallet");
                appenMsg("If the 'cwallet.sso' file already exists in the wallet location, it will be deleted.");
                // Delete the cwallet.sso file from the target
                try{
                    DbCloneMgmtUtil.deleteTdeCwalletSsoFile(destOracleHome,walletLocation, destTarget.getName(), destCredRef, omsPerlPath);
                } catch (Exception e){
                    LOGGER.info("Exception while removing cwallet.sso file: " + e.getLocalizedMessage());
                    appenMsg("Exception while removing cwallet.sso file: " + e.getLocalizedMessage());
                }
                // Creation failures are caught here, so they are logged and reported but do not
                // change the return code.
                try{
                    // The standby path identifies the database by target name and type. The other
                    // path uses the connect descriptor and Oracle home.
                    if(isStby){
                        // Update Destination Wallet to be AUTO-LOGIN
                        WalletManager.createAutoLoginWallet(destAgentURL, destTargetName, destTargetType , walletLocation, walletPasswd, srcDBCredRef.getCredential(), destCredRef);
                    }else{
                        WalletManager.configureWithOnlyAutoLogin((destAgentURL),(walletLocation), (walletPasswd),(srcDBCredRef.getCredential()),(destCredRef),(destConnectString),(destOracleHome));
                    }
                }catch(Exception e){
                    LOGGER.info("Exception while creating autologin wallet: " + e.getLocalizedMessage());
                    appenMsg("Exception while creating autologin wallet: " + e.getLocalizedMessage());
                }
                appenMsg("Updated the destination database wallet to be a autologin wallet.");
            } else if (primaryWalletType !=  null && primaryWalletType.equals(WalletBean.WalletTypes.LOCAL_AUTOLOGIN)) {
                appenMsg("Updating wallet on destination to be a Local Autologin Wallet...");
                appenMsg("If the 'cwallet.sso' file already exists in the wallet location, it will be deleted.");
                // Delete the cwallet.sso file from the target
                try {
                    DbCloneMgmtUtil.deleteTdeCwalletSsoFile(destOracleHome, walletLocation, destTarget.getName(), destCredRef, omsPerlPath);
                } catch (Exception e) {
                    LOGGER.info("Exception while removing cwallet.sso file: " + e.getLocalizedMessage());
                }

                // There is no try block here, so a WalletException from either call reaches the
                // outer handler and the step returns {3, 5}.
                if(isStby){
                    // Update Destination Wallet to be LOCAL_AUTO-LOGIN
                    WalletManager.createLocalAutoLoginWallet((destAgentURL), (destTargetName),(destTargetType), (walletLocation), (walletPasswd), (srcDBCredRef.getCredential()), (destCredRef));
                }else{
                    WalletManager.configureWithOnlyLocalAutoLogin((destAgentURL), (walletLocation), (walletPasswd), (srcDBCredRef.getCredential()), (destCredRef), (destConnectString), (destOracleHome));
                }
                appenMsg("Updated the destination database wallet to be a local_autologin wallet.");
            }else {
                appenMsg("Password Based Wallet. Nothing to do.");
            }

            writeOutput();
        }catch(WalletException we){
            LOGGER.severe("Exception occurred in CreateStandbyAutoLoginWallet ",we);
            appenMsg("Wallet Exception : " + we.getMessage());
            appenMsg("Refer to the Management Server logs for more information.");
            return new int[] { 3, 5 };
        }catch(Exception e){
            LOGGER.severe("Error in [CreateStandbyAutoLoginWallet:executeCommand] ", e);
            appenMsg("Exception occurred : " + e.getMessage());
            appenMsg("Refer to the Management Server logs for more information.");
            return new int[] { 3, 5 };
        } finally {
            // Flushes the messages still waiting before the writer is closed. Errors while closing
            // are logged and do not change the chosen return value.
            try {
                writeOutput();
                if (outputWriter != null)
                    outputWriter.close();
                if (repConn != null)
                    repConn.close();
            } catch (SQLException e) {
                LOGGER.severe("Exception occurred while closing the repository connection. Please refer to the Management Server Logs for more information." ,e);
                appenMsg("SQLException occurred : " + e.getMessage());
                appenMsg("Refer to the Management Server logs for more information.");
            } catch (IOException e) {
                LOGGER.severe("Exception occurred while closing the output writer. Please refer to the Management Server Logs for more information." ,e);
                appenMsg("IOException occurred : " + e.getMessage());
                appenMsg("Refer to the Management Server logs for more information.");
            }
        }
        // Reached only when no check failed and no exception escaped, including the path where
        // there was nothing to do.
        return new int[] { 5, 0 };
    }

    /**
     * Writes and flushes the whole buffer, then replaces it. The buffer is cleared even when there
     * is no writer, so those messages are dropped.
     */
    private void writeOutput() throws IOException{
        if(outputWriter != null){
            outputWriter.write(output.toString());
            outputWriter.flush();
        }
        output = new StringBuilder("");
    }

    private void appenMsg(String msg)
    {
        // Each message gets its own line because of the newline in front. It also goes to the log
        // when fine-level logging is enabled.
        output.append("\n"+msg);
        if (LOGGER.isFineEnabled()) {
            LOGGER.fine(msg);
        }
    }

    private boolean isEmpty(String attrValue) {
        // Only null or the empty string count as empty; a string of spaces does not.
        return (attrValue ==  null || attrValue.equalsIgnoreCase(""));
    }

    /**
     * Returns a JobTarget (name,type) if it available in the parameters
     */
    private JobTarget fetchTarget(CommandManager manager, Map commandParameters, String targetNameParam, String targetTypeParam) {
        // Both values are cast to String, so a parameter of another type would throw here. A
        // target is returned only when both values are non-empty; otherwise the caller gets null
        // along with a warning and a message in the output.
        String targetName = (String)commandParameters.get(targetNameParam);
        String targetType = (String)commandParameters.get(targetTypeParam);

        if (!isEmpty(targetName) && !isEmpty(targetType))
            return new JobTarget(targetName, targetType);
        else
        {
            manager.getUserLogger().warning("EM-00174", new Object[0]);
            appenMsg("Target name or type not passed to the step.");
            return null;
        }
    }

}
