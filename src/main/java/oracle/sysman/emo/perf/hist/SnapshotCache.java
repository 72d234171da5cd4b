/*
 * Keeps an in-memory list of snapshot timestamps and IDs for one database and instance, or, when
 * built with a SnapshotDescriptorCache, hands every call to that cache instead. In local mode each
 * reader first calls isValid and, if the list was never loaded or has lapsed, reloads it through
 * _freshen using the connection of the HistoricalDataService. Validity ends thirty minutes after
 * the last reload, or on invalidate. All public methods are synchronized on the instance, so a
 * reload never interleaves with a read of m_snapshots.
 */
package oracle.sysman.emo.perf.hist;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;

import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.perf.ds.hist.SnapshotDescriptor;
import oracle.sysman.emo.perf.ds.hist.SnapshotDescriptorCache;

/**
 * used to store historical timestamps and snapshot IDs in memory, and locate
 * snapshots base on timesmaps.
 */
public class SnapshotCache
{
  /**
   * When non-null, every public method forwards to it and the local fields go unused; only the
   * single-argument constructor sets it.
   */
  private SnapshotDescriptorCache             m_delegate;

  private HistoricalDataService               m_svc;

  private long                                m_dbId;

  private int                                 m_instanceNum;

  /**
   * Holds TimestampAndSnapIDSet entries; the range search in getSnapshotsIn assumes they are in
   * ascending time order.
   */
  private ArrayList                           m_snapshots;

  /**
   * Milliseconds since the epoch at the end of the last successful _freshen, compared against
   * CACHE_TIMEOUT_LIMIT.
   */
  private long                                m_lastQueryTime;

  private boolean                             m_valid;

  /**
   * 30 * 60 * 1000 = 1,800,000 milliseconds.
   */
  private static final long                   CACHE_TIMEOUT_LIMIT     = 30 * 60 * 1000;                         // 30
  // minutes

  public SnapshotCache(
    SnapshotDescriptorCache delegate)
  {
    // m_svc stays null here, so _freshen must not run in this mode; each method checks m_delegate
    // before anything local.
    m_delegate = delegate;
  }

  public SnapshotCache(HistoricalDataService svc, long dbId, int instanceNum)
  {
    m_svc = svc;
    m_dbId = dbId;
    m_instanceNum = instanceNum;
    // Starts invalid so the first read loads from the database.
    m_snapshots = new ArrayList(100);
    m_valid = false;
    m_delegate = null;
  }

  /*
   * @param svc
   * @param dbid
   * @param inst
   * @param allSnapIds
   * @param allTimes
   */
  public SnapshotCache(
    HistoricalDataService svc,
    long dbId,
    int instanceNum,
    int[] allSnapIds,
    Timestamp[] allTimes)
  {
    this(svc, dbId, instanceNum);
    if (allSnapIds == null || allTimes == null)
    {
      return;
    }

    // Pairs the arrays by index up to the shorter length, so 5 IDs and 3 times give at most 3
    // entries; an entry with a null time is skipped along with its ID.
    final int SNAP_COUNT = Math.min(allSnapIds.length, allTimes.length);
    Timestamp time;
    for (int snapI = 0; snapI < SNAP_COUNT; ++snapI)
    {
      time = allTimes[snapI];
      if (time != null)
      {
        m_snapshots.add(new TimestampAndSnapIDSet(time, allSnapIds[snapI]));
      }
    }

    // Marked valid without a query, even when no entries were added.
    m_valid = true;
  }

  public synchronized Timestamp[] getTimestamps() throws SQLException
  {
    if (m_delegate != null)
    {
      return m_delegate.getTimestamps();
    }

    if (!this.isValid())
    {
      _freshen();
    }

    // Copies in list order, so this array stays parallel to the one from getSnapIds.
    final int SNAP_COUNT = m_snapshots.size();
    Timestamp[] times = new Timestamp[SNAP_COUNT];
    for (int snapI = 0; snapI < SNAP_COUNT; ++snapI)
    {
      times[snapI] = ((TimestampAndSnapIDSet) m_snapshots.get(snapI))
          .getTimestamp();
    }
    return times;
  }

