/*
 * Holds the SQL queries and PL/SQL blocks, as string constants, used to list and inspect message
 * queues, to create, alter, start, stop and drop them, to create propagations, and to read
 * buffered-queue, message and propagation statistics. Two parameter styles appear: constants with
 * ? markers are for prepared-statement binding in the order the markers appear, while constants
 * with %s are format templates whose values are spliced into the text. Quoted '%s' slots take
 * string values; bare %s slots take literals such as numbers, TRUE/FALSE or a DBMS_AQADM constant
 * name. The list queries turn status text into numeric codes with DECODE, so each flag column
 * comes back as a number rather than text.
 */
package oracle.sysman.emo.dist.streams;

public class QueueSQLList {
	
	/**
	 * Unquoted package constant names, suited to the bare queue_type %s slot of CREATE_QUEUE and
	 * CREATE_EXCEPTION_QUEUE, where they become a PL/SQL constant reference rather than a string
	 * literal.
	 */
	public static final String NORMAL_QUEUE_TYPE = "DBMS_AQADM.NORMAL_QUEUE";
	public static final String EXCEPTION_QUEUE_TYPE = "DBMS_AQADM.EXCEPTION_QUEUE";
		
	/**
	 * Lists queues whose owner matches the first ? and whose upper-cased name matches the second
	 * ?, both as LIKE patterns, so the name pattern must be in upper case to match letters.
	 * Columns in order: name, queue table, owner, type code (0 normal, 1 non-persistent, 2 any
	 * other type), 1 if the payload is SYS.ANYDATA, enqueue flag, dequeue flag, summed schedule
	 * failures, comment, multiple-recipients flag, 1 if compatibility starts with '8.0', and
	 * secure flag. The (+) outer join keeps queues with no schedule, whose SUM is null and is
	 * turned into 0 by NVL; the GROUP BY folds one row per schedule back into one row per queue.
	 */
	public static final String populateQueueList = "select name, q.queue_table," +
																									" q.owner," +
																									" DECODE(TRIM(queue_type), 'NORMAL_QUEUE', 0, 'NON_PERSISTENT_QUEUE', 1, 2)," +
																									" DECODE(TRIM(object_type), 'SYS.ANYDATA', 1, 0)," +
																									" DECODE(TRIM(enqueue_enabled), 'YES', 1, 0)," +
																									" DECODE(TRIM(dequeue_enabled), 'YES', 1, 0)," +
																									" NVL(SUM(s.failures), 0)," +
																									" q.user_comment," +
																									" DECODE(t.RECIPIENTS, 'MULTIPLE',1,0), " +
																									" DECODE(SUBSTR(t.COMPATIBLE,1,3), '8.0', 1, 0)," +
																									" DECODE(TRIM(t.SECURE), 'YES', 1, 0)" +									
																							" from sys.dba_queues q," +
																							" sys.dba_queue_tables t," +
																							" sys.dba_queue_schedules s" +																									
																							" where q.owner like ?" +
																							" and UPPER(q.name) like ?" +
																							" and q.owner = t.owner" +
																							" and q.queue_table = t.queue_table" +
																							" and q.owner = s.schema(+)" +
																							" and q.name = s.qname(+)" +																									
																							" GROUP BY name, q.owner, q.queue_table, queue_type, object_type," +
																							" enqueue_enabled, dequeue_enabled," +
																							" q.user_comment, " +
																							" t.RECIPIENTS, t.COMPATIBLE, t.SECURE" +
																							" ORDER BY 1";


