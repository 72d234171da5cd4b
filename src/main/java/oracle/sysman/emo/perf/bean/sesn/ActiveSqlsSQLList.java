/*
 * Holds twelve SQL SELECT prefixes for the active statements of a given set of sessions, and
 * builds one finished query from a pair of them. getActiveSqlsQuery picks the pair from its flags:
 * the 10i strings when isSWRF is set, else the 9i strings when is9i is set, else the 8i strings.
 * Within each pair, sysPriv picks sys.user$ or all_users to resolve the parsing user's name. The
 * method then closes each prefix's IN list with numbered bind markers and joins the two halves
 * with UNION ALL. The caller must bind the same session ids twice, 2 * numSids values in all.
 */
package oracle.sysman.emo.perf.bean.sesn;

/**
 * This class comprises list of SQL statements, each used for different scenario
 * (database version and whether the user may read sys.user$).
*/
public class ActiveSqlsSQLList {

    /**
     * Current-statement half for the 8i path with the sys.user$ join: it matches v$sql to each
     * session's sql_address and sql_hash_value and tags rows with current_set 1. It returns a
     * constant -1 as plan_hash_value and null as sql_id so the column list lines up with the 9i
     * and 10i variants. The trailing "e.sid IN (" is left open for getActiveSqlsQuery to fill with
     * bind markers. The use_nl and ordered hints ask for nested-loop joins in FROM order, starting
     * from v$session.
     */
    protected static final String ACTIVE_SQLS_8i_part1_sys_priv = "SELECT /*+ use_nl (e s) ordered */ null sql_id," +
                             " -1 plan_hash_value, to_char(hash_value)," +
                             " rawtohex(address), s.sql_text," +
                             " s.disk_reads," +
                             " s.buffer_gets," +
                             " s.executions," +
                             " s.sharable_mem," +
                             " s.parsing_user_id," +                                  // 10
                             " s.sorts," +
                             " s.parse_calls," +
                             " s.command_type," +
                             " s.child_number," +
                             " s.parsing_schema_id," +                                // 15
                             " s.rows_processed," +
                             " e.username dbuser," +
                             " u.name parsing_user, e.sid, s.module, s.action, s.open_versions," +
                             " 1 current_set" +
                             " FROM v$session e, v$sql s, sys.user$ u" +
                             " WHERE s.address = e.sql_address" +
                             " AND s.hash_value = e.sql_hash_value" +
                             " AND s.parsing_user_id = u.user#" +
                             " AND e.sid IN (";

    /**
     * Same columns and current_set 1 as the sys.user$ variant, but the user name comes from
     * all_users.username joined on user_id instead of sys.user$.name joined on user#.
     * getActiveSqlsQuery picks this one when sysPriv is false. The select list must keep the same
     * count, order and types as its part2 partner because the two are joined by UNION ALL.
     */
    protected static final String ACTIVE_SQLS_8i_part1 =
                             "SELECT /*+ use_nl (e s) ordered */ null sql_id," +
                             " -1 plan_hash_value, to_char(hash_value)," +
                             " rawtohex(address), s.sql_text," +
                             " s.disk_reads," +
                             " s.buffer_gets," +
                             " s.executions," +
                             " s.sharable_mem," +
                             " s.parsing_user_id," +                                  // 10
                             " s.sorts," +
                             " s.parse_calls," +
                             " s.command_type," +
                             " s.child_number," +
                             " s.parsing_schema_id," +                                // 15
                             " s.rows_processed," +
                             " e.username dbuser," +
                             " u.username parsing_user," +
                             " e.sid, s.module, s.action, s.open_versions," +
                             " 1 current_set" +
                             " FROM v$session e, v$sql s, all_users u" +
                             " WHERE s.address = e.sql_address" +
                             " AND s.hash_value = e.sql_hash_value" +
                             " AND s.parsing_user_id = u.user_id" +
                             " AND e.sid IN (";

