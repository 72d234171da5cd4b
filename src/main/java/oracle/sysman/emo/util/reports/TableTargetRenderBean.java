/*
 * Decides whether a tabular database report can run against the chosen target, and supplies the
 * target connection used to run it. validateParameters runs its checks in order and stops at the
 * first failure, putting a localized message on the bean through setErrorWithString. The order is
 * the parent's validation, a non-empty target array, preferred credentials (skipped in embedded DB
 * Console mode), then SELECT privilege on the report's dictionary views. The privilege check opens
 * a connection through getConnection, which uses credentials cached in the session and otherwise
 * falls back to the normal, then SYSDBA, preferred credentials. Subclasses name the views to check
 * by overriding getDictionaryObjects. getTargetConnectionProperties separately fills the host,
 * port, SID, service name and preferred connect string fields from the target's stored properties.
 */
package oracle.sysman.emo.util.reports;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.reports.ReportsMsg;
import oracle.sysman.db.util.CredsUtil;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emInternalSDK.ip.IPUtils;
import oracle.sysman.emInternalSDK.ip.render.elem.TableRenderBean;
import oracle.sysman.emInternalSDK.ip.render.reg.IPTarget;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

import org.apache.log4j.Category;

/**
 * Class to generalize and hide implementation details of validating some
 * configuration for a target database for tabular reports
 *
 */
public class TableTargetRenderBean extends TableRenderBean
{

    /**
     * Logger shared by every instance; credential, connection, privilege and property lookup
     * failures are reported here.
     */
    private static Category s_log = Category.getInstance(TableTargetRenderBean.class);

    public TableTargetRenderBean(String name)
    {
        super(name);
    }

    /**
     * Returns a boolean indicating whether the report can be run against the
     * target: a target must be given, preferred credentials must be set
     * (outside embedded DB Console mode) and the select privilege on the
     * report's dictionary objects must be granted.
     * <p>
     *
     * @return boolean indicating whether the report can be run.
     *
     * @param context ServletContext object
     * @param request HttpServletRequest object
     */
    public boolean validateParameters(ServletContext context,
            HttpServletRequest request, HashMap params, IPTarget[] targets)
    {
        // The parent's checks run first, and if they fail this method returns false at once
        // without setting a message of its own.
        boolean returnValue = super.validateParameters(context, request, params, targets);
        if (!returnValue)
        {
            return false;
        }
        // Check whether we have targets
        if (targets == null || targets.length == 0)
        {
            // A null or empty array shows the NO_TARGET text as an info message rather than an
            // error.
            ResourceBundle rb = NLSUtil.getBundle(ReportsMsg.class.getName(), request);
            setErrorWithString(request, rb.getString("NO_TARGET"), "info");
            return false;
        }

        // Preferred credentials are not checked in embedded DB Console mode
        if (!EMServletUtil.isEmbeddedDBConsoleMode())
        {
            try
            {
                // A plain false result gives the PREF_CREDS_NOT_SET info message, while a
                // SQLException is shown as an error-type message and logged; both end validation
                // with false.
                if (!checkPrefCreds(targets, context, request))
                {
                    ResourceBundle rb = NLSUtil.getBundle(ReportsMsg.class.getName(), request);
                    setErrorWithString(request, rb.getString("PREF_CREDS_NOT_SET"), "info");
                    return false;
                }
            }
            catch (SQLException e)
            {
                setErrorWithException(request, e, "error");
                String errMsg = "Error checking preferred credentials " + e.getMessage();
                s_log.error(errMsg, e);
                return false;
            }
        } //end embedded DB Console mode check
        // The check opens a target connection through getConnection, so a failed connection and a
        // missing grant both give false and the same NOT_HAVE_SELECT_PRIVILEGE info message.
        if (!hasSelectPriv(context, request))
        {
            ResourceBundle rb = NLSUtil.getBundle(ReportsMsg.class.getName(), request);
            // The message pattern is formatted with m_username as its single argument.
            String errMsg = MessageFormat.format(rb.getString("NOT_HAVE_SELECT_PRIVILEGE"), m_username);
            setErrorWithString(request, errMsg, "info");
            return false;
        }
        return true;
    }

