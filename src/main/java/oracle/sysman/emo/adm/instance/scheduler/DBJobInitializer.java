/*
 * Reads an existing Oracle Scheduler job from the data dictionary views and fills a JobAttributes
 * object with values an editing screen can show. initialize runs three loads in a fixed order: the
 * job's general row, its argument values, and, only when the general load left m_cmdType at "1",
 * the program's argument definitions. The order matters because program arguments are merged into
 * the list the job arguments filled, and m_cmdType is only known after the general load. The SQL
 * variant is chosen by server version, and the row reader repeats those version checks to read
 * columns by position.
 */
package oracle.sysman.emo.adm.instance.scheduler;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.StringTokenizer;

import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.instance.scheduler.sch.ScheduleBean;

/**
 * Keeps no fields apart from the shared instance. Every result is written into the JobAttributes
 * passed to initialize, so one instance can serve any number of jobs.
 */
public class DBJobInitializer extends EMObjectInitializer
{
	/**
	 * Lazily created by getInstance and then returned to every caller.
	 */
	private static DBJobInitializer s_instance = null;
	
	/**
	 * Ignores dbVersion. Every server version gets the same instance, because the version-specific
	 * SQL is chosen later from the live connection rather than from this argument.
	 */
	public static EMObjectInitializer getInitializer(String dbVersion) 
	{
		return getInstance();
	}
	
	protected static DBJobInitializer getInstance()
	{
		if(s_instance == null)
		{
			s_instance = new DBJobInitializer();
		}
		return s_instance;
	}
	
	@Override
	public void initialize(Attributes attribute, EMConnection con) throws AdminObjectException
	{
		// Callers must pass a JobAttributes. Any other Attributes subtype fails here with a
		// ClassCastException before any query runs.
		JobAttributes jobAttr = (JobAttributes)attribute;
        
		initializeGeneral(jobAttr,con);
        // Job arguments are loaded before program arguments so that the program-argument merge can
        // find matching rows by name or position.
        initializeArgument(jobAttr,con);
        // setAction sets "1" only when the job's action type is empty or is not one of
        // PLSQL_BLOCK, STORED_PROCEDURE, EXECUTABLE or CHAIN. In that case the job runs a named
        // program whose argument definitions are still needed.
        if ("1".equals(jobAttr.m_cmdType)) {
            initializeProgramArgument(jobAttr,con);            
        }
    }

    /**
     * Returns true when at least one row in all_scheduler_windows has this window name. Only the
     * name is compared, not the owner. A null connection or any SQL error surfaces as an
     * AdminObjectException.
     */
    public static boolean checkWindow(EMConnection con, String scheduleName) throws AdminObjectException
    {
        PreparedStatement stmt = null;
        boolean ret = false;
        ResultSet result = null;

        try {
            int i = 1;
            if( con == null) throw new SQLException();
            stmt = con.prepareStatement(" SELECT 1 FROM all_scheduler_windows "
                                + "WHERE window_name = ?");
            stmt.setString(i++, scheduleName);
            result = stmt.executeQuery();
            if (result != null && result.next()) {
                ret = true;
            }
        }
        catch (SQLException e) {
            throw new AdminObjectException("Failed checkWindow: " + e.getMessage());
        }
        finally {
            JDBCUtil.close(stmt,result);
        }
        return ret;
    }

    /**
     * Same check as checkWindow, but against all_scheduler_window_groups. It is only consulted on
     * old servers, after checkWindow has returned false for a SYS-owned named schedule.
     */
    private boolean checkWindowGroup(EMConnection con, String scheduleName) throws AdminObjectException
    {
        PreparedStatement stmt = null;
        boolean ret = false;
        ResultSet result = null;

        try {
            int i = 1;
            if( con == null) throw new SQLException();
            stmt = con.prepareStatement(" SELECT 1 FROM all_scheduler_window_groups "
                                + "WHERE window_group_name = ?");
            stmt.setString(i++, scheduleName);
            result = stmt.executeQuery();
            if (result != null && result.next()) {
                ret = true;
            }
        }
        catch (SQLException e) {
            throw new AdminObjectException("Failed checkWindowGroups: " + e.getMessage());
        }
        finally {
            JDBCUtil.close(stmt,result);
        }
        return ret;
    }

