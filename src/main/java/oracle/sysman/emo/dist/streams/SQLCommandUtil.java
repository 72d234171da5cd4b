/*
 * Reads Oracle Advanced Queuing metadata and statistics through an EMConnection and copies the
 * rows into page beans: queue lists, buffered-queue statistics, message lists, consumer details,
 * propagation statistics and errors, and subscriber lists. It also submits message purges as a
 * remote SQL job. Callers get the shared instance from getInstance and pass a connection and a
 * bean. Most methods read their filter values from that bean, bind them into a prepared statement,
 * and fill the bean by row index after each addARow call, closing statement and result set in a
 * finally block. Several methods pick a query text by database version (9.0, 9.2, 10.1, 10.2), and
 * the RAC variants run one query per cluster instance taken from the instance map. The
 * buffered-queue summary methods chain into their publisher and subscriber counterparts, so one
 * call fills all three parts of a BufferedQueueStats bean.
 */
package oracle.sysman.emo.dist.streams;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.db.rac.util.RacDatabaseUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.check.SQLCheckUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.dist.common.RemoteSQLJob;

/**
 * Keeps no data between calls apart from the static logger and the lazily created shared instance;
 * all input and output passes through the connection and bean arguments of each method.
 */
public class SQLCommandUtil {

	//The format used by SQL queries for the date.
	public static final String SQL_DATE_FORMAT = "YYYY-MM-DD HH24:MI:SS";

	//The formatter used by Java while interpreting the date obtained via SQL
	public static final String JAVA_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

	

		/**
		 * Every debug message in this class is built only after isDebugEnabled returns true, so
		 * the string concatenation costs nothing when debug logging is off.
		 */
		private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.streams");

		/**
		 * Created on the first getInstance call and reused afterwards; only getInstance writes it.
		 */
		private static SQLCommandUtil singleInstance = null;
		/**
		 * Private so that instances come only from getInstance.
		 */
		private SQLCommandUtil ()
		{
		}

		/**************************************************************************
		* 
		* method to calculate the Delay.
		* 
		* @param  - Queue table name, qname,msgid
		***************************************************************************/
		
		private Integer getDelayInSeconds(EMConnection emConnection,String Qname,
				String QTableName,String MessageId) throws SQLException
		{
			// Stays 0 when no row matches the queue and message id; if several rows match, the
			// value of the last row read is returned, boxed into the Integer result.
			int delay = 0;
			PreparedStatement pstmt = null;
			ResultSet results = null;    
			try
			{
			  // Turns the interval delay_timestamp minus enq_timestamp into whole seconds: days
			  // times 86400, plus hours times 3600, plus minutes times 60, plus seconds. For
			  // example, 1 day 2 h 3 min 4 s gives 86400 + 7200 + 180 + 4 = 93784. The queue table
			  // name is concatenated because a table name cannot be a bind variable; queue and
			  // message id are bound.
			  String temp = "select  extract( day from (delay_timestamp-enq_timestamp))*24*60*60  + extract(hour from (delay_timestamp-enq_timestamp))*60*60  + extract(minute from (delay_timestamp-enq_timestamp))*60   + extract(second from (delay_timestamp-enq_timestamp))  from " + QTableName + "  where queue=? and msg_id=?";

				pstmt = emConnection.prepareStatement(temp);
	         pstmt.setString(1,Qname);
	         pstmt.setString(2,MessageId);

				results = pstmt.executeQuery();
				while (results.next())
				{
					delay= results.getInt(1);
				}
	   		
		}
			catch(SQLException e)
			{
				throw e;
			}
			finally
			{
				// Runs on success and on failure, so the statement and result set are released
				// even when the query throws.
				JDBCUtil.close(pstmt,results);
			}

			return delay;
			}
		
		
		
		
		/**
		 * Synchronized so that two threads cannot both see a null field and each create an
		 * instance; after the first call every caller gets the same object.
		 */
		public static synchronized SQLCommandUtil getInstance()
		{
			if (singleInstance == null)
			{
				singleInstance = new SQLCommandUtil();
			}

			return singleInstance;
		}

