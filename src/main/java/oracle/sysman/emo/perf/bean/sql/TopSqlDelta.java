package oracle.sysman.emo.perf.bean.sql;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Properties;
import java.util.Vector;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emo.adm.OurBajaContext;
import oracle.sysman.emo.perf.bean.sql.plan.FeatureDeterminant;
import oracle.sysman.emo.perf.bean.sql.plan.SqlCollectionUtils;

/**
 * This class holds beginning snapshot, ending snapshot and a collection of top
 * sql objects which were based on beginning/ending snapshots.
 */
public class TopSqlDelta
{
  /**
   * Beginning snapshot
   */
  private TopSqlSnapshot m_bSnapshot = new TopSqlSnapshot();

  /**
   * Ending snapshot
   */
  private TopSqlSnapshot m_eSnapshot = new TopSqlSnapshot();

  // Contains Sql List.
  private ArrayList      m_sqlObjects      = null;
  // True if the last refresh had a real beginning snapshot
  private boolean        m_bDelta          = false;

  /*
   * HashMap contains users, each entry is like "UserId, User Name"
   */
  private HashMap        m_userMap         = new HashMap();

  /**
   * For filtering high-load sql.
   */
  private TopSqlFilter   m_topSqlFilter    = new TopSqlFilter();
  
  /**
   * HashMap containing sql plans, each entry is like "string(address + hash), plan"
   */
  private HashMap        m_plans           = new HashMap();

  public TopSqlDelta()
  {
  }

  /**
   * Get starting timestamp
   * 
   * @return starting timestamp
   */
  public Timestamp getBeginningSnapshotTimestamp()
  {
    return m_bSnapshot.getSnapshotTimestamp();
  }

  /**
   * Get ending timestamp
   * 
   * @return ending timestamp
   */
  public Timestamp getEndingSnapshotTimestamp()
  {
    return m_eSnapshot.getSnapshotTimestamp();
  }

  /**
   * Verify if this TopSqlDelta is empty, i.e. it contains no ending snapshot.
   * 
   * @return true if ending snapshot is not set, false otherwise
   */
  public boolean isEmpty()
  {
    // Only the ending snapshot decides emptiness; a real beginning snapshot alone does not make
    // this non-empty.
    return !m_eSnapshot.isRealSnapshot();
  }

  /**
   * get total buffer gets
   * 
   * @return total buffer gets
   */
  public long getTotalBufferGets()
  {
    // With both snapshots real, this returns the growth over the interval; with only an ending
    // snapshot, it returns the raw cumulative total; with neither, it returns 0.
    if (m_eSnapshot != null && m_eSnapshot.isRealSnapshot())
    {
      if (m_bSnapshot != null && m_bSnapshot.isRealSnapshot())
      {
        return (m_eSnapshot.getTotalBufferGets() - m_bSnapshot.getTotalBufferGets());
      }
      return m_eSnapshot.getTotalBufferGets();
    }
    return 0;
  }

  /**
   * get total disk reads
   * 
   * @return total disk reads
   */
  public long getTotalDiskReads()
  {
    // Same rule as buffer gets: a delta when both snapshots are real, the ending total alone
    // otherwise, and 0 without a real ending snapshot.
    if (m_eSnapshot != null && m_eSnapshot.isRealSnapshot())
    {
      if (m_bSnapshot != null && m_bSnapshot.isRealSnapshot())
      {
        return (m_eSnapshot.getTotalDiskReads() - m_bSnapshot.getTotalDiskReads());
      }
      return m_eSnapshot.getTotalDiskReads();
    }
    return 0;
  }

  /**
   * get sql objects
   * 
   * @return sql objects
   */
  public ArrayList getTopSqlObjects()
  {
    return m_sqlObjects;
  }