	/**
	 * Fetches the job's single row and hands it to the reader overload. m_jobExist records whether
	 * a row was found. When no row is found, no other field of the JobAttributes is touched.
	 */
	private void initializeGeneral(Attributes attribute, EMConnection con) throws AdminObjectException
	{
        PreparedStatement stmt = null;
        ResultSet result = null;

        try {
            JobAttributes current = (JobAttributes)attribute;
            int i = 1;
            if( con == null) throw new SQLException();
            // The is11 and is102 flags choose the column list. The reader overload computes the
            // same flags, so a column added to one query must be added at the same position in the
            // reader.
            boolean is102 = con.isVersionEqualOrHigher("10.2");
            boolean is11 = con.isVersionEqualOrHigher("11.0");

            // 11.0 and later adds destination and credential_name between restartable and
            // max_run_duration. The DECODE masks the flags and maps exact bit patterns to a type
            // name, for example 4096+2 gives WINDOW_GROUP and 1024+1 gives NAMED. Any other
            // pattern gives '', which Oracle returns as NULL. Each zone column gives the region
            // name, or a TZH:TZM offset such as +05:30 when the region is UNKNOWN.
            if (is11)
                stmt = con.prepareStatement("SELECT program_owner, program_name, "
                                + "job_action,owner,job_type, number_of_arguments, "
                                + "DECODE(BITAND(flags,512+1024+2048+4096+8192+16384+2+1),"
                                + "        512, 'PLSQL_EXPR', "
                                + " 1024, 'NAMED', 1024+1, 'NAMED', "
                                + "       2048, 'CALENDAR_STRING', 4096, 'WINDOW', 4096+2, 'WINDOW_GROUP', "
                                + "       8192, 'ONCE', 16384, 'NOW', '') schedule_type, "
                                + "schedule_owner, schedule_name, repeat_interval, "
                                + " CAST(start_date AS TIMESTAMP), decode(extract(timezone_region from start_date), 'UNKNOWN', to_char(start_date, 'TZH:TZM'), extract(timezone_region from start_date)), CAST(end_date AS TIMESTAMP), decode(extract(timezone_region from end_date), 'UNKNOWN', to_char(end_date, 'TZH:TZM'), extract(timezone_region from end_date)),  decode(extract(timezone_region from last_start_date), 'UNKNOWN', to_char(last_start_date, 'TZH:TZM'), extract(timezone_region from last_start_date)), NVL(EXTRACT(DAY FROM schedule_limit)*24*60+EXTRACT(HOUR FROM schedule_limit)*60+EXTRACT(MINUTE FROM schedule_limit),-1), job_class, comments, job_priority, enabled, NVL(max_runs, -1), NVL(max_failures, -1), logging_level, "
                                + " NVL(job_weight, -1), instance_stickiness, stop_on_window_close, auto_drop, restartable, destination, credential_name, NVL(EXTRACT(DAY FROM max_run_duration)*24*60+EXTRACT(HOUR FROM max_run_duration)*60+EXTRACT(MINUTE FROM max_run_duration),-1), EVENT_QUEUE_OWNER, EVENT_QUEUE_NAME ,EVENT_QUEUE_AGENT,EVENT_CONDITION, RAISE_EVENTS "
                                + "FROM all_scheduler_jobs "
                                + "WHERE owner = ? "
                                + "AND job_name = ? AND job_subname is NULL");
            else if (is102)
                stmt = con.prepareStatement("SELECT program_owner, program_name, "
                                + "job_action,owner, job_type, number_of_arguments, "
                                + "DECODE(BITAND(flags,512+1024+2048+4096+8192+16384+2+1),"
                                + "        512, 'PLSQL_EXPR', "
                                + " 1024, 'NAMED', 1024+1, 'NAMED', "
                                + "       2048, 'CALENDAR_STRING', 4096, 'WINDOW', 4096+2, 'WINDOW_GROUP', "
                                + "       8192, 'ONCE', 16384, 'NOW', '') schedule_type, "
                                + "schedule_owner, schedule_name, repeat_interval, "
                                + " CAST(start_date AS TIMESTAMP), decode(extract(timezone_region from start_date), 'UNKNOWN', to_char(start_date, 'TZH:TZM'), extract(timezone_region from start_date)), CAST(end_date AS TIMESTAMP), decode(extract(timezone_region from end_date), 'UNKNOWN', to_char(end_date, 'TZH:TZM'), extract(timezone_region from end_date)),  decode(extract(timezone_region from last_start_date), 'UNKNOWN', to_char(last_start_date, 'TZH:TZM'), extract(timezone_region from last_start_date)), NVL(EXTRACT(DAY FROM schedule_limit)*24*60+EXTRACT(HOUR FROM schedule_limit)*60+EXTRACT(MINUTE FROM schedule_limit),-1), job_class, comments, job_priority, enabled, NVL(max_runs, -1), NVL(max_failures, -1), logging_level, "
                                + " NVL(job_weight, -1), instance_stickiness, stop_on_window_close, auto_drop, restartable, NVL(EXTRACT(DAY FROM max_run_duration)*24*60+EXTRACT(HOUR FROM max_run_duration)*60+EXTRACT(MINUTE FROM max_run_duration),-1), EVENT_QUEUE_OWNER, EVENT_QUEUE_NAME ,EVENT_QUEUE_AGENT,EVENT_CONDITION, RAISE_EVENTS "
                                + "FROM all_scheduler_jobs "
                                + "WHERE owner = ? "
                                + "AND job_name = ? AND job_subname is NULL");
            else if( con.isVersionEqualOrHigher("10.1.0.2"))
                stmt = con.prepareStatement("SELECT program_owner, program_name, "
                                + "job_action, job_type, number_of_arguments, "
                                + "DECODE(BITAND(flags,512+1024+2048+4096+8192+16384+2+1),"
                                + "        512, 'PLSQL_EXPR', "
                                + " 1024, 'NAMED', 1024+1, 'NAMED', "
                                + "       2048, 'CALENDAR_STRING', 4096, 'WINDOW', 4096+2, 'WINDOW_GROUP', "
                                + "       8192, 'ONCE', 16384, 'NOW', '') schedule_type, "
                                + "schedule_owner, schedule_name, repeat_interval, "
                                + " CAST(start_date AS TIMESTAMP), decode(extract(timezone_region from start_date), 'UNKNOWN', to_char(start_date, 'TZH:TZM'), extract(timezone_region from start_date)), CAST(end_date AS TIMESTAMP), decode(extract(timezone_region from end_date), 'UNKNOWN', to_char(end_date, 'TZH:TZM'), extract(timezone_region from end_date)),  decode(extract(timezone_region from last_start_date), 'UNKNOWN', to_char(last_start_date, 'TZH:TZM'), extract(timezone_region from last_start_date)), NVL(EXTRACT(DAY FROM schedule_limit)*24*60+EXTRACT(HOUR FROM schedule_limit)*60+EXTRACT(MINUTE FROM schedule_limit),-1), job_class, comments, job_priority, enabled, NVL(max_runs, -1), NVL(max_failures, -1), logging_level, "
                                + " NVL(job_weight, -1), instance_stickiness, stop_on_window_close, auto_drop, restartable "
                                + "FROM all_scheduler_jobs "
                                + "WHERE owner = ? "
                                + "AND job_name = ?");
            else
                stmt = con.prepareStatement("SELECT program_owner, program_name, "
                                + "job_action, job_type, number_of_arguments, "
                                + "DECODE(BITAND(flags,512+1024+2048+4096+8192+16384),"
                                + "        512, 'PLSQL_EXPR', "
                                + " 1024, 'NAMED', "
                                + "       2048, 'CALENDAR_STRING', 4096, 'NAMED', "
                                + "       8192, 'ONCE', 16384, 'NOW', '') schedule_type, "
                                + "schedule_owner, schedule_name, repeat_interval, "
                                + " CAST(start_date AS TIMESTAMP), to_char(start_date, 'TZH:TZM'), CAST(end_date AS TIMESTAMP), to_char(end_date, 'TZH:TZM'), to_char(last_start_date, 'TZH:TZM'), NVL(EXTRACT(DAY FROM schedule_limit)*24*60+EXTRACT(HOUR FROM schedule_limit)*60+EXTRACT(MINUTE FROM schedule_limit),-1), job_class, comments, job_priority, enabled, NVL(max_runs, -1), NVL(max_failures, -1), logging_level, "
                                + " NVL(job_weight, -1), instance_stickiness, stop_on_window_close, auto_drop, restartable "
                                + "FROM all_scheduler_jobs "
                                + "WHERE owner = ? "
                                + "AND job_name = ?");

            ((OraclePreparedStatement)stmt).setDisableStmtCaching(true);
            // Owner and job name are bound exactly as stored in the attributes, so they must match
            // the catalog's case.
            stmt.setString(i++, current.m_schemaName);
            stmt.setString(i++, current.name);
            result = stmt.executeQuery();
            // Only the first row is read. A missing job is reported through m_jobExist, not
            // through an exception.
            if( result.next())
            {
                initializeGeneral(con,result,current);
                current.m_jobExist = true;
            } else
                current.m_jobExist = false;
        }
        catch (SQLException e) {
            throw new AdminObjectException("Failed initialize Job object: " + e.getMessage());
        }
        finally {
            JDBCUtil.close(stmt,result);
        }
    }

