/*
 * Holds, as string constants, every SQL query and PL/SQL block used to list, inspect, start, stop,
 * reschedule and drop Streams propagations and to read their rule sets, queue schedules and sender
 * and receiver statistics. There are no methods or state; a caller prepares a constant, binds its
 * question marks by position in the order they appear in the text, and reads result columns by
 * position. Constants sharing a stem but ending in a suffix such as _92, _10_1 or _10_2 query
 * other views or return a different set of columns, so the reading code must match the exact
 * constant it ran. Two statements hold a %DBLINK% token and one ends in an at sign, so their text
 * must be finished before it is prepared.
 */
package oracle.sysman.emo.dist.streams.propagate;

/**
 *
 * This class contains all the SQL's required for Propagate
 */

public class PropagateSQLList
{
    /**
     * Binds the propagation name twice, once for each scalar subquery that finds the source queue
     * owner and name; an unknown name makes both subqueries null, so no rows come back. Returns 20
     * columns, one row per instance with a buffered queue for that source queue, ending with
     * instance name, buffered and spilled message counts, then total and average wait.
     */
    public static final String VIEW_STATS= " select schema, qname, total_number, "
    + "total_bytes, total_time, max_number, max_bytes, round(avg_number), "
    + "round(avg_size), round(avg_time), failures, "
    + "cast(last_error_date as TIMESTAMP), cast(start_date as TIMESTAMP), process_name, "
    + "session_id, instance_name, num_msgs, spill_msgs ,total_wait, average_wait from "
    + "dba_queue_schedules s, dba_queues q, gv$aq g, gv$buffered_queues b, "
    + "gv$instance i where "
    + "s.schema=(select source_queue_owner from dba_propagation where "
    + "propagation_name = ?) and s.qname=(select source_queue_name from dba_propagation "
    + "where propagation_name= ?)  and s.qname = q.NAME and s.SCHEMA = q.OWNER "
    + "and s.qname = b.QUEUE_NAME and s.schema = b.QUEUE_SCHEMA and q.QID = g.QID "
 	+ "and b.inst_id = i.inst_id";

    /**
     * Binds the propagation name twice, like VIEW_STATS, but joins no buffered-queue or instance
     * view, so it returns 17 columns: the first 15 of VIEW_STATS followed by total and average
     * wait.
     */
    public static final String VIEW_STATS_92= " select schema, qname, total_number, "
    + "total_bytes, total_time, max_number, max_bytes, round(avg_number), "
    + "round(avg_size), round(avg_time), failures, "
    + "cast(last_error_date as timestamp), cast(start_date as timestamp), process_name, "
    + "session_id,  total_wait, "
    + "average_wait from dba_queue_schedules s, dba_queues q, gv$aq g where "
    + "s.schema=(select source_queue_owner from dba_propagation where "
    + "propagation_name = ?) and s.qname=(select source_queue_name from dba_propagation "
    + "where propagation_name= ?)  and s.qname = q.name and s.schema = q.owner "
    + "and q.qid = g.qid ";

    /**
     * Binds queue schema, then queue name, and returns queue id with buffered and spilled counts
     * from the local instance view only.
     */
    public static final String VIEW_STATS2= " select queue_id, num_msgs, spill_msgs from v$buffered_queues "
    + "where queue_schema= ? and queue_name= ? ";


    /**
     * Takes the numeric queue id from dba_queues.qid and returns waiting, ready and expired counts
     * plus wait times, one row per instance.
     */
    public static final String VIEW_STATS3= " select waiting, ready, expired, total_wait, "
    +"average_wait from gv$aq where qid=? ";

    /**
     * Keeps the 20-column layout of VIEW_STATS for schedules in buffered delivery mode; the two
     * 'n/a' literals fill the wait-time positions, 19 and 20, that only the persistent side can
     * supply. Binds the propagation name twice.
     */
    public static final String VIEW_STATS_BUFF = " select schema, qname, total_number,"
    +" total_bytes, total_time, max_number, max_bytes, round(avg_number),"
    +" round(avg_size), round(avg_time), failures,"
    +" cast(last_error_date as TIMESTAMP), cast(start_date as TIMESTAMP), process_name,"
    +" session_id, instance_name, num_msgs, spill_msgs ,'n/a','n/a'"
    +" from dba_queue_schedules s, gv$buffered_queues b,gv$instance i where"
    +" s.schema=(select source_queue_owner from dba_propagation where propagation_name "
    +"= ?) and s.qname=(select source_queue_name from dba_propagation where "
    +"propagation_name= ?) and message_delivery_mode='BUFFERED' and s.qname = b.QUEUE_NAME "
    +"and s.SCHEMA = b.QUEUE_SCHEMA and b.inst_id = i.inst_id";


