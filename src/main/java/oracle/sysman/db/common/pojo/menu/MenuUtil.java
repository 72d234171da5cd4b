package oracle.sysman.db.common.pojo.menu;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * An utility class that retrieves properties values for a target
 */
public class MenuUtil {
    private static final Logger m_log = Logger.getLogger(MenuUtil.class.getName());

    /**
     * Binds are target name, target type and property name, in that order. A null property value
     * comes back as a single space, so a present but empty property never reads as null.
     */
    public static final String GET_TARGET_PROPERTY_SQL = "SELECT property_name, " +
            " NVL(property_value, ' ') FROM mgmt_target_properties p, " +
            "mgmt_targets t " +
            " WHERE p.target_guid = t.target_guid AND  " +
            "t.target_name=? AND t.target_type=? " +
            "  AND property_type IN ('INSTANCE', 'DYNAMICINSTANCE') " +
            " AND property_name = ?";

    /**
     * Joins the target to the oracle_emd target on the same host and reads that agent's Version
     * property. The binds are target name then target type.
     */
    public static final String GET_TARGET_EMD_VERSION =
            "select property_value from  mgmt_targets t1, mgmt_targets t2, " +
                    "mgmt_target_properties p " +
                    "where t1.target_name=? and t1.target_type=? and " +
                    "t1.host_name = t2.host_name and t2.target_type='oracle_emd' " +
                    "and t2.target_guid = p.target_guid and p.property_name='Version' ";

    /**
     * Returns the value of the a given target's propery
     *
     * @param emContext The current EMContext object
     * @param targetType The target type
     * @param targetName The target name
     * @param propName The name of the propery
     * @return The value of the property
     */

    public static String getTargetProperty(EMContext emContext,
                                           String targetType,
                                           String targetName,
                                           String propName) {
        String propVal = null;
        FacesContext context = FacesContext.getCurrentInstance();
        HttpServletRequest request = (HttpServletRequest) context.getExternalContext().getRequest();
        ServletContext servletContext =
                ((HttpServletRequest) context.getExternalContext().getRequest()).getSession(true).getServletContext();

        CacheManager cacheManager =
                (CacheManager) ServiceUtil.getService(servletContext, "oracle.sysman.emSDK.svc.cache.CacheManager");
        // The key is a plain concatenation with no separator, so different name/type/property
        // splits that join to the same text share one cache entry.
        String key = targetName + targetType + propName;
        // A cache hit skips the target lookup entirely, so a value stays stale until the entry
        // expires after CACHE_EXPIRATION_TIME.
        propVal = (String) cacheManager.getCachedObject(key);
        if (propVal != null) {
            return propVal;
        }
        // A TargetException is logged and swallowed, so callers get null instead of an exception
        // and must handle a missing property.
        try {
            TargetInstance targetInstance =
                TargetManager.getInstance().getTargetInstance(targetName, targetType);
            propVal = targetInstance.getProperty(propName);

        } catch (TargetException te) {
            m_log.severe(te.getMessage() + " TargetName :" + targetName + " TargetType: " + targetType,
                         te);
        }
        // Null results are never cached, so a missing property is looked up again on every call.
        if (propVal != null) {
            cacheManager.setCachedObject(key, propVal, CACHE_EXPIRATION_TIME);
        }
        return propVal;
    }

    /**
     * Returns the value of the AgentVersion property
     *
     * @param emContext The current EMContext object
     * @param targetType The target type
     * @param targetName The target name
     * @return The value of the property
     */

    public static String getEMAgentVersion(EMContext emContext, String targetType,
                                           String targetName) {
        String propVal = null;
        FacesContext context = FacesContext.getCurrentInstance();
        HttpServletRequest request = (HttpServletRequest) context.getExternalContext().getRequest();
        ServletContext servletContext =
                ((HttpServletRequest) context.getExternalContext().getRequest()).getSession(true).getServletContext();

        CacheManager cacheManager =
                (CacheManager) ServiceUtil.getService(servletContext, "oracle.sysman.emSDK.svc.cache.CacheManager");
        // The literal "AgentVersion" suffix keeps this entry apart from getTargetProperty entries
        // unless a property is itself named "AgentVersion".
        String key =
            targetName + targetType + "AgentVersion";
        propVal = (String) cacheManager.getCachedObject(key);
        if (propVal != null) {
            return propVal;
        }
        PreparedStatement stmt = null;
        ResultSet result = null;

        EMConnection con = null;
        try {
            ConnectionService connSrv =
                (ConnectionService) ServiceUtil.getService(servletContext,
                                                           ConnectionService.class.getName());
            if (connSrv != null) {
                con = (EMConnection) connSrv.getConnection(request);
            }
            // A missing connection service or connection is turned into a SQLException so it takes
            // the same log-and-return-null path as a query failure.
            if (con == null) {
                throw new SQLException();
            }
            stmt = con.prepareCall(GET_TARGET_EMD_VERSION);

            stmt.setString(1, targetName);
            stmt.setString(2, targetType);

            result = stmt.executeQuery();
            // If several agent rows match, the loop keeps overwriting and the last row read wins.
            while (result != null && result.next()) {
                propVal = result.getString(1);
            }
        } catch (SQLException e) {
            m_log.severe(e.getMessage(), e);
        } finally {
            // Runs on every path, including the early throw, so the statement and result set are
            // closed whenever they were opened.
            JDBCUtil.close(stmt, result);
        }
        if (propVal != null) {
            cacheManager.setCachedObject(key, propVal, CACHE_EXPIRATION_TIME);
        }
        return propVal;
    }

    /**
     * Returns the value of the Enterprise Manager Database version.
     *
     * @param emContext - The current EMContext object
     * @return The Database version
     */

    protected static String getDatabaseVersion(EMContext emContext) {
        // The type and name come from the current page context, so the lookup is always for the
        // target being viewed.
        String targetType = emContext.getPageContext().getType();
        String targetName = emContext.getPageContext().getName();
        String dbVersion = null;
        dbVersion = getTargetProperty(emContext, targetType, targetName, "Version");
        return dbVersion;
    }

    /**
     * Returns the value of the Enterprise Manager Database CRS version.
     *
     * @param emContext - The current EMContext object
     * @return The Database CRS version
     */

    protected static String getCRSVersion(EMContext emContext) {
        String targetType = emContext.getPageContext().getType();
        String targetName = emContext.getPageContext().getName();
        String dbVersion = null;
        dbVersion = getTargetProperty(emContext, targetType, targetName, "CRSVersion");
        return dbVersion;
    }

    /**
     * The expiry comes from the system property rtctrlcacheexptime and defaults to 60000. A
     * non-numeric value makes class initialization fail with NumberFormatException.
     */
    public static final int CACHE_EXPIRATION_TIME =
        Integer.valueOf(System.getProperty("rtctrlcacheexptime", "60000"));

    /**
     * Returns the value of the Enterprise Manager Database Data Guard Status.
     *
     * @param emContext - The current EMContext object
     * @return The database data guard status
     */

    protected static String getDatabaseDGStatus(EMContext emContext) {
        String targetType = emContext.getPageContext().getType();
        String targetName = emContext.getPageContext().getName();
        String dgStatus = null;
        dgStatus = getTargetProperty(emContext, targetType, targetName, "DataGuardStatus");
        return dgStatus;
    }
}
