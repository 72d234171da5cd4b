/*
 * Rejects adding a cluster when any requested instance name matches, ignoring case, a host already
 * recorded as a member of the cluster with that name. validateAdd runs the one check
 * validateExistingClusterWithHost. That check queries the cluster's member hosts over the
 * connection from TargetOpsUtil and compares each host with the instance list from the parameters.
 * The first match gives a ValidationError with code -17. No match, or null parameters, gives null.
 */
package oracle.sysman.db.conf.targetopscore;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Cluster validator class for Target Ops
 */
class TargetOpsClusterValidatorImpl implements Validator {

    private Logger m_log                = Logger.getLogger(TargetOpsClusterValidatorImpl.class);
    /**
     * May be null, in which case validateExistingClusterWithHost reports no error without querying
     * anything.
     */
    private TargetOpsParameters m_params = null;

    /**
     * Constructor
     *
     * @param params Command line parameters
     */
    TargetOpsClusterValidatorImpl(TargetOpsParameters params)
    {
        m_params = params;
    }

    /**
     * Validates the add target operation
     *
     * @return Validation error if any else NULL
     * @throws SQLException
     */
    @Override
    public ValidationError validateAdd() throws SQLException
    {
        if (m_log.isFinerEnabled())
        {
            m_log.entering(this.getClass().getName(), "validateAdd");
        }

        ValidationError error = null;

        // A non-null error is returned at once, and the finer-level exit log records it as the
        // result.
        error = validateExistingClusterWithHost();
        if (error != null)
        {
            if(m_log.isFinerEnabled())
            {
                m_log.exiting(this.getClass().getName(), "validateAdd", error);
            }
            return error;
        }

        if (m_log.isFinerEnabled())
        {
            m_log.exiting(this.getClass().getName(), "validateAdd");
        }

        return null;
    }

    /**
     * Determined that the targets hosts are not added as cluster membership to a already
     * existing cluster
     *
     * @return Validation error if any else null
     * @throws SQLException
     */
    private ValidationError validateExistingClusterWithHost() throws SQLException
    {
        if (m_log.isFinerEnabled())
        {
            m_log.entering(this.getClass().getName(), "validateExistingClusterWithHost");
        }

        // Returns before a connection is fetched, so null parameters never reach the database.
        if (m_params == null)
        {
            return null;
        }

        PreparedStatement stmt  = null;
        ResultSet         result = null;
        // Only the result set and statement are closed in the finally block below; the connection
        // is left to its provider.
        Connection        conn = TargetOpsUtil.getConnection();
        String            clusterName = m_params.getName();
        List<NVPair>      instances = m_params.getInstances();

        try
        {
            stmt = conn.prepareStatement(TargetOpsConstants.GET_HOSTS_FOR_CLUSTER);
            stmt.setString(1, clusterName);
            result = stmt.executeQuery();
            // The outer loop walks member hosts and the inner loop walks instances. For example,
            // hosts A then B with instances c and b stop at host B matching instance b, and the
            // error names B.
            while (result != null && result.next())
            {
                String hostName = result.getString(1);
                for (NVPair instance : instances) {
                    if (instance == null)
                    {
                        // If some thing looks bad enough to know that, let the
                        // add path deal with it so that error messages/propagated correctly
                        continue;
                    }

                    // The comparison ignores case, so instance name HOST1 matches member host
                    // host1.
                    if (instance.getName().equalsIgnoreCase(hostName)) {
                        ValidationError error = new ValidationError();
                        // The parameters are ordered host name first, then cluster name.
                        error.setErrorCode(-17);
                        List<String> errorParams = new ArrayList<String>();
                        errorParams.add(hostName);
                        errorParams.add(clusterName);
                        error.setErrorParams(errorParams);

                        if (m_log.isFineEnabled())
                        {
                            m_log.fine("Error found in validateExistingClusterWithHost");
                            m_log.fine("Instance Name = " + instance.getName());
                            m_log.fine("Host Name = " + hostName);
                        }

                        if (m_log.isFinerEnabled())
                        {
                            m_log.exiting(this.getClass().getName(), "validateExistingClusterWithHost", error);
                        }

                        return error;
                    }
                }
            }
        }
        catch (SQLException e)
        {
            // The cluster name is logged on its own before the failure. The SQLException is then
            // rethrown unchanged to the caller of validateAdd.
            m_log.severe("Cluster Name", new Object[]{clusterName});
            m_log.severe("Exception in validateExistingClusterWithHost", e);
            throw e;
        }
        finally
        {
            // The result set is closed before the statement that produced it.
            JDBCUtil.close(result);
            JDBCUtil.close(stmt);
        }

        if (m_log.isFinerEnabled())
        {
            m_log.exiting(this.getClass().getName(), "validateExistingClusterWithHost");
        }

        return null;
    }
}
