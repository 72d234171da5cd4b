/*
 * Defines a flat set of public String constants and no behaviour. Each constant's value is spelled
 * exactly like its identifier. The names fall into groups: event fields, component and operation
 * codes, status codes, destination target types, started/completed/failed outcome sets per
 * operation, and navigation or link names.
 */
package oracle.sysman.emo.util.ha.rsc.event;

public class HAEventMsgID
{

  /**
   * Event-level field keys for an event name, its description, component, operation, status, a
   * unique id, the destination target name and type, and a job execution id. As static final
   * String literals, these are compile-time constants that Java copies into every class that reads
   * them, so changing a value takes effect only after those classes are recompiled.
   */
  public static final String HA_EVENT = "HA_EVENT";

  public static final String HA_EVENT_DESC = "HA_EVENT_DESC";

  public static final String COMPONENT = "COMPONENT";

  public static final String OPERATION = "OPERATION";

  public static final String STATUS = "STATUS";

  public static final String HA_EVENT_UNIQUE_ID = "HA_EVENT_UNIQUE_ID";

  public static final String DEST_TARGET_NAME = "DEST_TARGET_NAME";

  public static final String DEST_TARGET_TYPE = "DEST_TARGET_TYPE";

  public static final String JOB_EXECUTION_ID = "JOB_EXECUTION_ID";

  /**
   * Component codes, one per kind of managed piece. Each is meant to go in the COMPONENT field
   * declared above.
   */
  public static final String COMPONENT_DATAGUARD = "COMPONENT_DATAGUARD";

  public static final String COMPONENT_BACKUP = "COMPONENT_BACKUP";

  public static final String COMPONENT_CLUSTER_DATABASE = "COMPONENT_CLUSTER_DATABASE";

  public static final String COMPONENT_DATABASE = "COMPONENT_DATABASE";

  public static final String COMPONENT_ASM = "COMPONENT_ASM";

  /**
   * Operation codes. OPERATION_PROTECTTION_MODE keeps the same spelling in its name and its value,
   * so a lookup by either form finds the same key. Renaming only one side would break that match.
   */
  public static final String OPERATION_SWITCHOVER = "OPERATION_SWITCHOVER";

  public static final String OPERATION_FAILOVER = "OPERATION_FAILOVER";

  public static final String OPERATION_BACKUP = "OPERATION_BACKUP";

  public static final String OPERATION_PROTECTTION_MODE = "OPERATION_PROTECTTION_MODE";

  public static final String OPERATION_CONVERT_PHYSICAL_TO_SNAPSHOT = "OPERATION_CONVERT_PHYSICAL_TO_SNAPSHOT";

  public static final String OPERATION_CONVERT_SNAPSHOT_TO_PHYSICAL = "OPERATION_CONVERT_SNAPSHOT_TO_PHYSICAL";

  public static final String OPERATION_REMOVE_DATABASE = "OPERATION_REMOVE_DATABASE";
  
  public static final String OPERATION_REMOVE_DBLRA = "OPERATION_REMOVE_DBLRA";
  
  public static final String OPERATION_REMOVE_FAR_SYNC =  "OPERATION_REMOVE_FAR_SYNC";
  
  public static final String OPERATION_REMOVE_DATAGUARD = "OPERATION_REMOVE_DATAGUARD";
  
  public static final String OPERATION_CONVERT_TO_CLUSTER = "OPERATION_CONVERT_TO_CLUSTER";
  
  public static final String OPERATION_DATABASE_SHUTDOWN = "OPERATION_DATABASE_SHUTDOWN";

  public static final String OPERATION_DATABASE_STARTUP = "OPERATION_DATABASE_STARTUP";

  public static final String OPERATION_DATABASE_RESTART = "OPERATION_DATABASE_RESTART";

  /**
   * Status codes for an operation's lifecycle: started, completed and failed. They sit among the
   * operation codes but are a separate group.
   */
  public static final String OPERATION_STATUS_STARTED = "OPERATION_STATUS_STARTED";

  public static final String OPERATION_STATUS_COMPLETED = "OPERATION_STATUS_COMPLETED";

  public static final String OPERATION_STATUS_FAILED = "OPERATION_STATUS_FAILED";

  public static final String OPERATION_ASM_SHUTDOWN = "OPERATION_ASM_SHUTDOWN";

  public static final String OPERATION_ASM_STARTUP = "OPERATION_ASM_STARTUP";

  /**
   * Destination target type codes, to pair with DEST_TARGET_TYPE.
   */
  public static final String DEST_TARGET_TYPE_ORACLE_DATABASE = "DEST_TARGET_TYPE_ORACLE_DATABASE";

