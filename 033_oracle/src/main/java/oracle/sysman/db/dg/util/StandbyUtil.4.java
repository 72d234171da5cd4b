package oracle.sysman.db.dg.util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import javax.servlet.http.HttpServletRequest;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.dg.rsc.DGMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.util.DBJobObject;

import org.apache.log4j.Category;

/**
 * Utility class
 */

public class StandbyUtil {
    public static final Category logger =
            Category.getInstance("em.dataguard");
    
    public static Hashtable getErrors(String index, Exception e) {
        Hashtable errors;
        
        // A VxxStandbyException that already carries an error table is returned as that same
        // table, and index is ignored.
        if ((e instanceof VxxStandbyException) &&
            (((VxxStandbyException)e).errors != null)) {
            errors = ((VxxStandbyException)e).errors;
        }
        else {
            errors = new Hashtable();
            
            String msg = e.getMessage();
            // Exceptions without a message fall back to their stack trace, so the caller always
            // gets a non-null text under index.
            if (msg == null) {
                StringWriter stack = new StringWriter(1000);
                e.printStackTrace(new PrintWriter(stack));
                msg = stack.toString();
                // Log the stack trace
                logger.error(stack.toString());
            }
            
            errors.put(index, msg);
        }
        
        return errors;
    }
    
    public static void printPropertiesFromRequest(HttpServletRequest request) {
        if(logger.isInfoEnabled() ) {
            Enumeration theEnum = request.getParameterNames();
            
            while (theEnum.hasMoreElements()) {
                String paramName = (String) theEnum.nextElement();
                logger.info("paramName="+paramName);
                String paramValue[] = (String[]) request.getParameterValues(paramName);
                
                // getParameterValues returns at least one value for every name from
                // getParameterNames, so the loop always runs.
                for (int i=0; i < paramValue.length; i++) {
                    logger.info("paramValue="+paramValue[i]);
                }
            }
        }
    }
    
    
    public static void checkParam(Object param, String error) throws VxxStandbyException {
        if (param == null) {
            throw new VxxStandbyException(error);
        }
    }
    
