package oracle.sysman.emo.perf.metric.ash;

/**
 * This class represents the system level for SQL Hierarchy
 * 
 */
public class AshSqlSystemLevel extends AshSystemLevel
{

  /**
   * Constructor
   */
  public AshSqlSystemLevel()
  {
    super();
  }

  /**
   * Gets the key for the given AshSqlClassData.
   * 
   * @param ashData
   * 
   * @return the key
   */
  public Object getKey(AshData ashData)
  {
    return ((AshSqlClassData) ashData).getKey();
  }

  /**
   * Creates an instance of AshSqlClassData
   * 
   * @param ashData an instance of AshSqlClassData
   * 
   * @return an instance of AshSqlClassData
   */
  public AshData createRow(AshData ashData)
  {
    AshSqlClassData cData = (AshSqlClassData) ashData;
    // A new row is built from the class data rather than reusing the input instance, so later incr
    // and decr calls change only the system-level row.
    return new AshSqlClassData(cData);
  }

  /**
   * Update an existing AshData
   * update count;
   * Update sql_opcode if the opcode from the new data is larger;
   * 
   * @param rowData an instance of AshData at this level
   * @param rawData an instance of AshData at the previous level. For SQL Hierarchy
   *          It's AshSqlClassData.
   */
  void incr(AshData rowData, AshData rawData)
  {
    AshSqlClassData newData = (AshSqlClassData) rawData;
    AshSqlClassData prevData = (AshSqlClassData) rowData;
    // The system row keeps the largest opcode seen among its class rows.
    if (newData.getSqlOpcode() > prevData.getSqlOpcode())
      prevData.m_sqlOpcode = newData.getSqlOpcode();
    rowData.incrCount(rawData.getCount());
  }

  /**
   * Remove a contribution from an existing AshData
   * Decrement the count for the given level;
   * Update sql_opcode if the opcode from the new data is larger;
   * 
   * @param rowData an instance of AshData 
   * @param rawData an instance of AshData at the previous level For SQL Hierarchy
   *          It's AshSqlClassData.
   */
  void decr(AshData rowData, AshData rawData)
  {
    AshSqlClassData newData = (AshSqlClassData) rawData;
    AshSqlClassData prevData = (AshSqlClassData) rowData;
    // As in incr, the opcode can only rise; a decrement never lowers it.
    if (newData.getSqlOpcode() > prevData.getSqlOpcode())
      prevData.m_sqlOpcode = newData.getSqlOpcode();
    // decr must be given the same class data that was passed to incr, or the system count will
    // drift.
    rowData.decrCount(rawData.getCount());
  }
}
