/*
 * Supplies English texts for high-availability events as a list resource bundle: one static table
 * of key/value rows that getContents hands to the ResourceBundle machinery. Callers look texts up
 * by key; for example, getString("OPERATION_SWITCHOVER") returns Switchover. The table holds field
 * labels, component and operation names, statuses, target type names, event message patterns with
 * numbered placeholders, link labels and incident rule texts. A locale-specific bundle in the same
 * package, named HAEventMsg with a locale suffix, is chosen over this one for its locale and falls
 * back to it for any key it lacks.
 */
package oracle.sysman.emo.util.ha.rsc.event;

import java.util.ListResourceBundle;

/**
 * The class keeps no state apart from the static table. ListResourceBundle builds its key lookup
 * from getContents on first use and keeps it, and ResourceBundle.getBundle caches bundle
 * instances, so the table is read once per loaded bundle. A key missing from the table makes
 * getString throw MissingResourceException.
 */
public class HAEventMsg extends ListResourceBundle
{
  /**
   * Returns a localizable String array.
   * @return Object[][] returns an object array of all
   *         the externalizable strings for high availability events.
   */

  @Override
public Object[][] getContents()
  {
    // Returns the shared static array itself rather than a copy, so every instance reads the same
    // rows. Each row must be a two-element array whose first item is a String key and whose second
    // is the value; ListResourceBundle rejects a null key or a null value when it builds the
    // lookup. If a key appears twice, the later row wins, because the rows are loaded into a map
    // in order.
    return HAEventMsg.contents;
  }