    public static void setPropertiesFromRequest(Object bean,
                                                HttpServletRequest request
                                                ) throws VxxStandbyException {
        Hashtable errors = new Hashtable();
        
        // BeanUtils fills the errors table passed in, and any entry it adds is raised as a single
        // VxxStandbyException.
        BeanUtils.setPropertiesFromRequest(bean,request,errors);
        if ((errors != null) && !errors.isEmpty()) {
            throw new VxxStandbyException(errors);
        }
    }
    
    
    public static void checkErrors(Hashtable errors) throws VxxStandbyException {
        if ((errors != null) && !errors.isEmpty()) {
            throw new VxxStandbyException(errors);
        }
    }
    
    
    public static void checkHash(Hashtable hash, HttpServletRequest request,
                                 boolean warning) {
        
        // Null or empty tables set no attribute. warning selects "warnings", otherwise "infos".
        if ((hash != null) && !hash.isEmpty()) {
            if (warning) {
                request.setAttribute("warnings", hash);
            }
            else {
                request.setAttribute("infos", hash);
            }
        }
    }
    
    
    /**
     *
     * @param warning is a Hashtable or String
     * @return null if warning is empty, otherwise, the next page name to go to
     */
    public static String setWarning(HttpServletRequest request, Object warning) {
        if(warning == null) return null;
        
        // An empty Hashtable is treated like null and selects no warning page. Any other object is
        // shown as the mainText of a table titled with the bundle's WARNING text.
        if (warning instanceof Hashtable) {
            if (((Hashtable)warning).isEmpty()) return null;
            checkHash((Hashtable)warning, request, true);
        }
        else {
            ResourceBundle bundle = NLSUtil.getBundle(DGMsg.class.getName(), request);
            Hashtable newhash = new Hashtable();
            newhash.put("titleText", getMessage("WARNING",bundle));
            newhash.put("mainText", warning);
            request.setAttribute("warnings", newhash);
        }
        
        // The warning page name is returned after its help topic has been set on the request.
        return mapHelpPage(request, "database/dataguard/createWarning");
    }

    
    public static void setInfo(HttpServletRequest request, Object info) {
        if(info == null) return;
        
        if (info instanceof Hashtable) {
            if (((Hashtable)info).isEmpty()) return;
            checkHash((Hashtable)info, request, false);
        }
        else {
            ResourceBundle bundle = NLSUtil.getBundle(DGMsg.class.getName(), request);
            Hashtable newhash = new Hashtable();
            newhash.put("titleText", getMessage("INFORMATION",bundle));
            newhash.put("mainText", info);
            // A non-table info object is stored under "errors", while a Hashtable info goes to
            // "infos" through checkHash.
            request.setAttribute("errors", newhash);
        }
    }

    
    /**
     * Clean up general errors
     * @param errors the errors list
     * @param bundle with NLS message and general error text
     * @return one general error if the original errors only contain one
     */
    public static Hashtable cleanUpErrors(Hashtable errors, ResourceBundle bundle) {
        // Runs only when there is exactly one entry. A lone entry keyed "mainText" or "titleText"
        // gives no error, so the original table is returned unchanged.
        if ((errors != null) && !errors.isEmpty() && (errors.size() == 1)) {
            Enumeration theEnum    = errors.keys();
            // The single non-title entry's value must be a String, or this cast throws
            // ClassCastException.
            String      error      = null;
            String      key;
            
            while (theEnum.hasMoreElements() &&
                (key = (String)theEnum.nextElement()) != null) {
                if (!key.equals("mainText") && !key.equals("titleText")) {
                    error = (String)errors.get(key);
                    break;
                }
            }
            
            if (error == null) return errors;
            else {
                // A lone detail error becomes a general error page. For {"sid" -> "bad value"} the
                // result is {"titleText" -> bundle "ERROR", "mainText" -> "bad value"}.
                Hashtable newerr = new Hashtable();
                newerr.put("titleText", bundle.getString("ERROR"));
                newerr.put("mainText", error);
                return newerr;
            }
        }
        
        return errors;
    }
    
    /**
     * The last '/', '\\' or ']' counts as the separator, so Unix, Windows and bracketed directory
     * paths all split, for example "[dir]file" gives "file". With no separator, index is -1 and
     * the whole path is returned. A null path throws NullPointerException.
     */
    public static String  getFileNameFromPath(String path) {
        
        int slash   = path.lastIndexOf((int)'/');
        int backslash   = path.lastIndexOf((int)'\\');
        int bracket   = path.lastIndexOf((int)']');
        int index       = Math.max(Math.max(slash, backslash), bracket);
        return path.substring(index+1);
    }
    
    /**
     * Returns -1 when the path has none of '/', '\\' or ']', using the same rule as
     * getFileNameFromPath.
     */
    public static int findLastSeparator(String path) {
        
        int slash   = path.lastIndexOf((int)'/');
        int backslash   = path.lastIndexOf((int)'\\');
        int bracket   = path.lastIndexOf((int)']');
        int index       = Math.max(Math.max(slash, backslash), bracket);
        return index;
    }
    
    
    /**
     *
     * @param sess The EM connection
     * @param sql query statement to execute
     * @param cols Number of columns to retrieve.
     * @return array contains elements of one record.
     */
    public static String[] executeQuery(EMConnection sess, String sql,
                                        int cols) throws SQLException {
        // Only the first row is returned. An empty result makes get(0) throw
        // IndexOutOfBoundsException.
        List result = sess.executeQuery(sql, cols);
        String[] row = (String[])result.get(0);
        return row;
    }

    public static void executeStatement(Connection connection, String sql) throws SQLException{
        PreparedStatement stmt = null;
        // The statement is closed in finally, so it is released even when prepare or execute
        // throws.
        try {
            stmt = connection.prepareStatement(sql);
            stmt.execute();
        }
        finally {
            JDBCUtil.close(stmt);
        }
    }
    
