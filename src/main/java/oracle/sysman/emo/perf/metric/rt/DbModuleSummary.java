/*
 * Builds one hour of per-module active session activity for one database service from
 * v$active_session_history, in 15-second buckets. Both prePopulate and getData first rank the
 * service's modules and keep up to ten non-blank names. They then run a bucketed query: it is
 * limited to those ten modules when all ten were found, and otherwise covers every module, with
 * blank names shown as 'Unnamed'. Rows are gathered into one HashMap per bucket, and addSample
 * turns each map into a MetricResult through createMetric; zero-valued filler samples cover
 * skipped buckets or an hour with no rows. The list then goes to prePopulateMetricHistory, and the
 * static header fixes the columns each row carries.
 */
package oracle.sysman.emo.perf.metric.rt;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emo.perf.metric.eng.MetricCached;
import oracle.sysman.emo.perf.metric.eng.MetricColType;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorTarget;
import oracle.sysman.emo.util.ValueResolver;

public class DbModuleSummary extends MetricCached {

	@Override
	protected boolean prePopulate()
	{
		EMConnection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		long serviceHash;
		int m_count;
		String[] t_modules;
		try
		{
        conn = (EMConnection)getCollectorThread().getConnection();
        String serviceName = (String) getContext();
        // The service name comes from the context object cast to String, and its hash is what ASH
        // rows are matched on through the service_hash bind.
        serviceHash = ValueResolver.getServiceHash(serviceName,conn);
				// Ranks modules by their number of ASH samples in the last hour, most samples
				// first.
				String query = "select module, count(" + "*" + ") from v$active_session_history"
				+ " where sample_time > sysdate - 1/24 AND sample_time < " + "sysdate"
				+ " and service_hash = ? group by module order by count(" + "*" + ") desc";
				stmt = conn.prepareStatement(query);
				stmt.setLong(1, serviceHash);
				stmt.setFetchSize(100);
				rs = stmt.executeQuery();
				m_count = 0;
				t_modules = new String[10];
				// Keeps at most ten names. Null or whitespace-only modules are skipped and not
				// counted, so m_count reaches 10 only when ten real names exist among the ranked
				// rows.
				while (rs.next()&& (m_count < 10))
				{
					String t_module = rs.getString(1);
					if (t_module != null && !("".equals(t_module.trim())))
					{
						t_modules[m_count] = t_module;
						m_count++;
					}
				}
		} //try open records
		catch (Exception e)
		{
			// Any failure in the ranking query makes prePopulate report false, so no history is
			// seeded.
			return false;
		} // catch
		finally
		{
			JDBCUtil.close(conn,stmt,rs);
		}

		try
		{
  	  // A connection is fetched again from the collector thread because the first block's finally
  	  // passed the previous one to JDBCUtil.close.
  	  conn = (EMConnection)getCollectorThread().getConnection();
				// Capacity is one hour of buckets: 3600 / 15 = 240 samples.
				Vector history = new Vector(60*60/TIME_INTERVAL_SEC);

				// With ten names found, service_hash takes bind 1 and the ten module names take
				// binds 2 to 11; every slot of t_modules is filled in this case, so no module bind
				// is null.
				if (m_count == 10)
				{
					// Columns: 1 latest sample time in the bucket, 2 module, 3 samples per second
					// (count / 15), 4 bucket number trunc(sample_id / 15); for example, sample_id
					// 30 to 44 all fall in bucket 2.
					stmt = conn.prepareStatement("select MAX(sample_time) end_time, module, count(" + "*" + ")/"+TIME_INTERVAL_SEC+", trunc(sample_id/"+TIME_INTERVAL_SEC+")"
					+ " from v$active_session_history"
					+ " where sample_time > sysdate - 1/24 AND sample_time < " + "sysdate"
					+ " and service_hash = ? and (module = ? or module = ? or module = ? or module = ? or module = ?"
					+ " or module = ? or module = ? or module = ? or module = ? or module = ?)"
					+ " group by trunc(sample_id/"+TIME_INTERVAL_SEC+"), module order by end_time, module");

					stmt.setLong(1,serviceHash);
					for (int i = 0; i < 10; i++)
						stmt.setString(i+2, t_modules[i]);
				}
				else
				{
					// Without ten names, every module is included, blank or null modules are
					// reported as 'Unnamed', and only service_hash is bound.
					stmt = conn.prepareStatement("select MAX(sample_time) end_time, case when (TRIM(module) is null) then 'Unnamed' else module end, count(" + "*" + ")/"+TIME_INTERVAL_SEC+", trunc(sample_id/"+TIME_INTERVAL_SEC+")"
					+ " from v$active_session_history"
					+ " where sample_time > sysdate - 1/24 AND sample_time < " + "sysdate"
					+ " and service_hash = ? group by trunc(sample_id/"+TIME_INTERVAL_SEC+"), module order by end_time, module");

					stmt.setLong(1,serviceHash);
				}
				stmt.setFetchSize(100);
				rs = stmt.executeQuery();
				MetricResult result = null;
				// metricMap collects module-to-values for the current bucket. date/odate and
				// sample/osample hold the current and previous row's time and bucket number,
				// starting at null and -1.
				HashMap metricMap = new HashMap(16);
				Timestamp date = null;
				Timestamp odate = null;
				long osample = -1;
				long sample = -1;
				while (rs.next())
				{
					int colIdx = 2;
					String moduleName = rs.getString(colIdx++);
					// Reads one value per historical module metric id except one, from consecutive
					// columns starting at column 3.
					Float [] values = new Float[AshSQLList.HISTORICAL_MODULE_METRIC_ID.length - 1];
					for(int i = 0; i < values.length; i++)
					{
						values[i] = new Float(rs.getFloat(colIdx++));
					}

					// get current date
					odate = date;
					date = rs.getTimestamp(1);
					osample = sample;
					sample = rs.getLong(4);
					// Rows are ordered by end_time, so a change of bucket number means the previous
					// bucket is complete. The bucket number kept in sample is used to detect
					// skipped buckets.
					if ((odate != null) && (sample != osample))
					{
						// we've encountered a new sample interval; create a result object with the old interval
						// first...
						addSample(history, metricMap, odate.getTime());
						// Filler samples are spaced 15000 ms apart from the closed bucket's time,
						// one per missing bucket number; for example, osample 5 and sample 8 add
						// empty samples for buckets 6 and 7 at odate + 15000 and odate + 30000.
						long emptyTime = odate.getTime() + DbModuleSummary.TIME_INTERVAL_SEC*1000;
						for (long emptysample = osample + 1; emptysample < sample; emptysample++)
						{
							// fill a skipped interval with an unnamed module and no time
							metricMap = new HashMap(16);
							Float [] emptyValues = {new Float(0)};
							metricMap.put("", emptyValues);
							addSample(history, metricMap, emptyTime);
							emptyTime += DbModuleSummary.TIME_INTERVAL_SEC*1000;
						}

						// remember the new interval and its module
						metricMap = new HashMap(16);
						// A fresh map is started so modules of the closed bucket do not carry into
						// the next one.
						metricMap.put(moduleName, values);
					}
					else
					{
						// Same bucket, so the module is added to it. A repeated name replaces the
						// earlier values, which can happen when several blank modules all become
						// 'Unnamed'.
						metricMap.put(moduleName, values);
					}
				}
				// add the last one if there was one
				if (date != null)
				{
					// The last bucket is never closed by a bucket change inside the loop, so it is
					// added here with the time of the last row read.
					addSample(history, metricMap, date.getTime());
				}

				// if we got no data from query, then populate the sample with no data
				if (history.size() == 0)
				{
					// tgtTime is the local clock shifted back by the connection's delta time, and
					// the zero samples cover the hour before it.
					long deltaTime = conn.getDeltaTime();
					long omsTime = System.currentTimeMillis();
					long tgtTime = omsTime - deltaTime;
					for (long stepTime = tgtTime - 3600000; stepTime < tgtTime; stepTime += DbModuleSummary.TIME_INTERVAL_SEC*1000)
					{
						metricMap = new HashMap(16);
						Float [] emptyValues = {new Float(0)};
						metricMap.put("", emptyValues);
						addSample(history, metricMap, stepTime);
					}
				}

			MetricCollectorTarget target = getCollectorThread().getTarget();
			// The whole hour is handed over at once, together with the collector target's time.
			prePopulateMetricHistory(target.getTargetTime(), history);
		}
   	catch (Exception e)
  		{
		// Failures in the bucket query also return false, and the finally block still runs first.
		return false;
        }
   		finally
  		{
		JDBCUtil.close(conn,stmt,rs);
  		}
		return true;
	}

