/*
 * Gathers what the remote browser needs from a host: it checks the agent version, detects the host
 * platform, lists a remote directory and parses each listed row into a RemoteBrowserItem, and
 * reads the Oracle home and host name of a target from repository tables through JDBC. The remote
 * calls through DBVerifyRemoteOp and RemoteBrowserVerify return a list whose first three entries
 * are the exit value, the severity and an error message, with results after them. Failures are not
 * thrown; they go into a Hashtable supplied by the caller, under a key the caller chooses.
 * Messages are localized from the RemoteBrowserMsg bundle for the locale set through setLocale,
 * and the static getFilesinDir overloads build a new instance on each call to get that bundle.
 */
package oracle.sysman.emo.util.remoteBrowser;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.remoteBrowser.RemoteBrowserMsg;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;
import oracle.sysman.emSDK.core.sec.credstore.types.host.HostCreds;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emo.util.DBVerifyRemoteOp;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

/**
 * Java class that holds data for table and all the target, agent, platforom and data retrival logic.
 */
public class RemoteBrowserData implements RemoteBrowserConst
{
    /**
     * The locale and its message bundle are kept as a pair; setLocale replaces both together.
     */
    private Locale m_locale = null;
    private ResourceBundle m_rbMsgs = null;

    /**
     * Shared by every instance and by the static methods; each log call first checks the level so
     * that message strings are only built when they will be written.
     */
    public final static Category s_log = Category.getInstance(CATEGORY);

    public RemoteBrowserData(Locale locale)
    {
        // Delegates so the bundle is loaded at construction; ResourceBundle.getBundle throws
        // MissingResourceException if no bundle is found.
        setLocale(locale);
    }

    public void setLocale(Locale locale)
    {
        m_locale = locale;
        m_rbMsgs = ResourceBundle.getBundle(RemoteBrowserMsg.class.getName(), m_locale);
    }

    /**
     * Returns true only when the remote call reported no error and VersionUtil.compareVersions
     * rates the agent version at least "10.2". On failure it puts a localized message into errors
     * under errKey, replacing any earlier entry there, because Hashtable.put overwrites.
     */
    public boolean checkAgentVersion(Connection repConn, String targName, String targType, String errKey, Hashtable errors)
    {
        // initialization
        boolean valid = true;
        ArrayList params = new ArrayList();

        // Replaces the empty list created just above; only the returned list is read.
        params = DBVerifyRemoteOp.getAgentVersion(repConn, targName, targType, m_locale);
        // get the first 3 values from the array. They're always there
        String exitVal = (String)params.get(0);
        String severity = (String)params.get(1);
        String errMsg = (String)params.get(2);
        String agentVer = null;
        // With only three entries agentVer stays null and is still handed to the version
        // comparison.
        if (params.size() > 3)
            agentVer = (String)params.get(3);

        // check whether the remote operation had a problem
        if (errMsg.length() != 0)
        {
            valid = false;
            errors.put(errKey, errMsg);
            if (s_log.isEnabledFor(Priority.ERROR))
                s_log.error("RemoteBrowserData.checkAgentVersion: Error: " + errMsg);
        }
        else
        {
            // check the agent version is 10.2 or later
            valid = VersionUtil.compareVersions(agentVer, "10.2") >= 0;
            if (!valid)
            {
                // agentVer is the only format argument, filling placeholder {0} of
                // ERR_WRONG_AGENT_VERSION.
                Object[] args = {agentVer};
                errMsg = getRbMsg("ERR_WRONG_AGENT_VERSION", args);
                errors.put(errKey, errMsg);
                if (s_log.isEnabledFor(Priority.ERROR))
                    s_log.error("RemoteBrowserData.checkAgentVersion: wrong agent version: " + agentVer);
            }
            else
            {
                if (s_log.isDebugEnabled())
                    s_log.debug("RemoteBrowserData.checkAgentVersion: valid agent version!");
            }
        }

        return valid;
    }