    /**
     *
     * @param sess The EM connection
     * @param sql query statement to execute
     * @return array contains elements of one column of all records in this query.
     */
    public static String[] executeQuery(EMConnection sess, String sql) throws SQLException {
        // Takes column 0 of every row, giving one element per row and an empty array when there
        // are no rows.
        List result = sess.executeQuery(sql, 1);
        String[] ret = new String[result.size()];
        
        for (int i = 0; i < result.size(); i++) {
            ret[i] = ((String[])result.get(i))[0];
        }
        
        return ret;
    }
    
    /**
     *
     * @param sess The EM connection
     * @param sql query statement to execute
     * @param cols Number of columns to retrieve.
     * @return two dimensional array of String,
     * 1st index of the array is the row, second index is the column.
     */
    public static String[][] executeMultiColQuery(EMConnection sess, String sql,
                                                  int cols) throws SQLException {
        List result = sess.executeQuery(sql, cols);
        // Each row array from the result replaces the preallocated row, so a row's length is
        // whatever the connection returned, not necessarily cols.
        String[][] ret = new String[result.size()][cols];
        
        for (int i = 0; i < result.size(); i++) {
            ret[i] = (String[])result.get(i);
        }
        
        return ret;
    }
    
    /**
     * Get IP address for a host
     * @param hostname host name
     * @return IP address
     */
    public static String getIPAddr(String hostname) {
        if (hostname == null) return null;
        
        // The host name is trimmed and lower-cased before lookup. An unresolvable name yields null
        // rather than an exception.
        hostname = hostname.trim().toLowerCase();
        
        try {
            String iaddr = InetAddress.getByName(hostname).getHostAddress();
            return iaddr;
        }
        catch (UnknownHostException e) {
            if (logger.isDebugEnabled()) {
                logger.debug("StandbyUtil.getIPAddr: unknown host exception for " +
                    hostname
                    );
            }
            return null;
        }
    }
    /**
     * Same separator rule as getFileNameFromPath. The trailing separator is dropped, so
     * "/u01/x.dbf" gives "/u01". A path with no separator is returned whole.
     */
    public static String  getPathNameFromPath(String path) {
        if (logger.isInfoEnabled() ) {
            logger.info("\tchecking path = "+path );
        }
        int slash   = path.lastIndexOf((int)'/');
        int backslash   = path.lastIndexOf((int)'\\');
        int bracket   = path.lastIndexOf((int)']');
        int index       = Math.max(Math.max(slash, backslash), bracket);
        if (index == -1)
            return path;
        return path.substring(0,index);
    }
    
    
    /**
     * Strips only one trailing '/' or '\\'. ']' is left in place, and "a//" becomes "a/". Null and
     * empty input are passed through.
     */
    public static String rmTerminator(String path) {
        if (path == null) return null;
        if (path.equals("")) return "";
        
        int slash = -1;
        int backslash = -1;
        
        slash   = path.lastIndexOf((int)'/');
        backslash   = path.lastIndexOf((int)'\\');
        
        if (slash == (path.length() - 1)) {
            path = path.substring(0, slash);
        }
        else if (backslash == (path.length() - 1)) {
            path = path.substring(0, backslash);
        }
        
        return path;
    }
    
    /**
     * A path that already ends in '/', '\\' or ']' is returned as is. Otherwise one terminator is
     * appended for each separator kind found anywhere in the path. "a/b" becomes "a/b/", and
     * "a/b\\c" becomes "a/b\\c/\\".
     */
    public static String addTerminator(String tf) {
        int slash   = tf.lastIndexOf((int)'/');
        int backslash   = tf.lastIndexOf((int)'\\');
        int bracket   = tf.lastIndexOf((int)']');
        int index       = Math.max(Math.max(slash, backslash), bracket);
        if (index == (tf.length() - 1))
            return tf;
        StringBuffer path = new StringBuffer(tf);
        
        index = tf.indexOf((int)'/');
        if (index != -1) path.append("/");
        
        index = tf.indexOf((int)'\\');
        if (index != -1) path.append("\\");
        
        index = tf.indexOf((int)']');
        if (index != -1) path.append("]");
        
        return path.toString();
    }
    