    /**
     * Previous-statement half for the 8i path with the sys.user$ join: it joins v$sql on
     * prev_sql_addr and prev_hash_value and tags rows with current_set 0. The e.sql_hash_value = 0
     * filter limits it to sessions whose current hash value is zero. The columns match the part1
     * string position for position, which the UNION ALL needs.
     */
    protected static final String ACTIVE_SQLS_8i_part2_sys_priv =
                             "SELECT /*+ use_nl (e s) ordered */ null sql_id," +
                             " -1 plan_hash_value, to_char(hash_value)," +
                             " rawtohex(address), s.sql_text," +
                             " s.disk_reads," +
                             " s.buffer_gets," +
                             " s.executions," +
                             " s.sharable_mem," +
                             " s.parsing_user_id," +                                  // 10
                             " s.sorts," +
                             " s.parse_calls," +
                             " s.command_type," +
                             " s.child_number," +
                             " s.parsing_schema_id," +                                // 15
                             " s.rows_processed," +
                             " e.username dbuser," +
                             " u.name parsing_user, e.sid, s.module, s.action, s.open_versions," +
                             " 0 current_set" +
                             " FROM v$session e, v$sql s, sys.user$ u" +
                             " WHERE s.address = e.prev_sql_addr" +
                             " AND s.hash_value = e.prev_hash_value" +
                             " AND e.sql_hash_value = 0" +
                             " AND s.parsing_user_id = u.user#" +
                             " AND e.sid IN (";

    /**
     * Previous-statement half for the 8i path that resolves the parsing user through all_users,
     * paired with ACTIVE_SQLS_8i_part1 when sysPriv is false. Its rows carry current_set 0 and use
     * the same -1 plan_hash_value placeholder.
     */
    protected static final String ACTIVE_SQLS_8i_part2 =
                             "SELECT /*+ use_nl (e s) ordered */ null sql_id," +
                             " -1 plan_hash_value, to_char(hash_value)," +
                             " rawtohex(address), s.sql_text," +
                             " s.disk_reads," +
                             " s.buffer_gets," +
                             " s.executions," +
                             " s.sharable_mem," +
                             " s.parsing_user_id," +                                  // 10
                             " s.sorts," +
                             " s.parse_calls," +
                             " s.command_type," +
                             " s.child_number," +
                             " s.parsing_schema_id," +                                // 15
                             " s.rows_processed," +
                             " e.username dbuser," +
                             " u.username parsing_user," +
                             " e.sid, s.module, s.action, s.open_versions," +
                             " 0 current_set" +
                             " FROM v$session e, v$sql s, all_users u" +
                             " WHERE s.address = e.prev_sql_addr" +
                             " AND s.hash_value = e.prev_hash_value" +
                             " AND e.sql_hash_value = 0" +
                             " AND s.parsing_user_id = u.user_id" +
                             " AND e.sid IN (";

    /**
     * Current-statement half for the 9i path with the sys.user$ join. It differs from the 8i text
     * only in reading plan_hash_value from the view instead of returning -1. sql_id is still a
     * null placeholder.
     */
    protected static final String ACTIVE_SQLS_9i_part1_sys_priv =
                             "SELECT /*+ use_nl (e s) ordered */ null sql_id," +
                             " plan_hash_value, to_char(hash_value)," +
                             " rawtohex(address), s.sql_text," +
                             " s.disk_reads," +
                             " s.buffer_gets," +
                             " s.executions," +
                             " s.sharable_mem," +
                             " s.parsing_user_id," +                                  // 10
                             " s.sorts," +
                             " s.parse_calls," +
                             " s.command_type," +
                             " s.child_number," +
                             " s.parsing_schema_id," +                                // 15
                             " s.rows_processed," +
                             " e.username dbuser," +
                             " u.name parsing_user, e.sid, s.module, s.action, s.open_versions," +
                             " 1 current_set" +
                             " FROM v$session e, v$sql s, sys.user$ u" +
                             " WHERE s.address = e.sql_address" +
                             " AND s.hash_value = e.sql_hash_value" +
                             " AND s.parsing_user_id = u.user#" +
                             " AND e.sid IN (";

