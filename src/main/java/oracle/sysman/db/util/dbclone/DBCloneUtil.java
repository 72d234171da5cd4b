package oracle.sysman.db.util.dbclone;

import java.io.PrintStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.rsc.clone.DBCloneCommonMsg;
import oracle.sysman.emSDK.agent.MetricID;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMMetricInput;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.dbclone.xml.TemplateManager;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

/**
 * DBClone Utility class
 */
public class DBCloneUtil {
    /**
     * Private variables
     */
    private static final Category m_logger                  = Category.getInstance("em.jobs.dbclone");
    private static final String   GET_OS_NAME_QUERY         =
                                                        "SELECT property_value FROM mgmt$target_properties" +
                                                        " WHERE property_name = 'os.name'" +
                                                        " AND target_guid = (SELECT target_guid FROM mgmt_targets" +
                                                        " WHERE target_type = 'host'" + " AND target_name = ?)";

    /**
     * Get the repository connection
     * 
     * @param pageInfo
     *            The PageInfo object
     * @return Connection Returns the repository connection, or null if no PageInfo is given
     * @throws SQLException
     */
    public static OracleConnection getRepConnection(PageInfo pageInfo) throws SQLException {
        // A null PageInfo yields null rather than an exception, so callers must check the result
        // before use.
        if (pageInfo != null) {
            ConnectionService l_connSrv =
                    (ConnectionService) ServiceUtil.getService(pageInfo.getServletContext(),
                            ConnectionService.class.getName());
            OracleConnection l_repConn = null;
            l_repConn = (OracleConnection) l_connSrv.getConnection(pageInfo.getServletRequest());
            return l_repConn;
        } else {
            return null;
        }
    }

    public static OracleConnection getPrivateRepConnection(PageInfo pageinfo) throws SQLException {
        ConnectionService connSrv =
                (ConnectionService) ServiceUtil.getService(pageinfo.getServletContext(),
                        ConnectionService.class.getName());
        // No connection service is registered for this context, so there is nothing to hand out.
        if (connSrv == null){
            return null;
        }
        return (OracleConnection) connSrv.getPrivateConnection(pageinfo.getServletRequest());
    }

    /**
     * Return the console path
     * 
     * @param pageInfo
     *            The PageInfo object
     * @return String Returns the path to the console
     */
    public static String getConsolePath(PageInfo pageInfo) {
        if (pageInfo != null) {
            ServletContext context = pageInfo.getServletContext();
            return (EMServletUtil.getConsoleServletPath(context));
        } else {
            // Without a PageInfo there is no servlet context to ask, so the fixed path "/console"
            // is used.
            return "/console";
        }
    }

    /**
     * Obtain the current timestamp
     * 
     * @return Timestamp Return a Timestamp object of the current time
     */
    public static Timestamp getCurrentTimeStamp() {
        return (new Timestamp(new Date().getTime()));
    }

    /**
     * Trims the specified request parameter
     * 
     * @param param
     *            String The request parameter
     * @return String Return the trimmed request parameter
     */
    public static String trimReqParam(String param) {
        // Null and empty input are passed back unchanged, so a null parameter stays null instead
        // of failing in trim().
        if ((param == null) || (param.length() == 0)) {
            return param;
        } else {
            return param.trim();
        }
    }

    /**
     * Reads all request parameters in the specified HttpServletRequest object
     * without producing any output.
     * 
     * @param pageInfo
     *            The PageInfo object
     */
    public static void printRequestParameters(PageInfo pageInfo) {
        // Each parameter is fetched and the value is discarded, so this has no visible effect
        // apart from the reads.
        if (pageInfo != null) {
            HttpServletRequest l_request = pageInfo.getServletRequest();
            Enumeration l_enum = l_request.getParameterNames();
            while (l_enum.hasMoreElements()) {
                String l_name = (String) l_enum.nextElement();
                l_request.getParameter(l_name);
            }
        }
    }

    /**
     * Get the string representing the directory above a leaf.
     * 
     * @param path
     *            String
     * @return String
     */

    public static String getDirAboveLeaf(String path) {
        // Null in gives null out, and an empty path gives an empty string, so both differ from the
        // no-separator case below, which returns null.
        if (path == null)
            return null;
        if (path.equals(""))
            return "";

        int slash = -1;
        int backslash = -1;

        slash = path.lastIndexOf('/');
        backslash = path.lastIndexOf('\\');

        // If the trailing char is a slash, chop it off and look again
        if (slash == (path.length() - 1)) {
            path = path.substring(0, slash);
            slash = path.lastIndexOf('/');
        } else if (backslash == (path.length() - 1)) {
            path = path.substring(0, backslash);
            backslash = path.lastIndexOf('\\');
        }

        // If no slashes at all, return null
        if ((slash > backslash))
            return path.substring(0, slash);
        else if (backslash > slash)
            return path.substring(0, backslash);
        else
            return null;
    }

    /**
     * append the sub directory to the base directory
     * 
     * @param path
     *            String
     * @return String
     */
    public static String addSubdir(String path, String subDir) {
        // A missing subdirectory leaves the path unchanged. A path with no separator at all
        // returns null, because no separator style can be inferred from it.
        if ((subDir == null) || (subDir.equals("")))
            return path;

        int slash = -1;
        int backslash = -1;

        slash = path.lastIndexOf('/');
        backslash = path.lastIndexOf('\\');

        // Use the separator that occurs last in the path
        if (slash > backslash)
            return (path + '/' + subDir);
        else if (backslash > slash)
            return (path + '\\' + subDir);
        else
            return null;
    }

