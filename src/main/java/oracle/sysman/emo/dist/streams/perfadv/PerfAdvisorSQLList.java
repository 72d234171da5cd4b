/*
 * Holds SQL and PL/SQL text as string constants for a replication performance advisor. The
 * constants cover privilege lookups, path and component listings from the topology views,
 * per-component statistics, an anonymous block that runs the advisor, and lookups against
 * management repository tables. There are no methods. Callers bind each ? positionally, in the
 * order it appears, and read columns by position or alias. Most statistic queries keep only the
 * advisor run whose ADVISOR_RUN_ID is the maximum in a statistics view, so they show only what the
 * newest run recorded. A caller wanting current numbers runs ANALYZE_CURRENT_PERFORMANCE before
 * reading them.
 */
package oracle.sysman.emo.dist.streams.perfadv;

/**
 * Every member is a public static final String built only from literals, so each is a compile-time
 * constant. Classes that use one get its text inlined when they are compiled, which means editing
 * a query here takes effect only after those dependent classes are recompiled too.
 */
public class PerfAdvisorSQLList
{
  // Administrator privilege checks
  public static final String IS_STREAMS_ADMIN = 
    "select username from DBA_STREAMS_ADMINISTRATOR where username=?";
  /**
   * This check has the same contract as the other administrator checks: one bind, the username.
   * Any returned row means the name is registered, and no row means it is not. The comparison is
   * equality rather than LIKE, so the bound value must match the stored username exactly,
   * including case.
   */
  public static final String IS_XSTREAM_ADMIN = 
    "select username from DBA_XSTREAM_ADMINISTRATOR where username=?";
  /**
   * This is the same one-bind presence test as the two checks above, but it reads the GoldenGate
   * privileges view. Callers should treat any row as a match rather than rely on the row count,
   * since the statement applies no DISTINCT.
   */
  public static final String IS_GOLDENGATE_ADMIN = 
    "select username from DBA_GOLDENGATE_PRIVILEGES where username=?";

  // List of paths with their source and destination db, and the count of those paths
  public static final String GET_STREAMS_LIST =
    " select l1.path_id, l1.source_component_db, l2.destination_component_db , d1.version source_component_db_version, d2.version dest_component_db_version "+
    " from dba_streams_tp_component_link l1, dba_streams_tp_component_link l2 , dba_streams_tp_database d1, dba_streams_tp_database d2 "+
    " where l1.path_id=l2.path_id and "+
    "  l1.source_component_db like ? and l1.position=(select min(position) from dba_streams_tp_component_link where path_id=l1.path_id) and "+
    " l2.destination_component_db like ? and l2.position=(select max(position) from dba_streams_tp_component_link where path_id=l2.path_id) "+
    " and l1.path_id like ? "+
    " and l1.source_component_db=d1.global_name and l2.destination_component_db=d2.global_name "+
    " order by l1.path_id, l1.position ";

  /**
   * This query counts the paths GET_STREAMS_LIST selects and takes the same three LIKE binds in
   * the same order: source database, destination database, then path id. The min/max position
   * subqueries pick the first and last hop of each path. For links at positions 1, 2 and 3, l1 is
   * the position-1 row and l2 the position-3 row. Binding '%' three times counts every path. It
   * does not join dba_streams_tp_database, so the count does not depend on version rows there.
   */
  public static final String GET_STREAMS_PATH_COUNT =
     " select count(distinct l1.path_id) path_count "+
     " from dba_streams_tp_component_link l1, dba_streams_tp_component_link l2 "+
     " where l1.path_id=l2.path_id and "+
     " l1.source_component_db like ? and l1.position=(select min(position) from dba_streams_tp_component_link where path_id=l1.path_id) and "+
     "  l2.destination_component_db like ? and l2.position=(select max(position) from dba_streams_tp_component_link where path_id=l2.path_id) "+
     " and l1.path_id like ? ";

  /**
   * This query lists the components of one path in hop order, and both ? take the same path value.
   * The first branch yields each link's source component. The second adds a destination only when
   * it is an APPLY, so the final apply, which no link leaves, still appears. UNION drops duplicate
   * rows, and the order by applies to the combined result. For example, links capture→queue at 1
   * and queue→apply at 2 give capture(1), queue(2), apply(2). Rows sharing a position have no
   * fixed order between them.
   */
  public static final String GET_PATH_COMPONENTS =
    " select source_component_name compName, source_component_type compType, source_component_db compDB, position, version "+
    " from dba_streams_tp_component_link cl , dba_streams_tp_database d "+
    " where cl.source_component_db=d.global_name "+
    " and path_id like ? "+
    " union "+
    " select destination_component_name compName, destination_component_type compType, destination_component_db compDB, position, version "+
    " from dba_streams_tp_component_link cl, dba_streams_tp_database d "+
    " where cl.source_component_db=d.global_name "+
    " and path_id like ? and destination_component_type='APPLY' order by position ";
  
  // List of available streams components
  public static final String GET_COMPONENTS_LIST = 
    "select c.component_name, c.component_type,  l.path_id, c.component_db, b.BOTTLENECK_IDENTIFIED "+
    "from DBA_STREAMS_TP_COMPONENT c, DBA_STREAMS_TP_COMPONENT_LINK l, DBA_STREAMS_TP_PATH_BOTTLENECK b "+ 
    " where  b.advisor_run_id = (select max(ADVISOR_RUN_ID) from DBA_STREAMS_TP_COMPONENT_STAT) and b.path_id=l.path_id "+
    " and (c.component_id=l.SOURCE_COMPONENT_ID or c.component_id=l.destination_component_id) order by l.path_id";

