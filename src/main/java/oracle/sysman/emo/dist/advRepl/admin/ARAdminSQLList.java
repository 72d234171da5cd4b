/*
 * Holds the SQL queries and PL/SQL block templates used by the Advanced Replication administration
 * pages as public static final strings, with no behavior of their own. Strings with ? are meant
 * for prepared or callable statements with bind values. Strings with %s have their values pasted
 * in as text before they run. The queries read the replication catalog, the deferred-queue views
 * and instance views. The PL/SQL blocks call DBMS_DEFER_SYS to schedule, push, disable, clear,
 * delete or retry work, or DBMS_DEFER_QUERY to read the arguments of a queued call.
 */
package oracle.sysman.emo.dist.advRepl.admin;

/*
**  This class is a place-holder for Advanced Replication Admin related
**  SQL queries, JDBC SQL command strings etc
*/

public class ARAdminSQLList {

  /**
   * Counts schedules to links other than the local global name that have an interval and a
   * matching job. The join to dba_jobs drops schedules without a job row. A NULL disabled flag
   * counts as enabled, because a comparison with NULL alone would leave that row out.
   */
  public static final String GET_SCHEDULED_LINKS_COUNT =
      "SELECT count(s.dblink) " +
      "FROM sys.defschedule s, sys.dba_jobs j " +
      " WHERE s.dblink != (SELECT global_name FROM global_name) " +
      "AND s.interval is not null " +
      "AND s.job=j.job " +
      " AND ((s.disabled != 'T') OR (s.disabled is NULL)) ";


  /**
   * Returns one row per destination link, not a single total. The caller must add the rows up if
   * it wants one number. DISTINCT counts a transaction once per link even when it has several
   * destination rows.
   */
  public static final String GET_DEFERRED_TRANSACTIONS_COUNT = 
      "SELECT count(distinct deferred_tran_id), dblink " +
      "FROM sys.deftrandest group by dblink";


  public static final String GET_ERROR_TRANSACTIONS_COUNT =
      "select count(DEFERRED_TRAN_ID) from deferror";

  /**
   * Counts only groups where the local site (my_dblink = 'Y') is itself a master of a master
   * group.
   */
  public static final String GET_MASTER_GROUPS_COUNT =
      "SELECT count(g.gname) " +
      "FROM sys.dba_repgroup g, sys.dba_repsites s " +
      "WHERE g.master = 'Y' AND s.master = 'Y' " +
      "AND g.gname = s.gname AND s.my_dblink = 'Y'";


  public static final String GET_MATERIALIZED_VIEW_LOGS_COUNT =
      "SELECT count(*) FROM sys.dba_snapshot_logs";

  public static final String GET_TEMPLATES_COUNT =
      "SELECT count(*) FROM sys.dba_repcat_refresh_templates";

  public static final String GET_MATERIALIZED_VIEW_GROUPS_COUNT =
      "SELECT count(s.gname) FROM sys.dba_repsites s, sys.dba_repgroup g " +
      "WHERE s.gname = g.gname AND " +
      "\ts.snapmaster = 'Y'";

  public static final String GET_MATERIALIZED_VIEWS_COUNT =
      "SELECT count(*) FROM sys.dba_registered_mviews";

  public static final String GET_REFRESH_GROUPS_COUNT =
      "SELECT count(*) FROM sys.dba_refresh";

  
  /**
   * Returns the link name followed by twelve statistics, each turned into '0' by NVL when NULL.
   * The decode guards return '0' when total_txn_count is 0 instead of dividing by zero. For
   * example, 10 round trips over 4 transactions gives 2.5. Sent plus received bytes of 300 + 100
   * over 4 transactions gives 100.0.
   */
  public static final String GET_SCHEDULED_LINK_STATISTICS_LIST =
      "SELECT dblink, NVL(total_round_trips, '0'), " +
          "  NVL(decode(total_txn_count, 0, '0', round(total_round_trips/total_txn_count,1)), '0'), " +
  	  " NVL(total_txn_count, '0'), " +
  "  NVL(total_error_count, '0'), " +
  "  NVL(total_bytes_sent, '0'), " +
  " NVL(total_bytes_received, '0'), " +
  "  NVL(total_admin_count, '0'), " +
      " NVL(decode(total_txn_count, 0, '0', round((total_bytes_sent+total_bytes_received)/total_txn_count, 1)), '0'), " +
  "  NVL(avg_throughput, '0'), " +
  " NVL(avg_latency, '0'), " +
  " NVL(total_sleep_time, '0'), " +
      " NVL(decode(total_txn_count, 0, '0', round((total_sleep_time*avg_throughput/total_txn_count)*100,1)), '0') " +
  " FROM sys.defschedule s " +
  " WHERE s.dblink != (SELECT * FROM global_name) " +
  "AND ((s.disabled != 'T') OR (s.disabled is NULL)) ";


