package oracle.sysman.emo.adm.osm;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.conn.DBMetaConnection;
import oracle.sysman.db.conn.DBMetaConnectionMgr;
import oracle.sysman.db.rsc.osm.OsmObjectMsg;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;

import org.apache.log4j.Category;

/**
 * This class provides some utilities used by the OSM framework.
 *
 */
public class OsmUtil {
    private static Category s_log = Category.getInstance("oracle.sysman.db.adm.osm.OsmUtil");

    /**
     * Builds an encoded URL String for the given page.
     *
     * @param pageName  the name of the page to incorporated into the URL
     * @param pageProperties  Map of page properties
     * @param eventParams  Map of event parameters
     * @return  An encoded URL as a string
     */
    public static String getURL(String pageName, Map pageProperties, Map eventParams) {
        return getURL(pageName, pageProperties, eventParams, true);
    }

    /**
     * Builds a URL String for the given page through URLUtil.
     *
     * @param pageName
     *            the name of the page to incorporated into the URL
     * @param pageProperties
     *            Map of page properties
     * @param eventParams
     *            Map of event parameters
     * @param encode
     *            True means encode the URL, false means do not encode it
     * @return A URL as a String
     */
    public static String getURL(String pageName, Map pageProperties, Map eventParams, boolean encode) {
        return URLUtil.getURL(pageName, pageProperties, eventParams, encode);
    }

    /**
     * get parent target's host name
     *
     * @param request
     * @param pTargetName
     * @param pTargetType
     * @return host name of pTargetName instance
     */
    public static String getTargetHostName(HttpServletRequest request, String pTargetName, String pTargetType) {
        // Creates a session if none exists.
        ServletContext servletContext = request.getSession(true).getServletContext();
        PreparedStatement stmt = null;
        ResultSet result = null;
        Connection con = null;
        String hostName = null;
        try {
            Object connSrv = ServiceUtil.getService(servletContext, ConnectionService.class.getName());
            if (connSrv != null) {
                // The cast needs the service to return an EMConnection; any other type throws
                // ClassCastException, which the catch below turns into a null result.
                con = (EMConnection) ((ConnectionService) connSrv).getConnection(request);
            }
            if (con == null) {
                return hostName;
            }
            // Uses prepareCall, cast to PreparedStatement, for a plain query.
            stmt = (PreparedStatement) con.prepareCall("select host_name from gc_manageable_entities "
                    + "where entity_name = ? and entity_type = ?");
            stmt.setString(1, pTargetName);
            stmt.setString(2, pTargetType);
            result = stmt.executeQuery();

            if (result != null && result.next()) {
                // A null host name in the row leaves the result null.
                if (result.getString(1) != null) {
                    hostName = result.getString(1);
                }
            }
        } catch (Exception ex) {
            // Any failure, including a missing service or connection, gives null instead of an
            // exception. The connection is never closed here.
            hostName = null;
        } finally {
            JDBCUtil.close(stmt, result);
        }

        return hostName;
    }

    /**
     * Return target name.
     *
     * In enterprise mode the target name could be found by request parameter,
     * but in standalone mode we have to get the tns alias the ASM connection
     * has been established with.
     *
     * @param pageInfo
     * @return target name
     */
    public static String getTargetName(PageInfo pageInfo) {
        String targetName = (String) pageInfo.getProperties().get("target");
        String targetType = (String) pageInfo.getProperties().get("type");
        // In standalone mode the request's target name is ignored; the empty name plus type is the
        // key for the session's meta connection, and the result is that connection's descriptor.
        if (!isEnterpriseMode(pageInfo)) {
            targetName = "";
            DBMetaConnectionMgr mgr = DBMetaConnectionMgr.getMetaConnectionMgr(pageInfo.getServletRequest()
                    .getSession());
            DBMetaConnection metaConn = mgr.getMetaConnection(targetName, targetType);
            targetName = metaConn.getDescriptor();
        }
        return targetName;
    }

    /**
     * Return target type.
     *
     * @param pageInfo
     * @return target type
     */
    public static String getTargetType(PageInfo pageInfo) {
        return (String) pageInfo.getProperties().get("type");
    }

    /**
     * Return indicator whether EMAsm works in enterprise mode.
     *
     * @param pageInfo
     * @return boolean indicator
     */
    public static boolean isEnterpriseMode(PageInfo pageInfo) {
        // Enterprise mode needs both "target" and "type" present; either one alone counts as
        // standalone.
        return (pageInfo.getProperties().get("target") != null && pageInfo.getProperties().get("type") != null);
    }

