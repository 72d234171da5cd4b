package oracle.sysman.emo.perf.hist;

import java.sql.SQLException;

/**
 * Extends MetricDefinition to provide functionality for keyed metrics.
 */
public abstract class KeyedMetricDefinition extends MetricDefinition
{

  /**
   * Subclasses supply the key lookup and the keyed data series.
   */
  public KeyedMetricDefinition()
  {
  }


  @Override
  public String toString()
  {
    StringBuffer output = new StringBuffer("KeyedMetricDefinition");
    output.append(" :");

    output.append(" metricName = ");
    output.append(m_metricName);

    return output.toString();
  }

  /**
   * Returns the array of key values for the keyed metric (m_metricName). The ordering of the keyValues is 
   * implementation specific. The order must be such that it is logically consistent with other returns for the same metric. 
   * @param span Interval within which to return the key values. Some key values may not have been reported for the entire
   *        interval.
   * @param dbid The dbid of the database.
   * @param instanceNum The database instance number.
   * @param beginendOrAll Which snapshots to use.
   * @return String[][] of key values
   */
  public abstract String[][] getKeyValues(Interval span, long dbid, int instanceNum, short beginendOrAll)
      throws MetricNotFoundException, SQLException, InstanceShutdownException,
             NotEnoughSnapshotsException, InternalDataServiceException, NoSuchInstanceException;

  /**
   * Returns the array of key values for the keyed metric (m_metricName). The ordering of the keyValues is implementation
   * specific. 
   * @param span Interval within which to return the key values. Some key values may not have been reported for the entire
   *        interval.
   * @param dbid The dbid of the database.
   * @param instanceNum The database instance number.
   * @throws MetricNotFoundException
   * @throws SQLException
   * @throws InstanceShutdownException
   * @throws NotEnoughSnapshotsException
   * @throws InternalDataServiceException
   * @throws NoSuchInstanceException
   */
  public String[][] getKeyValues(Interval span, long dbid, int instanceNum)
                                                                           throws MetricNotFoundException,
                                                                           SQLException,
                                                                           InstanceShutdownException,
                                                                           NotEnoughSnapshotsException,
                                                                           InternalDataServiceException,
                                                                           NoSuchInstanceException
  {
    // Passes 1 so that all snapshots are used; 0 elsewhere means only the first and the last.
    return getKeyValues(span, dbid, instanceNum, (short) 1);
  }

  /**
   * Not supported for keyed metrics; always returns null.
   * 
   * @param interval
   * @param dbid
   * @param instanceNum
   * @param beginendOrAll
   * @throws StatisticNameNotFoundException
   * @throws SQLException
   * @throws NotEnoughSnapshotsException
   * @throws NoSuchInstanceException
   */
  @Override
  public IntervalDataSeries getIntervalData(Interval interval, long dbid, int instanceNum, short beginendOrAll)
                                                           throws StatisticNameNotFoundException,
                                                           SQLException,
                                                           NotEnoughSnapshotsException,
                                                           NoSuchInstanceException
  {
    // Keyed metrics expose data only through getIntervalDataWithKeys; callers must handle null
    // here.
    return null;
  }

  /**
   * Get the interval data for a key-value group.
   * 
   * @param keys
   *            IN: Array of key values.
   * @param interval
   *            IN: Interval for which to fetch the metrics.
   * @param dbid
   *            IN
   * @param instanceNum
   *            IN
   * @throws MetricNotFoundException
   * @throws KeyNotFoundException
   * @throws SQLException
   * @throws NotEnoughSnapshotsException
   * @throws InternalDataServiceException
   * @throws NoSuchInstanceException
   */
  public IntervalDataSeries getIntervalDataWithKeys(String[] keys, Interval interval, long dbid,
                                                    int instanceNum)
                                                                    throws MetricNotFoundException,
                                                                    KeyNotFoundException,
                                                                    SQLException,
                                                                    NotEnoughSnapshotsException,
                                                                    InternalDataServiceException,
                                                                    NoSuchInstanceException
  {
    // Defaults to 1, meaning all snapshots.
    return getIntervalDataWithKeys(keys,
                                   interval,
                                   dbid,
                                   instanceNum,
                                   (short) 1);
  }

  /**
   * getIntervalDataWithKeys
   * 
   * @param keys
   *            String[]
   * @param interval
   *            Interval
   * @param beginEndOrAll
   *            short
   * @return IntervalDataSeries
   */
  public abstract IntervalDataSeries getIntervalDataWithKeys(String[] keys, Interval interval,
                                                             long dbid, int instanceNum,
                                                             short beginEndOrAll)
                                                                                 throws MetricNotFoundException,
                                                                                 KeyNotFoundException,
                                                                                 SQLException,
                                                                                 NotEnoughSnapshotsException,
                                                                                 InternalDataServiceException,
                                                                                 NoSuchInstanceException;

  /**
   * Get the interval data as an array of data series.
   * 
   * @param interval
   *            IN: Interval for which to fetch the metrics.
   * @param dbid
   *            IN
   * @param instanceNum
   *            IN
   * @throws MetricNotFoundException
   * @throws InternalDataServiceException
   * @throws SQLException
   * @throws NotEnoughSnapshotsException
   * @throws InstanceShutdownException
   * @throws NoSuchInstanceException
   */
  public IntervalDataSeries[] getIntervalDataWithKeys(Interval interval, long dbid, int instanceNum)
                               throws MetricNotFoundException,
                               InternalDataServiceException,
                               SQLException,
                               InstanceShutdownException,
                               NotEnoughSnapshotsException,
                               NoSuchInstanceException
  {
    // Defaults to 1, meaning all snapshots. The result has one series per key group.
    return getIntervalDataWithKeys(interval,
                                   dbid,
                                   instanceNum,
                                   (short) 1);

  }

  /**
   * getIntervalDataWithKeys
   * 
   * @param interval
   *            Interval
   * @param beginendOrAll
   *            short
   * @return IntervalDataSeries[]
   */
  public abstract IntervalDataSeries[] getIntervalDataWithKeys(Interval interval, long dbid,
                                                               int instanceNum, short beginendOrAll)
                                              throws MetricNotFoundException,
                                              InternalDataServiceException,
                                              SQLException,
                                              InstanceShutdownException,
                                              NotEnoughSnapshotsException,
                                              NoSuchInstanceException;

  public void setTypeId(OraTypeId typeId)
  {
    m_typeId = typeId;
  }

  public OraTypeId getTypeId()
  {
    return m_typeId;
  }

  public void setTopSpec(TopSpecification topSpec)
  {
    m_topSpec = topSpec;
  }

  public TopSpecification getTopSpec()
  {
    return m_topSpec;
  }

  /**
   * Null until setTypeId is called; the class itself never reads it.
   */
  private OraTypeId m_typeId = null;

  /**
   * Null until setTopSpec is called.
   */
  private TopSpecification m_topSpec = null;
}