    /**
     * Turns the logging_level text from the catalog into the name of a DBMS_SCHEDULER constant,
     * for example "FAILED RUNS" gives DBMS_SCHEDULER.LOGGING_FAILED_RUNS. Null or unknown text
     * gives "".
     */
    public static String getLogLevel(String type) {
        if( "OFF".equals(type) )
            return "DBMS_SCHEDULER.LOGGING_OFF";

        if( "FULL".equals(type))
            return "DBMS_SCHEDULER.LOGGING_FULL";

        if( "RUNS".equals(type))
            return "DBMS_SCHEDULER.LOGGING_RUNS";

        if( "FAILED RUNS".equals(type))
            return "DBMS_SCHEDULER.LOGGING_FAILED_RUNS";

        return "";
    }
	
	/**
	 * Reads one all_scheduler_jobs row strictly by position, in the column order of the query
	 * chosen for the same server version. It then derives the UI fields: action and command type,
	 * schedule kind, display dates, and the ScheduleBean state. Only SQLException is wrapped. An
	 * AdminObjectException from checkWindow or checkWindowGroup passes through unchanged.
	 */
	private void initializeGeneral(EMConnection con, ResultSet result,JobAttributes current) throws AdminObjectException
	{
        int i = 1;

        try {
            boolean is10beta = !con.isVersionEqualOrHigher("10.1.0.2");
            boolean is102 = con.isVersionEqualOrHigher("10.2");
            boolean is11 = con.isVersionEqualOrHigher("11.0");

            ResultSet rs = result;
            String owner = rs.getString(i++);
            current.m_programSchema = (owner == null) ? "" : owner;
            String pName = rs.getString(i++);
            current.m_program = (pName == null) ? "" : pName;
            String action = rs.getString(i++);
            current.m_action = (action == null) ? "" : action;
            // The owner column exists only in the 10.2+ queries. Reading it advances i only there,
            // which keeps every later positional read aligned.
            String owner_s = is102 ? rs.getString(i++) : null;
            String actionType = rs.getString(i++);
            String chainOwner = "";
            String chainName = "";

            // Splits the action on dots into an owner and a name, with the job owner as the
            // default owner. For a CHAIN, "A.B" gives owner A and name B, while "B" gives the job
            // owner and B. For a STORED_PROCEDURE, "S.PKG.P" gives owner S and name PKG.P, while
            // "PKG.P" gives owner PKG and name P. Both parts are uppercased.
            if (is102 && ("CHAIN".equals(actionType) || "STORED_PROCEDURE".equals(actionType))) {
            	String [] tokens = current.m_action.split("\\.");
                chainOwner = owner_s;

                if ("CHAIN".equals(actionType)) {
                    if (tokens.length > 1) {
                        chainOwner = tokens[0];
                        chainName = tokens[1];
                    }
                    else {
                        chainName = tokens[0];
                    }
                }
                else {
                    if (tokens.length > 2) {
                        chainOwner = tokens[0];
                        chainName = tokens[1] + "." + tokens[2];
                    }
                    else {
                        if (tokens.length > 1) {
                            chainOwner = tokens[0];
                            chainName = tokens[1];
                        }
                        else {
                            chainName = tokens[0];
                        }
                    }
                }
                chainOwner = chainOwner.toUpperCase();
                chainName = chainName.toUpperCase();
            }
            if (is102) {
            	if ("CHAIN".equals(actionType)) {
                    // For chains, m_action is replaced by the uppercased OWNER.NAME form. For
                    // stored procedures, m_sp is filled here first, so setAction's own parsing of
                    // the action is skipped whenever this split produced a name.
                    current.m_action = chainOwner + "." + chainName;
                    current.m_chainSchema = chainOwner;
                    current.m_chain = chainName;
                }
                else if ("STORED_PROCEDURE".equals(actionType)) {
                    current.m_spSchema = chainOwner;
                    current.m_sp = chainName;
                }
            }
            current.m_actionType = (actionType == null) ? "" : actionType;
            // setAction sets m_cmdType and a first m_programType. The program type is recomputed
            // further down from the action type and program name.
            setAction(current,current.m_actionType,current.m_action);

            int argNum = rs.getInt(i++);
            // getInt returns 0 for a NULL count, so a missing number_of_arguments becomes "0".
            current.m_argNum = (argNum) + "";
            String stype = rs.getString(i++);
            current.m_scheduleTypeAttributes.m_scheduleType = (stype == null) ? "" : stype;
            String sowner = rs.getString(i++);
            sowner = (sowner == null) ? "" : sowner;
            current.m_scheduleTypeAttributes.m_scheduleSchema = sowner;
            String sname = rs.getString(i++);
            sname = (sname == null) ? "" : sname;
            current.m_scheduleTypeAttributes.m_scheduleName = sname;
            String rinterval = rs.getString(i++);
            rinterval = (rinterval == null) ? "" : rinterval;
            
            // The timestamp is parsed from its text with Timestamp.valueOf, which accepts only
            // yyyy-mm-dd hh:mm:ss[.f...]. It throws IllegalArgumentException, not SQLException, on
            // any other form.
            String sDateString = rs.getString(i++);
            Timestamp startDate = sDateString != null ? Timestamp.valueOf(sDateString) : null;
            
            String startTZ = rs.getString(i++);
            
            String eDateString = rs.getString(i++);
            Timestamp endDate = eDateString != null ? Timestamp.valueOf(eDateString) : null;
            String endTZ = rs.getString(i++);
            String lastStartTZ = rs.getString(i++);
            // The display date is the locale-formatted timestamp plus a space and the zone. An
            // offset that ScheduleBean.isRegionTimeZone rejects gets a GMT prefix, so +05:30
            // becomes GMT+05:30. Without a start date the field stays "".
            current.m_scheduleTypeAttributes.m_startDate = "";
            if( startDate != null) {
                current.m_scheduleTypeAttributes.m_startDate = NLSUtil.getFormattedDate(getLocale(), startDate);
                if (startTZ != null) {
                    if (!ScheduleBean.isRegionTimeZone(startTZ))
                        startTZ = "GMT" + startTZ;
                    current.m_scheduleTypeAttributes.m_startDate = current.m_scheduleTypeAttributes.m_startDate + " " + startTZ;
                }
            }
            current.m_scheduleTypeAttributes.m_endDate = "";
            if( endDate != null) {
                current.m_scheduleTypeAttributes.m_endDate = NLSUtil.getFormattedDate(getLocale(), endDate);
                if (endTZ != null) {
                    if (!ScheduleBean.isRegionTimeZone(endTZ))
                        endTZ = "GMT" + endTZ;
                    current.m_scheduleTypeAttributes.m_endDate = current.m_scheduleTypeAttributes.m_endDate + " " + endTZ;
                }
            }
            // The last start zone is never displayed. It only serves as a fallback when neither
            // the start nor the end date carries a zone.
            if (lastStartTZ != null && !ScheduleBean.isRegionTimeZone(lastStartTZ))
                lastStartTZ = "GMT" + lastStartTZ;

            // The query turns a NULL schedule_limit into -1, which becomes "" here. The same
            // sentinel rule applies to max_runs, max_failures, job_weight and max_run_duration
            // below.
            int sint = rs.getInt(i++);
            current.m_scheduleLimit = (sint == -1) ? "" : sint + "";
            current.m_jobClass = rs.getString(i++);
            current.m_jobComment = rs.getString(i++);
            // A NULL priority is read by getInt as 0 and shown as "0".
            current.m_priority = rs.getInt(i++) + "";
            current.m_enabled = rs.getString(i++);
            sint = rs.getInt(i++);
            current.m_maxRuns = (sint == -1) ? "" : sint + "";
            sint = rs.getInt(i++);
            current.m_maxFailues = (sint == -1) ? "" : sint + "";
            current.m_loggingLevel = getLogLevel(rs.getString(i++));
            sint = rs.getInt(i++);
            current.m_jobWeight = (sint == -1) ? "" : sint + "";
            current.m_instStick = rs.getString(i++);
            String stop = rs.getString(i++);
            // A NULL stop_on_window_close leaves m_stopWinExit at its previous value. Only the
            // exact text "TRUE" sets it to true.
            if (stop != null) {
                current.m_scheduleTypeAttributes.m_stopWinExit = "TRUE".equals(stop);
            }
            current.m_persistent = rs.getString(i++);
            current.m_restartable = rs.getString(i++);

            String agentName = null;
            String queueName = null;
            String queueOwner = null;
            String condition = null;
            String calendarType = null;

            // On 11.0+ the destination and credential columns come before max_run_duration in the
            // query, so they must be read here first. The credential is qualified with the job's
            // schema, for example SCOTT and C1 give "SCOTT.C1".
            if (is11) {
                current.m_job_destination = rs.getString(i++);
                String tstCred = rs.getString(i++);
                if (tstCred != null)
                    current.m_credential_name = current.m_schemaName + "." + tstCred;
                else
                    current.m_credential_name = "";
            }

            if (is102) {
                // max_run_duration is still read by position. The event columns after it are read
                // by label, so their order in the SELECT does not matter.
                int rdint = rs.getInt(i++);
                current.m_maxRunDuration = (rdint == -1) ? "" : rdint + "";
                String events = rs.getString("RAISE_EVENTS");
                if (events != null) {
                    setRaiseEvents(current,events);
                }
                agentName = rs.getString("EVENT_QUEUE_AGENT");
                queueName = rs.getString("EVENT_QUEUE_NAME");
                queueOwner = rs.getString("EVENT_QUEUE_OWNER");
                condition = rs.getString("EVENT_CONDITION");
            }

            // This overrides the value setAction chose. It gives "2" when the job has an action
            // type, "1" when it names a program instead, and "3" when it has neither.
            if (current.m_actionType != null && !current.m_actionType.equals("")) {
            	current.m_programType = "2";
            } else {
                if (current.m_program != null && !current.m_program.equals("")) {
                    current.m_programType = "1";
                } else {
                    current.m_programType = "3";
                }
            }

            if ("NAMED".equals(current.m_scheduleTypeAttributes.m_scheduleType) && is10beta) {
            	current.m_scheduleTypeAttributes.m_uiScheduleType = "3";
                current.m_scheduleTypeAttributes.m_isWindow = false;
                current.m_scheduleTypeAttributes.m_windowSchema = sowner;
                if( "SYS".equals(sowner)) {
                    current.m_scheduleTypeAttributes.m_isWindow = checkWindow(con, sname);
                    if (current.m_scheduleTypeAttributes.m_isWindow) {
                        current.m_scheduleTypeAttributes.m_windowName = current.m_scheduleTypeAttributes.m_scheduleName;
                        current.m_scheduleTypeAttributes.m_scheduleName = "";
                        current.m_scheduleTypeAttributes.m_scheduleSchema = "";
                        current.m_scheduleTypeAttributes.m_uiScheduleType = "4";
                    }
                    else {
                        current.m_scheduleTypeAttributes.m_isWindowGroup = checkWindowGroup(con, sname);
                        if (current.m_scheduleTypeAttributes.m_isWindowGroup) {
                            current.m_scheduleTypeAttributes.m_windowName = current.m_scheduleTypeAttributes.m_scheduleName;
                            current.m_scheduleTypeAttributes.m_scheduleName = "";
                            current.m_scheduleTypeAttributes.m_scheduleSchema = "";
                            current.m_scheduleTypeAttributes.m_uiScheduleType = "4";
                        }
                    }
                }
            }
            else if ("NAMED".equals(current.m_scheduleTypeAttributes.m_scheduleType)) {
            	current.m_scheduleTypeAttributes.m_uiScheduleType = "3";
            } else if ("WINDOW".equals(current.m_scheduleTypeAttributes.m_scheduleType)) {
                current.m_scheduleTypeAttributes.m_isWindow = true;
                current.m_scheduleTypeAttributes.m_isWindowGroup = false;
                current.m_scheduleTypeAttributes.m_windowSchema = sowner;
                current.m_scheduleTypeAttributes.m_windowName = current.m_scheduleTypeAttributes.m_scheduleName;
                current.m_scheduleTypeAttributes.m_scheduleName = "";
                current.m_scheduleTypeAttributes.m_scheduleSchema = "";
                current.m_scheduleTypeAttributes.m_uiScheduleType = "4";
            }
            else if ("WINDOW_GROUP".equals(current.m_scheduleTypeAttributes.m_scheduleType)) {
                current.m_scheduleTypeAttributes.m_isWindow = false;
                current.m_scheduleTypeAttributes.m_isWindowGroup = true;
                current.m_scheduleTypeAttributes.m_windowSchema = sowner;
                current.m_scheduleTypeAttributes.m_windowName = current.m_scheduleTypeAttributes.m_scheduleName;
                current.m_scheduleTypeAttributes.m_scheduleName = "";
                current.m_scheduleTypeAttributes.m_scheduleSchema = "";
                current.m_scheduleTypeAttributes.m_uiScheduleType = "4";
            }
            else if ("PLSQL_EXPR".equals(current.m_scheduleTypeAttributes.m_scheduleType)) {
            	current.m_scheduleTypeAttributes.m_uiScheduleType = "2";
            } else {
            	current.m_scheduleTypeAttributes.m_uiScheduleType = "1";
            }

            // Named schedules, windows and window groups need no ScheduleBean setup. Returning
            // here leaves m_startDateExpr and m_endDateExpr unset for them.
            if ("NAMED".equals(current.m_scheduleTypeAttributes.m_scheduleType) ||
                "WINDOW".equals(current.m_scheduleTypeAttributes.m_scheduleType) ||
                "WINDOW_GROUP".equals(current.m_scheduleTypeAttributes.m_scheduleType))
               return;

            // The defaults describe a job that starts now, repeats by minutes and never ends. For
            // example, a job with a start date, no end date and the interval FREQ=DAILY becomes
            // later / byMinutes / indefinite. A ONCE job or an empty interval becomes oneTimeOnly.
            String scheduleType = "now";
            String repeatType = "byMinutes";
            String repeatUntilType = "indefinite";

            if ("ONCE".equals(current.m_scheduleTypeAttributes.m_scheduleType) || rinterval == null || rinterval.equals("")) {
                repeatType = "oneTimeOnly";
            }

            GregorianCalendar startCal = null;
            if( startDate != null) {
                scheduleType = "later";
                startCal = new GregorianCalendar();
                startCal.setTime(startDate);
            }

            GregorianCalendar endCal = null;
            if( endDate != null) {
                repeatUntilType = "custom";
                endCal = new GregorianCalendar();
                endCal.setTime(endDate);
            }

            // A PL/SQL expression interval is stored only in m_repeatInterval, and the bean
            // receives "". Calendar intervals go to m_repeatIntervalCal and are also passed to the
            // bean for parsing.
            String rInterval = "";
            if ("PLSQL_EXPR".equals(current.m_scheduleTypeAttributes.m_scheduleType))
                current.m_scheduleTypeAttributes.m_repeatInterval = rinterval;
            else {
            	current.m_scheduleTypeAttributes.m_repeatIntervalCal = rinterval;
                rInterval = rinterval;
            }

            // The bean's zone is the first non-null of the start, end and last-start zones, in
            // that order, then the bean's default. For example, no start zone and an end zone of
            // GMT+02:00 gives GMT+02:00.
            String tzStr = null;
            if (startTZ != null)
                tzStr = startTZ;
            if (tzStr == null)
                tzStr = endTZ;
            if (tzStr == null)
                tzStr = lastStartTZ;
            if (tzStr == null)
                tzStr = current.m_scheduleTypeAttributes.m_scheduleBean.getDefaultTimeZone();

            // A non-blank queue name makes this an event-based schedule with UI type "6". Owner or
            // queue names that differ from their uppercase form, such as myQ, are quoted with
            // BeanUtils.addQuotes. Names already in uppercase stay as they are.
            if (queueName != null && !queueName.trim().equals("")) {
                String qowner = queueOwner;
                String qname = queueName;
                if (qowner != null && !qowner.equals(qowner.toUpperCase()))
                    qowner = BeanUtils.addQuotes(qowner);
                if (qname != null && !qname.equals(qname.toUpperCase()))
                    qname = BeanUtils.addQuotes(qname);
                current.m_scheduleTypeAttributes.m_uiScheduleType = "6";
                current.m_scheduleTypeAttributes.m_scheduleBean.init(scheduleType, qowner, qname, agentName, condition, tzStr, startCal, endCal, false);
            }
            else {
            	// With no event queue the bean is set up as a time-based schedule. If the bean
            	// then reports its event schedule type as "ical", the UI type becomes "7".
            	current.m_scheduleTypeAttributes.m_scheduleBean.init(scheduleType, repeatType, repeatUntilType, tzStr, startCal, endCal, rInterval,
                                                      false);
                if ("ical".equals(current.m_scheduleTypeAttributes.m_scheduleBean.getEventScheduleTypeSB())) {
                	current.m_scheduleTypeAttributes.m_uiScheduleType = "7";
                }
            }
            // The date expressions are built only after init, because showStartTime comes from the
            // bean's state after init. They use the original start and end zones, not the fallback
            // zone, so a date with no zone of its own is passed a null zone.
            boolean showStartTime = current.m_scheduleTypeAttributes.m_scheduleBean.getShowStartTime();
            current.m_scheduleTypeAttributes.m_startDateExpr = ScheduleBean.createToTIMESTAMPTZStr(startCal, startTZ, true, showStartTime);
            current.m_scheduleTypeAttributes.m_endDateExpr = ScheduleBean.createToTIMESTAMPTZStr(endCal, endTZ, true, showStartTime);
        }
        catch (SQLException e) {
            throw new AdminObjectException("Failed initialize Job object: " + e.getMessage());
        }
        
	}
	