    /**
     * The persistent-mode counterpart of VIEW_STATS_BUFF; 'n/a' fills positions 17 and 18, the
     * buffered message counts, so that both queries line up column for column. Instances are
     * joined through the schedule's instance rather than the buffered queue.
     */
    public static final String VIEW_STATS_PERS = " select schema, qname, total_number,"
    +" total_bytes, total_time, max_number, max_bytes, round(avg_number), round(avg_size),"
    +" round(avg_time), failures, cast(last_error_date as TIMESTAMP), cast(start_date as TIMESTAMP),"
    +" process_name, session_id, instance_name, 'n/a', 'n/a' ,"
    +"total_wait, average_wait from dba_queue_schedules s, dba_queues q, "
    +"gv$aq g,gv$instance i where s.schema=(select source_queue_owner from dba_propagation "
    +"where propagation_name = ?) and s.qname=(select source_queue_name from dba_propagation "
    +"where propagation_name= ?) and "
    +"message_delivery_mode='PERSISTENT' and s.qname = q.NAME and s.SCHEMA = q.OWNER and q.QID = g.QID  "
    +"and s.instance = i.inst_id";


    /**
     * Binds rule set name, propagation name and negative rule set name, in that order. Both calls
     * run in one block, so the create happens before the alter; passing the same name to the first
     * and third parameters attaches the newly created set as the negative rule set.
     */
    public static final String CREATE_PROP_RULESET =" BEGIN " +
    		"\n DBMS_RULE_ADM.CREATE_RULE_SET( "+
    		"   rule_set_name  => ? );" +
    		" \n  DBMS_PROPAGATION_ADM.ALTER_PROPAGATION( " +
    		"   propagation_name       => ? ," +
    		"    negative_rule_set_name => ? ); \n  END; \n";

   /**
    * The (+) markers make this an outer join on the queue schedule, so a propagation without a
    * schedule still returns one row with null schedule columns. Returns 16 columns, ending with
    * STATUS and QUEUE_TO_QUEUE, and takes one bind, the propagation name.
    */
   public static final String  VIEW_DETAILS = " SELECT "
    + "PROPAGATION_NAME, "
    + "SOURCE_QUEUE_NAME, "
    + "SOURCE_QUEUE_OWNER, "
    + "DESTINATION_QUEUE_NAME,"
    + "DESTINATION_QUEUE_OWNER, "
    + "DESTINATION_DBLINK, "
    + "RULE_SET_NAME, "
    + "RULE_SET_OWNER,"
    + "START_DATE,"
    + "LAST_ERROR_DATE, "
    + "LAST_ERROR_MSG, "
    + "FAILURES,  "
    + "NEGATIVE_RULE_SET_NAME,"
    + "NEGATIVE_RULE_SET_OWNER,"
    + "STATUS,"
    + "QUEUE_TO_QUEUE "
    + "FROM "
    + "DBA_PROPAGATION,DBA_QUEUE_SCHEDULES "
    + "WHERE "
    + "QNAME(+)=SOURCE_QUEUE_NAME "
    + "AND SCHEMA(+)=SOURCE_QUEUE_OWNER "
    + "AND PROPAGATION_NAME =?";

   /**
    * Same outer join as VIEW_DETAILS, but the last two columns are replaced by a status decoded
    * from SCHEDULE_DISABLED, giving 15 columns; a value other than Y or N decodes to null.
    */
   public static final String  VIEW_DETAILS_10_1 = " SELECT "
    + "PROPAGATION_NAME, "
    + "SOURCE_QUEUE_NAME, "
    + "SOURCE_QUEUE_OWNER, "
    + "DESTINATION_QUEUE_NAME,"
    + "DESTINATION_QUEUE_OWNER, "
    + "DESTINATION_DBLINK, "
    + "RULE_SET_NAME, "
    + "RULE_SET_OWNER,"
    + "START_DATE,"
    + "LAST_ERROR_DATE, "
    + "LAST_ERROR_MSG, "
    + "FAILURES,  "
    + "NEGATIVE_RULE_SET_NAME,"
    + "NEGATIVE_RULE_SET_OWNER ,"
    + "DECODE(SCHEDULE_DISABLED,'Y', 'DISABLED','N', 'ENABLED') "
    + "FROM "
    + "DBA_PROPAGATION,DBA_QUEUE_SCHEDULES "
    + "WHERE "
    + "QNAME(+)=SOURCE_QUEUE_NAME "
    + "AND SCHEMA(+)=SOURCE_QUEUE_OWNER "
    + "AND PROPAGATION_NAME =?";


    /**
     * Binds owner and name for the local queue, then owner and name for the remote one. %DBLINK%
     * is not a bind parameter, so it has to be replaced in the text before preparing; UNION ALL
     * keeps both rows even when they are equal, so local comes first and remote second.
     */
    public static final String QUEUE_STATES =
        " SELECT ENQUEUE_ENABLED, DEQUEUE_ENABLED"
        +" FROM DBA_QUEUES "
        +"WHERE OWNER=? AND NAME=? "
        +"UNION ALL "
        +"SELECT ENQUEUE_ENABLED, DEQUEUE_ENABLED"
        +" FROM DBA_QUEUES@%DBLINK% "
        +"WHERE OWNER=? AND NAME=?";

