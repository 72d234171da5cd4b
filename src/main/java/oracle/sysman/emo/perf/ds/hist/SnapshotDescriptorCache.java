/*
 * Caches the snapshots of one database and instance read from AWR history, plus the distinct
 * instance restart times and the last snapshot taken before each restart. The public getters first
 * call isValid, which expires the data five minutes after the last query, and call _freshen when
 * it is stale. getSnapshot also refreshes when asked for an id or time beyond the newest cached
 * snapshot. All access methods are synchronized, so a refresh never interleaves with a read. The
 * interval searches rely on the lists being in ascending time order.
 */
package oracle.sysman.emo.perf.ds.hist;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Set;
import java.util.TreeSet;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.instance.swrf.AwrReportConst;
import oracle.sysman.emo.adm.instance.swrf.GlobalAwrReportBean;
import oracle.sysman.emo.perf.hist.ExceptionLogger;
import oracle.sysman.emo.perf.hist.Interval;

public class SnapshotDescriptorCache
{
  private SnapshotSQLDataSource m_src;

  /**
   * Snapshots in row order; m_restarts is a TreeSet, so restart times are sorted and duplicates
   * collapse to one entry.
   */
  private ArrayList m_snapshots;
  private Set m_restarts;
  /**
   * For each restart, the snapshot just before it; the newest snapshot is never in this list.
   */
  private ArrayList m_endingSnapshots;

  /**
   * Index of the last lookup match, where the circular search in getSnapshot starts.
   */
  private int m_recentHit;
  /**
   * Number of rows loaded by _freshen and the wrap bound for getSnapshot; the preloading
   * constructors leave it 0.
   */
  private int m_snapCount;

  private SnapshotDescriptor m_lastSnap;

  private long m_lastQueryTime;

  private boolean m_valid;

  /**
   * Five minutes in milliseconds; isValid compares against the same literal.
   */
  private static final long CACHE_TIMEOUT_LIMIT = 300000L;

  SnapshotDescriptorCache(SnapshotSQLDataSource src)
  {
    m_src = src;

    m_snapshots = new ArrayList(100);
    m_restarts = new TreeSet();
    m_endingSnapshots = new ArrayList();

    m_valid = false;
    
    m_recentHit = 0;
    m_snapCount = 0;
    m_lastSnap  = null;
  }

  /**
   * Preloads from parallel arrays with level 0, using the shorter array's length and skipping null
   * times. m_lastQueryTime stays 0, so the first isValid call sees the timeout exceeded and
   * queries anyway. Only _getAllSnapshots and _getAllRestarts, which read m_valid directly, return
   * this data unqueried.
   */
  SnapshotDescriptorCache(SnapshotSQLDataSource src,
                          long[] allSnapIds, Timestamp[] allTimes, 
                          Timestamp[] allRestarts)
  {
    this(src);

    if (allSnapIds != null &&
        allTimes != null)
    {
      int SNAP_COUNT = Math.min(allSnapIds.length, allTimes.length);
      for (int snapI = 0; snapI < SNAP_COUNT; snapI++)
      {
        Timestamp time = allTimes[snapI];

        if (time != null)
        { m_snapshots.add(new SnapshotDescriptor(time, allSnapIds[snapI])); }
      }
    }

    if (allRestarts != null)
    {
      int _RESTART_COUNT = allRestarts.length;
      for (int restartI = 0; restartI < _RESTART_COUNT; restartI++)
      {
        Timestamp restart = allRestarts[restartI];

        if (restart != null)
        { m_restarts.add(restart); }
      }
    }

    m_valid = true;
  }


  /**
   * As above, but allSnapLevels is indexed alongside the other arrays. It must be non-null and at
   * least as long as the shorter of them whenever a non-null time is present.
   */
  SnapshotDescriptorCache(SnapshotSQLDataSource src,
                          long[] allSnapIds, Timestamp[] allTimes, 
                          Timestamp[] allRestarts, int[] allSnapLevels)
  {
    this(src);

    if (allSnapIds != null &&
        allTimes != null)
    {
      int SNAP_COUNT = Math.min(allSnapIds.length, allTimes.length);
      for (int snapI = 0; snapI < SNAP_COUNT; snapI++)
      {
        Timestamp time = allTimes[snapI];

        if (time != null)
        { m_snapshots.add(new SnapshotDescriptor(time, allSnapIds[snapI], allSnapLevels[snapI])); }
      }
    }

    if (allRestarts != null)
    {
      int _RESTART_COUNT = allRestarts.length;
      for (int restartI = 0; restartI < _RESTART_COUNT; restartI++)
      {
        Timestamp restart = allRestarts[restartI];

        if (restart != null)
        { m_restarts.add(restart); }
      }
    }

    m_valid = true;
  }