    /**
     * Current-statement half for the 9i path with the all_users join: plan_hash_value is read from
     * the view, sql_id stays null, and rows carry current_set 1.
     */
    protected static final String ACTIVE_SQLS_9i_part1 =
                             "SELECT /*+ use_nl (e s) ordered */ null sql_id," +
                             " plan_hash_value, to_char(hash_value)," +
                             " rawtohex(address), s.sql_text," +
                             " s.disk_reads," +
                             " s.buffer_gets," +
                             " s.executions," +
                             " s.sharable_mem," +
                             " s.parsing_user_id," +                                  // 10
                             " s.sorts," +
                             " s.parse_calls," +
                             " s.command_type," +
                             " s.child_number," +
                             " s.parsing_schema_id," +                                // 15
                             " s.rows_processed," +
                             " e.username dbuser," +
                             " u.username parsing_user," +
                             " e.sid, s.module, s.action, s.open_versions," +
                             " 1 current_set" +
                             " FROM v$session e, v$sql s, all_users u" +
                             " WHERE s.address = e.sql_address" +
                             " AND s.hash_value = e.sql_hash_value" +
                             " AND s.parsing_user_id = u.user_id" +
                             " AND e.sid IN (";

    /**
     * Previous-statement half for the 9i path with the sys.user$ join. It matches on prev_sql_addr
     * and prev_hash_value, keeps only sessions whose sql_hash_value is 0, and tags rows with
     * current_set 0.
     */
    protected static final String ACTIVE_SQLS_9i_part2_sys_priv =
                             "SELECT /*+ use_nl (e s) ordered */ null sql_id," +
                             " plan_hash_value, to_char(hash_value)," +
                             " rawtohex(address), s.sql_text," +
                             " s.disk_reads," +
                             " s.buffer_gets," +
                             " s.executions," +
                             " s.sharable_mem," +
                             " s.parsing_user_id," +                                  // 10
                             " s.sorts," +
                             " s.parse_calls," +
                             " s.command_type," +
                             " s.child_number," +
                             " s.parsing_schema_id," +                                // 15
                             " s.rows_processed," +
                             " e.username dbuser," +
                             " u.name parsing_user, e.sid, s.module, s.action, s.open_versions," +
                             " 0 current_set" +
                             " FROM v$session e, v$sql s, sys.user$ u" +
                             " WHERE s.address = e.prev_sql_addr" +
                             " AND s.hash_value = e.prev_hash_value" +
                             " AND e.sql_hash_value = 0" +
                             " AND s.parsing_user_id = u.user#" +
                             " AND e.sid IN (";

    /**
     * Previous-statement half for the 9i path with the all_users join, chosen together with
     * ACTIVE_SQLS_9i_part1 when isSWRF is false, is9i is true and sysPriv is false.
     */
    protected static final String ACTIVE_SQLS_9i_part2 =
                             "SELECT /*+ use_nl (e s) ordered */ null sql_id," +
                             " plan_hash_value, to_char(hash_value)," +
                             " rawtohex(address), s.sql_text," +
                             " s.disk_reads," +
                             " s.buffer_gets," +
                             " s.executions," +
                             " s.sharable_mem," +
                             " s.parsing_user_id," +                                  // 10
                             " s.sorts," +
                             " s.parse_calls," +
                             " s.command_type," +
                             " s.child_number," +
                             " s.parsing_schema_id," +                                // 15
                             " s.rows_processed," +
                             " e.username dbuser," +
                             " u.username parsing_user," +
                             " e.sid, s.module, s.action, s.open_versions," +
                             " 0 current_set" +
                             " FROM v$session e, v$sql s, all_users u" +
                             " WHERE s.address = e.prev_sql_addr" +
                             " AND s.hash_value = e.prev_hash_value" +
                             " AND e.sql_hash_value = 0" +
                             " AND s.parsing_user_id = u.user_id" +
                             " AND e.sid IN (";

   /**
    * Current-statement half for the 10i path with the sys.user$ join. It reads a real sql_id and
    * qualifies every v$sql column with s. It also requires s.child_number = e.sql_child_number, so
    * each session matches only the child cursor it is running rather than every child that shares
    * the address and hash value.
    */
   protected static final String ACTIVE_SQLS_10i_part1_sys_priv =
                             "SELECT /*+ use_nl (e s) ordered */ s.sql_id," +
                             " s.plan_hash_value, to_char(s.hash_value)," +
                             " rawtohex(s.address), s.sql_text," +
                             " s.disk_reads," +
                             " s.buffer_gets," +
                             " s.executions," +
                             " s.sharable_mem," +
                             " s.parsing_user_id," +                                  // 10
                             " s.sorts," +
                             " s.parse_calls," +
                             " s.command_type," +
                             " s.child_number," +
                             " s.parsing_schema_id," +  // 15
                             " s.rows_processed," +
                             " e.username dbuser," +
                             " u.name parsing_user, e.sid, s.module, s.action, s.open_versions," +
                             " 1 current_set" +
                             " FROM v$session e, v$sql s, sys.user$ u" +
                             " WHERE s.address = e.sql_address" +
                             " AND s.hash_value = e.sql_hash_value" +
                             " AND s.child_number = e.sql_child_number" +
                             " AND s.parsing_user_id = u.user#" +
                             " AND e.sid IN (";

