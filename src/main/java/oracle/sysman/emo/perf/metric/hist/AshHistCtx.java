/*
 * Carries the database id, instance number and begin and end snapshot ids that bind into the
 * historical ASH queries. It also offers hook methods that subclasses override to supply the
 * query, bind extra values, filter data, read plan hashes or convert rollup rows. Gatherers set
 * the snapshot range first, then call getQuery and setBindVariables on the prepared statement. The
 * base hooks return null, -1 or their input unchanged.
 */
package oracle.sysman.emo.perf.metric.hist;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.perf.metric.ash.AshEventCount;
import oracle.sysman.emo.perf.metric.ash.AshEventData;
import oracle.sysman.emo.perf.metric.ash.AshRawData;
import oracle.sysman.emo.perf.metric.ash.AshSqlDetailData;
import oracle.sysman.emo.perf.metric.ash.AshWaitClassCount;
import oracle.sysman.emo.util.ValueResolver;

/**
 *  This class handles the retrieval of data for a particular graph
 *  for the Snapshot (Historical) target
 */

public class AshHistCtx 
{
  /**
   * Only getBlankCtx uses this constructor, so the shared blank context keeps every id at -1.
   */
  private AshHistCtx()
  {
  }
  
  /** 
   * Constructor for the AshHistCtx Class
   */  
  
  public AshHistCtx(long dbId, int instanceNumber, long bSnapId, long eSnapId)
  {
    m_dbId  = dbId;
    m_instanceNumber = instanceNumber;
    m_beginSnapId = bSnapId;
    m_endSnapId   = eSnapId;
  }

  public AshHistCtx(long dbId, int instanceNumber)
  {
    m_dbId  = dbId;
    m_instanceNumber = instanceNumber;
  }


  /**
   * Creates one shared instance on first call and returns that same instance afterwards.
   */
  public static AshHistCtx getBlankCtx()
  {
    if(s_blankCtx == null) 
    {
      s_blankCtx = new AshHistCtx();
    }
    return s_blankCtx;
  }


  public void setBeginSnapId(long bSnapId)
  {
    m_beginSnapId = bSnapId;
  }

  public void setEndSnapId  (long eSnapId)
  {
    m_endSnapId = eSnapId;
  }

  public void setDbId(long m_dbId) {
    this.m_dbId = m_dbId;
  }

  public long getDbId() {
    return m_dbId;
  }

  protected String getQuery() 
  {
    return null;
  }

  protected int getBindVariableNumber()
  {
    return 4;
  }

  /**
   * Holds the same four values in the same order as setBindVariables; if a subclass returns a
   * larger count, the extra slots stay null for it to fill.
   */
  protected Object[] getBindVariables()
  {
     int size = getBindVariableNumber();
     Object[] variables = new Object[size];
     int idx = 0;
     variables[idx++] = new Long(m_dbId);
     variables[idx++] = new Long(m_beginSnapId);
     variables[idx++] = new Long(m_endSnapId);
     variables[idx++] = new Integer(m_instanceNumber);
     return variables;
  }

  /**
   * Binds dbId, begin snapshot, end snapshot and instance number at positions 1 to 4 and returns
   * 5, the next free position, so a subclass can append its own binds after this call.
   */
  protected int  setBindVariables(PreparedStatement stmt)
     throws SQLException
  {  
     int idx = 1;
     stmt.setLong(idx++, m_dbId);
     stmt.setLong(idx++, m_beginSnapId);
     stmt.setLong(idx++, m_endSnapId);
     stmt.setInt(idx++, m_instanceNumber);
     return idx;
  }

  AshRawData[] filter(AshRawData[] rawData)
  {
     return rawData;
  }

  public AshEventCount filter(AshEventCount eventCount)
  { 
	 return eventCount;
  }

  /**
   * Reads no column and returns -1, which incrWaitClass then passes on as the plan hash.
   */
  long getSqlPlanHash(ResultSet r, int idx)
    throws SQLException
  {
    return -1L;
  }

  long getSqlPlanHash(AshRawData rawData)
  {
    return -1L;
  }

  /**
   * Counts are added under plan hash, wait state index and event name; waitClassCount must not be
   * null unless the index is 13.
   */
  void incrWaitClass(AshWaitClassCount waitClassCount, long sqlPlanHash, int waitClassIdx, String eventName, float count)
  {
    // wait state index 13 is not counted
    if(waitClassIdx != 13)
    {
      waitClassCount.add(sqlPlanHash,waitClassIdx, eventName, count);
    }
  }

  protected AshEventData getRollupData(ResultSet resultSet, EMConnection cxn, ValueResolver resolver)
    throws SQLException
  {
    return null;
  }

  public AshSqlDetailData filter(AshSqlDetailData data) {
    return data;
  }

  //Common attributes
  private static AshHistCtx s_blankCtx = null;

  /**
   * The fields start at -1; the two-argument constructor leaves both snapshot ids at -1 until
   * setBeginSnapId and setEndSnapId run.
   */
  protected long   m_dbId = -1;
  protected int    m_instanceNumber = -1;
  protected long   m_beginSnapId = -1;
  protected long   m_endSnapId   = -1;
}