    /**
     * Appends one list entry per row of all_scheduler_job_args for this owner and job. Null
     * positions are turned into -1, so under ORDER BY they sort before every numbered argument.
     */
    private void initializeArgument(Attributes attribute, EMConnection con) throws AdminObjectException
    {
        PreparedStatement stmt = null;
        ResultSet result = null;

        try {
            JobAttributes current = (JobAttributes)attribute;
            int i = 1;
            if( con == null) throw new SQLException();
            stmt = con.prepareStatement("SELECT argument_name, NVL(argument_position, -1) ap, argument_type, value, owner "
                                + "FROM  all_scheduler_job_args "
                                + "WHERE owner = ? "
                                + "AND job_name = ? order by ap" );
            ((OraclePreparedStatement)stmt).setDisableStmtCaching(true);
            stmt.setString(i++,current.m_schemaName);
            // The query binds the same owner and job name as the general load, so both loads
            // describe the same job.
            stmt.setString(i++,current.name);
            result = stmt.executeQuery();
            while( result != null && result.next())
            {
                initializeArgument(con,result,current);
            }
        }
        catch (SQLException e) {
            throw new AdminObjectException("Failed initialize Job object: " + e.getMessage());
        }
        finally {
            JDBCUtil.close(stmt,result);
        }
    }
	
