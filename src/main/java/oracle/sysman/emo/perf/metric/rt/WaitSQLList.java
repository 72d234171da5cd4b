/*
 * Holds the SQL text that a wait-event monitor runs against the database's session, process, event
 * and metric views, as string constants that callers prepare, bind and read by column position
 * themselves. Many come in variants under different suffixes (10i, Pre10i, 112, Beta2, 92) that
 * select different column sets, and callers choose the variant. The COLUMN_PRE10I_* numbers are
 * the 1-based JDBC column positions of waitEventsPre10i. getWaitDetailsQuery is the only text
 * built at run time: it splices a caller-supplied event list into an IN clause.
 */
package oracle.sysman.emo.perf.metric.rt;

public class WaitSQLList
{
    /**
     * Binds one wait class name and returns 14 columns. The outer join on bg.paddr(+) keeps
     * sessions that have no background-process row, so NVL uses the background process name only
     * when the session username is null.
     */
    protected static final String waitDetailsQuery10i = "SELECT s.sid, s.event, s.p1, s.p2, s.p3, " +
    "s.status, NVL(s.username, bg.name), RTRIM(s.osuser), p.spid, s.machine, s.program, " +
    "s.module, s.sql_hash_value, s.sql_address  " +
    "FROM v$session s, v$process p, v$bgprocess bg " +
    "WHERE s.wait_class = ?  AND p.addr = s.paddr " +
        "AND bg.paddr(+) = s.paddr ";

  /**
   * Binds an object number and returns the object name, the owner's user name and the type# code.
   */
  protected static final String objFromOidSql = "select o.name, u.name, o.type# " +
                                                "from sys.obj$ o, sys.user$ u " +
                                                "where o.obj#  = ? " +
                                                "and o.owner# = u.user# ";
  
  /**
   * Binds a transaction sequence number (xidsqn); rows whose locked_mode is 0 are left out, so
   * only objects held in a non-zero mode come back.
   */
  protected static final String oidForTXSql = "select object_id from v$locked_object " +
                                              "where xidsqn = ? " +
                                              "and locked_mode <> 0 ";
  
  /**
   * Binds a session sid and returns the object number recorded for that session's row wait.
   */
  protected static final String waitOidForSessSql = "select row_wait_obj# from v$session where sid = ?";
  
  /**
   * Takes no binds; data files and temp files are read by two separate queries, each returning
   * name and file# pairs.
   */
  protected static final String fileNameSql = "select name, file# from v$datafile";

  protected static final String tempFileNameSql = "select name, file# from v$tempfile";

  /**
   * Takes no binds and returns the db_files setting as a single text value.
   */
  protected static final String dbFileParamSql = "select value from v$parameter where name = 'db_files'";

  /**
   * Rows are ordered by latch#, so a caller reading them in sequence gets names in latch-number
   * order.
   */
  protected static final String latchNameSql = "select name from v$latchname order by latch#";
  
  /**
   * Takes no binds. The first branch returns sessions with a valid blocker, and the second returns
   * the sessions on this instance that those blockers point at. UNION removes duplicate rows, so a
   * session that is both blocked and blocking appears once, and a null sql_id comes back as 0.
   */
  protected static final String blockingSessionsSql = 
    " select sid, username, serial#, process, nvl(sql_id,0), sql_address, " +
    "blocking_session, wait_class, event, p1,  p2, p3, seconds_in_wait from " +
    "v$session  " +
    " where blocking_session_status = 'VALID' " +    
    " UNION " +
    " select sid, username, serial#, process, nvl(sql_id,0), sql_address, " +
    " blocking_session, wait_class, event, p1,  p2, p3, seconds_in_wait from " +
    "v$session " +
    " where (sid ,(SELECT sys_context('USERENV', 'INSTANCE') FROM DUAL)) in ( select blocking_session " +
    ", BLOCKING_INSTANCE  from v$session where blocking_session_status = 'VALID') ";
    
  /**
   * Binds an event name and returns one row per histogram bucket: the wait count and the bucket's
   * time bound in milliseconds.
   */
  protected static final  String waitHistogramSql = 
  "select wait_count, wait_time_milli from v$event_histogram where event = ?";
    
    /**
     * Binds a sid and returns nine columns; the Pre10i form below reads the current wait view
     * instead of the history view and has no seq# column, so it returns eight.
     */
    protected static final String sessionWaitDetails10i = 
    "select event, p1text, p2text, p3text, wait_time, " +
    "p1, p2, p3, seq# from v$session_wait_history where sid = ?";
    
    protected static final String sessionWaitDetailsPre10i = 
    "select event, p1text, p2text, p3text, wait_time, " +
    "p1, p2, p3 from v$session_wait where sid = ?";
    
    /**
     * Takes no binds; this form totals waits per wait class, while the Pre10i form returns
     * per-event totals with counts, timeouts and averages.
     */
    protected static final String totalWaitTime10i = 
    "select wait_class, time_waited from v$system_wait_class";
    