  /**
   * Columns are average calls per transaction, calls enqueued, transactions per second since
   * instance startup, last enqueue time, last purge time, transactions enqueued and transactions
   * purged. The date difference is in days, so it is multiplied by 86400 to get seconds. For
   * example, 8640 transactions after one day of uptime gives a rate of 0.1.
   */
  public static final String GET_TRANSACTION_QUEUE_STATISTICS = 
    "SELECT decode(txns_enqueued, 0, '0', round(calls_enqueued/txns_enqueued,1)), calls_enqueued, " +
    "\ttxns_enqueued/((sysdate-(SELECT startup_time FROM v$instance))*24*60*60), last_enqueue_time, " +
    "\tlast_purge_time, txns_enqueued, txns_purged FROM v$replqueue ";

  /**
   * The %s is the link name and sits inside quotes in the block.
   */
  public static final String CLEAR_STATISTICS = 
    "BEGIN DBMS_DEFER_SYS.CLEAR_PROP_STATISTICS (dblink => '%s'); end;";

  public static final String GET_GLOBAL_NAME =
    "SELECT global_name from global_name";

  /**
   * The single bind is the link name to exclude. next_date is returned twice: once formatted as
   * text for display, and once as a raw date as the last column.
   */
  public static final String GET_SCHEDULED_LINKS_LIST =
      "SELECT s.dblink, NVL(to_char(j.job), ' '), NVL(j.log_user, ' '), " +
      " to_char(s.next_date, 'dd-Mon-yyyy HH:MI:SS AM'), to_char(s.last_date, 'dd-Mon-yyyy HH:MI:SS AM'), " +
      " NVL(j.what, ' '), s.interval, s.next_date " +
      " FROM sys.defschedule s, sys.dba_jobs j " +
      " WHERE s.dblink != ? and s.interval is not null and s.job = j.job ";

  public static final String DO_NOT_SCHEDULE_PUSH =
      "BEGIN " +
      " DBMS_DEFER_SYS.UNSCHEDULE_EXECUTION (dblink => '%s'); " +
      " END;";

  /**
   * Only destination and interval are quoted. The values for next_date, delay_seconds, parallelism
   * and stop_on_error are pasted in unquoted, so each must already be a valid PL/SQL expression,
   * such as a date expression or TRUE/FALSE.
   */
  public static final String SCHEDULE_PERIODIC_PUSH =
      "BEGIN DBMS_DEFER_SYS.SCHEDULE_PUSH ( destination => '%s', " +
      " next_date => %s, " +
      "  interval => '%s', " +
      " delay_seconds => %s, " +
      " parallelism => %s, "+
      " stop_on_error => %s); " +
      " END;";

  /**
   * The disabled value is pasted unquoted and must be a PL/SQL boolean expression.
   */
  public static final String DISABLE_PERIODIC_PUSH =
      "BEGIN DBMS_DEFER_SYS.SET_DISABLED ( destination => '%s', " +
      " disabled => %s); " +
      " END;";
      
  /**
   * DBMS_DEFER_SYS.PUSH is a function, and PL/SQL does not allow a function result to be ignored.
   * Its result is therefore assigned to temp and then not used.
   */
  public static final String PUSH_SCHEDULE_LINK = 
      "DECLARE " +
      " temp INTEGER; " +
      " BEGIN " +
      " temp := DBMS_DEFER_SYS.PUSH ( destination => '%s', " +
      " parallelism => %s, " +
      " delay_seconds => %s, " +
      " stop_on_error => %s); " +
      " END;";
      
   /**
    * Returns one row per transaction and destination with its call count. ORDER BY 3 desc sorts on
    * start_time, so the newest transactions come first.
    */
   public static final String  GET_DEFERRED_TRANSACTIONS_LIST =
       "SELECT t.deferred_tran_id, d.dblink, t.start_time, count(c.callno) " +
       " FROM sys.deftran t, sys.defcall c, sys.deftrandest d " +
       " WHERE  d.deferred_tran_id = t.deferred_tran_id " +
       "AND c.deferred_tran_id = t.deferred_tran_id " +
       " GROUP BY t.deferred_tran_id, t.start_time, d.dblink ORDER BY 3 desc ";