  /**
   * This variant returns the same columns as GET_COMPONENTS_LIST but takes no binds and keeps only
   * components whose component_db equals the connected database's global name. A component is
   * matched as either the source or the destination of a link, so one in the middle of a path
   * comes back twice for that path: once as the destination of one link and once as the source of
   * the next.
   */
  public static final String GET_COMPONENTS_LIST_DB = 
    "select c.component_name, c.component_type,  l.path_id, c.component_db, b.BOTTLENECK_IDENTIFIED "+
    "from DBA_STREAMS_TP_COMPONENT c, DBA_STREAMS_TP_COMPONENT_LINK l, DBA_STREAMS_TP_PATH_BOTTLENECK b "+
    " where  c.component_db=(select global_name from global_name) and b.path_id=l.path_id and "+
    " b.advisor_run_id = (select max(ADVISOR_RUN_ID) from DBA_STREAMS_TP_COMPONENT_STAT) "+
    " and (c.component_id=l.SOURCE_COMPONENT_ID or c.component_id=l.destination_component_id) order by l.path_id";

  // Throughput and latency for various components
  public static final String GET_COMP_LATENCY_THROUGHT = " SELECT COMPONENT_NAME, COMPONENT_DB, COMPONENT_TYPE,STATISTIC_NAME, ROUND(STATISTIC_VALUE, 2) "+
  "  FROM DBA_STREAMS_TP_COMPONENT_STAT "+
  " WHERE  COMPONENT_TYPE=? AND COMPONENT_NAME=? AND COMPONENT_DB=? AND "+
  " ADVISOR_RUN_ID = (select max(ADVISOR_RUN_ID) from DBA_STREAMS_TP_COMPONENT_STAT) AND "+
  " STATISTIC_NAME IN ('LATENCY', 'CAPTURE RATE', 'SEND RATE', 'MESSAGE APPLY RATE', 'ENQUEUE RATE') "+
  " AND SESSION_ID IS NULL AND SESSION_SERIAL# IS NULL "+
  " ORDER BY COMPONENT_ID, COMPONENT_NAME, COMPONENT_TYPE, STATISTIC_NAME ";

  /**
   * This is the unbound form of GET_COMP_LATENCY_THROUGHT: it returns the five listed statistics
   * for every component in the latest run. Requiring null SESSION_ID and SESSION_SERIAL# keeps
   * component-level totals and drops per-session rows. Sorting by COMPONENT_ID first keeps each
   * component's statistics contiguous. The rounded value has no alias, so callers read it as
   * column 5. ROUND(x, 2) turns 12.345 into 12.35.
   */
  public static final String GET_COMP_LATENCY_THROUGHT2 = " SELECT COMPONENT_NAME, COMPONENT_DB, COMPONENT_TYPE,STATISTIC_NAME, ROUND(STATISTIC_VALUE, 2) "+
  "  FROM DBA_STREAMS_TP_COMPONENT_STAT "+
  " WHERE "+
  " ADVISOR_RUN_ID = (select max(ADVISOR_RUN_ID) from DBA_STREAMS_TP_COMPONENT_STAT) AND "+
  " STATISTIC_NAME IN ('LATENCY', 'CAPTURE RATE', 'SEND RATE', 'MESSAGE APPLY RATE', 'ENQUEUE RATE') "+
  " AND SESSION_ID IS NULL AND SESSION_SERIAL# IS NULL "+
  " ORDER BY COMPONENT_ID, COMPONENT_NAME, COMPONENT_TYPE, STATISTIC_NAME ";

  // Latency and throughput value for a specific path
  public static final String GET_PATH_LATENCY_THROUGHT = " SELECT unique p1.PATH_ID, ROUND(p1.STATISTIC_VALUE, 2) PATH_THROUGHPUT, ROUND(s.STATISTIC_VALUE, 2) PATH_LATENCY "+
  " FROM DBA_STREAMS_TP_PATH_STAT p1, DBA_STREAMS_TP_COMPONENT_STAT s "+
  " WHERE  p1.PATH_ID=? "+
  " AND p1.advisor_run_id=s.advisor_run_id "+
  " and p1.ADVISOR_RUN_ID = (select max(ADVISOR_RUN_ID) from DBA_STREAMS_TP_PATH_STAT) "+
  " and p1.statistic_name='MESSAGE RATE' "+
  " and s.component_type='APPLY' and s.STATISTIC_NAME='LATENCY' ";

  /**
   * Like the other run filters, this one matches advisor_run_id against the max run id in
   * DBA_STREAMS_TP_COMPONENT_STAT.
   */
  public static final String GET_PATH_BOTTLENECK_STATUS = " select path_id, bottleneck_identified, component_name, component_type, component_db "+
  " from dba_streams_tp_path_bottleneck "+ 
  " where path_id like ? "+ 
  " and advisor_run_id = (select max(ADVISOR_RUN_ID) from DBA_STREAMS_TP_COMPONENT_STAT) ";

  // Analyzes the current performance of a component
  public static final String ANALYZE_CURRENT_PERFORMANCE = "BEGIN \n"+
    "  DBMS_STREAMS_ADVISOR_ADM.ANALYZE_CURRENT_PERFORMANCE( \n"+
    "     component_name\t=> ?,   \n"+ 
    "    component_db      => ?,   \n"+
    "    component_type    => ?);  \n"+
    "END; ";

