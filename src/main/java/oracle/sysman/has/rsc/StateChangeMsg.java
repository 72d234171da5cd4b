/*
 * Supplies English texts for screens that start and stop clusterware and change node roles, as a
 * ListResourceBundle whose single static table pairs each string key with its text. ResourceBundle
 * calls getContents when it first builds the bundle's lookup map, and after that it finds keys by
 * exact string match. Several entries carry a {0} placeholder that the caller fills, for example
 * with host or node names. The LOAD_PP keys and SPECIFY_CLUSTER_CREDENTIALS_DESC match constants
 * in ServerGroupsMsgID, but the texts here describe clusterware, not server pools.
 */
package oracle.sysman.has.rsc;

import java.util.ListResourceBundle;

/**
 * The class name has no locale suffix, so ResourceBundle.getBundle treats it as the base bundle
 * for this name, the last candidate when no closer locale variant is found. A key missing from
 * this table and from every parent bundle makes getString throw MissingResourceException.
 */
public class StateChangeMsg extends ListResourceBundle
{
    /**
     * Returns the same static array on every call rather than a copy, so any change to its rows
     * would alter what the bundle loads. ListResourceBundle reads each row as a key followed by a
     * value. A null key or value raises NullPointerException while the lookup map is built, and a
     * key listed twice would leave the later row's text in place of the earlier one.
     */
    @Override
    public Object[][] getContents() { return contents; }
	