    /**
     * When addTerminator leaves the path unchanged, '/' is appended. That covers both a path with
     * no separators ("data" becomes "data/") and one that already ends in a terminator ("a/"
     * becomes "a//").
     */
    public static String addTerminatorDefault(String tf) {
        String ret = addTerminator(tf);
        if (ret.equals(tf)) {
            StringBuffer path = new StringBuffer(tf);
            path.append("/");
            return path.toString();
        }
        else {
            return ret;
        }
    }
     
    public static String buildRedirectURL(HttpServletRequest request,
                                          String eventName) {
        return buildRedirectURL(request, eventName, null, null);
    }
    
    public static String buildRedirectURL(HttpServletRequest request,
                                          String eventName, String param1Name,
                                          String param1Value) {
        String url = request.getContextPath()+
            buildURL(request, eventName, param1Name, param1Value);
        return url;
    }
    
    public static String buildRedirectURL(HttpServletRequest request,
                                          String eventName, String param1Name,
                                          String param1Value, String param2Name,
                                          String param2Value) {
        String url = request.getContextPath()+
            buildURL(request, eventName, param1Name, param1Value,
            param2Name, param2Value);
        return url;
    }
    
    public static String buildURL(HttpServletRequest request, String eventName) {
        return buildURL(request, eventName, null, null);
    }
    
    public static String buildURL(HttpServletRequest request, String eventName,
                                  String param1Name,
                                  String param1Value) {
        return buildURL(request, eventName, param1Name, param1Value, null, null);
    }
    
    /**
     * Always starts the query with "redirect" and "noADSPageRefresh", so hasParams is true before
     * any other parameter and the "?" branches below never run. "target" and "type" are then
     * copied from the request by ParamUtil.appendParams.
     */
    public static String buildURL(HttpServletRequest request, String eventName,
                                  String param1Name, String param1Value,
                                  String param2Name, String param2Value) {
        // The query string is already started by the redirect parameters
        boolean hasParams = true;
        StringBuffer urlBuf =
            new StringBuffer("/console/database/dataguard");
        
        urlBuf.append("?")
            .append("redirect").append("=").append("true")
            .append("&")
            .append("noADSPageRefresh").append("=").append("true");
        if (eventName != null) {
            urlBuf.append("&")
                .append("event").append("=").append(URLUtil.encode(eventName));
            hasParams = true;
        }

        
        // A parameter is added only when both its name and value are non-null, and only the value
        // is URL-encoded. The name is appended as given.
        if (param1Name != null && param1Value != null) {
            if (hasParams) {
                urlBuf.append("&");
            }
            else {
                urlBuf.append("?");
                hasParams = true;
            }
            
            urlBuf.append(param1Name).append("=").append(URLUtil.encode(param1Value));
        }
        
        if (param2Name != null && param2Value != null) {
            if (hasParams) {
                urlBuf.append("&");
            }
            else {
                urlBuf.append("?");
            }
            urlBuf.append(param2Name).append("=").append(URLUtil.encode(param2Value));
        }
        
        String urlStr = ParamUtil.appendParams(urlBuf.toString(),
            "target,type", request);
        
        return urlStr;
    }
    
    public static String buildGenericURL (HttpServletRequest request,
                                          String url, String params[], String values[]) {
        boolean hasParams = false;
        StringBuffer urlBuf = new StringBuffer(url);
        
        // Returns null when the name and value arrays differ in length. Pairs with a null name or
        // value are skipped, and the first kept pair opens the query with "?".
        if (params.length != values.length) return null;
        
        for (int i = 0; i < params.length; i++) {
            String param = params[i];
            String val = values[i];
            if (param != null && val != null) {
                if (hasParams) {
                    urlBuf.append("&");
                }
                else {
                    urlBuf.append("?");
                    hasParams = true;
                }
                
                urlBuf.append(param).append("=").append(URLUtil.encode(val));
            }
        }
        
        return urlBuf.toString();
    }
     