	@Override
	protected MetricResult getData(Date collectDate, Object clientContext) throws Exception
	{
		EMConnection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		long serviceHash;
		int m_count;
		String[] t_modules;
		try
		{
        // Same two-query collection as prePopulate, except that each failure path returns null
        // instead of false.
        conn = (EMConnection)getCollectorThread().getConnection();
        String serviceName = (String) getContext();
        serviceHash = ValueResolver.getServiceHash(serviceName,conn);
				String query = "select module, count(" + "*" + ") from v$active_session_history"
				+ " where sample_time > sysdate - 1/24 AND sample_time < " + "sysdate"
				+ " and service_hash = ? group by module order by count(" + "*" + ") desc";
				stmt = conn.prepareStatement(query);
				stmt.setLong(1, serviceHash);
				stmt.setFetchSize(100);
				rs = stmt.executeQuery();
				m_count = 0;
				t_modules = new String[10];
				while (rs.next()&& (m_count < 10))
				{
					String t_module = rs.getString(1);
					if (t_module != null && !("".equals(t_module.trim())))
					{
						t_modules[m_count] = t_module;
						m_count++;
					}
				}
		} //try open records
		catch (Exception e)
		{
			return null;
		} // catch
		finally
		{
			JDBCUtil.close(conn,stmt,rs);
		}

		try
		{
  	     conn = (EMConnection)getCollectorThread().getConnection();

				Vector history = new Vector(60*60/TIME_INTERVAL_SEC);

				if (m_count == 10)
				{
					stmt = conn.prepareStatement("select MAX(sample_time) end_time, module, count(" + "*" + ")/"+TIME_INTERVAL_SEC+", trunc(sample_id/"+TIME_INTERVAL_SEC+")"
					+ " from v$active_session_history"
					+ " where sample_time > sysdate - 1/24 AND sample_time < " + "sysdate"
					+ " and service_hash = ? and (module = ? or module = ? or module = ? or module = ? or module = ?"
					+ " or module = ? or module = ? or module = ? or module = ? or module = ?)"
					+ " group by trunc(sample_id/"+TIME_INTERVAL_SEC+"), module order by end_time, module");

					stmt.setLong(1,serviceHash);
					for (int i = 0; i < 10; i++)
						stmt.setString(i+2, t_modules[i]);
				}
				else
				{
					stmt = conn.prepareStatement("select MAX(sample_time) end_time, case when (TRIM(module) is null) then 'Unnamed' else module end, count(" + "*" + ")/"+TIME_INTERVAL_SEC+", trunc(sample_id/"+TIME_INTERVAL_SEC+")"
					+ " from v$active_session_history"
					+ " where sample_time > sysdate - 1/24 AND sample_time < " + "sysdate"
					+ " and service_hash = ? group by trunc(sample_id/"+TIME_INTERVAL_SEC+"), module order by end_time, module");

					stmt.setLong(1,serviceHash);
				}
				stmt.setFetchSize(100);
				rs = stmt.executeQuery();
				MetricResult result = null;
				HashMap metricMap = new HashMap(16);
				Timestamp date = null;
				Timestamp odate = null;
				long osample = -1;
				long sample = -1;
				while (rs.next())
				{
					int colIdx = 2;
					String moduleName = rs.getString(colIdx++);
					Float [] values = new Float[AshSQLList.HISTORICAL_MODULE_METRIC_ID.length - 1];
					for(int i = 0; i < values.length; i++)
					{
						values[i] = new Float(rs.getFloat(colIdx++));
					}

					// get current date
					odate = date;
					date = rs.getTimestamp(1);
					osample = sample;
					sample = rs.getLong(4);
					// The first row only starts the map because odate is still null; only later
					// rows can close a bucket.
					if ((odate != null) && (sample != osample))
					{
						// we've encountered a new sample interval; create a result object with the old interval
						// first...
						addSample(history, metricMap, odate.getTime());
						long emptyTime = odate.getTime() + DbModuleSummary.TIME_INTERVAL_SEC*1000;
						for (long emptysample = osample + 1; emptysample < sample; emptysample++)
						{
							// fill a skipped interval with an unnamed module and no time
							metricMap = new HashMap(16);
							Float [] emptyValues = {new Float(0)};
							metricMap.put("", emptyValues);
							addSample(history, metricMap, emptyTime);
							emptyTime += DbModuleSummary.TIME_INTERVAL_SEC*1000;
						}

						// remember the new interval and its module
						metricMap = new HashMap(16);
						metricMap.put(moduleName, values);
					}
					else
					{
						metricMap.put(moduleName, values);
					}
				}
				// add the last one if there was one
				if (date != null)
				{
					addSample(history, metricMap, date.getTime());
				}

				// if we got no data from query, then populate the sample with no data
				if (history.size() == 0)
				{
					long deltaTime = conn.getDeltaTime();
					long omsTime = System.currentTimeMillis();
					long tgtTime = omsTime - deltaTime;
					// Stepping from tgtTime - 3600000 up to tgtTime in 15000 ms steps gives 240
					// filler samples, matching the history vector's capacity.
					for (long stepTime = tgtTime - 3600000; stepTime < tgtTime; stepTime += DbModuleSummary.TIME_INTERVAL_SEC*1000)
					{
						metricMap = new HashMap(16);
						Float [] emptyValues = {new Float(0)};
						metricMap.put("", emptyValues);
						addSample(history, metricMap, stepTime);
					}
				}

			MetricCollectorTarget target = getCollectorThread().getTarget();
			// getData seeds the history the same way as prePopulate and then returns null.
			prePopulateMetricHistory(target.getTargetTime(), history);
		}
   		catch (Exception e)
  		{
		   return null;
        }
   		finally
  		{
		JDBCUtil.close(conn,stmt,rs);
  		}

   		return null;
	}