    /**
     * Method called to validate that preferred credentials have been set to 
     * either a user with Privileges or a user with SYSDBA.
     *
     * @param context ServletContext
     * @param request HttpServletRequest
     */
    public boolean checkPrefCreds(IPTarget[] targets, ServletContext context, HttpServletRequest request) throws SQLException
    {
        // Record in the session which target is being reported upon
        HttpSession session = request.getSession(true);
        // Only the first target is checked and recorded in the session; validateParameters rejects
        // a null or empty array before calling this, but any other caller must do the same or the
        // indexing fails.
        String targetName = targets[0].getName();
        String targetType = targets[0].getType();
        session.setAttribute("target", targetName);
        session.setAttribute("type", targetType);
        // The user name serves only the log messages below; the render context's user is preferred
        // and the login session's user is the fallback.
        String username = IPUtils.getRenderContextUsername(request);
        if (username == null)
        {
            username = LoginUtil.getUserName(session);
        }
        // Constructed only for its side effects
        PageInfo pageInfo = new PageInfo(null, null, null, context,
                request, null);

        // Either credential set is enough to pass; for example, a target with only SYSDBA
        // credentials makes the first call false and the second true.
        boolean isPrefCredsSet = CredsUtil.isPrefCredsSet("DBCredsNormal", targetName, targetType);
        if (!isPrefCredsSet)
        {
            isPrefCredsSet = CredsUtil.isPrefCredsSet("DBCredsSYSDBA", targetName, targetType);
        }
        if (isPrefCredsSet)
        {
            s_log.debug(
                    "Preferred Credentials are Set for Report owner=" + username +
                    " targetName=" + targetName + " targetType=" + targetType);
            return true;
        }
        else
        {
            s_log.error(
                    "Preferred Credentials are Not Set for Report owner=" + username +
                    " targetName=" + targetName + " targetType=" + targetType);
            return false;
        }
    }

    /**
     * Method called to validate that preferred credentials have select privilege
     * either for the Target database to be reported upon
     *
     * @param context  ServletContext
     * @param request  HttpServletRequest
     */
    public boolean hasSelectPriv(ServletContext context, HttpServletRequest request)
    {
        // A null array means the report reads no dictionary views, so the check passes without
        // opening a connection.
        String[] dictObjects = getDictionaryObjects();

        if (dictObjects == null)
        {
            return true;
        }

        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet result = null;
        // Counts SELECT grants on one SYS object as seen in ALL_TAB_PRIVS; a count of zero for any
        // listed object fails the whole check.
        String query = "select count(*) from ALL_TAB_PRIVS " + "where TABLE_NAME=? " + "AND TABLE_SCHEMA='SYS' AND  PRIVILEGE='SELECT'";
        String obj_name;
        boolean hasPriv = true;
        try
        {
            conn = getConnection(context, request);
            // A null connection counts as no privilege, so the loop is skipped and false is
            // returned.
            hasPriv = (conn != null);
            if (conn != null)
            {
                for (int i = 0; i < dictObjects.length; i++)
                {
                    obj_name = dictObjects[i];
                    // Null and empty entries are skipped, so an array holding only such entries
                    // passes once a connection is made.
                    if (obj_name == null || obj_name.equals(""))
                    {
                        continue;
                    }
                    // Names are upper-cased before binding, e.g. "v_$instance" becomes
                    // "V_$INSTANCE", so the match against TABLE_NAME does not depend on the case a
                    // subclass used.
                    obj_name = obj_name.toUpperCase();
                    // A new statement is prepared for each name and closed at the end of its pass;
                    // after the break below, the last statement and result set are still
                    // referenced and are released in the finally block.
                    pstmt = conn.prepareStatement(query);
                    pstmt.setString(1, obj_name);
                    result = pstmt.executeQuery();
                    // Only a zero count clears hasPriv, and the break stops at the first object
                    // without a grant.
                    if (result.next())
                    {
                        int rowCount = result.getInt(1);
                        if (rowCount == 0)
                        {
                            hasPriv = false;
                            break;
                        }
                    }
                    result.close();
                    pstmt.close();
                }
            }
        }
        catch (Exception e)
        {
            // the privilege cannot be confirmed after an error
            s_log.error("Error checking select privilege " + e.getMessage(), e);
            // Any exception, including a SQLException thrown by getConnection, turns into a failed
            // check instead of propagating.
            hasPriv = false;
        }
        finally
        {
            // The connection is closed together with whichever statement and result set the
            // variables still hold; any of them may be null if an earlier step failed.
            closeConnection(conn, pstmt, result);
        }
        return hasPriv;
    }