    /**
     * Get the leaf directory.
     * 
     * @param path
     *            String
     * @return String
     */
    public static String getLeafDir(String path) {
        // These mirror getDirAboveLeaf: null gives null, and "" gives "".
        if (path == null)
            return null;
        if (path.equals(""))
            return "";

        int slash = -1;
        int backslash = -1;

        slash = path.lastIndexOf('/');
        backslash = path.lastIndexOf('\\');

        // If the trailing char is a slash, chop it off and look again
        if (slash == (path.length() - 1)) {
            path = path.substring(0, slash);
            slash = path.lastIndexOf('/');
        } else if (backslash == (path.length() - 1)) {
            path = path.substring(0, backslash);
            backslash = path.lastIndexOf('\\');
        }

        // If no slashes at all, return null
        if (slash > backslash)
            return path.substring(slash + 1);
        else if (backslash > slash)
            return path.substring(backslash + 1);
        else
            return null;
    }

    /**
     * Returns all dir's and sub-dir's of the path, leaf first.
     */
    public static String[] getDirArray(String path) {
        if (path == null)
            return null;

        Vector dirVec = new Vector();

        String leafDir = getLeafDir(path);
        String dirAboveLeaf = getDirAboveLeaf(path);
        while (leafDir != null && !leafDir.equals("")) {
            dirVec.add(leafDir);
            leafDir = getLeafDir(dirAboveLeaf);
            dirAboveLeaf = getDirAboveLeaf(dirAboveLeaf);
        }
        if (dirVec.size() < 1)
            return null;

        // Obtain the string array in FILO mode
        String[] stringAry = new String[dirVec.size()];
        dirVec.copyInto(stringAry);
        dirVec.removeAllElements();
        return stringAry;
    }

    /**
     * Strips the trailing slashes.
     * 
     * @param path
     *            String
     * @return String
     */
    public static String rmEndingSlash(String path) {
        return ConfigUtil.rmEndingSlash(path);
    }

    /**
     * Look for / or \ character so as to strip the filename from the full path
     * 
     * @param filenameWithPath
     * @return filename without path
     */
    public static String getFileNameFromPath(String filenameWithPath) {
        // If neither separator is present, the max is -1 and substring(0) returns the whole
        // string. For example, "/a/b.dbf" gives "b.dbf", and "b.dbf" stays "b.dbf".
        int slash = filenameWithPath.lastIndexOf('/');
        int backslash = filenameWithPath.lastIndexOf('\\');
        int index = Math.max(slash, backslash);
        return filenameWithPath.substring(index + 1);
    }

