/*
 * Static helpers that run SQL and start metric collections for GDS targets. runSql prepares,
 * executes and commits one statement, and updateGSMCATUSER builds an alter-user statement and runs
 * it through runSql. runOnDemandCollection turns a target and a list of collection names into
 * CollectionID objects and asks the target's agent client to run them.
 * runRepositoryMetricCollection instead calls a PL/SQL procedure on the repository connection.
 * getMasterGSM reads the master GSM target name from one of two views, chosen by a flag, and the
 * methods share nothing but the logger and the query constants.
 */
package oracle.sysman.emo.gds.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.emSDK.agent.CollectionID;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMClientManager;
import oracle.sysman.emSDK.agent.client.TMCollectionStatus;
import oracle.sysman.emSDK.agent.client.TMExchangeException;
import oracle.sysman.emSDK.agent.client.TMMetricInput;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.check.SQLCheckUtil;

public class GdsUtil
{
    // Logger
    protected static Logger s_log = Logger.getLogger("oracle.sysman.gds.util.GdsUtil");
    /**
     * Passed to the single TMMetricInput built in runOnDemandCollection, so every collection in
     * one call gets this same value.
     */
    private final static int DEFAULT_COLLECTION_TIMEOUT = 300;

    /**
     * Both queries take cm_target_name as their only bind and return master_gsm_target_name; this
     * one reads the sharded view and is used when getMasterGSM gets shardedConfig true.
     */
    private static final String GET_MASTER_SD_TARGET_NAME =
            "select master_gsm_target_name from db_ha_shard_gds_ecm_v where cm_target_name=?";
    private static final String GET_MASTER_GSM_TARGET_NAME =
            "select master_gsm_target_name from db_ha_gds_ecm_v where cm_target_name=?";

    public GdsUtil()
    {
    }

    /**
     * Runs the sql passed in as parameter and commits the changes.
     *
     * @param catConn
     * @param sql
     */
    public static void runSql(Connection catConn, String sql)
            throws SQLException
    {
        // The commit runs on the caller's connection, so it also commits any earlier uncommitted
        // work on it; the statement is closed in finally even when execute or commit throws, and
        // the connection is left open.
        PreparedStatement stmt = null;
        try
        {
            stmt = catConn.prepareStatement(sql);
            stmt.execute();
            catConn.commit();
        }
        finally
        {
            JDBCUtil.close(stmt);
        }
    }

    /**
     * Modifies the GSMCATUSER of the GDS catalog database with the specified password
     *
     * @param catConn
     * @param pwd
     */
    public static void updateGSMCATUSER(Connection catConn, String pwd)
            throws SQLException
    {
        // Unlock the account and set the new password.
        String alterSql = "alter user GSMCATUSER account unlock identified by ";
        // The password is passed through SQLCheckUtil.enquoteName with false and appended to the
        // fixed prefix rather than bound, and runSql then executes and commits the finished
        // statement.
        runSql(catConn, new StringBuilder(alterSql).append(SQLCheckUtil.enquoteName(pwd, false)).toString());
    }

