/*
 * Searches the data dictionary for queue tables and loads the matching rows into a QueueTableList,
 * stopping at 2000 rows. getInstance lazily creates one shared instance, and the object holds no
 * state apart from the static logger. Each result row carries the queue table name, owner, payload
 * type, queue count, a compatible level reduced to 8.0, 8.1 or 10.0, and the user comment. The
 * statement and result set are closed whether the query succeeds or fails.
 */
package oracle.sysman.emo.dist.streams.qtable;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/* Singleton running the queue table list query */
public class QueueTableSQLCommandUtil 
{

	/*
	 * Streams-logger
	 */
	private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.streams");
	
	
	
	private static QueueTableSQLCommandUtil thisInstance = null;

	
	
	private QueueTableSQLCommandUtil()
	{
	}
	
	
	
	/**
	 * Synchronized so that concurrent first calls still create only one instance.
	 */
	public static synchronized QueueTableSQLCommandUtil getInstance()
	{
		if (thisInstance == null)
		{
			thisInstance = new QueueTableSQLCommandUtil();
		}
		
		return thisInstance;
	}
					
					

    public void populateQueueTableList(
		EMConnection emConnection,
		QueueTableList qTableList) throws SQLException
	{
		if (s_log.isDebugEnabled())
			s_log.debug("QueueTableSQLCommandUtil." +
				"populateQueueTableList IN");
			
		PreparedStatement stmt = null;
		ResultSet result = null;
		
		try
		{
			// The (+) outer join keeps queue tables that have no queues, which then count 0
			// because COUNT(Q.NAME) skips nulls. DECODE keeps '8.0' or '8.1' from the first three
			// characters and maps anything else to '10.0'.
			String query =
				"SELECT T.QUEUE_TABLE, T.OWNER, T.TYPE, COUNT(Q.NAME), " +
					"DECODE(SUBSTR(T.COMPATIBLE,1,3), '8.0', '8.0', '8.1', '8.1', '10.0'), " +
					"T.USER_COMMENT " +
				  "FROM SYS.DBA_QUEUE_TABLES T, SYS.DBA_QUEUES Q " +
				 "WHERE T.OWNER LIKE ? " +
				   "AND T.QUEUE_TABLE LIKE ? " +
				   "AND T.OWNER = Q.OWNER(+) " +
				   "AND T.QUEUE_TABLE = Q.QUEUE_TABLE(+) " +
				 "GROUP BY T.QUEUE_TABLE, T.OWNER, T.TYPE,T.COMPATIBLE, T.USER_COMMENT";
				
			stmt = emConnection.prepareStatement(query);
			
			String schemaSearchName = qTableList.getSchemaSearchName();
			String queueTableSearchName = qTableList.getQueueTableSearchName();
			
			// A null or empty search name matches everything through "%". Other names go through
			// SearchKeyUtils.convertSearchKey before they are bound to the LIKE.
			if (schemaSearchName == null || schemaSearchName.equals(""))
			{
				stmt.setString(1, "%");
			}
			else
			{
				stmt.setString(1, SearchKeyUtils.convertSearchKey(schemaSearchName));	
			}
			
			if (queueTableSearchName == null || queueTableSearchName.equals(""))
			{
				stmt.setString(2, "%");
			}
			else
			{
				stmt.setString(2, SearchKeyUtils.convertSearchKey(queueTableSearchName));	
			}			
			
			result = stmt.executeQuery();
			
			int rowNum = -1;
			// The row limit counts every row already in the list, so reading stops once the list
			// holds 2000 rows in total.
			while (result.next() && qTableList.getRowCount() < 2000)
			{
				++rowNum;

				// list columns: queue table, owner, queue count, type, compatible, comment
				qTableList.addARow();
				qTableList.putDataAt(rowNum, 0, result.getString(1));
				qTableList.putDataAt(rowNum, 1, result.getString(2));
				// Query columns 3 and 4 go to list columns 3 and 2, so the queue count sits in
				// column 2 as a Long.
				qTableList.putDataAt(rowNum, 3, result.getString(3));
				qTableList.putDataAt(rowNum, 2, new Long(result.getLong(4)));
				qTableList.putDataAt(rowNum, 4, result.getString(5));
				qTableList.putDataAt(rowNum, 5, result.getString(6));

				// Reaching exactly 2000 rows sets the excess flag even when the result set has no
				// further rows.
				if (qTableList.getRowCount() == 2000)
				{
					qTableList.setExcessRows(true);
				}	
			}
		}
		catch (SQLException e)
		{
			if (s_log.isDebugEnabled())
				s_log.debug("SQLException throws " + e.toString());
				
			// The exception is rethrown after debug logging, and the finally block still closes
			// the statement and result set.
			throw e;
		}
		finally
		{
			JDBCUtil.close(stmt, result);
		}

		if (s_log.isDebugEnabled())
			s_log.debug("QueueTableSQLCommandUtil." +
				"populateQueueTableList OUT");
   	}

}