	@Override
	protected MetricResult createEmptyMetric(long timestamp) {
		// A one-row result with a blank module name and zero time, the same shape as the filler
		// samples built in the collection loops.
		MetricResult result = new MetricResult();
		result.setTypeHdr(m_header);
		result.setComputeTime(timestamp);
		ValueRow row = addValueRow(result);
		row.setValue(COL_MODULE_NAME, "");
		row.setValue(COL_MODULE_TIME, 0f);
		return result;
	}

	public static void addSample(Vector history, HashMap metricMap, long timestamp)
	{
		// Appends, so the history keeps the order in which the loops build the samples.
		history.addElement(createMetric(metricMap, timestamp));
	}

	public static MetricResult createMetric(HashMap metricMap, long timestamp)
	{
		// Writes one value row per map key. The key goes to column "2" and value i goes to column
		// i + 3, so the first value lands in COL_MODULE_TIME ("3"); null entries are written as 0,
		// and an empty map gives a result with no rows.
		MetricResult result = new MetricResult();
		result.setTypeHdr(m_header);
		result.setComputeTime(timestamp);
		Set keys = (metricMap.keySet());
		Iterator keyIter = keys.iterator();
		while (keyIter.hasNext())
		{
			ValueRow row = result.addValueRow(result.getTypeHdr().getColTypes().size());
			String key = (String)keyIter.next();
			Float [] vals = ((Float[])metricMap.get(key));
			row.setValue(COL_MODULE_NAME, key);
			for (int i = 0; i < vals.length; i++)
			{
				float value = vals[i] == null ? 0 : vals[i].floatValue();
				row.setValue(Integer.toString(i + 3), value);
			}
		}
		return result;
	}

@Override
protected long getDataWaitPeriod()
{
	return (200);
}

	/**
	 * Column names are digit strings, and createMetric derives later value column names the same
	 * way with Integer.toString.
	 */
	public static final String COL_MODULE_NAME = Integer.toString(2);
	public static final String COL_MODULE_TIME = Integer.toString(3);
	/**
	 * Bucket width in seconds. It is spliced into the SQL text and sets the 15000 ms filler step
	 * and the 240-sample capacity.
	 */
	private static int TIME_INTERVAL_SEC = 15;

	private static TypeHeader m_header = new TypeHeader();
	/**
	 * Runs after the COL_ constants above are assigned, because static initialisation follows
	 * textual order and Integer.toString(...) is not a compile-time constant; moving this block
	 * above them would add columns with null names.
	 */
	static
	{
		m_header.addColType(new MetricColType(COL_MODULE_NAME, Metric.TYPES[1], 0));
		m_header.addColType(new MetricColType(COL_MODULE_TIME, Metric.TYPES[0], 0));
	}
}