    /**
     * By default return null. This should only be overridden in tabular reports 
     * that contains dictionary objects, and the method should return an array 
     * of dictionary objects. These dictionary objects are the SYS views that the 
     * query are using. The user has to have SELECT privilege over those views 
     * (not WITH ADMIN OPTION).
     *
     * @return array of dictionary objects
     */
    public String[] getDictionaryObjects()
    {
        return null;
    }

    protected void closeConnection(Connection conn, Statement stmt, ResultSet result)
    {
        // Protected so that subclasses can change how the resources opened in hasSelectPriv are
        // released.
        JDBCUtil.close(conn, stmt, result);
    }

    /**
     * Returns the database connection for doing preview and report generation against target
     * database
     * @return connection 
     */
    protected Connection getConnection(ServletContext context, HttpServletRequest request) throws SQLException
    {
        // Targets come from the bean's getTargets, not from the array passed to
        // validateParameters, and only the first one is used.
        IPTarget[] targets = getTargets();
        String targetName = targets[0].getName();
        String targetType = targets[0].getType();
        HttpSession session = request.getSession(true);
        // Credentials are cached per target name and type; for example, target "db1" of type
        // "database" uses key REPORTS_CREDENTIALS_db1_database, so later calls in the same session
        // skip the preferred-credential lookups.
        String key = "REPORTS_CREDENTIALS_" + targetName + "_" + targetType;
        EMCredential emCreds = (EMCredential) session.getAttribute(key);
        if (emCreds == null)
        {
            emCreds = CredsUtil.getPrefCredsSet("DBCredsNormal", targetName, targetType);
        }
        if (emCreds == null)
        {
            emCreds = CredsUtil.getPrefCredsSet("DBCredsSYSDBA", targetName, targetType);
        }
        // Only a found credential is cached; when none is set, emCreds stays null and is still
        // passed to DBConnectionUtil.
        if (emCreds != null)
        {
            session.setAttribute(key, emCreds);
        }
        OracleConnection repConn = null;
        try
        {
            // If the repository connection cannot be obtained, the error is only logged and
            // repConn stays null, which is still passed on below.
            EMSecurityContext.getSecurityContext();
            repConn = (OracleConnection) EMSecurityContext.getConnection(); // default connection
        }
        catch (Exception e)
        {
            s_log.error("Inside getConnection: Unable to get the repository connection ", e);
        }
        Connection conn = null;
        try
        {
            // Only InvalidArgumentException is caught here; other exceptions, including the
            // declared SQLException, reach the caller.
            conn = DBConnectionUtil.getConnection(targetName, targetType, emCreds, repConn);
        }
        catch (InvalidArgumentException e)
        {
            s_log.error("Inside getConnection: Couldn't get Target DB Connection to Target DB=" + targetName, e);
        }
        if (conn != null)
        {
            s_log.debug("Got Target DB Connection to Target DB=" + targetName + " connection=" + conn);
        }
        else
        {
            s_log.error("Couldn't get Target DB Connection to Target DB=" + targetName + " connection=" + conn);
        }
        // A null return means no target connection could be made, and callers must handle it.
        return conn;
    }