    /**
     * Returns the fourth entry of the remote result, or "linux" when the list has three entries or
     * fewer. A remote error is logged only; nothing is put into errors, and the returned value
     * does not depend on errMsg.
     */
    public String initCurrentHostPlatform(Connection repConn, EMCredentialReference ec, String targName, String targType, String errKey, Hashtable errors)
    {
        String hostOS = "linux";
        // initialization
        ArrayList params = new ArrayList();

        params = RemoteBrowserVerify.currentPlatform(repConn, ec, targName, targType, m_locale);
        // get the first 3 values from the array. They're always there
        String exitVal = (String)params.get(0);
        String severity = (String)params.get(1);
        String errMsg = (String)params.get(2);
        if (params.size() > 3)
            hostOS = (String)params.get(3);

        // check whether the remote operation had a problem
        if (errMsg.length() != 0)
        {
            if (s_log.isEnabledFor(Priority.ERROR))
                s_log.error("RemoteBrowserData.getCurrentPlatform: Error: " + errMsg);
        }
        else
        {
            if (s_log.isDebugEnabled())
                s_log.debug("RemoteBrowserData.getCurrentPlatform: complete!");
        }

        return hostOS;
    }

    /**
     * Gets the list of all the files from the given directory, using the given host credentials
     *
     * @param dir the directory to search for files within
     * @param errors mapping of error messages already processed
     * @return A listing of all the files from the given directory,
     * so that the user can select a file vs. a directory
     */
    public static ArrayList getFilesinDir(Connection repConn, String hUser, String hPass, String targName, String targType, String dir, String search_criteria, Hashtable errors, Locale locale)
    {
        ArrayList files = new ArrayList();

        if (isValidString(hUser) && isValidString(hPass) && isValidString(targName) && isValidString(targType))
        {
            try
            {
                EMCredential ec = HostCreds.createHostCreds(hUser, hPass);

                HashMap<String, String> map = new HashMap<String, String>();
                EMCredsExtraInfo extraInfo = EMCredentialObjectFactory.createEMCredsExtraInfo(map);
                EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
                EMCredentialInfo eci = EMCredentialObjectFactory.createCredentialInfo();

                EMCredentialReference ecr = EMCredentialObjectFactory.createCredentialReferenceUsingNewCred(ec, eci, extraInfo, activity);

                files = getFilesinDir(repConn, ecr, targName, targType, dir, search_criteria, errors, locale);
            }
            catch (Exception e)
            {
                // an empty list is returned and the failure is recorded
                ResourceBundle rb = ResourceBundle.getBundle(RemoteBrowserMsg.class.getName(), locale);
                // The key is the localized SET_DIRECTORY text, the same key the other overload
                // uses, so callers find errors from either path under one entry.
                errors.put(rb.getString("SET_DIRECTORY"), e.toString());
                if (s_log.isEnabledFor(Priority.ERROR))
                    s_log.error("RemoteBrowserData.getFilesinDir: Error: " + e.toString());
            }
        }

        return files;
    }

    /**
     * Returns the full path of each FILE item and skips directories. dir is joined to the name
     * without adding a delimiter, so it must already end with one: "/tmp/" and "a.txt" give
     * "/tmp/a.txt", but "/tmp" gives "/tmpa.txt".
     */
    public static ArrayList getFilesinDir(Connection repConn, EMCredentialReference ec, String targName, String targType, String dir, String search_criteria, Hashtable errors, Locale locale)
    {
        ArrayList contents = null;

        // resulting files
        ArrayList files = new ArrayList();

        ResourceBundle rb = ResourceBundle.getBundle(RemoteBrowserMsg.class.getName(), locale);
        // A temporary instance exists only to reach getContents and its localized messages.
        RemoteBrowserData data = new RemoteBrowserData(locale);
        String key = rb.getString("SET_DIRECTORY");

        // get all the items from this directory,
        // so we can determine if they are files or directories
        contents = data.getContents(repConn, ec, targName, targType, dir, search_criteria, key, errors);

        // contents could be null if the directory passed in is not valid
        if (contents != null)
        {
            for (int i = 0; i < contents.size(); i++)
            {
                // List entries are RemoteBrowserItem objects built by parseRowDetails.
                RemoteBrowserItem item = (RemoteBrowserItem)contents.get(i);
                String itemName = item.getName();

                // check if type is "file" vs. "directory"
                // add only files in the return value
                if (item.getType() == RemoteBrowserConst.FILE)
                {
                    // add the file name prefixed with the directory
                    files.add(dir + itemName);
                }
            }
        }
        else if (!errors.containsKey(key))
        {
            // Adds the generic invalid-directory message only when no message is stored under the
            // key yet, so a more specific one from getContents is kept.
            Object[] args = {dir};
            MessageFormat msgFormat = new MessageFormat(rb.getString("ERR_INVALID_DIRECTORY"));
            String errMsg = msgFormat.format(args);
            errors.put(key, errMsg);
        }

        return files;
    }

