/*
 * Adds a static service entry for the destination SID to a listener on a listener host, then
 * reloads that listener by running a Perl script on that host. executeCommand first calls
 * validateRuntimeParameters, which stores the host, credential, Oracle home, listener name and SID
 * in fields. addStaticEntry reads those fields and the OMS Perl path, so it must run after both
 * are set. Progress text collects in the output buffer and reaches the job output through
 * writeOutput. Validation and Perl-path failures return {3, n} pairs, and any exception, including
 * a failed listener reload, returns {3, 4}.
 */
package oracle.sysman.emo.util.dbclone;

import java.io.IOException;
import java.io.Writer;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.dg.crt.DGVerify;
import oracle.sysman.db.dg.util.EditNetworkFiles;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.rsc.clone.DBCloneCommonMsg;
import oracle.sysman.emSDK.core.job.CommandHelper;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.LongRunningCommand;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.DBVerify;
import oracle.sysman.emo.util.DBVerifyRemoteOp;

public class StaticRegistrationForOpc implements CommandExecutor, LongRunningCommand
{
    private static final Logger       LOGGER              = Logger.getLogger(StaticRegistrationForOpc.class);

    // ========== "Global" variables
    private CommandManager            m_manager           = null;
    /**
     * Repository connection taken from the manager in executeCommand and closed in its finally
     * block. addStaticEntry also casts it to OracleConnection and EMConnection.
     */
    private Connection                m_repConn           = null;
    private ResourceBundle            m_bundle            = null;

    // ========== Listener params (input)
    private String                    m_listenerHost;
    /**
     * Host credential for the listener host, falling back to the destination host's default
     * credential. Every remote call in addStaticEntry uses it.
     */
    private EMCredentialReference     m_listenerHostCredRef;
    private String                    destOracleHome;

    // ========== Database char params (input)
    private String                    destOracleSid;
    /**
     * Path found by DBVerifyRemoteOp; executeCommand stops with {3, 2} when it is null.
     */
    private String                    m_omsPerlPath;
    private String                    m_listenerName;
    Writer                            outputWriter;
    /**
     * Buffered progress text, which writeOutput sends and then clears.
     */
    private StringBuilder             output              = new StringBuilder("");
    private static final String       NEW_LINE            = "\n";

    @Override
    public int[] executeCommand(final String commandName,
                                final HashMap commandParameters,
                                final CommandManager manager)
    {
        // One-slot holder for an error message from validateRuntimeParameters or
        // CommandHelper.getStringParam. Inside this method it shadows the output buffer field.
        final String output[] = new String[1];
        try
        {
            m_manager = manager;
            m_bundle = NLSUtil.getBundle(DBCloneCommonMsg.class.getName(), null);
            m_repConn = m_manager.getConnection();
            outputWriter = manager.getOutputWriter(m_repConn);

            // Any positive code ends the command as {3, code}, with output[0] written to the job.
            // The validation shown returns only 0 or 1.
            int errCode = validateRuntimeParameters(manager, commandParameters, output);
            if (errCode > 0)
            {
                CommandHelper.writeOutput(m_manager, output[0]);
                return new int[] { 3, errCode };
            }
            //setting perl location
            m_omsPerlPath = DBVerifyRemoteOp.getOMSPerlPath(m_manager.getServletContext(), null);
            if (m_omsPerlPath == null)
            {
                CommandHelper.writeOutput(m_manager, m_bundle.getString("OMS_PERL_PATH_NOT_FOUND_ERROR"));
                return new int[] { 3, 2 };
            }
            appenMsg("OMS Perl Path: " + m_omsPerlPath);

            addStaticEntry();
        }
        catch (Exception e)
        {
            LOGGER.severe("Exception while doing static registration for GI Listener", e);
            return new int[] { 3, 4 };
        }
        finally
        {
            // Runs on every exit, including the early returns above.
            if (m_repConn != null)
            {
                try
                {
                    m_repConn.close();
                }
                catch (SQLException e)
                {
                    LOGGER.severe("Error closing connection. ", e);
                }
            }
        }
        return new int[] { 5, 0 };
    }

