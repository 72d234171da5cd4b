/*
 * Holds the replication statistics page data: per-link statistics in a ScheduledLinkStatisticsList
 * and transaction-queue figures held as scalar fields. populate builds a fresh link list and loads
 * it, then has ARAdminSQLCommandUtil fill the queue figures. clearStatistics depends on that list.
 * It reads the link name from column 0 of the selected row and asks the util to clear that link's
 * statistics.
 */
package oracle.sysman.emo.dist.advRepl.admin;

import java.sql.SQLException;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

public class AdminStatisticsBean
{
	private static final Log4jLogger s_log =
		Log4jLogger.getInstance("emo.advRepl");

	/**
	 * Stored as double because the queue query returns rounded fractional values for the average
	 * and the rate.
	 */
	private double averageNumOfCalls = 0;
	private int callsEnqueued = 0;
	private double incomingRateOfTrans = 0;
	private String lastEnqueueTime = null;
	private String lastPurgeTime = null;
	private int transactionsEnqueued = 0;
	private int transactionsPurged = 0;
	private ScheduledLinkStatisticsList scheduledLinkStatsList = null;
	
	public AdminStatisticsBean()
	{
	}

	public void populate(EMConnection emConn) 
		throws SQLException
	{
		if (s_log.isDebugEnabled())
			s_log.debug(" +++++++ AdminStatisticsBean:populate IN");

		ARAdminSQLCommandUtil util =
			ARAdminSQLCommandUtil.getInstance();

		// A new list is created on each call, so rows from an earlier populate are never kept.
		scheduledLinkStatsList = new ScheduledLinkStatisticsList();
		scheduledLinkStatsList.populate(emConn, util);

		util.populateTransactionQueueStats(emConn, this);
	}


	public double getAverageNumOfCalls()
	{
		return averageNumOfCalls;
	}

	public void setAverageNumOfCalls( double averageNumOfCalls)
	{
		this.averageNumOfCalls = averageNumOfCalls;
	}

	public int getCallsEnqueued()
	{
		return callsEnqueued;
	}

	public void setCallsEnqueued(int callsEnqueued)
	{
		this.callsEnqueued = callsEnqueued;
	}

	public double getIncomingRateOfTrans()
	{
		return incomingRateOfTrans;
	}

	public void setIncomingRateOfTrans(double incomingRateOfTrans)
	{
		this.incomingRateOfTrans = incomingRateOfTrans;
	}

	public String getLastEnqueueTime()
	{
		return lastEnqueueTime;
	}

	public void setLastEnqueueTime(String lastEnqueueTime)
	{
		this.lastEnqueueTime = lastEnqueueTime;
	}

	public String getLastPurgeTime()
	{
		return lastPurgeTime;
	}

	public void setLastPurgeTime(String lastPurgeTime)
	{
		this.lastPurgeTime = lastPurgeTime;
	}

	public int getTransactionsEnqueued()
	{
		return transactionsEnqueued;
	}

	public void setTransactionsEnqueued( int transactionsEnqueued)
	{
		this.transactionsEnqueued = transactionsEnqueued;
	}

	public int getTransactionsPurged()
	{
		return transactionsPurged;
	}

	public void setTransactionsPurged(int transactionsPurged)
	{
		this.transactionsPurged = transactionsPurged;
	}

	public ScheduledLinkStatisticsList getScheduledLinkStatsList()
	{
		return scheduledLinkStatsList;
	}


	/**
	 * populate must have run first. Otherwise getScheduledLinkStatsList returns null and this call
	 * throws a NullPointerException. The list is not reloaded afterwards, so its rows still show
	 * the values from before the clear until populate runs again.
	 */
	public void clearStatistics( int selectedIndex,
				     EMConnection emConn) 
		throws SQLException
	{
		ScheduledLinkStatisticsList schLinkStatsList = 
			getScheduledLinkStatsList();
		
		// Column 0 of the selected row is taken as the database link name.
		String dbLink = (String)schLinkStatsList.getDataAt(selectedIndex, 0);

		ARAdminSQLCommandUtil util = 
			ARAdminSQLCommandUtil.getInstance();

		util.clearStatistics(dbLink, emConn);
	}
}