    /**
     * Returns a list of the files/directories from the given directory
     * 
     * @param dir the name of the directory (ex. "C:\Windows")
     * @param search_criteria the filtering criteria for the names of the items to display (ex. "Messages")
     * @param errors mapping of errors already encountered
     * @return List of the files/directories from the given directory
     */
    public ArrayList getContents(Connection repConn, EMCredentialReference ec, String targName, String targType, String dir, String search_criteria, String errKey, Hashtable errors)
    {
        ArrayList contents = null;

        // initialization
        ArrayList params = new ArrayList();

        params = RemoteBrowserVerify.directoryListing(repConn, ec, targName, targType, m_locale, dir, search_criteria);
        // get the first 3 values from the array. They're always there
        String exitVal = (String)params.get(0);
        String severity = (String)params.get(1);
        String errMsg = (String)params.get(2);
        String dirExists = "";
        String dirRead = "";
        String dirContent = "";
        // A four-entry result sets only dirExists, and dirRead stays "", which never equals "NOK".
        if (params.size() > 3)
            dirExists = (String)params.get(3);
        if (params.size() > 4)
            dirRead = (String)params.get(4);
        if (params.size() > 5)
        {
            // Five removals at index 0 drop the header entries, so parseRowDetails sees rows only;
            // for example a seven-entry result leaves two rows. This changes the list returned by
            // directoryListing in place.
            params.remove(0);
            params.remove(0);
            params.remove(0);
            params.remove(0);
            params.remove(0);
            // pass in the remaining rows
            contents = parseRowDetails(params);
        }

        // check whether the remote operation had a problem
        if (errMsg.length() != 0)
        {
            errors.put(errKey, errMsg);
            if (s_log.isEnabledFor(Priority.ERROR))
                s_log.error("RemoteBrowserData.getContents: Error: " + errMsg);
        }
        else if ("NOK".equals(dirExists))
        {
            Object[] args = {dir};
            errMsg = getRbMsg("ERR_INVALID_DIRECTORY", args);
            errors.put(errKey, errMsg);
            if (s_log.isEnabledFor(Priority.ERROR))
                s_log.error("RemoteBrowserData.getContents: Invalid Directory Error: " + errMsg);
        }
        else if ("NOK".equals(dirRead))
        {
            Object[] args = {dir};
            errMsg = getRbMsg("ERR_NO_READ_DIRECTORY", args);
            errors.put(errKey, errMsg);
            if (s_log.isEnabledFor(Priority.ERROR))
                s_log.error("RemoteBrowserData.getContents: Directory Permissions Error: " + errMsg);
        }
        else
        {
            if (s_log.isDebugEnabled())
                s_log.debug("RemoteBrowserData.getContents: complete!");
            // A listing with no errors and no rows becomes an empty list rather than null, so
            // callers can tell an empty directory from a failure.
            if (contents == null)
                contents = new ArrayList();
        }

        return contents;
    }


