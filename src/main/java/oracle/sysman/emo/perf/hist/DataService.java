package oracle.sysman.emo.perf.hist;

import java.sql.SQLException;
import java.sql.Timestamp;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

/**
 * Source of performance metric data for one or more database instances. Metric definitions
 * (MetricDefinition.setDataService) and data gatherers (DataGatherer) are bound to a data service
 * and read their data through it. HistoricalDataService is the implementation backed by the
 * snapshot (Statspack / AWR) schemas.
 */
public abstract class DataService
{
  /**
   * Gatherer for instance-wide statistics (v$sysstat style data) of this service.
   */
  protected abstract InstanceDataGatherer getInstanceDataGatherer();

  /**
   * Whether the service currently has a usable connection.
   */
  public abstract boolean isConnected();

  /**
   * Replaces the connection used by this service.
   */
  public abstract void refreshConnection(EMConnection cxn);

  /**
   * Data of the named metric for one instance over the interval, as produced by the gatherer
   * registered for the metric; null when no gatherer serves it.
   */
  public abstract Object getData(String metricName, Object request, long dbId, int instanceNumber,
                                 Interval interval)
    throws Exception;

  /**
   * Last value, within the interval, of a non-key column of a keyed metric row; null when the
   * column is not served by this service.
   */
  public abstract Object getValueAtEnd(String[] keyValue, String nonKeyCol, long dbId,
                                       int instanceNumber, Interval interval)
    throws StatisticNameNotFoundException, SQLException, NoSuchInstanceException;

  /**
   * Times of the data points (snapshots) available for one instance.
   */
  public abstract Timestamp[] getTimestamps(long dbId, int instanceNum)
    throws SQLException, NoSuchInstanceException;

  /**
   * Whether the service holds enough data for the interval on the given instance.
   */
  public abstract boolean validate(long dbId, int instNum, Interval interval, boolean fromCache)
    throws SQLException, NoSuchInstanceException, InstanceShutdownException;
}
