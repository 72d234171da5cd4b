/*
 * Holds the SQL and PL/SQL text used by SPATaskDataDataProvider, as constants read by column
 * position there. Queries read parameter, link and scheduler job views, and three anonymous blocks
 * drop or reschedule a job through dbms_scheduler.
 */
package oracle.sysman.db.restfulapi.perf.spa.model;

public class SPATaskDataSQLList
{
    // SQL Queries of SPA Task
    public static final String SELECT_INIT_PARAMETERS = 
    "SELECT name, type, DECODE(type, 1, 'Boolean', 2, 'String', 3, 'Integer', 4, 'Filename', 5, 'Reserved', 6, 'Big Integer', ' '), display_value, default_value "+
    "FROM v$parameter "+
    "WHERE isses_modifiable = 'TRUE' "+
    "ORDER BY name";

    /**
     * The join keeps only session-modifiable parameters, matching the main parameter query, and
     * ordinal keeps value order.
     */
    public static final String SELECT_INIT_PARAMETER_VALID_VALUES = 
    "SELECT v.name, v.value "+
    "FROM v$parameter_valid_values v, v$parameter p "+
    "WHERE p.isses_modifiable = 'TRUE' AND v.name = p.name "+
    "ORDER BY v.name, v.ordinal";

    public static final String SELECT_DB_LINKS = 
    "SELECT db_link, owner "+
    "FROM dba_db_links "+
    "WHERE owner = 'PUBLIC'"+
    "AND username IS NOT NULL AND username != 'CURRENT_USER' "+
    "ORDER BY db_link";

    /**
     * The fourth column is computed as last start plus last run duration, giving the end time.
     */
    public static final String SELECT_JOB_BY_NAME = 
    "SELECT owner, job_name, last_start_date, last_start_date + last_run_duration, start_date, state "+
    "FROM all_scheduler_jobs "+
    "WHERE owner = ? AND job_name = ?";

    public static final String DROP_JOB = 
    "BEGIN dbms_scheduler.drop_job(job_name => ?, force => TRUE); END;";

    public static final String RUN_JOB_IMMEDIATELY = 
    "BEGIN dbms_scheduler.set_attribute_null(name => ?, attribute => 'start_date'); END;";

    /**
     * The second bind is parsed as timestamp with time zone, with millisecond precision and
     * hour-minute offset.
     */
    public static final String UPDATE_JOB_SCHEDULE = 
    "BEGIN dbms_scheduler.set_attribute(name => ?, attribute => 'start_date', value => TO_TIMESTAMP_TZ(?, 'YYYY-MM-DD\"T\"HH24:MI:SS.FF3TZH:TZM')); END;";
}