  /**
   * This query takes four LIKE binds in the order component type, component name, component
   * database, path id, and '%' leaves any of them open. Each statistic row is paired with every
   * link that has the component as source or destination. For a mid-path component, that gives two
   * identical rows per path, and DISTINCT collapses them into one. Rows come back grouped by path,
   * then by component, then by statistic name.
   */
  public static final String GET_COMPONENT_INFO = " select distinct l.path_id, s.component_name, s.component_db, s.component_type, s.statistic_name, ROUND(s.statistic_value , 2) "+
  " from DBA_STREAMS_TP_COMPONENT_STAT s, DBA_STREAMS_TP_COMPONENT_LINK l "+
  " where s.component_type like ? and s.component_name like ? and s.component_db like ? and l.path_id like ? and "+
  " ADVISOR_RUN_ID = (select max(ADVISOR_RUN_ID) from DBA_STREAMS_TP_COMPONENT_STAT) and "+
  " s.SESSION_ID IS NULL AND "+
  " s.SESSION_SERIAL# IS NULL AND "+
  " (s.COMPONENT_ID = l.SOURCE_COMPONENT_ID or s.COMPONENT_ID = l.DESTINATION_COMPONENT_ID) "+
  " ORDER BY l.PATH_ID, s.COMPONENT_NAME, s.COMPONENT_TYPE, s.STATISTIC_NAME";

  /**
   * The latest run is taken as the maximum ADVISOR_RUN_ID of DBA_STREAMS_TP_PATH_BOTTLENECK
   * itself, whereas most queries in this class take it from DBA_STREAMS_TP_COMPONENT_STAT. The
   * binds are type, name, database, then path, all matched with LIKE. An empty result means no
   * bottleneck row for that run matched the four patterns.
   */
  public static final String GET_COMPONENT_BOTTLENECK_INFO = " select bottleneck_identified from DBA_STREAMS_TP_PATH_BOTTLENECK "+
     " where "+ 
     " ADVISOR_RUN_ID = (select max(ADVISOR_RUN_ID) from DBA_STREAMS_TP_PATH_BOTTLENECK) and "+
     " component_type like ? and component_name like ? and component_db like ? and path_id like ? ";

  // Capture components
  public static final String GET_CAPTURE_COMPONENT_INFO = " SELECT S1.COMPONENT_NAME ,S1.COMPONENT_DB, b.path_id, b.BOTTLENECK_IDENTIFIED,  "+
  " S1.STATISTIC_VALUE LATENCY, S2.STATISTIC_VALUE CAPTURE_RATE, S3.STATISTIC_VALUE ENQUEUE_RATE, S4.STATISTIC_VALUE SEND_RATE, S5.STATISTIC_VALUE BYTES_SENT "+
  " from DBA_STREAMS_TP_COMPONENT_STAT S1,DBA_STREAMS_TP_COMPONENT_STAT S2,DBA_STREAMS_TP_COMPONENT_STAT S3,DBA_STREAMS_TP_COMPONENT_STAT S4, DBA_STREAMS_TP_COMPONENT_STAT S5, DBA_STREAMS_TP_PATH_BOTTLENECK b "+
  " where "+
  " b.ADVISOR_RUN_ID = (select max(ADVISOR_RUN_ID) from DBA_STREAMS_TP_COMPONENT_STAT)  "+
  " and S1.COMPONENT_TYPE='CAPTURE' and s1.component_name=? and s1.component_db=? "+
  " and S1.COMPONENT_ID=S2.COMPONENT_ID and S1.COMPONENT_ID=S3.COMPONENT_ID and S1.COMPONENT_ID=S4.COMPONENT_ID and S1.COMPONENT_ID=S5.COMPONENT_ID "+
  " and S1.ADVISOR_RUN_ID=b.ADVISOR_RUN_ID and S2.ADVISOR_RUN_ID=b.ADVISOR_RUN_ID and S3.ADVISOR_RUN_ID=b.ADVISOR_RUN_ID and S4.ADVISOR_RUN_ID=b.ADVISOR_RUN_ID and S5.ADVISOR_RUN_ID=b.ADVISOR_RUN_ID "+
  " and s1.STATISTIC_NAME='LATENCY' "+ 
  " and s2.STATISTIC_NAME='CAPTURE RATE' "+ 
  " and s3.STATISTIC_NAME='ENQUEUE RATE' "+ 
  " and s4.STATISTIC_NAME='SEND RATE TO APPLY' "+ 
  " and s5.STATISTIC_NAME='BYTES SENT VIA SQL*NET TO DBLINK' ";

  /**
   * This query binds component name, then database. Unlike the throughput queries, it does not
   * require null session columns, so per-session and sub-component rows come through. The filter
   * keeps FLOW CONTROL, IDLE and any statistic name starting with EVENT. Ordering is only by name
   * and SUB_COMPONENT_TYPE, so rows for one sub-component are adjacent, but their order within
   * that group is not fixed.
   */
  public static final String GET_CAPTURE_COMPONENT_SESSION_INFO = " SELECT COMPONENT_NAME, COMPONENT_DB, COMPONENT_TYPE, SUB_COMPONENT_TYPE, SESSION_ID, SESSION_SERIAL#, STATISTIC_NAME, ROUND(STATISTIC_VALUE, 2) "+
  " FROM DBA_STREAMS_TP_COMPONENT_STAT "+
  " WHERE COMPONENT_TYPE='CAPTURE' AND COMPONENT_NAME=? AND COMPONENT_DB=? AND "+
  " ADVISOR_RUN_ID = (select max(ADVISOR_RUN_ID) from DBA_STREAMS_TP_COMPONENT_STAT) AND "+
  " ( STATISTIC_NAME IN ('FLOW CONTROL', 'IDLE') OR STATISTIC_NAME LIKE 'EVENT%' "+
  " ) "+
  " ORDER BY COMPONENT_NAME, SUB_COMPONENT_TYPE ";
  
