/*
 * Opens the password-based TDE wallet for a database clone job step. It reads the source and
 * destination targets, three credential references and the wallet settings from the job's command
 * parameters, and writes progress messages to the job output. It then calls
 * StandbyUtil.openTDEWallet for the source only when the cold clone flag is "Y", and for the
 * destination only when no standby target is named. Messages first collect in the output buffer
 * through appendFineMsg and reach the job output only when writeOutput flushes and clears it.
 * executeCommand sets the writer that writeOutput needs, and every exit passes through its finally
 * block, which flushes the buffer and closes the writer and the repository connection.
 */
package oracle.sysman.emo.util.dbclone;

import java.io.IOException;
import java.io.Writer;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.rsc.clone.DBCloneCommonMsg;
import oracle.sysman.emInternalSDK.db.security.WalletBean;
import oracle.sysman.emInternalSDK.db.security.WalletException;
import oracle.sysman.emInternalSDK.db.security.WalletManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.util.NLSUtil;

public class OpenPasswordBasedWallet implements CommandExecutor
{
    private static final Logger LOGGER                     = Logger.getLogger(OpenPasswordBasedWallet.class);

    private EMSecurityContext   emSecCtx                   = null;
    /**
     * Job output writer, set in executeCommand from the repository connection. While it is null,
     * writeOutput still clears the buffer, so buffered text then reaches only the fine log.
     */
    Writer                      outputWriter;
    /**
     * Pending messages: appendFineMsg adds to the buffer and writeOutput empties it after each
     * flush, so text reaches the job output in batches.
     */
    private StringBuilder       output                     = new StringBuilder("");
    /**
     * Holds the message patterns for every progress and error line, looked up by key and formatted
     * with MessageFormat when arguments are given.
     */
    private ResourceBundle      cloneRb                    = NLSUtil.getBundle(DBCloneCommonMsg.class.getName(), null);

    /**
     * The *_CRED_USAGE values name the credential sets passed to getCredentialReference. The
     * target name and type values are parameter keys read by fetchTarget.
     */
    public static final String  SRC_CRED_USAGE             = "srcDBCreds";
    public static final String  SOURCE_TARGET_NAME         = "sourceTargetName";
    public static final String  SOURCE_TARGET_TYPE         = "sourceTargetType";
    public static final String  DEST_TARGET_NAME           = "destTargetName";
    public static final String  DEST_TARGET_TYPE           = "destTargetType";
    public static final String  DEST_CRED_USAGE            = "dstWriteCreds";
    public static final String  SRC_HOST_CRED_USAGE        = "srcReadCreds";
    public static final String  IS_WALLET_AUTO_LOGIN       = "isWalletAutoLogin";

    public OpenPasswordBasedWallet()
    {}

