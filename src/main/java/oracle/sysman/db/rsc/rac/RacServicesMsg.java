/*
 * Supplies the English display text for the cluster database services screens, keyed by fixed
 * identifiers: column labels, button captions, status summaries, progress and confirmation
 * prompts, success and error messages. The table is built once, when the class is initialized, and
 * handed to the standard ResourceBundle machinery through getContents. A caller asks
 * ResourceBundle.getBundle for this class name and then calls getString with a key. Values
 * containing numbered placeholders such as {0} and {1} are MessageFormat patterns, so the caller
 * must fill them with MessageFormat.format or a similar call before display.
 */
package oracle.sysman.db.rsc.rac;

import java.util.ListResourceBundle;

/**
 * A ListResourceBundle subclass: the base class does the key lookup, and this class only provides
 * the pairs. ResourceBundle.getBundle finds it by its fully qualified name. A locale-specific
 * class named with a locale suffix, if one is on the class path, is searched first and falls back
 * to this bundle as its parent, so keys defined here act as defaults. Asking for a key not in the
 * table makes getString throw MissingResourceException. A non-String value would make getString
 * throw ClassCastException.
 */
public class RacServicesMsg extends ListResourceBundle
{
    /**
     * The ListResourceBundle contract: on the first lookup the base class calls this method once
     * and copies every row into its own internal map. Later lookups on the same bundle instance
     * read that map and do not call this method again. In each row, index 0 is the String key and
     * index 1 is the value. A null key or null value found while the map is built causes a
     * NullPointerException. If a key were listed twice, the later row would replace the earlier
     * one in the map.
     */
    @Override
    public Object[][] getContents()
    {
        // Returns the shared static array itself rather than a copy, so every bundle instance
        // reads the same rows. The static initializer has already filled the array before any
        // instance can exist, so this never returns null.
        return contents;
    }

    /**
     * Holds the whole key/value table for this bundle. It is package-private and static, so it is
     * built once per class loader and shared by all instances. It is written only by the static
     * initializer below and read by getContents.
     */
    static final Object[][] contents;