  // For all components
  public static final String GET_ALL_CAPTURE_COMPONENT_INFO = " SELECT S1.COMPONENT_NAME ,S1.COMPONENT_DB, b.path_id, b.BOTTLENECK_IDENTIFIED,  "+
  " S1.STATISTIC_VALUE LATENCY, S2.STATISTIC_VALUE CAPTURE_RATE, S3.STATISTIC_VALUE ENQUEUE_RATE, S4.STATISTIC_VALUE SEND_RATE, S5.STATISTIC_VALUE BYTES_SENT "+
  " from DBA_STREAMS_TP_COMPONENT_STAT S1,DBA_STREAMS_TP_COMPONENT_STAT S2,DBA_STREAMS_TP_COMPONENT_STAT S3,DBA_STREAMS_TP_COMPONENT_STAT S4, DBA_STREAMS_TP_COMPONENT_STAT S5, DBA_STREAMS_TP_PATH_BOTTLENECK b "+
  " where "+
  " b.ADVISOR_RUN_ID = (select max(ADVISOR_RUN_ID) from DBA_STREAMS_TP_COMPONENT_STAT)  "+
  " and S1.COMPONENT_TYPE='CAPTURE' "+
  " and S1.COMPONENT_ID=S2.COMPONENT_ID and S1.COMPONENT_ID=S3.COMPONENT_ID and S1.COMPONENT_ID=S4.COMPONENT_ID and S1.COMPONENT_ID=S5.COMPONENT_ID "+
  " and S1.ADVISOR_RUN_ID=b.ADVISOR_RUN_ID and S2.ADVISOR_RUN_ID=b.ADVISOR_RUN_ID and S3.ADVISOR_RUN_ID=b.ADVISOR_RUN_ID and S4.ADVISOR_RUN_ID=b.ADVISOR_RUN_ID and S5.ADVISOR_RUN_ID=b.ADVISOR_RUN_ID "+
  " and s1.STATISTIC_NAME='LATENCY' "+ 
  " and s2.STATISTIC_NAME='CAPTURE RATE' "+ 
  " and s3.STATISTIC_NAME='ENQUEUE RATE' "+ 
  " and s4.STATISTIC_NAME='SEND RATE TO APPLY' "+ 
  " and s5.STATISTIC_NAME='BYTES SENT VIA SQL*NET TO DBLINK' "+ 
  " ORDER BY S1.COMPONENT_NAME, S1.COMPONENT_DB,b.BOTTLENECK_IDENTIFIED";

  // Just like GET_CAPTURE_COMPONENT_SESSION_INFO but for all components
  public static final String GET_ALL_CAPTURE_COMPONENT_SESSION_INFO = " SELECT COMPONENT_NAME, COMPONENT_DB, COMPONENT_TYPE, SUB_COMPONENT_TYPE, SESSION_ID, SESSION_SERIAL#, STATISTIC_NAME, ROUND(STATISTIC_VALUE, 2) "+
  " FROM DBA_STREAMS_TP_COMPONENT_STAT "+
  " WHERE COMPONENT_TYPE='CAPTURE' AND "+
  " ADVISOR_RUN_ID = (select max(ADVISOR_RUN_ID) from DBA_STREAMS_TP_COMPONENT_STAT) AND "+
  " ( STATISTIC_NAME IN ('FLOW CONTROL', 'IDLE') OR STATISTIC_NAME LIKE 'EVENT%' "+
  " ) "+
  " ORDER BY COMPONENT_NAME, SUB_COMPONENT_TYPE ";

  // PROPAGATION SENDERS
  public static final String GET_PROPSENDER_COMPONENT_INFO = " SELECT S1.COMPONENT_NAME, S1.component_type, S1.COMPONENT_DB, b.path_id, b.BOTTLENECK_IDENTIFIED, "+ 
  " S1.STATISTIC_VALUE LATENCY, S2.STATISTIC_VALUE SEND_RATE, S3.STATISTIC_VALUE BANDWIDTH "+
  " from DBA_STREAMS_TP_COMPONENT_STAT S1,DBA_STREAMS_TP_COMPONENT_STAT S2,DBA_STREAMS_TP_COMPONENT_STAT S3, DBA_STREAMS_TP_PATH_BOTTLENECK b "+
  " where "+
  " b.ADVISOR_RUN_ID = (select max(ADVISOR_RUN_ID) from DBA_STREAMS_TP_COMPONENT_STAT)  "+
  " and S1.COMPONENT_TYPE='PROPAGATION SENDER' and s1.component_name=? and s1.component_db=? "+
  " and S1.COMPONENT_ID=S2.COMPONENT_ID and S1.COMPONENT_ID=S3.COMPONENT_ID "+
  " and S1.ADVISOR_RUN_ID=b.ADVISOR_RUN_ID and S2.ADVISOR_RUN_ID=b.ADVISOR_RUN_ID and S3.ADVISOR_RUN_ID=b.ADVISOR_RUN_ID "+
  " and s1.STATISTIC_NAME='LATENCY' " +
  " and s2.STATISTIC_NAME='SEND RATE' "+ 
  " and s3.STATISTIC_NAME='BANDWIDTH'  ORDER BY S1.COMPONENT_NAME, S1.COMPONENT_DB,b.BOTTLENECK_IDENTIFIED";

