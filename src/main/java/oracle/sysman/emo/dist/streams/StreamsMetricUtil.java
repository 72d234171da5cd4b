/*
 * Recollects Streams metrics for a database target by asking that target's agent directly.
 * recalcMetrics and runReevalMetrics both first look up the agent URL in mgmt_targets by target
 * name and type, and go no further if none is found. recalcMetrics runs one metric query
 * synchronously and returns latency, throughput and message totals per process. reevaluateMetrics
 * instead runs runReevalMetrics on a MetricThread, which sets the caller's
 * StrRefreshBean.metricReevalComplete flag when it finishes. Exceptions inside both methods are
 * caught and logged at debug level.
 */
package oracle.sysman.emo.dist.streams;

import java.util.Hashtable;
import java.util.Vector;

import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;

public class StreamsMetricUtil
{
	private static StreamsMetricUtil singleInstance = null;
	private static final Log4jLogger s_log = Log4jLogger
			.getInstance("emo.streams");

	public final static String PROCESS_NAME_COL = "streams_process_name";
	public final static String PROCESS_TYPE_COL = "streams_process_type";
	public final static String LATENCY_COL = "streams_latency";
	public final static String TOTAL_MSG_COL = "TOTAL_MESSAGES";
	public final static String THROUGHPUT_COL = "streams_throughput";

	/**
	 * One row of the result. A numeric field left at -1 or a name left null means the column was
	 * absent or its value could not be read. Being an inner class, it is created through an
	 * instance of StreamsMetricUtil.
	 */
	public class LatThrRec
	{
		public float latency = -1;
		public float throughput = -1;
		public float totalMsg = -1;
		public String procName = null;
		public String procType = null;
	}

	// Hide constructor
	private StreamsMetricUtil()
	{

	}

	/**
	 * Synchronized so that concurrent first calls cannot create two instances; the class keeps no
	 * per-instance state.
	 */
	public synchronized static StreamsMetricUtil getInstance()
	{
		if (singleInstance == null)
			singleInstance = new StreamsMetricUtil();
		return singleInstance;
	}

	public Hashtable recalcMetrics(EMConnection conn, String targetName,
			String targetType, MetricQuery query, boolean uploadFlag)
	{
		if (s_log.isDebugEnabled())
			s_log.debug(" StreamsMetricUtil:recalcMetrics() ");

		OraclePreparedStatement stmt = null;
		OracleResultSet result = null;
		String emdUrl = null;

		MetricResult metResult = null;

		try
		{
			stmt = (OraclePreparedStatement) conn
					.prepareStatement("select emd_url from mgmt_targets where target_name = ? and target_type = ? ");
			stmt.setString(1, targetName);
			stmt.setString(2, targetType);
			result = (OracleResultSet) stmt.executeQuery();

			// Only the first matching row is used. With no row, emdUrl stays null and the method
			// returns an empty table.
			if (result.next())
			{
				emdUrl = result.getString(1);

				if (s_log.isDebugEnabled())
					s_log.debug("target " + targetType + ":" + targetName
							+ " emd url : " + emdUrl);
			}
		}
		catch (Exception e)
		{
			// A failed lookup is logged and then handled like a missing URL.
			s_log.debug("Exception retrieving EMDClient url" + e.getMessage());
		}
		finally
		{
			JDBCUtil.close(stmt, result);
		}

		// Keyed by process name; a later row with the same name replaces an earlier one.
		Hashtable metResHash = new Hashtable();

		try
		{
			if (emdUrl != null && query != null)
			{
				EMDClient emdClient = EMDClient
						.createRemoteEMDClient(emdUrl);

				if (s_log.isDebugEnabled())
					s_log.debug("Recollecting " + targetName + ", "
							+ targetType + ": " + query + ", from " + emdUrl);

				// uploadFlag is not consulted in this method, unlike in runReevalMetrics.
				metResult = emdClient.getMetric(query, false);								
			}

			if (metResult != null && metResult.getValueRows() != null)
			{
				Vector rowVec = metResult.getValueRows();
				for (int j = 0; j < rowVec.size(); j++)
				{
					ValueRow row = (ValueRow) rowVec.get(j);
					if (row != null)
					{
						LatThrRec rec = new LatThrRec();

						// Each column is read only if the result contains it, so a query that
						// omits a column leaves that field at its default.
						if (metResult.findColPos(PROCESS_NAME_COL) > -1)
							rec.procName = row.getValue(PROCESS_NAME_COL);

						if (metResult.findColPos(PROCESS_TYPE_COL) > -1)
							rec.procType = row.getValue(PROCESS_TYPE_COL);

						// Guarded like latency and throughput, so a bad total keeps the row and
						// the rest of the loop going.
						try
						{
							if (metResult.findColPos(TOTAL_MSG_COL) > -1)
								rec.totalMsg = row.getNumValue(TOTAL_MSG_COL);
						}
						catch (NumberFormatException nfe)
						{ // no value, totalMsg stays -1
						}
						catch (Exception ex)
						{
							s_log.debug(ex, ex);
						}
						
						try
						{							
							if (metResult.findColPos(LATENCY_COL) > -1)
								rec.latency = row.getNumValue(LATENCY_COL);
						}
						catch (NumberFormatException nfe)
						{ // no value, latency stays -1
						}
						catch (Exception ex)
						{
							s_log.debug(ex, ex);
						}
						
						try
						{
							if (metResult.findColPos(THROUGHPUT_COL) > -1)
								rec.throughput = row.getNumValue(THROUGHPUT_COL);
						}
						catch (NumberFormatException nfe)
						{ // no value, throughput stays -1
						}
						catch (Exception ex)
						{
							s_log.debug(ex, ex);
						}

						// Hashtable refuses a null key, so a row without a process name throws
						// here. The outer catch then ends the loop, and the rows already added are
						// returned.
						metResHash.put(rec.procName, rec);
					}
				}
			}
		}	
		
		catch (NumberFormatException nex)
		{	
			// Both handlers only log; metResHash is returned holding whatever rows were added
			// before the failure.
			s_log.debug(nex, nex);
		}
		catch (Exception e)
		{
			s_log.debug(e, e);
			s_log.debug("Metric Recollection failed, " + targetName + ", "
					+ targetType + " : " + query + ", from " + emdUrl, e);
		}

		return metResHash;
	}