    /*
     * This class is used to open the password based wallet in the source, and dbclone destination
     * @see
     * oracle.sysman.emSDK.job.CommandExecutor#executeCommand(java.lang.String, java.util.HashMap,
     * oracle.sysman.emSDK.job.CommandManager)
     */
    public int[] executeCommand(final String commandName,
                                final HashMap commandParameters,
                                final CommandManager manager)
    {
        Connection repConn = null;
        try
        {
            // Get handle to output writer object
            emSecCtx = EMSecurityContext.getSecurityContext();
            // This one repository connection feeds the output writer, the host lookup and both
            // wallet opens, and the finally block closes it.
            repConn = manager.getContextConnection();
            outputWriter = manager.getOutputWriter(repConn);

            // Check for null input parameters
            //query the target object

            final JobTarget srcTarget = fetchTarget(manager, commandParameters, OpenPasswordBasedWallet.SOURCE_TARGET_NAME,
                    OpenPasswordBasedWallet.SOURCE_TARGET_TYPE);
            final JobTarget destTarget = fetchTarget(manager, commandParameters,
                    OpenPasswordBasedWallet.DEST_TARGET_NAME, OpenPasswordBasedWallet.DEST_TARGET_TYPE);

            // Each missing input follows the same pattern: append a message, flush it and return
            // {4, 1}. The finally block then flushes again, this time an empty buffer, and closes
            // resources.
            if (srcTarget == null)
            {
                appendFineMsg(cloneRb.getString("SOURCE_DB_RETRIEVE_FAILURE"));
                writeOutput();
                return new int[] { 4, 1 };
            }
            else
            {
                Object arg[] = { srcTarget.getName(), srcTarget.getType() };
                appendFineMsg(cloneRb.getString("SOURCE_TARGET_INFO"), arg);
            }
            if (destTarget == null)
            {
                appendFineMsg(cloneRb.getString("DEST_DB_RETRIEVE_FAILURE"));
                writeOutput();
                return new int[] { 4, 1 };
            }
            else
            {
                Object arg[] = { destTarget.getName(), destTarget.getType() };
                appendFineMsg(cloneRb.getString("DEST_TARGET_INFO "), arg);
            }

            //get the src and dest target credential reference
            final EMCredentialReference srcDBCredRef = manager.getCredentialReference(
                    OpenPasswordBasedWallet.SRC_CRED_USAGE, srcTarget);
            // A reference counts as missing when it is null or its GUID is null or empty. The
            // logged arguments are only the GUID and the credential name.
            if (srcDBCredRef == null || this.isEmpty(srcDBCredRef.getReferenceGuid()))
            {
                appendFineMsg(cloneRb.getString("SOURCE_DB_CRED_RETRIEVE_FAILIURE"));
                writeOutput();
                return new int[] { 4, 1 };
            }
            else
            {
                Object arg[] = { srcDBCredRef.getReferenceGuid(), DBCloneUtil.getCredName(srcDBCredRef) };
                appendFineMsg(cloneRb.getString("SRC_DB_CREDS_GUID"), arg);
            }
            final EMCredentialReference destCredRef = manager.getCredentialReference(
                    OpenPasswordBasedWallet.DEST_CRED_USAGE, destTarget);
            if (destCredRef == null || this.isEmpty(destCredRef.getReferenceGuid()))
            {
                appendFineMsg(cloneRb.getString("DEST_DB_CRED_RETRIEVE_FAILIURE"));
                writeOutput();
                return new int[] { 4, 1 };

            }
            else
            {
                Object arg[] = { destCredRef.getReferenceGuid(), DBCloneUtil.getCredName(destCredRef) };
                appendFineMsg(cloneRb.getString("DEST_DB_CREDS_GUID"), arg);
            }

            // The source host credential is looked up against the source target, not the host
            // target, and is later handed to the source wallet open.
            final EMCredentialReference srcCredRef = manager.getCredentialReference(
                    OpenPasswordBasedWallet.SRC_HOST_CRED_USAGE, srcTarget);
            if (srcCredRef == null || this.isEmpty(srcCredRef.getReferenceGuid()))
            {
                appendFineMsg(cloneRb.getString("SRC_HOST_CRED_RETRIEVE_FAILIURE"));
                writeOutput();
                return new int[] { 4, 1 };
            }
            else
            {
                Object arg[] = { srcCredRef.getReferenceGuid(), DBCloneUtil.getCredName(srcCredRef) };
                appendFineMsg(cloneRb.getString("SRC_HOST_CREDS_GUID"), arg);
            }
            //fetch the primary host
            JobTarget srcHostTarget = srcTarget;
            // A source target of type "host" serves as its own host. Otherwise the host target is
            // looked up through the repository, and its name is passed to the source wallet open.
            if (!srcTarget.getType().equals("host"))
            {
                srcHostTarget = DBCloneUtil.fetchHostTarget(repConn, srcTarget.getName(), srcTarget.getType());
            }

            //Fetch Asserted Wallet password
            final String walletPasswd = (String) commandParameters.get("tdeWalletPasswd");
            // The password is only checked for null or empty and is never written to the output
            // buffer.
            if (this.isEmpty(walletPasswd))
            {
                appendFineMsg(cloneRb.getString("TDE_PASSWD_MISSING"));
                writeOutput();
                return new int[] { 4, 1 };
            }

            //Fetch the Location where wallet to opened need to be created
            String walletLocation = (String) commandParameters.get("destWalletLocation");
            if (this.isEmpty(walletLocation))
            {
                appendFineMsg(cloneRb.getString("TDE_LOC_MISSING"));
                writeOutput();
                return new int[] { 4, 1 };
            }
            else
            {
                final Object arg[] = { walletLocation };
                appendFineMsg(cloneRb.getString("TDE_LOC"), arg);
            }

            //fetch dest Oracle Home, SID, DB name for replacing in wallet location
            final String destOracleHome = (String) commandParameters.get("destOracleHome");
            final String destOracleSID = (String) commandParameters.get("destOracleSid");
            final String destDBUnqName = (String) commandParameters.get("destDbUniqueName");

            //Updated wallet location
            if (walletLocation.contains("$ORACLE_SID"))
                walletLocation = walletLocation.replace("$ORACLE_SID", destOracleSID);

            // Together with the $ORACLE_SID step above, placeholders are replaced literally:
            // "/u01/wallet/$ORACLE_SID" with destOracleSid "orcl" becomes "/u01/wallet/orcl". A
            // null replacement value makes String.replace throw NullPointerException, which ends
            // in the generic catch.
            if (walletLocation.contains("$ORACLE_UNQNAME"))
                walletLocation = walletLocation.replace("$ORACLE_UNQNAME", destDBUnqName);

            {
                final Object arg[] = { walletLocation };
                appendFineMsg(cloneRb.getString("TDE_LOC_UPDATED"), arg);
            }

            // pick the standby target name if configuring dataguard is selected
            final String stbyTargetName = (String) commandParameters.get("stbyTargetName");
            // em_target_name is the destination name by default. A non-empty standby name other
            // than "N/A" (in any case) replaces it and marks a standby run, which skips the
            // destination wallet open below. Validation fails only when both names are null or
            // empty.
            String destTargetName = (String) commandParameters.get("em_target_name");

            boolean isStby = false;
            if (this.isEmpty(destTargetName) && this.isEmpty(stbyTargetName))
            {
                appendFineMsg(cloneRb.getString("DEST_DB_TARGET_NAME_MISSING"));
                writeOutput();
                return new int[] { 4, 1 };
            }
            else if (!StandbyUtil.checkEmpty(stbyTargetName) && !"N/A".equalsIgnoreCase(stbyTargetName))
            {
                isStby = true;
                destTargetName = stbyTargetName;
                Object arg[] = { destTargetName };
                appendFineMsg(cloneRb.getString("DEST_TARGET_NAME"), arg);
            }
            // The type given to the destination wallet open is fixed here, independent of the type
            // read through DEST_TARGET_TYPE.
            final String destTargetType = "oracle_database";
            {
                Object arg[] = { destTargetType };
                appendFineMsg(cloneRb.getString("DEST_TARGET_TYPE"), arg);
            }

            // Everything gathered so far is flushed before the first wallet call, so the job
            // output shows the inputs even if that call fails.
            appendFineMsg(cloneRb.getString("FETCH_STEP_ASSERT"));
            writeOutput();

            // The source wallet is read with the source database credential, and its type is only
            // reported; it chooses no branch here.
            final WalletBean primaryWallet = WalletManager.getWallet(srcTarget.getName(), srcTarget.getType(),
                    srcDBCredRef.getCredential());
            final WalletBean.WalletTypes primaryWalletType = primaryWallet.getWalletType();

            {
                Object arg[] = { primaryWalletType };
                appendFineMsg(cloneRb.getString("SRC_WALLET_TYPE"), arg);
            }

            final String coldClone = (String) commandParameters.get("coldCloneFlag");
            {
                Object arg[] = { coldClone };
                appendFineMsg(cloneRb.getString("COLD_CLONE_FLAG"), arg);
            }

            // Only a flag equal to "Y" in any case opens the source wallet. A null flag throws
            // NullPointerException and ends in the generic catch.
            if (coldClone.equalsIgnoreCase("Y"))
            {
                final String srcOracleHome = (String) commandParameters.get("sourceOracleHome");
                final String srcOracleSid = (String) commandParameters.get("sourceOracleSide");
                final String srcDBUnqName = (String) commandParameters.get("sourceDBUniqueName");

                {
                    Object arg[] = { srcOracleHome };
                    appendFineMsg(cloneRb.getString("SRC_OH_ASSERT"), arg);
                }
                {
                    Object arg[] = { srcOracleSid };
                    appendFineMsg(cloneRb.getString("SRC_SID_ASSERT"), arg);
                }
                {
                    Object arg[] = { srcDBUnqName };
                    appendFineMsg(cloneRb.getString("SRC_UNQNAME_ASSERT"), arg);
                }

                appendFineMsg(cloneRb.getString("SRC_WALLET_OPEN_INIT"));

                // Boolean.parseBoolean returns true only for "true" in any case, so a missing
                // is120 or is112 parameter means false.
                final String is120 = (String) commandParameters.get("is120");
                final String is112 = (String) commandParameters.get("is112");

                //open the wallet using creds, only open the wallet if the cold clone flag is true.
                StandbyUtil.openTDEWallet(walletPasswd, srcTarget.getName(), srcTarget.getType(),
                        manager.getServletContext(), srcDBUnqName, srcOracleSid, srcOracleHome,
                        Boolean.parseBoolean(is120), Boolean.parseBoolean(is112), repConn, srcHostTarget.getName(),
                        srcCredRef);
                appendFineMsg(cloneRb.getString("SRC_WALLET_OPEN_SUCCESS"));
            }

            // Standby runs skip this block. It opens the destination wallet with the target name
            // and type chosen above, plus destTarget's name and the destination write credential.
            if (!isStby)
            {
                appendFineMsg(cloneRb.getString("DEST_WALLET_OPEN_INIT"));

                final String is120 = (String) commandParameters.get("is120");
                final String is112 = (String) commandParameters.get("is112");

                //open the wallet using creds
                StandbyUtil.openTDEWallet(walletPasswd, destTargetName, destTargetType, manager.getServletContext(),
                        destDBUnqName, destOracleSID, destOracleHome, Boolean.parseBoolean(is120),
                        Boolean.parseBoolean(is112), repConn, destTarget.getName(), destCredRef);
                appendFineMsg(cloneRb.getString("DEST_WALLET_OPEN_SUCCESS"));
            }

            writeOutput();
        }
        catch (WalletException we)
        {
            // Wallet failures and all other exceptions both return {4, 5} but use different
            // message keys. The appended message is flushed by the finally block, which runs after
            // the return value is chosen.
            LOGGER.severe("Exception occurred in OpenPasswordBasedWallet ", we);
            final Object[] arg = { we.getMessage() };
            appendFineMsg(cloneRb.getString("OPEN_PWD_WALLET_EXCEPTION_MESSAGE"), arg);
            return new int[] { 4, 5 };
        }
        catch (Exception e)
        {
            LOGGER.severe("Exception occurred in [OpenPasswordBasedWallet:executeCommand] ", e);
            Object arg[] = { e.getMessage() };
            appendFineMsg(cloneRb.getString("OPEN_PWD_WALLET_EXCEPTION"), arg);
            return new int[] { 4, 5 };
        }
        finally
        {
            try
            {
                // print the buffer to output before closing the connection and stream.
                // This helps exception catch to display error message on screen and log.
                writeOutput();
                // The buffer is flushed before the writer is closed, since writeOutput writes
                // through this writer.
                if (outputWriter != null)
                    outputWriter.close();
                if (repConn != null)
                    repConn.close();
            }
            catch (SQLException e)
            {
                LOGGER.severe("Exception occurred while closing the repository connection."
                        + " Please refer to the Management Server Logs for more information.", e);
                Object arg[] = { e.getMessage() };
                appendFineMsg(cloneRb.getString("REP_CONN_SQL_EXCEPTION"), arg);
            }
            catch (IOException e)
            {
                LOGGER.severe("Exception occurred while closing the output writer. Please refer to the Management "
                        + "Server Logs for more information.", e);
                Object arg[] = { e.getMessage() };
                appendFineMsg(cloneRb.getString("REP_CONN_IO_EXCEPTION"), arg);
            }
        }
        // Reached only when no early return or catch has run.
        return new int[] { 5, 0 };
    }