  // for all components
  public static final String GET_ALL_PROPSENDER_COMPONENT_INFO = " SELECT S1.COMPONENT_NAME, S1.component_type, S1.COMPONENT_DB, b.path_id, b.BOTTLENECK_IDENTIFIED, "+ 
  " S1.STATISTIC_VALUE LATENCY, S2.STATISTIC_VALUE SEND_RATE, S3.STATISTIC_VALUE BANDWIDTH "+
  " from DBA_STREAMS_TP_COMPONENT_STAT S1,DBA_STREAMS_TP_COMPONENT_STAT S2,DBA_STREAMS_TP_COMPONENT_STAT S3, DBA_STREAMS_TP_PATH_BOTTLENECK b "+
  " where "+
  " b.ADVISOR_RUN_ID = (select max(ADVISOR_RUN_ID) from DBA_STREAMS_TP_COMPONENT_STAT)  "+
  " and S1.COMPONENT_TYPE='PROPAGATION SENDER' "+
  " and S1.COMPONENT_ID=S2.COMPONENT_ID and S1.COMPONENT_ID=S3.COMPONENT_ID "+
  " and S1.ADVISOR_RUN_ID=b.ADVISOR_RUN_ID and S2.ADVISOR_RUN_ID=b.ADVISOR_RUN_ID and S3.ADVISOR_RUN_ID=b.ADVISOR_RUN_ID "+
  " and s1.STATISTIC_NAME='LATENCY' " +
  " and s2.STATISTIC_NAME='SEND RATE' "+ 
  " and s3.STATISTIC_NAME='BANDWIDTH'  ORDER BY S1.COMPONENT_NAME, S1.COMPONENT_DB,b.BOTTLENECK_IDENTIFIED";

  // Returns propagation sender specific data
  public static final String GET_PROPSENDER_COMPONENT_SESSION_INFO = " SELECT COMPONENT_NAME, COMPONENT_DB, COMPONENT_TYPE, SUB_COMPONENT_TYPE, SESSION_ID, SESSION_SERIAL#, STATISTIC_NAME, ROUND(STATISTIC_VALUE, 2) "+
  " FROM DBA_STREAMS_TP_COMPONENT_STAT "+
  " WHERE COMPONENT_TYPE='PROPAGATION SENDER' AND COMPONENT_NAME=? AND COMPONENT_DB=? AND "+
  " ADVISOR_RUN_ID = (select max(ADVISOR_RUN_ID) from DBA_STREAMS_TP_COMPONENT_STAT) AND "+
  " ( STATISTIC_NAME IN ('FLOW CONTROL', 'IDLE') OR STATISTIC_NAME LIKE 'EVENT%' "+
  " ) "+
  " ORDER BY COMPONENT_NAME, SUB_COMPONENT_TYPE ";

  // All propagation sender specific components
  public static final String GET_ALL_PROPSENDER_COMPONENT_SESSION_INFO = " SELECT COMPONENT_NAME, COMPONENT_DB, COMPONENT_TYPE, SUB_COMPONENT_TYPE, SESSION_ID, SESSION_SERIAL#, STATISTIC_NAME, ROUND(STATISTIC_VALUE, 2) "+
  " FROM DBA_STREAMS_TP_COMPONENT_STAT "+
  " WHERE COMPONENT_TYPE='PROPAGATION SENDER' AND "+
  " ADVISOR_RUN_ID = (select max(ADVISOR_RUN_ID) from DBA_STREAMS_TP_COMPONENT_STAT) AND "+
  " ( STATISTIC_NAME IN ('FLOW CONTROL', 'IDLE') OR STATISTIC_NAME LIKE 'EVENT%' "+
  " ) "+
  " ORDER BY COMPONENT_NAME, SUB_COMPONENT_TYPE ";

  /**
   * This is the propagation receiver counterpart of GET_PROPSENDER_COMPONENT_SESSION_INFO. It has
   * the same eight columns, the same binds (name, then database) and the same statistic filter. An
   * empty result means the named receiver has no flow control, idle or event rows in the latest
   * run.
   */
  public static final String GET_PROPRECEIVER_COMPONENT_SESSION_INFO = " SELECT COMPONENT_NAME, COMPONENT_DB, COMPONENT_TYPE, SUB_COMPONENT_TYPE, SESSION_ID, SESSION_SERIAL#, STATISTIC_NAME, ROUND(STATISTIC_VALUE, 2) "+
  " FROM DBA_STREAMS_TP_COMPONENT_STAT "+
  " WHERE COMPONENT_TYPE='PROPAGATION RECEIVER' AND COMPONENT_NAME=? AND COMPONENT_DB=? AND "+
  " ADVISOR_RUN_ID = (select max(ADVISOR_RUN_ID) from DBA_STREAMS_TP_COMPONENT_STAT) AND "+
  " ( STATISTIC_NAME IN ('FLOW CONTROL', 'IDLE') OR STATISTIC_NAME LIKE 'EVENT%' "+
  " ) "+
  " ORDER BY COMPONENT_NAME, SUB_COMPONENT_TYPE ";