	/**
	 * Turns one job-argument row into a DictionaryData entry. The entry holds name, order, type,
	 * argVal and use_default set to "FALSE". Null text becomes "" and position -1 becomes "", for
	 * example a row (NULL, -1, VARCHAR2, 'x') gives name "", order "", type VARCHAR2 and argVal x.
	 * Only the first four columns are read.
	 */
	private void initializeArgument(EMConnection con, ResultSet result,JobAttributes current) throws AdminObjectException
	{
		try
		{
            int i = 1;
    		DictionaryData oneRow = new DictionaryData();
            String val = result.getString(i++);
            val = (val == null) ? "" : val;
            oneRow.put("name",val);
            int ival = result.getInt(i++);
            val = (ival == -1) ? "" : ival+"";
            oneRow.put("order",val);
            val = result.getString(i++);
            val = (val == null) ? "" : val;
            oneRow.put("type",val);
            val = result.getString(i++);
            val = (val == null) ? "" : val;
            oneRow.put("argVal",val);
            oneRow.put("use_default","FALSE");
            current.m_progArgList.addItem(oneRow);
		}
		catch (SQLException e) 
		{
			throw new AdminObjectException("Failed initialize Job arguments: " + e.getMessage());
		}
	}
	
	private void initializeProgramArgument(Attributes attribute, EMConnection con) throws AdminObjectException
	{
		PreparedStatement stmt = null;
		ResultSet result = null;
		
		try
		{
			JobAttributes current = (JobAttributes)attribute;
            int i = 1;
			if( con == null) throw new SQLException();
			// The program is split at the first dot into schema and name. Without a dot, the
			// whole value is the name and the schema is the program owner, or the job's schema.
			if( current.m_program != null )
			{
				int index = current.m_program.indexOf('.');
				String name = current.m_program;
				String schema = (current.m_programSchema != null && current.m_programSchema.length() > 0)
						? current.m_programSchema : current.m_schemaName;
				if(index > -1)
				{
					schema = current.m_program.substring(0,index);
					name = current.m_program.substring(index+1);
				}
				// The program name is bound first and the owner second, matching the placeholders.
				// Rows come back ordered by position, with unnumbered arguments first.
				stmt = con.prepareStatement("SELECT argument_name, NVL(argument_position, -1) ap, argument_type, default_value "
										+ "FROM  all_scheduler_program_args "
										+ "WHERE program_name = ? "
										+ "AND owner = ? order by ap" ); 
                ((OraclePreparedStatement)stmt).setDisableStmtCaching(true);
                stmt.setString(i++,name);
                stmt.setString(i++,schema);
                result = stmt.executeQuery();
                // Each program argument is merged into the list the job arguments filled, so the
                // job's value and the program's default end up on one row.
                while( result != null && result.next())
                {
                    initializeProgramArgument(con,result,current);
                }
			}
		}
		catch (SQLException e) 
		{
			// program arguments that cannot be read are skipped
		}
		finally 
		{
			JDBCUtil.close(stmt,result);
		}
	}
	