    /**
     * Run on demand collection on the target and set of collections
     *
     * @param targetName
     * @param targetType
     * @param collList
     * @throws Exception
     */
    public static void runOnDemandCollection(String targetName, String targetType, ArrayList<String> collList)
            throws Exception
    {
        TMClient tmClient = null;
        try
        {
            // The target ID of the target that needs to be refreshed
            TargetID targetID = TargetID.generateID(targetType, targetName);
            // A null ID ends the method with no log entry and no exception.
            if (targetID == null)
            {
                return;
            }

            // Get the TMClient
            tmClient =
                    TMClientFactory
                            .getTMClient((TMClientManager.getInstance().getPluginMetadata()).getAgentId(targetID));

            // The agent client is found from the target ID through the plugin metadata; this line
            // logs before the null check, so a run that stops for lack of a client still shows in
            // the log.
            s_log.info(String.format("Running on demand collection for target %s and type %s ", targetName, targetType));

            // Without a client the method returns without running anything or raising an error.
            if (tmClient == null)
            {
                return;
            }

            // Each name becomes one CollectionID on the same target, in list order; an empty
            // collList sends an empty request, and a null one throws NullPointerException, which
            // the catch logs and rethrows.
            List<CollectionID> collItems = new ArrayList(collList.size());

            for (String collName : collList)
            {
                CollectionID collectionId = new CollectionID(targetID, collName);
                collItems.add(collectionId);
            }

            // One input with DEFAULT_COLLECTION_TIMEOUT is sent for all collection IDs together,
            // not one per collection.
            TMMetricInput input = new TMMetricInput(DEFAULT_COLLECTION_TIMEOUT);
            List<TMMetricInput> inputs = new ArrayList(1);
            inputs.add(input);

            // Run the collection
            Collection<TMCollectionStatus> status = tmClient.runCollections(collItems, inputs);

            for (TMCollectionStatus stat : status)
            {
                s_log.info("GdsUtil: runCollection: result" + stat.getTimestamp() + " target =>" + stat.getId()
                        .getTargetName() + " collName=>" + stat.getId().getCollectionName());
            }

            // Only the first returned status is checked: if it carries a TMExchangeException that
            // exception is thrown, while exceptions on later statuses are not thrown.
            Iterator<TMCollectionStatus> statusItr = status.iterator();

            if (statusItr.hasNext())
            {
                TMCollectionStatus collStatus = statusItr.next();

                TMExchangeException exception = collStatus.getException();

                if (exception != null)
                {
                    throw exception;
                }
            }
        }
        catch (Exception e)
        {
            // Every failure, including the agent exception thrown above, is logged as severe with
            // its message and rethrown unchanged.
            s_log.severe("GDS On-Demand Configuration loader failed to load configuration data." + e.getMessage());
            throw e;
        }
    }

    /*
     * Runs collection on repository.
     * Executes the on_demand collection on the Repository database
     * @param targetName
     * @param targetType
     * @param metricName
     * @param collectionName
     * @param repConn
     * @throws SQLException
     */
    public static void runRepositoryMetricCollection(String targetName, String targetType, String metricName,
                                                     String collectionName, Connection repConn)
            throws SQLException
    {
        OracleCallableStatement stmt = null;
        ResultSet result = null;
        // The block binds target type, name, metric and collection in that order to named
        // parameters of MGMT_COLLECTION.run_collection, with p_store_metric fixed at 1; no commit
        // is issued here, unlike runSql.
        String remoteQuery =
                "BEGIN MGMT_COLLECTION.run_collection(p_target_type => ?, " +
                        "p_target_name => ?, p_metric_name => ?, p_coll_name => ?, p_store_metric => 1); END;";

        try
        {
            stmt = (OracleCallableStatement) repConn.prepareCall(remoteQuery);
            stmt.setString(1, targetType);
            stmt.setString(2, targetName);
            stmt.setString(3, metricName);
            stmt.setString(4, collectionName);
            stmt.execute();
        }
        catch (SQLException e)
        {
            // The SQLException is rethrown as is, and finally still closes the statement.
            throw e;
        }
        finally
        {
            JDBCUtil.close(stmt, result);
        }
    }

    /**
     * getMasterGSM
     * Returns master_gsm_target_name for the given cm_target_name
     *
     * @param repConn
     * @param targetName
     * @param shardedConfig
     * @return master_gsm_target_name
     * @throws SQLException
     */
    public static String getMasterGSM(Connection repConn, String targetName, boolean shardedConfig)
            throws SQLException
    {
        PreparedStatement stmt = null;
        ResultSet rset = null;

        try
        {
            // A null or closed connection returns null instead of throwing, the same result as
            // when no row matches.
            if (repConn == null || repConn.isClosed())
            {
                return null;
            }
 
            // Example: shardedConfig true queries db_ha_shard_gds_ecm_v and false queries
            // db_ha_gds_ecm_v, both with targetName as the bind.
            String sqlQuery = shardedConfig ? GET_MASTER_SD_TARGET_NAME : GET_MASTER_GSM_TARGET_NAME;
            stmt = repConn.prepareStatement(sqlQuery);
            stmt.setString(1, targetName);
            rset = stmt.executeQuery();

            // If several rows match, only the first row's value is returned; a row whose column is
            // null also gives null.
            if (!rset.next())
            {
                return null;
            }

            return rset.getString(1);
        }
        finally
        {
            // Statement and result set are closed on every exit, including the early null returns.
            JDBCUtil.close(stmt, rset);
        }
    }
}
