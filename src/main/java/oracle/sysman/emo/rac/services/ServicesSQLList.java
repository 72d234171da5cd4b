/*
 * Holds the SQL and PL/SQL text the services pages use to change service settings, alert
 * thresholds, and job class and consumer group mappings. It also holds queries that list choices
 * and current values from the data dictionary. Each statement is a constant with JDBC "?"
 * placeholders, so callers bind values by position in the order the placeholders appear. Create
 * and modify come in four fixed variants instead of binding booleans, and getServiceFlags reads
 * back the settings those variants write.
 */
package oracle.sysman.emo.rac.services;

public class ServicesSQLList
{
    /**
     * Binds the scheduler object name first and the service second; the attribute name is fixed to
     * service.
     */
    public static final String setJobClassMapping =
        "BEGIN\n" +
        "   DBMS_SCHEDULER.SET_ATTRIBUTE(\n" +
        "   name => ?,\n" +
        "   attribute => 'service',\n" +
        "   value => ?);\n" +
        "END;";

    /**
     * Binds the service name first and then the consumer group. The pending area is created and
     * submitted inside one block, so the mapping takes effect only if every call in it succeeds.
     */
    public static final String setConsumerGroupMapping =
        "BEGIN\n" +
        "   DBMS_RESOURCE_MANAGER.CREATE_PENDING_AREA();\n" +
        "   DBMS_RESOURCE_MANAGER.SET_CONSUMER_GROUP_MAPPING(\n" +
        "     attribute => DBMS_RESOURCE_MANAGER.SERVICE_NAME,\n" +
        "     value => ?,\n" +
        "     consumer_group => ?);\n" +
        "   DBMS_RESOURCE_MANAGER.SUBMIT_PENDING_AREA();\n" +
        "END;";

    /**
     * Discards a pending area, for example one left open when the mapping block fails after
     * CREATE_PENDING_AREA but before SUBMIT_PENDING_AREA.
     */
    public static final String clearPendingArea =
        "BEGIN\n" +
        "   DBMS_RESOURCE_MANAGER.CLEAR_PENDING_AREA();\n" +
        "END;";

    /**
     * The two-letter suffix fixes dtp and then aq_ha_notifications, with T for TRUE and F for
     * FALSE. Each variant binds the service name, goal and clb_goal, and sets all four failover
     * parameters to NULL.
     */
    public static final String modifyService_TT =
        "BEGIN\n" +
        "   DBMS_SERVICE.MODIFY_SERVICE(\n" +
        "     service_name => ?,\n" +
        "     goal => ?,\n" +
        "     dtp => TRUE,\n" +
        "     aq_ha_notifications => TRUE,\n" +
        "     failover_method => NULL,\n" +
        "     failover_type => NULL,\n" +
        "     failover_retries => NULL,\n" +
        "     failover_delay => NULL,\n" +
        "     clb_goal => ?);\n" +
        "END;";
    public static final String modifyService_TF =
        "BEGIN\n" +
        "   DBMS_SERVICE.MODIFY_SERVICE(\n" +
        "     service_name => ?,\n" +
        "     goal => ?,\n" +
        "     dtp => TRUE,\n" +
        "     aq_ha_notifications => FALSE,\n" +
        "     failover_method => NULL,\n" +
        "     failover_type => NULL,\n" +
        "     failover_retries => NULL,\n" +
        "     failover_delay => NULL,\n" +
        "     clb_goal => ?);\n" +
        "END;";
    public static final String modifyService_FT =
        "BEGIN\n" +
        "   DBMS_SERVICE.MODIFY_SERVICE(\n" +
        "     service_name => ?,\n" +
        "     goal => ?,\n" +
        "     dtp => FALSE,\n" +
        "     aq_ha_notifications => TRUE,\n" +
        "     failover_method => NULL,\n" +
        "     failover_type => NULL,\n" +
        "     failover_retries => NULL,\n" +
        "     failover_delay => NULL,\n" +
        "     clb_goal => ?);\n" +
        "END;";
    public static final String modifyService_FF =
        "BEGIN\n" +
        "   DBMS_SERVICE.MODIFY_SERVICE(\n" +
        "     service_name => ?,\n" +
        "     goal => ?,\n" +
        "     dtp => FALSE,\n" +
        "     aq_ha_notifications => FALSE,\n" +
        "     failover_method => NULL,\n" +
        "     failover_type => NULL,\n" +
        "     failover_retries => NULL,\n" +
        "     failover_delay => NULL,\n" +
        "     clb_goal => ?);\n" +
        "END;";