	/**
	 * Merges one program-argument row into m_progArgList. An existing entry with a non-empty name
	 * matches only by name. An entry without a name matches by its position text. The first match
	 * gets type and defVal and keeps use_default "FALSE", because the job already gives a value.
	 * An argument with no match is appended with use_default "TRUE" and no argVal.
	 */
	private void initializeProgramArgument(EMConnection con, ResultSet result,JobAttributes current) throws AdminObjectException
	{
		try
		{
            int i = 1;
    		String name = result.getString(i++);
            name = (name == null) ? "" : name;
            int iorder = result.getInt(i++);
            String order = (iorder == -1) ? "" : iorder+"";
            String type = result.getString(i++);
            type = (type == null) ? "" : type;
            String argVal = result.getString(i++);
            argVal = (argVal == null) ? "" : argVal;
            
            // The size is taken once, before any append, so a row appended by this call is never
            // compared with itself. Rows appended by earlier calls are still searched.
            int size = 0;
            if(current.m_progArgList != null)
            	size  = current.m_progArgList.getMax();
            DictionaryData clist, findRow = null;
            String pname, porder;
            for (int j = 0; j < size; j++) {
                clist = (DictionaryData)current.m_progArgList.getItem(j);
                pname = (String)clist.selectValue(null, "name");
                porder = (String)clist.selectValue(null, "order");
                // A named entry never falls back to position. For example, a job entry named X at
                // order 1 does not match a program argument Y at position 1, so Y is appended as a
                // new row.
                if (pname != null && !pname.equals("")) {
                    if (pname.equals(name)) {
                        findRow = clist;
                        break;
                    }
                } else {
                    if (porder != null && !porder.equals("")) {
                        if (porder.equals(order)) {
                            findRow = clist;
                            break;
                        }
                    }
                }
            }
            if(findRow != null) {
              findRow.put("type",type);
              findRow.put("defVal",argVal);
              findRow.put("use_default","FALSE");
              return;
            }
    		DictionaryData oneRow = new DictionaryData();
            oneRow.put("name", name);
            oneRow.put("order", order);
            oneRow.put("type", type);
            oneRow.put("defVal", argVal);
            oneRow.put("use_default","TRUE");
            current.m_progArgList.addItem(oneRow);
		}
		catch (SQLException e) 
		{
			throw new AdminObjectException("Failed initialize Job arguments: " + e.getMessage());
		}
	}
    