	/**
	 * Returns at once. Completion is signalled only through the metricReevalComplete flag on
	 * refreshParent, which MetricThread casts to StrRefreshBean.
	 */
	public void reevaluateMetrics(EMConnection conn, String targetName,
			String targetType, Vector queries, boolean uploadFlag, String refreshType, Object refreshParent)
	{
		if (s_log.isDebugEnabled())
			s_log.debug(" StreamsMetricUtil:reevaluateMetrics() -- starting metric thread ");

		//Start separate metric thread
		MetricThread metricThread = new MetricThread(conn,targetName, targetType,
				queries, uploadFlag, refreshType, refreshParent);
		metricThread.start();
	}

	public void runReevalMetrics(EMConnection conn, String targetName,
			String targetType, Vector queries, boolean uploadFlag)
	{
		OraclePreparedStatement stmt = null;
		OracleResultSet result = null;
		String emdUrl = null;

		try
		{
			stmt = (OraclePreparedStatement) conn
					.prepareStatement("select emd_url from mgmt_targets where target_name = ? and target_type = ? ");
			stmt.setString(1, targetName);
			stmt.setString(2, targetType);
			result = (OracleResultSet) stmt.executeQuery();

			if (result.next())
			{
				emdUrl = result.getString(1);

				if (s_log.isDebugEnabled())
					s_log.debug("target " + targetType + ":" + targetName
							+ " emd url : " + emdUrl);
			}
		}
		catch (Exception e)
		{
			s_log.debug("Exception retrieving EMDClient url" + e.getMessage());
		}
		finally
		{
			JDBCUtil.close(stmt, result);
		}

		try
		{
			// A null query list or a missing URL skips recollection; the method returns nothing in
			// either case.
			if (emdUrl != null && queries != null)
			{
				EMDClient emdClient = EMDClient
						.createRemoteEMDClient(emdUrl);

				if (s_log.isDebugEnabled())
					s_log.debug("Recollecting requested metrics for "
							+ targetName + ", " + targetType + " from "
							+ emdUrl);

				// uploadFlag picks the agent call: collectDefinedColls when true, getMetrics when
				// false. Neither call's result is kept here.
				if (uploadFlag)
					emdClient.collectDefinedColls(queries);
				else
					emdClient.getMetrics(queries, false);
								
			}

		}
		catch (Exception e)
		{
			s_log.debug(e,e);
			s_log.debug("Metric Recollection failed, " + targetName + ", "
					+ targetType + " from " + emdUrl, e);
		}

		if (s_log.isDebugEnabled())
			s_log.debug(" StreamsMetricUtil:reevaluateMetrics() -- exit metric thread  procedure ");
	}

	public class MetricThread extends Thread
	{
		private EMConnection conn;
		private String targetName;
		private String targetType;
		private boolean uploadFlag;
		private Vector queryList;
		private String refreshType;
		private Object refreshParent;

		public MetricThread(EMConnection conn, String targetName, String targetType,
				Vector queries, boolean uploadFlag, String refreshType, Object refreshParent)
		{
			this.conn = conn;
			this.targetName = targetName;
			this.targetType = targetType;
			this.uploadFlag = uploadFlag;
			this.queryList = queries;
			this.refreshType = refreshType;
			this.refreshParent = refreshParent;
		}

		public void run()
		{
			// runReevalMetrics catches its own exceptions, so the flag is set even when
			// recollection failed. A refreshParent that is not a StrRefreshBean throws
			// ClassCastException at the cast, and the flag is then not set.
			runReevalMetrics(conn, targetName, targetType, queryList, uploadFlag);
			//update parent bean to MetricReevalComplete boolean true
			StrRefreshBean parent = (StrRefreshBean) refreshParent;
			parent.metricReevalComplete = true;
		}
	}

}