  /**
   * This query returns receiver session rows for every receiver in the latest run, with no binds.
   * Several receivers share one result, and ordering is by component name first, so a caller
   * grouping rows must also check COMPONENT_DB if two receivers on different databases share a
   * name.
   */
  public static final String GET_ALL_PROPRECEIVER_COMPONENT_SESSION_INFO = " SELECT COMPONENT_NAME, COMPONENT_DB, COMPONENT_TYPE, SUB_COMPONENT_TYPE, SESSION_ID, SESSION_SERIAL#, STATISTIC_NAME, ROUND(STATISTIC_VALUE, 2) "+
  " FROM DBA_STREAMS_TP_COMPONENT_STAT "+
  " WHERE COMPONENT_TYPE='PROPAGATION RECEIVER' AND "+
  " ADVISOR_RUN_ID = (select max(ADVISOR_RUN_ID) from DBA_STREAMS_TP_COMPONENT_STAT) AND "+
  " ( STATISTIC_NAME IN ('FLOW CONTROL', 'IDLE') OR STATISTIC_NAME LIKE 'EVENT%' "+
  " ) "+
  " ORDER BY COMPONENT_NAME, SUB_COMPONENT_TYPE ";

  /**
   * Sender and receiver session rows come back together in one unbound result. The sort key is
   * only name and sub-component type, so the two kinds interleave. A caller separates them by the
   * COMPONENT_TYPE value in column 3, not by where rows fall in the result.
   */
  public static final String GET_COMBINED_PROP_SESSION_INFO = " SELECT COMPONENT_NAME, COMPONENT_DB, COMPONENT_TYPE, SUB_COMPONENT_TYPE, SESSION_ID, SESSION_SERIAL#, STATISTIC_NAME, ROUND(STATISTIC_VALUE, 2) "+
  " FROM DBA_STREAMS_TP_COMPONENT_STAT "+
  " WHERE (COMPONENT_TYPE='PROPAGATION RECEIVER' OR COMPONENT_TYPE='PROPAGATION SENDER') AND "+
  " ADVISOR_RUN_ID = (select max(ADVISOR_RUN_ID) from DBA_STREAMS_TP_COMPONENT_STAT) AND "+
  " ( STATISTIC_NAME IN ('FLOW CONTROL', 'IDLE') OR STATISTIC_NAME LIKE 'EVENT%' "+
  " ) "+
  " ORDER BY COMPONENT_NAME, SUB_COMPONENT_TYPE ";

  /* Apply specific components */
  public static final String GET_APPLY_COMPONENT_INFO = " SELECT S1.COMPONENT_NAME ,S1.COMPONENT_DB, b.path_id, b.BOTTLENECK_IDENTIFIED, "+
  " S1.STATISTIC_VALUE LATENCY, S2.STATISTIC_VALUE MSG_APPLY_RATE, S3.STATISTIC_VALUE TXN_APPLY_RATE "+
  " from DBA_STREAMS_TP_COMPONENT_STAT S1,DBA_STREAMS_TP_COMPONENT_STAT S2,DBA_STREAMS_TP_COMPONENT_STAT S3, DBA_STREAMS_TP_PATH_BOTTLENECK b "+
  " where "+
  " b.ADVISOR_RUN_ID = (select max(ADVISOR_RUN_ID) from DBA_STREAMS_TP_COMPONENT_STAT)  "+
  " and S1.COMPONENT_TYPE='APPLY' and s1.component_name=? and s1.component_db=? "+
  " and S1.COMPONENT_ID=S2.COMPONENT_ID and S1.COMPONENT_ID=S3.COMPONENT_ID "+
  " and S1.ADVISOR_RUN_ID=b.ADVISOR_RUN_ID and S2.ADVISOR_RUN_ID=b.ADVISOR_RUN_ID and S3.ADVISOR_RUN_ID=b.ADVISOR_RUN_ID "+
  " and s1.STATISTIC_NAME='LATENCY' " +
  " and s2.STATISTIC_NAME='MESSAGE APPLY RATE' "+  
  " and s3.STATISTIC_NAME='TRANSACTION APPLY RATE' " +
  " ORDER BY S1.COMPONENT_NAME, S1.COMPONENT_DB,b.BOTTLENECK_IDENTIFIED";

  /**
   * Each alias S1–S3 picks one statistic for the same COMPONENT_ID and run, which turns three
   * statistic rows into one wide row of LATENCY, MSG_APPLY_RATE and TXN_APPLY_RATE. These are
   * inner joins, so an apply missing any one of the three statistics in that run is left out
   * entirely. These values are not rounded, unlike the session queries.
   */
  public static final String GET_ALL_APPLY_COMPONENT_INFO = " SELECT S1.COMPONENT_NAME ,S1.COMPONENT_DB, b.path_id, b.BOTTLENECK_IDENTIFIED, "+
  " S1.STATISTIC_VALUE LATENCY, S2.STATISTIC_VALUE MSG_APPLY_RATE, S3.STATISTIC_VALUE TXN_APPLY_RATE "+
  " from DBA_STREAMS_TP_COMPONENT_STAT S1,DBA_STREAMS_TP_COMPONENT_STAT S2,DBA_STREAMS_TP_COMPONENT_STAT S3, DBA_STREAMS_TP_PATH_BOTTLENECK b "+
  " where "+
  " b.ADVISOR_RUN_ID = (select max(ADVISOR_RUN_ID) from DBA_STREAMS_TP_COMPONENT_STAT)  "+
  " and S1.COMPONENT_TYPE='APPLY' "+
  " and S1.COMPONENT_ID=S2.COMPONENT_ID and S1.COMPONENT_ID=S3.COMPONENT_ID "+ 
  " and S1.ADVISOR_RUN_ID=b.ADVISOR_RUN_ID and S2.ADVISOR_RUN_ID=b.ADVISOR_RUN_ID and S3.ADVISOR_RUN_ID=b.ADVISOR_RUN_ID "+
  " and s1.STATISTIC_NAME='LATENCY' " +
  " and s2.STATISTIC_NAME='MESSAGE APPLY RATE' "+  
  " and s3.STATISTIC_NAME='TRANSACTION APPLY RATE' " +
  " ORDER BY S1.COMPONENT_NAME, S1.COMPONENT_DB,b.BOTTLENECK_IDENTIFIED";