  /**
   * Refresh sqlEntitys in topSqlDelta: sqlEntitys in endingSnapshot will not be deleted
   * but be moved to beginningSnapshot. Then initialize endingSnapshot based on new metrics
   * 
   * @param result
   *            new sqlEntitys which are retrieved from database
   */
  public void refreshTopSqlSnapshot(MetricResult result)
  {
    // swap m_bSnapshot and m_eSnapshot
    TopSqlSnapshot temp = m_bSnapshot;
    // After the swap the previous ending snapshot becomes the beginning one, and the old beginning
    // object is reused for the new ending data, so no new snapshot is allocated on the steady
    // path.
    m_bSnapshot = m_eSnapshot;
    m_eSnapshot = temp;

    // When the previous ending was never a real snapshot there is nothing to diff against, so this
    // refresh is marked as not a delta and the ending snapshot starts from a fresh object.
    if (m_bSnapshot == null || !m_bSnapshot.isRealSnapshot())
    {
      m_bDelta = false;
      m_eSnapshot = new TopSqlSnapshot();
    }
    else
    {
      m_bDelta = true;
    }

    // Update ending snapshot with new Ending SQLs
    m_eSnapshot.initSnapshot(result);
  }

  /**
   * Get timestamps from MetricResult. The first valueRow includes all needed attributes(startupTimestamp,
   * currentTimestamp)
   * 
   * @param result
   *            including startupTimestamp,currentTimestamp
   */
  public void setTimestamps(MetricResult result)
  {
    String startupTimestamp = null;
    String currentTimestamp = null;
    Vector vec = result.getValueRows();

    // Timestamps should be available
    if (vec.size() != 0)
    {
      // Only the first row is read, since it carries both timestamps.
      ValueRow valueRow = (ValueRow) vec.elementAt(0);
      startupTimestamp = valueRow.getValue("startupTimestamp");
      currentTimestamp = valueRow.getValue("currentTimestamp");
    }

    // In case of being unavailable, use current system timestamp
    if (null == startupTimestamp)
    {
      // A missing value falls back to the local clock, so both snapshots always receive a
      // timestamp string.
      startupTimestamp = new Timestamp(new java.util.Date().getTime()).toString();
    }
    if (null == currentTimestamp)
    {
      currentTimestamp = new Timestamp(new java.util.Date().getTime()).toString();
    }

    m_bSnapshot.setTimestamp(startupTimestamp);
    m_eSnapshot.setTimestamp(currentTimestamp);
  }

  /**
   * For current SQL collection, do SQL Assessment on the objects in the given index range.
   * 
   * @param cxn
   *            database connection
   * @param context
   *            data context
   * @param targetName
   *            target name
   * @param targetType
   *            target type
   * @param startIndex
   *            index of the first sql object to assess
   * @param numberObjects
   *            number of sql objects to assess
   */
  public void doSqlAssessment(EMConnection cxn,
                              OurBajaContext context,
                              String targetName,
                              String targetType,
                              int startIndex,
                              int numberObjects)
   throws Exception
  {
    // Get Sql List and Explain Plans
    ArrayList sqlObjects = new ArrayList(numberObjects);
    // The range is clamped to the list end, e.g. startIndex 10, numberObjects 5 and 12 objects
    // give endIndex 11, so only 2 objects are assessed.
    int endIndex = Math.min(startIndex + numberObjects - 1, m_sqlObjects.size() - 1);
    for (int i = startIndex; i <= endIndex; ++i)
    {
      sqlObjects.add(m_sqlObjects.get(i));
    }

    // For 9i and later, collect explain plans
    boolean bVersion900 = cxn.isVersionEqualOrHigher("9.0");
    if (bVersion900)
    {
      // The returned map replaces m_plans, so plans gathered here stay available to later calls
      // and to the assessment below.
      m_plans = SqlCollectionUtils.getSqlExplainPlans(sqlObjects, cxn, m_plans);
    }
    
    // Before 9i, fill in full sql texts
    if (!bVersion900)
    {
      // Below 9.0 no plans are collected; the possibly truncated statement texts are completed
      // instead.
      fillFullSqlTexts(cxn, sqlObjects);
    }

    SqlCollectionUtils.assessSqls(sqlObjects, cxn, context, targetName, targetType, m_plans);
  }