  public static final String DEST_TARGET_TYPE_RAC_DATABASE = "DEST_TARGET_TYPE_RAC_DATABASE";

  /**
   * From here on, most operations get a set of outcome keys ending in _STARTED, _COMPLETED and
   * _FAILED. Code that builds a key by adding a suffix to a prefix depends on every suffix being
   * present for that prefix.
   */
  public static final String SWITCHOVER_STARTED = "SWITCHOVER_STARTED";

  public static final String SWITCHOVER_COMPLETED = "SWITCHOVER_COMPLETED";

  public static final String SWITCHOVER_FAILED = "SWITCHOVER_FAILED";

  public static final String FAILOVER_STARTED = "FAILOVER_STARTED";

  public static final String FAILOVER_COMPLETED = "FAILOVER_COMPLETED";

  public static final String FAILOVER_FAILED = "FAILOVER_FAILED";

  public static final String PROTECTION_MODE_STARTED = "PROTECTION_MODE_STARTED";

  public static final String PROTECTION_MODE_COMPLETED = "PROTECTION_MODE_COMPLETED";

  public static final String PROTECTION_MODE_FAILED = "PROTECTION_MODE_FAILED";

  public static final String CONVERT_DATABASE_STARTED = "CONVERT_DATABASE_STARTED";

  public static final String CONVERT_DATABASE_COMPLETED = "CONVERT_DATABASE_COMPLETED";

  public static final String CONVERT_DATABASE_FAILED = "CONVERT_DATABASE_FAILED";
  
  public static final String CONVERT_TO_CLUSTER_DATABASE_STARTED = "CONVERT_TO_CLUSTER_DATABASE_STARTED";

  public static final String CONVERT_TO_CLUSTER_DATABASE_COMPLETED = "CONVERT_TO_CLUSTER_DATABASE_COMPLETED";

  public static final String CONVERT_TO_CLUSTER_DATABASE_FAILED = "CONVERT_TO_CLUSTER_DATABASE_FAILED";

  public static final String REMOVE_DATABASE_FROM_DG_STARTED = "REMOVE_DATABASE_FROM_DG_STARTED";

  public static final String REMOVE_DATABASE_FROM_DG_COMPLETED = "REMOVE_DATABASE_FROM_DG_COMPLETED";

  public static final String REMOVE_DATABASE_FROM_DG_FAILED = "REMOVE_DATABASE_FROM_DG_FAILED";
  
  public static final String REMOVE_DGCONFIG_STARTED = "REMOVE_DGCONFIG_STARTED";

  public static final String REMOVE_DGCONFIG_COMPLETED = "REMOVE_DGCONFIG_COMPLETED";

  public static final String REMOVE_DGCONFIG_FAILED = "REMOVE_DGCONFIG_FAILED";

  public static final String BACKUP_STARTED = "BACKUP_STARTED";

  public static final String BACKUP_COMPLETED = "BACKUP_COMPLETED";

  public static final String BACKUP_FAILED = "BACKUP_FAILED";
  
  /**
   * The archivelog mode toggle has only COMPLETED and FAILED keys, with no STARTED key. Code that
   * builds the STARTED form for this prefix finds no matching constant.
   */
  public static final String ARCHIVELOG_MODE_TOGGLE_COMPLETED = "ARCHIVELOG_MODE_TOGGLE_COMPLETED";

  public static final String ARCHIVELOG_MODE_TOGGLE_FAILED = "ARCHIVELOG_MODE_TOGGLE_FAILED";

  /**
   * In the restart, start, shutdown and ASM groups below, the order of the three outcomes varies.
   * Only the names matter, not where they sit in the file.
   */
  public static final String DATABASE_RESTART_STARTED = "DATABASE_RESTART_STARTED";
  
  public static final String DATABASE_RESTART_FAILED = "DATABASE_RESTART_FAILED";
  
  public static final String DATABASE_RESTART_COMPLETED = "DATABASE_RESTART_COMPLETED";
  
  public static final String DATABASE_START_STARTED = "DATABASE_START_STARTED";

  public static final String DATABASE_START_FAILED = "DATABASE_START_FAILED";

  public static final String DATABASE_START_COMPLETED = "DATABASE_START_COMPLETED";
  
  public static final String DATABASE_SHUTDOWN_STARTED = "DATABASE_SHUTDOWN_STARTED";

  public static final String DATABASE_SHUTDOWN_FAILED = "DATABASE_SHUTDOWN_FAILED";

  public static final String DATABASE_SHUTDOWN_COMPLETED = "DATABASE_SHUTDOWN_COMPLETED";

  public static final String ASM_START_STARTED = "ASM_START_STARTED";

  public static final String ASM_START_FAILED = "ASM_START_FAILED";
  