    /**
     * Adds the static service entry to the listener and reloads the listener.
     * 
     * @throws Exception
     */
    private void addStaticEntry() throws Exception
    {
        // The destination SID serves both as the service name and as the SID of the static entry.
        String service = destOracleSid;
        String val = DGVerify.getTNSAdmin((OracleConnection) m_repConn, destOracleHome, m_listenerHost,
                m_listenerHostCredRef, Locale.getDefault());
        appenMsg("Agent TNS ADMIN Value: " + val);
        String giHome = ConfigUtil.getGridInfrastructureHome((EMConnection) m_repConn, m_listenerHost,
                m_listenerHostCredRef, m_omsPerlPath, destOracleHome);
        appenMsg("Grid Oracle Home: " + giHome);
        // The TNS admin and Grid home findings are flushed before the network files are edited.
        writeOutput();

        String destOracleBaseHome = null;

        EditNetworkFiles edit = new EditNetworkFiles(m_repConn, m_listenerHost, m_listenerHostCredRef, destOracleHome,
                destOracleBaseHome, service, destOracleSid, val, Locale.getDefault(), m_bundle, true, m_omsPerlPath,
                m_listenerHost, giHome);

        // The listener file is installed only when addStaticService returns true.
        boolean service2Br = edit.addStaticService();
        if (service2Br)
        {
            edit.installListenerFile(m_repConn, null, false);
        }
        StringBuilder cmd = new StringBuilder();
        // The common Perl config file is placed first so that reloadListener and EMD_PERL_DEBUG
        // are defined before the generated lines that use them.
        cmd.append(DBVerify.getFileContent(ConfigUtil.getOmsPerlConfigCommonPath(m_omsPerlPath)));
        cmd.append("\nEMD_PERL_DEBUG(\"config_common.reloadListener: *** START ***\");");
        cmd.append("\nmy $oracle_home= \"" + DBCloneUtil.convertBackslash(giHome) + "\";");
        // The listener name and SID are escaped because they sit inside double-quoted Perl
        // literals. The Grid home goes through DBCloneUtil.convertBackslash instead.
        cmd.append("\nmy $listenerName = \"" + escapePerlString(m_listenerName) + "\";");
        cmd.append("\nmy $sid = \"" + escapePerlString(destOracleSid) + "\";");
        cmd.append("\nmy ($err, $output) = reloadListener($oracle_home,$listenerName, $sid);");
        cmd.append("\nprint $output;");

        writeOutput();
        ArrayList res = DBVerifyRemoteOp.runPerlScript(m_repConn, m_listenerHost, "host", m_listenerHostCredRef,
                cmd.toString(), null, NEW_LINE, Locale.getDefault());
        // Indexes 0 to 2 of the result are read as exit value, severity and error message; any
        // further entries are written as output lines.
        appenMsg("Exit Value: " + res.get(0));
        appenMsg("Severity: " + res.get(1));
        appenMsg("Error Message: " + res.get(2));
        for (int i = 3; i < res.size(); i++)
        {
            appenMsg("" + res.get(i));
        }
        writeOutput();
        // String.valueOf then trim accepts an Integer 0 or a string such as " 0 ". Anything else,
        // including null (which becomes "null"), throws, and executeCommand then returns {3, 4}.
        if (!"0".equals(String.valueOf(res.get(0)).trim()))
        {
            throw new Exception("Listener reload failed with exit value " + res.get(0) + ": " + res.get(2));
        }
    }

    /**
     * Escapes a value for use inside a double-quoted Perl string literal.
     */
    private static String escapePerlString(String value)
    {
        // null passes through unchanged, so concatenating it into the script yields the text null.
        if (value == null)
        {
            return null;
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++)
        {
            char c = value.charAt(i);
            // Perl interpolates $ and @ and ends or escapes strings on " and \, so each gets a
            // leading backslash; "LSNR$1" becomes "LSNR\$1".
            if (c == '\\' || c == '"' || c == '$' || c == '@')
            {
                sb.append('\\');
            }
            sb.append(c);
        }
        return sb.toString();
    }