    /**
     * Callers depend on the key strings, so those must stay exactly as spelled, while the texts
     * can be reworded. Entries with {0} are MessageFormat-style patterns: formatted with the
     * argument host1, host2, CONFIRMATION_MSG_START would read "Are you sure you want to start
     * clusterware on host(s) host1, host2?". Keys RIM and SHOW_RIM_NODES display the word Leaf, so
     * a key's spelling and its displayed word can differ.
     */
    final static Object[][] contents = {
            { "CRS_STATE_CHANGE_HEADER",                      "Startup/Shutdown: Select Operation" },
            { "CRS_STATE_CHANGE_INTRO",                       "Startup or shutdown clusterware across the cluster or on selected hosts only."},
            { "CRS_STATE_CHANGE_STARTUP_ALL",                 "Startup All" },
            { "CRS_STATE_CHANGE_SHUTDOWN_ALL",                "Shutdown All" },
            { "CRS_STATE_CHANGE_STARTUP",                     "Startup" },
            { "CRS_STATE_CHANGE_SHUTDOWN",                    "Shutdown" },
            { "CONFIRMATION_MSG_START",                       "Are you sure you want to start clusterware on host(s) {0}?" },
            { "CONFIRMATION_MSG_START_ALL",                   "Are you sure you want to start clusterware?" },
            { "CONFIRMATION_MSG_STOP",                        "Are you sure you want to stop clusterware on host(s) {0}?  This operation will bring down databases and other resources on these hosts."},
            { "CONFIRMATION_MSG_STOP_ALL",                    "Are you sure you want to stop clusterware? This operation will shutdown databases and other resources, including this database."},
            { "CONFIRM_STARTSHUT_HEADER",                     "Startup/Shutdown: Confirmation" },
            { "NO_COMPS_ALT",                                 "No Components"},
            { "SPECIFY_CLUSTER_CREDENTIALS_DESC",             "Specify Cluster Host Credentials to view the status of clusterware on different hosts of the cluster. If you intend to start or stop clusterware, ensure you have host superuser privileges."},
            { "VIEW_RESOURCES",                               "View Resources" },
            { "RESOURCES_ON",                                 "Resources On"},
            { "RESOURCES_ON_INTRO",                           "Resources running on the host are"},
            { "HOST_NAME",                                    "Host Name"},
            { "HOST_STATUS",                                  "Host Status"},
            { "CLUSTERWARE_STATUS",                           "Clusterware Status"},
            { "ACTIVE_NODE_ROLE",                             "Active Node Role"},
            { "CONFIGURED_NODE_ROLE",                         "Configured Node Role"},
            { "RUNNING_RESOURCES",                            "Current Running Resources"},
            { "LOAD_PP_HEADER",                               "Load Clusterware Status" },
            { "LOAD_PP_MSG",                                  "Loading clusterware status" },
            { "LOAD_PP_STEP",                                 "Loading Clusterware Status" },
            { "STARTUP_PP_HEADER",                            "Start Clusterware" },
            { "STARTUP_PP_MSG",                               "Starting clusterware on the selected host(s)" },
            { "STARTUP_PP_STEP",                              "Starting Clusterware" },
            { "STARTUPALL_PP_HEADER",                         "Start Clusterware" },
            { "STARTUPALL_PP_MSG",                            "Starting clusterware on all hosts of the cluster" },
            { "STARTUPALL_PP_STEP",                           "Starting Clusterware" },
            { "SHUTDOWN_PP_HEADER",                           "Stop Clusterware" },
            { "SHUTDOWN_PP_MSG",                              "Stopping clusterware on the selected host(s)" },
            { "SHUTDOWN_PP_STEP",                             "Stopping Clusterware" },
            { "SHUTDOWNALL_PP_HEADER",                        "Stop Clusterware" },
            { "SHUTDOWNALL_PP_MSG",                           "Stopping clusterware on all hosts of the cluster" },
            { "SHUTDOWNALL_PP_STEP",                          "Stopping Clusterware" },
            { "LOAD_CHANGE_NODE_ROLE_PP_HEADER",              "Load Node Role Configuration" },
            { "LOAD_CHANGE_NODE_ROLE_PP_MSG",                 "Loading node role configuration and clusterware status" },
            { "LOAD_CHANGE_NODE_ROLE_PP_STEP",                "Loading Node Role Configuration" },
            { "CHANGE_NODE_ROLE_PP_HEADER",                   "Change Node Role" },
            { "CHANGE_NODE_ROLE_PP_MSG",                      "Changing configured node role on the selected node(s)" },
            { "CHANGE_NODE_ROLE_PP_STEP",                     "Changing Configured Node Role" },
            { "NO_SELECTION",                                 "No hosts are selected."},
            { "NO_NODE_ROLE_CHANGED",                         "Configured node role is not selected for change for any of the nodes."},
            { "ALL_REPOSITORY_DB_HOSTS_SELECTION",            "The selection contains all the hosts on which the repository database instances are running. The Stop operation will shutdown all the instances of the repository database. For Enterprise Manager to be up and running at least one instance of repository database is required.  Hence this operation is not permitted."},
            { "TRANSITION_PAGE_HEADER",                       "Clusterware Shutdown: Activity Information" },
            { "TRANSITION_PAGE_MESSAGE",                      "The Clusterware is currently being shutdown on the selected server(s). This operation will bring down all the resources including databases on these server(s) and may restart the Database Control that you are connected to as well. This operation may take some time. Once this operation is complete you can press refresh and be returned to Database Control." },
            { "TRANSITION_PAGE_MESSAGE_GC",                   "The Clusterware is currently being shutdown on the selected server(s). This operation will stop all resources including databases on these server(s). This operation may take some time." },
            { "AUTO",                                         "Auto" },
            { "HUB",                                          "Hub" },
            { "RIM",                                          "Leaf" },
            { "SHOW_RIM_NODES",                               "Show Leaf Nodes" },
            { "RESTART_CLUSTERWARE",                          "Restart Clusterware" },
            { "RESTART_CLUSTERWARE_TIP",                      "Active Node Role will change as per configured node role only after a Clusterware restart." },
            { "CRS_CHANGE_NODE_ROLE_HEADER",                  "Change Node Role: Select Operation" },
            { "CRS_CHANGE_NODE_ROLE_INTRO",                   "Cluster Node can be in 'hub' or 'leaf' role. A node can be configured to be in a fixed role (hub or leaf) or can be configured as 'auto' so that the system determines the appropriate role when clusterware stack is started. Clusterware will try to start a node in last role it had. If that fails and it is allowed, Clusterware will try to start the node in the other role. Clusterware has to be restarted for any new configured node role changes to take affect."},
            { "CONFIRM_CHANGE_NODE_ROLE_HEADER",              "Change Node Role: Confirmation" },
            { "CONFIRMATION_MSG_CHANGE_NODE_ROLE",            "Are you sure you want to change node role on node(s) {0}?" },
            { "SPECIFY_CHANGE_NODE_ROLE_CLUSTER_CREDENTIALS_DESC",
                                                              "Specify cluster host credentials to view node role state and configuration of cluster nodes. If you intend to change node role on cluster nodes, ensure you have host superuser privileges."},
            { "SUCCESS_MSG_CHANGE_NODE_ROLE",                 "Configured node role successfully changed on node(s): {0}. Configured node role changes will be effective for active node role only after Clusterware restart on node(s)." },
            { "SUCCESS_MSG_CHANGE_NODE_ROLE_AND_RESTART",     "Configured node role successfully changed and Clusterware restart successfully initiated on node(s): {0}." },
            { "SUCCESS",                                      "Success" }
        };
}