  public synchronized int[] getSnapIds() throws SQLException
  {
    if (m_delegate != null)
    {
      return m_delegate.getSnapIds();
    }

    if (!this.isValid())
    {
      _freshen();
    }

    final int SNAP_COUNT = m_snapshots.size();
    int[] snapIds = new int[SNAP_COUNT];
    for (int snapI = 0; snapI < SNAP_COUNT; ++snapI)
    {
      snapIds[snapI] = ((TimestampAndSnapIDSet) m_snapshots.get(snapI))
          .getSnapID();
    }
    return snapIds;
  }

  /**
  * @param t The timestamp whose snapshotID is to be found
  *
  */
  public synchronized int getSnapIdForTimestamp(Timestamp t)
      throws SQLException
  {
    if (m_delegate != null)
    {
      return m_delegate.getSnapshot(t).getSnapId();
    }

    if (!this.isValid())
    {
      _freshen();
    }

    final int SNAP_COUNT = m_snapshots.size();
    TimestampAndSnapIDSet set;
    for (int snapI = 0; snapI < SNAP_COUNT; ++snapI)
    {
      set = (TimestampAndSnapIDSet) m_snapshots.get(snapI);
      // Needs exact Timestamp equality, nanoseconds included; t must be non-null, and -1 means no
      // entry matched.
      if (t.equals(set.getTimestamp()))
      {
        return set.getSnapID();
      }
    }

    return -1;
  }

  public synchronized TimestampAndSnapIDSet[] getSnapshotsIn(Interval interval)
      throws SQLException
  {
    if (m_delegate != null)
    {
      // Rebuilds each descriptor as a set carrying its begin time, end time and ID.
      SnapshotDescriptor[] snapshots = m_delegate.getSnapshotsIn(interval);

      TimestampAndSnapIDSet[] times = new TimestampAndSnapIDSet[snapshots.length];
      final int _SNAPSHOT_COUNT = times.length;
      for (int snapI = 0; snapI < _SNAPSHOT_COUNT; ++snapI)
      {
        times[snapI] = new TimestampAndSnapIDSet(
            snapshots[snapI].getBeginTime(), snapshots[snapI].getTime(),
            snapshots[snapI].getSnapId());
      }

      return times;
    }

    if (!this.isValid())
    {
      _freshen();
    }

    int startI = 0;
    int endI = m_snapshots.size() - 1;
    Timestamp startTime = interval.getStartTime();
    Timestamp endTime = interval.getEndTime();
    TimestampAndSnapIDSet[] times;

    // check for good values
    if (m_snapshots.isEmpty()
        || startTime == null || endTime == null || !startTime.before(endTime)
        || startTime
            .after(((TimestampAndSnapIDSet) m_snapshots.get(endI)).getTimestamp())
        || endTime
            .before(((TimestampAndSnapIDSet) m_snapshots.get(startI)).getTimestamp()))

    {
      // Empty when the list is empty, a bound is null, start is not before end, or the interval
      // lies wholly after the last or before the first snapshot.
      return new TimestampAndSnapIDSet[0];
    }

    // find which time is the oldest on our list greater than (or equal to) the
    // requested startTime
    Timestamp boundTime = ((TimestampAndSnapIDSet) m_snapshots.get(startI))
        .getTimestamp();
    // Moves forward while the next snapshot is still at or before startTime, so startI lands on
    // the latest snapshot at or before it; with times 10, 20, 30 and start 15 it stays at index 0.
    while (startTime.after(boundTime)
        && !startTime.before(((TimestampAndSnapIDSet) m_snapshots
            .get(startI + 1)).getTimestamp()))
    {
      ++startI;
      boundTime = ((TimestampAndSnapIDSet) m_snapshots.get(startI))
          .getTimestamp();
    }

    // find which time is the newest on our list smaller than (or equal to) the
    // requested endTime
    boundTime = ((TimestampAndSnapIDSet) m_snapshots.get(endI)).getTimestamp();
    // Mirrors the start search, so endI lands on the earliest snapshot at or after endTime; with
    // end 25 it stops at index 2, so start 15 and end 25 return all three.
    while (endTime.before(boundTime)
        && !endTime
            .after(((TimestampAndSnapIDSet) m_snapshots.get(endI - 1)).getTimestamp()))
    {
      --endI;
      boundTime = ((TimestampAndSnapIDSet) m_snapshots.get(endI))
          .getTimestamp();
    }

    // Create and return list of timestamps within indicated interval
    times = new TimestampAndSnapIDSet[endI - startI + 1];
    for (int timeI = 0; timeI < endI - startI + 1; ++timeI)
    {
      // The returned entries are the cached objects themselves.
      times[timeI] = (TimestampAndSnapIDSet) m_snapshots.get(timeI + startI);
    }

    return times;
  }