    /**
     * Uses a plain join, so a propagation with no matching schedule returns no row, unlike
     * VIEW_DETAILS. Returns 13 columns with no negative rule set, and the status is aliased
     * STATUS.
     */
    public static final String VIEW_DETAILS_92 =  " SELECT "
    + "PROPAGATION_NAME, "
    + "SOURCE_QUEUE_NAME, "
    + "SOURCE_QUEUE_OWNER, "
    + "DESTINATION_QUEUE_NAME,"
    + "DESTINATION_QUEUE_OWNER, "
    + "DESTINATION_DBLINK, "
    + "RULE_SET_NAME, "
    + "RULE_SET_OWNER, "
    + "START_DATE,"
    + "LAST_ERROR_DATE, "
    + "LAST_ERROR_MSG, "
    + "FAILURES,  "
    + "DECODE(SCHEDULE_DISABLED,'Y', 'DISABLED','N', 'ENABLED') STATUS "
    + " FROM "
    + "DBA_PROPAGATION,DBA_QUEUE_SCHEDULES "
    + "WHERE QNAME=SOURCE_QUEUE_NAME AND SOURCE_QUEUE_OWNER=SCHEMA "
    + "AND PROPAGATION_NAME =?";


    /**
     * Binds the Streams rule type first, then the propagation name.
     */
    public static final String SEARCH_PROPAGATE_OBJECTS_STREAMS_RULE_TYPE =
        " SELECT SCHEMA_NAME, OBJECT_NAME, RULE_SET_TYPE, RULE_TYPE, RULE_OWNER,"
            +" RULE_NAME, STREAMS_RULE_TYPE, SAME_RULE_CONDITION "
            +"FROM ALL_STREAMS_RULES "
            +"WHERE  STREAMS_RULE_TYPE = ? "
            +"AND STREAMS_TYPE = 'PROPAGATION' AND STREAMS_NAME = ? ";

    /**
     * Same columns as the filtered query above, but it takes only the propagation name and so
     * returns every rule of every type.
     */
    public static final String SEARCH_PROPAGATE_OBJECTS_STREAMS_RULE_TYPE_ALL =
        " SELECT SCHEMA_NAME, OBJECT_NAME, RULE_SET_TYPE, RULE_TYPE, RULE_OWNER,"
        + " RULE_NAME, STREAMS_RULE_TYPE, SAME_RULE_CONDITION "
            + "FROM ALL_STREAMS_RULES "
            + "WHERE  STREAMS_TYPE = 'PROPAGATION' AND STREAMS_NAME = ? ";

    /**
     * Filters on RULE_TYPE instead of STREAMS_RULE_TYPE; binds the rule type first, then the
     * propagation name.
     */
    public static final String SEARCH_PROPAGATE_OBJECTS_CHANGE_TYPE =
        " SELECT SCHEMA_NAME, OBJECT_NAME, RULE_SET_TYPE, RULE_TYPE, RULE_OWNER,"
            +"RULE_NAME, STREAMS_RULE_TYPE, SAME_RULE_CONDITION "
            +"FROM ALL_STREAMS_RULES "
            +"WHERE  RULE_TYPE = ? "
            +"AND STREAMS_TYPE = 'PROPAGATION' AND STREAMS_NAME = ? ";


    /**
     * Binds the propagation name, then a LIKE pattern for the rule name; the caller supplies any
     * wildcards, so a pattern of % matches every positive rule.
     */
    public static final String SEARCH_POSITIVE =
        " SELECT SCHEMA_NAME, OBJECT_NAME, RULE_SET_TYPE, RULE_TYPE, RULE_OWNER,"
            +" RULE_NAME, STREAMS_RULE_TYPE, SAME_RULE_CONDITION "
            +"FROM ALL_STREAMS_RULES "
            +"WHERE  RULE_SET_TYPE = 'POSITIVE' AND STREAMS_TYPE = 'PROPAGATION' "
            +"AND STREAMS_NAME = ? AND RULE_NAME LIKE ?";

    /**
     * Negative-rule-set twin of SEARCH_POSITIVE, with the same two binds in the same order.
     */
    public static final String SEARCH_NEGATIVE =
        " SELECT SCHEMA_NAME, OBJECT_NAME, RULE_SET_TYPE, RULE_TYPE, RULE_OWNER,"
            +" RULE_NAME, STREAMS_RULE_TYPE, SAME_RULE_CONDITION "
            +"FROM ALL_STREAMS_RULES "
            +"WHERE  RULE_SET_TYPE = 'NEGATIVE' AND STREAMS_TYPE = 'PROPAGATION' "
            +"AND STREAMS_NAME = ? AND RULE_NAME LIKE ?";