    protected static final String totalWaitTimePre10i = 
        "select event, total_waits, total_timeouts, time_waited, average_wait " +
        "from v$system_event";
    
    /**
     * Takes no binds and returns the one statistic row for CPU used when a call started.
     */
    protected static final String totalCpuTime = "select value from v$sysstat " +
                                        "where name='CPU used when call started'";
    /**
     * Takes no binds. Every event whose name is in the literal list is left out of the totals, and
     * matching is exact, so a name added here must be spelled exactly as the view reports it. Rows
     * come back ordered by event name.
     */
    static final String topWaitsSql = "select  event,time_waited,total_waits, total_timeouts " +
                                        "from v$system_event where event not in " +
"('ARCH random i/o','ARCH sequential i/o','KXFX: execution message dequeue - Slaves','LGWR random i/o','LGWR sequential i/o','LGWR wait for redo copy','Null event','PL/SQL lock timer','PX Deq Credit: need buffer','PX Deq: Execute Reply','PX Deq: Execution Msg','PX Deq: Index Merge Close','PX Deq: Index Merge Execute','PX Deq: Index Merge Reply','PX Deq: Join ACK','PX Deq: Msg Fragment','PX Deq: Par Recov Change Vector','PX Deq: Par Recov Execute','PX Deq: Par Recov Reply','PX Deq: Parse Reply','PX Deq: Table Q Normal','PX Deq: Table Q Sample','PX Deq: Txn Recovery Reply','PX Deq: Txn Recovery Start','PX Deque wait','PX Idle Wait','Queue Monitor Shutdown Wait','Queue Monitor Slave Wait','Queue Monitor Wait','RFS random i/o','RFS sequential i/o','RFS write','SQL*Net message from client','SQL*Net message from dblink','STREAMS apply coord waiting for slave message','STREAMS apply coord waiting for some work to finish','STREAMS apply slave idle wait','STREAMS capture process filter callback wait for ruleset','STREAMS fetch slave waiting for txns','WMON goes to sleep','async disk IO','client message','control file parallel write','control file sequential read','control file single write','db file single write','db file parallel write','dispatcher timer','gcs log flush sync','gcs remote message','ges reconfiguration to start','ges remote message','io done','jobq slave wait','lock manager wait for remote message','log file parallel write','log file sequential read','log file single write','parallel dequeue wait','parallel recovery coordinator waits for cleanup of slaves','parallel query dequeue','parallel query idle wait - Slaves','pipe get','pmon timer','queue messages','rdbms ipc message','recovery read','single-task message','slave wait','smon timer','statement suspended, wait error to be cleared','unread message','virtual circuit','virtual circuit status','wait for activate message','wait for transaction','wait for unread message on broadcast channel','wait for unread message on multiple broadcast channels','wakeup event for builder','wakeup event for preparer','wakeup event for reader','wakeup time manager') " +
                                        "order by event";

    /**
     * Turns each wait-class total into a per-second rate by dividing by the interval length in
     * seconds (intsize_csec/100). For example, time_waited 300 over intsize_csec 6000 (60 s) gives
     * 5. The CPU metric is added as a row with wait_class# -1, so at each end_time it sorts ahead
     * of any non-negative class number.
     */
    static final String prePopulateWaitClass =
       "select end_time, wait_class#, "
       +"       (time_waited)/(intsize_csec/100) "
       +"from v$waitclassmetric_history "
       +"union all "
       +"select end_time, -1, "
       +"value "
       +"from v$sysmetric_history "
       +"where metric_name = 'CPU Usage Per Sec' "
       +"and group_id = 2 "
       +"order by end_time, wait_class#";
       
    /**
     * Same shape as prePopulateWaitClass, but reads the current-interval views instead of the
     * history views, so it yields only the latest interval.
     */
    static final String populateWaitClass =
       "select end_time, wait_class#, "
       +"       (time_waited)/(intsize_csec/100) "
       +"from v$waitclassmetric "
       +"union all "
       +"select end_time, -1, "
       +"value "
       +"from v$sysmetric "
       +"where metric_name = 'CPU Usage Per Sec' "
       +"and group_id = 2 "
       +"order by end_time, wait_class#";

    /**
     * Returns five columns per row. Wait-class rows carry the foreground rate, the total rate and
     * a constant 0. The -1 row uses sum(case...) grouped by end_time to fold three metrics into
     * one row by position: foreground CPU in column 3, background CPU in column 4 and average
     * active sessions in column 5.
     */
    static final String prePopulateWaitClass112 =
       "select end_time, wait_class#, "
       +"       (time_waited_fg)/(intsize_csec/100), "
       +"       (time_waited)/(intsize_csec/100), 0 "
       +"from v$waitclassmetric_history "
       +"union all "
       +"select end_time,  -1,  sum(case when metric_name = 'CPU Usage Per Sec' "
       +"          then value "
       +"          else 0 "
       +"      end)  fg, "
       +" sum(case when metric_name = 'Background CPU Usage Per Sec' "
       +"          then value "
       +"          else 0 "
       +"      end)  bg, "
       +" sum(case when metric_name = 'Average Active Sessions' "
       +"          then value "
       +"          else 0 "
       +"      end)  dbt "
       +"from v$sysmetric_history where group_id = 2 "
       +" and metric_name in ('Background CPU Usage Per Sec', "
       +"                 'CPU Usage Per Sec', "
       +"                 'Average Active Sessions') group by end_time "
       +"order by end_time, wait_class#";
       