    /**
     * Reads the OracleHome property of the target from the repository. It returns null without
     * recording anything when target or type is null or when no row matches. It returns null and
     * records an error when the connection is null or the query throws SQLException. Only the
     * first row is used.
     */
    public String getOracleHome(Connection repConn, String target, String type, String errKey, Hashtable errors)
    {
        String oraHome = null;
        PreparedStatement stmt = null;
        ResultSet result = null;

        if (target != null && type != null)
        {
            if (repConn == null)
            {
                String errMsg = getRbMsg("ERR_NO_REPOSITORY_CONNECTION");
                errors.put(errKey, errMsg);
                if (s_log.isEnabledFor(Priority.ERROR))
                    s_log.error("RemoteBrowserData.getOracleHome: Lost RepConnection Error: " + errMsg);
            }
            else
            {
                try
                {
                    stmt = repConn.prepareStatement(
                            "SELECT tp.property_value FROM mgmt_targets t, mgmt_target_properties tp " +
                            "WHERE t.target_name = ? AND t.target_type = ? " +
                            "AND t.target_guid = tp.target_guid AND tp.property_name = 'OracleHome'");
                    // The counter binds target to parameter 1 and type to parameter 2, in the
                    // order the placeholders appear in the SQL.
                    int i = 1;
                    stmt.setString(i++, target);
                    stmt.setString(i++, type);
                    result = stmt.executeQuery();
                    if (result.next())
                        oraHome = result.getString(1);
                }
                catch (SQLException e)
                {
                    String errMsg = getRbMsg("ERR_SQL_EXECUTION");
                    errors.put(errKey, errMsg);
                    if (s_log.isEnabledFor(Priority.ERROR))
                        s_log.error("RemoteBrowserData.getOracleHome: SQL Error: " + errMsg);
                }
                finally
                {
                    // Runs on every path, including after an exception, so the statement and
                    // result set are handed back to JDBCUtil.close each time.
                    JDBCUtil.close(stmt, result);
                }
            }
        }

        return oraHome;
    }


    /**
     * For a target of type "host", compared case-insensitively, the target name itself is returned
     * with no query. Other types read host_name from the repository, with the same null and error
     * rules as getOracleHome.
     */
    public String getHostName(Connection repConn, String target, String type, String errKey, Hashtable errors)
    {
        String name = null;
        PreparedStatement stmt = null;
        ResultSet result = null;

        if ("host".equalsIgnoreCase(type))
            name = target;
        else if (target != null && type != null)
        {
            if (repConn == null)
            {
                String errMsg = getRbMsg("ERR_NO_REPOSITORY_CONNECTION");
                errors.put(errKey, errMsg);
                if (s_log.isEnabledFor(Priority.ERROR))
                    s_log.error("RemoteBrowserData.getHostName: Lost RepConnection Error: " + errMsg);
            }
            else
            {
                try
                {
                    int i = 1;
                    stmt = repConn.prepareStatement("SELECT t.host_name FROM mgmt_targets t " +
                                                    "WHERE t.target_name = ? AND t.target_type = ? ");
                    stmt.setString(i++, target);
                    stmt.setString(i++, type);
                    result = stmt.executeQuery();
                    if (result.next())
                        name = result.getString(1);
                }
                catch (SQLException e)
                {
                    String errMsg = getRbMsg("ERR_SQL_EXECUTION");
                    errors.put(errKey, errMsg);
                    if (s_log.isEnabledFor(Priority.ERROR))
                        s_log.error("RemoteBrowserData.getHostName: SQL Error: " + errMsg);
                }
                finally
                {
                    JDBCUtil.close(stmt, result);
                }
            }
        }

        return name;
    }