		/**
		 * Get the list of all the queues in the database. Queues are added at the queue table level.
		 * @param emConnection - EM Database connection.
		 * @param schemaSearchName - schema to be searched.
		 * @param queueSearchName - queue name to be searched.
		 * @param displaySystemQueues - set to true if SYSTEM queues are to be displayed
		 * @return list of QueueRow objects
		 * @throws SQLException
		 */
		public  List getQueueList(EMConnection emConnection,String schemaSearchName, String queueSearchName, boolean displaySystemQueues) throws SQLException {
			PreparedStatement stmt = null;
			ResultSet result = null;

			// Returned even when no queue matches, so callers get an empty list rather than null.
			List queueList = new ArrayList();

			try {
			  // Chooses one of three query texts. From 9.2 on, the query also selects the SECURE
			  // flag of the queue table, as a twelfth column; older versions get an eleven-column
			  // query. The row loop checks the same version again before it reads column 12.
			  if ( emConnection.isVersionEqualOrHigher("9.2") ) {
					if ( displaySystemQueues ) {
						// The DECODEs turn text columns into small integers: NORMAL_QUEUE gives 0,
						// NON_PERSISTENT_QUEUE gives 1 and any other type gives 2; SYS.ANYDATA
						// payloads give 1; YES flags give 1. The outer joins to
						// dba_queue_schedules keep queues that have no schedule, and NVL(SUM)
						// turns their missing failure count into 0.
						stmt = emConnection.prepareStatement("select name, " +
								"q.queue_table, q.owner, " +
								"DECODE(TRIM(queue_type), 'NORMAL_QUEUE', 0, 'NON_PERSISTENT_QUEUE', 1, 2), " +
								"DECODE(TRIM(object_type), 'SYS.ANYDATA', 1, 0), " +
								"DECODE(TRIM(enqueue_enabled), 'YES', 1, 0), " +
								"DECODE(TRIM(dequeue_enabled), 'YES', 1, 0), " +
								"NVL(SUM(s.failures), 0), " +
								"q.user_comment, " +
								"DECODE(t.RECIPIENTS, 'MULTIPLE',1,0), " + 					 // allow subscribers
								" DECODE(SUBSTR(t.COMPATIBLE,1,3), '8.0', 1, 0), " + // 8.0 compatible
								"DECODE(TRIM(t.SECURE), 'YES', 1, 0) " + // secure queue table
								"from sys.dba_queues q, sys.dba_queue_tables t, sys.dba_queue_schedules s " +
								"where q.owner like ? and UPPER(q.name) like ? " +
								"and q.owner = t.owner and q.queue_table = t.queue_table " +
								"and q.owner = s.schema(+) " + 
								"and q.name = s.qname(+) " +
								"GROUP BY name, q.owner, q.queue_table, queue_type, object_type, enqueue_enabled, dequeue_enabled, q.user_comment, " +
								" t.RECIPIENTS, t.COMPATIBLE, t.SECURE " + 
								"ORDER BY 1");
					}
					else {

						// Same twelve columns as the query above, but rows owned by SYS, SYSTEM,
						// SYSMAN or DBSNMP are filtered out when system queues are not to be
						// displayed.
						stmt = emConnection.prepareStatement("select name, " +
								"q.queue_table, q.owner, " +
								"DECODE(TRIM(queue_type), 'NORMAL_QUEUE', 0, 'NON_PERSISTENT_QUEUE', 1, 2), " +
								"DECODE(TRIM(object_type), 'SYS.ANYDATA', 1, 0), " +
								"DECODE(TRIM(enqueue_enabled), 'YES', 1, 0), " +
								"DECODE(TRIM(dequeue_enabled), 'YES', 1, 0), " +
								"NVL(SUM(s.failures), 0), " +
								"q.user_comment, " +
								"DECODE(t.RECIPIENTS, 'MULTIPLE',1,0), " + 					 // allow subscribers
								" DECODE(SUBSTR(t.COMPATIBLE,1,3), '8.0', 1, 0), " + // 8.0 compatible
								"DECODE(TRIM(t.SECURE), 'YES', 1, 0) " + // secure queue table
								"from sys.dba_queues q, sys.dba_queue_tables t, sys.dba_queue_schedules s " +
								"where  q.owner not in ('SYS', 'SYSTEM', 'SYSMAN', 'DBSNMP') and q.owner like ? and UPPER(q.name) like ? " +
								"and q.owner = t.owner and q.queue_table = t.queue_table " +
								"and q.owner = s.schema(+) " + 
								"and q.name = s.qname(+) " +
								"GROUP BY name, q.owner, q.queue_table, queue_type, object_type, enqueue_enabled, dequeue_enabled, q.user_comment, " +
								" t.RECIPIENTS, t.COMPATIBLE, t.SECURE " +
								"ORDER BY 1");
					}
				}
				else {

					// Variant for versions below 9.2. It selects eleven columns, with no SECURE
					// flag, so the secure-queue setter is never called for these rows.
					stmt = emConnection.prepareStatement("select name, " +
							"q.queue_table, q.owner, " +
							"DECODE(TRIM(queue_type), 'NORMAL_QUEUE', 0, 'NON_PERSISTENT_QUEUE', 1, 2), " +
							"DECODE(TRIM(t.object_type), 'SYS.ANYDATA', 1, 0), " +
							"DECODE(TRIM(enqueue_enabled), 'YES', 1, 0), " +
							"DECODE(TRIM(dequeue_enabled), 'YES', 1, 0), " +
							" NVL(SUM(s.failures), 0), " +
							"q.user_comment, " +
							"DECODE(t.RECIPIENTS, 'MULTIPLE',1,0), " + 			// allow subscribers
							" DECODE(SUBSTR(t.COMPATIBLE,1,3), '8.0', 1, 0) " + 	// 8.0 compatible
							"from sys.dba_queues q, sys.dba_queue_tables t, sys.dba_queue_schedules s " +
							"where q.owner like ? and UPPER(q.name) like ? " +
							"and q.owner = t.owner and q.queue_table = t.queue_table " +
							"and q.owner = s.schema(+) " + 
							"and q.name = s.qname(+) " +
							" GROUP BY name, q.owner, q.queue_table, queue_type, object_type, enqueue_enabled, dequeue_enabled, q.user_comment, " +
							"t.RECIPIENTS, t.COMPATIBLE " +
							"ORDER BY 1 ");
				}
 			
				// A null or empty search name binds "%", which makes the LIKE match every owner;
				// otherwise the name is passed through SearchKeyUtils.convertSearchKey first.
				// Parameter 1 is the owner and parameter 2 the queue name, matching the order of
				// the placeholders in all three queries.
				if ( schemaSearchName != null && !schemaSearchName.equals("") ) {
					stmt.setString(1, SearchKeyUtils.convertSearchKey(schemaSearchName));
				}
				else {
					stmt.setString(1, "%");
				}
				if ( queueSearchName != null && !queueSearchName.equals("") ) {
					stmt.setString(2, SearchKeyUtils.convertSearchKey(queueSearchName));
				}
				else {
					stmt.setString(2, "%");
				}

 			
				result = stmt.executeQuery();

 			// at most 2000 rows are fetched
				while ( result.next() && queueList.size() < 2000) {

					// One QueueRow is built per result row, with columns read by position; the
					// positions must match the select list of whichever query was prepared.
					QueueRow row = new QueueRow();

					row.setQueueName(result.getString(1));
					row.setQueueTable(result.getString(2));
					row.setSchema(result.getString(3));
					row.setQueueType(result.getInt(4));
					row.setMessageType(result.getInt(5));
					row.setEnqueueEnabled(result.getInt(6));
					row.setDequeueEnabled(result.getInt(7));
					// Column 8 is the summed failure count of all schedules of the queue, 0 for a
					// queue with no schedule.
					row.setPropagationErrors(result.getInt(8));
					row.setDescription(result.getString(9));

					// Column 10 is 1 when the queue table's RECIPIENTS is MULTIPLE, which is shown
					// as allowing subscribers.
					int recepients = result.getInt(10);

					if ( recepients == 1 ) {
						row.setAllowSubscribers(true);
					}
					else {
						row.setAllowSubscribers(false);
					}

					// Column 11 is 1 when the queue table's COMPATIBLE value starts with "8.0".
					int isCompatibleWith80 = result.getInt(11);

					if ( isCompatibleWith80 == 1 ) {
						row.setIsCompatibleWith80(true);
					}
					else {
						row.setIsCompatibleWith80(false);
					}

					// Checked per row so that column 12 is read only when the 9.2 query, which
					// selects it, was prepared; for older versions the secure flag keeps the
					// QueueRow default.
					if ( emConnection.isVersionEqualOrHigher("9.2") ) {
						int isSecureQueue = result.getInt(12);

						if ( isSecureQueue == 1 ) {
							row.setIsSecureQueueTable(true);
						}
						else {
							row.setIsSecureQueueTable(false);
						}
					}

 			
					// The loop condition caps the list at 2000 rows; further rows are left unread
					// and no excess flag is set by this method.
					queueList.add(row);
				}
			}
			catch(SQLException e) {
				throw e;
			}
			finally {

				JDBCUtil.close( stmt, result );
			}

			return queueList;
		}
		/**
		 * A method to populate BufferedQueueStats Bean to display 
		 * buffered queue statistics for RAC database associated 
		 * with the queue name and schema name received from 
		 * the input BufferedQueueStats object containing qname 
		 * and schema name.
		 * @param emConnection
		 * @param buffStats
		 * @throws SQLException
		 */
		public void populateBufferedQStatsForRAC(EMConnection emConnection, BufferedQueueStats buffStats) throws SQLException {
			PreparedStatement stmt = null;
			ResultSet result = null;
  			Hashtable htInst = null;
			
			//Since the Insts are maintained as instance -> instance_name, 
			//so get the Enumeration of instances array as Enumeration of the hashtable htInst
			htInst = RacDatabaseUtil.getInstNamesMap(buffStats.getPageInfo(),buffStats.getPageInfo().getServletRequest().getParameter("target"),buffStats.getPageInfo().getServletRequest().getParameter("type") );
			// One query is run per key, so the number of instances decides the number of round
			// trips.
			Enumeration theEnum = htInst.keys();
			
			try {
								
				// Prepared once and rebound for each instance. The join with GV$INSTANCE limits
				// the rows to the instance_name bound as parameter 3. The first column is the
				// count held in memory: for NUM_MSGS 120 and SPILL_MSGS 20 it gives 100.
				stmt = emConnection.prepareStatement(
				"SELECT " +
					"(NUM_MSGS - SPILL_MSGS), " +
					"NUM_MSGS, " +
					"CNUM_MSGS, " +
					"SPILL_MSGS, " +
					"CSPILL_MSGS " +
					"FROM GV$BUFFERED_QUEUES a, GV$INSTANCE b " + 
					" WHERE QUEUE_NAME = ? AND QUEUE_SCHEMA = ? and a.INST_ID=b.INST_ID and instance_name = ? " );
				//Fetch per inst stats for a while & store in the bean via bufQStatsList obj.
				int rowNum = -1;
				while (theEnum.hasMoreElements()) {
						
				// Queue and schema names are taken from the bean on each pass, and the same values
				// are rebound for every instance.
				String queueName = buffStats.getQueueName();	
				String schemaName = buffStats.getSchemaName();	
						
				stmt.setString(1, queueName);
				stmt.setString(2, schemaName);

				String inst_sid = (String)theEnum.nextElement();
				// The instance target name, not the SID, is what the statistics list shows in
				// column 0.
				String inst_target_name = (String)htInst.get(inst_sid);
						
				stmt.setString(3, inst_sid);
								
				// Each execution replaces the result variable; the finally block closes the result
				// of the last instance together with the statement.
				result = stmt.executeQuery();

				// Buffered stats of each instance are added to the bean's buffered stats list.
				BufferedQStatsList bufQStatsList = buffStats.getBufQStatsList();
				// rowNum continues across instances, in step with the rows that addARow appends
				// to the same list.

				while ( result.next() ) {
					
				rowNum++;
				bufQStatsList.addARow();
				// Column 0 gets the instance target name and columns 1 to 5 get the five counters
				// in select order, each read as int and stored as Long.
				bufQStatsList.putDataAt(rowNum, 0, inst_target_name);
				
				bufQStatsList.putDataAt(rowNum, 1, new Long(result.getInt(1)));
				bufQStatsList.putDataAt(rowNum, 2, new Long(result.getInt(2)));
				bufQStatsList.putDataAt(rowNum, 3, new Long(result.getInt(3)));
				bufQStatsList.putDataAt(rowNum, 4, new Long(result.getInt(4)));
				bufQStatsList.putDataAt(rowNum, 5, new Long(result.getInt(5))); 
									
				}
			}
			}
			catch (SQLException e) {
				throw e;
			}
			
			finally {
				JDBCUtil.close(stmt, result);
			}
		
			// Runs only after the statistics query has finished and been closed. Each of the two
			// chained methods fetches the instance map again and fills its own part of the same
			// bean.
			populateBufferedQPubStatsForRAC(emConnection, buffStats);
			populateBufferedQSubsStatsForRAC(emConnection, buffStats);
		}
		
/**
 * A method to populate BufferedQueuePubStats Bean to display 
 * buffered queue Publisher statistics for RAC database associated 
 * with the queue name and schema name received from 
 * the input BufferedQueueStats object containing qname 
 * and schema name.
 * @param emConnection
 * @param buffStats
 * @throws SQLException
 */
public void populateBufferedQPubStatsForRAC(EMConnection emConnection, BufferedQueueStats buffStats) throws SQLException {
			PreparedStatement stmt = null;
			ResultSet result = null;
			 Hashtable htInst = null;
				
				//Since the Insts are maintained as instance -> instance_name, 
				//so get the Enumeration of instances array as Enumeration of the hashtable htInst
				htInst = RacDatabaseUtil.getInstNamesMap(buffStats.getPageInfo(),buffStats.getPageInfo().getServletRequest().getParameter("target"),buffStats.getPageInfo().getServletRequest().getParameter("type") );
				Enumeration theEnum = htInst.keys();
			     try {
				// Publisher rows for one queue on one instance. Parameters: 1 queue name, 2
				// schema, 3 instance name.
				stmt = emConnection.prepareStatement(
					"SELECT " +
					"SENDER_NAME," +
					"SENDER_ADDRESS," +
					"NUM_MSGS, " +
					"CNUM_MSGS, " +
					"LAST_ENQUEUED_MSG " +
					"FROM GV$BUFFERED_PUBLISHERS a, GV$INSTANCE b " + 
					" WHERE QUEUE_NAME = ? AND QUEUE_SCHEMA = ? and a.INST_ID=b.INST_ID and instance_name = ? ");
				
				// Declared outside the instance loop, so row numbers keep counting across
				// instances in step with the rows appended by addARow.
				int rowNum = -1;
				while (theEnum.hasMoreElements()) {
						
				String queueName = buffStats.getQueueName();	
				String schemaName = buffStats.getSchemaName();

				stmt.setString(1, queueName);
				stmt.setString(2, schemaName);
				
				String inst_sid = (String)theEnum.nextElement();
				String inst_target_name = (String)htInst.get(inst_sid);
						
				stmt.setString(3, inst_sid);
				
				result = stmt.executeQuery();

				
				// The publisher part of the bean; rows are appended to it, so indexes start at 0
				// only if it starts empty.
				BufferedQueuePubStats pubStats = buffStats.getPubStats();

				while ( result.next() ) {

					rowNum++;
					pubStats.addARow();
	
					// The RAC layout puts the instance target name in column 5; columns 0 to 4
					// hold sender name, sender address and the three counters.
					pubStats.putDataAt(rowNum, 5, inst_target_name);
						
					pubStats.putDataAt(rowNum, 0, result.getString(1));
					pubStats.putDataAt(rowNum, 1, result.getString(2));
					// NUM_MSGS, CNUM_MSGS and LAST_ENQUEUED_MSG are read as int and stored as
					// Integer.
					pubStats.putDataAt(rowNum, 2, new Integer(result.getInt(3)));
					pubStats.putDataAt(rowNum, 3, new Integer(result.getInt(4)));
					pubStats.putDataAt(rowNum, 4, new Integer(result.getInt(5)));
				}
 			
				}
			}
			catch (SQLException e) {
				throw e;
			}
			finally {
				JDBCUtil.close(stmt, result);
			}
		}
/**
 * A method to populate BufferedQueueSubsStats Bean to display 
 * buffered queue Subscriber statistics for RAC database associated 
 * with the queue name and schema name received from 
 * the input BufferedQueueStats object containing qname 
 * and schema name.
 * @param emConnection
 * @param buffStats
 * @throws SQLException
 */
public void populateBufferedQSubsStatsForRAC
	(EMConnection emConnection, BufferedQueueStats buffStats) throws SQLException {
	PreparedStatement stmt = null;
	ResultSet result = null;
	 Hashtable htInst = null;
		
		//Since the Insts are maintained as instance -> instance_name, 
		//so get the Enumeration of instances array as Enumeration of the hashtable htInst
		htInst = RacDatabaseUtil.getInstNamesMap(buffStats.getPageInfo(),buffStats.getPageInfo().getServletRequest().getParameter("target"),buffStats.getPageInfo().getServletRequest().getParameter("type") );
		Enumeration theEnum = htInst.keys();
	     try {
		// Subscriber rows for one queue on one instance; four counters follow name and address.
		stmt = emConnection.prepareStatement(
			"SELECT " +
			"SUBSCRIBER_NAME, " +
			"SUBSCRIBER_ADDRESS, " +
			"NUM_MSGS, " +
			"CNUM_MSGS, " +
			"TOTAL_SPILLED_MSG, " +
			"TOTAL_DEQUEUED_MSG " +
			"from GV$BUFFERED_SUBSCRIBERS a, GV$INSTANCE b " + 
			" WHERE QUEUE_NAME = ? AND QUEUE_SCHEMA = ? and a.INST_ID=b.INST_ID and instance_name = ? ");
		
		// Counts across all instances so that each instance's rows follow the previous ones in the
		// subscriber list.
		int rowNum = -1;
		while (theEnum.hasMoreElements()) {
				
		String queueName = buffStats.getQueueName();	
		String schemaName = buffStats.getSchemaName();

		stmt.setString(1, queueName);
		stmt.setString(2, schemaName);
		
		String inst_sid = (String)theEnum.nextElement();
		String inst_target_name = (String)htInst.get(inst_sid);
				
		stmt.setString(3, inst_sid);
		
		result = stmt.executeQuery();

		BufferedQueueSubsStats subsStats = buffStats.getSubsStats();
		
		String subsAddress = null;

		while ( result.next() ) {

			rowNum++;
			subsStats.addARow();
				
			// The RAC layout puts the instance target name in column 7. This method never writes
			// column 1.
			subsStats.putDataAt(rowNum, 7, inst_target_name);
				
			subsStats.putDataAt(rowNum, 0, result.getString(1));

			// the subscriber address goes to column 2
			subsAddress = result.getString(2);
			subsStats.putDataAt(rowNum, 2, subsAddress);

			// Columns 3 to 6 hold NUM_MSGS, CNUM_MSGS, TOTAL_SPILLED_MSG and TOTAL_DEQUEUED_MSG in
			// select order.
			subsStats.putDataAt(rowNum, 3, new Integer(result.getInt(3)));
			subsStats.putDataAt(rowNum, 4, new Integer(result.getInt(4)));
			subsStats.putDataAt(rowNum, 5, new Integer(result.getInt(5)));
			subsStats.putDataAt(rowNum, 6, new Integer(result.getInt(6)));

		}
	}
	}
	catch (SQLException e) {
		throw e;
	}
	finally {
		JDBCUtil.close(stmt, result);
	}
}