  /**
   * Event patterns use MessageFormat-style placeholders. Formatting SWITCHOVER_STARTED with the
   * arguments A and B gives "Switchover from A to B started.", and texts without braces, such as
   * DATABASE_START_STARTED, take no arguments. Most events have a STARTED, COMPLETED and FAILED
   * row sharing one prefix. When a pattern goes through MessageFormat, a literal apostrophe in a
   * new entry must be written twice; a single one opens a quoted span, and any braces after it are
   * left unreplaced. None of the current texts contains an apostrophe.
   */
  static final Object[][] contents = { 
     
  // Event type, Event name etc.
  {"HA_EVENT", "High Availability"},
  {"HA_EVENT_DESC", " The High Availability events are generated for database availability operations (shutdown, startup), database backups and Data Guard operations (switchover, failover, and other state changes)."},
  {"COMPONENT", "High Availability Component"},
  {"OPERATION", "Operation"},  
  {"STATUS", "Status"},
  {"HA_EVENT_UNIQUE_ID", "HA Event Unique Id"},
  {"DEST_TARGET_NAME", "Destination Target Name"},    
  {"DEST_TARGET_TYPE", "Destination Target Type"},
  {"JOB_EXECUTION_ID","Job Execution Id"},
      
  // Tool Kit Names
  { "COMPONENT_DATAGUARD", "Data Guard" },
  { "COMPONENT_BACKUP", "Backup"},
  { "COMPONENT_CLUSTER_DATABASE", "Cluster Database Management" },
  { "COMPONENT_DATABASE", "Database Management" },
  { "COMPONENT_ASM", "Automatic Storage Management" },
      
  {"OPERATION_SWITCHOVER", "Switchover"},
  {"OPERATION_FAILOVER", "Failover"},
  {"OPERATION_BACKUP", "Backup"},
  {"OPERATION_PROTECTTION_MODE", "Protection Mode"},
  {"OPERATION_CONVERT_PHYSICAL_TO_SNAPSHOT", "Convert Physical to Snapshot"},
  {"OPERATION_CONVERT_SNAPSHOT_TO_PHYSICAL", "Convert Snapshot to Physical"},
  {"OPERATION_REMOVE_DATABASE", "Remove Database"},
  {"OPERATION_REMOVE_DBLRA", "Remove Recovery Appliance"},
  {"OPERATION_REMOVE_FAR_SYNC", "Remove Far Sync"},
  {"OPERATION_REMOVE_DATAGUARD", "Remove Dataguard Configuration"},
  {"OPERATION_CONVERT_TO_CLUSTER", "Convert to Cluster"},
  {"OPERATION_DATABASE_SHUTDOWN", "Database Shutdown"},
  {"OPERATION_DATABASE_STARTUP", "Database Startup"},
  {"OPERATION_DATABASE_RESTART", "Database Restart"},
  {"OPERATION_ASM_SHUTDOWN", "Automatic Storage Management Shutdown"},
  {"OPERATION_ASM_STARTUP", "Automatic Storage Management Startup"},
  
  /* Statuses */
  { "OPERATION_STATUS_STARTED", "Started"},
  { "OPERATION_STATUS_COMPLETED", "Completed"},
  { "OPERATION_STATUS_FAILED", "Failed"},  

  /* TARGET TYPES */
  {"DEST_TARGET_TYPE_ORACLE_DATABASE", "Database Instance"},
  {"DEST_TARGET_TYPE_RAC_DATABASE", "Cluster Database"},  

  // Event Specific Messages
  {"SWITCHOVER_STARTED", "Switchover from {0} to {1} started."},
  {"SWITCHOVER_COMPLETED", "Switchover from {0} to {1} completed."}, 
  {"SWITCHOVER_FAILED", "Switchover from {0} to {1} failed."},

  {"FAILOVER_STARTED", "Failover from {0} to {1} started."},
  {"FAILOVER_COMPLETED", "Failover from {0} to {1} completed."}, 
  {"FAILOVER_FAILED", "Failover from {0} to {1} failed."}, 

  {"PROTECTION_MODE_STARTED", "Change of protection mode to {0} started."},
  {"PROTECTION_MODE_COMPLETED", "Change of protection mode to {0} completed."}, 
  {"PROTECTION_MODE_FAILED",    "Change of protection mode to {0} failed."},

  {"CONVERT_DATABASE_STARTED", "Conversion to {0} database started."},
  {"CONVERT_DATABASE_COMPLETED", "Conversion to {0} database completed."}, 
  {"CONVERT_DATABASE_FAILED", "Conversion to {0} database failed."},

  {"CONVERT_TO_CLUSTER_DATABASE_STARTED", "Conversion of database {0} to cluster database started."},
  {"CONVERT_TO_CLUSTER_DATABASE_COMPLETED", "Conversion of database {0} to cluster database completed."}, 
  {"CONVERT_TO_CLUSTER_DATABASE_FAILED", "Conversion of database {0} to cluster database failed."},

  {"REMOVE_DATABASE_FROM_DG_STARTED", "Removal of database from Data Guard configuration started."},
  {"REMOVE_DATABASE_FROM_DG_COMPLETED", "Removal of database from Data Guard configuration completed."},  
  {"REMOVE_DATABASE_FROM_DG_FAILED", "Removal of database from Data Guard configuration failed."},
  {"REMOVE_DGCONFIG_STARTED", "Removal of Data Guard configuration started."},
  {"REMOVE_DGCONFIG_COMPLETED", "Removal of Data Guard configuration completed."},  
  {"REMOVE_DGCONFIG_FAILED", "Removal of Data Guard configuration failed."},
  {"BACKUP_STARTED", "Backup of database {0} started."},
  {"BACKUP_COMPLETED", "Backup of database {0} completed."},  
  {"BACKUP_FAILED", "Backup of database {0} failed."},  
  {"DATABASE_RESTART_STARTED", "Database restart started."},
  {"DATABASE_RESTART_FAILED", "Database restart failed."},  
  {"DATABASE_RESTART_COMPLETED", "Database restart completed."},
  {"DATABASE_START_STARTED", "Database startup started."},
  {"DATABASE_START_FAILED", "Database startup failed."},  
  {"DATABASE_START_COMPLETED", "Database startup completed."},   
  {"DATABASE_SHUTDOWN_STARTED", "Database shutdown started."},
  {"DATABASE_SHUTDOWN_FAILED", "Database shutdown failed."},  
  {"DATABASE_SHUTDOWN_COMPLETED", "Database shutdown completed."},   
  {"ASM_START_STARTED", "Automatic Storage Management startup started."},
  {"ASM_START_FAILED", "Automatic Storage Management startup failed."},  
  {"ASM_START_COMPLETED", "Automatic Storage Management startup completed."},   
  {"ASM_SHUTDOWN_STARTED", "Automatic Storage Management shutdown started."},
  {"ASM_SHUTDOWN_FAILED", "Automatic Storage Management shutdown failed."},  
  {"ASM_SHUTDOWN_COMPLETED", "Automatic Storage Management shutdown completed."},

  {"VIEW_BACKUP_JOB_EXECUTION", "View Backup Job"},
  {"VIEW_MANAGE_CURRENT_BACKUPS", "Manage Current Backups"},
  {"SCHEDULE_BACKUP", "Schedule Backup"},
  {"PERFORM_RECOVERY", "Perform Recovery"},
  {"VIEW_BACKUP_REPORTS", "Backup Reports"},
  {"VIEW_BACKUP_SETTINGS", "Backup Settings"},
  {"VIEW_RECOVERY_SETTINGS", "Recovery Settings"}, 
  
  {"VIEW_DATAGUARD_OVERVIEW_PAGE", "Data Guard Setup and Management"},
  {"VIEW_PERF_OVERVIEW_PAGE", "Data Guard Performance"},
  {"VIEW_NEW_PRIMARY_DATABASE_ALERT_LOG", "View New Primary Database Alert Log"},
  {"VIEW_OLD_PRIMARY_DATABASE_ALERT_LOG", "View Old Primary Database Alert Log"},
  {"VIEW_DATABASE_ALERT_LOG", "View Database Alert Log"},
  {"VIEW_LOGFILE_DETAILS", "Data Guard Logfile Details"},

  {"HAEVENT_INCIDENT_OOB_RULENAME_NLSID", "Incident creation rule for high-availability events."},
  {"HAEVENT_INCIDENT_OOB_RULEDESC_NLSID", "System-generated rule to create incidents for high-availability events."},
    
  {"VIEW_CLUSTER_DATABASE_SERVICES", "Service Details"},
  {"VIEW_CLUSTER_SERVICE_ACTIVITY", "Service Activity"},
  {"VIEW_CLUSTER_CACHE_COHERENCY", "Cluster Cache Coherency"},  
  {"QOS_DASHBOARD", "Quality of Service Management"},
  {"QOS_PERFORMANCE", "View Performance Class Quality of Service"},
  {"CLUSTER_INTERCONNECTS","Cluster Interconnects"},            
  {"REMOVE_DBLRA_FROM_DG_STARTED", "Removal of Recovery Appliance from Data Guard configuration started."},
  {"REMOVE_DBLRA_FROM_DG_COMPLETED", "Removal of Recovery Appliance from Data Guard configuration completed."},
  {"REMOVE_DBLRA_FROM_DG_FAILED", "Removal of Recovery Appliance from Data Guard configuration failed."},
  {"REMOVE_FARSYNC_FROM_DG_STARTED", "Removal of Far Sync from Data Guard configuration started."},
  {"REMOVE_FARSYNC_FROM_DG_COMPLETED", "Removal of Far Sync from Data Guard configuration completed."},
  {"REMOVE_FARSYNC_FROM_DG_FAILED", "Removal of Far Sync from Data Guard configuration failed."},            
  
  {"ORA_ERR_STRING", "ORA Error String"}   
};
}