	/**
	 * Same twelve columns, binds and grouping as populateQueueList, but owners SYS, SYSTEM, SYSMAN
	 * and DBSNMP are removed before the two LIKE filters apply.
	 */
	public static final String populateNonSystemQueueList = "select name, q.queue_table," +
																													" q.owner," +
																													" DECODE(TRIM(queue_type), 'NORMAL_QUEUE', 0, 'NON_PERSISTENT_QUEUE', 1, 2)," +
																													" DECODE(TRIM(object_type), 'SYS.ANYDATA', 1, 0)," +
																													" DECODE(TRIM(enqueue_enabled), 'YES', 1, 0)," +
																													" DECODE(TRIM(dequeue_enabled), 'YES', 1, 0)," +																									
																													" NVL(SUM(s.failures), 0)," +
																													" q.user_comment," +
																													" DECODE(t.RECIPIENTS, 'MULTIPLE',1,0), " +
																													" DECODE(SUBSTR(t.COMPATIBLE,1,3), '8.0', 1, 0)," +
																													" DECODE(TRIM(t.SECURE), 'YES', 1, 0)" +																													

																								" from sys.dba_queues q," +
																								" sys.dba_queue_tables t," +
																								" sys.dba_queue_schedules s" +
																								" where " +
																								" q.owner not in ('SYS', 'SYSTEM', 'SYSMAN', 'DBSNMP')" +
																								" and q.owner like ?" +
																								" and UPPER(q.name) like ?" +
																								" and q.owner = t.owner" +
																								" and q.queue_table = t.queue_table" +
																								" and q.owner = s.schema(+)" +
																								" and q.name = s.qname(+)" +																									
																								" GROUP BY name, q.owner, q.queue_table, queue_type, object_type," +
																								" enqueue_enabled, dequeue_enabled," +
																								" q.user_comment, " +
																								" t.RECIPIENTS, t.COMPATIBLE, t.SECURE" +
																								" ORDER BY 1";
	

	/**
	 * Variant of populateQueueList without the SECURE column, so it returns eleven columns instead
	 * of twelve; the payload flag reads object_type from the queue table. The binds are the same
	 * owner pattern and upper-case name pattern.
	 */
	public static final String populate90QueueList = "select name, q.queue_table," +
																									" q.owner," +
																									" DECODE(TRIM(queue_type), 'NORMAL_QUEUE', 0, 'NON_PERSISTENT_QUEUE', 1, 2)," +
																									" DECODE(TRIM(t.object_type), 'SYS.ANYDATA', 1, 0)," +
																									" DECODE(TRIM(enqueue_enabled), 'YES', 1, 0)," +
																									" DECODE(TRIM(dequeue_enabled), 'YES', 1, 0), " +
																									" NVL(SUM(s.failures), 0)," +
																									" q.user_comment," +
																									" DECODE(t.RECIPIENTS, 'MULTIPLE',1,0), " +
																									" DECODE(SUBSTR(t.COMPATIBLE,1,3), '8.0', 1, 0)" +																											
																									" from sys.dba_queues q," +
																									" sys.dba_queue_tables t," +
																									" sys.dba_queue_schedules s" +																									
																							" where q.owner like ?" +
																							" and UPPER(q.name) like ?" +
																							" and q.owner = t.owner" +
																							" and q.queue_table = t.queue_table" +
																							" and q.owner = s.schema(+)" +
																							" and q.name = s.qname(+) " +																									
																							" GROUP BY name, q.owner, q.queue_table, queue_type, object_type," +
																							" enqueue_enabled, dequeue_enabled," +
																							" q.user_comment, t.RECIPIENTS, t.COMPATIBLE" +																											
																							" ORDER BY 1 ";																									

	
		/**
		 * Reads one queue's settings by exact match: queue table, type code as in the list
		 * queries, max retries, retry delay, enqueue and dequeue flags, retention and comment.
		 * Bind the name first and the owner second, the reverse of the owner-first order of the
		 * list queries.
		 */
		public static final String getQueueInfo = "select queue_table," +
																							" DECODE(TRIM(queue_type), 'NORMAL_QUEUE', 0, 'NON_PERSISTENT_QUEUE', 1, 2)," +
																							" max_retries, retry_delay," +
																							" DECODE(TRIM(enqueue_enabled), 'YES', 1, 0)," +
																							" DECODE(TRIM(dequeue_enabled), 'YES', 1, 0)," +
																							" retention, user_comment" +
																							" from sys.dba_queues where name = ? AND owner = ?";

	
	/**
	 * Filters only on the name with LIKE and no UPPER, and returns the trimmed type and enabled
	 * text as stored instead of numeric codes.
	 */
	public static final String GET_QUEUE_LIST =  "select name, queue_table, owner," +
																								" TRIM(queue_type)," +
																								" TRIM(enqueue_enabled), TRIM(dequeue_enabled)," +
																								" user_comment" +
																								" from sys.dba_queues where name like ?";