		/**
		 * A method to populate BufferedQueueStats Bean to display 
		 * buffered queue statistics associated with the queue name
		 * and schema name received from the input BufferedQueueStats
		 * object containing qname and schema name.
		 * @param emConnection
		 * @param buffStats
		 * @throws SQLException
		 */
		public void populateBufferedQStats(EMConnection emConnection, BufferedQueueStats buffStats)
		throws SQLException {

			PreparedStatement stmt = null;
			ResultSet result = null;

			try {
				
				// Reads V$BUFFERED_QUEUES, the view of the connected instance, so no instance join
				// or per-instance loop is needed. The first column is the count held in memory,
				// NUM_MSGS minus SPILL_MSGS.
				stmt = emConnection.prepareStatement(
				        "SELECT " +
							"(NUM_MSGS - SPILL_MSGS), " +
							"NUM_MSGS, " +
							"CNUM_MSGS, " +
							"SPILL_MSGS, " +
							"CSPILL_MSGS " +
							"FROM V$BUFFERED_QUEUES " +
							" WHERE QUEUE_NAME = ? AND QUEUE_SCHEMA = ?");
						

				String queueName = buffStats.getQueueName();	
				String schemaName = buffStats.getSchemaName();

				stmt.setString(1, queueName);
				stmt.setString(2, schemaName);

				result = stmt.executeQuery();

				// With no matching row the bean fields are left as they were; with several rows
				// the last row's values remain. The counters are read as strings.
				while ( result.next() ) {

					buffStats.setCurrMemLCRs(result.getString(1));
					buffStats.setCurrLCRs(result.getString(2));
					buffStats.setCummLCRs(result.getString(3));
					buffStats.setCurrSpillLCRs(result.getString(4));
					buffStats.setCummSpillLCRs(result.getString(5));
				}
			}
			catch (SQLException e) {
				throw e;
			}
			
			finally {
				JDBCUtil.close(stmt, result);
			}
		
			// Publisher and subscriber statistics are filled after the summary, each with its own
			// statement.
			populateBufferedQPubStats(emConnection, buffStats);
			populateBufferedQSubsStats(emConnection, buffStats);
		}
/**
 * A method to populate BufferedQueuePubStats Bean to display 
 * buffered queue Publisher statistics associated with the queue name
 * and schema name received from the input BufferedQueueStats
 * object containing qname and schema name.
 * @param emConnection
 * @param buffStats
 * @throws SQLException
 */
		public void populateBufferedQPubStats(EMConnection emConnection, BufferedQueueStats buffStats)
		throws SQLException
		{
			PreparedStatement stmt = null;
			ResultSet result = null;

			try {
				// ORDER BY 1 sorts the publishers by sender name.
				stmt = emConnection.prepareStatement(
					"SELECT " +
					"SENDER_NAME," +
					"SENDER_ADDRESS," +
					"NUM_MSGS, " +
					"CNUM_MSGS, " +
					"LAST_ENQUEUED_MSG " +
					"FROM V$BUFFERED_PUBLISHERS " +
					"WHERE  QUEUE_NAME = ? AND QUEUE_SCHEMA = ? ORDER BY 1");

				String queueName = buffStats.getQueueName();
				String schemaName = buffStats.getSchemaName();

				stmt.setString(1, queueName);
				stmt.setString(2, schemaName);

				result = stmt.executeQuery();

				BufferedQueuePubStats pubStats = buffStats.getPubStats();
				
				// Starts at -1 and is raised before each addARow, so the first row goes to index
				// 0. Indexes match the appended rows only when the publisher list starts empty.
				int rowNum = -1;

				while ( result.next() ) {

					rowNum++;
					pubStats.addARow();
					// Non-RAC layout: columns 0 to 4 only; column 5, used for the instance name in
					// the RAC variant, is left unset.
					pubStats.putDataAt(rowNum, 0, result.getString(1));
					pubStats.putDataAt(rowNum, 1, result.getString(2));
					pubStats.putDataAt(rowNum, 2, new Integer(result.getInt(3)));
					pubStats.putDataAt(rowNum, 3, new Integer(result.getInt(4)));
					pubStats.putDataAt(rowNum, 4, new Integer(result.getInt(5)));
				}
			}
			catch (SQLException e) {
				throw e;
			}
			finally {
				JDBCUtil.close(stmt, result);
			}
		}
/**
 * A method to populate BufferedQueueSubsStats Bean to display 
 * buffered queue Subscriber statistics associated with the queue name
 * and schema name received from the input BufferedQueueStats
 * object containing qname and schema name.
 * @param emConnection
 * @param buffStats
 * @throws SQLException
 */
		public void populateBufferedQSubsStats
		(EMConnection emConnection, BufferedQueueStats buffStats) 
		throws SQLException {
			PreparedStatement stmt = null;
			ResultSet result = null;

			try {

				// ORDER BY 1 sorts the subscribers by name; this query matches the RAC one minus
				// the instance filter.
				stmt = emConnection.prepareStatement(
					"SELECT " +
					"SUBSCRIBER_NAME, " +
					"SUBSCRIBER_ADDRESS, " +
					"NUM_MSGS, " +
					"CNUM_MSGS, " +
					"TOTAL_SPILLED_MSG, " +
					"TOTAL_DEQUEUED_MSG " +
					"from V$BUFFERED_SUBSCRIBERS " +
					" WHERE QUEUE_NAME = ? AND QUEUE_SCHEMA = ? ORDER BY 1");

				String queueName = buffStats.getQueueName();

				String schemaName = buffStats.getSchemaName();

				stmt.setString(1, queueName);
				stmt.setString(2, schemaName);

				result = stmt.executeQuery();

				BufferedQueueSubsStats subsStats = buffStats.getSubsStats();
				
				// Same numbering rule as the publisher list: row indexes equal addARow positions
				// only when the list starts empty.
				int rowNum = -1;
				String subsAddress = null;

				while ( result.next() ) {

					rowNum++;
					subsStats.addARow();
					subsStats.putDataAt(rowNum, 0, result.getString(1));

				// the subscriber address goes to column 2
					subsAddress = result.getString(2);
					// Same column layout as the RAC method without column 7; column 1 is never
					// written.
					subsStats.putDataAt(rowNum, 2, subsAddress);

					subsStats.putDataAt(rowNum, 3, new Integer(result.getInt(3)));
					subsStats.putDataAt(rowNum, 4, new Integer(result.getInt(4)));
					subsStats.putDataAt(rowNum, 5, new Integer(result.getInt(5)));
					subsStats.putDataAt(rowNum, 6, new Integer(result.getInt(6)));
 				
 			}
 		}
 		catch(SQLException e) {
 			throw e;
 		}
 		finally{
 			JDBCUtil.close(stmt, result);
 		}
 	}
/**
 * A method to populate BufferedQueueStats Bean to display the
 * extra Queue owning instance name pass by the input parameter 
 * "buffStats" object, for a RAC database.
 * @param emConnection
 * @param buffStats
 * @throws SQLException
 */
 public void populateQueueOwningInstName(EMConnection emConnection, BufferedQueueStats buffStats)
		throws SQLException {
			PreparedStatement stmt = null;
			ResultSet resultSet = null;

			try {

				String inst_target_name = null;
				String inst_target_sid = null;
		    
				// The inner query finds the OWNER_INSTANCE of the queue table that holds the named
				// queue; the outer query maps that instance number to its instance_name through
				// gv$instance.
				stmt = emConnection.prepareStatement
				       ("select instance_name from gv$instance where " +
					    " instance_number = ( select distinct OWNER_INSTANCE from dba_queue_tables a, dba_queues b" +
					" where " +
					" (a.owner = b.owner) and (a.queue_table = b.queue_table) and " +
					" (b.name = ?) and (b.owner = ? ) " +
					" )");
					
				String queueName = buffStats.getQueueName();
				String schemaName = buffStats.getSchemaName();

				stmt.setString(1, queueName);
				stmt.setString(2, schemaName);

				resultSet = stmt.executeQuery();


				// Keeps the last row's instance name; it stays null when the queue or its owning
				// instance is not found.
				while(resultSet.next())
					inst_target_sid = resultSet.getString(1);
				
				// The RAC target is derived from the page's target and type, and its instance map
				// is then fetched with the type "rac_database".
				String racTargetName = RacDatabaseUtil.getRacTargetName(buffStats.getPageInfo(),buffStats.getPageInfo().getServletRequest().getParameter("target"),buffStats.getPageInfo().getServletRequest().getParameter("type") );
				  Hashtable htInst = RacDatabaseUtil.getInstNamesMap(buffStats.getPageInfo(),racTargetName,"rac_database");
				Enumeration theEnum = htInst.keys();
				// Compares the trimmed instance name from the query with each SID key. On a match
				// the mapped target name is taken and the search stops; with no match or a null
				// SID the name stays null.
				while((theEnum != null) && theEnum.hasMoreElements()){
					String inst_sid = (String)theEnum.nextElement();
	
					if(inst_target_sid != null && inst_target_sid.trim().equals(inst_sid)){
					inst_target_name = (String)htInst.get(inst_sid);
					break;
					}

				}

				// May set null when the owning instance could not be resolved.
				buffStats.setQueueOwningInstName(inst_target_name);

			}
			catch(SQLException e) {
				throw e;
			}
			finally{
				JDBCUtil.close(stmt, resultSet);
			}
		}
		/**
		 * A method to populate the QueueMessageStatsBean for a RAC database 
		 * associated with the schema name and queue name,to display
		 * the queue statistics
		 * received from the input QueueMessageStatsBean object containing 
		 * qname and schema name.
		 * @param emConnection
		 * @param queueMsgStats
		 * @throws SQLException
		 */
public void populateQueueMessageStatsForRAC(EMConnection emConnection, QueueMessageStatsBean queueMsgStats) throws SQLException {
				
				if ( s_log.isDebugEnabled() ) {
					s_log.debug("+++++ QueueMessageStatsBean:populateQueueMessageStatsForRAC : IN");
				}
				PreparedStatement stmt = null;
				ResultSet resultSet = null;


				try {
					// -1 marks that the queue was not found, since a found QID is read from the
					// first result row.
					int qid = -1;

					stmt = emConnection.prepareStatement
					("select QID from sys.DBA_QUEUES where " +
						"owner = ? AND name = ?");

					stmt.setString(1, queueMsgStats.getSelectedSchemaName());
					stmt.setString(2, queueMsgStats.getSelectedQueueName());

					resultSet = stmt.executeQuery();
         
                    	// Only the first row is used; owner and name identify a single queue.
                    	if ( resultSet.next() ) {
                    		qid = resultSet.getInt(1);
                    	}

                    	// For an unknown queue the method returns without touching the bean.
                    	if ( qid < 0 ) {
                    		return;
                    	}

                    	// Closes the lookup statement before the variables are reused for the
                    	// GV$AQ query; the finally block closes only the second pair.
                    	JDBCUtil.close(stmt, resultSet);


					// GV$AQ returns one row per instance for the queue id.
					stmt = emConnection.prepareStatement
					("select waiting, ready, expired, total_wait, average_wait " +
						"from GV$AQ " +
						"where QID = ?");

					stmt.setInt(1, qid);

					resultSet = stmt.executeQuery();

					// Each row overwrites the previous one, so the bean ends with the values of
					// the last instance row returned, not a sum over instances.
					while ( resultSet.next() ) {
						
							queueMsgStats.setNumOfMessagesWaiting(resultSet.getInt(1));
							queueMsgStats.setNumOfMessagesReady(resultSet.getInt(2));
							queueMsgStats.setNumOfMessagesExpired(resultSet.getInt(3));
							queueMsgStats.setTotalWaitTime(resultSet.getLong(4));
							queueMsgStats.setAverageWaitTime(resultSet.getInt(5));
					}
				}
				catch(SQLException e) {
					throw e;
				}
				finally{
					JDBCUtil.close(stmt, resultSet);
				}
			}
	