    /**
     * Look for / or \ at the end
     * 
     * @param filenameWithPath
     * @return true is filename is properly terminated
     */
    public static boolean properlyTerminated(String filenameWithPath) {
        int slash = filenameWithPath.lastIndexOf('/');
        int backslash = filenameWithPath.lastIndexOf('\\');
        // The path is terminated only when the last separator of either kind is the final
        // character. A path with no separator counts as not terminated.
        int index = Math.max(slash, backslash);
        if (index == -1) {
            return false;
        } else if (index == (filenameWithPath.length() - 1)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Check that the name is a valid path; i.e. has a directory delimiter (/ or \)
     * and if NT has a : (for C:\ type path
     * 
     * @param filenameWithPath
     * @return true if the path is valid
     */
    public static boolean isPathValid(String filenameWithPath, boolean isNT) {
        // The first occurrences are used here, not the last, because the checks below look at the
        // prefix of the path.
        int slash = filenameWithPath.indexOf('/');
        int backslash = filenameWithPath.indexOf('\\');
        int index = Math.max(slash, backslash);
        if (index == -1) {
            return false; // no directory marker
        } else if (isNT && (slash != -1)) {
            return false; // NT shouldn't have a /
        } else if (!isNT && (backslash != -1)) {
            return false; // Unix shouldn't have a \
        } else if (index == 0) {
            return true; // found a slash at beginning with no prefix -- that's OK
        } else if (isNT && (filenameWithPath.indexOf(':') == 1)) {
            return true; // found a : for the volume -- that's OK
        } else {
            return false; // some prefix not seen in NT or Unix
        }
    }

    /**
     * isDelimiterInPath checks if there is reserved string :::
     * 
     * @param filenameWithPath
     * @return true if reserved string found in path
     */
    public static boolean isDelimiterInPath(String filenameWithPath) {
        // ":::" is reserved and must not appear in a user-supplied path.
        int index = filenameWithPath.indexOf(":::");

        if (index == -1) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Same check as isDelimiterInPath, but for the "###" reserved string.
     */
    public static boolean isPPPDelimiterInPath(String filenameWithPath) {
        int index = filenameWithPath.indexOf("###");

        if (index == -1) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * True if either reserved string, ":::" or "###", is present.
     */
    public static boolean isReservedStringInPath(String filenameWithPath) {
        int index = filenameWithPath.indexOf(":::");

        if (index != -1) {
            return true;
        }

        index = filenameWithPath.indexOf("###");
        if (index != -1) {
            return true;
        }

        return false;
    }

    /**
     * Replaces every forward slash in the file names with a backslash
     * 
     * @param fileNames
     * @return converted filenames
     */
	public static String convertSlashFowardToBack(String fileNames) {
        // Every '/' is replaced, including any at the start or end. Other characters, backslashes
        // included, are copied unchanged.
        char[] charArray = fileNames.toCharArray();
        StringBuffer buffer = new StringBuffer();

        for (int i = 0; i < charArray.length; i++) {
            if (charArray[i] == '/') {
                buffer.append('\\');
            } else {
                buffer.append(charArray[i]);
            }
        }
        return buffer.toString();
    }

	/**
	 * Only ASCII letters and digits pass, so accented or other non-ASCII letters are rejected.
	 */
	public static boolean isAsciiAlphanumeric(char ch) {
        return ((ch >= 'A') && (ch <= 'Z')) ||
                ((ch >= 'a') && (ch <= 'z')) ||
                ((ch >= '0') && (ch <= '9'));
    }

    /**
     * Besides ASCII letters and digits, only '_' and '$' are allowed. An empty name passes,
     * because the loop never runs.
     */
    public static boolean isDbnameValid(String dbname) {
        for (int i =0; i < dbname.length(); i++) {
            char ch = dbname.charAt(i);
            if (isAsciiAlphanumeric(ch) == false && (ch != '_' && ch != '$')) {
                return false;
            }
        }
        return true;
    }

    public static String mapHelpPage(HttpServletRequest request, String page) {
        // An empty helper selects the context-free topic for pages that have several.
        return mapHelpPage(request, page, "");
    }

    /**
     * maps the page with help id.
     * 
     * @param request
     * @param page
     * @param helper
     * @return the page
     */
    public static String mapHelpPage(HttpServletRequest request, String page, String helper) {

        // default help id
        String helpID = "oemdba_consens_clone_database_wizard";

        if (page.equals("database/dbclone/dbClone_StartingPage")) {
            helpID = "oemdba_consens_clone_database_source_type_page";
        } else if (page.equals("database/dbclone/dbClone_SourceOptions")) {
            helpID = "oemdba_consens_clone_database_source_options_page";
        } else if (page.equals("database/dbclone/dbClone_ArchivingMode")) {
            helpID = "oemdba_consens_clone_database_archiving_mode_page";
        } else if (page.equals("database/dbclone/dbClone_SelectDest")) {
            helpID = "oemdba_consens_clone_database_select_destination_page";
        } else if (page.equals("database/dbclone/dbClone_AsmInstance")) {
            helpID = "oemdba_consens_clone_database_select_destination_asm_instance_page";
        } else if (page.equals("database/dbclone/dbClone_AsmInstanceLogin")) {
            helpID = "oemdba_consens_clone_database_asm_instance_login_page";
        } else if (page.equals("database/dbclone/dbClone_DestOptions")) {
            // different topics under different context for same page
            if (helper.equals("ASM")) {
                helpID = "oemdba_consens_clone_database_destination_options_for_asm_page";
            } else if (helper.equals("RAW")) {
                helpID = "oemdba_consens_clone_database_destination_options_for_raw_devices_page";
            } else {
                helpID = "oemdba_consens_clone_database_destination_options_page";
            }
        } else if (page.equals("database/dbclone/dbClone_DestOptionsDiffHost")) {
            // different topics under different context for same page
            if (helper.equals("ASM")) {
                helpID = "oemdba_consens_clone_database_destination_options_for_asm_page";
            } else {
                helpID = "oemdba_consens_clone_database_destination_options_page";
            }
        } else if (page.equals("database/dbclone/dbClone_MultiplexLocations")) {
            helpID = "oemdba_consens_clone_database_multiplex_redo_log_files_and_control_files_page";
        } else if (page.equals("database/dbclone/dbClone_MultiplexLocationsOmf")) {
            helpID = "oemdba_consens_clone_database_multiplex_redo_log_files_and_control_files_page";
        } else if (page.equals("database/dbclone/dbClone_RedologsControlfiles")) {
            helpID = "oemdba_consens_clone_database_view_redo_log_files_and_control_files_page";
        } else if (page.equals("database/dbclone/dbClone_RedologsControlfilesOmf")) {
            helpID = "oemdba_consens_clone_database_view_redo_log_files_and_control_files_page";
        } else if (page.equals("database/dbclone/dbClone_AdvDestOptions")) {
            // different topics under different context for same page
            if (helper.equals("OMF")) {
                helpID = "oemdba_consens_clone_database_customize_destination_options_file_omf_page";
            } else {
                helpID = "oemdba_consens_clone_database_customize_destination_options_page";
            }
        } else if (page.equals("database/dbclone/dbClone_AdvDestOptionsAsm")) {
            helpID = "oemdba_consens_clone_database_customize_tablespace_storage_page";
        } else if (page.equals("database/dbclone/dbClone_DestConfig")) {
            helpID = "oemdba_consens_clone_database_database_configuration_page";
        } else if (page.equals("database/dbclone/dbClone_Schedule")) {
            helpID = "oemdba_consens_clone_database_schedule_page";
        } else if (page.equals("database/dbclone/dbClone_Review")) {
            helpID = "oemdba_consens_clone_database_review_page";
        } else if (page.equals("database/dbclone/dbClone_ViewSourceDatabaseFiles")) {
            // different topics under different context for same page
            if (helper.equals("ASM")) {
                helpID = "oemdba_consens_clone_database_view_source_log_files_and_control_files_page";
            } else {
                helpID = "oemdba_consens_clone_database_view_source_database_files_page";
            }
        } else if (page.equals("database/dbclone/dbClone_Confirm")) {
            helpID = "oemdba_consens_clone_database_review_page";
        } else if (page.equals("database/dbclone/dbClone_Warning")) {
            helpID = "oemdba_consens_clone_database_warning_page";
        }

        Help.setHelpTopic(request, helpID);
        return page;
    }

    public static String rmFirstSlashAndMapHelpPage(HttpServletRequest request, String page) {

        // A blank page returns null, and no help topic is set.
        if (page == null || page.trim().length() == 0) {
            return null;
        }

        // Only one leading separator is stripped, because the page names compared in mapHelpPage
        // have no leading slash.
        if (page.startsWith("/") || page.startsWith("\\")) {
            return mapHelpPage(request, page.substring(1));
        }
        return mapHelpPage(request, page);
    }

    /**
     * This function returns the host username from the passed credential reference
     * 
     * @param credRef
     *            the credential reference
     * @return returns the userName or null
     */
    public static String getHostUserName(EMCredentialReference credRef) {

        // A null reference, a null credential and a credential-store error all end in null. Errors
        // are logged and not rethrown.
        if (credRef == null) {
            return null;
        }
        EMCredential emc;
        try {
            emc = credRef.getCredential();
            if (emc == null) {
                return null;
            }
            return emc.getTargetUsername();
        } catch (EMCredentialException e) {
            StandbyUtil.logError(e.getMessage());

        }
        return null;
    }

    /**
     * This function returns the host password from the passed credential reference
     * 
     * @param credRef
     *            the credential reference
     * @return returns the password or null
     */
    public static String getHostPassword(EMCredentialReference credRef) {
        // A missing or zero-length attribute is reported as null, not as an empty string.
        return getAttributeValue(credRef, "HostPassword");
    }

    /**
     * This function returns the DB User Name from the passed credential reference
     * 
     * @param credRef
     *            the credential reference
     * @return returns the userName or null
     */
    public static String getDBUserName(EMCredentialReference credRef) {

        // Same lookup as getHostUserName; the target username is used for both host and database
        // credentials.
        if (credRef == null) {
            return null;
        }
        EMCredential emc;
        try {
            emc = credRef.getCredential();
            if (emc == null) {
                return null;
            }
            return emc.getTargetUsername();
        } catch (EMCredentialException e) {
            StandbyUtil.logError(e.getMessage());

        }
        return null;
    }

    /**
     * This function returns the DB Password from the passed credential reference
     * 
     * @param credRef
     *            the credential reference
     * @return returns the password or null
     */
    public static String getDBPassword(EMCredentialReference credRef) {
        return getAttributeValue(credRef, "DBPassword");
    }

    /**
     * This function returns the DB Role from the passed credential reference
     * 
     * @param credRef
     *            the credential reference
     * @return returns the Role or null
     */
    public static String getDBRole(EMCredentialReference credRef) {
        return getAttributeValue(credRef, "DBRole");
    }

        /**
     * This function returns the DB Role from the passed credential
     * 
     * @param emCred
     *            the credential
     * @return returns the Role or null
     */
    public static String getDBRole(EMCredential emCred) {
        return getAttributeValue(emCred, "DBRole");
    }
    /**
     * This function returns the attribute value from the passed credential reference
     * for the passed attribute name
     * @param credRef the credential reference
     * @param name  the attribute name
     * @return the attribute value
     */
    private static String getAttributeValue(EMCredentialReference credRef, String name) {
        if (credRef == null) {
            return null;
        }
        EMCredential emc;
        try {
            emc = credRef.getCredential();
            if (emc == null) {
                return null;
            }
            return getAttributeValue(emc, name);
        } catch (EMCredentialException e) {
            StandbyUtil.logError(e.getMessage());

        }
        return null;
    }

    /**
     * This function returns the attribute value from the passed credential
     * for the passed attribute name
     * @param emCred the EMCredential 
     * @param name  the attribute name
     * @return the attribute value
     */
    private static String getAttributeValue(EMCredential emCred, String name) {

        // A zero-length attribute value is treated the same as an absent one, so callers see null
        // either way.
        if (emCred == null) {
            return null;
        }
        try {

            if (emCred.getAttributeValue(name) == null) {
                return null;
            }

            if (emCred.getAttributeValue(name).length > 0) {
                // The attribute is turned into a String with the platform default charset.
                return new String(emCred.getAttributeValue(name));
            } else {
                return null;
            }

        } catch (EMCredentialException e) {
            StandbyUtil.logError(e.getMessage());

        }
        return null;
    }

    /**
     * This API will set the target name in the EMCredentialReference Object
     * The targetName is required for an EMCredentialReferenceForCredSet Object
     * in order to get valid values from getCredential().
     *
     * @param credRef
     * @param targetName
     * @throws EMCredentialException
     */
    public static void updateCredRef(EMCredentialReference credRef, String targetName) throws EMCredentialException {
        // Only credential-set references are updated. Other reference types are left as they are,
        // because they carry no target name.
        if (credRef != null && credRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET) {
            EMCredentialReferenceForCredSet credRefSet = (EMCredentialReferenceForCredSet) credRef;
            credRefSet.setTargetName(targetName);
        }

    }

    public static EMCredential getMonCreds(Connection conn, String targetName, String targetType) {
        try {
            // The security context is fetched first so that it is set up before the credential
            // service is requested.
            EMSecurityContext.getSecurityContext();
            EMCredentialService credSrv = EMSecurityContext.getCredentialService();
            // A store error is logged and turned into a null return, so null means either "no
            // credential" or "lookup failed".
            return credSrv.getMonitoringCredential(conn, targetName, targetType, "DBCredsMonitoring");
        } catch (EMCredentialException e) {
            StandbyUtil.logError(e.getMessage());
        }
        return null;
    }


	 /**
     * Gets a value indicating if the source database is a Container Database or a Non CDB database. CDB/Non-CDB is supported starting 12c.
     *
     * @param emConn The connection to this database instance.
     * @return True, if the database is a Container Database. Otherwise, false.
     */
    public static boolean getIsCDB(OracleConnection emConn) {
        // Check if the connection is valid and database is greater than 12.0.0
        if (emConn == null || TemplateManager.compareVersion(((EMConnection)emConn).getDBVersion(), "12.0.0") < 0) {
            // The CDB column is queried only for version 12.0.0 and later. Older versions, or a
            // null connection, are reported as non-CDB without touching the database. The cast
            // requires the connection to be an EMConnection.
            return false;
        }
        Statement stmt = null;
        ResultSet rs = null;
        final String CDB_SELECT_SQL = "SELECT UPPER(CDB) FROM V$DATABASE";

        // true: CDB, false: Non-CDB

        try {
            stmt = emConn.createStatement();
            rs = stmt.executeQuery(CDB_SELECT_SQL);
            if (!rs.next()) {
                return false;
            }
            // The value is upper-cased in SQL, so only an exact "YES" counts as a CDB. A missing
            // row or an SQL error gives false.
            return "YES".equals(rs.getString(1));
        } catch (SQLException e) {
            StandbyUtil.logError(e.getMessage());
        } finally {
            JDBCUtil.close(stmt, rs);
        }
        return false;
    }

	/**
	 * This self-joins the cluster memberships and counts the clusters that contain both hosts. The
	 * bound names are lower-cased, so stored member names must be lower case to match.
	 */
	private static final String    SRC_DEST_HOST_FROM_CLUSTER = "SELECT COUNT(1) \n"+
                                        "FROM mgmt$rac_memberships a, \n" +
                                        "  mgmt$rac_memberships b \n" +
                                        "WHERE a.composite_target_type        = b.composite_target_type \n" +
                                        "AND a.member_target_type             = b.member_target_type \n" +
                                        "AND a.composite_target_name          = b.composite_target_name \n" +
                                        "AND lower(a.composite_target_type)   = 'cluster' \n" +
                                        "AND a.member_target_name             = lower(?) \n" +
                                        "AND b.member_target_name             = lower(?) \n";
    /**
     * Check whether Target Hosts are from one RAC Database Cluster
     *
     * @param emConn   The EMConnection instance
     * @return true if source & destination hosts are from one cluster; else false.
     */
    public static Boolean areSrcAndDestHostFromOneCluster(OracleConnection emConn, String srcHost, String destHost) {
        if (emConn == null || StandbyUtil.checkEmpty(srcHost) || StandbyUtil.checkEmpty(destHost)) {
            return Boolean.FALSE;
        }
        // The names are trimmed before comparing, so " h1" and "h1" count as the same host. An
        // identical source and destination is true without any query.
        srcHost = srcHost.trim();
        destHost = destHost.trim();
        if (srcHost.equals(destHost)) {
            return Boolean.TRUE;
        }

        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {
            pstmt = emConn.prepareStatement(SRC_DEST_HOST_FROM_CLUSTER);
            pstmt.setString(1, srcHost);
            pstmt.setString(2, destHost);
            rs = pstmt.executeQuery();

            if (rs.next() && rs.getInt(1) > 0) {
                return Boolean.TRUE;
            }

        }catch (SQLException e) {
            StandbyUtil.logError("DBCloneUtil.areSrcAndDestHostFromOneCluster: "+e.getMessage());
        }finally {
            JDBCUtil.close(pstmt, rs);
        }
        // False covers no shared cluster, blank input and SQL errors alike; errors are only
        // logged.
        return Boolean.FALSE;
    }


    private static final String  SRC_TARGET_HOST_NAME = "\n" +
            "SELECT    t.host_name \n" +
            "FROM      mgmt_targets t \n" +
            "WHERE     t.target_type   = 'oracle_database' AND \n" +
            "          t.target_name   = ?";

     /**
      * This returns the host of the first oracle_database target with this name, or null if there
      * is none. SQL errors are thrown, unlike in most methods here.
      */
     public static String getHostName(Connection conn, String param) throws SQLException {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String hostName = null;
        if (conn != null) {
            try {
                stmt = conn.prepareStatement(SRC_TARGET_HOST_NAME);
                stmt.setString(1, param);

                rs = stmt.executeQuery();

                if (rs.next()) {
                    hostName = rs.getString(1);
                }
                return hostName;
            } finally {
                JDBCUtil.close(stmt, rs);
            }
        } else {
            StandbyUtil.logError("DBCloneBeanUtil.getHostName(): Connection is NULL");
            return null;
        }
    }

    /**
     * Same as the other overload, but the target type is bound too, so non-single-instance targets
     * can be resolved.
     */
    public static String getHostName(Connection conn, String targetType, String targetName) throws SQLException {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String hostName = null;
        // Host name lookup for any target type, e.g. a rac db target
        String SRC_TARGET_HOST_NAME = "\n" +
        "SELECT    t.host_name \n" +
        "FROM      mgmt_targets t \n" +
        "WHERE     t.target_type   = ? AND \n" +
        "          t.target_name   = ?";
        if (conn != null) {
            try {
                stmt = conn.prepareStatement(SRC_TARGET_HOST_NAME);
                stmt.setString(1, targetType);
                stmt.setString(2, targetName);
		
                rs = stmt.executeQuery();

                if (rs.next()) {
                    hostName = rs.getString(1);
                }
                return hostName;
            } finally {
                JDBCUtil.close(stmt, rs);
            }
        } else {
            StandbyUtil.logError("DBCloneUtil.getHostName(): Connection is NULL");
            return null;
        }
    }

    /**
     * This will check if ThreadNum is PUBLIC. It returns true if ThreadNum is PUBLIC, else false.
     * @param emConn The em connection
     * @return true if ThreadNum is PUBLIC.
     * @throws SQLException
     */
    private static final String  IS_RAC_THREAD_PUBLIC = "SELECT \n" +
                                        "(CASE \n" +
                                        "WHEN PARALLEL='YES' THEN (SELECT COUNT(1) FROM v$thread WHERE enabled='PUBLIC') \n" +
                                        "ELSE 1 \n" +
                                        "END) AS PUBLIC_THREADS \n" +
                                        "FROM v$instance \n";
    /**
     * The query yields 1 for a non-parallel instance, so only RAC databases are checked for PUBLIC
     * threads. A null connection logs an error and returns false.
     */
    public static boolean isThreadPublic(OracleConnection emConn) throws SQLException {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String hostName = null;
        if (emConn != null) {
            try {
                stmt = emConn.prepareStatement(IS_RAC_THREAD_PUBLIC);
                rs = stmt.executeQuery();

                if (rs.next() && (rs.getInt(1) > 0)) {
                    return Boolean.TRUE;
                }
            } finally {
                JDBCUtil.close(stmt, rs);
            }
        } else {
            StandbyUtil.logError("DBCloneBeanUtil.isThreadPublic(): Connection is NULL");
        }
        return Boolean.FALSE;
    }


        /**
     * Checks the open mode of the source DB and records errors for unsupported states
     *
     * @param conn  Connection
     */
    public static void checkTargetDBOpenMode(OracleConnection conn, Hashtable errors, Locale locale,
            boolean isSrcStandbyAndIsReadOnly, boolean isDuplicate) {

        // Fetch Resource bundle specific to locale
        ResourceBundle rb = ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), locale);

        // The error keys are plain Hashtable entries, so later checks below overwrite this title
        // and message.
        if(isSrcStandbyAndIsReadOnly && !isDuplicate){
            errors.put("titleText", rb.getString("ERR_TITLE_TEXT"));
            errors.put("mainText", rb.getString("STANDBY_CLONE_NOT_SUPPORTED"));
        }

        String openMode = null;
        try {
            openMode = TemplateManager.getDBOpenMode(conn);
            // The open mode is checked only when the source is not a read-only standby. Any mode
            // other than one starting with "READ WRITE" is an error.
            if(!isSrcStandbyAndIsReadOnly){
                if (!openMode.toUpperCase().startsWith("READ WRITE")) {
                    errors.put("titleText", rb.getString("ERR_TITLE_TEXT"));
                    errors.put("mainText", rb.getString("DATABASE_NOT_OPEN"));
                }
            }
        } catch (SQLException e) {
            // An SQL failure replaces any earlier error text with the exception message.
            errors.put("titleText", rb.getString("SQL_EXCEPTION_ERR"));
            errors.put("mainText", e.getMessage());
        }

    }

    /**
     * This API fetches the database role and open mode of the source DB
     *
     * @param conn  Connection
     * @return the upper-cased database role and open mode, or null on failure
     */
    public static String[] isSrcStandbyAndIsReadOnly(OracleConnection conn)  {
        if (conn == null) {
            return null;
        }

        final String FETCH_DATABASE_ROLE_OPENMODE = "SELECT DATABASE_ROLE,OPEN_MODE FROM V$DATABASE";
        Statement stmt = null;
        ResultSet rs = null;
        // Index 0 holds DATABASE_ROLE and index 1 holds OPEN_MODE, both upper-cased.
        String [] resultAry = new String[2];
        try {
            stmt = conn.createStatement();
            rs = stmt.executeQuery(FETCH_DATABASE_ROLE_OPENMODE);

            if (!rs.next()) {
                // An empty V$DATABASE result and an SQL error both return null, the same as a null
                // connection.
                return null;
            }
            resultAry[0] = rs.getString(1).toUpperCase();
            resultAry[1] = rs.getString(2).toUpperCase();

        } catch (SQLException e) {
            StandbyUtil.logError(e.getMessage());
            return null;
        }
        finally {
            JDBCUtil.close(stmt, rs);
        }
        return resultAry;

    }
        /**
     * This API determines whether an MRP process is running.
     *
     * @param conn  Connection
     * @return true if an MRP process is running, else false
     */
    public static boolean isMRPRunning(OracleConnection conn)  {
        if (conn == null) {
            return false;
        }
        // Any process whose name starts with "MRP" counts, so a count of one or more means managed
        // recovery is running.
        final String FETCH_MRP_STATUS = "select count(*) from v$managed_standby where process like 'MRP%'";
        Statement stmt = null;
        ResultSet rs = null;
        try {
            stmt = conn.createStatement();
            rs = stmt.executeQuery(FETCH_MRP_STATUS);

            if (!rs.next()) {
                return false;
            }
        if(Integer.parseInt(rs.getString(1))>0){
                return true;
            }
        } catch (SQLException e) {
            StandbyUtil.logError(e.getMessage());
            return false;
        }
        finally {
            JDBCUtil.close(stmt, rs);
        }
        return false;
    }


 private static final String  ASM_INSTANCE_NAME_SQL = "\n" +
            "SELECT    t.target_name \n" +
            "FROM      mgmt_targets t \n" +
            "WHERE     t.target_type   = 'osm_instance' AND \n" +
            "          t.host_name   = ?";

    /**
     * This returns the first osm_instance target on the host, or null. SQL errors are logged, not
     * thrown.
     */
    public static String getAsmInstanceName(Connection conn, String host) {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String asmInstanceName = null;

        if (conn != null) {
            try {
                stmt = conn.prepareStatement(ASM_INSTANCE_NAME_SQL);
                stmt.setString(1, host);
                rs = stmt.executeQuery();

                if (rs.next()) {
                    asmInstanceName = rs.getString(1);
                }
            } catch (SQLException e) {
                StandbyUtil.logError("DBCloneUtil.getAsmInstanceName: SQL Exception: "+e.getMessage());
            } finally {
                JDBCUtil.close(stmt,rs);
            }
            return asmInstanceName;
        } else {
            StandbyUtil.logError("DBCloneUtil.getAsmInstanceName(): Connection is NULL");
            return asmInstanceName;
        }
    }

    /**
     * Checks if RTU exists
     *
     * @param emConn The EmConnection
     * @return true if RTU exists else false
     * @throws SQLException
     */
    private static final String  RTU_EXISTS_ON_TARGET = "SELECT \n" +
                                        "(CASE \n" +
                                        "WHEN VALUE IS NOT NULL THEN (SELECT COUNT(1) FROM all_users where lower(username) = lower(value)) \n" +
                                        "ELSE 1 \n" +
                                        "END) \n" +
                                        "FROM v$parameter \n" +
                                        "WHERE lower(NAME) = 'redo_transport_user' \n" ;

    /**
     * An unset redo_transport_user yields 1, so this returns true. Otherwise the named user must
     * exist, compared case-insensitively. No parameter row at all gives false.
     */
    public static boolean doesRTUExist(OracleConnection emConn) throws SQLException {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        if (emConn != null) {
            try {
                stmt = emConn.prepareStatement(RTU_EXISTS_ON_TARGET);
                rs = stmt.executeQuery();

                if (rs.next()) {
                    return (rs.getInt(1) > 0) ? true : false;
                }
            } finally {
                JDBCUtil.close(stmt, rs);
            }
        } else {
            StandbyUtil.logError("DBCloneBeanUtil.doesRTUExist: Connection is NULL");
        }
        return false;
    }

    /**
     * Check whether the host/node of target host has host/oracle user
     * directory R/W permission with respect to host credentials that are
     * passed in.
     * @param repConn
     * @param target
     * @param ecr
     * @param dirName - File directory
     * @param errors
     * @param locale
     * @return true/false whether the host user has a permission.
     */
    public static boolean hasRWDirPermission(OracleConnection repConn, String target,
            EMCredentialReference ecr, String dirName,
            Hashtable errors, Locale locale ) {
        ArrayList params = new ArrayList();

        if (repConn == null) {
            m_logger.error("DBCloneUtil.hasRWDirPermission(): Could not get repository connection. ");
            return true;
        }

        params = DBVerifyRemoteOp.dirPermission(repConn, target,"host",
                                                    ecr, dirName, locale);

        // The remote check returns its results by position: 0 is the exit value, 1 the severity, 2
        // the error text and 3 the result.
        String exitVal = (String)params.get(0);
        String severity = (String)params.get(1);
        String errMsg = (String)params.get(2);

        // Any non-empty error text fails the check and is recorded under the localized
        // REMOTE_OP_ERROR key.
        if (errMsg.length() != 0) {
            if( m_logger.isEnabledFor( Priority.ERROR ) ){
                m_logger.error("DBCloneUtil.hasRWDirPermission(): Error: " + errMsg);
            }
            errors.put(ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(), locale).getString("REMOTE_OP_ERROR"), errMsg);
            return false;
        }

        /* Based on the value from DBVerifyRemoteOp class, R/W permission
         * is verified or not.
         */
        String retVal = (String)params.get(3);
        String username = DBCloneUtil.getHostUserName (ecr);
        // Only the exact result "OK" counts as having read/write permission.
        if (retVal.equals("OK")) {
            if( m_logger.isDebugEnabled() ){
                m_logger.debug("DBCloneUtil.hasRWDirPermission(): User " + username + " has R/W permission on " + dirName);
            }
            return true;
        } else {
            if( m_logger.isDebugEnabled() ){
                m_logger.debug("DBCloneUtil.hasRWDirPermission(): User " + username + " does not have R/W permission on " + dirName);
            }
            return false;
        }
    }


    /**
     * Get the sysdba creds for source targets.
     *
     * @param target Target of the source target
     * @return CredRef of target set containing sysdba creds
     */
    public static EMCredentialReference getTargetSysdbaCredRefFromCredMap(Target target) {
        return getCredRefFromCredMap(target, "sysdbacreds");
    }

    /**
     * Get the credential reference from the credential map
     *
     * @param target The target whose credentials are searched
     * @param credKey The value(must be in lower case) inside the credential name, which can be used to identify the credential.
     * @return EMCredentialReference A credential if one can be found, null otherwise
     */
    public static EMCredentialReference getCredRefFromCredMap(Target target, String credKey) {
        // The credential map comes from the target before the key check, so a null target fails
        // here even when the key is blank.
        Map<String, EMCredentialReference> credMap = target.getCredentials();
        if (null == credMap || isEmpty(credKey)) {
            return null;
        }

        String hostCredKey = null;
        // Keys are lower-cased with Locale.US and tested by substring, so credKey must already be
        // lower case. The first matching key in map iteration order wins.
        for (Iterator<String> iter = credMap.keySet().iterator(); iter.hasNext(); ) {
            String key = iter.next();
            if (key.toLowerCase(Locale.US).contains(credKey)) {
                // found matching cred
                hostCredKey = key;
                break;
            }
        }
        if (isEmpty(hostCredKey)) {
            return null;
        }

        EMCredentialReference targetCredsRef = credMap.get(hostCredKey);
        EMCredentialReferenceForCredSet targetCredSet = null;
        try {
            // set the target name for credential set.
            if (null != targetCredsRef &&
                    targetCredsRef.getCredReferenceType().equals(EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET)) {
                targetCredSet = (EMCredentialReferenceForCredSet) targetCredsRef;
                targetCredSet.setTargetName(target.getName(), target.getType());
                targetCredsRef = targetCredSet;
            }
        } catch (Exception e) {
            StandbyUtil.logError("Exception caught while setting target name to the cred ref. " + e.getMessage());
        }
        return targetCredsRef;
    }

    /**
     * util method to check if a string is null or empty.
     *
     * @param val - String to be checked
     * @return true if the string is null or empty, else false
     */
    public static boolean isEmpty(String val) {
        // A string of only whitespace counts as empty.
        return null == val || val.trim().length() == 0;
    }


    /**
     * Query the REP database to get the name of listener target
     *
     * @param repConn  Repository connection
     * @param hostName  hostName
     * @param oracleHome  Oracle home of the listener
     * @return String listener target name
     */
    public static String getListenerTarget(OracleConnection repConn, String hostName, String oracleHome) {
        ArrayList params = new ArrayList();

        if (repConn == null) {
            m_logger.error("DBCloneUtil.getListenerTarget(): Could not get repository connection. ");
            return null;
        }

        // Only the listener named LISTENER in the given Oracle home on the host is matched. If
        // there are several, the first row is returned.
        String query =
                "select distinct(t.target_name) from mgmt_targets t, mgmt_target_properties p1, mgmt_target_properties p2 "
              + "where t.target_type='oracle_listener' and t.host_name=? "
              + "and p1.property_name='OracleHome' and p1.property_value=? "
              + "and p2.property_name='LsnrName' and p2.property_value='LISTENER' "
              + "and p1.target_guid=t.target_guid and p2.target_guid=t.target_guid";

        OraclePreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            stmt = (OraclePreparedStatement)repConn.prepareStatement(query);
            stmt.setString(1, hostName);
            stmt.setString(2, oracleHome);
            rs = stmt.executeQuery();
            if (rs.next()) {
                return rs.getString(1);
            } else return null;
        } catch (SQLException e) {
            m_logger.error("DBCloneUtil.getListenerTarget(): Could not get repository connection. " + e.getMessage());
            return null;
        }
        finally {
            JDBCUtil.close(stmt, rs);
        }
    }

    /**
     * Get host names from the listener ports metric of a listener target.
     *
     * @param bundle
     *            resource bundle
     * @return host names of the listener
     */

    public static String[] getHostsFromListenerTarget(OracleConnection repConn, String targetName,  ResourceBundle bundle) {

        String[] machineNames = null;

        try {
            TMClient tmClient=null;
            try{
                // A failure to get the client is only logged. Using the null client below then
                // throws, and the outer catch turns that into a null result.
                tmClient = DBVerifyRemoteOp.getTMClient(targetName, "oracle_listener");
            }catch(Exception e){
                StandbyUtil.logger.error("DBCloneUtil:getHostsFromListenerTarget(): targetName " +targetName+ " Exception: " +e.getMessage());
            }

            MetricQuery metricQuery = new MetricQuery( "oracle_listener", targetName, "mgmt_listener_ports" );
            MetricID metric_new=MetricID.generateID(TargetID.generateID(metricQuery.getTargetType(), metricQuery.getTargetName()), metricQuery.getMetricName());
            TMMetricInput input = metricQuery.toTMMetricInput();

            MetricResult res = new MetricResult(tmClient.getMetricCollectionResult(metric_new, input, false));

            if (res != null) {
                Vector rows = res.getValueRows();
                if (rows != null) {
                    // There is one slot per metric row. A null row leaves a null entry, and the
                    // host is taken from the first column.
                    int nSize = rows.size();
                    if (machineNames == null)
                        machineNames = new String[nSize];

                    for (int i = 0; i < nSize; ++i) {
                        ValueRow row = (ValueRow) rows.elementAt(i);
                        if (row != null) {
                                machineNames[i] = row.getValue(0);
                        }
                    }
                }
            }
        } catch (Exception e) {
            m_logger.error("DBCloneUtil.getHostFromListenerMetric(): Could not get repository connection. " + e.getMessage());
        }
        return machineNames;
    }

    /**
     * getDbVersionUptoFourDigit
     * @param compDbVersion - Database Version String
     * @return String - the first four components of the version, each followed by a dot,
     *         e.g. 10.2.1.2.1.1 --> 10.2.1.2.
     */
    public static String getDbVersionUptoFourDigit(String compDbVersion) {
        // Empty input gets a fixed placeholder instead of a version.
        if ((compDbVersion == null) || (compDbVersion.length() == 0)){
            return "__._._._.";

        }
        StringTokenizer tk = new StringTokenizer(compDbVersion.trim(), ".");
        String tmp = "";
        int count = 0;
        // At most four tokens are taken, each followed by a dot. For example, "11.2" gives "11.2."
        // and "10.2.0.4.0" gives "10.2.0.4.". The counter is checked only while tokens remain.
        while (tk.hasMoreTokens() && (count++ < 4)) {
            tmp += tk.nextToken() + ".";
        }
        return tmp;
    }

	/**
     * API to check if host belongs to windows family or not.
     *
     * @param hostName  Name of the host
     * @param m_repConn EM Connection
     * @param error PrintStream object
     * @return boolean
     */
    public static boolean isWindowsHost(String hostName, Connection m_repConn, PrintStream error) {
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        boolean winHost = false;
        String osName;

        try {
            pStmt = m_repConn.prepareStatement(GET_OS_NAME_QUERY);
            pStmt.setString(1, hostName);
            rs = pStmt.executeQuery();
            if (rs.next()) {
                osName = rs.getString(1);
                // Any os.name containing "win", in any case, marks a Windows host. A missing
                // property or row means the host is not Windows.
                if((osName != null) && (osName.toLowerCase().indexOf("win") != -1)) {
                    winHost = true;
                }
            }
        } catch (SQLException e) {
            // Query errors go to the caller's stream and the method returns false, not an
            // exception.
            error.println("Error querying repository to fetch 'os.name' property for target '"
                                + hostName
                                + "'. Exception Thrown: " + e.getMessage());
            return winHost;
        }
        finally {
            JDBCUtil.close(pStmt, rs);
        }
        return winHost;
    }

    public static boolean isFileInDir(String dir, String file) {
        return ConfigUtil.isFileInDir(dir, file);
    }
}