    /**
     * Return disk group rebalance status.
     *
     * @param pageInfo
     * @param unbalancedStatus
     * @param currentOperation
     * @return rebalance status label
     */
    public static String getDiskGroupRebalanceStatus(PageInfo pageInfo, String unbalancedStatus,
            String currentOperation) {
        ResourceBundle rb = NLSUtil.getBundle(OsmObjectMsg.class.getName(), pageInfo.getServletRequest());
        // The order matters: an unbalanced group with REBAL running reads IN_PROGRESS, not YES,
        // and "N" wins over REBAL. Null arguments throw NullPointerException.
        if (unbalancedStatus.equalsIgnoreCase("Y") && !currentOperation.equalsIgnoreCase("REBAL"))
            return rb.getString("YES");
        else if (unbalancedStatus.equalsIgnoreCase("N"))
            return rb.getString("NO");
        else if (currentOperation.equalsIgnoreCase("REBAL"))
            return rb.getString("IN_PROGRESS");
        else
            return rb.getString("UNKNOWN");
    }

    /**
     * Get comma separated elements of a Vector object
     *
     * @param list
     * @return A concatenated string of comma separated elements
     */
    public static String vectorToString(Vector list) {
        // A null or empty vector gives an empty string; e.g. [a, b] gives "a, b". Each element
        // must be a String.
        String value = "";
        if (list != null) {
            boolean firstElem = true;
            for (int i = 0; i < list.size(); i++) {
                if (firstElem) {
                    firstElem = false;
                } else {
                    value += ", ";
                }
                value += (String) list.elementAt(i);
            }
        }
        return value;
    }

    /**
     * Quote SQL Identifier only when needed.
     * Identifiers starting with a letter (a-z or A-Z) followed by alphanumeric
     * characters, '_', '$' or '#' are left unquoted.
     * Everything else needs to be quoted.
     *
     * @param identifier
     * @return    possibly quoted string
     */
    public static String quoteIdentifierIfNeeded(String identifier) {
        // E.g. DATA_1 stays as is, while 1DATA or my-dg become "1DATA" and "my-dg". Embedded
        // double quotes are not escaped, and null throws NullPointerException.
        if (identifier.matches("[a-zA-Z][a-zA-Z0-9#$_]*"))
            return identifier;
        return "\"" + identifier + "\"";
    }

    /**
     * Return meta data version
     *
     * @param targetName
     * @param targetType
     * @param con
     * @return meta data version
     */
    public static String getMetaDataVersion(String targetName, String targetType, EMConnection con) {
        PreparedStatement stmt = null;
        ResultSet result = null;
        // The default is "3.0" when no row matches; with several rows the last one wins.
        String metadataVersion = "3.0";
        try {
            stmt = con
                    .prepareStatement("SELECT type_meta_ver FROM mgmt_targets WHERE target_name=? AND target_type= ? ");
            stmt.setString(1, targetName);
            stmt.setString(2, targetType);
            result = stmt.executeQuery();
            // A SQLException keeps the default or whatever was read before the error.
            while (result.next()) {
                metadataVersion = result.getString(1);
            }
        } catch (SQLException e) {
            // keep the version read so far
            s_log.error("GETMETADATAVERSION", e);
        } finally {
            JDBCUtil.close(stmt, result);
        }
        return metadataVersion;
    }

    /**
     * Save credential reference
     *
     * @param pCredSegmentBean
     */
    public static void saveCredentialReference(EMCredsSegmentBean pCredSegmentBean)
        throws EMCredentialException, SQLException
    {
        EMCredentialReference credRef =
            pCredSegmentBean.getCredentialReference();
        // The return value is discarded; only the static accessors below are used.
        EMSecurityContext.getSecurityContext();
        Connection conn = EMSecurityContext.getConnection();
        EMCredentialService cs = EMSecurityContext.getCredentialService();

        // The bean is used before the null check below, so a null bean throws NullPointerException
        // earlier.
        cs.saveCredentialReference( conn , credRef);

        if(pCredSegmentBean != null)
        {
            pCredSegmentBean.setCredentialReference( credRef , EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE );
        }
    }

    /**
     * Return the version
     *
     * @param conn
     * @param target
     * @return    mgmt_target_properties.property_value
     */
    public static String getAsmTargetVersion(Connection conn, String target) {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        // Null when no DBVersion property exists or the query fails; with several rows the last
        // one wins.
        String version = null;
        try {
            StringBuffer sb = new StringBuffer(
            "SELECT p.property_value " +
            " FROM mgmt_target_properties p, mgmt_targets t ");
            // Only the target name is matched, not the target type.
            sb.append(" WHERE t.target_guid=p.target_guid").append("    AND t.target_name=?")
                    .append("    AND p.property_name='DBVersion'");
            stmt = conn.prepareStatement(sb.toString());
            stmt.setString(1, target);
            rs = stmt.executeQuery();
            while (rs.next()) {
                version = rs.getString(1);
            }
        } catch (SQLException e) {
            // keep the version read so far
        } finally {
            JDBCUtil.close(stmt, rs);
        }
        return version;
    }
}