		/**
		 * A method to populate the QueueMessageStatsBean to display
		 * the queue statistics associated with the schema name and 
		 * queue name received from the input QueueMessageStatsBean 
		 * object containing qname and schema name.
		 * @param emConnection
		 * @param queueMsgStats
		 * @throws SQLException
		 */
				public void populateQueueMessageStats(EMConnection emConnection, QueueMessageStatsBean queueMsgStats) throws SQLException {
				
				if ( s_log.isDebugEnabled() ) {
					s_log.debug("##### QueueMessageStatsBean:populateQueueMessageStats : IN");
				}
				PreparedStatement stmt = null;
				ResultSet resultSet = null;
        

				try {
					
					// The subquery turns owner and queue name into the QID in one round trip; V$AQ
					// covers the connected instance only.
					stmt = emConnection.prepareStatement
					("select waiting, ready, expired, total_wait, average_wait " +
						"from V$AQ " +
						"where QID = (select QID from sys.DBA_QUEUES where owner = ? AND name = ?)");

					stmt.setString(1, queueMsgStats.getSelectedSchemaName());
					stmt.setString(2, queueMsgStats.getSelectedQueueName());

					resultSet = stmt.executeQuery();

					// With no matching queue no row comes back and the bean keeps its previous
					// values.
					while ( resultSet.next() ) {
						
						queueMsgStats.setNumOfMessagesWaiting(resultSet.getInt(1));
						queueMsgStats.setNumOfMessagesReady(resultSet.getInt(2));
						queueMsgStats.setNumOfMessagesExpired(resultSet.getInt(3));
						queueMsgStats.setTotalWaitTime(resultSet.getLong(4));
						queueMsgStats.setAverageWaitTime(resultSet.getInt(5));
					}
				}
				catch(SQLException e) {
					throw e;
				}
				finally{
					JDBCUtil.close(stmt, resultSet);
				}
			}

		/**
		 * This method gets the propagation data from the DBA_QUEUE_SCHEDULES view
		 * which stores all the relevant stats, for the queue selected
		 * in the stats list object.
		 * @param emConnection
		 * @param propStatsList
		 * @throws SQLException
		 */
				public void populatePropagationStats(EMConnection emConnection, PropagationStatsList propStatsList)
				throws SQLException {
					
					if ( s_log.isDebugEnabled() ) {
				    	s_log.debug("SQLCommandUtil:populatePropagationStats : IN");
					}

					// From 10.2 on, the statistics path reads schedule data without the volume
					// counters, which populateDifferentPropStatsFor102 then fetches per
					// destination. A null connection counts as lower than 10.2 and takes the older
					// path.
					if (isDBVersionEqualOrHigher102(emConnection))
						populatePropagationStatsFor102(emConnection, propStatsList);
					else
						populatePropagationStatistics(emConnection, propStatsList);
				}	

		/**
		 * A method to populate QueueMessageList Bean to display
		 * messages in the queue table, associated with the queue
		 * name and schema name received from the input QueueMessageList 
		 * object containing qname and schema name.
		 * @param emConnection - database connection
		 * @param list - the message list to be populated
		 * @throws SQLException
		 */
				public void populateQueueMessageList(EMConnection emConnection, QueueMessageList list) throws SQLException
				{
					PreparedStatement stmt = null;
					ResultSet result = null;
					// Both names are passed through SQLCheckUtil.QualifiedSQLName before they
					// become part of the view name; a null from either ends the method with the
					// list unchanged.
					String schema = SQLCheckUtil.QualifiedSQLName(list.getSchema());
					String queueTableName = SQLCheckUtil.QualifiedSQLName(list.getQTableName());

					if( schema ==null || queueTableName == null) {
						if ( s_log.isDebugEnabled() ) {
							s_log.debug("SQLCommandUtil.populateMessageList OUT");
						}
						return;
					}


					// Builds the message view name as the schema plus the queue table name
					// prefixed with AQ$, each part passed through BeanUtils.addQuotes.
					String viewName = BeanUtils.addQuotes(schema) + "." + BeanUtils.addQuotes( "AQ$" + queueTableName);

					// Stays empty unless commit time is part of the sort order, in which case
					// enq_cscn is added to the select list.
					String cscn_col = "";

					// priority value, bound as the third statement parameter
					String priorityValue = null;
					String msgPrioClause = "";
					// A blank or null priority adds no priority filter and no third bind
					// parameter.
					if ( list.getPriority() != null && !list.getPriority().trim().equals("") ) {

						String priority = list.getPriority().trim();

						msgPrioClause = " AND MSG_PRIORITY";
						int priorityOption = list.getPriorityOption();

						// Priority options map to operators: 0 gives "=", 1 gives "<>", 3 gives
						// "<", and any other value, 2 included, gives ">". For example, option 3
						// with priority "5" gives " AND MSG_PRIORITY<?" with "5" bound.
						if ( priorityOption == 0 ) {
							msgPrioClause += "=?";
						}
						else if ( priorityOption == 1 ) {
							msgPrioClause += "<>?";
						}
						else if ( priorityOption == 3 ) {
							msgPrioClause += "<?";
						}
						else {
							msgPrioClause += ">?";
						}
						// Bound later as parameter 3. This holds because the enqueue and dequeue
						// clauses contain no placeholders and the priority clause is the first one
						// appended after the queue and state placeholders.
						priorityValue = priority;
					}

					String enqClause = "";

					// Option 0 adds no enqueue-time filter. Otherwise a minute count N keeps
					// messages enqueued less than N minutes ago, for example 60 keeps the last
					// hour. The value -1 instead keeps messages older than 10080 minutes, that is
					// 7 × 24 × 60.
					if ( list.getEnqueueTimeOption() != 0 ) {

						int enqTimeMins = list.getEnqueueTimeInMinutes();

						if ( enqTimeMins != -1 ) {
							enqClause = " AND (SYSTIMESTAMP - ENQ_TIMESTAMP) < NUMTODSINTERVAL(" + enqTimeMins + ",'MINUTE') ";
						}
						else {
							enqClause = " AND (SYSTIMESTAMP - ENQ_TIMESTAMP) > NUMTODSINTERVAL(10080,'MINUTE') ";
						}
					}

					// Clause for DEQUEUE_TIME
					String deqClause = "";

					// Same rule as the enqueue filter, applied to DEQ_TIMESTAMP: N minutes means
					// dequeued within the last N minutes, and -1 means dequeued more than 10080
					// minutes ago.
					if ( list.getDequeueTimeOption() != 0 ) {

						int deqTimeMins = list.getDequeueTimeInMinutes();

						if ( deqTimeMins != -1 ) {
							deqClause = " AND (SYSTIMESTAMP - DEQ_TIMESTAMP) < NUMTODSINTERVAL(" + deqTimeMins + ",'MINUTE') ";
						}
						else {
							deqClause = " AND (SYSTIMESTAMP - DEQ_TIMESTAMP) > NUMTODSINTERVAL(10080,'MINUTE') ";
						}
					}

					String consNameCondition = "";
					String consAddrCondition = "";

					// Populate Subscribers
					String subsSearchName = list.getConsName();

					if ( subsSearchName != null && !subsSearchName.trim().equals("")) {
						// The consumer name is placed in the SQL as a literal with each single
						// quote doubled, so ab'c becomes 'ab''c'. It adds no bind parameter, which
						// keeps the priority at position 3.
						consNameCondition = " AND CONSUMER_NAME = '" + subsSearchName.trim().replace("'", "''") + "'";
					}

					String subsSearchAddress = list.getConsAddress();

					if ( subsSearchAddress != null && !subsSearchAddress.trim().equals("")) {
						// Same literal quoting for the consumer address.
						consAddrCondition = " AND ADDRESS = '" + subsSearchAddress.trim().replace("'", "''") + "'";
					}

					// Appended unchanged as the last part of the query.
					String orderByClause = list.getOrderByClause();

					boolean commitTimeInSortOrder = list.isCommitTimeInSortOrder();

					if ( commitTimeInSortOrder ) {
						cscn_col = ", enq_cscn ";
					}

					// Selects ten fixed columns; column 10 is the delay in whole seconds, computed
					// as in getDelayInSeconds. DISTINCT removes rows that are identical over all
					// selected columns.
					String query = "select distinct queue, msg_ID, msg_priority, enq_timestamp, enq_user_id, enq_txn_id, delay_timestamp,"+
					"expiration,concat(concat(exception_queue_owner,'.'),exception_queue), "+
					"extract( day from (delay_timestamp-enq_timestamp))*24*60*60  + extract(hour from (delay_timestamp-enq_timestamp))*60*60  + extract(minute from (delay_timestamp-enq_timestamp))*60 + extract(second from (delay_timestamp-enq_timestamp)) " + cscn_col + "from " + viewName + " WHERE QUEUE LIKE ? AND MSG_STATE LIKE ? "+                    
					enqClause + deqClause + msgPrioClause + consNameCondition + consAddrCondition + orderByClause;

					// Below 10.1 the view uses the column names enq_time, DEQ_TIME and delay, so
					// each timestamp name is replaced as a whole token anywhere in the query text.
					if (emConnection != null && ! emConnection.isVersionEqualOrHigher("10.1")) {
						if ( s_log.isDebugEnabled() ) {
							s_log.debug("###### DBVersion < 10.1. Replacing enq_timestamp, DEQ_TIMESTAMP and delay_timestamp..." );
						}

						query = replaceColumnNames(query, "enq_timestamp", "enq_time");
						query = replaceColumnNames(query, "DEQ_TIMESTAMP", "DEQ_TIME");
						query = replaceColumnNames(query, "delay_timestamp", "delay");
					}

					if ( s_log.isDebugEnabled() ) {
						s_log.debug("################ The complete query is " + query);
					}

					if (emConnection != null) {
						stmt = emConnection.prepareStatement(query);
					}

					// Reached with a null statement only when the connection is null.
					if ( stmt == null) {
						throw new SQLException("empty statement");
					}
					
					String queueName = list.getQName();

					// A blank or null queue name binds "%", so the QUEUE LIKE filter matches every
					// queue of the table.
					if ( queueName != null && !queueName.trim().equals("")) {
						stmt.setString(1, queueName);
					}
					else {
						stmt.setString(1, "%");
					}
					
					// A null message state and "ALL" are turned into the LIKE wildcard.
					if(list.getMessageState() == null || list.getMessageState().equals("ALL")){
						stmt.setString(2,"%");
					}
					else{
						stmt.setString(2,list.getMessageState());
					}

					if ( priorityValue != null ) {
						// Bound only when the priority clause with its "?" was added, keeping
						// placeholder count and bindings equal.
						stmt.setString(3, priorityValue);
					}

					try {

						result = stmt.executeQuery();

						int rowNum = -1;
						// Stops once the list holds 2000 rows. The excess flag is set when the
						// 2000th row is added, whether or not the result holds more rows.
						while ( result.next()  && list.getRowCount() < 2000 ) {
							rowNum++;
							list.addARow();
							result.getString(2);
							// List layout: 0 message id, 1 queue, 2 priority, 4 enqueue time, 5
							// enqueue user, 6 transaction id, 7 delay, 8 expiration, 9 exception
							// queue owner.name. Column 3 is left for the consumer state vector
							// from populateQueueMessageConsumerDetails.
							list.putDataAt(rowNum, 1,  result.getString(1));			//queue name
							list.putDataAt(rowNum, 0,  result.getString(2));			//msg id
							list.putDataAt(rowNum, 2,  new Integer(result.getInt(3)));  //msg priority
							list.putDataAt(rowNum, 4,  result.getTimestamp(4));			//enq time

							list.putDataAt(rowNum, 5,  result.getString(5));			// enq user id
							list.putDataAt(rowNum, 6,  result.getString(6));			// enq txn id
							// Column 7 takes the computed delay in seconds from select column 10;
							// the raw delay_timestamp in select column 7 is not read.
							list.putDataAt(rowNum, 7,  new Integer(result.getInt(10)));	// Delay
					
							list.putDataAt(rowNum, 8,  result.getString(8));			// expiration
							// Built in SQL as owner, a dot and queue name, for example OWN.EXQ.
							list.putDataAt(rowNum, 9,  result.getString(9));			// exception queue owner.name

							if ( list.getRowCount() == 2000 ) {
								list.setExcessRows(true);
							}
						}
					}
					catch ( SQLException e ) {
						if ( s_log.isDebugEnabled() ) {
							s_log.debug("SQLException thrown " + e.toString());
						}
						throw e;
					}
					finally {
						JDBCUtil.close(stmt, result);
					}
					if ( s_log.isDebugEnabled() ) {
						s_log.debug("SQLCommandUtil.populateMessageList OUT");
					}
				}