    /**
     * Takes only the propagation name, for when no rule-name pattern is given.
     */
    public static final String SEARCH_POSITIVE_NOCRIT =
        " SELECT SCHEMA_NAME, OBJECT_NAME, RULE_SET_TYPE, RULE_TYPE, RULE_OWNER,"
            +" RULE_NAME, STREAMS_RULE_TYPE, SAME_RULE_CONDITION "
            +"FROM ALL_STREAMS_RULES "
            +"WHERE  RULE_SET_TYPE = 'POSITIVE' AND STREAMS_TYPE = 'PROPAGATION' "
            +"AND STREAMS_NAME = ?";

    /**
     * Takes only the propagation name and returns every rule in the negative rule set.
     */
    public static final String SEARCH_NEGATIVE_NOCRIT =
        " SELECT SCHEMA_NAME, OBJECT_NAME, RULE_SET_TYPE, RULE_TYPE, RULE_OWNER,"
            +" RULE_NAME, STREAMS_RULE_TYPE, SAME_RULE_CONDITION "
            +"FROM ALL_STREAMS_RULES "
            +"WHERE  RULE_SET_TYPE = 'NEGATIVE' AND STREAMS_TYPE = 'PROPAGATION' "
            +"AND STREAMS_NAME = ?";

    /**
     * Returns six columns; the literal 'TABLE' is aliased RULE_TYPE while the view's own RULE_TYPE
     * is renamed CHANGE_TYPE.
     */
    public static final String SEARCH_TABLE_RULES_92 =
        " SELECT TABLE_OWNER,TABLE_NAME ,"
           +" RULE_TYPE CHANGE_TYPE, RULE_OWNER, RULE_NAME, 'TABLE' RULE_TYPE  "
           +"FROM DBA_STREAMS_TABLE_RULES "
           +"WHERE STREAMS_NAME=? "
           +"AND STREAMS_TYPE='PROPAGATION'";

    /**
     * Returns five columns, with the literal 'SCHEMA' as RULE_TYPE.
     */
    public static final String SEARCH_SCHEMA_RULES_92 =
        " SELECT SCHEMA_NAME ,"
           +" RULE_TYPE CHANGE_TYPE, RULE_OWNER, RULE_NAME, 'SCHEMA' RULE_TYPE  "
           +"FROM DBA_STREAMS_SCHEMA_RULES "
           +"WHERE STREAMS_NAME= ? "
           +"AND STREAMS_TYPE='PROPAGATION'";

    /**
     * Returns four columns, with the literal 'GLOBAL' as RULE_TYPE, since global rules name no
     * schema or table.
     */
    public static final String SEARCH_GLOBAL_RULES_92 =
        " SELECT RULE_TYPE CHANGE_TYPE, RULE_OWNER, RULE_NAME, 'GLOBAL' RULE_TYPE  "
           +"FROM DBA_STREAMS_GLOBAL_RULES "
           +"WHERE STREAMS_NAME= ? "
           +"AND STREAMS_TYPE='PROPAGATION'";

  /**
   * Merges the three rule queries above into one six-column result: the schema branch pads the
   * table column and the global branch pads both name columns. It takes nine binds, three per
   * branch, each group being propagation name, change-type pattern and rule-name pattern. UNION
   * also drops duplicate rows.
   */
  public static final String SEARCH_ALL_RULES_92 =
        " SELECT TABLE_OWNER,TABLE_NAME ,"
           +" RULE_TYPE CHANGE_TYPE, RULE_OWNER, RULE_NAME, 'TABLE' RULE_TYPE  "
           +"FROM DBA_STREAMS_TABLE_RULES "
           +"WHERE STREAMS_NAME=? "
           +"AND STREAMS_TYPE='PROPAGATION' AND RULE_TYPE LIKE ? AND RULE_NAME "
           +"LIKE ? "
           +"UNION "
           +"SELECT SCHEMA_NAME,'' ,"
           +" RULE_TYPE CHANGE_TYPE,"
           +" RULE_OWNER, RULE_NAME, 'SCHEMA' RULE_TYPE  "
           +"FROM DBA_STREAMS_SCHEMA_RULES "
           +"WHERE STREAMS_NAME=? "
           +"AND STREAMS_TYPE='PROPAGATION' AND RULE_TYPE LIKE ? AND RULE_NAME "
           +"LIKE ? "
           +"UNION "
           +"SELECT '','' ,"
           +" RULE_TYPE CHANGE_TYPE, RULE_OWNER, RULE_NAME, 'GLOBAL' RULE_TYPE  "
           +"FROM DBA_STREAMS_GLOBAL_RULES "
           +"WHERE STREAMS_NAME=? "
           +"AND STREAMS_TYPE='PROPAGATION' AND RULE_TYPE LIKE ? AND RULE_NAME "
           +"LIKE ?";

