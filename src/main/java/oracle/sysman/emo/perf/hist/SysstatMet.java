package oracle.sysman.emo.perf.hist;

import java.sql.SQLException;

/**
 * Gives caller the requested entry from the v$sysstat table
 */
public class SysstatMet extends MetricDefinition
{
  /**
   * SysstatMet objects can have their metricNames changed.
   */
  public void setMetricName(String metricName)
  {
    super.setMetricName(metricName);
  }

  /*
   * {@inheritDoc}
   */
  public IntervalDataSeries getIntervalData(Interval interval, long dbid,
      int instNum, short type) throws StatisticNameNotFoundException,
      SQLException, NotEnoughSnapshotsException, NoSuchInstanceException
  {
    // An instance being shut down does not stop historical data from being read; other validation
    // failures still propagate.
    try
    {
      ((HistoricalDataService)m_dataService).validate(
          dbid, instNum, interval, true);
    }
    catch (InstanceShutdownException e)
    {
      // we do not care!
    }

    InstanceDataGatherer gatherer = m_dataService.getInstanceDataGatherer();

    // Assumes the metric name starts with "SYSSTAT_"; a shorter name throws
    // StringIndexOutOfBoundsException.
    String statName = m_metricName.substring("SYSSTAT_".length(),
        m_metricName.length());

    return gatherer.getIntervalData(statName, interval, dbid, instNum, type);
  }
}