		/**
		 *  A method to populate messages consumer details
		 *  for the messages contained in the QueueMessageList,
		 *  for one page of rows starting at startIndex.
		 * @param conn - database connection "emConnection"
		 * @param list - QueueMessageList Bean
		 * @param startIndex - index of the first row of this page
		 * @throws SQLException
		 */
	public void populateQueueMessageConsumerDetails(EMConnection conn, QueueMessageList list, int startIndex) throws SQLException
	{
		if ( s_log.isDebugEnabled() ) {
			s_log.debug("SQLCommandUtil.populateQueueMessageConsumerDetails IN");
		}
		long startTime = System.currentTimeMillis();

  		// Same name checks and early return as populateQueueMessageList, so a list with a null
  		// schema or queue table gets no consumer details.
  		String schema = SQLCheckUtil.QualifiedSQLName(list.getSchema());
  		String queueTableName = SQLCheckUtil.QualifiedSQLName(list.getQTableName());

  		if( schema ==null || queueTableName == null) {
  			if ( s_log.isDebugEnabled() ) {
  				s_log.debug("SQLCommandUtil.populateQueueMessageConsumerDetails OUT");
  			}
  			return;
  		}

  		String viewName = BeanUtils.addQuotes(schema) + "." + BeanUtils.addQuotes( "AQ$" + queueTableName);
	 	 				
  		PreparedStatement innerStmt = null;
  		ResultSet innerResult = null;

		// Clause for DEQUEUE_TIME
	 String deqClause = "";

  	// Uses the same dequeue-time rule as the message list query, so the counts agree with the
  	// filters the user chose.
  	if ( list.getDequeueTimeOption() != 0 ) {
  		
  		int deqTimeMins = list.getDequeueTimeInMinutes();

  		if ( deqTimeMins != -1 ) {
					deqClause = " AND (SYSTIMESTAMP - DEQ_TIMESTAMP) < NUMTODSINTERVAL(" + deqTimeMins + ",'MINUTE') ";
  		}
		else {
			deqClause = " AND (SYSTIMESTAMP - DEQ_TIMESTAMP) > NUMTODSINTERVAL(10080,'MINUTE') ";
		}
  	}

	String consNameCondition = "";
	String consAddrCondition = "";

	// Populate Subscribers
	String subsSearchName = list.getConsName();

	// Consumer name and address filters are literals with doubled single quotes, as in
	// populateQueueMessageList.
	if ( subsSearchName != null && !subsSearchName.trim().equals("")) {
		consNameCondition = " AND CONSUMER_NAME = '" + subsSearchName.trim().replace("'", "''") + "'";
	}

	String subsSearchAddress = list.getConsAddress();

	if ( subsSearchAddress != null && !subsSearchAddress.trim().equals("")) {
		consAddrCondition = " AND ADDRESS = '" + subsSearchAddress.trim().replace("'", "''") + "'";
	}

	// populate Msg State
	String msgStateCondition = "";
	String msgState = list.getMessageState();

	// Null, blank or "ALL" adds no state filter; any other state becomes a quoted literal.
	if ( msgState != null && !msgState.trim().equals("") && !msgState.trim().equals("ALL") ) {
		msgStateCondition = " AND MSG_STATE='" + msgState.replace("'", "''") + "'";
	}
	
    // Counts, for one message, the rows in each state that pass the filters, giving one row per
    // state. Parameters: 1 queue, 2 message id.
    innerStmt = conn.prepareStatement(
     		"select msg_state, count(msg_state) from " + viewName +
						" where QUEUE LIKE ? " +
						deqClause + consNameCondition + consAddrCondition + msgStateCondition +
						" AND MSG_ID = ? group by msg_id, msg_state");


	String queueName = list.getQName();
	// False when startIndex is at or past the number of loaded rows, so no query runs.
	boolean process = startIndex < list.getRowCount();
	int rowIndex = startIndex;

 	// One prepared statement is reused for every row of the page. Only the result set is closed
 	// per iteration; the statement is closed once after the loop, also when an exception
 	// leaves the loop.
 	try {
 	// Walks one page of rows. For example, startIndex 20, page size 10 and 25 loaded rows handle
 	// rows 20 to 24.
 	while( process ) {

		try {

			if ( queueName != null && !queueName.trim().equals("")) {
					innerStmt.setString(1, queueName);
			}
			else {
				innerStmt.setString(1, "%");
			}

			// The message id comes from column 0 of the list row, where populateQueueMessageList
			// stored it, so that method must run first.
			innerStmt.setString(2, (String)list.getDataAt(rowIndex, 0));

                    		long state_time = System.currentTimeMillis();
                    		
			innerResult = innerStmt.executeQuery();

			// Each element is a String pair of state and count. Two consumers PROCESSED and one
			// READY give the pairs PROCESSED/2 and READY/1, in no set order since the query has no
			// ORDER BY.
			Vector stateVector = new Vector();
			while ( innerResult.next() ) {
               		String[] data = new String[2];
			  	data[0] =innerResult.getString(1);
				data[1] =innerResult.getString(2);
			    	stateVector.add(data);
			 }
 	
			 // Stored in column 3 of the same row, replacing any earlier vector for that row.
			 list.putDataAt(rowIndex, 3, stateVector);
             }
  			
			catch ( SQLException sqle ) {
 				if ( s_log.isDebugEnabled() ) {
 					s_log.debug("SQLException thrown " + sqle.toString());
 			}
			
				throw sqle;
			}
		finally {
			// Closed per row because the next iteration executes the shared statement again.
			JDBCUtil.close(innerResult);
		}

			// Stops after one page (startIndex up to startIndex + page size) or at the last loaded
			// row, whichever comes first. A startIndex at or past the row count runs no row.
			process = ++rowIndex < startIndex + list.getPageSize() && rowIndex < list.getRowCount();
		}
 	} finally {
               	// Runs also when a row's query throws, so the statement is always closed once.
               	JDBCUtil.close(innerStmt);
 	}

	if ( s_log.isDebugEnabled() ) {
		s_log.debug("SQLCommandUtil.populateQueueMessageConsumerDetails OUT");
		}
	}

		/**
		 * A method to populate the messages consumer details
		 * with the data received from the passed in QueueMessageDetails 
		 * containing the messageID and details of the queue
		 * @param conn - database connection "emConnection"
		 * @param details - QueueMessageDetails 
		 * @throws SQLException
		 */