  /**
   * For 8i, we fill full sql texts into SqlEntity, as for 9i, sql full texts were already picked up from database
   * 
   * @param cxn
   *            database connection
   * @param sqlObjects
   *            sql list
   */
  protected void fillFullSqlTexts(EMConnection cxn, ArrayList sqlObjects)
  {
    HashMap fullSqlsMap = null; // A hashmap containing full sql texts
    ArrayList sqlsToChange = new ArrayList();// List of SqlEntity which should use full sql on.
    int lInd = m_sqlObjects.size();
    for (int i = 0; i < lInd; i++)
    {
      SqlEntity tmp = (SqlEntity) (m_sqlObjects.get(i));
      // Texts of 997 characters or more are treated as possibly cut off, and only those are looked
      // up again; the same threshold must be used in the second loop below.
      if (tmp.getSqlTextLength() >= 997)// sql text may be truncated
      {
        String[] oneSetParams = new String[2];
        oneSetParams[0] = tmp.getAddress();
        oneSetParams[1] = tmp.getHashValue();
        sqlsToChange.add(oneSetParams);
      }
    }
    FeatureDeterminant fd = null;
    // Get full sql texts from database
    try
    {
      // A failure anywhere here leaves fullSqlsMap null, so every text stays as it was; the
      // finally block still disposes the determinant.
      fd = new FeatureDeterminant(new Properties(), cxn);
      fullSqlsMap = SqlCollectionUtils.getSqlFullTexts(fd, sqlsToChange);
    }
    // For any errors, just leave them as is
    catch (Exception e)
    {
      // Do nothing
    }
    finally
    {
      if (fd != null)
      {
        fd.dispose();
      }
    }

    // Loop through topSqls and change some of their sql text
    if (fullSqlsMap != null)
    {
      for (int i = 0; i < lInd; i++)
      {
        SqlEntity tmp = (SqlEntity) (m_sqlObjects.get(i));
        if (tmp.getSqlTextLength() >= 997)
        {
          // The key is address and hash value joined by "_", and must match the key format used in
          // the map returned by getSqlFullTexts.
          String resultsMapKey = tmp.getAddress() + "_" + tmp.getHashValue();
          String oQueryText = (String) (fullSqlsMap.get(resultsMapKey));
          if (oQueryText != null)
          {
            tmp.setSqlText(oQueryText);
          }
        }
      }// end for i
    }
  }
  
  /**
   * Adds user names, keyed by user id, to m_userMap, a Hashmap variable containing users,
   * each entry is like "UserId, User Name"
   * 
   * @param m - a MetricResult object containing  user names, id's
   */
  protected void updateUserHashMap(MetricResult m)
  {
    Vector vec = m.getValueRows();
    if (vec == null)
    {
      return;
    }
    int sz = vec.size();
    ValueRow vRow;
    String userId, UserName;

    for (int i = 0; i < sz; ++i)
    {
      vRow = (ValueRow) (vec.elementAt(i));
      // The numeric id is cast to int before becoming the key, so 42.0 is stored as "42", the same
      // form fillUserName builds from getParsingUserId().
      userId = "" + (int) (vRow.getNumValue("userIdNumber"));
      UserName = vRow.getValue("userName");
      m_userMap.put(userId, UserName);
    }
  }

