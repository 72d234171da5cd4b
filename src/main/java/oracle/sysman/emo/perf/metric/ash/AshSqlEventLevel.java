package oracle.sysman.emo.perf.metric.ash;

import oracle.sysman.db.util.HashKey;

/**
 * This class represents the event level in SQL hierarchy.
 */
public class AshSqlEventLevel extends AshEventLevel
{

  /**
   * Get the key for the given ash raw data; The key is a composite of event
   * name, sql id and sql plan hash.
   * 
   * @param ashData 
   * @return the key
   */
  public Object getKey(AshData ashData)
  {
    AshRawData rData = (AshRawData) ashData;
    // Rows are merged only when event name, sql id and plan hash are all equal. The plan hash is
    // boxed so that HashKey compares it by value.
    return new HashKey(new Object[] { rData.getWaitEvent(), rData.getSqlId(),
        new Long(rData.getSqlPlanHash()) });
  }

  /**
   * Create a new AshSqlEventData.
   * 
   * @param ashData
   *          an instance of AshRawData
   * 
   * @return an instance of AshSqlEventData
   */
  public AshData createRow(AshData ashData)
  {
    AshRawData rData = (AshRawData) ashData;
    return new AshSqlEventData(rData);
  }

  /**
   * Returns where or not the raw data needs to be aggregated;
   * Only take those raw data that has a valid sql id.
   * 
   * @param rawData
   * @return true if it needs to be aggregated, false otherwise;
   */
  protected boolean needAggregated(AshRawData rawData)
  {
    // Samples with a null sql id, or with an sql id of "00" or "0", are treated as having no SQL
    // and are left out of this level.
    return (rawData.getSqlId() != null && !rawData.getSqlId().equals("00") && !rawData.getSqlId().equals("0"));
  }

  /**
   * Update an existing AshData with the given AshData
   * Update count for this level;
   * Update sql_opcode if the new is larger;
   * 
   * @param rowData an instance of AshData at this level
   * @param rawData an instance of AshData at the previous level . for SQL Hierarchy
   *          It's AshRawData.
   */
  void incr(AshData rowData, AshData rawData)
  {
    AshRawData newData = (AshRawData) rawData;
    AshSqlEventData prevData = (AshSqlEventData) rowData;
    // The row keeps the largest opcode seen among its contributions.
    if (newData.getSqlOpcode() > prevData.getSqlOpcode())
      prevData.m_sqlOpcode = newData.getSqlOpcode();
    rowData.incrCount(rawData.getCount());
  }

  /**
   * Remove a contribution from an existing AshData
   * Decrement the count for the given level;
   * Update sql_opcode if the new is larger;
   * 
   * @param rowData an instance of AshData 
   * @param rawData an instance of AshData at the previous level. For SQL Hierarchy
   *          It's AshRawData.
   */
  void decr(AshData rowData, AshData rawData)
  {
    AshRawData newData = (AshRawData) rawData;
    AshSqlEventData prevData = (AshSqlEventData) rowData;
    // The opcode is only raised here and never lowered, so removing a sample does not restore an
    // earlier, smaller opcode.
    if (newData.getSqlOpcode() > prevData.getSqlOpcode())
      prevData.m_sqlOpcode = newData.getSqlOpcode();
    // The count is decremented by exactly the amount the raw data added in incr, so incr and decr
    // must be given the same raw data.
    rowData.decrCount(rawData.getCount());
  }
}