	/**
	 * Five slots in order: queue name, max retries, retry delay, retention, comment. The name and
	 * comment sit inside single quotes; the three numeric settings are inserted bare and must be
	 * valid PL/SQL numbers, e.g. String.format(EDIT_QUEUE, "Q1", "5", "0", "0", "c") yields
	 * max_retries => 5, retry_delay => 0, retention_time => 0.
	 */
	public static final String EDIT_QUEUE =  "begin " +
				                                  "DBMS_AQADM.ALTER_QUEUE(queue_name => '%s'," +
				                                    " max_retries => %s," +
				                                    " retry_delay => %s," +
				                                    " retention_time => %s," +
				                                    " comment => '%s');  " +
				                                "end; ";

	/**
	 * Alters only the comment: two quoted slots, queue name then comment; the retry and retention
	 * parameters are left out of the call.
	 */
	public static final String EDIT_EXCEPTION_QUEUE =  "begin " +
                                  "DBMS_AQADM.ALTER_QUEUE(queue_name => '%s'," +
                                    " comment => '%s');  " +
                                "end; ";
	
	/**
	 * Bind-variable form of EDIT_QUEUE: the five ? markers take the same order (name, max retries,
	 * retry delay, retention, comment), and the values are bound instead of written into the text.
	 */
	public static final String EDIT_QUEUE2 =  "begin " +
				                                  "DBMS_AQADM.ALTER_QUEUE(queue_name => ?," +
				                                    " max_retries => ?," +
				                                    " retry_delay => ?," +
				                                    " retention_time => ?," +
				                                    " comment => ?);  " +
				                                "end; ";

	/**
	 * Bind-variable form of EDIT_EXCEPTION_QUEUE: queue name first, comment second.
	 */
	public static final String EDIT_EXCEPTION_QUEUE2 =  "begin " +
                                  "DBMS_AQADM.ALTER_QUEUE(queue_name => ?," +
                                    " comment => ?);  " +
                                "end; ";

	/**
	 * Six binds in order: propagation name, source queue, destination queue, destination database
	 * link, positive rule set, negative rule set. The \n characters only lay the block out over
	 * several lines.
	 */
	public static final String CREATE_PROPAGATION = "BEGIN \n" +
																									"  DBMS_PROPAGATION_ADM.CREATE_PROPAGATION( \n" +
																									"     propagation_name      => ?,   \n" +
																									"    source_queue          => ?,   \n" +
																									"    destination_queue     => ?,   \n" +
																									"    destination_dblink   => ?,   \n" +
																									"    rule_set_name         => ?,   \n" +
																									"    negative_rule_set_name    => ?);  \n" +																									
																									"END; ";

	/**
	 * Format form that adds queue_to_queue: the first six slots are quoted strings in the same
	 * order as CREATE_PROPAGATION, and the seventh is inserted bare, so it must be a PL/SQL
	 * boolean literal such as TRUE or FALSE.
	 */
	public static final String CREATE_PROPAGATION_102 = "BEGIN  " +
																									" DBMS_PROPAGATION_ADM.CREATE_PROPAGATION( " +
																									"     propagation_name      => '%s',  " +
																									"     source_queue          => '%s',  " +
																									"     destination_queue     => '%s',  " +
																									"     destination_dblink    => '%s',  " +
																									"  " +
																									"    rule_set_name         => '%s',  " +
																									"     negative_rule_set_name    => '%s', " +
																									"     queue_to_queue    => %s); " + 																									 																									
																									" END; ";

	
	/**
	 * Seven slots: queue name and queue table are quoted, the queue type is bare (for example
	 * NORMAL_QUEUE_TYPE), max retries, retry delay and retention are bare numbers, and the comment
	 * is quoted.
	 */
	public static final String CREATE_QUEUE =  "begin " +
																						"DBMS_AQADM.CREATE_QUEUE (" +
																						"queue_name => '%s', " +
																						"queue_table => '%s', " +
																						"queue_type => %s, " +																							
																						"max_retries => %s, " +
																						"retry_delay => %s, " +
																						"retention_time => %s, " +
																						"comment       => '%s'); " +
																						"end;";

