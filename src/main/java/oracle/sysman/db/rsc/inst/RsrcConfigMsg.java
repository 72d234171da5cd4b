/*
 * Supplies English display text as a ListResourceBundle. Its one method hands the JDK base class a
 * single static table of key/text rows. The base class then answers getString and getObject
 * lookups from that table. The table is built once when the class is initialized and is shared by
 * every instance, and the class adds no instance state of its own. The base class reads the rows
 * into its own map on the first lookup, so row order matters only where a key repeats.
 */
package oracle.sysman.db.rsc.inst;

import java.util.ListResourceBundle;

/**
 * This is the ListResourceBundle for the Resource Management plugin
 */

public class RsrcConfigMsg extends ListResourceBundle {

  /**
   * Returns the shared contents array itself, not a copy, so every call hands back the same array
   * object. ListResourceBundle reads the array once per bundle instance to build its lookup map.
   * Changes made to the array after that first lookup are not seen by an instance that has already
   * loaded.
   */
  @Override
  public Object[][] getContents() {

    return contents;
  }
  
  /**
   * Each row is a two-element pair: key first, text second. Keys are compared exactly and
   * case-sensitively, so getString("TITLE") yields "Resource Manager Settings", while "Title"
   * throws MissingResourceException unless a parent bundle supplies it. When ListResourceBundle
   * builds its map, a null key or value throws NullPointerException, and if a key appears twice
   * the later row replaces the earlier one. Literals joined with + are folded into one constant
   * string. Text comes back exactly as written, including the trailing space in TIMED_STATISTICS
   * and FILE_SYSTEM_IO and the escaped quotes in PDP_HINT.
   */
  static final Object[][] contents = {

    // Main Page Controls/Messages
    {"TITLE",                   "Resource Manager Settings"},
    {"CPU_MGMT",                "Enable CPU Resource Management"},
    {"IO_MGMT",                 "Type of I/O Resource Management"},
    {"TABLE_HEADER",            "Files Managed by I/O Resource Management" },

    //I/O Configure Columns
    {"ASM_HEADER",              "ASM Disk Group"},
    {"MANAGED_DISK_GROUP",      "Managed Disk Group"},
    {"UNMANAGED_DISK_GROUP",    "Unmanaged Disk Group"},
    {"PARAMETER",               "Status"},
    {"VALUE",                   "Value"},
    {"FILE_TYPE",               "File Type"},

    {"RSRC_CONFIG_INSTR",       "Configure properties of Resource Management that apply to all Resource Plans."},
    {"DB_LEVEL_MGMT",     	"Database-Level Management"},

    //RAC Configure Page
    {"INST_LEVEL_MGMT",         "Instance-Level Management"},
    {"INSTANCE_NUMBER",         "Instance Number"},
    {"IO_SHARES",               "I/O Shares"},

    //Error Messages
    {"MAX_INSTANCE",            "Cannot add Instance as Maximum number of instance configured is reached"},
    {"SQL_ERROR_MSG",           "Failed to initialize config page:"},

    //Configuration Modified Message
    {"CONFIG_MODIFIED_MSG",     "Resource Configuration has been modified successfully"},

    //I/O Configure Instructions
    {"IO_INSTR",                "Specify which files should be managed by I/O Resource Management. " +
                                "The I/O requests for unmanaged files will not be throttled."},

    {"INSTANCE_INSTR",          "Specify the number of I/O shares for each database instance. By default, " +
                              "all instances in a RAC database get 100 shares. Each instance is allocated " +
			      "a portion of the database's I/O resources, calculated as the number of its shares " +
			      "divided by the total number of shares. Increasing this value increases the amount of " +
			      "I/O resources allocated to this instance. Setting ioshares to zero will remove the RAC instance"},  
  
    {"NO_ASM",                  "Manage I/O requests to these file types" },

    //ASM file support
    {"ASM",                     "Manage I/O requests to files that are in this ASM disk group" },
    {"CHOICE_ASM",              "Select ASM Disk group to set status to Managed"},


    //Textfield Validate tips/messages
    {"IO_SHARES_MSG",           "I/O Shares should be positive numeric value."},
    {"IO_SHARES_TIP",           "Enter positive numeric value for I/O Shares"},

    //Text for I/O management files
    {"LOG_FILES_TEXT",          "Log Files"},
    {"TEMP_FILES_TEXT",         "Temp Files"},
    {"RECOVERY_AREA_TEXT",      "Recovery Area"},
    {"ASM_DISK_GROUP_TEXT",     "ASM Disk Group"},
    {"DEDICATED_TEXT",          "Dedicated Storage"},
    {"SHARED_TEXT",             "Shared Storage"},
    {"NONE_TEXT",               "Disabled"},
    {"NONE",                    "None"},
    {"TRUE_TEXT",               "True"},
    {"FALSE_TEXT",              "False"},
    {"MANAGED_TEXT",            "Managed"},
    {"UNMANAGED_TEXT",          "Unmanaged"},

    //Table Column Tips
    {"RSRC_IO_MGMT_TIP",        "Shared Storage mode means that the database is sharing storage with " +
                                "other databases or applications.  Dedicated Storage mode means that " +
                                "the database is the sole user of the storage.  To enable either mode, " +
                                "per-database I/O limits must be specified in each plan.  In Shared Storage " +
                                "mode, the I/O limits are enforced for all I/O requests.  In Dedicated Storage " +
                                "mode, critical background I/Os are tallied but never throttled."},

    {"RSRC_FILE_IO_MGMT_TIP",   "If your databases files are distributed over multiple storage devices, "+
                                "you may be able to limit I/O Resource Management to files that reside in the storage " +
                                "device with the most critical performance requirements. " +
                                "If this storage device does not contain log files, temp files, or the " +
                                "recovery area, you may choose to exclude these file types from I/O " +
                                "Resource Management."},

    {"ASM_TIP",                 "If your databases files are distributed over multiple storage devices, " + 
				"you may be able to limit I/O Resource Management to files that reside in the storage " + 
				"device with the most critical performance requirements. If this storage device maps to " +
				"an ASM disk group, you may choose to limit I/O Resource Management to this ASM disk group. " +
				"If this storage device does not contain log files, temp files, or the recovery area, you " +
				"may choose to exclude these file types from I/O Resource Management."},

    //Settings Page Controls/Messages
    {"ACTIVE_PLAN_PROMPT",      "Active Resource Plan"},
    {"AVAILABLE_PLANS_PROMPT",  "Available Resource Plans"},
    {"NO_ACTIVE_PLAN",          "No Active Plan"},
    {"ACTIVATE",                "Activate selected Resource Plan"},
    {"VIEW",                    "View selected Resource Plan"},

    //Exception Messages
    {"NO_ACTIVE_PLAN_NAME",     "<No Active Plan>"},
    {"NO_ACTIVE_PLAN_MSG",      "Please select valid Resource Plan name"},
    {"NO_ITEMS_FOUND",          "No Items Found"},

    // Calibration Page controls/messages
    {"CALIB_TITLE",             "I/O Calibration"},
    {"MAX_IOPS",                "Max I/O per Second"},
    {"MAX_MBPS",                "Max MB per Second"},
    {"MAX_LATENCY",             "Maximum Tolerable Latency (ms) for Single-Block I/O Requests"},
    {"CALIB_DATE",              "Calibration Date"},
    {"PHYSICAL_DISKS",          "Approximate Number of Physical Disks in the Database's Storage System"},
    {"CALIBRATE",               "Submit"},
    {"MAX_TOL_LATENCY",         "Maximum Tolerable Latency in Milliseconds for Single-Block I/O Requests"},

    {"CALIB_TIP",               "Use I/O Calibration to determine the maximum I/O rates for your storage " +
                                "system. The calibration will issue asynchronous read I/O requests to all" +
				" datafiles files in the instance." },

    {"CALIB_WARNING",           "Running the I/O calibration tool will place an extremely high I/O load" +
                                " on your storage system and will negatively effect the performance of" +
				" any active sessions. For the best run the I/O calibration when there are" +
				" no other active sessions. The calibration should complete in approximately 10 minutes." },
    {"CALIB_SUCCESS",           "Scheduling of I/O Calibration is done successfully. The status of the" +
				" Scheduled Job(IOCalibration) can be checked at Jobs page." },

    {"PLAN_ACTIVATED_MSG",      "The resource plan has been activated successfully."},
    {"PLAN_DEACTIVATED_MSG",    "The resource plan has been deactivated successfully."},
    {"SCHEDULE",                "Schedule"},
    {"TIMEZONE",                "Time Zone"},
    {"NOW",                     "Immediately"},
    {"LATER",                   "Later"},
    {"DATE",                    "Date"},
    {"TIME",                    "Time"},
    {"AM",                      "AM"},
    {"PM",                      "PM"},

    //Short descriptions for the pages in the plugin
    {"INSTR_TEXT",              "This page consists of an Introduction, followed by an ordered checklist of " +
                                "configuration steps. Each item in the checklist is a link to one of the " +
				"4 pages above. The contents are as follows:"},
    {"DESC",                    "The Database Resource Manager helps you manage how resources such as " +
				"CPU and Parallel Queuing are allocated among user sessions."},
    {"DESC_CDB",                "The Database Resource Manager helps you manage how resources such as " +
				"CPU and Parallel Queuing are allocated among pluggable databases or " +
                                "user sessions."},
    {"SHORT_DESC",              "This page consists of an Introduction, followed by an ordered checklist of " +
                                "configuration steps."},
    {"ADMIN_PRIV",              "Administration Privileges"},
    {"ADMIN_PRIV_DESC",         "Specify which users or roles have the system privilege \"Administer Resource " +
                                "Manager\", which is required for configuring Resource Manager."},
    {"CONSUMER_GROUP_MAP",      "Consumer Group Mappings"},
    {"CONSUMER_GROUP_MAP_SHORT_DESC",    "Define consumer group mapping rules, which are used to map user " +
                                "sessions to consumer groups."},
    {"CONSUMER_GROUP_MAP_DESC", "Define consumer group mapping rules, which are used to map user sessions " +
                                "to consumer groups based on session attributes such as user name, service " +
				"name, module name, and so on. To resolve mapping conflicts, mapping rules are " +
				"applied in order of mapping rule priority."},
    {"CONSUMER_GROUP",          "Consumer Groups"},
    {"CONSUMER_GROUP_SHORT_DESC","Define Consumer Groups, which are user sessions grouped together based " +
                                "on resource processing requirements."},
    {"CONSUMER_GROUP_DESC",     "Define consumer groups, which are user sessions grouped together based " +
                                "on resource processing requirements. Resource plans assign resources to " +
				"consumer groups. Specify the users and roles whose sessions are allowed " +
				"to start in or switch into each consumer group."},
    {"PLAN",                    "Plans"},
    {"PLAN_SHORT_DESC",         "Define Resource Plans for a single database, which contain directives that " +
                                "specify how resources are allocated to Consumer Groups."},
    {"PLAN_DESC",               "Define resource plans, which contain directives that specify how resources " +
				"are allocated to consumer groups. For example, for each plan, specify " +
				"the percentage of CPU resources that is allocated to each consumer group. " +
				"Optionally specify other limits, such as the maximum time that a session " + 
				"in a consumer group can execute or be idle, or the maximum amount of CPU " + 
				"or I/O resources that a session can consume before it is automatically " + 
				"switched to a lower-priority consumer group. "},
    {"CDB_PLAN",                "CDB Resource Plans"},
    {"CDB",                     "Container Database"},
    {"PLUGGABLE_DATABASE",      "Pluggable Database"},
    {"CDB_PLAN_SHORT_DESC",     "Define Resource Plans for Consolidated Databases which contain directives that " +
                                "specify how resources are allocated to pluggable databases."},
    {"CDB_PLAN_DESC",           "Define resource plans for Consolidated Databases which contain directives that " +
                                "specify how resources are allocated to PDBs. " +
                                "For example, for each plan, specify the share of CPU resources that is allocated " +
                                "to each PDB. Optionally specify other limits such as parallel queuing limits."},
    {"SETTINGS",                "Settings"},
    {"CANCEL",                  "Cancel"},
    {"CANCEL",                  "Cancel"},
    {"SETTINGS_SHORT_DESC",     "View the currently active Resource Plan. Activate a resource plan."},
    {"SETTINGS_DESC",           "View the currently active Resource Plan. Activate a resource plan."},
    {"PERF_STATS",              "Performance Statistics"},
    {"PERF_STATS_SHORT_DESC",   "Monitor the statistics for the currently enabled Resource Plan."},
    {"PERF_STATS_DESC",         "Monitor the statistics for the currently enabled Resource Plan. Monitor CPU " +
                                "and I/O usage by consumer group. Monitor the amount of throttling performed by " +
				"Resource Manager for CPU by consumer group."},

    //End of Short description strings

    //Getting Started
    {"STARTED_TITLE",           "Getting Started with Database Resource Manager"},

    //Calibrate page results table
    {"INPUTS_HEADER",           "Inputs for a New Calibration"},
    {"EXISTING_CALIB_RESULTS",  "Existing Calibration Results"},
    {"INPUTS",                  "Inputs"},
    {"MEASUREMENTS",            "Measurements"},
    {"STATUS",                  "Status"},

    //Calibrate Progress Dialog
    {"JOB_SUBMIT_INFO1",        "The following Initialization parameters need to be set to the specified " +
                                "value in order to run the I/O calibration tool successfully:"}, 
    {"TIMED_STATISTICS",        "timed_statistics "},
    {"TRUE_VAL",                "TRUE"},
    {"FILE_SYSTEM_IO",          "filesystemio_options "},
    {"JOB_SUBMIT_INFO2",        "ASYNCH or SETALL"},
    {"JOB_SUBMIT_INFO3",        "The initialization parameters timed_statistics should be set to 'TRUE' " +
                                "and filesystemio_options to 'asynch' or 'setall' in order to run the calibration" +
				" tool successfully."},
    {"INFORMATION",             "Information"},
    {"ERROR",                   "Error"},  

    //Generic Tags
    {"SCRIPT_INJECT_MSG",      "Not a valid Plan Name."},
    {"PARALLEL_DEGREE_POLICY",       "Parallel Degree Policy"},
   {"ENABLED","Enabled"},
   {"DISABLED","Disabled"},
   {"PDP_HINT","Setting Parallel Degree Policy to \"auto\" or \"limited\" enables Parallel Statement(s)" +
                                " queueing, which can be managed by the current resource plan"}
  };

}  // RsrcConfigMsg
