/*
 * Represents one repository host target for network configuration: its name, OS name, a path
 * separator and, per Oracle home, a config location and listener version, plus credential
 * references that callers add. The two-argument constructor loads these through repository PL/SQL
 * calls on a connection the ConnectionService gives for the current request; the four-argument one
 * seeds one home with no database access. setConfigLocation writes a location to the repository
 * before updating the local map. Static helpers find a listener target by name and config
 * directory, caching hits in the session, or delete one; the path helpers split strings on the
 * detected separator.
 */
package oracle.sysman.emo.net.common;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class Host
{
	/**
	 * Logger created in the static block at the end of the class; every debug message is guarded
	 * by isDebugEnabled, so message strings are only built when debug logging is on.
	 */
	private static final Log4jLogger s_log;
	/**
	 * Either "/" or "\\", fixed by the constructor; getFileParent and getFileName split on it, and
	 * the two-argument constructor also passes it to the net admin info procedure.
	 */
	private String m_fileSeparator;
	private static final String WINDOWS_OS_CONTAINS;
	/**
	 * Host target name, sent as the target name argument in every repository call this object
	 * makes.
	 */
	private String m_hostName;
	private String m_hostIP;
	/**
	 * Maps an Oracle home path to its config (TNS_ADMIN) location; its keys are the homes returned
	 * by getOracleHomes.
	 */
	private HashMap m_oracleHomeTnsAdmins;
	/**
	 * Maps an Oracle home path to listener version text, filled only from the third cursor column
	 * in the two-argument constructor.
	 */
	private HashMap m_oracleHomeLsnrVersions;
	/**
	 * Set to false by both constructors and not changed by any method here; IOHandlerFactory hands
	 * out a WebIOHandler only while it is false.
	 */
	private boolean m_bSupportsRAC;
	/**
	 * Created on the first call to getOracleHomesUI and reused afterwards.
	 */
	private OracleHomesTableUI m_oracleHomesUI;
	/**
	 * Maps an Oracle home to a credential reference, filled only through setCredentials; as a
	 * Hashtable it throws NullPointerException on a null home or a null reference.
	 */
	private Hashtable m_ohomeCreds;
	/**
	 * Client locale from the request, used when the Oracle homes UI is first built.
	 */
	private Locale m_locale;
	/**
	 * Host "OS" property from the repository; stays null with the four-argument constructor, so
	 * isWindowsHost then returns false.
	 */
	private String m_osName;
	/**
	 * PL/SQL calls run by this class; each "ForSA" variant replaces its plain one when
	 * EMServletUtil.isEmbeddedDBConsoleMode() returns true.
	 */
	public static final String GET_NET_ADMIN_INFO_WITH_UPDATE = "begin MGMT_DBNET.getNetAdminInfoWithUpdate(?,?,?,?); end; ";
	public static final String GET_NET_ADMIN_INFO_WITH_UPDATE_FOR_SA = "begin MGMT_DBNET.getNetAdminInfoWithUpdateForSA(?,?,?,?); end; ";
	public static final String GET_PROPERTY_VALUE = "begin MGMT_DBNET.getPropertyValue(?,?,?,?); end; ";
	public static final String UPDATE_TNS_ADMIN = "begin MGMT_DBNET.updateTNS_ADMIN(?,?,?,?); end; ";
	public static final String UPDATE_TNS_ADMIN_FOR_SA = "begin MGMT_DBNET.updateTNS_ADMIN_FOR_SA(?,?,?,?); end; ";
	public static final String DELETE_TARGET = "begin MGMT_ADMIN.delete_target(?,?); end; ";
	public static final String HOST_OS_NAME_PROPERTY = "OS";
	public static final String DB_ORACLE_HOME_PROPERTY = "OracleHome";
	
	/**
	 * Builds a host for a single known Oracle home and config location without a repository query,
	 * so the OS name stays null and no listener versions are loaded.
	 */
	public Host(final PageInfo pageInfo, final String hostName, final String oracleHome, final String tnsAdmin) throws ContextException {
        this.m_fileSeparator = null;
        this.m_bSupportsRAC = false;
        this.m_locale = null;
        final ServletContext servletContext = pageInfo.getServletContext();
        if (Host.s_log.isDebugEnabled()) {
            Host.s_log.debug("@@@@@@ Host.initialize IN");
        }
        final HttpServletRequest servletRequest = pageInfo.getServletRequest();
        // Creates an HTTP session if the request has none.
        servletRequest.getSession(true);
        final String hostTargetName = hostName;
        final String typeName = "host";
        this.m_locale = NLSUtil.getClientLocale(servletRequest);
        if (Host.s_log.isDebugEnabled()) {
            Host.s_log.debug("@@@@ target name: " + hostTargetName);
        }
        this.m_hostName = hostTargetName;
        this.m_oracleHomeTnsAdmins = new HashMap();
        this.m_ohomeCreds = new Hashtable();
        // The map ends up with exactly this one entry, so getOracleHomes yields only oracleHome.
        this.m_oracleHomeTnsAdmins.put(oracleHome, tnsAdmin);
        // the separator is guessed from the given oracle home path
        if (oracleHome.indexOf("/") != -1) {
            // Any home containing "/" selects "/", for example "/u01/app/oracle"; a path such as
            // "C:\\oracle" selects "\\". A null oracleHome fails with NullPointerException at the
            // indexOf check.
            this.m_fileSeparator = "/";
        }
        else {
            this.m_fileSeparator = "\\";
        }
    }

	/**
	 * Loads the host from the repository in a fixed order: the OS property first, because it
	 * decides the separator, then the Oracle home list, for which the procedure is given that
	 * separator. Any failure is rethrown as ContextException carrying only the original message.
	 */
	public Host(final PageInfo pageInfo, final String hostName) throws ContextException {
        this.m_fileSeparator = null;
        this.m_bSupportsRAC = false;
        this.m_locale = null;
        final ServletContext servletContext = pageInfo.getServletContext();
        if (Host.s_log.isDebugEnabled()) {
            Host.s_log.debug("Host.initialize IN");
        }
        final HttpServletRequest servletRequest = pageInfo.getServletRequest();
        servletRequest.getSession(true);
        final String hostTargetName = hostName;
        final String typeName = "host";
        this.m_locale = NLSUtil.getClientLocale(servletRequest);
        if (Host.s_log.isDebugEnabled()) {
            Host.s_log.debug("target name: " + hostTargetName);
        }
        this.m_hostName = hostTargetName;
        this.m_oracleHomeTnsAdmins = new HashMap();
        this.m_oracleHomeLsnrVersions = new HashMap();
        this.m_ohomeCreds = new Hashtable();
        OracleCallableStatement oracleCallableStatement = null;
        final ConnectionService connectionService = (ConnectionService)ServiceUtil.getService(servletContext, ConnectionService.class.getName());
        OracleConnection oracleConnection = null;
        ResultSet resultSet = null;
        try {
            oracleConnection = (OracleConnection)connectionService.getConnection(servletRequest);
            
            // Arguments are the target name, target type "host" and property name "OS"; the fourth
            // is the OUT value.
            String query = "begin MGMT_DBNET.getPropertyValue(?,?,?,?); end; ";
            oracleCallableStatement = (OracleCallableStatement)oracleConnection.prepareCall(query);
            oracleCallableStatement.clearParameters();
            if (Host.s_log.isDebugEnabled()) {
                Host.s_log.debug("Query: " + query);
            }
            
            if (Host.s_log.isDebugEnabled()) {
                Host.s_log.debug(new StringBuilder().append("1= ").append(hostTargetName).append("2= ").append(typeName).append("3= ").append("OS").toString());
            }
            oracleCallableStatement.setString(1, hostTargetName);
            oracleCallableStatement.setString(2, typeName);
            oracleCallableStatement.setString(3, "OS");
            // Type code 12 is java.sql.Types.VARCHAR, the OS name string read back at index 4.
            oracleCallableStatement.registerOutParameter(4, 12);
            boolean ignore = oracleCallableStatement.execute();
            if (Host.s_log.isDebugEnabled()) {
                Host.s_log.debug("ignore: " + ignore);

            }
            final String osName = oracleCallableStatement.getString(4);
            this.m_osName = osName;
            // Case-insensitive substring test: "Windows" becomes "WINDOWS", contains "WIN" and
            // picks "\\"; "Linux" or a null OS name picks "/".
            if (osName != null && osName.toUpperCase().indexOf("WIN") != -1) {
                this.m_fileSeparator = "\\";
                if (Host.s_log.isDebugEnabled()) {
                    Host.s_log.debug("Found Windows OS, file separator set to:[" + this.m_fileSeparator + "]");
                }
            }
            else {
                this.m_fileSeparator = "/";
                if (Host.s_log.isDebugEnabled()) {
                    Host.s_log.debug("Found UNIX OS, file separator set to:[" + this.m_fileSeparator + "]");
                }
            }
            // The first statement is closed here because the variable is reassigned below; the
            // finally block only sees the second statement.
            JDBCUtil.close(oracleCallableStatement);
            if (!EMServletUtil.isEmbeddedDBConsoleMode()) {
                query = "begin MGMT_DBNET.getNetAdminInfoWithUpdate(?,?,?,?); end; ";
            }
            else {
                query = "begin MGMT_DBNET.getNetAdminInfoWithUpdateForSA(?,?,?,?); end; ";
            }
            oracleCallableStatement = (OracleCallableStatement)oracleConnection.prepareCall(query);
            if (Host.s_log.isDebugEnabled()) {
                Host.s_log.debug("Query: " + query);
            }
            oracleCallableStatement.clearParameters();
            oracleCallableStatement.setString(1, hostTargetName);
            oracleCallableStatement.setString(2, typeName);
            oracleCallableStatement.setString(3, this.m_fileSeparator);
            // Type code -10 is the Oracle JDBC cursor type, read back with getCursor(4) as a
            // result set.
            oracleCallableStatement.registerOutParameter(4, -10);
            ignore = oracleCallableStatement.execute();
            if (Host.s_log.isDebugEnabled()) {
                Host.s_log.debug("ignore: " + ignore);
            }
            // cursor rows: oracle home, TNS_ADMIN location, listener version
            resultSet = oracleCallableStatement.getCursor(4);
            while (resultSet != null && resultSet.next()) {
                final String oracleHome = resultSet.getString(1);
                final String tnsAdmin = resultSet.getString(2);
                final String tnsVersion = resultSet.getString(3);
                // A home appearing in two rows keeps the values of the last row; null locations or
                // versions are stored as null.
                this.m_oracleHomeTnsAdmins.put(oracleHome, tnsAdmin);
                this.m_oracleHomeLsnrVersions.put(oracleHome, tnsVersion);
            }
            JDBCUtil.close(oracleCallableStatement, resultSet);
        }
        catch (Exception ex) {
            if (Host.s_log.isDebugEnabled()) {
                Host.s_log.debug("Error in Host", ex);
            }
            throw new ContextException(ex.getMessage());
        }
        finally {
            // Runs on success and failure alike, so the request connection is released.
            JDBCUtil.close(oracleConnection, oracleCallableStatement, resultSet);
        }
    }
	
	public String getOsName() {
        return this.m_osName;
    }
	
	/**
	 * Same case-insensitive "WIN" test the two-argument constructor uses to pick the separator.
	 */
	public boolean isWindowsHost() {
        boolean isWindowsHost = false;
        if (this.m_osName != null && this.m_osName.toUpperCase().indexOf("WIN") != -1) {
            isWindowsHost = true;
        }
        return isWindowsHost;
    }
	
	/**
	 * Returns null when no reference was set for this home.
	 */
	public EMCredentialReference getCredentials(final String oracleHome) {
        return (EMCredentialReference)this.m_ohomeCreds.get(oracleHome);
    }
	
	public void setCredentials(final String oracleHome, final EMCredentialReference emCredentialReference) {
        this.m_ohomeCreds.put(oracleHome, emCredentialReference);
    }

	/**
	 * Deletes the target named targetName of type "oracle_listener" through
	 * MGMT_ADMIN.delete_target on its own request connection. Only SQLException is turned into
	 * ContextException; other exceptions propagate unchanged, and the connection and statement are
	 * closed either way.
	 */
	public static void removeListenerTargetInfo(final String targetName, final ServletContext servletContext, final HttpServletRequest httpServletRequest) throws ContextException {
        OracleConnection oracleConnection = null;
        OracleCallableStatement oracleCallableStatement = null;
        final ConnectionService connectionService = (ConnectionService)ServiceUtil.getService(servletContext, ConnectionService.class.getName());
        
        try {
            oracleConnection = (OracleConnection)connectionService.getConnection(httpServletRequest);
            oracleCallableStatement = (OracleCallableStatement)oracleConnection.prepareCall("begin MGMT_ADMIN.delete_target(?,?); end; ");
            oracleCallableStatement.clearParameters();
            oracleCallableStatement.setString(1, targetName);
            oracleCallableStatement.setString(2, "oracle_listener");
            oracleCallableStatement.execute();
        }
        catch (SQLException ex) {
            if (Host.s_log.isDebugEnabled()) {
                Host.s_log.debug(new StringBuilder().append("Exception in removing target : ").append(ex).toString());
            }
            throw new ContextException(ex.getMessage());
        }
        finally {
            JDBCUtil.close(oracleConnection, oracleCallableStatement);
        }
    }

	public boolean supportsRAC() {
        return this.m_bSupportsRAC;
    }

	/**
	 * Iterates the live key set of a HashMap, so the order is unspecified, and a setConfigLocation
	 * call that adds a new home during iteration makes the iterator throw
	 * ConcurrentModificationException.
	 */
	public Iterator getOracleHomes() {
        if (this.m_oracleHomeTnsAdmins != null) {
            return this.m_oracleHomeTnsAdmins.keySet().iterator();
        }
        return null;
    }

	public String getHostName() {
        return this.m_hostName;
    }

	public String getHostIP() {
        return this.m_hostIP;
    }

	/**
	 * Returns null for an unknown home.
	 */
	public String getConfigLocation(final String ohome) {
        return (String)this.m_oracleHomeTnsAdmins.get(ohome);
    }

	/**
	 * Falls back to "10.2.0.0.0" for homes without a recorded version, which includes homes first
	 * added by setConfigLocation.
	 */
	public String getLsnrVersion(final String ohome) {
        if (this.m_oracleHomeLsnrVersions.containsKey(ohome)) {
            return (String)this.m_oracleHomeLsnrVersions.get(ohome);
        }
        return "10.2.0.0.0";
    }

	/**
	 * Calls the TNS_ADMIN update procedure with the host name, type "host", home and location,
	 * then records the pair locally. If the call fails, ContextException is thrown before the
	 * local put, so the map keeps its old value.
	 */
	public void setConfigLocation(final PageInfo pageInfo, final String ohome, final String tnsadmin) throws ContextException {
        final ServletContext servletContext = pageInfo.getServletContext();
        if (Host.s_log.isDebugEnabled()) {
            Host.s_log.debug("Host.setConfigLocation IN");
        }
        final HttpServletRequest servletRequest = pageInfo.getServletRequest();
        servletRequest.getSession(true);
        final String typeName = "host";
        if (Host.s_log.isDebugEnabled()) {
            Host.s_log.debug("target name: " + this.m_hostName);
        }
        OracleCallableStatement oracleCallableStatement = null;
        final ConnectionService connectionService = (ConnectionService)ServiceUtil.getService(servletContext, ConnectionService.class.getName());
        OracleConnection oracleConnection = null;
        
        try {
            oracleConnection = (OracleConnection)connectionService.getConnection(servletRequest);
            String query = null;
            if (!EMServletUtil.isEmbeddedDBConsoleMode()) {
                query = "begin MGMT_DBNET.updateTNS_ADMIN(?,?,?,?); end; ";
            }
            else {
                query = "begin MGMT_DBNET.updateTNS_ADMIN_FOR_SA(?,?,?,?); end; ";
            }
            oracleCallableStatement = (OracleCallableStatement)oracleConnection.prepareCall(query);
            oracleCallableStatement.clearParameters();
            if (Host.s_log.isDebugEnabled()) {
                Host.s_log.debug("Query: " + query);
            }
            oracleCallableStatement.setString(1, this.m_hostName);
            oracleCallableStatement.setString(2, typeName);
            oracleCallableStatement.setString(3, ohome);
            oracleCallableStatement.setString(4, tnsadmin);
            final boolean ignore = oracleCallableStatement.execute();
            if (Host.s_log.isDebugEnabled()) {
                Host.s_log.debug("ignore: " + ignore);
            }
            this.m_oracleHomeTnsAdmins.put(ohome, tnsadmin);
        }
        catch (Exception ex) {
            throw new ContextException(ex.getMessage());
        }
        finally {
            JDBCUtil.close(oracleConnection, oracleCallableStatement);
        }
    }

	public boolean verifyLocation(final String locationName) {
        return true;
    }

	public String getFileSeparator() {
        return this.m_fileSeparator;
    }

	/**
	 * Returns everything before the last separator: with "/", "/u01/net/admin/listener.ora" gives
	 * "/u01/net/admin", "/file" gives an empty string, and a path without a separator is returned
	 * unchanged.
	 */
	public String getFileParent(final String file) {
        final int lastIndex = file.lastIndexOf(this.m_fileSeparator);
        if (lastIndex == -1) {
            return file;
        }
        return file.substring(0, lastIndex);
    }

	/**
	 * Returns everything after the last separator: "/u01/net/admin/listener.ora" gives
	 * "listener.ora" and a trailing separator gives an empty string. Unlike getFileParent, a path
	 * without a separator gives null.
	 */
	public String getFileName(final String path) {
        final int lastIndex = path.lastIndexOf(this.m_fileSeparator);
        if (lastIndex == -1) {
            return null;
        }
        return path.substring(lastIndex + 1);
    }
	
	/**
	 * Reports whether a listener target on this host already has newTargetName, compared
	 * case-insensitively against TARGET_NAME. Any exception, including a null TARGET_NAME in a
	 * row, yields false rather than an error, and the finally block closes resources even after
	 * the early return.
	 */
	public boolean isTargetInfo(final ServletContext servletContext, final HttpServletRequest request, final String newTargetName) {
        PreparedStatement preparedStatement = null;
        final ConnectionService connectionService = (ConnectionService)ServiceUtil.getService(servletContext, ConnectionService.class.getName());
        OracleConnection conn = null;
        ResultSet resultSet = null;
        try {
            conn = (OracleConnection)connectionService.getConnection(request);
            final String query = "select TARGET_NAME,DISPLAY_NAME,TYPE_DISPLAY_NAME from mgmt_targets where TARGET_TYPE = 'oracle_listener' and  HOST_NAME = ?";
            if (Host.s_log.isDebugEnabled()) {
                Host.s_log.debug("Query: " + query+ "NewTargetName:: " + newTargetName+ "HostName::" + this.getHostName());
            }
            preparedStatement = conn.prepareStatement(query);
            preparedStatement.setString(1, this.getHostName());
            resultSet = preparedStatement.executeQuery();
            while (resultSet != null && resultSet.next()) {
                if (Host.s_log.isDebugEnabled()) {

                    Host.s_log.debug("TARGET_NAME:: " + resultSet.getString(1) + "DISPLAY_NAME:: "
                            + resultSet.getString(2) + "TYPE_DISPLAY_NAME:: " + resultSet.getString(3));
                }
                if (resultSet.getString(1).equalsIgnoreCase(newTargetName)) {
                    if (Host.s_log.isDebugEnabled()) {
                        Host.s_log.debug("The Target Name specified is already registered");
                    }
                    return true;
                }
            }
            return false;
        }
        catch (Exception ex) {
            if (Host.s_log.isDebugEnabled()) {
                Host.s_log.debug("Exception in finding target", ex);
            }
            return false;
        }
        finally {
            JDBCUtil.close(conn, preparedStatement, resultSet);
        }
    }

	/**
	 * Runs the static lookup with this object's host name.
	 */
	public TargetInfo getListenerTargetInfo(final ServletContext servletContext, final HttpServletRequest httpServletRequest, final String listenerName, final String tnsAdmin) throws ContextException {
        return getListenerTargetInfo(servletContext, httpServletRequest, listenerName, tnsAdmin, this.m_hostName);
    }

	/**
	 * Finds the listener target on hostName whose ListenerOraDir property equals tnsAdmin and
	 * whose LsnrName matches listenerName case-insensitively, then fills it with all of its
	 * non-null properties. A null listenerName or tnsAdmin returns null with no database access.
	 * Hits are cached in the session; misses are not, so they repeat the queries on every call.
	 * Errors become ContextException.
	 */
	public static TargetInfo getListenerTargetInfo(final ServletContext servletContext, final HttpServletRequest request, final String listenerName, final String tnsAdmin, final String hostName) throws ContextException {
        TargetInfo targetInfo = null;
        if (Host.s_log.isDebugEnabled()) {
            Host.s_log.debug(new StringBuilder().append("Host.isListenerTarget IN: listenerName=").append(listenerName).append(" tnsAdmin=").append(tnsAdmin).toString());
        }
        if (listenerName != null && tnsAdmin != null) {
            final String typeName = "host";
            if (Host.s_log.isDebugEnabled()) {
                Host.s_log.debug("target name: " + hostName);
            }
            final CacheManager cacheManager = (CacheManager)ServiceUtil.getService(servletContext, "oracle.sysman.emSDK.svc.cache.CacheManager");
            // Key example: listener "LISTENER", host "h1" and location "/u01/net" give
            // "LISTENER_oracle_listener_h1_/u01/net".
            final String cachedObject = listenerName + "_oracle_listener" + "_" + hostName + "_" + tnsAdmin;
            final TargetInfo cachedTargetInfo = (TargetInfo)cacheManager.getCachedObject(request.getSession(), cachedObject);
            if (cachedTargetInfo != null) {
                return cachedTargetInfo;
            }
            
            PreparedStatement preparedStatement = null;
            PreparedStatement preparedStatement2 = null;
            final ConnectionService connectionService = (ConnectionService)ServiceUtil.getService(servletContext, ConnectionService.class.getName());
         	OracleConnection oracleConnection = null;
            ResultSet resultSet = null;
            ResultSet resultSet2 = null;
            
            try {
                oracleConnection = (OracleConnection)connectionService.getConnection(request);
                // Collects the GUIDs of listener targets on the same host as the "host" target
                // named hostName whose ListenerOraDir property equals tnsAdmin.
                final String query = "SELECT p.target_guid FROM mgmt_target_properties p WHERE  p.property_name = ? AND p.property_value = ? AND p.target_guid IN (SELECT t.target_guid FROM mgmt_targets t WHERE t.target_type = 'oracle_listener' AND t.host_name = (SELECT t.host_name FROM mgmt_targets t WHERE t.target_type = ? AND t.target_name = ?))";
                if (Host.s_log.isDebugEnabled()) {
                    Host.s_log.debug("Query: " + query);
                }
                preparedStatement = oracleConnection.prepareStatement(query);
                preparedStatement.setString(1, "ListenerOraDir");
                preparedStatement.setString(2, tnsAdmin);
                preparedStatement.setString(3, typeName);
                preparedStatement.setString(4, hostName);
                resultSet2 = preparedStatement.executeQuery();
                final Vector<String> lsnTargetGuids = new Vector<String>();
                while (resultSet2 != null && resultSet2.next()) {
                    if (Host.s_log.isDebugEnabled()) {
                        Host.s_log.debug("Listener Target GUID Res: " + resultSet2.getString(1));
                    }
                    
                    lsnTargetGuids.addElement(resultSet2.getString(1));
                }
                // The GUID list is fully read before this result set closes, so the connection is
                // free for the per-GUID queries that follow.
                JDBCUtil.close(preparedStatement, resultSet2);
                // One statement is reused for every GUID; only its parameters change.
                preparedStatement2 = oracleConnection.prepareStatement("SELECT prop.property_value FROM mgmt_target_properties prop WHERE prop.property_name = ? AND prop.target_guid = ?");
                // look for the listener with the requested name among the candidates
                for (int i = 0; i < lsnTargetGuids.size(); ++i) {
                    if (Host.s_log.isDebugEnabled()) {
                        Host.s_log.debug("@@@@Listener Target GUID Res: " + i + "  " + lsnTargetGuids.elementAt(i).trim());
                    }
                    preparedStatement2.setString(1, "LsnrName");
                    preparedStatement2.setString(2, lsnTargetGuids.elementAt(i).trim());
                    resultSet = preparedStatement2.executeQuery();
                    String lsnrName = null;
                    while (resultSet.next()) {
                        lsnrName = resultSet.getString(1);
                        if (Host.s_log.isDebugEnabled()) {
                            Host.s_log.debug("Listener found " + lsnrName);
                        }
                        // Skips LsnrName values that differ; a match runs the lookup below and
                        // then breaks out of this row loop.
                        if (!listenerName.equalsIgnoreCase(lsnrName)) {
                            continue;
                        }
                        PreparedStatement preparedStatement3 = null;
                        ResultSet resultSet3 = null;

                        try {
                            if (Host.s_log.isDebugEnabled()) {
                                Host.s_log.debug("FOUND FOUND--> Listener target");
                            }
                            
                            preparedStatement3 = oracleConnection.prepareStatement("SELECT TARGET_NAME,TARGET_TYPE,DISPLAY_NAME,TYPE_DISPLAY_NAME FROM mgmt_targets WHERE TARGET_GUID = ?");
                            preparedStatement3.setString(1, lsnTargetGuids.elementAt(i));
                         
                            resultSet3 = preparedStatement3.executeQuery();
                            while (resultSet3.next()) {
                                if (Host.s_log.isDebugEnabled()) {
                                    Host.s_log.debug("Creating target INFO object");
                                }
                                // Arguments are the GUID, then the target name, type, display name
                                // and type display name from the columns in that order.
                                targetInfo = new TargetInfo(lsnTargetGuids.elementAt(i), resultSet3.getString(1), resultSet3.getString(2), resultSet3.getString(3), resultSet3.getString(4));
                                if (Host.s_log.isDebugEnabled()) {
                                    Host.s_log.debug("target INFO object created");
                                }
                            }
                        }
                        catch (Exception ex) {
                            if (Host.s_log.isDebugEnabled()) {
                                Host.s_log.debug("Exception in finding target", ex);
                            }
                            throw new ContextException(ex.getMessage());
                        }
                        finally {
                            JDBCUtil.close(preparedStatement3, resultSet3);
                        }
                        break;
                    }
                    // Closes this GUID's result set before the next execution of the shared
                    // statement.
                    JDBCUtil.close(resultSet);
                    // Stops at the first GUID that produced a TargetInfo, so later candidates are
                    // never checked.
                    if (targetInfo != null) {
                        break;
                    }
                }
                // Closed before the variable is reused for the properties query, which the finally
                // block then closes.
                JDBCUtil.close(preparedStatement2);
                if (targetInfo != null) {
                    if (Host.s_log.isDebugEnabled()) {
                        Host.s_log.debug("Setting target properties");
                    }
                    
                    preparedStatement2 = oracleConnection.prepareStatement("SELECT property_name,property_value FROM mgmt_target_properties WHERE target_guid = ?");
                    preparedStatement2.setString(1, targetInfo.m_targetGUID);
                    resultSet = preparedStatement2.executeQuery();
                    if (Host.s_log.isDebugEnabled()) {
                        Host.s_log.debug("Query result ::: " + resultSet);
                        Host.s_log.debug("targetInfo.m_targetGUID ::: " + targetInfo.m_targetGUID);
                }
                    while (resultSet.next()) {
                        // Properties with a null value are skipped.
                        if (resultSet.getString(2) != null) {
                            targetInfo.setProperty(resultSet.getString(1), resultSet.getString(2));
                            if (Host.s_log.isDebugEnabled()) {
                                Host.s_log.debug("Setting property: " + resultSet.getString(1) + "=" + resultSet.getString(2));
                            }
                        }
                    }
                    if (Host.s_log.isDebugEnabled()) {
                        Host.s_log.debug("target INFO: m_targetName=" + targetInfo.m_targetName + "m_targetType=" + targetInfo.m_targetType + "m_targetDisplayName=" + targetInfo.m_targetDisplayName + "m_targetTypeDisplayName=" + targetInfo.m_targetTypeDisplayName);
                        final Enumeration names = targetInfo.getNames();
                        while (names.hasMoreElements()) {
                            final String name = (String)names.nextElement();
                            Host.s_log.debug("Property: " + name + "=" + targetInfo.getProperty(name));
                        }
                    }
                }
            }
            catch (Exception ex) {
                if (Host.s_log.isDebugEnabled()) {
                    Host.s_log.debug("Exception in finding target ________ here" +  ex.toString());
                    }
                
                throw new ContextException(ex.getMessage());
                  }
            finally {
                JDBCUtil.close(oracleConnection, preparedStatement2, resultSet);
            }
            if (Host.s_log.isDebugEnabled()) {
                Host.s_log.debug("Host.getListenerTargetInfo returning " + targetInfo);
            }
            // Only a found target is cached, under the key built above.
            if (targetInfo != null) {
                cacheManager.setCachedObject(request.getSession(), cachedObject,targetInfo);
            }
            return targetInfo;
             
        }
        return targetInfo;
    }

	/**
	 * The first call builds the UI with this host and the constructor locale; later calls return
	 * the same object without resetting it.
	 */
	public OracleHomesTableUI getOracleHomesUI() {
        if (this.m_oracleHomesUI == null) {
            (this.m_oracleHomesUI = new OracleHomesTableUI()).setDataSource(this, this.m_locale);
        }
        return this.m_oracleHomesUI;
    }

	/**
	 * Resets the data source with the given locale; if the UI did not exist yet, getOracleHomesUI
	 * first sets it once with the constructor locale.
	 */
	public void populateOracleHomesUI(final Locale locale) {
        this.getOracleHomesUI().setDataSource(this, locale);
    }
    
    static {
        // The logger category is "netadmin " followed by this class's fully qualified name.
        s_log = Log4jLogger.getInstance("netadmin " + Host.class.getName());
        WINDOWS_OS_CONTAINS = "WIN";
    }
}