    /**
     * Writes output to the output writer
     */
    private void writeOutput() throws IOException
    {
        // Without a writer the text is dropped, but the buffer is still reset below.
        if (outputWriter != null)
        {
            outputWriter.write(output.toString());
            outputWriter.flush();

        }
        output = new StringBuilder("");
    }

    /**
     * Appends to the output buffer.
     * 
     * @param msg message to append
     */
    private void appendFineMsg(final String msg)
    {
        // Each message starts with a line break, so every flushed batch begins on a new line.
        output.append("\n" + msg);
        if (LOGGER.isFineEnabled())
            LOGGER.fine(msg);
    }

    /**
     * Formats the message with the given arguments and appends it to the output buffer.
     * 
     * @param inp_msg message pattern
     * @param arg pattern arguments
     */
    private void appendFineMsg(final String inp_msg, final Object[] arg)
    {
        // MessageFormat fills {0}, {1} and so on from arg in order. For a pattern like "Target {0}
        // of type {1}" with arg {"db1", "oracle_database"}, the line reads "Target db1 of type
        // oracle_database". Single quotes in a pattern act as escapes.
        MessageFormat msgFmt = new MessageFormat(inp_msg);
        final String msg = msgFmt.format(arg);
        output.append("\n" + msg);
        if (LOGGER.isFineEnabled())
            LOGGER.fine(msg);
    }

    /**
     * @param value
     * @return true if the value is null or empty
     */
    private boolean isEmpty(final String value)
    {
        // Only null and the zero-length string count as empty; a value made of spaces is treated
        // as present.
        if (value == null || value.equalsIgnoreCase(""))
        {
            return true;
        }
        return false;
    }

    /**
     * Builds the job target from the given name and type parameters, or returns null if either is missing.
     */
    private JobTarget fetchTarget(final CommandManager manager,
                                  final Map commandParameters,
                                  final String targetNameParam,
                                  final String targetTypeParam)
    {
        final String targetName = (String) commandParameters.get(targetNameParam);
        final String targetType = (String) commandParameters.get(targetTypeParam);
        // Both parameters must be present. Otherwise a user-log warning and a buffered message are
        // produced and null is returned, and the caller reports its own failure and stops.
        if (!this.isEmpty(targetName) && !this.isEmpty(targetType))
        {
            return new JobTarget(targetName, targetType);
        }
        else
        {
            manager.getUserLogger().warning("EM-00174", new Object[] {});
            appendFineMsg(cloneRb.getString("TARGET_NAME_OR_TYPE_MISSING"));
        }

        return null;
    }
}
