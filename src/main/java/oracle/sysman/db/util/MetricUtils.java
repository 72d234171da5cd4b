/*
 * Finds the monitoring agent URL stored in the repository for a target, builds a remote agent
 * client from it, and asks that client whether a named collection is disabled. The lookup in
 * getEMDCLient runs first, and isCollectionEnabled depends on it. Lookup and client-creation
 * failures are logged only at debug level and returned as null, so callers must handle a null
 * client.
 */
package oracle.sysman.db.util;

import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.NoSuchTargetException;
import oracle.sysman.emSDK.emd.dtd.CollectionItem;

public class MetricUtils
{
    /**
     * Binds target name to the first placeholder and target type to the second; setString calls
     * must follow this order.
     */
    private static final String getEmdURL = "select emd_url from mgmt_targets where target_name = ? and target_type = ? ";

    private static final Log4jLogger s_log = Log4jLogger.getInstance("oracle.sysman.db.util.MetricUtils");

    public MetricUtils()
    {
    }

    /**
     * A null client from the lookup becomes a generic Exception here, so a missing URL and a
     * failed connection look the same to the caller. The result is the negation of the item's
     * disabled flag.
     */
    public static boolean isCollectionEnabled(EMConnection reposConn, String target, String type, String collection)
        throws CommException, NoSuchTargetException, Exception
    {
        EMDClient emdClient = getEMDCLient(reposConn, target, type);
        if (emdClient == null)
            throw new Exception("Couldnot get EMDClient");
        CollectionItem collItm = emdClient.getCollectionItem(type, target, collection);
        return !collItm.isDisabled();
    }

    /**
     * Returns null in three cases: the query throws, no row matches, or the client cannot be
     * created from the URL found.
     */
    public static EMDClient getEMDCLient(EMConnection reposConn, String target, String type)
    {
        OraclePreparedStatement stmt = null;
        OracleResultSet result = null;
        String emdUrl = null;
        try
        {
            stmt = (OraclePreparedStatement)reposConn.prepareStatement(getEmdURL);
            stmt.setString(1, target);
            stmt.setString(2, type);
            result = (OracleResultSet)stmt.executeQuery();
            // Only the first matching row is read; any further rows are ignored.
            if(result.next())
            {
                emdUrl = result.getString(1);
                if(s_log.isDebugEnabled())
                    s_log.debug((new StringBuilder()).append("target ").append(type).append(":").append(target).append(" emd url : ").append(emdUrl).toString());
            }

        }
        catch(Exception e)
        {
            s_log.debug("Exception retrieving EMDClient url", e);
            return null;
        }
        finally
        {
            // Runs even when the catch block returns early, so the statement and result set are
            // closed on every path.
            JDBCUtil.close(stmt, result);
        }

        try
        {
            // Still null here when the query matched no row.
            if(emdUrl == null)
                return null;
            return EMDClient.createRemoteEMDClient(emdUrl);
        }
        catch(Exception e)
        {
            s_log.debug(e, e);
            s_log.debug((new StringBuilder()).append("Couldnot create EMDClient for : ").append(target).append(", ").append(type).append(" from ").append(emdUrl).toString(), e);
        }
        return null;
    }

}