    /**
     * Takes no binds and lists every propagation in 8 columns. The LIKE with % on both sides keeps
     * any schedule whose destination contains the link name, so a link named DB1 matches a
     * destination of DB1 and also one of DB1.EXAMPLE; DISTINCT removes the repeats the join can
     * produce.
     */
    public static final String PROPAGATE_MAIN =
        " SELECT DISTINCT PROPAGATION_NAME,RULE_SET_NAME,NEGATIVE_RULE_SET_NAME,"
            +"SOURCE_QUEUE_NAME,DESTINATION_DBLINK, "
            +"DECODE(SCHEDULE_DISABLED,'Y', 'Disabled','N', 'Enabled'), FAILURES, "
            +"LAST_ERROR_MSG "
            +"FROM DBA_QUEUE_SCHEDULES,DBA_PROPAGATION "
            +"WHERE DBA_QUEUE_SCHEDULES.SCHEMA = DBA_PROPAGATION.SOURCE_QUEUE_OWNER "
            +"AND DBA_QUEUE_SCHEDULES.QNAME = DBA_PROPAGATION.SOURCE_QUEUE_NAME "
	 	+ "AND DBA_QUEUE_SCHEDULES.DESTINATION LIKE '%'||DBA_PROPAGATION.DESTINATION_DBLINK||'%'";
    
    /**
     * Binds an instance name and keeps only propagations whose source queue's queue table is owned
     * by that instance. It returns the first five of PROPAGATE_MAIN's columns.
     */
    public static final String PROPAGATE_MAIN_RAC_1 =
        " SELECT PROPAGATION_NAME,RULE_SET_NAME,NEGATIVE_RULE_SET_NAME,"
            +"SOURCE_QUEUE_NAME,DESTINATION_DBLINK FROM DBA_PROPAGATION P, DBA_QUEUE_TABLES T, "
			+ "DBA_QUEUES Q WHERE P.SOURCE_QUEUE_OWNER=Q.OWNER AND P.SOURCE_QUEUE_NAME = Q.NAME "
			+ "AND Q.QUEUE_TABLE = T.QUEUE_TABLE AND Q.OWNER = T.OWNER AND T.OWNER_INSTANCE = "
			+ "(SELECT INSTANCE_NUMBER FROM GV$INSTANCE WHERE INSTANCE_NAME = ?)";

    /**
     * Binds the instance name, then the propagation name. Its three columns are the ones
     * PROPAGATE_MAIN has after its first five, so one row here completes a row of
     * PROPAGATE_MAIN_RAC_1.
     */
    public static final String PROPAGATE_MAIN_RAC_2 =
	  " SELECT DISTINCT DECODE(SCHEDULE_DISABLED,'Y', 'Disabled','N', 'Enabled'), FAILURES, LAST_ERROR_MSG FROM DBA_QUEUE_SCHEDULES S, DBA_QUEUE_TABLES "
	  + "T, DBA_QUEUES Q,DBA_PROPAGATION P WHERE P.SOURCE_QUEUE_OWNER = Q.OWNER AND P.SOURCE_QUEUE_NAME = "
	  + "Q.NAME AND S.SCHEMA=Q.OWNER AND S.QNAME = Q.NAME AND Q.QUEUE_TABLE = T.QUEUE_TABLE AND Q.OWNER = T.OWNER "
	  + "AND T.OWNER_INSTANCE = (SELECT INSTANCE_NUMBER FROM GV$INSTANCE WHERE "
	  + "INSTANCE_NAME = ?) AND PROPAGATION_NAME = ?";

    /**
     * Same instance filter and single bind as PROPAGATE_MAIN_RAC_1, but without the negative rule
     * set, giving four columns.
     */
    public static final String PROPAGATE_MAIN_92RAC_1 =
        " SELECT PROPAGATION_NAME,RULE_SET_NAME,"
            +"SOURCE_QUEUE_NAME,DESTINATION_DBLINK FROM DBA_PROPAGATION P, DBA_QUEUE_TABLES T, "
			+ "DBA_QUEUES Q WHERE P.SOURCE_QUEUE_OWNER=Q.OWNER AND P.SOURCE_QUEUE_NAME = Q.NAME "
			+ "AND Q.QUEUE_TABLE = T.QUEUE_TABLE AND Q.OWNER = T.OWNER AND T.OWNER_INSTANCE = "
			+ "(SELECT INSTANCE_NUMBER FROM GV$INSTANCE WHERE INSTANCE_NAME = ?)";