    /**
     * Maps the catalog's job_type to the UI fields. PLSQL_BLOCK gives m_cmdType "2" and fills
     * m_plsql. STORED_PROCEDURE gives "3". EXECUTABLE gives "4" and fills m_exe. CHAIN gives "5".
     * Anything else, including "", gives "1" with program type "1", meaning a named program.
     */
    private void setAction(Attributes attribute,String type, String action)
    {
        JobAttributes current = (JobAttributes)attribute;
        if( "PLSQL_BLOCK".equals(type))
        {
            current.m_programType = "2";
            current.m_plsql = action;
            current.m_cmdType = "2";
        } 
        else if( "STORED_PROCEDURE".equals(type))
        {
            current.m_programType = "2";
            // The action is parsed only when the caller has not already filled m_sp. A quoted
            // action such as "SCOTT"."P" gives schema SCOTT and name P. The unquoted SCOTT.P
            // splits at the first dot. An action with no dot becomes the whole name and leaves
            // m_spSchema unchanged.
            if( current.m_sp == null || current.m_sp.trim().length() == 0) {
                current.m_sp = action;
                if (action != null) {
                    int index = action.indexOf("\".\"");
                    int index1 = action.indexOf(".");
                    if (index > 0) {
                        current.m_spSchema = action.substring(1,index);
                        current.m_sp = action.substring(index + 3, action.length() - 1);
                    }
                    else if (index1 >= 0) {
                        current.m_spSchema = action.substring(0,index1);
                        current.m_sp = action.substring(index1+1);
                    }
                }
            }
            current.m_cmdType = "3";
        } 
        else if( "EXECUTABLE".equals(type))
        {
            current.m_programType = "2";
            current.m_exe = action;
            current.m_cmdType = "4";
        } 
        else if( "CHAIN".equals(type))
        {
            // For chains, only the command type is set here. The chain owner and name come from
            // initializeGeneral, and only on 10.2+ servers.
            current.m_programType = "2";
            current.m_cmdType = "5";
        } 
        else
        {
            current.m_programType = "1";
            current.m_cmdType = "1";
        }
    }