	/**
	 * CREATE_QUEUE without the retry and retention settings; four slots: quoted name, quoted
	 * table, bare type such as EXCEPTION_QUEUE_TYPE, quoted comment.
	 */
	public static final String CREATE_EXCEPTION_QUEUE =  "begin " +
                                            "DBMS_AQADM.CREATE_QUEUE (" +
                                            "queue_name => '%s', " +
                                            "queue_table => '%s', " +
                                            "queue_type => %s, " +                                                                                                                       
                                            "comment       => '%s'); " +
                                            "end;";

	
	/**
	 * Queue name is quoted; enqueue and dequeue are bare boolean literals choosing what to enable,
	 * e.g. String.format(START_QUEUE, "Q1", "TRUE", "FALSE") enables enqueue only.
	 */
	public static final String START_QUEUE =  "begin " +
																					"DBMS_AQADM.START_QUEUE (" +
																					"queue_name => '%s', " +
																					"enqueue => %s, " +
																					"dequeue => %s); " +
																					"end;";


	/**
	 * Same slots as START_QUEUE, plus a bare boolean for wait as the fourth value.
	 */
	public static final String STOP_QUEUE =  "begin " +
																					"DBMS_AQADM.STOP_QUEUE (" +
																					"queue_name => '%s', " +
																					"enqueue => %s, " +
																					"dequeue => %s, " +
																					"wait => %s); " +
																					"end;";
	
	/**
	 * Three slots: quoted name, bare boolean for multiple_consumers, quoted comment; no queue
	 * table is passed.
	 */
	public static final String CREATE_NP_QUEUE = "begin "+
																			 "DBMS_AQADM.CREATE_NP_QUEUE (" +
																			 "queue_name => '%s', " +
																			 "multiple_consumers => %s, " +
																			 "comment => '%s'); " +
																			 "end;";																						
	
	public static final String DROP_QUEUE =  "begin " +
																					"DBMS_AQADM.DROP_QUEUE (" +
																					"queue_name => '%s'); " +
																					"end;";
		
	/**
	 * Five quoted slots in the order queue table, storage clause, queue name, queue user, comment;
	 * the queue table comes first here, unlike CREATE_QUEUE, which puts the name first.
	 */
	public static final String CREATE_STREAMS_QUEUE =  "begin "+
																											"DBMS_STREAMS_ADM.SET_UP_QUEUE(" +
																											"queue_table => '%s', " +
																											"storage_clause => '%s', " +
																											"queue_name => '%s', " +
																											"queue_user => '%s', " +
																											"comment  => '%s'); " +
																											"end;";	

	/**
	 * The first column is the count of messages not spilled, NUM_MSGS minus SPILL_MSGS: for
	 * example, 100 messages with 30 spilled gives 70. Binds are queue name, then schema.
	 */
	public static final String BUFFQ_STATS = "SELECT (NUM_MSGS - SPILL_MSGS), NUM_MSGS, CNUM_MSGS, SPILL_MSGS, CSPILL_MSGS" +
			                                   " FROM V$BUFFERED_QUEUES " + 
			                                   " WHERE QUEUE_NAME = ? AND QUEUE_SCHEMA = ?";
	
