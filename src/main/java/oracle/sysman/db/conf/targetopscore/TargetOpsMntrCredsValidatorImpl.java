/*
 * Checks, when a target is added, that the monitoring user does not differ in privileges from
 * DBSNMP. The check opens a connection with the supplied monitoring credentials, compares that
 * user with DBSNMP, and returns error -18 carrying the user name when the comparison reports a
 * mismatch. User name, password and role are read from the credential pairs of the parameters.
 * Host, port, SID and the preferred connect string are read from the property pairs. The whole
 * check is bypassed by a configuration property, and the connection is closed on every path out of
 * the check.
 */
package oracle.sysman.db.conf.targetopscore;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.conf.DBConfigUtil;
import oracle.sysman.db.util.discover.DBUserUtil;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.NoSuchTargetException;
import oracle.sysman.emSDK.util.logging.Logger;

class TargetOpsMntrCredsValidatorImpl implements Validator
{
    private Logger m_log = Logger.getLogger(TargetOpsMntrCredsValidatorImpl.class);
    /**
     * Parameters object passed in by TargetValidator and shared with the other validators it
     * builds; this class only reads it.
     */
    private TargetOpsParameters m_params;

    TargetOpsMntrCredsValidatorImpl(TargetOpsParameters params) {
        m_params = params;
    }

    /**
     * Validate monitoring credentials during target add
     *
     * @return Validation error if any or null
     * @throws SQLException
     */
    public ValidationError validateAdd() throws SQLException {
        return validateMonitoringCredentials();
    }

    /**
     * This method validates steps Monitoring configurations of a database target
     *
     * @return The error code indicating the reason for a failure or null if
     *         validation has been successful.
     * @throws SQLException
     */
    private ValidationError validateMonitoringCredentials() throws SQLException {
        // The property lookup defaults to true, so unless configuration explicitly sets it to
        // false the method returns null without opening any connection.
        ConfigManager cm = ConfigManager.getInstance();
        // Skip the check when the property is enabled
        if (cm.getBooleanProperty("oracle.sysman.db.mntr.normalUserReadOnly"
                , true))
        {
            return null;
        }

        // Declared outside the try so the finally block can close it whichever branch exits.
        Connection targetConn = null;
        try {
            // Credential names are matched case-sensitively; a name with no matching pair yields
            // "" rather than null.
            String monitorUserName = getMntrCredsPropValue(m_params, "UserName");
            String monitorPassword = getMntrCredsPropValue(m_params, "password");
            String monitorRole = getMntrCredsPropValue(m_params, "Role");
            String connectString = getConnectString();
            String preferredConnectString = getPropertyValue(m_params, "PreferredConnectString");
            int maxChecksForCompletion = 300;

            DBConfigUtil dbUtil = new DBConfigUtil();

            targetConn = dbUtil.getConnection(monitorUserName, monitorPassword,
                    monitorRole, preferredConnectString, connectString,
                    maxChecksForCompletion);

            // The comparison runs only if a connection was obtained, the user is not DBSNMP and
            // the role is NORMAL, both compared ignoring case; for example user "MONUSER" with
            // role "normal" is compared, while "dbsnmp" or role "SYSDBA" skips straight to
            // returning null.
            if (targetConn != null &&
                    !"DBSNMP".equalsIgnoreCase(monitorUserName) &&
                    "NORMAL".equalsIgnoreCase(monitorRole))
            {
                DBUserUtil.UserCompareResult result = DBUserUtil.instance().compareDBUsersPrivEquivalency(
                        targetConn, monitorUserName, "DBSNMP", m_params.getName(),
                        m_params.getType());

                // Only these two comparison results fail the check; any other result falls through
                // to the final return null.
                if (DBUserUtil.UserCompareResult.SECOND_USER_ENCOMPASS_FIRST_USER.equals(result) ||
                        DBUserUtil.UserCompareResult.UNEQUAL_USERS.equals(result))
                {
                    // Error -18 carries exactly one parameter, the monitoring user name as
                    // supplied.
                    ValidationError error = new ValidationError();
                    error.setErrorCode(-18);
                    List<String> errorParams = new ArrayList<String>();
                    errorParams.add(monitorUserName);
                    error.setErrorParams(errorParams);
                    if(m_log.isFineEnabled())
                    {
                        m_log.fine("Error found in validateMonitoringCredentials");
                        m_log.fine("Monitor username = " + monitorUserName);
                    }
                    return error;
                }
            }
        }
        catch (SQLException ex) {
            // Rethrown after logging so the caller sees the SQLException; the finally block still
            // closes the connection first.
            m_log.severe("SQLException in validateMonitoringCredentials", ex);
            throw ex;
        }
        catch (Exception ex) {
            // Any other exception, such as NoSuchTargetException from building the connect string,
            // becomes error -15 with no parameters instead of propagating.
            m_log.severe("Exception in validateMonitoringCredentials", ex);
            ValidationError error = new ValidationError();
            error.setErrorCode(-15);
            return error;
        }
        finally {
            if (targetConn != null) {
                JDBCUtil.close(targetConn);
            }
        }

        // Null tells TargetValidator this check passed and the next validator may run.
        return null;
    }

    /**
     * Returns the value of the first credential pair whose name equals credsProperty exactly, or
     * "" when params or the name is null or nothing matches; a matching pair's value is returned
     * as is.
     */
    private String getMntrCredsPropValue(TargetOpsParameters params,
                                         String credsProperty)
    {
        if ((params == null) || (credsProperty == null))
        {
            return "";
        }

        List<NVPair> props = params.getCreds();
        for (NVPair prop : props)
        {
            if (credsProperty.equals(prop.getName()))
            {
                return prop.getValue();
            }
        }

        return "";
    }

    /**
     * Same lookup as getMntrCredsPropValue but over the property pairs instead of the credential
     * pairs.
     */
    private String getPropertyValue(TargetOpsParameters params,
                                    String propertyName)
    {
        if ((params == null) || (propertyName == null))
        {
            return "";
        }

        List<NVPair> props = params.getProps();
        for (NVPair prop : props)
        {
            if (propertyName.equals(prop.getName()))
            {
                return prop.getValue();
            }
        }

        return "";
    }

    /**
     * Joins MachineName, Port and SID with colons; for example "dbhost", "1521" and "orcl" give
     * "dbhost:1521:orcl", and a missing Port gives "dbhost::orcl".
     */
    private String getConnectString() throws NoSuchTargetException, SQLException
    {
        String lsnrMachName = getPropertyValue(m_params, "MachineName");
        String port = getPropertyValue(m_params, "Port");
        String sid = getPropertyValue(m_params, "SID");
        return lsnrMachName + ":" + port + ":" + sid;
    }

}