   /**
    * Current-statement half for the 10i path with the all_users join. It has the same child-number
    * match and real sql_id as the sys.user$ variant, and rows carry current_set 1.
    */
   protected static final String ACTIVE_SQLS_10i_part1 =
                             "SELECT /*+ use_nl (e s) ordered */ s.sql_id," +
                             " s.plan_hash_value, to_char(s.hash_value)," +
                             " rawtohex(s.address), s.sql_text," +
                             " s.disk_reads," +
                             " s.buffer_gets," +
                             " s.executions," +
                             " s.sharable_mem," +
                             " s.parsing_user_id," +                                  // 10
                             " s.sorts," +
                             " s.parse_calls," +
                             " s.command_type," +
                             " s.child_number," +
                             " s.parsing_schema_id," +  // 15
                             " s.rows_processed," +
                             " e.username dbuser," +
                             " u.username parsing_user," +
                             " e.sid, s.module, s.action, s.open_versions," +
                             " 1 current_set" +
                             " FROM v$session e, v$sql s, all_users u" +
                             " WHERE s.address = e.sql_address" +
                             " AND s.hash_value = e.sql_hash_value" +
                             " AND s.child_number = e.sql_child_number" +
                             " AND s.parsing_user_id = u.user_id" +
                             " AND e.sid IN (";



