package oracle.sysman.emo.rac.perform.metric.rt;

class RacTopSessSql
{
    /**
     * Ordered by statistic#, so names come back in statistic number order.
     */
    static final String getStatName =
       "SELECT name, statistic# FROM v$statname " +
       "ORDER BY statistic#";

    // Gets statistics/values for all sessions.  Note that this picks up *all*
    // statistics that are being tracked (based on the statistic filter);
    // however, we only keep those for which non-zero values were found.

    static final String firstSessionStatsSql =
        "SELECT sess.inst_id, sess.sid, sess.serial#, sess.fixed_table_sequence, " +
        "       stat.statistic#, stat.value, sess.status " + 
        "FROM gv$sesstat stat, gv$session sess " +
        "WHERE stat.sid = sess.sid " +
        "AND stat.value > 0 " +
        "AND  stat.inst_id = sess.inst_id " +
        "AND       stat.statistic# IN ({0})";
    

    /**
     * The {0} placeholder is filled with the list of statistic numbers; the doubled quotes in the
     * non-first queries suggest MessageFormat, where '' stands for a single quote.
     */
    static final String firstSessionStatsSql_10gr2 =
    	"SELECT sess.inst_id, sess.sid, sess.serial#, sess.fixed_table_sequence, " +
    	"       stat.statistic#, stat.value, sess.status, sess.sql_trace " + 
    	"FROM gv$sesstat stat, gv$session sess " +
    	"WHERE stat.sid = sess.sid " +
    	"AND stat.value > 0 " +
    	"AND  stat.inst_id = sess.inst_id " +
    	"AND       stat.statistic# IN ({0})";

    // Get statistics/values for all sessions that were active or that had a
    // previous value.  This assumes that when the SQL is prepared, a 
    // fixed_table_sequence value will be provided as the bind variable.

    static final String sessionStatsSql =
        "SELECT sess.inst_id, sess.sid, sess.serial#, sess.fixed_table_sequence, " +
        "       stat.statistic#, stat.value, sess.status " + 
        "FROM gv$sesstat stat, gv$session sess " +
        "WHERE (sess.status=''ACTIVE'' OR sess.fixed_table_sequence >= ? OR " +
        "sess.status=''KILLED'') " +
        "      AND stat.sid = sess.sid " +
        "AND stat.value > 0 " +
        "AND  stat.inst_id = sess.inst_id " +
        "AND       stat.statistic# IN ({0})";

    /**
     * Needs exactly one bind value, set by bindFixedTableSeq.
     */
    static final String sessionStatsSql_10gr2 =
    	"SELECT sess.inst_id, sess.sid, sess.serial#, sess.fixed_table_sequence, " +
    	"       stat.statistic#, stat.value, sess.status, sess.sql_trace " + 
    	"FROM gv$sesstat stat, gv$session sess " +
    	"WHERE (sess.status=''ACTIVE'' OR sess.fixed_table_sequence >= ? OR " +
    	"sess.status=''KILLED'') " +
    	"      AND stat.sid = sess.sid " +
    	"AND stat.value > 0 " +
    	"AND  stat.inst_id = sess.inst_id " +
    	"AND       stat.statistic# IN ({0})";
    		
    /**
     * The outer joins on gv$bgprocess keep sessions with no background process; for those, NVL
     * falls back to the process name when username is null.
     */
    static final String all_session_info_sql =
        "SELECT /*+ FIRST_ROW */ s.inst_id,s.sid,s.serial#,s.status," +
        "NVL(s.username,bg.name)," +
        "       RTRIM(s.osuser),p.spid,s.machine,s.program,s.module FROM " +
        "gv$session s, gv$bgprocess bg, gv$process p " +
        "WHERE p.addr = s.paddr AND bg.paddr(+) = s.paddr AND s.inst_id=p.inst_id AND bg.inst_id(+) =s.inst_id";

    // Query for all sessions; used for 8i and later.
    static final String all_session_info_sql_8i =
        "SELECT /*+ FIRST_ROW */ s.inst_id,s.sid,s.serial#,s.status," +
        "        NVL(s.username,SUBSTR(p.program,-5,4)),RTRIM(s.osuser)," +
        "       p.spid,s.machine,s.program,s.module FROM " +
        "gv$session s, gv$bgprocess bg, gv$process p " +
        "WHERE p.addr = s.paddr AND bg.paddr(+) = s.paddr AND s.inst_id=p.inst_id AND bg.inst_id(+)=s.inst_id";


    /**
     * Columns start at serial#, because sid and inst_id are bound as parameters 1 and 2.
     */
    static final String session_info_sql =
        "SELECT /*+ ALL_ROWS */ s.serial#,s.status," +
        "NVL(s.username,bg.name),RTRIM(s.osuser)," +
        "       p.spid,s.machine,s.program,s.module FROM " +
        "gv$session s, gv$bgprocess bg, gv$process p " +
        "WHERE s.sid = ? AND s.inst_id=? AND  s.inst_id=p.inst_id AND bg.inst_id(+)=s.inst_id AND p.addr = s.paddr AND " +
        "bg.paddr(+) = s.paddr";

    // Query for one session; used for 8i and later
    static final String session_info_sql_8i =
        "SELECT /*+ ALL_ROWS */ s.serial#,s.status," +
        "NVL(s.username,SUBSTR(p.program,-5,4)),       RTRIM(s.osuser),p.spid,s.machine," +
        "s.program,s.module FROM gv$session s, " +
        "gv$bgprocess bg, gv$process p WHERE s.sid = ? AND s.inst_id=? AND " +
        "s.inst_id=p.inst_id AND bg.inst_id(+)=s.inst_id AND p.addr = s.paddr " +
        "AND bg.paddr(+) = s.paddr";


}