  synchronized SnapshotDescriptor[] _getAllSnapshots()
    throws SQLException
  {
    if (!m_valid)
    { _freshen(); }
      
    return (SnapshotDescriptor[])m_snapshots.toArray(new SnapshotDescriptor[0]);
  }
  synchronized SnapshotDescriptor[] _getAllEndingSnapshots()
    throws SQLException
  {
    if (!isValid())
    { _freshen(); }
      
    return (SnapshotDescriptor[])m_endingSnapshots.toArray(new SnapshotDescriptor[0]);
  }

  synchronized Timestamp[] _getAllRestarts()
    throws SQLException
  { 
    if (!m_valid)
    { _freshen(); }
      
    // Copies the sorted set, so restarts come back in ascending order.
    return (Timestamp[])new ArrayList(m_restarts).toArray(new Timestamp[m_restarts.size()]);
  }

  public synchronized Timestamp[] getTimestamps()
    throws SQLException
  {
    if (!isValid())
    { _freshen(); }

    int SNAP_COUNT = m_snapshots.size();
    Timestamp[] times = new Timestamp[SNAP_COUNT];

    for (int snapI = 0; snapI < SNAP_COUNT; snapI++)
    { times[snapI] = ((SnapshotDescriptor)(m_snapshots.get(snapI))).getTime(); }

    return times;
  }
  public synchronized int[] getSnapIds()
    throws SQLException
  {
    if (!isValid())
    { _freshen(); }

    int SNAP_COUNT = m_snapshots.size();
    int[] snapIds = new int[SNAP_COUNT];

    for (int snapI = 0; snapI < SNAP_COUNT; snapI++)
    { snapIds[snapI] = ((SnapshotDescriptor)(m_snapshots.get(snapI))).getSnapId(); }

    return snapIds;
  }

  public synchronized SnapshotDescriptor[] getSnapshotsIn(Interval interval)
    throws SQLException
  {
    if (!isValid())
    { _freshen(); }

    int startI = 0;
    int endI = m_snapshots.size() - 1;

    Timestamp startTime = interval.getStartTime();
    Timestamp endTime = interval.getEndTime();
    // Returns empty for a null or non-increasing interval, an empty cache, or an interval lying
    // wholly after the last snapshot or before the first.
    if (startTime == null ||
        endTime == null ||
        startI < 0 ||
        endI < 0 ||
        !startTime.before(endTime) ||
        startTime.after(((SnapshotDescriptor)(m_snapshots.get(endI))).getTime()) ||
        endTime.before(((SnapshotDescriptor)(m_snapshots.get(startI))).getTime()))
    { return new SnapshotDescriptor[0]; }

    // Walks endI back to the first snapshot at or after endTime. The earlier check that endTime is
    // not before the first snapshot keeps endI - 1 from going below 0.
    Timestamp boundTime = ((SnapshotDescriptor)(m_snapshots.get(endI))).getTime();
    while (endTime.before(boundTime))
    {
      Timestamp innerBoundTime;

      innerBoundTime = ((SnapshotDescriptor)(m_snapshots.get(endI - 1))).getTime();

      if (endTime.after(innerBoundTime))
      { break; }

      --endI;
      boundTime = innerBoundTime;
    }

    // Walks startI back to the last snapshot at or before startTime, or to 0. Example: snapshots
    // at 10:00, 10:30, 11:00, 11:30 and interval 10:15–10:45 give endI 2 (11:00) and startI 0
    // (10:00). The result brackets the interval.
    startI = endI;
    while (startTime.before(boundTime) && startI > 0)
    {
      --startI;
      boundTime = ((SnapshotDescriptor)(m_snapshots.get(startI))).getTime();
    }

    SnapshotDescriptor[] times = 
      new SnapshotDescriptor[endI - startI + 1];

    for (int timeI = 0; timeI < endI - startI + 1; timeI++)
    { times[timeI] = (SnapshotDescriptor)(m_snapshots.get(timeI + startI)); }

    return times;
  }
  
