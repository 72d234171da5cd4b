package oracle.sysman.emo.perf.metric.ash;

import oracle.sysman.db.util.HashKey;
import oracle.sysman.emo.rac.perform.metric.ash.RacAshRawData;

/**
 * This class represents a row in Event level in SQL hierarchy.
 */
public class AshSqlEventData extends AshEventData
{
  /**
   * Constructor
   * 
   * @param rData
   *          The key in the Event level is the event name, sql_id and
   *          sql_plan_hash; The row value is the count, time, sql_opcode;
   */
  public AshSqlEventData(AshRawData rData)
  {
    super(rData);
    m_sqlId = rData.getSqlId();
    m_sqlPlanHash = rData.getSqlPlanHash();
    m_sqlOpcode = rData.getSqlOpcode();
    // Only RAC raw data carries an instance id and service hash; for other raw data m_InstId stays
    // null and m_sericeHash stays 0.
    if (rData instanceof RacAshRawData)
    {
      m_InstId = ((RacAshRawData) rData).getInstID();
      m_sericeHash = ((RacAshRawData) rData).getService();
    }
  }

  /**
   * Get key's sql id.
   * 
   * @return of sql id
   */
  public String getSqlId()
  {
    return m_sqlId;
  }

  /**
   * Get key's sql plan hash
   * 
   * @return sql plan hash
   */
  public long getSqlPlanHash()
  {
    return m_sqlPlanHash;
  }

  /**
   * Get SQL opcode.
   * 
   * @return sql opcode
   */
  public int getSqlOpcode()
  {
    return m_sqlOpcode;
  }

  /**
   * Get self's key
   * 
   * @return the key
   */
  public Object getKey()
  {
    // The key holds only sql id and plan hash, not the event name. It therefore differs from the
    // key built by AshSqlEventLevel.getKey, which also includes the wait event.
    return new HashKey(new Object[] { getSqlId(), new Long(getSqlPlanHash()) });
  }

  /**
   * RAC ash
   * 
   * @return inst id
   */
  public String getInstId()
  {
    return m_InstId;
  }

  /**
   * RAC ash
   * 
   * @return service hash
   */
  public long getServiceHash()
  {
    return m_sericeHash;
  }

  /**
   * m_sqlOpcode is protected so that the level classes can raise it in place during incr and decr.
   */
  protected String m_sqlId;
  protected long m_sqlPlanHash;
  protected int m_sqlOpcode;
  protected String m_InstId;
  protected long m_sericeHash;

}