  /**
   * After retrieving userhashmap's values, we can fill user names into SqlEntity of top sqls. The userid's are returned
   * if user name can't be found in the userhashmap.
   * 
   * @return strings array containing user id's which have no corresponding user names
   */
  protected String[] fillUserName()
  {
    if (m_sqlObjects == null)
    {
      return null;
    }

    HashMap usersMap = new HashMap(); // Containing all the unknown users.
    String userId, userName;
    int len = m_sqlObjects.size();

    for (int i = 0; i < len; ++i)
    {
      SqlEntity tmp = (SqlEntity) m_sqlObjects.get(i);
      userName = tmp.getParsingUser();
      // Only entries without a parsing user name are touched; names already filled are kept.
      if ((userName == null) || (userName.length() == 0))
      {
        userId = tmp.getParsingUserId() + "";
        if ((userId != null) && (userId.length() > 0))
        {
          userName = (String) m_userMap.get(userId);
          // If userName is found in m_userMap
          if (userName != null)
          {
            tmp.setParsingUser(userName);
          }
          // If userName is not found in m_userMap, add it to usersMap.
          else
          {
            // Keyed by the id itself, so an id missing for several statements is reported once.
            usersMap.put(userId, userId);
          }
        }
        // Do nothing, because userId is null or empty in this case.
      }
      // Do nothing, because userName is already filled in this case.
    }

    String[] users = null;

    if (usersMap.size() > 0)
    {
      users = new String[usersMap.size()];
      usersMap.values().toArray(users);
    }
    // Returns null, not an empty array, when every id was resolved or the list is missing.
    return users;
  }

  /**
   * Generate delta based top SQL collection List.
   */
  protected void generateDeltaBasedTopSqls()
  {
    SqlEntityComparator sqlComp = SqlEntityComparator.getSqlEntityComparator();
    ArrayList ending_sqls = m_eSnapshot.getSqlObjects();
    int sz2 = ending_sqls.size();
    ArrayList beginning_sqls = null;
    int sz1 = 0;
    if ((m_bSnapshot != null) && m_bSnapshot.isRealSnapshot())
    {
      beginning_sqls = m_bSnapshot.getSqlObjects();
      if (beginning_sqls != null)
      {
        sz1 = beginning_sqls.size();
      }
    }
    int ind1 = 0;
    m_sqlObjects = new ArrayList();
    SqlEntity tmp1 = null, tmp2 = null;
    boolean bTerminate = false;
    // This is a single merge walk: both snapshot lists must already be ordered by
    // SqlEntityComparator, because ind1 only moves forward and never revisits a beginning entry.
    for (int i = 0; i < sz2; ++i)
    {
      tmp2 = (SqlEntity) ending_sqls.get(i);
      bTerminate = false;
      while (ind1 < sz1)
      {
        tmp1 = (SqlEntity) beginning_sqls.get(ind1);
        int v = sqlComp.compare(tmp1, tmp2);
        // If tmp1's address & hash < tmp2's address & hash, increment ind1
        if (v < 0)
        {
          ++ind1;
          continue;
        }
        // If has common SQL, calculate delta
        else if (v == 0)
        {
          bTerminate = true;
          break;
        }
        // If tmp1's address & hash > tmp2's address & hash, break and
        // take tmp2's statistics as delta
        else
        {
          // A beginning entry that sorts after the current ending entry is left in place for the
          // next ending entry.
          break;
        }
      }

      // make this SQL a delta SQL copy
      SqlEntity tmp = (SqlEntity) tmp2.clone();
      if (bTerminate)
      {
        // The matched beginning entry is consumed by advancing ind1, so it cannot be subtracted
        // from a second ending entry.
        setDeltaStatistics(tmp, (SqlEntity) beginning_sqls.get(ind1++));
      }

      // Delta SQL Statistics not fit requirements, eliminate this SQL
      if (tmp.getExecutions() > 0)
      {
        if (m_topSqlFilter.isSqlHighload(tmp))
        {
          m_sqlObjects.add(tmp);
        }
      }

    }
    // Postprocess, calculate disk reads/exec, buffer gets/exec
    calculatePercentValues();

  }