  /**
   * The same bracketing search as getSnapshotsIn, run over the snapshots that precede restarts.
   */
  public synchronized SnapshotDescriptor[] getEndingSnapshotsIn(Interval interval)
    throws SQLException
  {
    if (!isValid())
    { _freshen(); }

    int startI = 0;
    int endI = m_endingSnapshots.size() - 1;

    Timestamp startTime = interval.getStartTime();
    Timestamp endTime = interval.getEndTime();
    if (startTime == null ||
        endTime == null ||
        startI < 0 ||
        endI < 0 ||
        !startTime.before(endTime) ||
        startTime.after(((SnapshotDescriptor)(m_endingSnapshots.get(endI))).getTime()) ||
        endTime.before(((SnapshotDescriptor)(m_endingSnapshots.get(startI))).getTime()))
    { return new SnapshotDescriptor[0]; }

    Timestamp boundTime = ((SnapshotDescriptor)(m_endingSnapshots.get(endI))).getTime();
    while (endTime.before(boundTime))
    {
      Timestamp innerBoundTime;

      innerBoundTime = ((SnapshotDescriptor)(m_endingSnapshots.get(endI - 1))).getTime();

      if (endTime.after(innerBoundTime))
      { break; }

      --endI;
      boundTime = innerBoundTime;
    }

    startI = endI;
    while (startTime.before(boundTime) && startI > 0)
    {
      --startI;
      boundTime = ((SnapshotDescriptor)(m_endingSnapshots.get(startI))).getTime();
    }

    SnapshotDescriptor[] times = 
      new SnapshotDescriptor[endI - startI + 1];

    for (int timeI = 0; timeI < endI - startI + 1; timeI++)
    { times[timeI] = (SnapshotDescriptor)(m_endingSnapshots.get(timeI + startI)); }

    return times;
  }

  public synchronized SnapshotDescriptor getSnapshot(int snapId)
    throws SQLException
  {
    SnapshotDescriptor snap;

    if (!isValid())
    { _freshen(); }
    else if (m_lastSnap == null || snapId > m_lastSnap.getSnapId())
    { _freshen(); }

    if (m_snapCount > 0)
    {
      // Tries the previous hit first, which is cheap when callers ask for the same or nearby
      // snapshots repeatedly.
      snap = (SnapshotDescriptor)m_snapshots.get(m_recentHit);
      if (snap.getSnapId() != snapId)
      {
        snap = null;

        int stopTarget = m_recentHit;
        // Scans circularly from the next index and stops on returning to m_recentHit. With one
        // snapshot the loop runs zero times. It returns null when the id is absent.
        for (int snapI = (m_recentHit + 1) % m_snapCount; snapI != stopTarget && snap == null; snapI = (snapI + 1) % m_snapCount)
        {
          snap = (SnapshotDescriptor)m_snapshots.get(snapI);
          if (snap.getSnapId() == snapId)
          { m_recentHit = snapI; }
          else
          { snap = null; }
        }
      }
    }
    else
    { snap = null; }

    return snap;
  }

  public synchronized SnapshotDescriptor getSnapshot(Timestamp time)
    throws SQLException
  {
    SnapshotDescriptor snap;

    if (time != null)
    {
      if (!isValid())
      { _freshen(); }
      else if (m_lastSnap == null || time.after(m_lastSnap.getTime()))
      { _freshen(); }

      if (m_snapCount > 0)
      {
        snap = (SnapshotDescriptor)m_snapshots.get(m_recentHit);
        // Timestamp.equals compares nanoseconds too, so only an exact time matches.
        if (!time.equals(snap.getTime()))
        {
          snap = null;

          int stopTarget = m_recentHit;
          for (int snapI = (m_recentHit + 1) % m_snapCount; snapI != stopTarget && snap == null; snapI = (snapI + 1) % m_snapCount)
          {
            snap = (SnapshotDescriptor)m_snapshots.get(snapI);
            if (time.equals(snap.getTime()))
            { m_recentHit = snapI; }
            else
            { snap = null; }
          }
        }
      }
      else
      { snap = null; }

    }
    else
    { snap = null; }

    return snap;
  }