   /**
    * The join to defcall with GROUP BY gives one row per error even when its transaction has many
    * calls. Errors whose transaction has no defcall rows do not appear.
    */
   public static final String  GET_ERROR_TRANSACTIONS_LIST =
      "SELECT e.deferred_tran_id, e.destination, e.start_time, e.error_msg " +
      " FROM sys.deferror e, sys.defcall c WHERE e.deferred_tran_id = c.deferred_tran_id " +
      " GROUP BY e.deferred_tran_id, e.destination, e.start_time, e.error_msg " + 
      "  ORDER BY 1 ";
       

     /**
      * This block and the two after it end with COMMIT. That COMMIT also commits any earlier
      * uncommitted work on the same session.
      */
     public static final String REMOVE_DEFERRED_TRANSACTION = 
   "BEGIN DBMS_DEFER_SYS.DELETE_TRAN ( deferred_tran_id  => '%s', " +
   " destination => '%s'); " +
   " COMMIT; " +
   " END;";
       

    public static final String REMOVE_ERROR_TRANSACTION =
        "BEGIN DBMS_DEFER_SYS.DELETE_ERROR ( deferred_tran_id  => '%s', " +
        " destination => '%s'); " +
        " COMMIT; " +
        " END;";

    public static final String RETRY_ERROR_TRANSACTION =
        "BEGIN DBMS_DEFER_SYS.EXECUTE_ERROR ( deferred_tran_id  => '%s', " +
        " destination => '%s'); " +
        " COMMIT; " +
        " END;";

    /**
     * The bind is the transaction id. Calls come back in callno order.
     */
    public static final String GET_TRANSACTION_RPC_LIST = 
        " SELECT packagename, schemaname, procname, callno, argcount FROM defcall WHERE " +
        " deferred_tran_id = ? order by callno";
              

       /**
        * Returns at most two rows, with the columns aliased param_name and param_value.
        */
       public static final String GET_AR_INIT_PARAMS = 
        "select name param_name, value param_value from  v$parameter where name in ('global_names', 'job_queue_processes')";
       
    /**
     * Bind order is callno first, then the transaction id.
     */
    public static final String GET_CALL_INFO =
        "SELECT argcount, schemaname, packagename, procname FROM defcall WHERE  callno = ? and deferred_tran_id = ? ";

    public static final String GET_OBJECT_TYPE =
        "SELECT type FROM dba_repobject WHERE sname = ? AND oname = ? AND type in ('TABLE', 'SNAPSHOT', 'PACKAGE', 'INTERNAL PACKAGE')";

    public static final String GET_TABLESNAPSHOT_NAME =
        "SELECT base_oname FROM DBA_REPGENOBJECTS WHERE sname = ? AND oname = ? AND type = 'PACKAGE' AND base_type IN ('TABLE', 'SNAPSHOT')";

    /**
     * Binds are the schema, then the object. Columns with a NULL ID are skipped, and the rest are
     * ordered by POS.
     */
    public static final String GET_COLUMN_NAME_TYPE =
        "SELECT cname, ctype FROM dba_repcolumn WHERE "+
        "sname = ? AND oname = ? AND type IN ('TABLE', 'SNAPSHOT') AND ID IS NOT NULL ORDER BY POS ";

