package oracle.sysman.emo.perf.hist;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Keyed metric for the top SQL statistics (the TOPSQL_* metric names registered in
 * MetadataFacility). Keys are the rows of the top SQL list of the interval, laid out as
 * SQLDataGatherer.getKeyValues returns them: hash value, SQL text, signature (the SQL id when
 * AWR is used), plan hash value and address. The data come from the SQL data gatherer of the
 * bound data service; the top specification set on this definition limits and orders the rows.
 */
public class SQLMet extends KeyedMetricDefinition
{
  public SQLMet()
  {
    super();
    setTypeId(OraTypeId.SQL);
  }

  private SQLDataGatherer _getGatherer() throws InternalDataServiceException
  {
    SQLDataGatherer gatherer =
      (m_dataService == null) ? null : SQLDataGatherer.getDataGatherer(m_dataService);
    if (gatherer == null)
      throw new InternalDataServiceException("No SQL data gatherer for metric " + m_metricName);
    return gatherer;
  }

  /**
   * Rows of the top SQL list for the interval. beginendOrAll is not used: the list always
   * compares the first and the last snapshot of the interval.
   */
  @Override
  public String[][] getKeyValues(Interval span, long dbid, int instanceNum, short beginendOrAll)
    throws MetricNotFoundException, SQLException, InstanceShutdownException,
           NotEnoughSnapshotsException, InternalDataServiceException, NoSuchInstanceException
  {
    return _getGatherer().getKeyValues(span, dbid, instanceNum, getTopSpec());
  }

  /**
   * Value of this metric for one SQL row over the interval.
   */
  @Override
  public IntervalDataSeries getIntervalDataWithKeys(String[] keys, Interval interval, long dbid,
                                                    int instanceNum, short beginEndOrAll)
    throws MetricNotFoundException, KeyNotFoundException, SQLException,
           NotEnoughSnapshotsException, InternalDataServiceException, NoSuchInstanceException
  {
    try
    {
      return _getGatherer().getIntervalData(keys, m_metricName, dbid, instanceNum, interval);
    }
    catch (StatisticNameNotFoundException e)
    {
      // the gatherer reports both an unknown metric and an unknown key this way
      if (e.getMessage() != null && e.getMessage().startsWith("Metric not found"))
        throw new MetricNotFoundException(e.getMessage());
      throw new KeyNotFoundException(e.getMessage());
    }
  }

  /**
   * Values of this metric for every row of the top SQL list, in key order. Rows whose data cannot
   * be found are skipped.
   */
  @Override
  public IntervalDataSeries[] getIntervalDataWithKeys(Interval interval, long dbid,
                                                      int instanceNum, short beginendOrAll)
    throws MetricNotFoundException, InternalDataServiceException, SQLException,
           InstanceShutdownException, NotEnoughSnapshotsException, NoSuchInstanceException
  {
    String[][] keys = getKeyValues(interval, dbid, instanceNum, beginendOrAll);
    ArrayList data = new ArrayList(keys.length);
    for (int i = 0; i < keys.length; i++)
    {
      try
      {
        data.add(getIntervalDataWithKeys(keys[i], interval, dbid, instanceNum, beginendOrAll));
      }
      catch (KeyNotFoundException e)
      {
        // row vanished between the two lookups
      }
    }
    return (IntervalDataSeries[]) data.toArray(new IntervalDataSeries[data.size()]);
  }
}