	/**
	 * Matches the schedule destination to the link by exact equality rather than by containment,
	 * and omits the negative rule set, giving seven columns.
	 */
	public static final String PROPAGATE_MAIN_92 =
        " SELECT DISTINCT PROPAGATION_NAME,RULE_SET_NAME,"
            +"SOURCE_QUEUE_NAME,DESTINATION_DBLINK, "
            +"DECODE(SCHEDULE_DISABLED,'Y', 'Disabled','N', 'Enabled'), FAILURES, LAST_ERROR_MSG "
            +"FROM DBA_QUEUE_SCHEDULES,DBA_PROPAGATION "
            +"WHERE DBA_QUEUE_SCHEDULES.SCHEMA = DBA_PROPAGATION.SOURCE_QUEUE_OWNER "
            +"AND DBA_QUEUE_SCHEDULES.QNAME = DBA_PROPAGATION.SOURCE_QUEUE_NAME "
            +"AND DBA_QUEUE_SCHEDULES.DESTINATION = DBA_PROPAGATION.DESTINATION_DBLINK";

    /**
     * Joins on the source queue alone, so a queue with several schedules gives one error row per
     * schedule.
     */
    public static final String PROPAGATE_ERROR =
        " SELECT CAST(LAST_ERROR_DATE AS TIMESTAMP), LAST_ERROR_MSG FROM DBA_QUEUE_SCHEDULES,DBA_PROPAGATION "
            +"WHERE DBA_QUEUE_SCHEDULES.SCHEMA = DBA_PROPAGATION.SOURCE_QUEUE_OWNER "
            +"AND DBA_QUEUE_SCHEDULES.QNAME = DBA_PROPAGATION.SOURCE_QUEUE_NAME "
            +"AND DBA_PROPAGATION.PROPAGATION_NAME = ?";
    /**
     * Reads the error date and message from DBA_PROPAGATION itself; DISTINCT collapses the copies
     * the schedule join makes, and the IS NOT NULL filter means no row comes back when there is no
     * error.
     */
    public static final String PROPAGATE_ERROR_102 =
        " SELECT DISTINCT CAST(ERROR_DATE AS TIMESTAMP), ERROR_MESSAGE FROM DBA_QUEUE_SCHEDULES,DBA_PROPAGATION "
            +"WHERE DBA_QUEUE_SCHEDULES.SCHEMA = DBA_PROPAGATION.SOURCE_QUEUE_OWNER "
            +"AND DBA_QUEUE_SCHEDULES.QNAME = DBA_PROPAGATION.SOURCE_QUEUE_NAME "
            +"AND DBA_PROPAGATION.PROPAGATION_NAME = ? AND "
	+"DBA_PROPAGATION.ERROR_MESSAGE IS NOT NULL";

    /**
     * Returns the raw SCHEDULE_DISABLED flag, not decoded, along with the timing fields and the
     * schedule's schema, queue and destination. The destination is matched by containment, as in
     * PROPAGATE_MAIN.
     */
    public static final String PROPAGATE_SCHEDULE =
        " SELECT DISTINCT SCHEDULE_DISABLED, START_DATE, START_TIME, NEXT_TIME, "
            +"PROPAGATION_WINDOW, LATENCY, SCHEMA, QNAME, DESTINATION "
            +"FROM DBA_QUEUE_SCHEDULES ,DBA_PROPAGATION "
            +"WHERE DBA_QUEUE_SCHEDULES.SCHEMA = DBA_PROPAGATION.SOURCE_QUEUE_OWNER "
            +"AND DBA_QUEUE_SCHEDULES.QNAME = DBA_PROPAGATION.SOURCE_QUEUE_NAME "
	+ "AND DBA_QUEUE_SCHEDULES.DESTINATION LIKE '%'||DBA_PROPAGATION.DESTINATION_DBLINK||'%'   " +
            "AND DBA_PROPAGATION.PROPAGATION_NAME = ?";

    /**
     * Binds the queue name, then the destination.
     */
    public static final String DISABLE_PROPAGATE_SCHEDULE =
        " BEGIN"
            +"\n  DBMS_AQADM.DISABLE_PROPAGATION_SCHEDULE( "
            +" queue_name  => ?,"
            +"  destination => ? );"
            +"\n END;\n";

    /**
     * Binds the queue name, then the destination, in the same order as the disable block.
     */
    public static final String ENABLE_PROPAGATE_SCHEDULE =
        " BEGIN"
            +"\n  DBMS_AQADM.ENABLE_PROPAGATION_SCHEDULE( "
            +" queue_name  => ?, "
            +" destination => ? );"
            +"\n END;\n";

    /**
     * Five binds in this order: queue name, destination, duration, next_time and latency.
     */
    public static final String ALTER_PROPAGATE_SCHEDULE =
        " BEGIN"
            +"\n  DBMS_AQADM.ALTER_PROPAGATION_SCHEDULE( "
            +" queue_name  => ? , "
            +" destination => ? , "
            +" duration    => ? , "
            +" next_time   => ? , "
            +" latency     => ?);"
            +"\n END;\n";