			public void populateQueueMessageStateDetails(EMConnection conn, QueueMessageDetails details) throws SQLException
			{
				if ( s_log.isDebugEnabled() ) {
					s_log.debug("SQLCommandUtil.populateQueueMessageStateDetails: IN");
				}
				PreparedStatement stmt = null;
				ResultSet result = null;
				// Message id and state select the rows; the queue and the filters come from the
				// message list the details belong to.
				String messageID = details.getMessageID();
				String state = details.getState();

				QueueMessageList list = details.getMessageList();
				String schema = SQLCheckUtil.QualifiedSQLName(list.getSchema());
				String queueTableName = SQLCheckUtil.QualifiedSQLName(list.getQTableName());

				// Clause for DEQUEUE_TIME
				String deqClause = "";

				// The same dequeue-time rule as the list and consumer queries, so the details
				// match the counts shown.
				if ( list.getDequeueTimeOption() != 0 ) {

					int deqTimeMins = list.getDequeueTimeInMinutes();

					if ( deqTimeMins != -1 ) {
						deqClause = " AND (SYSTIMESTAMP - DEQ_TIMESTAMP) < NUMTODSINTERVAL(" + deqTimeMins + ",'MINUTE') ";
					}
					else {
						deqClause = " AND (SYSTIMESTAMP - DEQ_TIMESTAMP) > NUMTODSINTERVAL(10080,'MINUTE') ";
					}
				}

				String consNameCondition = "";
				String consAddrCondition = "";
				// Populate Subscribers
				String subsSearchName = list.getConsName();
				if ( subsSearchName != null && !subsSearchName.trim().equals("")) {
					consNameCondition = " AND CONSUMER_NAME = '" + subsSearchName.trim().replace("'", "''") + "'";
				}
				String subsSearchAddress = list.getConsAddress();
				if ( subsSearchAddress != null && !subsSearchAddress.trim().equals("")) {
					consAddrCondition = " AND ADDRESS = '" + subsSearchAddress.trim().replace("'", "''") + "'";
				}

				String viewName = BeanUtils.addQuotes(schema) + "." + BeanUtils.addQuotes( "AQ$" + queueTableName);

				String GET_QUEUE_MESSAGE_DETAILS = null;

				// Queue tables not compatible with 8.0 expose consumer name and address, which are
				// selected and filtered by the consumer conditions. For 8.0-compatible tables
				// those columns and filters are left out.
				if ( !list.isQ80Compatible() ) {
					GET_QUEUE_MESSAGE_DETAILS = "SELECT CONSUMER_NAME, ADDRESS, DEQ_TIMESTAMP," +
					"DEQ_USER_ID, DEQ_TXN_ID, RETRY_COUNT, EXPIRATION_REASON " + 
					"FROM " +viewName+ " WHERE QUEUE LIKE ? " +
					"AND MSG_ID = ? AND MSG_STATE = ? " + deqClause +consNameCondition + consAddrCondition;
				}
				else {
					GET_QUEUE_MESSAGE_DETAILS = "SELECT DEQ_TIMESTAMP," +
					"DEQ_USER_ID, DEQ_TXN_ID, RETRY_COUNT, EXPIRATION_REASON " +
					"FROM " + viewName + " WHERE QUEUE LIKE ? " +
					"AND MSG_ID = ? AND MSG_STATE = ? " + deqClause ;
				}

				// Below 10.1 the dequeue timestamp column is named DEQ_TIME, so the name is
				// swapped as a whole token.
				if ( conn != null && ! conn.isVersionEqualOrHigher("10.1") ) {
					if ( s_log.isDebugEnabled() ) {
						s_log.debug("###### DBVersion < 10.1. Replacing DEQ_TIMESTAMP ..." );
					}

					GET_QUEUE_MESSAGE_DETAILS = replaceColumnNames(GET_QUEUE_MESSAGE_DETAILS, "DEQ_TIMESTAMP", "DEQ_TIME");
				}

				if ( s_log.isDebugEnabled() ) {
					s_log.debug("################ The complete query is " + GET_QUEUE_MESSAGE_DETAILS);
				}

				if (conn != null) {
					stmt = conn.prepareStatement(GET_QUEUE_MESSAGE_DETAILS);
				}

				if ( stmt == null) {
					throw new SQLException("null statement");
				}

				String queueName = list.getQName();


				if ( queueName != null && !queueName.trim().equals("")) {
					stmt.setString(1, queueName);
				}
				else {
					stmt.setString(1, "%");
				}

				// Parameters 2 and 3 are always bound from the details bean, message id and state,
				// after the queue name or "%" in parameter 1.
				stmt.setString(2, messageID);
				stmt.setString(3, state);

				try {

					result = stmt.executeQuery();

					int rowNum = -1;

					while ( result.next() ) {

						rowNum++;
						details.addARow();
						// Both branches write the same column positions, 2 to 6, for dequeue data;
						// the 8.0 branch leaves columns 0 and 1, consumer name and address, unset.
						if ( !list.isQ80Compatible() ) {
							details.putDataAt(rowNum, 0, result.getString(1));
							details.putDataAt(rowNum, 1, result.getString(2));
							details.putDataAt(rowNum, 2, result.getTimestamp(3));
							details.putDataAt(rowNum, 3, result.getString(4));
							details.putDataAt(rowNum, 4, result.getString(5));
							// Retry count is stored as Long in both branches.
							details.putDataAt(rowNum, 5, new Long(result.getLong(6)));
							details.putDataAt(rowNum, 6, result.getString(7));
						}
						else {
							details.putDataAt(rowNum, 2, result.getTimestamp(1));
							details.putDataAt(rowNum, 3, result.getString(2));
							details.putDataAt(rowNum, 4, result.getString(3));
							details.putDataAt(rowNum, 5, new Long(result.getLong(4)));
							details.putDataAt(rowNum, 6, result.getString(5));
						}
					}

				}
				catch ( SQLException e ) {
					if ( s_log.isDebugEnabled() ) {
						s_log.debug("SQLException thrown " + e.toString());
					}

					throw e;
				}
				finally {
					JDBCUtil.close(stmt, result);
				}


				if ( s_log.isDebugEnabled() ) {
					s_log.debug("SQLCommandUtil.populateQueueMessageStateDetails: OUT");
				}
			}

		/**
		 * A method to purge messages in the queue table, as per the purge condition received 
		 * from the input parameter "condition". The purge runs as a remote SQL job.
		 * @param pageInfo - PageInfo bean.
		 * @param condition - purge condition matching messages to purge.
		 * @param reposConn - Repository database connection.
		 * @param credRef - credential reference used by the job.
		 * @param jobName - name of the job.
		 * @param jobDesc - description of the job.
		 * @return job id, execution id and job name of the submitted job
		 * @throws Exception
		 */
			public String[] purgeMessages( PageInfo pageInfo, PurgeCondition condition, OracleConnection reposConn,
							String dbUserName, String dbUserPwd, String dbUserRole,
							EMCredentialReference credRef,String jobName,String jobDesc)
				throws Exception {
				String [] jobInfo = null;
				if ( s_log.isDebugEnabled() ) {
					s_log.debug("SQLCommandUtil.purgeMessages: IN");
				}

				HttpServletRequest request = pageInfo.getServletRequest();

				try {
					String targetType = request.getParameter("type");
					String targetName = request.getParameter("target");
					String cmeType = condition.getCmeType() ;
					String cmeTarget = condition.getCmeTarget ();
					// Target type and name from the purge condition take precedence over the
					// request parameters when they are not null.
					targetType = (cmeType!=null)?cmeType:targetType;
					targetName = (cmeTarget!=null)?cmeTarget:targetName;
		  			
					// The purge statement is taken complete from the condition; this method does
					// not inspect it.
					String purgeSQL = condition.getFinalPurgeQuery();
					RemoteSQLJob remoteSQLJob = new RemoteSQLJob (targetName,targetType,reposConn,jobName,credRef,
								null);
					remoteSQLJob.setJobDescription(jobDesc);
					remoteSQLJob.setJobSql(purgeSQL);
    					// Submits the job and returns without waiting for it to run, so the
    					// returned ids identify the job rather than a finished purge.
    					Job job = remoteSQLJob.submitDBSQLScript();
					// Order of the result: job id, execution id, job name.
					jobInfo = new String [3];
					jobInfo[0] = job.getJobId();
					jobInfo[1] = job.getExecutionId();
					jobInfo[2] = job.getJobName();
				}
				catch ( Exception sqe ) {
					if ( s_log.isDebugEnabled() ) {
						s_log.debug("Error purging messages : " + sqe.toString());
					}
					// Rethrown after logging, so a failed submission never returns a job array.
					throw sqe;
				}
				if ( s_log.isDebugEnabled() ) {
					s_log.debug("SQLCommandUtil.purgeMessages: OUT");
				}
				return jobInfo;
			}

		/**
		 * A method to populate PropagationErrorsList Bean to display
		 * Propagation Errors for queues in the destination database which
		 * are filtered as per the destination name and queue name received
		 * from the input PropagationErrorsList object bean.
		 * @param emConnection
		 * @param propErrorsList
		 * @throws SQLException
		 */
		public void populatePropagationErrorsList(EMConnection emConnection, PropagationErrorsList propErrorsList)
			throws SQLException
		{
			if ( s_log.isDebugEnabled() ) {
				s_log.debug("SQLCommandUtil:populatePropagationErrorsList : IN");
			}

			PreparedStatement stmt = null;
			ResultSet resultSet = null;

			// Only schedules with at least one failure are listed, sorted by queue name.
			// Parameters: 1 destination pattern, 2 queue name pattern.
			String GET_PROP_ERRORS_LIST = "select qname, schema, destination, " +
											"failures, last_error_date, last_error_time, last_error_msg " +
											"from dba_queue_schedules " +
											" where destination like ? and qname like ? " +
											"and failures > 0 order by qname";

			try {

				stmt = emConnection.prepareStatement(GET_PROP_ERRORS_LIST);

				String destSearchName = propErrorsList.getDestinationSearchName();
				String queueSearchName = propErrorsList.getQueueSearchName();

				// Null or empty search names bind "%"; others go through
				// SearchKeyUtils.convertSearchKey.
				if ( destSearchName != null && !destSearchName.equals("") ) {
					stmt.setString(1, SearchKeyUtils.convertSearchKey(destSearchName));
				}
				else {
					stmt.setString(1, "%");
				}

				if ( queueSearchName != null && !queueSearchName.equals("") ) {
					stmt.setString(2, SearchKeyUtils.convertSearchKey(queueSearchName));
				}
				else {
					stmt.setString(2, "%");
				}

				resultSet = stmt.executeQuery();

				int rowNum = -1;

				while ( resultSet.next() ) {

					if ( s_log.isDebugEnabled() ) {
						s_log.debug("Setting PROPAGATION Error data to the List. The list bean is " + propErrorsList);
					}

					rowNum++;

					propErrorsList.addARow();

					propErrorsList.putDataAt(rowNum, 0, resultSet.getString(1));
					propErrorsList.putDataAt(rowNum, 1, resultSet.getString(2));
					propErrorsList.putDataAt(rowNum, 2, resultSet.getString(3));
					propErrorsList.putDataAt(rowNum, 3, new Integer(resultSet.getInt(4)));

					// The error date and the separate time string are combined into one localized
					// text, so column 4 holds a String.
					String lastErrorTimeStamp = propErrorsList.getLocalisedTimeStamp(resultSet.getDate(5), resultSet.getString(6));
					propErrorsList.putDataAt(rowNum, 4, lastErrorTimeStamp);

					propErrorsList.putDataAt(rowNum, 5, resultSet.getString(7));
				}
			}
			catch( SQLException e ) {
				throw e;
			}
			finally {
				JDBCUtil.close(stmt, resultSet);
			}
		}