  /**
   * Set statistics for sql: subtracts the statistics of preSql from those of sql.
   * 
   * @param sql
   *            the object whose statistics are reduced
   * @param preSql
   *            the object whose statistics are subtracted
   */
  private void setDeltaStatistics(SqlEntity sql, SqlEntity preSql)
  {
    // All counters are reduced in the same way, so the entity now holds only the activity between
    // the two snapshots.
    sql.setExecutions(sql.getExecutions() - preSql.getExecutions());
    sql.setParseCalls(sql.getParseCalls() - preSql.getParseCalls());
    sql.setDiskReads(sql.getDiskReads() - preSql.getDiskReads());
    sql.setBufferGets(sql.getBufferGets() - preSql.getBufferGets());
    sql.setRowsProcessed(sql.getRowsProcessed() - preSql.getRowsProcessed());
    sql.setSorts(sql.getSorts() - preSql.getSorts());
    float tmp = sql.getCpuTime() - preSql.getCpuTime();
    sql.setCpuTime(tmp);
    tmp = sql.getElapsedTime() - preSql.getElapsedTime();
    sql.setElapsedTime(tmp);
  }

  /**
   * Calculate PercentDiskReads, PercentBufferGets, DiskReadsPerExec, BufferGetsPerExec
   */
  protected void calculatePercentValues()
  {
    if (m_sqlObjects == null)
    {
      return;
    }
    SqlEntity tmp = null;
    // The percentages use the filter's totals as set by refreshTopSqlFilter, not the per-entity
    // sums.
    long diskReads = (long) m_topSqlFilter.getTotalDiskReads();
    long bufferGets = (long) m_topSqlFilter.getTotalBufferGets();
    int sz = m_sqlObjects.size();
    for (int i = 0; i < sz; ++i)
    {
      tmp = (SqlEntity) m_sqlObjects.get(i);
      if (diskReads > 0)
      {
        // The value is kept to two decimals, e.g. 250 reads out of 1000 gives 250 * 10000 / 1000 =
        // 2500, then / 100.0 = 25.0 percent.
        tmp.setPercentDiskReads((tmp.getDiskReads() * 10000f / diskReads) / 100.0);
      }
      if (bufferGets > 0)
      {
        tmp.setPercentBufferGets((tmp.getBufferGets() * 10000 / bufferGets) / 100.0);
      }
      long exec = tmp.getExecutions();
      // Zero executions count as one, so the per-exec values equal the totals instead of dividing
      // by zero.
      exec = (exec == 0) ? 1 : exec;
      tmp.setDiskReadsPerExec(tmp.getDiskReads() / exec);
      tmp.setBufferGetsPerExec(tmp.getBufferGets() / exec);
    } // end for
  }

  /**
   * Refresh topSqlFilter's statistics used for calculating high-load sqls.
   * 
   * @param totalStatsValues
   *            total statistics metric result
   */
  protected void refreshTopSqlFilter(MetricResult totalStatsValues)
  {
    float executions = 0f;
    float parseCalls = 0f;
    // A value of -1 marks a statistic that was not found in the rows, unlike the others, which
    // default to 0.
    float diskReads = -1f;
    float bufferGets = -1f;
    float cpuTime = 0f;

    Vector values = totalStatsValues.getValueRows();
    // When the metric has no rows, the filter keeps its previous totals.
    if (values != null && values.size() > 0)
    {
      for (int i = 0; i < values.size(); i++)
      {
        ValueRow valueRow = (ValueRow) values.elementAt(i);
        String statsName = valueRow.getValue("statsName");
        float statsValue = valueRow.getNumValue("statValue");
        if ("physical reads".equals(statsName))
        {
          diskReads = statsValue;
        }
        else if ("session logical reads".equals(statsName))
        {
          bufferGets = statsValue;
        }
        else if ("CPU used when call started".equals(statsName))
        {
          cpuTime = statsValue;
        }
        else if ("parse count (total)".equals(statsName))
        {
          parseCalls = statsValue;
        }
        else if ("execute count".equals(statsName))
        {
          executions = statsValue;
        }
      }

      // fall back to snapshot totals when the stats are missing
      if (diskReads == -1f)
      {
        // The missing statistic is replaced by the snapshot total, which is the interval delta
        // when both snapshots are real.
        diskReads = getTotalDiskReads();
      }
      if (bufferGets == -1f)
      {
        bufferGets = getTotalBufferGets();
      }
      m_topSqlFilter.refreshTopSqlFilter(executions, parseCalls, diskReads, bufferGets, cpuTime);
    }

  }
}
