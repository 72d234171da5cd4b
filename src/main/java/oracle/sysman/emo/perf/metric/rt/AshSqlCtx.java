package oracle.sysman.emo.perf.metric.rt;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import oracle.sysman.emo.perf.metric.ash.AshDimension;
import oracle.sysman.emo.perf.metric.ash.AshRawData;
import oracle.sysman.emo.perf.metric.ash.AshSqlDetailData;
import oracle.sysman.emo.perf.metric.ash.AshSqlDetailDimension;
import oracle.sysman.emo.perf.metric.rt.DbAshWaitEvents.EventCount;
import oracle.sysman.emo.perf.metric.rt.DbAshWaitEvents.WaitStateCount;

/**
 * Active Session History context scoped to one SQL statement, identified by its SQL id. The
 * samples are counted per execution plan; a plan hash value narrows the filters down to one plan
 * (-1 means all plans).
 */
public class AshSqlCtx extends AshCtx
{
  private String m_sqlId;

  private long m_planHashValue = -1;

  public AshSqlCtx(String sqlId)
  {
    this(sqlId, -1);
  }

  public AshSqlCtx(String sqlId, long planHashValue)
  {
    super();
    m_sqlId = sqlId;
    m_planHashValue = planHashValue;
  }

  public String getSqlId()
  {
    return m_sqlId;
  }

  public long getPlanHashValue()
  {
    return m_planHashValue;
  }

  public void setPlanHashValue(long planHashValue)
  {
    m_planHashValue = planHashValue;
  }

  /**
   * Equal when the SQL ids are; the plan hash only narrows what is shown, not what is collected.
   */
  @Override
  public boolean equals(Object obj)
  {
    if (obj == null)
      return false;
    if (this == obj)
      return true;
    if (obj instanceof AshSqlCtx)
    {
      String other = ((AshSqlCtx)obj).m_sqlId;
      return (m_sqlId == null) ? other == null : m_sqlId.equals(other);
    }
    return false;
  }

  @Override
  public int hashCode()
  {
    return (m_sqlId == null) ? 0 : m_sqlId.hashCode();
  }

  @Override
  public String toString()
  {
    return m_sqlId;
  }

  @Override
  String getPrePopulateSql()
  {
    // Selects sql_plan_hash_value as column 6, read by getSqlPlanHash(ResultSet).
    return AshSQLList.ashSqlPrepopulate;
  }

  @Override
  String getRawAshSql()
  {
    return AshSQLList.rollupByEvent + "AND sql_id = ?";
  }

  @Override
  String getRawAshSql10gR2()
  {
    return AshSQLList.rollupByEvent10gR2 + "AND sql_id = ?";
  }

  @Override
  String getRawAshSql11g()
  {
    return AshSQLList.rollupByEvent11g + "AND sql_id = ?";
  }

  @Override
  String getRawAshSql12g()
  {
    return AshSQLList.rollupByEvent12g + "AND sql_id = ?";
  }

  @Override
  Object[] getBindVariables()
  {
    return new Object[]{m_sqlId};
  }

  /**
   * The query of the statement's activity broken down by pluggable database (12c and later); its
   * first two binds are the dbid and instance number, the others those of
   * getPdbBreakdownBindVariables.
   */
  public String getSqlByPdb()
  {
    return AshSQLList.ashSqlByPdb;
  }

  /**
   * The binds of getSqlByPdb after the dbid and instance number: the SQL id, and the plan hash
   * value, or null for all plans.
   */
  public Object[] getPdbBreakdownBindVariables()
  {
    Long planHash = (m_planHashValue == -1) ? null : Long.valueOf(m_planHashValue);
    return new Object[]{m_sqlId, planHash};
  }

  @Override
  AshRawData[] filter(AshRawData[] rawData)
  {
    if (rawData == null || rawData.length == 0)
      return rawData;

    ArrayList list = new ArrayList(rawData.length);
    for (int i = 0; i < rawData.length; i++)
    {
      AshRawData data = rawData[i];
      if (m_sqlId != null && m_sqlId.equals(data.getSqlId()))
        list.add(data);
    }

    AshRawData[] newData = new AshRawData[list.size()];
    newData = (AshRawData[])list.toArray(newData);
    return newData;
  }

  /**
   * Keeps the event count when it is for the chosen plan, or for any plan when none is chosen
   * (-1); returns null otherwise.
   */
  @Override
  public EventCount filter(EventCount eventCount)
  {
    if (m_planHashValue == -1 || eventCount.getSqlPlanHash() == m_planHashValue)
      return eventCount;
    return null;
  }

  /**
   * Keeps the session detail when it is for the chosen plan, or for any plan when none is chosen
   * (a negative value); returns null otherwise.
   */
  public AshSqlDetailData filter(AshSqlDetailData data)
  {
    if (m_planHashValue < 0 || data.getSqlPlanHash() == m_planHashValue)
      return data;
    return null;
  }

  @Override
  AshDimension createDimension()
  {
    return new AshSqlDetailDimension();
  }

  @Override
  long getSqlPlanHash(AshRawData rawData)
  {
    return rawData.getSqlPlanHash();
  }

  @Override
  long getSqlPlanHash(ResultSet resultSet)
    throws SQLException
  {
    return resultSet.getLong(6);
  }

  /**
   * Counts the sample for the wait state and event, and in the per-plan total of all events.
   */
  @Override
  void incrWaitState(WaitStateCount waitStateCount, long sqlPlanHash, int waitStateIdx,
                     String eventName, float count, int instId)
  {
    super.incrWaitState(waitStateCount, sqlPlanHash, waitStateIdx, eventName, count, instId);
    waitStateCount.add(sqlPlanHash, count);
  }
}