    /**
     * Identical to DROP_PROPAGATION except that unused rule sets are dropped along with the
     * propagation.
     */
    public static final String DROP_PROPAGATION_FORCE =
        " BEGIN"
            +"\n  DBMS_PROPAGATION_ADM.DROP_PROPAGATION( "
            +"  propagation_name      => ? ,"
            +"   drop_unused_rule_sets => true);"
            +"\n END;\n";


    /**
     * Leaves the rule sets in place; the only bind is the propagation name.
     */
    public static final String DROP_PROPAGATION =
        " BEGIN"
            +"\n  DBMS_PROPAGATION_ADM.DROP_PROPAGATION( "
            +"  propagation_name      => ? ,"
            +"   drop_unused_rule_sets => false);"
            +"\n END;\n";

    /**
     * Passes only the propagation name, so every other argument takes the package default.
     */
    public static final String DROP_PROPAGATION_92 =
        " BEGIN"
            +"\n  DBMS_PROPAGATION_ADM.DROP_PROPAGATION( "
            +"  propagation_name      => ?"+")"
            +";\n END;\n";

    /**
     * The only bind is the propagation name.
     */
    public static final String START_PROPAGATION =
        " BEGIN"
            +"\n  DBMS_PROPAGATION_ADM.START_PROPAGATION( "
            +"  propagation_name      => ?"
            +");"
            +"\n END;\n";


    /**
     * Differs from STOP_PROPAGATION_CLEAN_STAT only in passing force as false.
     */
    public static final String STOP_PROPAGATION =
        " BEGIN"
            +"\n  DBMS_PROPAGATION_ADM.STOP_PROPAGATION( "
            +"  propagation_name      => ? ,"
	    +"   force              => false"
            +");"
            +"\n END;\n";

     /**
      * Same call as STOP_PROPAGATION, but with force set to true.
      */
     public static final String STOP_PROPAGATION_CLEAN_STAT  =
        " BEGIN"
            +"\n  DBMS_PROPAGATION_ADM.STOP_PROPAGATION( "
            +"  propagation_name      => ? ,"
	    +"   force              => true"
            +");"
            +"\n END;\n";

    /**
     * Returns no row when no propagation has the bound name.
     */
    public static final String PROPAGATE_STATUS =
        "SELECT STATUS FROM DBA_PROPAGATION WHERE PROPAGATION_NAME = ?";

    /**
     * Derives the status from the schedule flag; because of the outer join, a propagation without
     * a schedule returns one row with a null status.
     */
    public static final String PROPAGATE_STATUS_10_1 =
        "SELECT DECODE(SCHEDULE_DISABLED,'Y', 'DISABLED','N', 'ENABLED') "
            +"FROM DBA_PROPAGATION,DBA_QUEUE_SCHEDULES "
            +"WHERE QNAME(+)=SOURCE_QUEUE_NAME "
            +"AND SCHEMA(+)=SOURCE_QUEUE_OWNER "
            +"AND PROPAGATION_NAME =?";

    /**
     * Binds the propagation name and returns 28 columns per sender, one row for each instance
     * running it, with the instance name joined in last.
     */
    public static final String PROPAGATION_SENDER_DETAILS =
      " select cast(ps.startup_time as TIMESTAMP),"
	+"  ps.dblink, ps.high_water_mark , ps.acknowledgement ,ps.schedule_status ,"
        +"  ps.total_msgs,ps.total_bytes,ps.elapsed_dequeue_time,ps.elapsed_pickle_time,ps.elapsed_propagation_time,"
        +"  ps.max_num_per_win,ps.max_size,ps.last_msg_latency,ps.last_msg_enqueue_time,ps.last_msg_propagation_time,"
        +"  ps.last_lcr_latency,cast(ps.last_lcr_creation_time as TIMESTAMP),cast(ps.last_lcr_propagation_time as TIMESTAMP),ps.dst_database_name,ps.session_id,"
	+"  ps.serial#,ps.spid,ps.state,ps.QUEUE_SCHEMA,ps.QUEUE_NAME,ps.DST_QUEUE_SCHEMA,ps.DST_QUEUE_NAME, i.instance_name"
        +"  from gv$propagation_sender ps, gv$instance i where propagation_name = ? and ps.inst_id=i.INST_ID ";

    /**
     * Returns 16 columns. Sender rows are kept only when their dblink ends with the propagation's
     * destination link, because the pattern has % only in front, so a link named REMOTE matches a
     * dblink of SRC.REMOTE.
     */
    public static final String PROPAGATION_SENDER_DETAILS_10_2 =
      " select cast(startup_time as TIMESTAMP), dblink,high_water_mark , acknowledgement ,schedule_status ,"
       +" total_msgs,total_bytes,elapsed_dequeue_time,elapsed_pickle_time,elapsed_propagation_time, max_num_per_win,max_size,SOURCE_QUEUE_OWNER,SOURCE_QUEUE_NAME,DESTINATION_QUEUE_OWNER,DESTINATION_QUEUE_NAME from"
       +" gv$propagation_sender s, dba_propagation p where p.SOURCE_QUEUE_OWNER (+)= s.QUEUE_SCHEMA and p.SOURCE_QUEUE_NAME (+)= s.QUEUE_NAME and p.DESTINATION_QUEUE_OWNER (+)= s.DST_QUEUE_SCHEMA"
       +" and p.DESTINATION_QUEUE_NAME (+)= s.DST_QUEUE_NAME and s.dblink LIKE '%'||p.DESTINATION_DBLINK and p.propagation_name = ?";

