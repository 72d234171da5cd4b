/*
 * Keeps, per gatherer, soft-reference caches of statistic snapshots and parameter values for one
 * database instance, keyed by snapshot ID, and fills them from the database on a miss.
 * getIntervalData asks the data service for the snapshot IDs in an interval and loads only those
 * whose cache entries are absent or cleared. It then reads one statistic from each cached
 * snapshot. getParameterData walks those IDs from last to first and returns the first value found,
 * querying per ID when the cache has nothing. The connection reports whether a feature is on, and
 * that selects one of two SQL families, which differ in how names are resolved and how parameters
 * are bound.
 */
package oracle.sysman.emo.perf.hist;

import java.lang.ref.SoftReference;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Hashtable;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emo.util.ValueResolver;

/**
 * instance specific DataGatherer class. InstanceDataGatherer provides methods to support a single
 * target statistics.
 * 
 * @see DataGatherer
 */
public class InstanceDataGatherer extends DataGatherer
{

  /**
   * Shared by every instance of this gatherer; the two logStackTrace helpers below route through
   * it.
   */
  static final Log4jLogger s_log
              = Log4jLogger.getInstance("em.db.perf.misc");

  /**
   * Delegates to the inherited three-argument form, fixing the logger to s_log.
   */
  static void logStackTrace(Exception e, Level level)
  {
    logStackTrace(s_log, e, level);
  }

  static void logStackTrace(Exception e)
  {
    logStackTrace(s_log, e);
  }

  /**
   * 
   * @param dataService
   *            IN - DataService to use
   * @return InstanceDataGatherer for specified data sevice
   */
  public static InstanceDataGatherer getDataGatherer(DataService dataService)
  {
    // The class is looked up by name and handed to the generic factory; if the lookup throws, the
    // exception is swallowed and null is returned instead of a gatherer.
    Class dataGathererClass = null;
    try
    {
      dataGathererClass = Class.forName("oracle.sysman.emo.perf.hist.InstanceDataGatherer");
    }
    catch (Exception e)
    {
      // ignore
    }

    return (InstanceDataGatherer) (dataGathererClass == null
      ? null
      : getDataGatherer(dataGathererClass, dataService));
  }

  /**
   * The arrays are sized to the number of cached snapshots returned, not to the number of matching
   * rows. A snapshot without this statistic leaves 0.0 and a null time at its slot, so with three
   * snapshots where only the middle one has the statistic, the values are {0.0, v, 0.0} and the
   * times are {null, t, null}.
   */
  @Override
  public IntervalDataSeries getIntervalData(String rawStatisticName,
                                            Interval timeInterval, long dbid, int snapshotInstanceNum, short beginendOrAll)
                                                                                       throws StatisticNameNotFoundException,
                                                                                       SQLException,
                                                                                       NoSuchInstanceException
  {
    // step 1. find all snapshots in the given time interval
    Snapshot[] snapshots = _getSnapshots(timeInterval, dbid, snapshotInstanceNum, beginendOrAll);

    // step 2. get statistics for statistic name in question
    double[] tmpValues = new double[snapshots.length];

    Timestamp[] tmpTimes = new Timestamp[snapshots.length];

    for (int currSnapIndex = 0; currSnapIndex < snapshots.length; currSnapIndex++)
    {
      StatsRow row = (StatsRow) snapshots[currSnapIndex].statsTable.get(rawStatisticName);

      if (row != null)
      {
        tmpValues[currSnapIndex] = row.stat;
        tmpTimes[currSnapIndex] = snapshots[currSnapIndex].snapTime;
      }
    }

    return new IntervalDataSeries(timeInterval, tmpTimes, tmpValues);
  }

  /**
   * One snapshot's statistics, built by _fetchUncachedSnapshotFromDB and held only through a
   * SoftReference in m_snapshotTable.
   */
  class Snapshot
  {
    Timestamp snapTime;

    // statistic name -> StatsRow
    Hashtable statsTable;
  }

  class StatsRow
  {
    double stat;

    public StatsRow(double stat)
    {
      this.stat = stat;
    }
  }

  /**
   * Casts m_dataService, so a data service that is not a HistoricalDataService fails with
   * ClassCastException.
   */
  private TimestampAndSnapIDSet[] _getTimestampAndSnapIDSets(Interval interval)
                                                             throws SQLException,
                                                             NoSuchInstanceException
  {

    return ((HistoricalDataService) m_dataService).getTimestampAndSnapIDSets(interval);
  }

