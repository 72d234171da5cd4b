/*
 * Samples every non-idle session wait in the instance except the collector's own session, and
 * rolls the samples up by SQL, session and file. getData fetches one sample and stores it in a
 * 120-slot ring buffer. The rows from every buffered sample taken within the last 30 minutes then
 * feed the three dimension objects. Their results go out as one AshProcessedData object.
 * getMetricHistory falls back to a single pre-population when the cached history is empty.
 */
package oracle.sysman.emo.perf.metric.rt;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emo.perf.metric.ash.AshFileDimension;
import oracle.sysman.emo.perf.metric.ash.AshHelper;
import oracle.sysman.emo.perf.metric.ash.AshProcessedData;
import oracle.sysman.emo.perf.metric.ash.AshRawData;
import oracle.sysman.emo.perf.metric.ash.AshSessionDimension;
import oracle.sysman.emo.perf.metric.ash.AshSqlDimension;
import oracle.sysman.emo.perf.metric.ash.FileData;
import oracle.sysman.emo.perf.metric.ash.SessionData;
import oracle.sysman.emo.perf.metric.ash.SqlData;
import oracle.sysman.emo.perf.metric.eng.MetricCached;
import oracle.sysman.emo.perf.metric.eng.MetricColType;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorTimeoutException;

public class DbWaitRollup extends MetricCached {
    /**
         * Returns the metric history. A timeout is ignored; if the history is
         * empty, the cache is pre-populated once and the history is read again.
         * @return Vector
         * @throws Exception
         */
        public Vector getMetricHistory() throws Exception
        {
                Vector history = null;
                try
                {
                        history = super.getMetricHistory();
                }
                catch(MetricCollectorTimeoutException e)
                {
                }
                // A timeout leaves history null, so it takes the same path as an empty history;
                // any exception from the second read goes to the caller.
                if (history== null || history.size() == 0)
                {
                        prePopulateOnce();
                        history = super.getMetricHistory();
                }
                return history;
        }

        /**
         * Returning false reports that no pre-population was done, so no sample is collected at
         * that stage.
         */
        protected boolean prePopulate()
        {
                // Overridden to prevent data collection during pre-population.
                return false;
        }

	protected MetricResult getData(Date date, Object obj)
			throws Exception
	{
		MetricResult result = null;
		try
		{
			EMConnection connection = (EMConnection)getCollectorThread().getConnection();
                        // With feature 0 enabled, nothing is sampled and the result is null, so
                        // the ring buffer is not advanced either.
                        if (connection.isFeatureEnabled(0))
                                return result;
			AshRawData dataFromDb[] = _fetchAshRawData(connection);
			result = processAshRawData(dataFromDb);
		}
		catch(Exception e)
		{
			if (s_log.isEnabledFor(Log4jLevel.ERROR))
				s_log.error(e, e);
			throw e;
		}
		return result;
	}

	private MetricResult processAshRawData(AshRawData dataFromDb[])
	{
		MetricResult result = null;
		result = new MetricResult();
		result.setTypeHdr(s_header);
		// The dimensions receive the whole 30-minute window rather than only this sample, so each
		// result reflects the rows accumulated across buffered samples.
		dataFromDb = _addToBuffer(dataFromDb);
		m_sqlDim.processHierarchies(dataFromDb);
		m_sessionDim.processHierarchies(dataFromDb);
		m_fileDim.processHierarchies(dataFromDb);
		// Four dimension slots are allocated; this method fills slots 0 (SQL), 1 (session) and 2
		// (file).
		AshProcessedData procData = new AshProcessedData(4);
		SqlData sqlData = (SqlData)m_sqlDim.getData(0);
		procData.setDimensionData(0, sqlData);
		SessionData sessData = (SessionData)m_sessionDim.getData(0);
		procData.setDimensionData(1, sessData);
		FileData fileData = (FileData)m_fileDim.getData(0);
		procData.setDimensionData(2, fileData);
		result.setDataObject(procData);
		setMetricResult(result);
		return result;
	}