    /**
     * Uses the same suffix scheme as the modify statements, with network_name as an extra second
     * bind. For example, dtp off with notifications on is createService_FT, bound as name, network
     * name, goal, clb_goal.
     */
    public static final String createService_TT =
        "BEGIN\n" +
        "   DBMS_SERVICE.CREATE_SERVICE(\n" +
        "     service_name => ?,\n" +
        "     network_name => ?,\n" +
        "     goal => ?,\n" +
        "     dtp => TRUE,\n" +
        "     aq_ha_notifications => TRUE,\n" +
        "     failover_method => NULL,\n" +
        "     failover_type => NULL,\n" +
        "     failover_retries => NULL,\n" +
        "     failover_delay => NULL,\n" +
        "     clb_goal => ?);\n" +
        "END;";
    public static final String createService_TF =
        "BEGIN\n" +
        "   DBMS_SERVICE.CREATE_SERVICE(\n" +
        "     service_name => ?,\n" +
        "     network_name => ?,\n" +
        "     goal => ?,\n" +
        "     dtp => TRUE,\n" +
        "     aq_ha_notifications => FALSE,\n" +
        "     failover_method => NULL,\n" +
        "     failover_type => NULL,\n" +
        "     failover_retries => NULL,\n" +
        "     failover_delay => NULL,\n" +
        "     clb_goal => ?);\n" +
        "END;";
    public static final String createService_FT =
        "BEGIN\n" +
        "   DBMS_SERVICE.CREATE_SERVICE(\n" +
        "     service_name => ?,\n" +
        "     network_name => ?,\n" +
        "     goal => ?,\n" +
        "     dtp => FALSE,\n" +
        "     aq_ha_notifications => TRUE,\n" +
        "     failover_method => NULL,\n" +
        "     failover_type => NULL,\n" +
        "     failover_retries => NULL,\n" +
        "     failover_delay => NULL,\n" +
        "     clb_goal => ?);\n" +
        "END;";
    public static final String createService_FF =
        "BEGIN\n" +
        "   DBMS_SERVICE.CREATE_SERVICE(\n" +
        "     service_name => ?,\n" +
        "     network_name => ?,\n" +
        "     goal => ?,\n" +
        "     dtp => FALSE,\n" +
        "     aq_ha_notifications => FALSE,\n" +
        "     failover_method => NULL,\n" +
        "     failover_type => NULL,\n" +
        "     failover_retries => NULL,\n" +
        "     failover_delay => NULL,\n" +
        "     clb_goal => ?);\n" +
        "END;";

    /**
     * Takes only the service name.
     */
    public static final String removeService =
        "BEGIN\n" +
        "   DBMS_SERVICE.DELETE_SERVICE(\n" +
        "     service_name => ?);\n" +
        "END;";
    /**
     * Binds warning operator, warning value, critical operator, critical value, then the service
     * name. The observation period, occurrence count and null instance name are fixed in the text;
     * the read-back queries below select rows whose instance_name is 'database_wide'.
     */
    public static final String setElapsedTimeThreshold =
        "BEGIN\n" +
        "   DBMS_SERVER_ALERT.SET_THRESHOLD(\n" +
        "      metrics_id => DBMS_SERVER_ALERT.ELAPSED_TIME_PER_CALL,\n" +
        "      warning_operator => ?,\n" +
        "      warning_value => ?,\n" +
        "      critical_operator => ?,\n" +
        "      critical_value => ?,\n" +
        "      observation_period => 2,\n" +
        "      consecutive_occurrences => 1,\n" +
        "      instance_name => NULL,\n" +
        "      object_type => DBMS_SERVER_ALERT.OBJECT_TYPE_SERVICE,\n" +
        "      object_name => ?);\n" +
        "END;";
    /**
     * Takes the same binds and fixed values as setElapsedTimeThreshold, for the CPU-time-per-call
     * metric.
     */
    public static final String setCPUTimeThreshold =
        "BEGIN\n" +
        "   DBMS_SERVER_ALERT.SET_THRESHOLD(\n" +
        "      metrics_id => DBMS_SERVER_ALERT.CPU_TIME_PER_CALL,\n" +
        "      warning_operator => ?,\n" +
        "      warning_value => ?,\n" +
        "      critical_operator => ?,\n" +
        "      critical_value => ?,\n" +
        "      observation_period => 2,\n" +
        "      consecutive_occurrences => 1,\n" +
        "      instance_name => NULL,\n" +
        "      object_type => DBMS_SERVER_ALERT.OBJECT_TYPE_SERVICE,\n" +
        "      object_name => ?);\n" +
        "END;";


    /**
     * UNIQUE drops duplicate names; there is no bind.
     */
    public static final String getJobClassList =
        "select unique(job_class_name) from ALL_SCHEDULER_JOB_CLASSES";
    public static final String getConsumerGroupList =
        "select unique(consumer_group) from DBA_RSRC_CONSUMER_GROUPS";
    /**
     * One bind, the service name. Columns return in the order goal, dtp, aq_ha_notifications,
     * clb_goal, the settings that decide which create or modify variant applies.
     */
    public static final String getServiceFlags =
        "select goal,dtp,aq_ha_notifications,clb_goal from DBA_SERVICES where name=?";
    /**
     * Binds the service name and returns the warning value, then the critical value. LIKE without
     * wildcards matches the metric name exactly.
     */
    public static final String getServiceElapsedTimeThresholds =
        "select warning_value,critical_value from DBA_THRESHOLDS " +
	"where object_type='SERVICE' AND object_name=? AND metrics_name " +
	"like 'Elapsed Time Per User Call' AND instance_name='database_wide'"; 
    
    public static final String getServiceCPUTimeThresholds =
       "select warning_value,critical_value from DBA_THRESHOLDS " +
	"where object_type='SERVICE' AND object_name=? AND metrics_name " +
	"like 'CPU Time Per User Call' AND instance_name='database_wide'";
    
    /**
     * Lists only editions marked usable; there is no bind.
     */
    public static final String TARGETDB_EDITIONS=
        "select edition_name from dba_editions where usable = 'YES'";

}
