/*
 * Holds the SQL text for propagation schedules: queries on DBA_QUEUE_SCHEDULES with JDBC ?
 * parameters, and DBMS_AQADM blocks that schedule, alter, unschedule, enable and disable
 * propagation. The %s templates are filled by text substitution with the queue name already inside
 * quotes, while the enable and disable blocks take ? parameters in queue-then-destination order.
 * Each _102 variant adds a destination_queue argument after the others.
 */
package oracle.sysman.emo.dist.streams.schedule;

public class ScheduleSQLList
{
   /**
    * One row per distinct destination; the second column is 0 when SCHEDULE_DISABLED trims to 'Y'
    * and 1 otherwise, and rows are ordered by destination.
    */
   public final static String GET_SCHEDULES_LIST =
                  "SELECT DISTINCT DESTINATION, DECODE(TRIM(SCHEDULE_DISABLED), 'Y', 0, 1) " +
                    "FROM DBA_QUEUE_SCHEDULES " +
                    "WHERE SCHEMA = ? AND QNAME = ? ORDER BY 1";
   
   /**
    * Parameters are schema, queue name and destination, in that order.
    */
   public final static String GET_SCHEDULE_DETAIL =
		   "SELECT START_DATE,  START_TIME, NEXT_TIME, PROPAGATION_WINDOW, LATENCY FROM SYS.DBA_QUEUE_SCHEDULES WHERE SCHEMA = ? AND QNAME = ? AND DESTINATION = ?";
   
   /**
    * Returns the same 1 or 0 enabled flag as GET_SCHEDULES_LIST for a single destination.
    */
   public final static String IS_PROPAGATION_ENABLED =
                   "SELECT DECODE(TRIM(SCHEDULE_DISABLED), 'Y', 0, 1) " +
                     "FROM DBA_QUEUE_SCHEDULES " +
                    "WHERE SCHEMA = ? AND QNAME = ? AND DESTINATION = ?";

   /**
    * Placeholders in order: queue name, destination, start time, duration, next time, latency.
    */
   public final static String CREATE_SCHEDULE =
                   "begin DBMS_AQADM.SCHEDULE_PROPAGATION "+
					   "(queue_name  => '%s', "+
					   "destination => %s, "+
					   "start_time  => %s, "+
					   "duration    => %s, "+
					   "next_time   => %s, "+
					   "latency     => %s); "+
					"end; " ;

   public final static String EDIT_SCHEDULE =
                   "begin DBMS_AQADM.ALTER_PROPAGATION_SCHEDULE "+
					   "(queue_name  => '%s', "+
					   "destination => %s, "+
					   "duration    => %s, "+
					   "next_time   => %s, "+
					   "latency     => %s); "+
					"end; " ;

   /**
    * Only the queue name is quoted by the template; destination must carry its own quotes or be
    * null.
    */
   public final static String DELETE_SCHEDULE =
                   "begin DBMS_AQADM.UNSCHEDULE_PROPAGATION "+
					   "(queue_name  => '%s', "+
					   "destination => %s); "+
					"end; " ;

   /**
    * Bound as queue name, then destination.
    */
   public final static String ENABLE_PROPAGATION =
                   "begin DBMS_AQADM.ENABLE_PROPAGATION_SCHEDULE  "+
					"(queue_name  => ?, "+
					 "destination => ?); end; ";

   public final static String DISABLE_PROPAGATION =
                   "begin DBMS_AQADM.DISABLE_PROPAGATION_SCHEDULE "+
					"(queue_name  => ?, "+
					"destination => ?); end; ";	

	  public final static String CREATE_SCHEDULE_102 =
                   "begin DBMS_AQADM.SCHEDULE_PROPAGATION "+
					   "(queue_name  => '%s', "+
					   "destination => %s, "+
					   "start_time  => %s, "+
					   "duration    => %s, "+
					   "next_time   => %s, "+
					   "latency     => %s,"+
					   "destination_queue => %s); "+
					"end; " ;

   public final static String EDIT_SCHEDULE_102 =
                   "begin DBMS_AQADM.ALTER_PROPAGATION_SCHEDULE "+
					   "(queue_name  => '%s', "+
					   "destination => %s, "+
					   "duration    => %s, "+
					   "next_time   => %s, "+
					   "latency     => %s,"+
					   "destination_queue => %s); "+
					"end; " ;

   /**
    * Adds destination_queue as a third placeholder, quoted by the caller like destination.
    */
   public final static String DELETE_SCHEDULE_102 =
                   "begin DBMS_AQADM.UNSCHEDULE_PROPAGATION "+
					   "(queue_name  => '%s', "+
					   "destination => %s,"+
					   "destination_queue => %s); "+
					"end; " ;

   /**
    * Bound as queue name, destination, then destination queue.
    */
   public final static String ENABLE_PROPAGATION_102 =
                   "begin DBMS_AQADM.ENABLE_PROPAGATION_SCHEDULE  "+
					"(queue_name  => ?, "+
					 "destination => ?, "+
					"destination_queue => ?); end; ";

   public final static String DISABLE_PROPAGATION_102=
                   "begin DBMS_AQADM.DISABLE_PROPAGATION_SCHEDULE "+
					"(queue_name  => ?, "+
					"destination => ?, "+
					"destination_queue => ?); end; ";
						  
}
