package oracle.sysman.emo.perf.hist;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.SQLException;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.util.logging.Level;

/**
 * 数据提取的基类. 默认实现不返回数据或抛出异常, 由子类覆盖需要的提取方式.<br>
 */

public class DataGatherer {
	
	protected DataService m_dataService = null;
	
	public void setDataService(DataService p_dataService)
	{
		m_dataService = p_dataService;
	}
	
	public DataService getDataService()
	{
		return m_dataService;
	}

	protected DataGatherer()
	{
		//no-op
	}
	
    /**
     * 获取连接
     * @return 连接; 数据服务不是 HistoricalDataService 时返回 null
     */
	protected EMConnection _getConnection() {
	    EMConnection emCxn = null;

	    // Only a HistoricalDataService can supply a connection; any other service, and a null one,
	    // gives null, so callers must check the result.
	    if(m_dataService instanceof HistoricalDataService)
	        emCxn = ((HistoricalDataService)m_dataService)._getConnection();

	    return emCxn;
	}

	protected String _getStatspackSchemaName()
	{
		// Unlike _getConnection there is no type check: a data service of another type, or none,
		// throws here instead of returning null.
		return ((HistoricalDataService)m_dataService).getStatspackSchemaName();
	}
	
	/**
	 * Gets the specified stat series. The default implementation always throws.
	 * @param statisticName The stat name of the series to get.
	 * @param timeInterval The interval the series is requested for.
	 * @param dbid The dbid of the stat series to get.
	 * @param instanceNum The instance number of the stat series to get.
	 * @param beginendOrAll Selects which interval bound is used.
	 * @return IntervalDataSeries the series specified by the arguments of the method.
	 * @throws StatisticNameNotFoundException
	 * @throws SQLException
	 * @throws NoSuchInstanceException
	 */

	public IntervalDataSeries getIntervalData(String statisticName,  Interval timeInterval, long dbid, int instanceNum,
			short beginendOrAll) throws
		StatisticNameNotFoundException, SQLException, NoSuchInstanceException {
			// Subclasses that serve statistic series override this; without an override every name
			// counts as unknown.
			throw new StatisticNameNotFoundException(statisticName);
		}
	/**
	 *
	 * Used to obtain the key values of a metric. The default implementation always throws.
	 * @param metricName The name of the metric.
	 * @param interval The interval the key values are requested for.
	 * @param dbid The dbid of the targeted metric to return the key values for.
	 * @param instanceNum The instance number of the targeted metric for which the key values are to be returned.
	 * @param beginendOrAll Selects which interval bound is used.
	 * @return A two-dimensional array of Strings, one key vector per row.
	 */
	public String[][] getKeyValues(String metricName, Interval interval, long dbid, int instanceNum,
			 short beginendOrAll) throws MetricNotFoundException, SQLException, InstanceShutdownException, NotEnoughSnapshotsException, NoSuchInstanceException {
		// Without an override every metric name is reported as not found, so key values can only
		// come from a subclass.
		throw new MetricNotFoundException(metricName);

	}
	/**
	 * Key values for a top specification. The default implementation always throws.
	 *
	 * @param interval
	 * @param tSpec
	 *
	 * @throws SQLException
	 * @throws NoSuchInstanceException
	 */
	public String[][] getKeyValues(Interval interval, TopSpecification tSpec)
			throws SQLException, NoSuchInstanceException {
		// Without an override this fails as if the instance did not exist, whatever the top
		// specification asks for.
		throw new NoSuchInstanceException();
	}

	/**
	 * Gets the series associated with the key value of the metric. The default implementation always throws.
	 * @param keyValue Identifier for the targeted metric, as obtained from <code>getKeyValues()</code>.
	 * @param metricName The name of the metric.
	 * @param interval The interval the series is requested for.
	 * @param dbid The dbid of the metric.
	 * @param instanceNum The instance number of the metric.
	 * @param beginendOrAll Selects which interval bound is used.
	 * @return IntervalDataSeries the series specified by the arguments of the method.
	 * @throws MetricNotFoundException
	 * @throws SQLException
	 * @throws NoSuchInstanceException
	 * @throws NotEnoughSnapshotsException
	 */
	public IntervalDataSeries getIntervalData(String[] keyValue, String metricName,Interval interval, long dbid,
			int instanceNum, short beginendOrAll) throws
		MetricNotFoundException, SQLException, NotEnoughSnapshotsException, NoSuchInstanceException{
			throw new MetricNotFoundException(metricName);
		}

	/**
	 * Gets data of an implementation-defined type. The default implementation returns null.
	 * @param clientContext Context passed by the caller.
	 * @param dbId
	 * @param instanceNumber
	 * @param interval
	 * @return Object the type depends on each implementer
	 * @throws Exception
	 */
	public Object getData(Object clientContext, long dbId, int instanceNumber, Interval interval) throws Exception {
		// Null is the "no data" answer here, so callers must handle null as well as whatever type
		// a subclass returns.
		return null;
	}

	/**
	 *
	 * @param p_dataGathererClass
	 * @param p_dataService
	 * @return the gatherer, or null if it could not be created
	 */
	public static DataGatherer getDataGatherer(Class p_dataGathererClass, DataService p_dataService)
	{
		DataGatherer dataGatherer = null;

		// A historical service hands out its own gatherer for the class, so the type check and
		// newInstance below only apply to other services.
		if(p_dataService instanceof HistoricalDataService)
		{
			dataGatherer = ((HistoricalDataService)p_dataService).getDataGatherer(p_dataGathererClass);
		}
		else // otherwise instantiate a fresh one
		{
			// A class that is not a DataGatherer is skipped without logging and yields null.
			if(DataGatherer.class.isAssignableFrom(p_dataGathererClass))
			{
				try
				{
					// newInstance needs a constructor with no arguments that can be reached from
					// here; any failure is logged and turns into a null result.
					dataGatherer = (DataGatherer)p_dataGathererClass.newInstance();
				}
				catch(Exception x)
				{
					new ExceptionLogger(HistoricalDataService.s_log).logStackTrace(x);
					dataGatherer = null;
				}
			}
		}

		return dataGatherer;
	}
	
    /**
     * 打印错误的stacktrace信息
     * @param p_log
     * @param p_ex
     * @param p_level
     */
	protected static void logStackTrace(Log4jLogger p_log, Exception p_ex, Level p_level)
	{
		StringWriter sw = null;
		String stackTrace = null;

		// The stack trace text is only built when the level is enabled, so disabled levels cost
		// nothing.
		if(p_log.isEnabledFor(p_level))
		{
			// log the stack trace
			sw = new StringWriter(1000);
			p_ex.printStackTrace(new PrintWriter(sw));
			stackTrace = sw.toString();

			p_log.log(p_level, stackTrace);
		}
	}

    /**
     * Shorthand that logs at ERROR level.
     */
    protected static void logStackTrace(Log4jLogger p_log, Exception p_ex)
    {
        logStackTrace(p_log, p_ex, Log4jLevel.ERROR);
    }
}
