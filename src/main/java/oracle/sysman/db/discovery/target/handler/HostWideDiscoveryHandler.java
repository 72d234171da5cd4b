/*
 * Runs database discovery on the single host chosen in the bean and stores the outcome on it. A
 * discovery category with any hints is given to one DiscoveryTask, which a TaskManager runs while
 * the handler polls once a second. If the task failed, only an error triplet and an empty result
 * list are set. Otherwise its warnings become triplets, and its targets get the host's agent URL
 * and host name before going into a TargetEntityList. Unlike the cluster-wide handler, no
 * CLUSTER_NAME variable is set.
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

public class HostWideDiscoveryHandler implements IDiscoveryHandler {

    private static final Log4jLogger m_log = Log4jLogger.getLogger(HostWideDiscoveryHandler.class);

    @Override
    public void discover(DbGuidedDiscoveryBean bean) {
        // The agent URL is fetched once and reused for the task and for stamping each discovered
        // target.
        String emdUrl = TargetDiscoveryUtil.getEmdUrl(bean.getSelectedHostTargetName());

        TargetEntityList results = new TargetEntityList();

        DiscoveryCategory discoveryCat = new DiscoveryCategory("ORACLEDB");
        Vector categories = new Vector();
        discoveryCat.setPluginId("oracle.sysman.db");
        //if hints param available then discovery hint param set
        if (Utils.isValidStringValue(bean.getDiscoveryHintParams())) {

            String hintParams = bean.getDiscoveryHintParams();

            m_log.info("db discovery hint param set as: " + hintParams);

            EnvVariable hintsEnv = new EnvVariable("DISCOVERY_HINTS_AVAIL", hintParams);
            discoveryCat.addEnvVariable(hintsEnv);
            
            // The hint string is also added as DISCOVERY_HINTS with the extra boolean flag set, in
            // the same way as the cluster-wide handler.
            EnvVariable hintsStdin = new EnvVariable("DISCOVERY_HINTS", hintParams, true);
            discoveryCat.addEnvVariable(hintsStdin);
           
        }
        
        categories.addElement(discoveryCat);
        //********************* Single Task of discovery *******************
        Map<String, Task> hostTaskMap = new LinkedHashMap<String, Task>();
        DiscoveryTask discover = new DiscoveryTask(bean.getSelectedHostTargetName(), emdUrl);
        discover.setCategory(categories);
        hostTaskMap.put(bean.getSelectedHostTargetName(), discover);
        // The task manager gets a one-entry map keyed by the host name; the same task object is
        // kept in discover so its results can be read afterwards.
        TaskManager<String> taskManager = new TaskManager<String>(hostTaskMap);
        taskManager.submitTask();
        // Waits until the task is done; an interrupt is logged and polling continues, so the
        // results below are read only after completion.
        do {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException ex) {
                m_log.error("HostWideDiscoveryHandler-discover-error", ex);
            }
        } while (!taskManager.isDone());

        List<NameValueTriplet<String, String, String>> discoveryErrorWarnings = new ArrayList<NameValueTriplet<String, String, String>>();

        //*****************checking for errors and warnings******************
        // -2: the discovery task failed
        if (discover.getCurrentStatus() == -2) {
            discoveryErrorWarnings.add(new NameValueTriplet<String, String, String>("Error", bean.getSelectedHostTargetName(), discover.getErrorMessage()));
            bean.setGuidedDiscoveryResults(results);
            bean.setDiscoveryErrorWarnings(discoveryErrorWarnings);
            return;
        }

        Vector errList = discover.getWarnings();
        if (errList != null) {
            for (int i = 0; i < errList.size(); ++i) {
                DiscoveryWarning error = (DiscoveryWarning) errList.elementAt(i);
                String errName = error.getScriptName();
                String errDesc = error.getWarning();

                // Each warning becomes a ("Warning", script name, text) triplet, kept in the order
                // the task returned them.
                discoveryErrorWarnings.add(new NameValueTriplet<String, String, String>("Warning", errName, errDesc));
            }
        }

        //************************ retriving discovered targetInstance ***************
        List<TargetInstance> targets = new ArrayList<TargetInstance>(discover.getTargetInstanceList());

        for (TargetInstance tgtInst : targets) {
            tgtInst.setEmdUrl(emdUrl);
            tgtInst.setHost(bean.getSelectedHostTargetName());

            // database targets default to username dbsnmp with role NORMAL
            if ("oracle_database".equals(tgtInst.getType())) {
                tgtInst.addProperty(new TargetProperty("UserName", "dbsnmp"));
                tgtInst.addProperty(new TargetProperty("Role", "NORMAL"));
            }
        }
        // updateTargetEntities puts targets without memberships ahead of member targets before
        // processing them.
        results.updateTargetEntities(targets.toArray(new TargetInstance[0]));

        bean.setGuidedDiscoveryResults(results);
        bean.setDiscoveryErrorWarnings(discoveryErrorWarnings);

    }
}
