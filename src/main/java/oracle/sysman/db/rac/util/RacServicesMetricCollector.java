/*
 * Runs as a background thread that asks agents to collect RAC service and database configuration
 * data at once. The constructor takes a cluster name and agent URL and a database name and agent
 * URL. run() triggers up to two independent collections in turn: the cluster first, then the
 * database. Each one is skipped when its name or URL is null or empty, and a failure in one is
 * logged without stopping the other.
 */
package oracle.sysman.db.rac.util;

import java.util.ArrayList;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.agent.CollectionID;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMMetricInput;

public class RacServicesMetricCollector extends Thread
{
    /**
     * Shared static logger for all collector threads; the start message is only built when debug
     * is on.
     */
    private static Log4jLogger s_log = Log4jLogger.getInstance("em.rac.services");

    private String m_clusterTargetName;
    private String m_clusterEmdUrl;

    private String m_dbTargetName;
    private String m_dbEmdUrl;

    /**
     * Either pair may be null or empty; run() then skips that target's collection.
     */
    public RacServicesMetricCollector(String clusterTargetName, String clusterEmdUrl, String dbTargetName, String dbEmdUrl)
    {
        m_clusterEmdUrl = clusterEmdUrl;
        m_clusterTargetName = clusterTargetName;

        m_dbEmdUrl = dbEmdUrl;
        m_dbTargetName = dbTargetName;
    }

    public void run()
    {
        if (s_log.isDebugEnabled())
            s_log.debug("Metric collector thread started.");

        // Both the name and the URL must be non-empty, because the URL picks the agent client and
        // the name builds the "cluster" target ID.
        if (m_clusterTargetName != null && m_clusterTargetName.length() > 0 &&
            m_clusterEmdUrl != null && m_clusterEmdUrl.length() > 0)
            {
                try
                    {
                        // Single-entry lists: one collection ID, "mgmt_rac_services", with one
                        // empty TMMetricInput, keeping both lists the same length.
                        ArrayList<CollectionID> collIDs = new ArrayList();
                        ArrayList<TMMetricInput> inputs = new ArrayList();

                        TMClient clusterClt = TMClientFactory.getTMClient(m_clusterEmdUrl);
                        TargetID clusterID = TargetID.generateID("cluster", m_clusterTargetName);

                        CollectionID clusterCID = new CollectionID(clusterID, "mgmt_rac_services");
                        collIDs.add(clusterCID);

                        inputs.add(new TMMetricInput());

                        // Exceptions from client lookup or the collection run are caught here, so
                        // the database trigger below still runs.
                        clusterClt.runCollections(collIDs, inputs);
                    }
                catch (Exception e)
                    {
                        RacTargetUtil.logStackTrace(s_log, "cluster services metric trigger had problems "+ " :" + e.getMessage(), e);
                    }

            }

        // Same guard as the cluster block, applied to the "rac_database" target and its agent URL.
        if (m_dbTargetName != null && m_dbTargetName.length() > 0 &&
            m_dbEmdUrl != null && m_dbEmdUrl.length() > 0)
            {
                try
                    {
                        ArrayList<CollectionID> collIDs = new ArrayList();
                        ArrayList<TMMetricInput> inputs = new ArrayList();

                        TMClient dbClt = TMClientFactory.getTMClient(m_dbEmdUrl);
                        TargetID dbID = TargetID.generateID("rac_database", m_dbTargetName);

                        // Asks the database agent to run the "rac_database_config" collection for
                        // this target.
                        CollectionID dbCID = new CollectionID(dbID, "rac_database_config");
                        collIDs.add(dbCID);

                        inputs.add(new TMMetricInput());

                        dbClt.runCollections(collIDs, inputs);
                    }
                catch (Exception e)
                    {
                        // Logs the stack trace and ends the thread normally; the exception is not
                        // rethrown.
                        RacTargetUtil.logStackTrace(s_log, "database config metric trigger had problems "+ " :" + e.getMessage(), e);
                    }

            }
    }
}
