/*
 * Runs database discovery on every host of the selected cluster in parallel and merges what each
 * host finds into one TargetEntityList on the bean. A single discovery category carries the
 * cluster name and any hints, and each host gets its own DiscoveryTask that shares it. A
 * TaskManager runs these tasks, and the handler polls it until all are done. Then, host by host,
 * it records either an error or its warnings and passes that host's targets to the shared list.
 * Results and error or warning triplets are set on the bean at the end, even when every host
 * failed.
 */
package oracle.sysman.db.discovery.target.handler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import oracle.sysman.db.conf.DiscoveryTask;
import oracle.sysman.db.conf.Task;
import oracle.sysman.db.conf.TaskManager;
import oracle.sysman.db.discovery.beans.guideddiscovery.DbGuidedDiscoveryBean;
import oracle.sysman.db.discovery.target.TargetEntityList;
import oracle.sysman.db.discovery.target.manager.util.TargetDiscoveryUtil;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.emd.comm.DiscoveryCategory;
import oracle.sysman.emSDK.emd.comm.EnvVariable;
import oracle.sysman.emSDK.emd.dtd.DiscoveryWarning;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emo.rac.discovery.NameValueTriplet;

public class ClusterWideDiscoveryHandler implements IDiscoveryHandler {
    private static final Log4jLogger m_log = Log4jLogger.getLogger(ClusterWideDiscoveryHandler.class);

    @Override
    public void discover(DbGuidedDiscoveryBean bean) {
        //discover each of the cluster hosts
        List<String> clusterHosts = TargetDiscoveryUtil.getClusterHosts(bean.getSelectedClusterTargetName());

        // One list gathers the targets of all hosts, because updateTargetEntities is called once
        // per host and adds to the same list.
        TargetEntityList results = new TargetEntityList();

        DiscoveryCategory discoveryCat = new DiscoveryCategory("ORACLEDB");
        // This vector is handed to every host's task, so all hosts run with the same category and
        // environment variables.
        Vector categories = new Vector();

        discoveryCat.setPluginId("oracle.sysman.db");
        // CLUSTER_NAME passes the selected cluster to the discovery run on each host.
        EnvVariable clsEnv = new EnvVariable("CLUSTER_NAME", bean.getSelectedClusterTargetName());
        discoveryCat.addEnvVariable(clsEnv);

        // if hints param available then discovery hint param set
        if (Utils.isValidStringValue(bean.getDiscoveryHintParams())) {

            String hintParams = bean.getDiscoveryHintParams();

            m_log.info("db discovery hint param set as: " + hintParams);

            EnvVariable hintsEnv = new EnvVariable("DISCOVERY_HINTS_AVAIL", hintParams);
            discoveryCat.addEnvVariable(hintsEnv);

            // The same hint string is added a second time, as DISCOVERY_HINTS with the extra
            // boolean flag set.
            EnvVariable hintsStdin = new EnvVariable("DISCOVERY_HINTS", hintParams, true);
            discoveryCat.addEnvVariable(hintsStdin);
        }

        categories.addElement(discoveryCat);

        List<NameValueTriplet<String, String, String>> discoveryErrorWarnings = new ArrayList<NameValueTriplet<String, String, String>>();
        //************************** call for parallel discovery ******************************** 
        Map<String, Task> hostTaskMap = new LinkedHashMap<String, Task>();

        // The LinkedHashMap keeps the task order the same as the host list; if a host name appears
        // twice, its later task replaces the earlier one.
        for (String host : clusterHosts) {
            String emdUrl = TargetDiscoveryUtil.getEmdUrl(host);

            DiscoveryTask discover = new DiscoveryTask(host, emdUrl);
            discover.setCategory(categories);
            hostTaskMap.put(host, discover);
        }
        TaskManager<String> taskManager = new TaskManager<String>(hostTaskMap);
        // Starts the host tasks; the loop below waits for them, since the results are read only
        // after isDone.
        taskManager.submitTask();
        //** ******************* waiting for tasks to finish ********************
        String currentProgressMsg = "";
        // Polls once a second until every task is finished; an interrupt is logged and polling
        // goes on.
        do {
            try {
                Thread.sleep(1000);
                String curRunningTasks = taskManager.getRunningTasks().toString();
                if (!curRunningTasks.equals(currentProgressMsg)) {
                    currentProgressMsg = curRunningTasks;
                }
            } catch (InterruptedException ex) {
                m_log.error("ClusterWideDiscoveryHandler-discover-error", ex);
            }
        } while (!taskManager.isDone());

        //************************ Retriving discovery error and warnings **************************
        for (String host : clusterHosts) {
            // The cast is needed because the map's values are typed as Task.
            DiscoveryTask discover = (DiscoveryTask) hostTaskMap.get(host);

            // -2: the discovery task failed
            if (discover.getCurrentStatus() == -2) {
                discoveryErrorWarnings.add(new NameValueTriplet<String, String, String>("Error", host, discover.getErrorMessage()));
                continue;
            }

            Vector errList = discover.getWarnings();
            if (errList != null) {
                for (int i = 0; i < errList.size(); ++i) {
                    DiscoveryWarning error = (DiscoveryWarning) errList.elementAt(i);
                    String errName = error.getScriptName();
                    String errDesc = error.getWarning();

                    // Warning triplets put the script name in the middle slot, whereas Error
                    // triplets put the host name there.
                    discoveryErrorWarnings.add(new NameValueTriplet<String, String, String>("Warning", errName, errDesc));
                }
            }
            List<TargetInstance> targets = new ArrayList<TargetInstance>(discover.getTargetInstanceList());

            // Each target is stamped with the host that found it and that host's agent URL.
            String emdUrl = TargetDiscoveryUtil.getEmdUrl(host);
            for (TargetInstance tgtInst : targets) {
                tgtInst.setEmdUrl(emdUrl);
                tgtInst.setHost(host);

                // database targets default to username dbsnmp with role NORMAL
                if ("rac_database".equals(tgtInst.getType()) || "oracle_database".equals(tgtInst.getType())) {
                    tgtInst.addProperty(new TargetProperty("UserName", "dbsnmp"));
                    tgtInst.addProperty(new TargetProperty("Role", "NORMAL"));
                }
            }
            // Sorting by membership happens inside each call, so aggregates come first only within
            // this host's batch, not across all hosts.
            results.updateTargetEntities(targets.toArray(new TargetInstance[0]));
        }
        bean.setGuidedDiscoveryResults(results);
        bean.setDiscoveryErrorWarnings(discoveryErrorWarnings);

    }
}