  public static final String ASM_START_COMPLETED = "ASM_START_COMPLETED";

  public static final String ASM_SHUTDOWN_STARTED = "ASM_SHUTDOWN_STARTED";

  public static final String ASM_SHUTDOWN_FAILED = "ASM_SHUTDOWN_FAILED";

  public static final String ASM_SHUTDOWN_COMPLETED = "ASM_SHUTDOWN_COMPLETED";

  /**
   * Names of pages or actions that can go with an event, for backups, recovery, overview pages,
   * alert logs and log file details.
   */
  public static final String VIEW_BACKUP_JOB_EXECUTION = "VIEW_BACKUP_JOB_EXECUTION";

  public static final String VIEW_MANAGE_CURRENT_BACKUPS = "VIEW_MANAGE_CURRENT_BACKUPS";

  public static final String SCHEDULE_BACKUP = "SCHEDULE_BACKUP";

  public static final String PERFORM_RECOVERY = "PERFORM_RECOVERY";

  public static final String VIEW_BACKUP_REPORTS = "VIEW_BACKUP_REPORTS";

  public static final String VIEW_BACKUP_SETTINGS = "VIEW_BACKUP_SETTINGS";

  public static final String VIEW_RECOVERY_SETTINGS = "VIEW_RECOVERY_SETTINGS";

  public static final String VIEW_DATAGUARD_OVERVIEW_PAGE = "VIEW_DATAGUARD_OVERVIEW_PAGE";

  public static final String VIEW_PERF_OVERVIEW_PAGE = "VIEW_PERF_OVERVIEW_PAGE";

  public static final String VIEW_NEW_PRIMARY_DATABASE_ALERT_LOG = "VIEW_NEW_PRIMARY_DATABASE_ALERT_LOG";

  public static final String VIEW_OLD_PRIMARY_DATABASE_ALERT_LOG = "VIEW_OLD_PRIMARY_DATABASE_ALERT_LOG";

  public static final String VIEW_DATABASE_ALERT_LOG = "VIEW_DATABASE_ALERT_LOG";

  public static final String VIEW_LOGFILE_DETAILS = "VIEW_LOGFILE_DETAILS";

  /**
   * Two keys ending in _NLSID, one for a rule name and one for a rule description.
   */
  public static final String HAEVENT_INCIDENT_OOB_RULENAME_NLSID = "HAEVENT_INCIDENT_OOB_RULENAME_NLSID";

  public static final String HAEVENT_INCIDENT_OOB_RULEDESC_NLSID = "HAEVENT_INCIDENT_OOB_RULEDESC_NLSID";

  public static final String VIEW_CLUSTER_DATABASE_SERVICES = "VIEW_CLUSTER_DATABASE_SERVICES";

  public static final String VIEW_CLUSTER_SERVICE_ACTIVITY = "VIEW_CLUSTER_SERVICE_ACTIVITY";

  public static final String VIEW_CLUSTER_CACHE_COHERENCY = "VIEW_CLUSTER_CACHE_COHERENCY";

  /**
   * The extra spaces after QOS_DASHBOARD and QOS_PERFORMANCE are only alignment. Both values have
   * no padding.
   */
  public static final String QOS_DASHBOARD       = "QOS_DASHBOARD";
  
  public static final String QOS_PERFORMANCE     = "QOS_PERFORMANCE";

  public static final String CLUSTER_INTERCONNECTS = "CLUSTER_INTERCONNECTS";

  /**
   * Outcome sets for two more removal operations. They follow the same started/completed/failed
   * pattern as the groups above.
   */
  public static final String REMOVE_DBLRA_FROM_DG_STARTED =  "REMOVE_DBLRA_FROM_DG_STARTED";
  
  public static final String REMOVE_DBLRA_FROM_DG_COMPLETED = "REMOVE_DBLRA_FROM_DG_COMPLETED";
  
  public static final String REMOVE_DBLRA_FROM_DG_FAILED = "REMOVE_DBLRA_FROM_DG_FAILED";
  
  public static final String REMOVE_FARSYNC_FROM_DG_STARTED = "REMOVE_FARSYNC_FROM_DG_STARTED";
  
  public static final String REMOVE_FARSYNC_FROM_DG_COMPLETED = "REMOVE_FARSYNC_FROM_DG_COMPLETED";
  
  public static final String REMOVE_FARSYNC_FROM_DG_FAILED = "REMOVE_FARSYNC_FROM_DG_FAILED";
  
  /**
   * A key for carrying an error text. It is the only constant with no spaces around its equals
   * sign.
   */
  public static final String ORA_ERR_STRING="ORA_ERR_STRING";
}