  // Apply session specific information
  public static final String GET_APPLY_COMPONENT_SESSION_INFO = " SELECT COMPONENT_NAME, COMPONENT_DB, COMPONENT_TYPE, SUB_COMPONENT_TYPE, SESSION_ID, SESSION_SERIAL#, STATISTIC_NAME, ROUND(STATISTIC_VALUE, 2) "+
  " FROM DBA_STREAMS_TP_COMPONENT_STAT "+
  " WHERE COMPONENT_TYPE='APPLY' AND COMPONENT_NAME=? AND COMPONENT_DB=? AND "+
  " ADVISOR_RUN_ID = (select max(ADVISOR_RUN_ID) from DBA_STREAMS_TP_COMPONENT_STAT) AND "+
  " ( STATISTIC_NAME IN ('FLOW CONTROL', 'IDLE') OR STATISTIC_NAME LIKE 'EVENT%' "+
  " ) "+
  " ORDER BY COMPONENT_NAME, SUB_COMPONENT_TYPE ";

  /**
   * This query returns apply session rows for every apply component in the latest run, with no
   * binds. The statistic filter and the eight-column layout match the other session queries, so
   * one row reader can serve capture, propagation and apply results alike.
   */
  public static final String GET_ALL_APPLY_COMPONENT_SESSION_INFO = " SELECT COMPONENT_NAME, COMPONENT_DB, COMPONENT_TYPE, SUB_COMPONENT_TYPE, SESSION_ID, SESSION_SERIAL#, STATISTIC_NAME, ROUND(STATISTIC_VALUE, 2) "+
  " FROM DBA_STREAMS_TP_COMPONENT_STAT "+
  " WHERE COMPONENT_TYPE='APPLY' AND "+
  " ADVISOR_RUN_ID = (select max(ADVISOR_RUN_ID) from DBA_STREAMS_TP_COMPONENT_STAT) AND "+
  " ( STATISTIC_NAME IN ('FLOW CONTROL', 'IDLE') OR STATISTIC_NAME LIKE 'EVENT%' "+
  " ) "+
  " ORDER BY COMPONENT_NAME, SUB_COMPONENT_TYPE ";

  /* Queue Side components */
  public static final String GET_QUEUE_COMPONENT_INFO = " select S1.COMPONENT_NAME ,S1.COMPONENT_DB, b.path_id, b.BOTTLENECK_IDENTIFIED, "+
  " S1.STATISTIC_VALUE ENQUEUE_RATE, S2.STATISTIC_VALUE SPILL_RATE, S3.STATISTIC_VALUE CURR_QUEUE_SIZE  "+
  " from DBA_STREAMS_TP_COMPONENT_STAT S1,DBA_STREAMS_TP_COMPONENT_STAT S2,DBA_STREAMS_TP_COMPONENT_STAT S3, DBA_STREAMS_TP_PATH_BOTTLENECK b "+
  " where "+
  " b.ADVISOR_RUN_ID = (select max(ADVISOR_RUN_ID) from DBA_STREAMS_TP_COMPONENT_STAT)  "+
  " and S1.COMPONENT_TYPE='QUEUE' and s1.component_name=? and s1.component_db=? "+
  " and S1.COMPONENT_ID=S2.COMPONENT_ID and S1.COMPONENT_ID=S3.COMPONENT_ID "+
  " and S1.ADVISOR_RUN_ID=b.ADVISOR_RUN_ID and S2.ADVISOR_RUN_ID=b.ADVISOR_RUN_ID and S3.ADVISOR_RUN_ID=b.ADVISOR_RUN_ID "+
  " and s1.STATISTIC_NAME='ENQUEUE RATE' " +
  " and s2.STATISTIC_NAME='SPILL RATE' "+  
  " and s3.STATISTIC_NAME='CURRENT QUEUE SIZE'  ORDER BY S1.COMPONENT_NAME, S1.COMPONENT_DB,b.BOTTLENECK_IDENTIFIED";