    /**
     * Splits each row on ":::" and keeps only rows with exactly six tokens: name, type flag,
     * owner, group, size in bytes and last-modified text. The size becomes kilobytes by integer
     * division, for example "x:::F:::u:::g:::4096:::t" gives a FILE item of size 4, and 2047 bytes
     * give 1. Any flag other than "DIR" yields FILE. Other rows are skipped and logged at debug
     * level.
     */
    private final ArrayList parseRowDetails(ArrayList dirContents)
    {
        ArrayList contents = new ArrayList();

        RemoteBrowserItem item = null;
        Object[] details = null;

        for (int i = 0; i < dirContents.size(); i++)
        {
            details = getTokens((String)dirContents.get(i), ":::");

            if (details.length == 6)
            {
                // The constructor takes its arguments as name, owner, group, modified, size and
                // type, so tokens 2, 3, 5 and 4 are passed in that order.
                item = new RemoteBrowserItem((String)details[0], (String)details[2], (String)details[3], (String)details[5], stringToLong((String)details[4], 0) / 1024,
                                ("DIR".equals((String)details[1]) ? RemoteBrowserConst.DIRECTORY : RemoteBrowserConst.FILE));

                contents.add(item);
            }
            else
            {
                if (s_log.isDebugEnabled())
                    s_log.debug("RemoteBrowserData.parseRowDetails: Invalid Row: " + (String)dirContents.get(i));
            }
        }

        return contents;
    }

    /**
     * Returns the default for null, blank or unparsable input, for example "12a" gives 0.
     * Long.parseLong does not trim, so surrounding whitespace also gives the default.
     */
    private static long stringToLong(String sValue, int iDefaultValue)
    {
        if (sValue != null && sValue.trim().length() > 0)
        {
            try
            {
                return Long.parseLong(sValue);
            }
            catch (Exception e)
            {
            }
        }

        return iDefaultValue;
    }

    /**
     * Splits on the literal delimiter with indexOf, not a regular expression, and trims each
     * token, using a single space when the delimiter is null. Empty fields in the middle are kept:
     * "a::::::b" gives "a", "", "b". A trailing empty field is dropped: "x:::F:::u:::g:::1:::"
     * gives five tokens, so parseRowDetails skips that row.
     */
    private static Object[] getTokens(String tStr, String tDelimiter)
    {
        ArrayList tokens = new ArrayList();
        int foundIdx = 0;
        int startIdx = 0;
        int delLen = 0;

        if (tStr == null)
            return (String[])tokens.toArray();

        if (tDelimiter == null)
            tDelimiter = " ";

        try {
            delLen = tDelimiter.length();
            foundIdx = tStr.indexOf(tDelimiter);
            while (foundIdx != -1)
            {
                if (foundIdx == 0)
                    tokens.add("");
                else
                    tokens.add(tStr.substring(0, foundIdx).trim());

                // If the delimiter ends the string, the remainder becomes "" and the loop stops
                // without adding a final token.
                startIdx = foundIdx + delLen;
                // keep only the rest of the string after the delimiter
                if (startIdx < tStr.length())
                    tStr = tStr.substring(startIdx, tStr.length());
                else
                    tStr = "";

                // Find next separator
                foundIdx = tStr.indexOf(tDelimiter);
            }
            // Add the last item only if there is some data left
            if (tStr.length() > 0)
                tokens.add(tStr.trim());
            }
        catch (NullPointerException e)
        {
        }

        return tokens.toArray();
    }


    /**
     * Reloads the bundle if the field is null. ResourceBundle.getString throws
     * MissingResourceException for an unknown key.
     */
    private final String getRbMsg(String msgID)
    {
        if (m_rbMsgs == null)
            m_rbMsgs = ResourceBundle.getBundle(RemoteBrowserMsg.class.getName(), m_locale);

        return m_rbMsgs.getString(msgID);
    }

    /**
     * MessageFormat replaces {0}, {1} and so on in the bundle text with the matching entries of
     * args.
     */
    private final String getRbMsg(String msgID, Object[] args)
    {
        if (m_rbMsgs == null)
            m_rbMsgs = ResourceBundle.getBundle(RemoteBrowserMsg.class.getName(), m_locale);

        MessageFormat msgFormat = new MessageFormat(m_rbMsgs.getString(msgID));

        return msgFormat.format(args);
    }

    /**
     * True only for a non-null string with at least one non-whitespace character; "  " gives
     * false.
     */
    public static boolean isValidString(String sValue)
    {
        return (sValue != null && sValue.trim().length() > 0);
    }
}