    public static String getStatusIcon(PageInfo     pageInfo,
                                       String       status,
                                       ResourceBundle bundle
                                       ) {
        
        // Each status is matched case-insensitively against both the localized bundle word and a
        // fixed English word. Anything else maps to the unknown icon, and a null status throws
        // NullPointerException.
        if (status.equalsIgnoreCase(bundle.getString("NORMAL")) ||
            status.equalsIgnoreCase("Success")
            ) {
            return getImagePath(pageInfo, "images/okind_status.gif");
        }
        else if (status.equalsIgnoreCase(bundle.getString("ERROR")) ||
            status.equalsIgnoreCase("Failure")
            ) {
            return getImagePath(pageInfo, "images/criticalind_status.gif");
        }
        else if (status.equalsIgnoreCase(bundle.getString("WARNING")) ||
            status.equalsIgnoreCase("Warning")) {
            return getImagePath (pageInfo, "images/warning.gif");
        }
        
        return getImagePath(pageInfo, "images/unknown.gif");
    }

    /**
     * To form a canonical NET descriptor. Not really check the format of
     * the descriptor
     * @param   descriptor the descriptor to be formed.
     * @return              a canonical NET descriptor
     */
    public static String formDescriptor(String descriptor) {
        // A descriptor with no "/" is returned as is. Otherwise the part before the first "/" must
        // hold "host:port". For "h1:1521/orcl" the result has host h1, port 1521 and service_name
        // orcl.
        int index   = 0;
        
        if ((index = descriptor.indexOf("/")) == -1) {
            return descriptor;
        }
        
        String service  = descriptor.substring(index+1);
        StringTokenizer destTokenizer = new StringTokenizer(
            descriptor.substring(0, index),
            ":",
            false);
        
        // An empty host:port part (for example "/orcl") is returned unchanged. A host with no
        // ":port" still reaches the second nextToken() below, which throws NoSuchElementException.
        if (destTokenizer.countTokens() == 0) {
            return descriptor;
        }
        
        String host = destTokenizer.nextToken();
        String port = destTokenizer.nextToken();
        String protocol = DBJobObject.getProtocol(descriptor);
        
        String ret = "(description=" +
            "(address=" +
            "(host=" + host + ")" +
            "(protocol=" + protocol +") "+
            "(port=" + port + "))" +
            "(connect_data=" +
            "(service_name=" + service + ")" +
            "(server=" + "dedicated" + ")))";

        return ret;
    }
        
    public static void setPageForward(PageInfo pageInfo, PageForward pageFwd) {
        HttpServletRequest request = pageInfo.getServletRequest();
        request.setAttribute("fwdRqd", pageFwd);
    }
    
    /**
     * Check if current role is SYSDBA (or SYSDG for 12c or higher)
     * @param conn	DB connection
     * @param bundle	resource bundle
     * @param is12cOrHigher	whether SYSDG is accepted as well
     * @throws VxxStandbyException if the role is not sufficient
     */
    public static void checkSysdbaRole(
        EMConnection conn,
        ResourceBundle bundle,
        boolean is12cOrHigher
        ) throws VxxStandbyException {
        // From 12c onward, SYSDG is accepted in addition to SYSDBA. Older releases require SYSDBA
        // only.
        if (is12cOrHigher) {
            if (!conn.getConnectingRole().equalsIgnoreCase("SYSDG")
                   && !conn.getConnectingRole().equalsIgnoreCase("SYSDBA") ) {
               throw new VxxStandbyException(
                                             bundle.getString("SYSDBA_OR_SYSDG_REQUIRED_ERROR") 
                                             );
            } 
         } else {
            if (!conn.getConnectingRole().equalsIgnoreCase("SYSDBA")) {
               throw new VxxStandbyException(
                                             bundle.getString("SYSDBA_REQUIRED_ERROR") 
                                             );
            }
         }
    }