  /**
   * Queue rows use their own layout: name, database, path_id and bottleneck flag, then
   * ENQUEUE_RATE, SPILL_RATE and CURR_QUEUE_SIZE. There is no latency column, so a reader built
   * for capture or apply rows cannot be reused here. A queue lacking any one of the three
   * statistics is dropped by the inner joins.
   */
  public static final String GET_ALL_QUEUE_COMPONENT_INFO = " select S1.COMPONENT_NAME ,S1.COMPONENT_DB, b.path_id, b.BOTTLENECK_IDENTIFIED, "+
  " S1.STATISTIC_VALUE ENQUEUE_RATE, S2.STATISTIC_VALUE SPILL_RATE, S3.STATISTIC_VALUE CURR_QUEUE_SIZE  "+
  " from DBA_STREAMS_TP_COMPONENT_STAT S1,DBA_STREAMS_TP_COMPONENT_STAT S2,DBA_STREAMS_TP_COMPONENT_STAT S3, DBA_STREAMS_TP_PATH_BOTTLENECK b "+
  " where "+
  " b.ADVISOR_RUN_ID = (select max(ADVISOR_RUN_ID) from DBA_STREAMS_TP_COMPONENT_STAT)  "+
  " and S1.COMPONENT_TYPE='QUEUE' "+
  " and S1.COMPONENT_ID=S2.COMPONENT_ID and S1.COMPONENT_ID=S3.COMPONENT_ID "+
  " and S1.ADVISOR_RUN_ID=b.ADVISOR_RUN_ID and S2.ADVISOR_RUN_ID=b.ADVISOR_RUN_ID and S3.ADVISOR_RUN_ID=b.ADVISOR_RUN_ID "+
  " and s1.STATISTIC_NAME='ENQUEUE RATE' " +
  " and s2.STATISTIC_NAME='SPILL RATE' "+  
  " and s3.STATISTIC_NAME='CURRENT QUEUE SIZE'  ORDER BY S1.COMPONENT_NAME, S1.COMPONENT_DB,b.BOTTLENECK_IDENTIFIED";


  /**
   * This query finds management targets whose properties record both a DBName and a DBDomain equal
   * to the two binds. The self-join on target_guid requires both properties on the same target.
   * Both binds go through LOWER, so binds 'Db1' and 'Dom1' become 'db1' and 'dom1'. A stored value
   * with uppercase letters therefore never matches.
   */
  public static final String GET_EM_TARGETNAME_TYPE = " select target_name, target_type from mgmt_targets "+
  " where target_guid in "+
  " (select unique a.target_guid "+
  " from mgmt_target_properties a, mgmt_target_properties b "+
  " where a.target_guid=b.target_guid and (a.property_name='DBName' and a.property_value=LOWER(?)) and \t "+
  " (b.property_name='DBDomain' and b.property_value=LOWER(?)) ) order by target_name ";

  /**
   * This query returns one row with the connected database's global name. GET_COMPONENTS_LIST_DB
   * filters by the same value, so comparing it with component_db in other results tells local
   * components from remote ones.
   */
  public static final String GET_CURRENT_GLOBAL_NAME = "SELECT global_name from global_name";


  /**
   * The binds are target type first, then target name. The inner select is compared with =, so it
   * must return at most one row, or the statement raises an error. The fixed list of metric column
   * GUIDs limits which columns' key values come back. DISTINCT collapses repeated collections of
   * the same key into one row.
   */
  public static final String GET_METRIC_KEYVALUE = "select  distinct metric_key_value, metric_column_guid, KEY_PART_1, KEY_PART_2 from gc_metric_values \n"+
  "where \n"+
  "entity_guid=(select target_guid from mgmt_targets where target_type=? and target_name=? ) \n"+
  "and metric_column_guid in ('B92115D51F6633C3997191E0A9661EA7', '820B6CAA0CEDB9998A778C108BA59AD1', 'DE353FCB071F2B695CBD6C2CD07A1165', '19BA912F1C438AD70D1A34BDCA3BCC68', '375CB2593001E42AE16C649EE5390B3A', '04C1F4DBA960264506479D04B2DF2CBC') ";

  /**
   * The binds run in order: target name, target type, metric column, key_value, key_value2. The
   * metric name is fixed to streams_latency_throughput. Only rows whose violation_level is 20 or
   * 25 are returned, so an empty result means no current alert at those levels for that key pair.
   */
  public static final String GET_COMPONENT_ALERT_STATUS = " select metric_name, metric_column, violation_level, key_value, key_value2 "+  
  " from mgmt$alert_current "+
  " where target_name = ? "+
  " and   target_type = ? "+
  " and   metric_name  = 'streams_latency_throughput' "+ 
  " and   metric_column = ? "+
  " and   key_value = ? and key_value2 = ? "+
  " and   violation_level in ( 20, 25) ";

  /**
   * This query reports the caller's own session. v$mystat holds rows only for the current session,
   * so the sid of its first row selects that session from v$session, and the query returns its
   * username, sid and serial#. It succeeds only on a live connection whose user can read both
   * views.
   */
  public static final String GET_DB_SESSION_TEST = " select username, sid, serial# from v$session "+
  " where sid = (select sid from v$mystat where rownum = 1)";

  // Capture type and purpose
  public static final String GET_CAPTURE_TYPE = "select capture_type, purpose from dba_capture where capture_name = ?";

  // Capture type only
  public static final String GET_CAPTURE_TYPE1 = "select capture_type from dba_capture where capture_name = ?";


  // XStream apply purpose
  public static final String GET_XSTREAM_APPLY_TYPE = "select purpose from dba_apply WHERE apply_name = ?";

  // GG Target side Replicat state
  public static final String GET_GGXSTREAMREPLICAT_STATE = "select state from gv$gg_apply_receiver ar, dba_goldengate_inbound ggi\n" +
  "where ar.apply_name=ggi.server_name\n" +
  "and ggi.replicat_name = ?";
  

}