    /**
     * Reads and validates the listener host, its credential, the destination Oracle home,
     * listener name and SID from the command parameters.
     * 
     * @param manager
     * @param commandParameters
     * @param output
     * @return 0 on success, 1 if a required parameter or the listener host credential is missing
     * @throws IOException
     */
    protected int validateRuntimeParameters(final CommandManager manager,
                                            final HashMap commandParameters,
                                            final String[] output) throws IOException
    {
        try
        {
            // process listenerHost
            m_listenerHost = CommandHelper.getStringParam(commandParameters, "listenerHost", output);
            // A null listenerHost returns 1 without setting output[0] here; any message comes from
            // getStringParam.
            if (m_listenerHost == null)
            {
                return 1;
            }
            else
            {
                Target listenerHost = new Target(m_listenerHost, "host");
                appenMsg("Listener Host: " + m_listenerHost);
                // The listener host's default host credential is tried first, then that of
                // destHostName when given. If neither is found, validation fails with a message
                // naming the listener host.
                m_listenerHostCredRef = m_manager.getCredentialReference("defaultHostCred", listenerHost);

                if (m_listenerHostCredRef == null)
                {
                    String destHost = CommandHelper.getStringParam(commandParameters, "destHostName", output);
                    if (destHost != null)
                        m_listenerHostCredRef = m_manager.getCredentialReference("defaultHostCred", new Target(destHost,"host"));
                }
                if (m_listenerHostCredRef == null)
                {
                    output[0] = "No default host credential found for listener host " + m_listenerHost;
                    return 1;
                }
                appenMsg("GI Credential Guid: " + m_listenerHostCredRef.getReferenceGuid()+ " and Credential Name: " + DBCloneUtil.getCredName(m_listenerHostCredRef));
                // The reference is updated with the listener host name, whichever host it came
                // from.
                oracle.sysman.db.util.dbclone.DBCloneUtil.updateCredRef(m_listenerHostCredRef, m_listenerHost);
            }
        }
        catch (SQLException e)
        {
            // All three credential errors end the same way: the error is logged, a message goes to
            // output[0], and 1 is returned.
            LOGGER.severe("ConfigureListenerStep: listenerHostCredentialReference: SQLException: ", e);
            output[0] = "Error reading listener host credential: " + e.getMessage();
            return 1;
        }
        catch (CredentialException e)
        {
            LOGGER.severe("ConfigureListenerStep: listenerHostCredentialReference: CredentialException: ", e);
            output[0] = "Error reading listener host credential: " + e.getMessage();
            return 1;
        }
        catch (EMCredentialException e)
        {
            LOGGER.severe("ConfigureListenerStep: listenerHostCredentialReference: EMCredentialException: ", e);
            output[0] = "Error reading listener host credential: " + e.getMessage();
            return 1;
        }

        destOracleHome = CommandHelper.getStringParam(commandParameters, "destOracleHome", output);

        if (destOracleHome == null)
            return 1;
        m_listenerName = CommandHelper.getStringParam(commandParameters,"destListenerName", output);
        // An empty or missing listener name falls back to LISTENER.
        m_listenerName = StandbyUtil.checkEmpty(m_listenerName)? "LISTENER" : m_listenerName;
        appenMsg("Listnere Name: " + m_listenerName);

        destOracleSid = CommandHelper.getStringParam(commandParameters, "destOracleSid", output);
        if (destOracleSid == null)
        {
            return 1;
        }
        appenMsg("Destination Oracle SID: " + destOracleSid);
        // Messages gathered during validation are flushed here, once every check has passed.
        writeOutput();
        return 0;
    }

    /**
     * Writes the buffered output to the output writer and clears the buffer.
     * 
     * @throws IOException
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
     * Appends a message to the output buffer.
     * 
     * @param msg
     */
    private void appenMsg(String msg)
    {
        // Each message starts with a line break, so every flushed batch begins on a new line.
        output.append(NEW_LINE + msg);
        if (LOGGER.isFineEnabled())
            LOGGER.fine(msg);
    }
}