		/**
		 * A method to check if a queuetable is 80 compatible
		 * @param conn
		 * @param schema
		 * @param qTableName
		 * @return boolean
		 */
		public boolean isQueueTable80Compatible(EMConnection conn, String schema, String qTableName)
		throws SQLException {

			// Default result. It stays true when no row matches and also when the query throws,
			// because the exception is logged at debug level and not rethrown.
			boolean isQ80Compatible = true;

			PreparedStatement stmt = null;
			ResultSet result = null;

			try {

				// Returns 1 when the queue table's COMPATIBLE value begins with "8.0", else 0.
				// Owner and table name are bound as given, so they must match the stored case.
				stmt = conn.prepareStatement("SELECT DECODE(SUBSTR(COMPATIBLE,1,3), '8.0', 1, 0) " +
											 "FROM DBA_QUEUE_TABLES WHERE OWNER=? AND QUEUE_TABLE=? ");

				stmt.setString(1, schema);
				stmt.setString(2, qTableName);

				result = stmt.executeQuery();

				if ( result.next() ) {

					int compat = result.getInt(1);

					if ( compat == 1) {
						isQ80Compatible = true;
					}
					else {
						isQ80Compatible = false;
					}
				}
			}
			catch( SQLException e ) {

				if( s_log.isDebugEnabled() ) {
					s_log.debug("Error thrown " + e.toString());
				}
			}
			finally {
				JDBCUtil.close(stmt, result);
			}

			if ( s_log.isDebugEnabled() ) {
				s_log.debug("The queue table " + schema + "." + qTableName + " compatibility is " + isQ80Compatible);
			}

			return isQ80Compatible;
		}

		/**
		 * A method to populate the data in subscriber data source object
		 * @param conn
		 * @param subsDS
		 * @throws SQLException
		 */
		public void populateSubsLovForQueue(EMConnection conn, QueueSubsDataSource subsDS) throws SQLException {

			// Delegates to the non-8.0 variant for every queue, without checking compatibility.
			populateSubsLovForNon80CompatibleQueue(conn, subsDS);

		}

		/**
		 * A method to populate the subscribers data into the QueueSubsDataSource for a queue table
		 * @param conn
		 * @param subsDS
		 * @throws SQLException
		 */
		public void populateSubsLovForNon80CompatibleQueue(EMConnection conn, QueueSubsDataSource subsDS) throws SQLException {

			if ( s_log.isDebugEnabled() ) {
				s_log.debug("SQLCommandUtil.populateSubsLovForNon80CompatibleQueue: IN");
			}

			PreparedStatement stmt = null;
			ResultSet result = null;

			try {
				String nameCondition = "";
				String addrCondition = "";

				String subsSearchName = subsDS.getSubsSearchName();

				if ( subsSearchName != null && !subsSearchName.trim().equals("")) {
					// The search key is converted and then placed as a LIKE literal with single
					// quotes doubled.
					nameCondition = " AND NAME LIKE '" + SearchKeyUtils.convertSearchKey(subsSearchName).replace("'", "''") + "'";
				}

				String subsSearchAddress = subsDS.getSubsSearchAddress();

				if ( subsSearchAddress != null && !subsSearchAddress.trim().equals("")) {
					addrCondition = " AND ADDRESS LIKE '" + SearchKeyUtils.convertSearchKey(subsSearchAddress).replace("'", "''") + "'";
				}

				// Reads the subscriber table, named AQ$ plus the queue table plus _S, in the queue
				// owner's schema. Schema and table are trimmed and passed through
				// SQLCheckUtil.QualifiedSQLName before quoting.
				String query = "SELECT NAME, ADDRESS, PROTOCOL FROM " +
					BeanUtils.addQuotes(SQLCheckUtil.QualifiedSQLName(subsDS.getSchema().trim()))
					+ "."+BeanUtils.addQuotes( "AQ$" + SQLCheckUtil.QualifiedSQLName(subsDS.getQueueTable().trim()) + "_S" )
					+ " WHERE QUEUE=? " + nameCondition + addrCondition + " ORDER BY NAME";


				stmt = conn.prepareStatement(query);

				String queue = subsDS.getQueue();

				// A blank queue is only logged; it is still bound as given, with no "%" default as
				// in other methods.
				if ( (queue == null || queue.trim().equals("")) && s_log.isDebugEnabled() ) {
					s_log.debug("Queue Name is empty ");
				}

				stmt.setString(1, queue);

				result = stmt.executeQuery();

				int rowNum = -1;

				// Stops at 1200 rows and sets the excess flag when the 1200th row is added.
				while ( result.next() && subsDS.getRowCount() < 1200 ) {

					rowNum++;
					subsDS.addARow();

					subsDS.putDataAt(rowNum, 0, result.getString(1));
					subsDS.putDataAt(rowNum, 1, result.getString(2));
					subsDS.putDataAt(rowNum, 2, result.getString(3));

					if ( subsDS.getRowCount() == 1200 ) {
						subsDS.setExcessRows(true);
					}
				}
			}
			catch( SQLException e ) {
				if ( s_log.isDebugEnabled() ) {
					s_log.debug("Exception thrown " + e.toString());
				}

				throw e;
			}
			finally {
				JDBCUtil.close(stmt, result);
			}

			if ( s_log.isDebugEnabled() ) {
				s_log.debug("SQLCommandUtil.populateSubsLovForNon80CompatibleQueue: OUT");
			}
		}

		/**
		 * Maps the queue table's SORT_ORDER to a numeric code on the list: ENQUEUE_TIME gives 0,
		 * PRIORITY 1, COMMIT_TIME 2, PRIORITY,ENQUEUE_TIME 3, PRIORITY,COMMIT_TIME 4 and
		 * ENQUEUE_TIME,PRIORITY 5. Any other value, no row or a blank value leaves the list's sort
		 * order unchanged.
		 */
		public void populateSortOrder(EMConnection conn, QueueMessageList list) throws SQLException {

			if ( s_log.isDebugEnabled() ) {
				s_log.debug("SQLCommandUtil.populateSortOrder: IN");
			}

			PreparedStatement stmt = null;
			ResultSet result = null;

			try {

				String query = "SELECT TRIM(SORT_ORDER) FROM DBA_QUEUE_TABLES WHERE OWNER=? AND QUEUE_TABLE=? ";

				stmt = conn.prepareStatement(query);

				String queueTable = list.getQTableName();
				String owner = list.getSchema();

				// Owner and queue table are bound as values, not quoted names, so they must match
				// the stored case.
				stmt.setString(1, owner);
				stmt.setString(2, queueTable);

				result = stmt.executeQuery();

				if ( result.next() ) {

					String sortOrder = result.getString(1);

					// Sort order has up to 2 parts, comma separated.

					if ( sortOrder != null && !sortOrder.trim().equals("")) {

						String firstToken = null;
						String secondToken = null;

						// Splits on commas and trims each part, so "PRIORITY, ENQUEUE_TIME" gives
						// PRIORITY and ENQUEUE_TIME, and code 3. Tokens after the second are
						// ignored.
						StringTokenizer tokenizer = new StringTokenizer(sortOrder, ",");

						if ( tokenizer.hasMoreTokens() ) {
							firstToken = tokenizer.nextToken().trim();
						}

						if ( tokenizer.hasMoreTokens() ) {
							secondToken = tokenizer.nextToken().trim();
						}

						if ( firstToken != null ) {

							// Token matching ignores case.
							if ( firstToken.equalsIgnoreCase("ENQUEUE_TIME") ) {

								if ( secondToken != null ) {

									if ( secondToken.equalsIgnoreCase("PRIORITY") ) {
										list.setSortOrder(5);
									}
								}
								else {
									list.setSortOrder(0);
								}
							}

							else if ( firstToken.equalsIgnoreCase("PRIORITY") ) {

								if ( secondToken != null ) {

									if ( secondToken.equalsIgnoreCase("ENQUEUE_TIME") ) {
										list.setSortOrder(3);
									}
									else if ( secondToken.equalsIgnoreCase("COMMIT_TIME") ) {
										list.setSortOrder(4);
									}
								}
								else {
						        	list.setSortOrder(1);
								}
							}

							else if( firstToken.equalsIgnoreCase("COMMIT_TIME")
											&& secondToken == null ) {

								list.setSortOrder(2);
							}
						}
					}
				}
			}
			catch( SQLException e ) {
				if ( s_log.isDebugEnabled() ) {
					s_log.debug("Exception thrown " + e.toString());
				}

				throw e;
			}
			finally {
				JDBCUtil.close(stmt, result);
			}

			if ( s_log.isDebugEnabled() ) {
				s_log.debug("SQLCommandUtil.populateSortOrder: OUT");
			}
		}

		/**
		 * Returns false for a null connection.
		 */
		private boolean isDBVersionEqualOrHigher102(EMConnection conn) {

			if ( conn != null && conn.isVersionEqualOrHigher("10.2") ) {
				return true;
			}
			else {
				return false;
			}
		}

		/**
		 * Replaces whole-word matches of a column name inside a SQL string, comparing without
		 * regard to case.
		 */
		private String replaceColumnNames(String original, String find, String replacement) {

			if ( s_log.isDebugEnabled() ) {
				s_log.debug("Inside replaceColumnNames ...: " + find + " " + replacement);
			}

			String result = "";

			String delimiters = "(),. ";

			// The third argument makes the tokenizer also return the delimiters, so spaces, dots,
			// commas and parentheses are copied back unchanged. For example, "select
			// enq_timestamp, x" with the replacement enq_time becomes "select enq_time, x".
			StringTokenizer st = new StringTokenizer(original, delimiters, true);

			while(st.hasMoreTokens())
			{
				String w = st.nextToken();
		
			
				// Only a token equal to the search name is replaced; a longer token that merely
				// contains it, such as xenq_timestamp, is copied unchanged.
				if( w.equalsIgnoreCase(find) )
					result+=replacement;
				else
					result+=w;
			}
			
			return result;
		}