    /**
     * Has no filter or binds, so it returns 16 columns for every receiver on every instance of the
     * database it runs on.
     */
    public static final String PROPAGATION_RECEIVER_DETAILS_11_1 =
     "select SRC_QUEUE_SCHEMA,SRC_QUEUE_NAME,DST_QUEUE_SCHEMA,DST_QUEUE_NAME,cast(startup_time as TIMESTAMP),high_water_mark , acknowledgement,total_msgs,elapsed_enqueue_time,elapsed_unpickle_time,elapsed_rule_time,session_id,serial#,spid,state,LAST_RECEIVED_MSG from gv$propagation_receiver";


    /**
     * Has no filter and returns seven columns, without queue names or session details.
     */
    public static final String PROPAGATION_RECEIVER_DETAILS_10_2 =
      "select cast(startup_time as TIMESTAMP),high_water_mark , acknowledgement,total_msgs,elapsed_enqueue_time,elapsed_unpickle_time,elapsed_rule_time from gv$propagation_receiver";

    /**
     * Returns one version row for each instance.
     */
    public static final String getVersionReceiver = "select version from gv$instance";

    /**
     * Ends at the @ sign, so a database link name must be appended before running; the statement
     * completes only if the link resolves and the remote database answers.
     */
    public static final String getDBLinkStatus = "select sysdate from dual@";
    
    /**
     * SELECT INTO raises an error if no propagation has this name. The owner and the queue name
     * are read separately and joined with a dot when passed to the schedule call.
     */
    public static final String START_PROPAGATION_92 =
        " DECLARE"
        +"\n   QOWNER DBA_PROPAGATION.SOURCE_QUEUE_OWNER%TYPE;"
        +"\n   QNAME DBA_PROPAGATION.SOURCE_QUEUE_NAME%TYPE;"
        +"\n   DESTINATION VARCHAR2(128);"
        +"\n BEGIN"
        +"\n   SELECT SOURCE_QUEUE_OWNER,SOURCE_QUEUE_NAME,DESTINATION_DBLINK INTO QOWNER,QNAME,DESTINATION FROM DBA_PROPAGATION WHERE PROPAGATION_NAME = ?;"
        +"\n   DBMS_AQADM.ENABLE_PROPAGATION_SCHEDULE("
        +"\n   QUEUE_NAME  => QOWNER||'.'||QNAME,"
        +"\n   DESTINATION => DESTINATION );"
        +"\n END;\n";

    /**
     * Mirrors START_PROPAGATION_92 but disables the schedule; the same SELECT INTO fails when the
     * bound name is not found.
     */
    public static final String STOP_PROPAGATION_92 =
        " DECLARE"
        +"\n   QOWNER DBA_PROPAGATION.SOURCE_QUEUE_OWNER%TYPE;"
        +"\n   QNAME DBA_PROPAGATION.SOURCE_QUEUE_NAME%TYPE;"
        +"\n   DESTINATION VARCHAR2(128);"
        +"\n BEGIN"
        +"\n   SELECT SOURCE_QUEUE_OWNER,SOURCE_QUEUE_NAME,DESTINATION_DBLINK INTO QOWNER,QNAME,DESTINATION FROM DBA_PROPAGATION WHERE PROPAGATION_NAME = ?;"
        +"\n   DBMS_AQADM.DISABLE_PROPAGATION_SCHEDULE("
        +"\n   QUEUE_NAME  => QOWNER||'.'||QNAME,"
        +"\n   DESTINATION => DESTINATION );"
        +"\n END;\n";

       /**
        * Both %DBLINK% tokens must be replaced with the same text before preparing so that the
        * instance and receiver views come from one database. Binds source schema, source queue,
        * destination schema, destination queue and propagation name, in that order.
        */
       public static final String PROPAGATION_RECEIVER_INSTANCE =
	   " SELECT I.INSTANCE_NAME FROM GV$INSTANCE%DBLINK% I, GV$PROPAGATION_RECEIVER%DBLINK% "
	   +"R WHERE I.INST_ID = R.INST_ID AND R.SRC_QUEUE_SCHEMA = ? AND R.SRC_QUEUE_NAME = ? AND"
	   +" R.DST_QUEUE_SCHEMA = ? AND R.DST_QUEUE_NAME = ? AND R.PROPAGATION_NAME = ?";

}