    /**
     * Fills the table when the JVM initializes the class, which happens before the first instance
     * is created or the field is first read. Because of this ordering, getContents can return the
     * field with no null check or lazy setup.
     */
    static
    {
        // Each inner array must have exactly two elements, the key first, because
        // ListResourceBundle reads only index 0 and index 1 of each row. Long values are joined
        // from string literals with +, which forms one compile-time constant, so the lookup sees a
        // single string. Placeholders are numbered from zero and can repeat within one value. For
        // example, NODISABLE_INSTANCE_STARTED uses {1} twice, so both places get the same
        // argument. As a worked case, START_SUCCESS_ONE_INSTANCE with the arguments "svc1" and
        // "inst2" formats to "The svc1 service was successfully started on instance inst2."
        contents = new Object[][] {


                // service, instance and server pool labels

                {"SERVICENAME", "Service Name"},
                {"INSTANCENAME", "Instance Name"},
                {"SERVICE_INST_TYPE", "Instance Type"},

                {"NODENAME", " Node Name"}, {"RUNNING_INSTANCES", "Running Instances"},
                {"RUNNING_SERVERS", "Running Servers"}, {"SERVER_POOL", "Server Pool"}, {"PREFERRED_INSTANCES", "Preferred Instances"}, {"AVAILABLE_INSTANCES", "Available Instances"},
                {"SINGLETON", "SINGLETON"}, {"UNIFORM", "UNIFORM"},
                {"CARDINALITY", "Cardinality"},
                {"SERVICE_SERVER_POOL_TIP","UNIFORM services will run on all active servers of the server pool. SINGLETON services run on one of the active servers."},
                {"HUB_SERVERS_TIP","Running servers only display servers running on the core server pool. It does not reflect servers on the parallel query server pool."},

                // transparent app failover labels
                {"TAF_POLICY", "Transparent Application Failover (TAF) Policy"},

                // status icons and service- and instance- level status messages

                {"STATUS", "Status"},
                {"SERVICE_STATUS", "Service Status"},
                {"SERVICE_STATUS_FORINST", "Service Status for Instance"},//for service details
                {"SERVICE_STATUS_FORNODE", "Service Status for Node"},//for service details
                {"INSTANCE_STATUS", "Instance Status"}, //for service details
                {"CONFIGURATION", "Service Policy"}, {"RESPONSE_TIME", "Response Time (ms)"},
                {"RESPONSE_TIME_MICRO", "Response Time (microseconds)(Last {0} Minutes)"},
                {"PERCENTAGE_CPU_LOAD", "% CPU Load"}, {"INSTANCE_ALERTS", "Service related alerts among all Instances"}, {"INSTANCE_ALERTS_SHORT", "Service Alerts"},

                // tool tips

                {"RESPONSE_TIME_AND_CPU_LOAD_TOOLTIP", "        Response Time and % CPU Load data is average over the last 5 minutes"},

                {"ADVICE", "Status Details"},

                // status text at service level

                {"ADVICE_MAIN_WARNING_SERVICE_DISABLED", "Service is disabled on all instances."},
                {"ADVICE_MAIN_WARNING_SERVICE_DOWN", "Service is not running."},
                {"ADVICE_MAIN_WARNING_SERVICE_RUNNING", "Service is running with warnings."},

                {"ADVICE_MAIN_WARNING_PREFINST_PROBLEM", "Service is down on one or more preferred instances."},
                {"ADVICE_MAIN_WARNING_PREFAVAILINST_PROBLEM", "Service is down on one or more preferred and on one or more available instances."},
                {"ADVICE_MAIN_WARNING_AVAILINST_PROBLEM", "There is a problem with one or more available instances."},
                {"ADVICE_MAIN_SERVICE_UP", "Service is running on all preferred instances."},

                // status text at service level - default service and server pool
                {"ADVICE_MAIN_DEFAULT_SERVICE", "Default Database Service is running."},

                {"ADVICE_MAIN_SERVICE_SRVGRP", "UNIFORM Service is running on all servers in server pool."},
                {"ADVICE_MAIN_SERVICE_SINGLETON", "SINGLETON Service is running on one server in server pool."},
                {"ADVICE_MAIN_WARNING_SRVGRP_DISABLED", "Service  is disabled on all servers in server pool."},
                {"ADVICE_MAIN_ERROR_SRVGRP_DOWN", "Service  is not running."},

                // status text at instance level

                {"ADVICE_DETAIL_WARNING_PREFINST_DOWN", "Preferred instance is down."},
                {"ADVICE_DETAIL_WARNING_PREFINST_DISABLED", "Service is disabled on this preferred instance."},
                {"ADVICE_DETAIL_WARNING_PREFINST_STOPPED", "Service is stopped on this preferred instance."},
                {"ADVICE_DETAIL_WARNING_AVAILINST_DOWN", "Available instance is down."},
                {"ADVICE_DETAIL_WARNING_AVAILINST_DISABLED", "Service is disabled on this available instance."},
                {"ADVICE_DETAIL_WARNING_INST_DOWN", "Instance is down."},
                {"ADVICE_DETAIL_WARNING_INST_DISABLED", "Instance is disabled"},
                {"ADVICE_DETAIL_WARNING_INST_STOPPED", "Service is not running on this instance"},
                // status text at service level - server pool

                {"ADVICE_MAIN_WARNING_DOWNDISABLEDINST_SRVGRP", "Service  is down and/or disabled on one or more instances in the server pool."},
                {"ADVICE_MAIN_WARNING_DOWNINST_SRVGRP", "UNIFORM Service is not running on all servers of the server pool."},
                {"ADVICE_MAIN_WARNING_DISABLEDINST_SRVGRP", "Service  is disabled on one or more instances in the server pool."},
                {"ADVICE_MAIN_WARNING_PARTIALINST_SRVGRP", "Service is running on fewer servers. Maximum cardinality of the service is not satisfied."},


                // header and footer info for all services page
                {"SERVICES_TITLE", "Cluster Managed Database Services"},
                {"SERVICES_DESC", "The following shows the status of all cluster managed services defined for the current database. Select a service to manage the states of its instances."},

                // button text
                {"MANAGE_SERVICE", "Manage"},
                {"START_SERVICE", "Start"},
                {"STOP_SERVICE", "Stop"},
                {"ENABLE_SERVICE", "Enable"},
                {"DISABLE_SERVICE", "Disable"},
                {"CREATE_SERVICE", "Create Service"},
                {"EDIT_SERVICE", "Edit Properties"},
                {"DELETE_SERVICE", "Delete"},

                {"ENABLE", "Enable"},
                {"DISABLE", "Disable"},
                {"STOP", "Stop"},
                {"START", "Start"},
                {"RELOCATE", "Relocate"},

                {"ENABLE_ALL", "Enable All"},
                {"DISABLE_ALL", "Disable All"},
                {"STOP_ALL", "Stop All"},
                {"START_ALL", "Start All"},

                {"SHOW_TNS_STR", "Show All TNS Strings"},
                {"SHOW_TNS_STR_TITLE", "Services TNS String"},
                {"UPDATE_TNSNAMES_FILE", "Update local naming parameter (tnsnames.ora) file"},

                // header and footer for details service page
                {"SERVICE_DETAILS_TITLE", "Cluster Managed Database Service: {0}"},
                {"SERVICE_DETAILS_DESC", "The service has been configured to run on the following instances. A service may have been stopped on an instance if the instance was down or the service was disabled. Starting a service on a down instance will first bring up the down instance."},        {"OPERATION_DOALL_TEXT", "Perform operation on all instances"},

                {"TIP_LABEL", "Tip"},
                {"INSTANCE_HEADER", "Instances"},
                {"PQ_INSTANCE_HEADER", "PQ Helper Service Instances"},
                {"TYPE_PQ","PQ"},
                {"TYPE_CORE","CORE"},

                // tip text for transparent app failover
                {"TAF_NONE_TIP_TEXT", "With this policy, the service will not failover to available instances."},
                {"TAF_BASIC_TIP_TEXT", "With this policy, the service will failover to available instances using connections established at failover time."},
                {"TAF_PRECONNECT_TIP_TEXT", "With this policy, the service will failover to available instances using connections established before failover time."},

                // generic performance linktext
                {"PAGE_REFRESHED","Page Refreshed"},
                {"PERF_PAGE_LINKTEXT", "Service Performance"},
                {"TOP_CONSUMERS", "Top Consumers"},
                {"DETAILS", "Details"},
                // generic edit linktext
                {"EDIT", "Edit"}, {"SPECIFY_CREDENTIALS_HEADER", "Cluster Managed Database Services: Cluster and Database Login"},
                {"SPECIFY_CREDENTIALS_DESC", "Specify the following credentials in order to manage services for the cluster database."},
                {"CLUSTER_USER_TEXT", "Username"}, {"CLUSTER_PASS_TEXT", "Password"}, {"ACTIONS", "Actions"}, {"OK_BUTTON", "OK"}, {"CANCEL_BUTTON", "Cancel"}, {"LOGIN_BUTTON", "Login"}, {"GO_BUTTON", "Go"},
                {"REFRESH_BUTTON", "Refresh"},
                {"ENABLE_TITLE", "Enable Service"},
                {"ENABLE_DESC", "You can enable a service on all of its preferred and available instances or on a specific instance."},
                {"ENABLE_DOALL_TEXT", "Enable service for all instances"},
                {"ENABLE_TABLE_DESC", "Select one of the following instances:"},
                {"DISABLE_TITLE", "Disable Service"},
                {"DISABLE_DESC", "You can disable a service on all the preferred and available instances on which it is stopped, or "
                        + "you can disable a service on a specific instance. To disable the started service on an instance, you must first "
                        + "stop the service."},
                {"DISABLE_DOALL_TEXT", "Disable service for all stopped instances"},
                {"DISABLE_TABLE_DESC", "Select one of the following instances:"},
                {"START_TITLE", "Start Service"},
                {"START_DESC", "You can start an enabled service on all its preferred instances, or on a specific instance. You cannot start a service"
                        + " on a down instance. If a preferred instance is down, the service will be started on an available "
                        + "instance (if one has been defined). To start a disabled service on an instance, you must first "
                        + "enable the service."},
                {"START_DOALL_TEXT", "Start service"},
                {"START_TABLE_DESC", "Select one of the following instances:"},
                {"STOP_TITLE", "Stop Service"},
                {"STOP_DESC", "A service can either be stopped on all its preferred and available instances which are currently started, "
                        + "or it can be stopped on a specific instance only."},
                {"STOP_DOALL_TEXT", "Stop service for all started instances"},
                {"STOP_TABLE_DESC", "Select one of the following instances:"},
                {"RELOCATE_TITLE", "Relocate Service from Instance: {0}"},
                {"RELOCATE_DESC", "You can relocate a service from an instance where it is running to a target instance where it is not running. The service must be relocated from a preferred instance to an available instance."},
                {"RELOCATE_FROMTABLE_DESC", "Select one of the following instances on which the service is currently running:"},
                {"RELOCATE_TARGETTABLE_DESC", "Relocating a service from one instance to another stops the service on the first instance "
                        + "and starts it on the second. Select an instance for the relocation target."},
                {"NO_SERVICES_FOUND", "No services found."},
                {"NO_INST_FOUND", "No instances found."},
                {"NO_ENABLED_INST_FOUND", "All instances are disabled."},
                {"NO_STARTED_INST_FOUND", "No started instances found."},
                {"NO_DISABLED_INST_FOUND", "All instances are enabled."},
                {"CONNECTION_ERROR", "Connection Error"},
                {"NO_EMDS_FOUND", "All EMDs are down. Check to see if EMDs have been successfully started."},

                // error messages

                {"VALIDATION_ERROR", "Validation Error"},
                {"INVALID_LOGIN", "Invalid login credentials."},
                {"STATUS_ERROR", "Status Collection Error"},
                {"PROCESS_ERROR", "Processing Error"},
                {"INVALID_CREDENTIALS_MSG", "Enter valid operating system credentials for the nodes that host the cluster database."},
                {"INVALID_CRED_TITLE", "Invalid OS Credentials"},
                {"PARSE_ERROR_MSG", "Error while parsing SRVCTL output. Ensure that SRVCTL is functioning properly."},
                {"PARSE_ERROR_TITLE", "Srvctl Parse Error"},
                {"SRVCTL_ERROR_MSG", "An error occurred when calling the SRVCTL utility on host: {0}. Ensure that CRS processes and SRVCTL are functioning properly on this host. Refer to the following error: "},
                { "SET_PROPS_SQL_ERROR_MSG", "The following SQL exception occurred while setting service properties: {0}"},
                { "GET_PROPS_SQL_ERROR_MSG", "The following SQL exception occurred while retrieving service properties: {0}"},
                { "SQL_EXCEPTION_TITLE", "SQL Exception"},
                {"INVALID_PROP_ERROR", "{0}  Ensure EM is correctly configured."},    
                { "INVALID_PROP_ERROR_TITLE", "Configuration Issue"},
                {"REMOTEOP_ERROR_TITLE", "Operation Error"},
                {"SRVCTL_FROMOP_ERROR_MSG", "An error occurred when executing the operation. Ensure that CRS processes and SRVCTL are functioning properly. Refresh the page to see the current status. Refer to the following error: "},
                {"SRVCTL_ERROR_TITLE", "Srvctl Error"},
                {"UNKNOWN_ERROR_MSG", "Unknown error in collecting service data. Ensure that CRS Processed and SRVCTL are functioning properly."},
                {"UNKNOWN_ERROR_TITLE", "Unknown Error"},
                // messages
                {"ON_ALL_INSTANCES", "on all instances"}, {"ON_ONE_INSTANCE", "on instance"}, {"FROM_INSTANCE", "from instance"}, {"TO_INSTANCE", "to instance"},
                {"SELECT_INSTANCE", "Select an instance."}, {"SELECT_CORE_INSTANCE", "Must select a core instance for that operation."},
                {"ENABLE_ERROR", "Service Enable: Error"},
                {"ENABLE_INFO", "Service Enable"},
                {"ENABLE_SUCCESS", "Service Enable: Successful"},
                {"ENABLE_SUCCESS_TEXT", "Successfully enabled service"},
                {"ENABLE_NOINSTANCES_TEXT", "The {0} service is already enabled on all of its preferred and available instances."},
                {"INSTANCE_ALREADY_ENABLED", "The {0} service is already enabled on instance {1}."},
                {"ENABLE_SUCCESS_ONE_INSTANCE", "The {0} service was successfully enabled on instance {1}."},
                {"ENABLE_SUCCESS_ALL_INSTANCES", "The {0} service was successfully enabled on all instances."},
                {"ENABLE_SUCCESS_SERVICE", "The {0} service was successfully enabled."},
                {"SERVICE_ALREADY_ENABLED", "The {0} service is already enabled."},
                {"DISABLE_ERROR", "Service Disable: Error"},
                {"DISABLE_INFO", "Service Disable"},
                {"DISABLE_SUCCESS", "Service Disable: Successful"},
                {"DISABLE_SUCCESS_TEXT", "Successfully disabled service"},
                {"DISABLE_NOINSTANCES_TEXT", "The {0} service cannot be disabled. The service is either already disabled or started on all its preferred and available instances. To disable a started service on an instance, you must first stop the service."},
                {"INSTANCE_ALREADY_DISABLED", "The {0} service is already disabled on instance {1}."},
                {"NODISABLE_INSTANCE_STARTED", "The {0} service cannot be disabled on instance {1} since that instance is currently started. To disable the service on instance {1}, you must first stop the service."},
                {"DISABLE_SUCCESS_ONE_INSTANCE", "The {0} service was successfully disabled on instance {1}."},
                {"DISABLE_SUCCESS_ALL_INSTANCES", "The {0} service was successfully disabled on all instances."},
                {"DISABLE_SUCCESS_SERVICE", "The {0} service was successfully disabled."},
                {"SERVICE_ALREADY_DISABLED", "The {0} service is already disabled."},
                {"NODISABLE_SERVICE_STARTED", "The {0} service cannot be disabled because it is running on at least one instance.  To disable the service, first stop the service."},
                               
             {"DEFAULT_SERVICE_OP_NOT_ALLOWED", "Only Manage operation is allowed on the default database service."},                
                
                {"START_ERROR", "Service Start: Error"},
                {"START_INFO", "Service Start"},
                {"START_SUCCESS", "Service Start: Successful"},
                {"START_SUCCESS_TEXT", "Successfully started service"},
                {"START_NOINSTANCES_TEXT", "The {0} service cannot be started. The service is either already started or disabled on all its preferred and available instances. To start a disabled service on an instance, you must first enable the service."},
                {"INSTANCE_ALREADY_STARTED", "The {0} service is already started on instance {1}."},
                {"NOSTART_INSTANCE_DISABLED", "The {0} service cannot be started on instance {1} since the service is currently disabled. To start the service on instance {1}, you must first enable the service."},
                {"START_SUCCESS_ONE_INSTANCE", "The {0} service was successfully started on instance {1}."},
                {"START_SUCCESS_ALL_INSTANCES", "The {0} service was successfully started on all instances."},
                {"START_SUCCESS_SERVICE", "The {0} service was successfully started."},
                {"SERVICE_ALREADY_STARTED", "The {0} service is already started."},
                {"SERVICE_ALREADY_STARTED_SINGLETON", "The SINGLETON Service is already started on one instance."},
                {"SERVICE_ALREADY_STARTED_CARDINALITY", "The service is already started on {0} instance(s), matching the number of preferred instances defined for this service."},
                {"NOSTART_SERVICE_DISABLED", "The {0} service cannot be started because it is disabled. To start the service, first enable it."},
                {"STOP_ERROR", "Service Stop: Error"},
                {"STOP_INFO", "Service Stop"},
                {"STOP_SUCCESS", "Service Stop: Successful"},
                {"STOP_SUCCESS_TEXT", "Successfully stopped service"},
                {"STOP_NOINSTANCES_TEXT", "The {0} service is already stopped on all its preferred and available instances."},
                {"INSTANCE_ALREADY_STOPPED", "The {0} service is already stopped on instance {1}."},
                {"STOP_SUCCESS_ONE_INSTANCE", "The {0} service was successfully stopped on instance {1}."},
                {"STOP_SUCCESS_ALL_INSTANCES", "The {0} service was successfully stopped on all instances."},
                {"STOP_SUCCESS_SERVICE", "The {0} service was successfully stopped."},
                {"SERVICE_ALREADY_STOPPED", "The {0} service is already stopped."},
                {"RELOCATE_ERROR", "Service Relocate: Error"},
                {"RELOCATE_INFO", "Service Relocate"},
                {"RELOCATE_SUCCESS", "Service Relocate: Successful"},
                {"RELOCATE_SUCCESS_TEXT", "The {0} service was successfully relocated from instance {1} to instance {2}."},
                {"RELOCATE_NOINSTANCES_TEXT", "Relocate cannot be performed on the selected service. Either the service is not running on "
                        + "any instances, or there are no target instances available."},
                {"RELOCATE_FROMINST_NOTSTARTED", "The {0} service cannot be relocated from instance {1}. The service is not currently "
                        + "running on instance {1}. To relocate, select an instance on which the service is running."},
                {"RELOCATE_NOTARGETINST", "The {0} service cannot be relocated. There are no target instances available for relocation. To relocate, "
                        + "ensure that the service is stopped and enabled on at least one instance. In addition, relocation must be done between a preferred "
                        + "instance and an available instance."},
            // variant without the preferred/available instance requirement
            {"RELOCATE_NOTARGETINST_112", "The {0} service cannot be relocated. There are no target instances available for relocation. To relocate, "
                        + "ensure that the service is stopped and enabled on at least one instance."},
                {"DISABLED_TEXT", "Disabled"},
                {"STOPPED_TEXT", "Stopped"},
                {"STARTED_TEXT", "Running"},
                {"UNKNOWN_TEXT", "Unknown"},
                {"PREFERRED_TEXT", "Preferred"},
                {"AVAILABLE_TEXT", "Available"},
                {"NOT_USED_TEXT", "Not Used"},
                {"PROCESS_START_SERVICE_TEXT", "Starting service {0}..."},
                {"PROCESS_STOP_SERVICE_TEXT", "Stopping service {0}..."},
                {"PROCESS_ENABLE_SERVICE_TEXT", "Enabling service {0}..."},
                {"PROCESS_DISABLE_SERVICE_TEXT", "Disabling service {0}..."},
                {"PROCESS_CREATE_SERVICE_TEXT", "Creating service {0}..."},
                {"PROCESS_EDIT_SERVICE_TEXT", "Editing service {0}..."},
                {"PROCESS_DELETE_SERVICE_TEXT", "Deleting service {0}..."},
                {"PROCESS_START_TEXT", "Starting service {0} on instance {1}..."},
                {"PROCESS_STOP_TEXT", "Stopping service {0} on instance {1}..."},
                {"PROCESS_ENABLE_TEXT", "Enabling service {0} on instance {1}..."},
                {"PROCESS_DISABLE_TEXT", "Disabling service {0} on instance {1}..."},
                {"PROCESS_RELOCATE_TEXT", "Relocating service {0} from instance {1} to instance {2}..."},
                {"PROCESS_PAGELOAD_TEXT", "Retrieving status information..."},
                {"PROCESS_TNS_CREATE_SERVICE_TEXT", "Creating service alias {0} in tnsnames.ora file..."},
                {"PROCESS_TNS_EDIT_SERVICE_TEXT", "Editing service alias {0} in tnsnames.ora file..."},
                {"PROCESS_TNS_DELETE_SERVICE_TEXT", "Deleting service alias {0} in tnsnames.ora file..."},
                {"CONFIRM_OP_HEADER", "Confirmation"},
                {"CONFIRM_DISABLE_SERVICE_TEXT", "Are you sure you want to disable the {0} service?"},
                {"CONFIRM_STOP_SERVICE_TEXT", "Are you sure you want to stop the {0} service?"},
                {"CONFIRM_DISABLE_TEXT", "Are you sure you want to disable the {0} service on instance {1}?"},
                {"CONFIRM_STOP_TEXT", "Are you sure you want to stop the {0} service on instance {1}?"},
                {"NO_BUTTON", "No"},
                {"YES_BUTTON", "Yes"},
                {"CREATE_SERVICE_TITLE", "Create Service"},
                {"CREATE_SERVICE_DESC", "Define a highly available service by specifying preferred "
                        + "and available instances.  You can also specify service properties to customize failover mechanisms, "
                        + "monitoring thresholds and resource management."},
                {"CREATE_SERVICE_POLICYDB_DESC", "Define a highly available service by specifying server "
                        + "pool and service cardinality.  You can also specify service properties to customize failover mechanisms, "
                        + "monitoring thresholds and resource management."},
                {"EDIT_SERVICE_TITLE", "Edit Service: {0}"},
                {"EDIT_SERVICE_DESC", "Edit the instance configuration and properties for the selected cluster database managed service."},
                {"EDIT_SERVICE_POLICYDB_DESC", "Edit the service configuration and properties for the selected cluster database managed service."},
                {"DELETE_SERVICE_TITLE", "Delete Service: {0}"},
                {"DELETE_SERVICE_DESC", "Are you sure you want to delete service {0}?  The service will be stopped before removal."},
                {"TAF_NONE", "None"},
                {"TAF_BASIC", "Basic"},
                {"TAF_PRECONNECT", "Preconnect"},
                {"INSTANCE_CONFIGURATION", "High Availability Configuration"},
                {"PQ_SERVICE_CONFIG", "Parallel Query Helper Service Configuration"},
                {"CREATE_SUCCESS", "Create Service: Successful"},
                {"CREATE_SUCCESS_TEXT", "The {0} service was successfully created."},
                {"CREATE_ERROR", "Create Service: Error"},
                {"CREATE_INFO", "Create Service"},
                {"UPDATE_TNS_SUCCESS_TEXT", " tnsnames.ora file  at location {0}  on following  hosts {1} updated for service alias {2}."},
                {"UPDATE_TNS_SUCCESS_SHARED_TEXT", " tnsnames.ora file  at shared location {0} updated for service alias {1}."},
                {"NO_UPDATE_TNS_TEXT", " No update to tnsnames.ora file."},

                {"EDIT_SUCCESS", "Edit Service: Successful"},
                {"EDIT_SUCCESS_TEXT", "The {0} service was successfully modified."},
                {"EDIT_ERROR", "Edit Service: Error"},
                {"EDIT_INFO", "Edit Service"},
                {"DELETE_SUCCESS", "Delete Service: Successful"},
                {"DELETE_SUCCESS_TEXT", "The {0} service was successfully deleted."},
                {"DELETE_ERROR", "Delete Service: Error"},
                {"DELETE_INFO", "Delete Service"},
                {"NO_PREF_INST_SELECTED", "Select at least one preferred instance for the new service."},
                {"SERVICE_EXISTS", "A service with the name {0} already exists."},
                {"DTP_CARDINALITY_ONE", "Select exactly one preferred instance to enable distributed transaction processing (DTP)."},
                {"DTP_SINGLETON", "Distributed Transaction Processing (DTP) can be enabled only for SINGLETON services."},
                {"DISCONNECT_EXISTING_SESSIONS", "Disconnect existing sessions"},
                {"START_SERVICE_AFTER_ADD", "Start service after creation"},
                {"INSTANCE_CONFIG_TABLE_TIP", "Must select at least one preferred instance."},
                {"TEST_CONNECTION", "Test Connection"},
                {"TEST_CONNECTION_SUCCESS", "Successfully made connection to service {0}."},
                {"TEST_CONNECTION_ERROR", "Could not make connection to service {0}: {1}"},
                {"TEST_CONNECTION_SERVICE_DOWN", "Start service on at least one instance before testing the connection."},
                {"SERVICE_PROPERTIES", "Service Properties"},
                {"NOTIFICATION_PROPERTIES", "Notification Properties"},
                {"RESOURCE_MGMT_PROPERTIES", "Resource Management Properties"},
                {"ENABLE_METRICS_POSTING", "Enable Load Balancing Advisory"},
                {"ENABLE_METRICS_POSTING_TIP", "Enable advisory for load balancing based on service quality."},
                {"SERVICE_TIME", "Service Time"},
                {"VELOCITY", "Throughput"},
                {"ENABLE_PQHELPER", "Enable Parallel Query Helper Service"},
                {"PQ_HELPER_NAME", "PQ Service Name"},
                {"PQ_HELPER_POOL", "PQ Server Pool"},
                {"ENABLE_PQ_TIP",  "Enable a Parallel Query helper service on leaf nodes of the cluster."},           
              {"PDB_NAME", "Pluggable Database"},

                {"NOTIFICATIONS_DESC", "Enable the following properties for high availability."},
                {"ENABLE_AQ_HA_NOTIFICATIONS", "Enable Fast Application Notification (FAN) for OCI and ODP.NET Applications"},
                {"ENABLE_AQ_HA_NOTIFICATIONS_TIP", "Enable to register your OCI application for HA event notification through Streams Active Queueing."},
                {"ENABLE_DTP", "Enable Distributed Transaction Processing"},
                {"ENABLE_DTP_TIP", "Choose this option for all Distributed transactions including XA, JTA. Services with exactly one preferred instance can enable this."},
                {"CLB", "Connection Load Balancing Goal"},
                {"CLB_TIP", "Load balance connections based on number of sessions (Long) or elapsed time (Short)."},
                { "CLB_LONG", "Long"},
                { "CLB_SHORT", "Short"},
                {"SERVICE_THRESHOLD_LEVELS", "Service Threshold Levels"},
                {"THRESHOLDS_DESC", "If thresholds are specified, alerts will be published when the service elapsed response time and/or CPU time exceed the threshold."},
                {"ELAPSED_TIME", "Elapsed Time Threshold (milliseconds)"},
                {"ELAPSED_TIME_THRESH_WARNING", "Elapsed Time Threshold (milliseconds) Warning"},
                {"ELAPSED_TIME_THRESH_CRITICAL", "Elapsed Time Threshold (milliseconds) Critical"},
                {"ELAPSED_TIME_TIP", "AWR server alerts are published when elapsed response time exceeds the given threshold."},
                {"CPU_TIME", "CPU Time Threshold (milliseconds)"},
                {"CPU_TIME_THRESH_WARNING", "CPU Time Threshold (milliseconds) Warning"},
                {"CPU_TIME_THRESH_CRITICAL", "CPU Time Threshold (milliseconds) Critical"},
                {"CPU_TIME_TIP", "AWR server alerts are published when CPU time exceeds the given threshold."},
                {"WARNING", "Warning"},
                {"CRITICAL", "Critical"},
                {"RESOURCE_MGMT_DESC", "Associate this service with a predefined consumer group or job class."},
                {"CONS_GROUP_LINK_TIP", "To edit service associations with one or more consumer groups: "},
                {"JOB_CLASS_LINK_TIP", "To edit service associations with one or more job classes: "},
                { "CONSUMER_GROUP_MAPPING", "Consumer Group Mapping"},
                { "CONSUMER_GROUP_MAPPING_TIP", "Select a predefined consumer group to map to the current service."},
                { "JOB_SCHEDULER_MAPPING", "Job Scheduler Mapping"},
                { "JOB_SCHEDULER_MAPPING_TIP", "Select a predefined job class to map to the current service."},
                {"SQL_ERROR", "SQL Error"},
                { "NONE", "None"},
                {"CLICK_HERE", "Click here."},
                {"PROBLEM_SERVICE_ICON_TOOLTIP", "Indicates number of services with configuration or performance problems."},
                {"PERFORMANCE_PAGE_LINK", "Service Performance"},
                {"MIN_RESPONSE_TIME_TOOLTIP", "Instance with Minimum Response time: {0}"},
                {"MAX_RESPONSE_TIME_TOOLTIP", "Instance with Maximum Response time: {0}"},
                {"AVG_RESPONSE_TIME_TOOLTIP", "Average Response time across all instances"},
                {"PERCENTAGE_CPU_LOAD_TOOLTIP", "% CPU load contributed by the service across the entire cluster"},
                {"CRITICAL_ALERTS_TOOLTIP", "Critical alerts for this service across all instances"},
                {"WARNING_ALERTS_TOOLTIP", "Warning alerts for this service across all instances"},
                {"CPU_TIME_FORINST", "CPU Time (per user call) (milliseconds)"},
                {"RESPONSE_TIME_FORINST", "Response Time (per user call) (milliseconds)"},
                {"FAILOVER_METHOD", "Failover Method"},
                { "FAILOVER_TYPE", "Failover Type"},
                {"FAILOVER_DELAY", "Failover Delay (milliseconds)"},
                { "FAILOVER_RETRIES", "Failover Retries"},
                { "FAILOVER_TYPE_NONE", "None"},
                { "FAILOVER_TYPE_SESSION", "Session"},
                { "FAILOVER_TYPE_SELECT", "Select"},
                { "FAILOVER_METHOD_NONE", "None"},
                { "FAILOVER_METHOD_BASIC", "Basic"},
                { "SERVICE_ROLES", "Service Roles"},
                { "SERVICE_ROLES_PRIMARY", "Primary"},
                { "SERVICE_ROLES_PHYSICAL_STANDBY", "Physical Standby"},
                { "SERVICE_ROLES_LOGICAL_STANDBY", "Logical Standby"},
                {"SERVICE_ROLES_SNAPSHOT_STANDBY", "Snapshot Standby"},
                {"SERVICE_ROLES_DESC", "You can optionally specify one or more roles for the service if this database is part of a Data Guard configuration. Services will be started when the database is opened in the role specified for the service. Oracle recommends that any role-based services created should also be created for all other databases in the Data Guard configuration."},
                // edition
                {"EDITION", "Edition"},       
                
            //management Policy
            {"MANAGEMENT_POLICY", "Management Policy"},  
            {"AUTOMATIC", "Automatic"}, 
            {"MANUAL","Manual"},
            {"RAC_ONE_NODE_LAST_SERVICE_MSG", ""}, 

           
          };
    }

}