  private TimestampAndSnapIDSet[] _getTimestampAndSnapIDSets(Interval interval, long dbId,
                                                             int instNum, boolean fromCache)
                                                                                            throws SQLException,
                                                                                            NoSuchInstanceException
  {

    // The fromCache flag is passed through unchanged; _getSnapshots and getParameterData both pass
    // true.
    return ((HistoricalDataService) m_dataService).getTimestampAndSnapIDSets(dbId, instNum,
                                                                             interval, fromCache);
  }

  /**
   * The fetch must run before the cache is read, because reading only finds what is already
   * cached. IDs whose entries are still missing afterward, for example because no rows came back
   * for them, are skipped, so the result can be shorter than the ID list.
   */
  private Snapshot[] _getSnapshots(Interval timeInterval, long dbid, int instanceNum, short beginendOrAll)
                                                                                       throws SQLException,
                                                                                       NoSuchInstanceException
  {
    // obtain snapIDs

    TimestampAndSnapIDSet[] timeNSnapIDs = _getTimestampAndSnapIDSets(timeInterval,
                                                                       dbid,
                                                                       instanceNum, true);

    // obtain snapshots

    _fetchUncachedSnapshotFromDB(timeNSnapIDs, dbid, instanceNum, beginendOrAll);

    // collect the cached snapshots

    ArrayList snapshots = new ArrayList();

    for (int i = 0; i < timeNSnapIDs.length; i++)
    {

      int snapID = timeNSnapIDs[i].getSnapID();

      SoftReference ref = (SoftReference) m_snapshotTable.get(new Integer(snapID));

      if (ref != null && ref.get() != null)
      {
        // 0: only the first and the last snapshot
        if (beginendOrAll == 0)
        {
          // With five IDs, only indices 0 and 4 are taken; with one ID, index 0 meets both tests
          // but is added once.
          if (i == 0 || i == timeNSnapIDs.length - 1)
          {
            snapshots.add((Snapshot) ref.get());
          }
        }
        else
        {
          snapshots.add((Snapshot) ref.get());
        }
      }
    }

    return (Snapshot[]) snapshots.toArray(new Snapshot[snapshots.size()]);
  }

  /**
   * When no cache exists yet, the input array itself is returned. Otherwise order is kept: for IDs
   * {10, 11, 12} with 11 still cached, the result is {10, 12}.
   */
  private int[] _getUncachedSnapIDs(int[] snapIDs)
  {
    if (m_snapshotTable == null)
    {
      return snapIDs;
    }

    ArrayList ids = new ArrayList();

    for (int i = 0; i < snapIDs.length; i++)
    {
      SoftReference ref = (SoftReference) m_snapshotTable.get(new Integer(snapIDs[i]));

      if (ref == null || ref.get() == null)
      {
        ids.add(new Integer(snapIDs[i]));
      }
    }

    int[] idsArray = new int[ids.size()];

    for (int i = 0; i < ids.size(); i++)
    {
      idsArray[i] = ((Integer) ids.get(i)).intValue();
    }

    return idsArray;
  }