    /**
     * Same five-column layout as prePopulateWaitClass112, read from the current-interval views.
     */
    static final String populateWaitClass112 =
       "select end_time, wait_class#, "
       +"       (time_waited_fg)/(intsize_csec/100), "
       +"       (time_waited)/(intsize_csec/100), 0 "
       +"from v$waitclassmetric "
       +"union all "
       +"select end_time,  -1,  sum(case when metric_name = 'CPU Usage Per Sec' "
       +"          then value "
       +"          else 0 "
       +"      end)  fg, "
       +" sum(case when metric_name = 'Background CPU Usage Per Sec' "
       +"          then value "
       +"          else 0 "
       +"      end)  bg, "
       +" sum(case when metric_name = 'Average Active Sessions' "
       +"          then value "
       +"          else 0 "
       +"      end)  dbt "
       +"from v$sysmetric where group_id = 2 "
       +" and metric_name in ('Background CPU Usage Per Sec', "
       +"                 'CPU Usage Per Sec', "
       +"                 'Average Active Sessions') group by end_time "
       +"order by end_time, wait_class#";

    /**
     * UNIQUE collapses the per-event rows into one row per wait class; the Beta2 form reads the
     * class and class# columns instead.
     */
    static final String getWaitClass =
	   "SELECT UNIQUE(wait_class), wait_class# FROM v$event_name";		
	   
    static final String getWaitClassBeta2 =
	   "SELECT UNIQUE(class), class# FROM v$event_name";		
	   
    /**
     * Maps each event# to its name and class; the Beta2 form reads the class column, and the 92
     * form returns no class at all.
     */
    static final String waitClassInfo =
	"select event#, name, wait_class from v$event_name";
		
    static final String waitClassInfoBeta2 =
	"select event#, name, class from v$event_name";

	static final String waitClassInfo92 =
	"select event#, name from v$event_name";
		
    
    /**
     * Column positions are 1-based and follow the select list of waitEventsPre10i; for example, 4
     * is sw.event and 5 is sw.p1, which the name treats as a file number.
     */
    static final int COLUMN_PRE10I_SESSIONID = 1;
    
    static final int COLUMN_PRE10I_SQLADDRESS = 2;
    
    static final int COLUMN_PRE10I_SQLHASH = 3;
    
    static final int COLUMN_PRE10I_EVENT_NAME = 4;
    
    static final int COLUMN_PRE10I_FILE_NUM = 5;
    
    /**
     * Column 6 holds 'W' when wait_time is 0 and 'C' otherwise.
     */
    static final int COLUMN_PRE10I_CPU_INDICATOR = 6;
    
    static final int COLUMN_PRE10I_SERIAL_NUMBER = 7;
    
    static final int COLUMN_PRE10I_USERID = 8;
    
    static final int COLUMN_PRE10I_PROGRAM = 9;
    /**
     * Binds one sid and leaves that session out of the joined session and wait rows.
     */
    static final String waitEventsPre10i = "SELECT s.sid, s.sql_address, " +
    "s.sql_hash_value, sw.event, sw.p1, " +
    "DECODE(sw.wait_time, 0, 'W', 'C'), " +
    "s.serial#, s.user#, " +
    "s.program " +
    "FROM v$session s, v$session_wait sw " +
    "WHERE s.sid = sw.sid AND s.sid <> ?";

    // Holder of SQL constants only; not instantiable.
    private WaitSQLList()
    {
    }
    
    /**
     * waitEventList is pasted verbatim inside IN (...), so it must be a non-empty, comma-separated
     * list of already quoted SQL literals, such as 'a','b'. Unlike waitDetailsQuery10i, the event
     * and p1 to p3 come from the wait view joined on sid rather than from the session row.
     */
    protected final static String getWaitDetailsQuery(String waitEventList) {
        return "SELECT s.sid, sw.event, sw.p1, sw.p2, sw.p3, " +
            "s.status, NVL(s.username, bg.name), RTRIM(s.osuser), p.spid, s.machine, s.program, " +
            "s.module, s.sql_hash_value, s.sql_address  " +
            "FROM v$session_wait sw, v$session s, v$process p, v$bgprocess bg " +
            "WHERE sw.event in (" + waitEventList +
            ") AND sw.sid = s.sid AND p.addr = s.paddr AND bg.paddr(+) = s.paddr ";

    }
    
}
