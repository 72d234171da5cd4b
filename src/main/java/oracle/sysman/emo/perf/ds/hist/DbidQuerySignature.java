package oracle.sysman.emo.perf.ds.hist;

import oracle.sysman.emo.perf.ds.QuerySignature;

/**
 * Query signature that also records which 1-based parameter positions carry the DBID, instance
 * number and start snapshot id, so callers can bind them.
 */
public class DbidQuerySignature extends QuerySignature
{
  protected final int m_dbidParamPos;
  protected final int m_instanceNumParamPos;
  protected final int m_startSnapIdParamPos;
  /**
   * Not final: it stays -1 until setCursorParamPos is called after construction.
   */
  protected int m_cursorParamPos;

  /**
   * Create a new query signature for a DBID-aware query with compiled 
   * string and parameter positions.
   * @param command Pre-compiled SQL command text.
   * @param paramTypes Query style and reporting formats for all parameters.
   * @param returnTypes Reporting formats for all return values. 
   * An empty array indicates no return value.
   */
  public DbidQuerySignature(String command, int dbidParamPos, int instanceNumParamPos,
                            short[] paramTypes, short[] returnTypes)
  { this(command, dbidParamPos, instanceNumParamPos, 0, paramTypes, returnTypes); }

  /**
   * Create a new query signature for a DBID-aware query with compiled 
   * string, parameter, and return value positions.
   * @param command Pre-compiled SQL command text.
   * @param dbidParamPos Position of the DBID parameter.
   * @param instanceNumParamPos Position of the instance-number parameter.
   * @param paramTypes Query style and reporting formats for all parameters.
   * @param returnTypes Reporting formats for all return values. 
   * An empty array indicates no return value.
   * @param returnNames Corresponding column names for all return values.
   */
  public DbidQuerySignature(String command, int dbidParamPos, int instanceNumParamPos,
                            short[] paramTypes, short[] returnTypes, String[] returnNames)
  { this(command, dbidParamPos, instanceNumParamPos, 0, paramTypes, returnTypes, returnNames); }

  /**
   * Create a new query signature for a DBID-aware query with compiled 
   * string and parameter positions.
   * @param command Pre-compiled SQL command text.
   * @param paramTypes Query style and reporting formats for all parameters.
   * @param returnTypes Reporting formats for all return values. 
   * An empty array indicates no return value.
   */
  public DbidQuerySignature(String command, int dbidParamPos, int instanceNumParamPos,
                            int startSnapIdParamPos,
                            short[] paramTypes, short[] returnTypes)
  {
    super(command, paramTypes, returnTypes);
    m_dbidParamPos = dbidParamPos;
    m_instanceNumParamPos = instanceNumParamPos;
    m_startSnapIdParamPos = startSnapIdParamPos;
    // -1 means no cursor parameter has been assigned.
    m_cursorParamPos = -1;

    // Must run after super has built m_paramFields and after the position fields are set, since it
    // reads both.
    _encodeDbidFields();
  }

  /**
   * Create a new query signature for a DBID-aware query with compiled 
   * string, parameter, and return value positions.
   * @param command Pre-compiled SQL command text.
   * @param dbidParamPos Position of the DBID parameter.
   * @param instanceNumParamPos Position of the instance-number parameter.
   * @param startSnapIdParamPos Position of the start snapshot-id parameter.
   * @param paramTypes Query style and reporting formats for all parameters.
   * @param returnTypes Reporting formats for all return values. 
   * An empty array indicates no return value.
   * @param returnNames Corresponding column names for all return values.
   */
  public DbidQuerySignature(String command, int dbidParamPos, int instanceNumParamPos,
                            int startSnapIdParamPos,
                            short[] paramTypes, short[] returnTypes, String[] returnNames)
  {
    super(command, paramTypes, returnTypes, returnNames);
    m_dbidParamPos = dbidParamPos;
    m_instanceNumParamPos = instanceNumParamPos;
    m_startSnapIdParamPos = startSnapIdParamPos;
    m_cursorParamPos = -1;

    _encodeDbidFields();
  }

  public int getDbidParamPos()
  { return m_dbidParamPos; }

  public int getInstanceNumParamPos()
  { return m_instanceNumParamPos; }

  public int getStartSnapIdParamPos()
  { return m_startSnapIdParamPos; }

  public int getCursorParamPos()
  { return m_cursorParamPos; }
  
  public void setCursorParamPos(int cursorParamPos)
  { m_cursorParamPos = cursorParamPos; }

  /**
   * Fills any empty parameter-field slot for the DBID and instance-number parameters with a
   * default StructuredListField. Positions are 1-based, so a position of 3 maps to slot 2;
   * positions of 0 or below, or past the end of m_paramFields, are ignored.
   */
  protected void _encodeDbidFields()
  {
    int fieldPos = m_dbidParamPos - 1;

    // Only an empty slot is filled, so a field already set from paramTypes by the superclass
    // constructor is kept as is.
    if (0 <= fieldPos &&
        fieldPos < m_paramFields.length &&
        m_paramFields[fieldPos] == null)
    {
      m_paramFields[fieldPos] = 
        new StructuredListField((short) 0, 0);
    }

    // Same rule for the instance-number parameter; if both positions point to the same slot, the
    // second check finds it filled and leaves it.
    fieldPos = m_instanceNumParamPos - 1;
    
    if (0 <= fieldPos &&
        fieldPos < m_paramFields.length &&
        m_paramFields[fieldPos] == null)
    {
      m_paramFields[fieldPos] = 
        new StructuredListField((short) 0, 0);
    }
  }
}