  /**
   * Does NOT return directly - updates members w/ cache of snapshots
   * 
   * @param dbid
   *            IN - dbid to use for retrieval of snapshot
   * @param instanceNum
   *            IN - instance number of database whose snapshots are to be accessed.
   */
  private void _fetchUncachedSnapshotFromDB(TimestampAndSnapIDSet[] timeNSnapIDs, long dbid,
                                            int instanceNum, short beginendOrAll) throws SQLException
  {
    // In begin/end mode an empty interval is left as it is, so nothing is fetched. With a single
    // snapshot both slots hold the same ID.
    int[] allSnapIDs = TimestampAndSnapIDSet.getSnapIds(timeNSnapIDs);

    // Narrows the fetch to the same first and last IDs that _getSnapshots keeps in mode 0; e.g.
    // {4, 5, 6, 7} becomes {4, 7}.
    if (beginendOrAll == 0 && allSnapIDs.length > 0)
    {
      int[] beginEndSnapIDs = new int[2];

      beginEndSnapIDs[0] = allSnapIDs[0];
      beginEndSnapIDs[1] = allSnapIDs[allSnapIDs.length - 1];

      allSnapIDs = beginEndSnapIDs;
    }

    int[] uncachedSnapIDs = _getUncachedSnapIDs(allSnapIDs);

    // Returning here avoids opening a connection when every needed snapshot is still cached.
    if (uncachedSnapIDs.length == 0)
    {
      return;
    }

    if (m_snapshotTable == null)
    {
      m_snapshotTable = new Hashtable();
    }

    EMConnection cxn = _getConnection();

    PreparedStatement stmt = null;
    ResultSet result = null;

    try
    {
      String sql;
      // The result of this check decides both the SQL text and, further down, whether column 2
      // holds a numeric ID to resolve or a statistic name.
      boolean isSWRF = cxn.isFeatureEnabled(0);
      ValueResolver valueResolver = null;
      if (isSWRF)
      {
        if (cxn.isVersionEqualOrHigher("10.1.0.2"))
        {
          sql = DataGatherersSQLList.getSysStatsSQL10i(uncachedSnapIDs);
        }
        else
        {
          sql = DataGatherersSQLList.getSysStatsSQL10iBeta2(uncachedSnapIDs);
        }
        try
        {
        // If this fails, the error is logged and passed on as an SQLException.
        valueResolver = ValueResolver.getValueResolver(cxn);
        }
        catch(Exception ex)
        {
        	s_log.error(ex, ex);
        	throw (SQLException) new SQLException(ex.toString()).initCause(ex);
        }
      }
      else
      {
        sql = DataGatherersSQLList.getSysStatsSQLQuery(_getStatspackSchemaName(), uncachedSnapIDs);
      }
      stmt = cxn.prepareStatement(sql);
      // Only dbid and instance are bound; the uncached snap IDs went to the SQL builder above.
      stmt.setLong(1, dbid);
      stmt.setInt(2, instanceNum);

      result = stmt.executeQuery();

      Snapshot currSnapshot = null;
      // The -1 sentinel is never compared while currSnapshot is null, so it only marks that no
      // group is open yet.
      int currSnapId = -1;

      while (result.next())
      {
        // Rows are grouped by the snap ID in column 1 and must arrive consecutively per ID. A
        // later run of the same ID starts a new Snapshot that replaces the earlier cache entry.
        if (currSnapshot != null && currSnapId != result.getInt(1))
        {
          // entry completed, cache it
          m_snapshotTable.put(new Integer(currSnapId), new SoftReference(currSnapshot));

          currSnapshot = null;
        }

        if (currSnapshot == null)
        {
          currSnapshot = new Snapshot();
          currSnapId = result.getInt(1);

          // The time comes from the interval's ID list rather than from the result set.
          currSnapshot.snapTime = TimestampAndSnapIDSet.getTimestampForSnapID(timeNSnapIDs,
                                                                              currSnapId);
          currSnapshot.statsTable = new Hashtable();
        }
        // A name appearing twice within one snapshot keeps the value of the later row.
        if (isSWRF)
          currSnapshot.statsTable.put(valueResolver.getStatisticName(dbid, result.getLong(2)), new StatsRow(result.getDouble(3))); 
        else
          currSnapshot.statsTable.put(result.getString(2), new StatsRow(result.getDouble(3)));
      }

      // don't forget last iteration into cache.
      if (currSnapshot != null)
      {
        m_snapshotTable.put(new Integer(currSnapId), new SoftReference(currSnapshot));
      }
    }
    catch (SQLException e)
    {
      throw e;
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
  }

  /**
   * Obtain value for specified parameter in specified interval, return null on failure to find anything.
   * 
   * @param parameterName
   *            - name of parameter whose value is requested
   * @param timeInterval
   *            - time interval for which data is requested
   * @param dbid
   *            - dbid to use for retrieval of parameter data
   */
  protected String getParameterData(String parameterName, Interval timeInterval, long dbid, int instanceNum)
                                                                                                            throws StatisticNameNotFoundException,
                                                                                                            SQLException,
                                                                                                            NoSuchInstanceException
  {
    // obtain snapIDs within time interval
    TimestampAndSnapIDSet[] timeNSnapIDs = _getTimestampAndSnapIDSets(timeInterval,
                                                                       dbid,
                                                                       instanceNum, true);

    // check for last interval first

    for (int i = timeNSnapIDs.length - 1; i >= 0; i--)
    {
      // An empty ID list skips the loop and yields null.
      String result = _lookupParameterData(parameterName, timeNSnapIDs[i].getSnapID(), dbid, instanceNum);

      if (result != null)
      {
        return result;
      }
    }

    // could not find data in desired interval
    return null;
  }

  /**
   * Obtain parameter data for specified parameter and snapID. Check with cache first, if does not exist,
   * fetch the data. String will be null if unable to find parameter
   */
  private String _lookupParameterData(String parameterName, int snapID, long dbid, int instanceNum)
                                                  throws StatisticNameNotFoundException,
                                                  SQLException, NoSuchInstanceException
  {
    // The table is created here, which _fetchParameterData relies on, so that method must be
    // reached only through this one.
    if (m_parametersTable == null)
    {
      m_parametersTable = new Hashtable();
    }

    SoftReference ref = (SoftReference) m_parametersTable.get(new Integer(snapID));

    // A cleared reference, a missing snapshot entry and a name not yet stored for a cached
    // snapshot all lead to the same single-row query.
    if (ref == null || ref.get() == null)
    {
      return _fetchParameterData(parameterName, snapID, dbid, instanceNum);
    }
    else
    // ParameterList
    {
      ParameterList p = (ParameterList) ref.get();

      String val = p.getValue(parameterName);

      if (val != null)
      {
        return val;
      }

      return _fetchParameterData(parameterName, snapID, dbid, instanceNum);
    }
  }

  private String _fetchParameterData(String parameterName, int snapID, long dbid, int instanceNum)
                                                               throws StatisticNameNotFoundException,
                                                               SQLException
  {
    // obtain DB connection

    EMConnection cxn = _getConnection();

    PreparedStatement stmt = null;
    ResultSet result = null;

    String resultString = null;

    try
    {
      String sql;
      // The two branches bind parameters in different orders: parameter number, snap, dbid,
      // instance for the resolved path, and snap, name, dbid, instance for the other.
      boolean isSWRF = cxn.isFeatureEnabled(0);
      if (isSWRF)
      {
        if (cxn.isVersionEqualOrHigher("10.1.0.2"))
        {
          sql = DataGatherersSQLList.parameterSQL10i;
        }
        else
        {
          sql = DataGatherersSQLList.parameterSQL10iBeta2;
        }
      }
      else
      {
         sql = DataGatherersSQLList.getParameterSQLQuery(_getStatspackSchemaName());
      }

      
      stmt = cxn.prepareStatement(sql);
      if (isSWRF)
      {
        ValueResolver v = null;
        try
        {
          // If this fails, the error is logged and passed on as an SQLException.
          v = ValueResolver.getValueResolver(cxn);
        }
        catch(Exception ex)
        {
          s_log.error(ex, ex);
          throw (SQLException) new SQLException(ex.toString()).initCause(ex);
        }
        // The parameter name is turned into a number through the resolver before binding, so this
        // query never sees the name itself.
        long paramNum = v.getParameterNumber(dbid, parameterName);
        stmt.setLong(1, paramNum);
        stmt.setInt(2, snapID);
        stmt.setLong(3, dbid);
        stmt.setInt(4, instanceNum);    
      }
      else
      {
        int i = 1;
        stmt.setInt(i++, snapID);
        stmt.setString(i++, parameterName);
        stmt.setLong(i++, dbid);
        stmt.setInt(i++, instanceNum);
      }

      result = stmt.executeQuery();

      // only the first row is used
      if (result.next())
      {
        // When a list for this snap ID is already cached, the new one is discarded and the value
        // is added to the existing list, so values for several names build up under one entry.
        ParameterList p = new ParameterList();

        SoftReference ref = (SoftReference) m_parametersTable.get(new Integer(snapID));

        if (ref == null || ref.get() == null)
        {
          ref = new SoftReference(p);
          m_parametersTable.put(new Integer(snapID), ref);
        }

        p = (ParameterList) ref.get();

        resultString = result.getString(1);
        p.addName(parameterName, resultString);
      }
    }
    catch (SQLException e)
    {
      throw e;
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
    // Null when the query returned no rows; nothing is cached in that case, so the next lookup
    // queries again.
    return resultString;
  }

  /**
   * One list per snap ID; it maps parameter name to value.
   */
  class ParameterList
  {
    // parameter names are looked up case sensitively
    protected Hashtable m_parameterNames = new Hashtable();

    protected void addName(String param, String val)
    {
      m_parameterNames.put(param, val);
    }

    protected String getValue(String param)
    {
      return (String) m_parameterNames.get(param);
    }
  }

  /**
   * Maps Integer snap ID to SoftReference of Snapshot; created lazily on the first fetch, and
   * entries may be cleared by the garbage collector at any time.
   */
  protected Hashtable m_snapshotTable = null;
  /**
   * Maps Integer snap ID to SoftReference of ParameterList; created lazily in
   * _lookupParameterData.
   */
  protected Hashtable m_parametersTable = null;
}