    public static String mapHelpPage(HttpServletRequest request, String page) {
        return mapHelpPage(request, page, "");
    }
    public static String mapHelpPage(HttpServletRequest request,
                                     String page, String helper) {
        // This help ID is the default for any page not listed below.
        String helpID = "oemdba_consens_data_guard_page";

// BEGIN HELP MAPPING
        if (page.equals("database/dataguard/dataguardConfig")) {
            helpID = "oemdba_consens_data_guard_page";
        }
        else if (page.equals("database/dataguard/dataguardPerf")) {
            helpID = "oemdba_consens_data_guard_performance_overview_page";
        }
        else if (page.equals("database/dataguard/dataguardPerfR2")) {
            helpID = "oemdba_consens_data_guard_performance_overview_10g_page";            
        }
        else if (page.equals("database/dataguard/dataguardConfirm")) {
            helpID = "oemdba_consens_data_guard_page";
        }
        else if (page.equals("database/dataguard/removeObject")) {
            if (helper.equals("removeConfig")) {
                helpID = "oemdba_consens_data_guard_remove_configuration_confirmation_page";
            }
            else {
                helpID = "oemdba_consens_data_guard_remove_database_confirmation_page";
            }
        }
        else if (page.indexOf("database/dataguard/editDatabase") != -1) {
            helpID = "oemdba_consens_standby_database_general_page";
        }
        else if (page.indexOf("database/dataguard/editStandbyProps") != -1) {
            helpID = "oemdba_consens_standby_database_standby_role_properties_page";
        }
        else if (page.indexOf("database/dataguard/editCommonProps") != -1) {
            helpID = "oemdba_consens_standby_database_common_properties_page";
        }
        else if (page.equals("database/dataguard/editProtMode")) {
            helpID = "oemdba_consens_data_guard_edit_protection_mode_select_page";
        }
        else if (page.equals("database/dataguard/editProtSRL")) {
            if (helper.equals("editAfoPage")) {
                helpID = "oemdba_consens_automatic_failover_configure_page";
            }
            else {
                helpID = "oemdba_consens_data_guard_standby_redo_logs_page";
            }
        }
        else if (page.equals("database/dataguard/editProtConfirmUpgrade")) {
            if (helper.equals("editAfoPage")) {
                helpID = "oemdba_consens_automatic_failover_enable_confirmation_page";
            }
            else {
                helpID = "oemdba_consens_data_guard_edit_protection_mode_confirmation_page";
            }
        }
        else if (page.equals("database/dataguard/editProtConfirmDowngrade")) {
            if (helper.equals("editAfoPage")) {
                helpID = "oemdba_consens_automatic_failover_enable_confirmation_page";
            }
            else {
                helpID = "oemdba_consens_data_guard_edit_protection_mode_confirmation_page";
            }
        }
        else if (page.equals("database/dataguard/editAfoMode")) {
            helpID = "oemdba_consens_automatic_failover_change_mode_page";
        }
        else if (page.equals("database/dataguard/afoFlashback")) {
            helpID = "oemdba_consens_automatic_failover_flashback_page";
        }
        else if (page.equals("database/dataguard/afoObserver")) {
            helpID = "oemdba_consens_automatic_failover_observer_page";
        }
        else if (page.equals("database/dataguard/addLsbySkip")) {
            helpID = "oemdba_consens_data_guard_add_logical_skip_page";
        }
        else if (page.equals("database/dataguard/confirmVerify")) {
            helpID = "oemdba_consens_data_guard_verify_page";
        }
        else if (page.equals("database/dataguard/logSummary")) {
            helpID = "oemdba_consens_data_guard_log_file_details_page";
        }
        else if (page.equals("database/dataguard/failover")) {
            helpID = "oemdba_consens_data_guard_failover_confirmation_page";
        }
        else if (page.equals("database/dataguard/failoverRedirect")) {
            helpID = "oemdba_consens_data_guard_failover_redirect_page";
        }
        else if (page.equals("database/dataguard/switchover")) {
            helpID = "oemdba_consens_data_guard_switchover_confirmation_page";
        }
        else if (page.equals("database/dataguard/dglogin")) {
            if (helper.equals("applyCreds")) {
                helpID = "oemdba_consens_data_guard_host_login_page";
            }
            else {
                helpID = "oemdba_consens_data_guard_database_login_page";
            }
        }
        else if (page.equals("database/dataguard/dgRedirect")) {
            helpID = "oemdba_consens_data_guard_page";
        }
        else if (page.equals("/console/database/dataguard")) {
            helpID = "oemdba_consens_data_guard_page";
        }
        else if (page.equals("database/dataguard/processing")) {
            // An unknown helper on the processing page keeps the default help ID without logging.
            if (helper.equals("verifyPage")) {
                helpID = "oemdba_consens_data_guard_verify_page";
            }
            else if (helper.equals("switchoverProcPage")) {
                helpID = "oemdba_consens_data_guard_switchover_processing_page";
            }
            else if (helper.equals("failoverProcPage")) {
                helpID = "oemdba_consens_data_guard_failover_processing_page";
            }
            else if (helper.equals("editProtPage")) {
                helpID =
                "oemdba_consens_data_guard_edit_protection_mode_processing_page";
            }
            else if (helper.equals("createNewPage")) {
                helpID =
                    "oemdba_consens_add_standby_database_wizard_processing_page";
            }
            else if (helper.equals("editAfoPage")) {
                helpID =
                "oemdba_consens_automatic_failover_processing_page";
            }
            else if (helper.equals("reinstateProcPage")) {
                helpID =
                    "oemdba_consens_data_guard_reinstate_processing_page";
            }
            else if (helper.equals("convertPage")) {
                helpID =
                    "oemdba_consens_data_guard_convert_processing_page";
            }
            else if (helper.equals("removeDBorConfig")) {
                helpID =
                    "oemdba_consens_data_guard_remove_db_or_config_processing_page";
            }
        }
        else if (page.equals("database/dataguard/createName")) {
            helpID = "oemdba_consens_add_standby_database_wizard";
        }
        else if (page.equals("database/dataguard/createConnect")) {
            helpID = "oemdba_consens_add_standby_database_connect_page";
        }
        else if (page.equals("database/dataguard/createSource")) {
            helpID = "oemdba_consens_add_standby_database_wizard_backup_options_page";
        }
        else if (page.equals("database/dataguard/createBackup")) {
            helpID = "oemdba_consens_add_standby_database_wizard_backup_type_page";
        }
        else if (page.equals("database/dataguard/createAdvanced")) {
            helpID = "oemdba_consens_add_standby_database_wizard_file_locations_customize_page";
        }
        else if (page.equals("database/dataguard/createDest") ||
            page.equals("database/dataguard/createDestDiffHost")
            ) {
            helpID = "oemdba_consens_add_standby_database_wizard_file_locations_page";
        }
        else if (page.equals("database/dataguard/createSummary")) {
            helpID = "oemdba_consens_add_standby_database_wizard_review_page";
        }
        else if (page.equals("database/dataguard/createOptions")) {
            helpID = "oemdba_consens_add_standby_database_wizard_standby_configuration_page";
        }
        else if (page.equals("database/dataguard/createHome")) {
            helpID = "oemdba_consens_add_standby_database_wizard_standby_oracle_home_page";
        }
        else if (page.equals("database/dataguard/createWarning")) {
            helpID = "oemdba_consens_add_standby_database_wizard";
        }
        else if (page.equals("database/dataguard/createLogin")) {
            helpID = "oemdba_consens_data_guard_database_login_page";
        }
        else if (page.equals("database/dataguard/createMultiplexOMF")) {
            helpID = "oemdba_consens_add_standby_database_wizard_multiplex_page";
        }
        else if (page.equals("database/dataguard/createASMLogin")) {
            helpID = "oemdba_consens_clone_database_asm_instance_login_page";
        }
        else if (page.equals("database/dataguard/createASMAdd")) {
            helpID = "oemdba_consens_clone_database_select_destination_asm_instance_page";
        }
        else if (page.equals("database/dataguard/createASMAdvanced")) {
            helpID = "oemdba_consens_clone_database_customize_tablespace_storage_page";
        }
        else {
            // Only a non-empty unmapped page name is logged.
            if (!checkEmpty(page)) {
                if (logger.isDebugEnabled()) {
                    logger.debug("StandbyUtil.mapHelpPage: dghelp for "+page+
                                 " not mapped to any help ID.. Defaulting to "+
                                 helpID);
                }
            }
        }
            
        Help.setHelpTopic(request, helpID);
        
        // The page is returned unchanged, and only the help topic on the request is affected.
        return page;        
    }
}