  public synchronized boolean isValid()
  {
    if (m_delegate != null)
    {
      return m_delegate.isValid();
    }
    if (m_valid) // still need to check for CACHE_TIMEOUT_LIMIT
    {
      long now = System.currentTimeMillis();
      // A lapsed cache is only marked invalid here; the next reader's _freshen reloads it.
      if (now - m_lastQueryTime > CACHE_TIMEOUT_LIMIT)
      {
        // cache has timed out: do not just freshen it, as snapshots may not be
        // the same;
        // invalidate and let architecture re-create cache on next usage
        if (HistoricalDataService.s_log.isEnabledFor(Log4jLevel.DEBUG))
          HistoricalDataService.s_log.debug(" - SnapshotCache.isValid "
              + " cache" + " being invalidated");
        m_valid = false;
      }
    }
    return m_valid;
  }

  public synchronized void invalidate()
  {
    if (m_delegate != null)
    {
      m_delegate.invalidate();
    }
    else
    {
      m_valid = false;
    }
  }

  /*
   * Reloads all snapshots of the target from the database.
   *
   * @throws SQLException
   */
  private void _freshen() throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet result = null;
	
    try
    {
      // feature 0 is SWRF
      boolean isSWRF = this.m_svc._getConnection().isFeatureEnabled(0);
      String sql;
      // The SWRF and Statspack queries differ, and only SWRF rows supply a begin time.
      if (isSWRF)
      {
        sql = DataServiceSQLList.allSnapsOfTargetQuery10i;
      }
      else
      {
        sql = DataServiceSQLList.getAllSnapsOfTargetQuery(this.m_svc.getStatspackSchemaName());
      }
      stmt = this.m_svc._getConnection().prepareStatement(sql);

      // Both queries take the database ID and instance number as their two parameters.
      stmt.setLong(1, m_dbId);
      stmt.setInt(2, m_instanceNum);
      result = stmt.executeQuery();

      // Cleared only after the query has run, so a failing executeQuery leaves the old entries and
      // flags as they were.
      m_snapshots.clear();
      Timestamp beginTimestamp;
      while (result.next())
      {
        beginTimestamp = null;
        if (isSWRF)
        {
          beginTimestamp = result.getTimestamp(3);
        }
        // Column 1 is the snapshot ID, column 2 the end time, column 3 the SWRF begin time;
        // non-SWRF entries get a null begin time.
        m_snapshots.add(new TimestampAndSnapIDSet(beginTimestamp, result
            .getTimestamp(2), result.getInt(1)));
      }
      m_lastQueryTime = System.currentTimeMillis();
      m_valid = true;
    }
    finally
    {
      // Runs on success or failure so the statement and result set are always closed.
      JDBCUtil.close(stmt, result);
    }
  }
}