    /**
     * Previous-statement half for the 10i path with the sys.user$ join. Besides address and hash
     * value, it matches s.child_number to e.prev_child_number so only the previous child cursor is
     * returned. The e.sql_hash_value = 0 filter and current_set 0 are the same as in the older
     * variants.
     */
    protected static final String ACTIVE_SQLS_10i_part2_sys_priv =
                             "SELECT /*+ use_nl (e s) ordered */ s.sql_id," +
                             " s.plan_hash_value, to_char(s.hash_value)," +
                             " rawtohex(s.address), s.sql_text," +
                             " s.disk_reads," +
                             " s.buffer_gets," +
                             " s.executions," +
                             " s.sharable_mem," +
                             " s.parsing_user_id," +                                  // 10
                             " s.sorts," +
                             " s.parse_calls," +
                             " s.command_type," +
                             " s.child_number," +
                             " s.parsing_schema_id," +                                // 15
                             " s.rows_processed," +
                             " e.username dbuser," +
                             " u.name parsing_user, e.sid, s.module, s.action, s.open_versions," +
                             " 0 current_set" +
                             " FROM v$session e, v$sql s, sys.user$ u" +
                             " WHERE s.address = e.prev_sql_addr" +
                             " AND s.hash_value = e.prev_hash_value" +
                             " AND s.child_number = e.prev_child_number" +
                             " AND e.sql_hash_value = 0" +
                             " AND s.parsing_user_id = u.user#" +
                             " AND e.sid IN (";

  
    /**
     * Previous-statement half for the 10i path with the all_users join, paired with
     * ACTIVE_SQLS_10i_part1 when isSWRF is true and sysPriv is false.
     */
    protected static final String ACTIVE_SQLS_10i_part2 =
                             "SELECT /*+ use_nl (e s) ordered */ s.sql_id," +
                             " s.plan_hash_value, to_char(s.hash_value)," +
                             " rawtohex(s.address), s.sql_text," +
                             " s.disk_reads," +
                             " s.buffer_gets," +
                             " s.executions," +
                             " s.sharable_mem," +
                             " s.parsing_user_id," +                                  // 10
                             " s.sorts," +
                             " s.parse_calls," +
                             " s.command_type," +
                             " s.child_number," +
                             " s.parsing_schema_id," +                                // 15
                             " s.rows_processed," +
                             " e.username dbuser," +
                             " u.username parsing_user," +
                             " e.sid, s.module, s.action, s.open_versions," +
                             " 0 current_set" +
                             " FROM v$session e, v$sql s, all_users u" +
                             " WHERE s.address = e.prev_sql_addr" +
                             " AND s.hash_value = e.prev_hash_value" +
                             " AND s.child_number = e.prev_child_number" +
                             " AND e.sql_hash_value = 0" +
                             " AND s.parsing_user_id = u.user_id" +
                             " AND e.sid IN (";

  
    
    
     /**
      * Returns the full UNION ALL query text for numSids sessions, or null when numSids is 0.
      * isSWRF is tested before is9i, so when both are true the 10i strings win. Bind positions
      * 1..numSids belong to the current-statement half and numSids+1..2*numSids to the
      * previous-statement half. The caller must therefore bind the session ids in the same order
      * twice.
      */
     public static String getActiveSqlsQuery(int numSids, boolean isSWRF, boolean is9i, boolean sysPriv) {
         // Both start as null and are always set by one of the six branches below whenever numSids
         // is not 0.
         String query1 = null;
         String query2 = null;
         
         // get the correct part
         if (0 == numSids)
             return null;
         // Exactly one of the three version branches runs, and each sets both halves from the same
         // version and privilege group. This keeps the two halves' select lists and user-name
         // source consistent.
         if (isSWRF) {
             if (sysPriv) {
                 query1 = ActiveSqlsSQLList.ACTIVE_SQLS_10i_part1_sys_priv;
                 query2 = ActiveSqlsSQLList.ACTIVE_SQLS_10i_part2_sys_priv;
             } else {
                 query1 = ActiveSqlsSQLList.ACTIVE_SQLS_10i_part1;
                 query2 =  ActiveSqlsSQLList.ACTIVE_SQLS_10i_part2;
             }
         } else if (is9i) {
             // Reached only when isSWRF is false, so is9i matters only when isSWRF is false.
             if (sysPriv) {
                 query1 = ActiveSqlsSQLList.ACTIVE_SQLS_9i_part1_sys_priv;
                 query2 =  ActiveSqlsSQLList.ACTIVE_SQLS_9i_part2_sys_priv;
             } else {
                 query1 = ActiveSqlsSQLList.ACTIVE_SQLS_9i_part1;
                 query2 =  ActiveSqlsSQLList.ACTIVE_SQLS_9i_part2;
             }
         } else {
             // Fallback when neither flag is set. The 8i strings put -1 in the plan_hash_value
             // column.
             if (sysPriv) {
                 query1 = ActiveSqlsSQLList.ACTIVE_SQLS_8i_part1_sys_priv;
                 query2 =  ActiveSqlsSQLList.ACTIVE_SQLS_8i_part2_sys_priv;
             } else {
                 query1 = ActiveSqlsSQLList.ACTIVE_SQLS_8i_part1;
                 query2 =  ActiveSqlsSQLList.ACTIVE_SQLS_8i_part2;
             }
         }
         // now build the whole query; the second part binds :numSids+1 .. :2*numSids
         StringBuffer sqlBuf = new StringBuffer(query1);
         // Second buffer for the previous-statement half. It is built in step with the first so
         // both IN lists get the same number of markers.
         StringBuffer sqlBuf2 = new StringBuffer(query2);
          // Worked example with numSids = 3: the first buffer gains ":1, :2, :3" and the second
          // ":4, :5, :6", giving 6 bind positions in all.
          for (int i = 1; i <= numSids; i ++){
              // The first marker gets no leading comma, so the list reads "(:1" rather than "(,
              // :1".
              if ( i == 1){
                  sqlBuf.append(":" + i);
                  sqlBuf2.append(":" + (i + numSids));
              }
              else {
                  // Later markers are comma-separated. The second half's index is shifted by
                  // numSids so its positions never collide with the first half's.
                  sqlBuf.append(", :" + i);
                  sqlBuf2.append(", :" + (i + numSids));
              }
          }
          // Closes the "e.sid IN (" that every prefix leaves open. Without it both halves would be
          // syntactically incomplete.
          sqlBuf.append(")");
          sqlBuf2.append(")");

          // UNION ALL keeps every row from both halves without removing duplicates. The
          // current_set column, 1 or 0, tells the caller which half a row came from.
          sqlBuf.append(" UNION ALL ").append(sqlBuf2);
          

        // The returned text has no trailing semicolon and still holds unbound numbered markers. It
        // is meant to be prepared as a statement and bound before it is run.
        return sqlBuf.toString();
    }


}