	/**
	 * Publishers of one buffered queue, bound by queue name then schema and sorted by sender name.
	 */
	public static final String BUFFQ_PUB_STATS = "SELECT SENDER_NAME,SENDER_ADDRESS,NUM_MSGS, CNUM_MSGS, LAST_ENQUEUED_MSG" +
			                                         " FROM V$BUFFERED_PUBLISHERS" + 
			                                         " WHERE  QUEUE_NAME = ? AND QUEUE_SCHEMA = ? ORDER BY 1";
	
	/**
	 * Subscribers of one buffered queue, bound by queue name then schema and sorted by subscriber
	 * name.
	 */
	public static final String BUFFQ_SUBS_STATS = "SELECT SUBSCRIBER_NAME, SUBSCRIBER_ADDRESS, NUM_MSGS, CNUM_MSGS, TOTAL_SPILLED_MSG, TOTAL_DEQUEUED_MSG" +
			                                           " from V$BUFFERED_SUBSCRIBERS " + 
			                                           " WHERE QUEUE_NAME = ? AND QUEUE_SCHEMA = ? ORDER BY 1";


	/**
	 * GV$ form of BUFFQ_STATS: joining GV$INSTANCE on INST_ID lets a third bind, the instance
	 * name, narrow the rows to a single instance.
	 */
	public static final String BUFFQ_STATS_RAC = "SELECT (NUM_MSGS - SPILL_MSGS), NUM_MSGS, CNUM_MSGS, SPILL_MSGS, CSPILL_MSGS" +
	                                           " FROM GV$BUFFERED_QUEUES a, GV$INSTANCE b " + 
	                                           " WHERE QUEUE_NAME = ? AND QUEUE_SCHEMA = ? and a.INST_ID=b.INST_ID and instance_name = ? ";

	
	/**
	 * GV$ form of BUFFQ_PUB_STATS, bound by queue name, schema and instance name; unlike the
	 * single-view query it has no ORDER BY, so the row order is not fixed.
	 */
	public static final String BUFFQ_PUB_STATS_RAC = "SELECT SENDER_NAME,SENDER_ADDRESS,NUM_MSGS, CNUM_MSGS, LAST_ENQUEUED_MSG" +
	                                               " FROM GV$BUFFERED_PUBLISHERS a, GV$INSTANCE b " + 
	                                               " WHERE QUEUE_NAME = ? AND QUEUE_SCHEMA = ? and a.INST_ID=b.INST_ID and instance_name = ? ";

	/**
	 * GV$ form of BUFFQ_SUBS_STATS, with the same three binds and likewise no ORDER BY.
	 */
	public static final String BUFFQ_SUBS_STATS_RAC = "SELECT SUBSCRIBER_NAME, SUBSCRIBER_ADDRESS, NUM_MSGS, CNUM_MSGS, TOTAL_SPILLED_MSG, TOTAL_DEQUEUED_MSG" +
		                                           " from GV$BUFFERED_SUBSCRIBERS a, GV$INSTANCE b " + 
		                                           " WHERE QUEUE_NAME = ? AND QUEUE_SCHEMA = ? and a.INST_ID=b.INST_ID and instance_name = ? ";

	

	
	/**
	 * Five binds, the first five of CREATE_PROPAGATION in the same order; there is no negative
	 * rule set parameter.
	 */
	public static final String CREATE_PROPAGATION_92 = "BEGIN \n" +
																							      "  DBMS_PROPAGATION_ADM.CREATE_PROPAGATION( \n" +
																								     "     propagation_name      => ?,   \n" +
																								     "    source_queue          => ?,   \n" +
																								     "    destination_queue     => ?,   \n" +
																								     "    destination_dblink   => ?,   \n" +
																								     "    rule_set_name         => ?);   \n" +																								
																								 "END; ";

	

	/**
	 * A subquery finds the queue's QID by owner then name, and V$AQ is read for that QID; bind the
	 * owner first, then the name.
	 */
	public static final String GET_QUEUE_MESSAGE_STATISTICS =  "select waiting, ready, expired, total_wait, average_wait" +
																										" from V$AQ" +
																										" where QID = (select QID from sys.DBA_QUEUES" +
																										" where owner = ?" +
																										" AND name = ?)";																									
	