	// Stores the sample in the ring buffer and returns all buffered rows
	// sampled within the last 30 minutes.
	private AshRawData[] _addToBuffer(AshRawData rawData[])
	{
		// Slots are created lazily and then reused: the BufferedAshData object in a slot is
		// overwritten in place when the index wraps around to it.
		BufferedAshData bufData = m_buffer[m_bufferIdx];
		if (bufData == null)
		{
			bufData = new BufferedAshData();
			m_buffer[m_bufferIdx] = bufData;
		}
		bufData.sampleTime = System.currentTimeMillis();
		bufData.rawData = rawData;
		// The write index wraps at BUFFER_SIZE, e.g. after writing slot 119 the next write goes to
		// slot 0, replacing the oldest sample.
		m_bufferIdx = (m_bufferIdx + 1) % BUFFER_SIZE;
		long currTime = bufData.sampleTime;
		ArrayList allData = new ArrayList();
		for(int i = 0; i < BUFFER_SIZE; i++)
		{
			bufData = m_buffer[i];
			// 1800000 ms is 30 minutes; the sample just written has age 0 and is always included,
			// while older slots stay in the array until overwritten but are skipped once they age
			// out.
			if (bufData != null && currTime - bufData.sampleTime <= 1800000L)
			{
				for(int j = 0; j < bufData.rawData.length; j++)
					allData.add(bufData.rawData[j]);

			}
		}

		AshRawData result[] = new AshRawData[allData.size()];
		result = (AshRawData[])allData.toArray(result);
		return result;
	}

	private static AshRawData[] _fetchAshRawData(EMConnection connection)
			throws Exception
	{
		AshRawData result[] = null;
		ResultSet resultSet = null;
		PreparedStatement preparedStatement = null;
		try
		{
			// DECODE yields 'W' when wait_time is 0 and 'C' otherwise; the bound parameter
			// excludes the collector's own session id.
			String sql = "SELECT s.sid, s.sql_address, s.sql_hash_value, sw.event, sw.p1, DECODE(sw.wait_time, 0, 'W', 'C'), s.serial#, s.user#, s.program FROM v$session s, v$session_wait sw WHERE s.sid = sw.sid AND s.sid <> ?";
			preparedStatement = connection.prepareStatement(sql);
			preparedStatement.setFetchSize(100);
			preparedStatement.setLong(1, connection.getSID());
			resultSet = preparedStatement.executeQuery();
			ArrayList dataArray = new ArrayList();
            long sqlPlanHashDummy = 1; // placeholder value, not used
			while(resultSet.next()) 
			{
				AshRawData dataRow = new AshRawData();
				// Each row stands for one session at one instant, so its count is 1.
				dataRow.setCount(1);
				// Column 2 (sql_address) is stored as the SQL id and column 3 (sql_hash_value) as
				// the plan hash.
				dataRow.setSqlId(resultSet.getString(2));
				dataRow.setSqlPlanHash(resultSet.getLong(3));
				dataRow.setSqlOpcode(0);
				dataRow.setSessionId(resultSet.getLong(1));
				// Column 5 is the wait's p1 value, stored as the file number.
				dataRow.setFileNum(resultSet.getBigDecimal(5).intValue());
				String eventName = resultSet.getString(4);
				int eventNum = WaitsList.getEventNumFromName(eventName, connection);
				dataRow.setWaitEvent(eventName);
				// A 'C' row is put in wait state 0; otherwise the wait state is looked up from the
				// event number.
				if (resultSet.getString(6).equals("C"))
					dataRow.setWaitStateIdx(0);
				else
					dataRow.setWaitStateIdx(AshHelper.getWaitStateIndexForEvent(eventNum, connection));
				dataRow.setSessionSerialNumber(resultSet.getLong(7));
				dataRow.setUserId(resultSet.getLong(8));
				dataRow.setProgram(resultSet.getString(9));
				// Rows whose wait state index comes out as 13 are left out of the sample.
				if (dataRow.getWaitStateIdx() != 13)
					dataArray.add(dataRow);
			}
			result = new AshRawData[dataArray.size()];
			result = (AshRawData[])dataArray.toArray(result);
		}
		finally
		{
			JDBCUtil.close(preparedStatement, resultSet);
		}
		return result;
	}



    private static Log4jLogger s_log;
    private static TypeHeader s_header;
        private AshSqlDimension m_sqlDim;
        private AshSessionDimension m_sessionDim;
        private AshFileDimension m_fileDim;
        /**
         * With 120 slots, a sample stays in the window only until 120 later samples have been
         * stored or 30 minutes have passed, whichever comes first.
         */
        private static int BUFFER_SIZE = 120;
        private BufferedAshData m_buffer[] = new BufferedAshData[BUFFER_SIZE];
        /**
         * Index of the slot the next sample is written to.
         */
        int m_bufferIdx;

    static
    {
        s_header = new TypeHeader();
        s_header.addColType(new MetricColType("dbObj", Metric.TYPES[1], 0));
        s_log = Log4jLogger.getInstance("em.db.perf.sitemap");
    }

    public DbWaitRollup()
    {
        m_sqlDim = new AshSqlDimension();
        m_sessionDim = new AshSessionDimension();
        m_fileDim = new AshFileDimension();
        m_bufferIdx = 0;
    }

    /**
     * One ring-buffer slot: the wall-clock time of the sample and the rows fetched at that time.
     */
    private static class BufferedAshData
    {
        long sampleTime;
        AshRawData rawData[];
    }
}