    /**
     * Loads the first target's stored connection properties into the m_hostname, m_dbport,
     * m_dbsid, m_prefCredsConn and m_serviceName fields; a field whose property row is missing
     * keeps its earlier value, and any error is only logged.
     */
    protected void getTargetConnectionProperties(ServletContext context, HttpServletRequest request)
    {
        
        
        String propValue = null;
        String propName = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        java.sql.Connection conn = null;
        IPTarget[] targets = getTargets();
        String targetName = targets[0].getName();
        String targetType = targets[0].getType();
        
        if (s_log.isDebugEnabled()) s_log.debug("Getting Target database connection properties for target=" + targetName + " " + targetType);
        
        // The connection for this query comes from the ConnectionService registered in the servlet
        // context, not from the target credentials used by getConnection.
        ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(context, ConnectionService.class.getName());
        // The property names are instance fields joined into the IN list as literals; only the
        // target name and type are bound as parameters.
        String sql = "select PROPERTY_VALUE, PROPERTY_NAME from mgmt_target_properties " + 
                     "where target_guid = (select target_guid from mgmt_targets where " + 
                     "target_name = ? and target_type = ?) " + " and PROPERTY_NAME in " + "('" + HOSTNAME_PROP + "', '" + PORT_PROP + "', '" 
                     + SID_PROP + "', '" + ROLE_PROP + "', '" + SERVICE_NAME_PROP + "', '" + PREF_CONNSTR_PROP + "')";
        try
        {
            conn = connSrv.getConnection(request);
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, targetName);
            stmt.setString(2, targetType);
            rs = stmt.executeQuery();
            while (rs.next())
            {
                propValue = rs.getString(1);
                propName = rs.getString(2);
                if (HOSTNAME_PROP.equals(propName))
                {
                    m_hostname = propValue;
                }
                else if (PORT_PROP.equals(propName))
                {
                    m_dbport = propValue;
                }
                else if (SID_PROP.equals(propName))
                {
                    m_dbsid = propValue;
                }
                else if (PREF_CONNSTR_PROP.equals(propName))
                {
                    m_prefCredsConn = propValue;
                }
                else
                {
                    // Role rows are returned by the query but not stored.
                    if (ROLE_PROP.equals(propName))
                    {
                        continue;
                    }
                    else if (SERVICE_NAME_PROP.equals(propName))
                    {
                        m_serviceName = propValue;
                    }
                }
            } //end while
        } //end try
        catch (Exception e)
        {
            s_log.error("Error getting Target Properties." + e, e);
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }
        if (s_log.isDebugEnabled()) s_log.debug("Exiting Target database connection properties for target=" + targetName + " " + targetType);
    }

    public void setErrorWithString(HttpServletRequest request, String err, String messageType)
    {
        // Info messages get the INFORMATION title from the DBObjectMsg bundle; any other type,
        // including null, is handled by the parent.
        if (messageType != null && messageType.equals("info"))
        {
            ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
            setShowError(true);
            setErrorMessage(err);
            setErrorMessageTitle(rb.getString("INFORMATION"));
            setMessageType(messageType);
        }
        else
        {
            super.setErrorWithString(request, err, messageType);
        }
    }

    private String m_username = null;
    private String m_password = null;
    private String m_role = null;
    /**
     * Filled by getTargetConnectionProperties; each stays null until a matching property row is
     * read.
     */
    private String m_hostname = null;
    private String m_dbport = null;
    private String m_dbsid = null;
    private String m_prefCredsConn = null;
    private String m_serviceName = null;
    /**
     * Values matched against PROPERTY_NAME, both in the IN list of the property query and when
     * each row is sorted into a field.
     */
    private String HOSTNAME_PROP = "MachineName";
    private String PORT_PROP = "Port";
    private String SID_PROP = "SID";
    private String ROLE_PROP = "Role";
    private String SERVICE_NAME_PROP = "ServiceName";
    private String PREF_CONNSTR_PROP = "PreferredConnectString";
}