  public synchronized boolean isValid()
  {
    if (m_valid)
    {
      long now = System.currentTimeMillis();
      // Older than five minutes since the last successful _freshen counts as stale, and the next
      // getter reloads.
      if (now - m_lastQueryTime > 300000L)
      {
        ExceptionLogger logger =
          new ExceptionLogger("em.database.snapshots");

        if (logger.isDebugEnabled())
        { logger.debug("Snapshot cache has become stale."); }

        m_valid = false;
      }
    }

    return m_valid;
  }

  public synchronized void invalidate()
  {
    ExceptionLogger logger =
      new ExceptionLogger("em.database.snapshots");

    if (logger.isDebugEnabled())
    { logger.debug("Caller explicitly invalidated the snapshot cache."); }

    m_valid = false;
  }

  private void _freshen()
    throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet result = null;
    String sql;

    try
    {
      EMConnection cxn = (EMConnection)m_src._getConnection();

      // get the AWR source
      AwrReportConst.AWR source = GlobalAwrReportBean.getAWRSource(cxn);
      long dbID = m_src.getDbId();
      // For any source other than DBA_HIST, the container DBID replaces the data source's DBID,
      // and the PDB AWR views are queried.
      if (!AwrReportConst.AWR.DBA_HIST.equals(source)) {
        dbID = GlobalAwrReportBean.getConDBID(cxn);
        source = AwrReportConst.AWR.AWR_PDB; 
      }
      // Releases before 10.1.0 use the schema-based query, which has no begin-time column.
      boolean b10g = cxn.isVersionEqualOrHigher("10.1.0");

      if (b10g)
      {
        sql = 
          SnapshotSQLList.getAllSnapsOf10iTargetQuery(source.toString());
      }
      else
      {
        sql = 
          SnapshotSQLList.getAllSnapsOf9iTargetQuery(m_src.getSchema());
      }

      stmt = cxn.prepareStatement(sql);
      stmt.setFetchSize(100);
      
      // The query binds the DBID at position 1 and the instance number at position 2.
      stmt.setLong(1, dbID);
      stmt.setInt(2, m_src.getInstanceNum());
      
      result = stmt.executeQuery();

      // Clearing happens only after executeQuery succeeds, so a failed query leaves the previous
      // contents in place.
      m_snapshots.clear();
      m_restarts.clear();
      m_endingSnapshots.clear();
      m_snapCount = 0;
      m_recentHit = 0;
      
      Timestamp lastRestartTimestamp = null;
      SnapshotDescriptor prev = null;
      while (result.next())
      {
        Timestamp beginTimestamp = null;
        // Column 5 holds the begin time, present only in the 10g query; Timestamp.valueOf throws
        // IllegalArgumentException on text not in JDBC timestamp format.
        if (b10g)
        { beginTimestamp = Timestamp.valueOf(result.getString(5)); }

        m_lastSnap = 
              new SnapshotDescriptor(Timestamp.valueOf(result.getString(2)),
                                     result.getLong(1),
                                     result.getInt(3),
                                     beginTimestamp);          
        
        m_snapshots.add(m_lastSnap);
        m_snapCount++;
        // Column 4 is the instance startup time of this snapshot's row.
        Timestamp restartTimestamp = Timestamp.valueOf(result.getString(4));
        m_restarts.add(restartTimestamp);
        
        // record the last snapshot taken before each restart
        if(lastRestartTimestamp != null){
           if(lastRestartTimestamp.before(restartTimestamp))
           {
        	   m_endingSnapshots.add(prev);
           }
        }
        lastRestartTimestamp = restartTimestamp;
        prev = m_lastSnap;
      }

      // Starts the five-minute validity window checked by isValid.
      m_lastQueryTime = System.currentTimeMillis();

      m_valid = true;
    }
    finally
    { JDBCUtil.close(stmt, result); }
  }





}