    /**
     * Splits RAISE_EVENTS on commas and sets the matching event flags to "TRUE". Tokens are
     * compared exactly, with no trimming or case folding, so "JOB_STARTED,JOB_FAILED" sets two
     * flags. Flags for absent events keep their previous values and are never reset here.
     */
    private void setRaiseEvents(JobAttributes attributes,String events)
    {
        HashSet eventSet = new HashSet();
        StringTokenizer st = new StringTokenizer(events,",");
        while (st.hasMoreTokens())
            eventSet.add(st.nextToken());
        if (eventSet.contains("JOB_STARTED"))
            attributes.m_job_started = "TRUE";
        if (eventSet.contains("JOB_SUCCEEDED"))
            attributes.m_job_succeeded = "TRUE";
        if (eventSet.contains("JOB_FAILED"))
            attributes.m_job_failed = "TRUE";
        if (eventSet.contains("JOB_BROKEN"))
            attributes.m_job_broken = "TRUE";
        if (eventSet.contains("JOB_COMPLETED"))
            attributes.m_job_completed = "TRUE";
        if (eventSet.contains("JOB_STOPPED"))
            attributes.m_job_stopped = "TRUE";
        if (eventSet.contains("JOB_SCH_LIM_REACHED"))
            attributes.m_job_sch_lim_reached = "TRUE";
        if (eventSet.contains("JOB_OVER_MAX_DUR"))
            attributes.m_job_over_max_dur = "TRUE";
        if (eventSet.contains("JOB_DISABLED"))
            attributes.m_job_disabled = "TRUE";
        if (eventSet.contains("JOB_CHAIN_STALLED"))
            attributes.m_job_chain_stalled = "TRUE";
    }
}