    /**
     * arg_no is pasted unquoted, so it must be numeric text; callno and the transaction id are
     * pasted inside quotes. The only ? is an OUT bind the caller must register. The block maps the
     * type and character-set form of the argument to a name and returns 'UNKNOWN' for any pair it
     * does not list.
     */
    public static final String GET_DATA_TYPE =
        "DECLARE\n" +
        "  datatype        binary_integer;\n" +
        "  csform          binary_integer;\n" +
        "  datatype_name   varchar2(200);\n" +
        "  arg_no                   NUMBER;\n" +
        "  callno               NUMBER;\n" +
        "  deferred_tran_id     VARCHAR2(22);\n" +
        "begin\n" +
        "    arg_no:=%s;\n" +
        "    callno:='%s';\n" +
        "    deferred_tran_id:='%s';\n" +
        "  datatype := sys.dbms_defer_query.get_arg_type( \n" +
        "                      callno => callno, arg_no => arg_no,\n" +
        "                      deferred_tran_id => deferred_tran_id);\n" +
        "  csform := sys.dbms_defer_query.get_arg_form(\n" +
        "                      callno => callno, arg_no => arg_no,\n" +
        "                      deferred_tran_id => deferred_tran_id);\n" +
        "  if datatype = 1 and\n" +
        "     csform = 1 then\n" +
        "     datatype_name := 'VARCHAR2';\n" +
        "  elsif datatype = 1 and\n" +
        "        csform = 2 then\n" +
        "    datatype_name := 'NVARCHAR2';\n" +
        "  elsif datatype = 2 then\n" +
        "    datatype_name := 'NUMBER';\n" +
        "  elsif datatype = 11 then\n" +
        "    datatype_name := 'ROWID';\n" +
        "  elsif datatype = 12 then\n" +
        "    datatype_name := 'DATE';\n" +
        "  elsif datatype = 23 then\n" +
        "    datatype_name := 'RAW';\n" +
        "  elsif datatype = 96 and\n" +
        "        csform = 1 then\n" +
        "    datatype_name := 'CHAR';\n" +
        "  elsif datatype = 96 and\n" +
        "        csform = 2 then\n" +
        "    datatype_name := 'NCHAR';\n" +
        "  elsif datatype = 113 then\n" +
        "    datatype_name := 'BLOB';\n" +
        "  elsif datatype = 112 and\n" +
        "        csform = 1 then\n" +
        "    datatype_name := 'CLOB';\n" +
        "  elsif datatype = 112 and\n" +
        "        csform = 2 then\n" +
        "    datatype_name := 'NCLOB';\n" +
        "  elsif datatype = 178 then\n" +
        "    datatype_name := 'TIME';\n" +
        "  elsif datatype = 180 then\n" +
        "    datatype_name := 'TIMESTAMP';\n" +
        "  elsif datatype = 181 then\n" +
        "    datatype_name := 'TIMESTAMP WITH TIMEZONE';\n" +
        "  elsif datatype = 179 then\n" +
        "    datatype_name := 'TIME WITH TIMEZONE';\n" +
        "  elsif datatype = 182 then\n" +
        "    datatype_name := 'INTERVAL YEAR TO MONTH';\n" +
        "  elsif datatype = 183 then\n" +
        "    datatype_name := 'INTERVAL DAY TO SECONDS';\n" +
        "  else\n" +
        "    datatype_name := 'UNKNOWN';\n" +
        "  end if;\n" +
        "    ? := datatype_name;\n" +
        "END;";


    /**
     * The first three ? are IN binds in the order arg_no, callno, transaction id, and the fourth
     * is an OUT bind. Values come back as text of up to 2000 characters. Dates use DD-MON-YYYY
     * HH24:MI:SS, RAW values come back as hex, and national-character values are converted to the
     * database character set. Any other type gives '-Binary Value-'.
     */
    public static final String GET_COLUMN_VALUE =
        "DECLARE\n" +
        "       atype       INTEGER;\n" +
        "       csform      NUMBER;\n" +
        "       arg_no      NUMBER;\n" +
        "       callno      NUMBER;\n" +
        "       tid         VARCHAR2(22);\n" +
        "       outval      VARCHAR2(2000);\n" +
        "\tBEGIN\n" +
        "    arg_no:= ?; \n" +
        "    callno:= ?; \n" +
        "    tid:= ?; \n" +
        "    atype:=dbms_defer_query.get_arg_type(callno, arg_no, tid);\n" +
        "    csform:=dbms_defer_query.get_arg_form(callno, arg_no, tid);\n" +
        "    IF atype = 2 THEN \n" +
        "      outval:=to_char(dbms_defer_query.get_number_arg(callno, arg_no, tid));\n" +
        "    ELSIF atype = 96 and \n" +
        "          csform = 1 THEN \n" +
        "      outval:=dbms_defer_query.get_char_arg(callno, arg_no, tid);\n" +
        "    ELSIF atype = 96 and \n" +
        "          csform = 2 THEN \n" +
        "      outval:=translate(dbms_defer_query.get_nchar_arg(callno, arg_no, tid) USING CHAR_CS);\n" +
        "    ELSIF atype= 1 and \n" +
        "          csform = 1 THEN \n" +
        "      outval:=dbms_defer_query.get_varchar2_arg(callno, arg_no, tid);\n" +
        "    ELSIF atype= 1 and \n" +
        "              csform = 2 THEN \n" +
        "      outval:=translate(dbms_defer_query.get_nvarchar2_arg(callno, arg_no, tid) USING CHAR_CS);\n" +
        "    ELSIF atype = 12 THEN \n" +
        "         outval:=to_char(dbms_defer_query.get_date_arg(callno, arg_no, tid), 'DD-MON-YYYY HH24:MI:SS');\n" +
        "    ELSIF atype = 23 THEN \n" +
        "         outval:=rawtohex(dbms_defer_query.get_raw_arg(callno, arg_no, tid));\n" +
        "    ELSIF atype = 11 THEN \n" +
        "         outval:=dbms_defer_query.get_rowid_arg(callno, arg_no, tid);\n" +
        "    ELSE\n" + 
        "         outval:='-Binary Value-'; \n" +
        "      -- RAISE NO_DATA_FOUND;\n" +
        "    END IF; \n" +
        "    ? := outval;\n" +
        "\tEND;";




}