		/**
		 * Takes the QID itself instead of owner and name, so it must be obtained separately, for
		 * example with GET_QUEUE_MESSAGE_ID; the GV$ view can give rows from several instances.
		 */
		public static final String GET_QUEUE_MESSAGE_STATISTICS_RAC =  "select waiting, ready, expired, total_wait, average_wait" +
     " from GV$AQ" +
     " where QID = ?";	
	
	/**
	 * Returns the QID of the queue given by owner then name, the value
	 * GET_QUEUE_MESSAGE_STATISTICS_RAC binds.
	 */
	public static final String GET_QUEUE_MESSAGE_ID =  "select QID" +
																									" from sys.DBA_QUEUES" +
																									" where owner = ?" +
																									" AND name = ?";	
	
	/**
	 * One row per schedule of the queue, bound by schema then queue name and sorted by
	 * destination; the three date columns are cast to TIMESTAMP, with their separate time columns
	 * beside them.
	 */
	public static final String GET_PROPAGATION_STATISTICS =  "select destination, schedule_disabled, total_number," +
			" total_bytes, total_time, cast(start_date as TIMESTAMP), start_time, cast(next_run_date as TIMESTAMP), next_run_time," +
			" session_id, instance, avg_number, avg_size, avg_time, max_bytes, max_number, failures," +
			" cast(last_error_date as TIMESTAMP), last_error_time, last_error_msg" +
																											 " from dba_queue_schedules where schema=? AND qname=? order by destination";	

	/**
	 * Same twenty columns, binds and order as GET_PROPAGATION_STATISTICS, but the date columns are
	 * returned without the TIMESTAMP cast.
	 */
	public static final String GET_817_PROPAGATION_STATISTICS =  "select destination, schedule_disabled, total_number, total_bytes, total_time, start_date, start_time, next_run_date," +
    " next_run_time, session_id, instance, avg_number, avg_size, avg_time, max_bytes, max_number, failures, last_error_date, last_error_time, last_error_msg" +
                																					 " from dba_queue_schedules where schema=? AND qname=? order by destination";  
	
	/**
	 * Only the columns that do not depend on message delivery mode; DISTINCT drops rows that
	 * repeat once the mode-specific counters are left out. GET_DIFF_PROP_STATS_FOR_102 reads those
	 * counters.
	 */
	public static final String GET_COMMON_PROPAGATION_STATISTICS_FOR_102 =  "select DISTINCT destination, schedule_disabled," +
 " cast(start_date as TIMESTAMP), start_time, cast(next_run_date as TIMESTAMP), next_run_time," +
 " session_id, instance, failures, cast(last_error_date as TIMESTAMP), last_error_time, last_error_msg" +
  			 " from dba_queue_schedules where schema=? AND qname=? " +
 							" order by destination";																												
	
	/**
	 * Mode-specific counters for one destination, bound by schema, queue name and destination; the
	 * first column is the trimmed delivery mode, so one row can come back per mode.
	 */
	public static final String GET_DIFF_PROP_STATS_FOR_102 =  "select TRIM(MESSAGE_DELIVERY_MODE), avg_number, avg_size," +
 " avg_time, max_bytes, max_number, total_number, total_bytes, total_time" +
			 " from dba_queue_schedules where schema=? AND qname=? and destination=? ";																																	
	
	/**
	 * Joins dba_queues to dba_queue_tables on owner and table to get the owning instance number of
	 * the queue's table, then maps it to an instance name in gv$instance. Bind the queue name
	 * first, then the owner; the scalar subquery must produce at most one value, or the query
	 * raises an error.
	 */
	public static final String GET_QUEUE_OWNING_INST_NAME = "select instance_name from gv$instance where " + 
                                                           " instance_number = ( select distinct OWNER_INSTANCE from dba_queue_tables a," +
                                                           " dba_queues b where  (a.owner = b.owner) and (a.queue_table = b.queue_table)" + 
                                                           " and (b.name = ?) and (b.owner = ? )  " +																																	
                                                           ")";
}