		private void populatePropagationStatistics(EMConnection emConnection, PropagationStatsList propStatsList)
			throws SQLException {

			if ( s_log.isDebugEnabled() ) {
				s_log.debug("##### SQLCommandUtil:populatePropagationStatistics. Statistics for < 10.1 : IN");
			}

			PreparedStatement stmt = null;
			ResultSet resultSet = null;

			try {

				// From 9.0 on, the DATE columns are cast to TIMESTAMP; older versions select them
				// directly. Both queries keep the same 20 columns in the same order, so the row
				// loop reads them by the same positions.
				if ( emConnection.isVersionEqualOrHigher("9.0") ) {

					if ( s_log.isDebugEnabled() ) {
						s_log.debug("##### DBVersion 90 or Above #####");
					}

					stmt = emConnection.prepareStatement("select destination, " +
					"schedule_disabled, total_number, total_bytes, total_time," +
					" cast(start_date as TIMESTAMP), start_time, cast(next_run_date as TIMESTAMP), next_run_time," +
					" session_id, instance, avg_number," +
					" avg_size, avg_time," +
					" max_bytes, max_number," +
					" failures, cast(last_error_date as TIMESTAMP), last_error_time, last_error_msg" +
					" from dba_queue_schedules where schema=?" +
					" AND qname=? order by destination");
				}
				else {

				
					if ( s_log.isDebugEnabled() ) {s_log.debug("##### DBVersion 817 #####"); }

					stmt = emConnection.prepareStatement("select destination, " +
					"schedule_disabled, total_number, total_bytes, total_time," +
					" start_date, start_time, next_run_date, next_run_time," +
					" session_id, instance, avg_number," +
					" avg_size, avg_time," +
					" max_bytes, max_number," +
					" failures, last_error_date, last_error_time, last_error_msg" +
					" from dba_queue_schedules where schema=?" +
						" AND qname=? order by destination");
				}

				stmt.setString(1, propStatsList.getSelectedSchemaName());
				stmt.setString(2, propStatsList.getSelectedQueueName());

				resultSet = stmt.executeQuery();

				int rowNum = -1;

				while ( resultSet.next() ) {

					if ( s_log.isDebugEnabled() ) {
						s_log.debug("Setting PROPAGATION data to the bean. The list bean is " + propStatsList);
					}

					rowNum++;

					propStatsList.addARow();

					// The bean for a row exists only after addARow. If none comes back, the method
					// returns and keeps the rows filled so far.
					PropagationStats propStatsBean = propStatsList.getPropStatsAt(rowNum);

					if ( propStatsBean == null )
						return;

					propStatsBean.setDestination(resultSet.getString(1));

					// Column 6 is read twice: as a date for the bean and, below, as a timestamp
					// for the formatted list column.
					propStatsBean.setPropagationStartDate(resultSet.getDate(6));
					propStatsBean.setPropagationStartTime(resultSet.getString(7));

					propStatsBean.setNextScheduledDate(resultSet.getDate(8));
					propStatsBean.setNextScheduledTime(resultSet.getString(9));

					propStatsBean.setSessionID(resultSet.getString(10));

					propStatsBean.setClusterDBInstance(resultSet.getInt(11));

					propStatsBean.setAvgNumberOfMessages(resultSet.getFloat(12));
					propStatsBean.setAvgSizeOfMessages(resultSet.getFloat(13));
					propStatsBean.setAvgTimeForMessages(resultSet.getFloat(14));

					propStatsBean.setMaxBytesPropagated(resultSet.getInt(15));
					propStatsBean.setMaxMessagesPropagated(resultSet.getInt(16));

					propStatsBean.setTotalMsgPropagated(resultSet.getString(3));
					propStatsBean.setTotalBytesPropagated(resultSet.getString(4));
					propStatsBean.setTotalTime(resultSet.getString(5));

					propStatsBean.setFailedExecutionCount(resultSet.getInt(17));
					propStatsBean.setLastErrorDate(resultSet.getTimestamp(18));
					propStatsBean.setLastErrorTime(resultSet.getString(19));
					propStatsBean.setLastErrorMessage(resultSet.getString(20));
          
					// List layout: 0 destination, 1 schedule_disabled, 2 formatted start, 3
					// formatted next run, 4 session id, 5 instance number.
					propStatsList.putDataAt(rowNum, 0, resultSet.getString(1));
					propStatsList.putDataAt(rowNum, 1, resultSet.getString(2));

					// Dates are formatted with NLSUtil using the bean's locale and format style 1.
					propStatsList.putDataAt(rowNum, 2, NLSUtil.getFormattedDate(propStatsBean.getLocale(), resultSet.getTimestamp(6), 1));
					propStatsList.putDataAt(rowNum, 3, NLSUtil.getFormattedDate(propStatsBean.getLocale(), resultSet.getTimestamp(8), 1));
					propStatsList.putDataAt(rowNum, 4, propStatsBean.getSessionID());
					propStatsList.putDataAt(rowNum, 5, new Integer(propStatsBean.getClusterDBInstance()));
				}
			}
          		catch( SQLException e ) {
				throw e;
			}
			finally {
				JDBCUtil.close(stmt, resultSet);
			}
		}	

		private void populatePropagationStatsFor102(EMConnection emConnection, PropagationStatsList propStatsList)
			throws SQLException {

			if ( s_log.isDebugEnabled() ) {
				s_log.debug("##### SQLCommandUtil:populatePropagationStatsFor102. Statistics for 10.2 or higher: IN");
			}

			PreparedStatement stmt = null;
			ResultSet resultSet = null;

			try {
				
				// Volume counters are not selected here; populateDifferentPropStatsFor102 reads
				// them per destination and separates them by MESSAGE_DELIVERY_MODE. DISTINCT
				// collapses rows that are identical over the columns selected here.
				stmt = emConnection.prepareStatement("select DISTINCT destination, " +
					"schedule_disabled, cast(start_date as TIMESTAMP), start_time, " +
					"cast(next_run_date as TIMESTAMP), next_run_time," +
					" session_id, instance, failures, cast(last_error_date as TIMESTAMP), last_error_time, last_error_msg" +
					" from dba_queue_schedules where schema=?" +
					" AND qname=?  order by destination");

				stmt.setString(1, propStatsList.getSelectedSchemaName());
				stmt.setString(2, propStatsList.getSelectedQueueName());

				resultSet = stmt.executeQuery();

				int rowNum = -1;

				while ( resultSet.next() ) {

					if ( s_log.isDebugEnabled() ) {
						s_log.debug("Setting PROPAGATION data to the bean. The list bean is " + propStatsList);
					}

					rowNum++;

					propStatsList.addARow();

					// As in the older path, a missing bean for the new row ends the method and
					// keeps earlier rows.
					PropagationStats propStatsBean = propStatsList.getPropStatsAt(rowNum);

					if ( propStatsBean == null )
						return;

					propStatsBean.setDestination(resultSet.getString(1));
					propStatsBean.setPropagationStartTime(resultSet.getString(4));

					propStatsBean.setNextScheduledDate(resultSet.getDate(5));
					propStatsBean.setNextScheduledTime(resultSet.getString(6));

					propStatsBean.setSessionID(resultSet.getString(7));

					propStatsBean.setClusterDBInstance(resultSet.getInt(8));

					propStatsBean.setFailedExecutionCount(resultSet.getInt(9));

					propStatsBean.setLastErrorDate(resultSet.getTimestamp(10));
					propStatsBean.setLastErrorTime(resultSet.getString(11));
					propStatsBean.setLastErrorMessage(resultSet.getString(12));
          
					propStatsList.putDataAt(rowNum, 0, resultSet.getString(1));
					propStatsList.putDataAt(rowNum, 1, resultSet.getString(2));
					// Columns 2 and 3 come from the TIMESTAMP casts of start_date and
					// next_run_date, formatted with the bean's locale.
					propStatsList.putDataAt(rowNum, 2,
					NLSUtil.getFormattedDate(propStatsBean.getLocale(),resultSet.getTimestamp(3), 1));
					propStatsList.putDataAt(rowNum, 3,
					NLSUtil.getFormattedDate(propStatsBean.getLocale(),resultSet.getTimestamp(5), 1));
					propStatsList.putDataAt(rowNum, 4, propStatsBean.getSessionID());
					propStatsList.putDataAt(rowNum, 5, new Integer(propStatsBean.getClusterDBInstance()));

				}
			}
          		catch( SQLException e ) {
				throw e;
			}
			finally {
			JDBCUtil.close(stmt, resultSet);
			}
		}	

		/**
		 * Fills the volume counters of one destination's bean, which must already hold its
		 * destination from populatePropagationStatsFor102, and returns the same bean.
		 */
		public PropagationStats populateDifferentPropStatsFor102(EMConnection emConnection, 
			PropagationStatsList propStatsList, PropagationStats propStatsBean) throws SQLException {

			if ( s_log.isDebugEnabled() ) {
				s_log.debug("##### SQLCommandUtil:populateDifferentPropStatsFor102. Statistics for 10.2 or higher: IN");
			}

			PreparedStatement stmt = null;
			ResultSet resultSet = null;
              
			try {
				
				// A null bean is returned as is, without querying.
				if ( propStatsBean == null ) {

					if ( s_log.isDebugEnabled() ) {
						s_log.debug("## PropagationStats is NULL. Something WRONG. CHECK ! ! propStatsBean: " + propStatsBean);
					}

					return propStatsBean;
				}
				
				// One query per destination. Parameters: 1 schema, 2 queue name, 3 the bean's
				// destination.
				stmt = emConnection.prepareStatement("select TRIM(MESSAGE_DELIVERY_MODE), avg_number," +
					" avg_size, avg_time," +
					" max_bytes, max_number, total_number, total_bytes, total_time" +
					" from dba_queue_schedules where schema=?" +
					" AND qname=? and destination=? ");

				stmt.setString(1, propStatsList.getSelectedSchemaName());
				stmt.setString(2, propStatsList.getSelectedQueueName());
				stmt.setString(3, propStatsBean.getDestination());

				resultSet = stmt.executeQuery();

				int rowNum = -1;

				while ( resultSet.next() ) {

                    			String msgDeliveryMode = resultSet.getString(1);
                    			
                    			propStatsBean.setMessageDeliveryMode(msgDeliveryMode);

					// PERSISTENT rows fill the numeric setters. BUFFERED rows fill the string
					// setters and mark the buffered statistics as populated. For any other mode
					// only the mode is stored.
					if ( msgDeliveryMode != null && msgDeliveryMode.trim().equalsIgnoreCase("PERSISTENT") ) {

						if ( s_log.isDebugEnabled() ) { 
							s_log.debug("## Setting PERSISTENT statistics data. msgDeliveryMode: " + msgDeliveryMode);
						}
						propStatsBean.setAvgNumberOfMessages(resultSet.getFloat(2));
						propStatsBean.setAvgSizeOfMessages(resultSet.getFloat(3));
						propStatsBean.setAvgTimeForMessages(resultSet.getFloat(4));

						propStatsBean.setMaxBytesPropagated(resultSet.getInt(5));
						propStatsBean.setMaxMessagesPropagated(resultSet.getInt(6));

						propStatsBean.setTotalMsgPropagated(resultSet.getString(7));
						propStatsBean.setTotalBytesPropagated(resultSet.getString(8));
						propStatsBean.setTotalTime(resultSet.getString(9));
					}
					else if( msgDeliveryMode != null &&  msgDeliveryMode.trim().equalsIgnoreCase("BUFFERED") ) {

						if ( s_log.isDebugEnabled() ) { 
							s_log.debug("## Setting BUFFERED statistics data. msgDeliveryMode: " + msgDeliveryMode);
						}
						propStatsBean.setAvgNumberOfMessagesForBuffered(resultSet.getString(2));
						propStatsBean.setAvgSizeOfMessagesForBuffered(resultSet.getString(3));
						propStatsBean.setAvgTimeForMessagesForBuffered(resultSet.getString(4));

						propStatsBean.setMaxBytesPropagatedForBuffered(resultSet.getString(5));
						propStatsBean.setMaxMessagesPropagatedForBuffered(resultSet.getString(6));

						propStatsBean.setTotalMsgPropagatedForBuffered(resultSet.getString(7));
						propStatsBean.setTotalBytesPropagatedForBuffered(resultSet.getString(8));
						propStatsBean.setTotalTimeForBuffered(resultSet.getString(9));
						
						propStatsBean.setIsBufferedPropStatsPopulated(true);
					}
					// Set after any returned row, whatever its mode. With no row the flag, like
					// the counters, keeps its previous value.
					propStatsBean.setIsFullyInitialized(true);

             			}
			}
          		catch( SQLException e ) {
				throw e;
			}
			finally {
				JDBCUtil.close(stmt, resultSet);
			}
			// The same object that was passed in, now updated in place.
			return propStatsBean;
		}

		
}
