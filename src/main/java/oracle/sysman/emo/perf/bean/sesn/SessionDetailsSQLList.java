/*
 * Holds SQL text used on session detail pages: two PL/SQL blocks for resumable statements, a query
 * for the parallel sessions sharing a query coordinator, a statistics query built for a given
 * number of sessions, and two SQL monitor count checks. Values are bound by position through "?"
 * placeholders.
 */
package oracle.sysman.emo.perf.bean.sesn;

public class SessionDetailsSQLList
{
	/**
	 * Binds in order the two arguments of dbms_resumable.set_session_timeout, then the one
	 * argument of dbms_resumable.abort.
	 */
	public static final String UpdateResumableTimeout        = "BEGIN\n dbms_resumable.set_session_timeout(?,?);\n END;";
	public static final String AbortSuspendedStmt            = "BEGIN\n dbms_resumable.abort(?);\n END;";

	/*
	 * SQL to get all parallel sessions that share the query coordinator
	 * of the session given by sid, serial# and instance id
	 */
	public static final String ParallelSQLSessions  = "SELECT s1.sid, s1.serial#, s1.QCSID, s1.QCSERIAL# , s1.SERVER_GROUP, s1.SERVER_SET , s1.SERVER#, s1.DEGREE "+
														"FROM  "+
														" V$PX_SESSION s1,"+
														 "(select QCSID, nvl(QCSERIAL#, serial#) qcs from "+
														 "  GV$PX_SESSION where  sid = ? and serial# = ? and inst_id = ?) s2 "+
														"WHERE  s1.qcsid = s2.qcsid and nvl(s1.QCSERIAL#, s1.serial#) = s2.QCS ORDER BY s1.sid, s1.serial#" ;

	/*
	 * Getting statistics for a set of session ids
	 */

	public static final String getParallelSQLStatistics(int _numSid)
	{
		// Binds the instance id, then five statistic names, then a sid and serial# pair per
		// session; with _numSid 2 the list is "(?, ?), (?, ?)", and with 0 it is empty.
		String query =	"SELECT s.sid, s.serial#, n.name, s.value "+
							  "FROM   gv$px_sesstat s, gv$statname n "+
							  "WHERE  s.inst_id = n.inst_id and n.inst_id = ? and s.statistic# = n.statistic# and n.name in (?, ?, ?, ?, ?) and (s.sid, s.serial#) in (";

		StringBuffer buf = new StringBuffer();
		for (int i=0; i < _numSid; i++)
		{
			if (i > 0)
				buf.append(", ");
			buf.append("(?, ?)");
		}
		buf.append(") order by s.sid, s.serial#");

		return query + buf.toString();
	}



	/**
	 * The start time must be bound as text in the pattern YYYY.MM.DD.HH24.MI.SS.
	 */
	public static final String checkSqlMonitor = "SELECT count(1) FROM v$sql_monitor WHERE sql_id=? AND " +
					"sql_exec_id=? AND sql_exec_start=to_date(?, 'YYYY.MM.DD.HH24.MI.SS')";


	/**
	 * Yields 0 or 1, since rownum = 1 keeps at most one row, and counts only rows with no parallel
	 * query coordinator and with non-null SQL text.
	 */
	public static final String getSqlMonitor= "SELECT count(1) FROM v$sql_monitor mo, v$sql sq WHERE mo.sid = ? AND mo.session_serial# = ?" +
    		" AND mo.sql_id = sq.sql_id AND mo.px_qcsid is null AND sq.sql_text is not null AND rownum = 1 ";

}
