package oracle.sysman.emo.perf.hist;

/**
 * Represents Oracle Target Type and Target Identity in a single
 * value object allowing easy equals and toString implementations.
 */

public final class OraTypeId {

  public final static String ORA_SESSION_ID     = "session id";
  public final static String ORA_SESSION_SERIALNO = "session serial#";
  public final static String ORA_CON_DBID = "con_dbid";
  public final static String ORA_SQL_HASH       = "sql_id";
  public final static String ORA_SQL_TEXT       = "sql text";
  public final static String ORA_WAIT_EVENT     = "wait event";
  public final static String ORA_WAIT_CLASS     = "wait class";
  public final static String ORA_LATCH_NAME     = "latch name";
  public final static String ORA_GLOBAL_AREA    = "global area";
  public final static String ORA_POOL_NAME      = "pool";

  /**
   * INSTANCE has no components, so it equals any other OraTypeId built with an empty array.
   */
  public final static OraTypeId INSTANCE    = new OraTypeId(new String[0]);
  /**
   * The container-database session form adds con_dbid, so it never equals SESSION because the
   * lengths differ.
   */
  public final static OraTypeId SESSION_CDB = new OraTypeId(new String[]{ORA_SESSION_ID,ORA_SESSION_SERIALNO,ORA_CON_DBID});
  public final static OraTypeId SESSION     = new OraTypeId(new String[]{ORA_SESSION_ID,ORA_SESSION_SERIALNO});
  public final static OraTypeId SQL         = new OraTypeId(new String[]{ORA_SQL_HASH});
  public final static OraTypeId WAIT        = new OraTypeId(new String[]{ORA_WAIT_EVENT});
  public final static OraTypeId LATCH       = new OraTypeId(new String[]{ORA_LATCH_NAME});
  public final static OraTypeId SHAREDMEMORYAREA = new OraTypeId(new String[]{ORA_GLOBAL_AREA,ORA_POOL_NAME});

  private final String [] m_components;

  /**
   * Return list of Oracle Target Identity Components
   * that go into public <code>equality</code>.
   *
   * @return copy of the components, or null if there are none
   */

  public String[] getComponents() {
    String [] components = null;
    // A fresh array is returned so callers cannot alter the shared constants through it.
    if (m_components != null) {
      int compCount = m_components.length;
      components = new String[compCount];
      for (int compI=0;compI<m_components.length;compI++) {
        components[compI] = m_components[compI];
      }
    }
    return components;
  }

  /**
   * Defines equality and equivalence.
   * The components of the this OraTypeId must match the components of the
   * passed OraTypeId and array length must be the same, otherwise this OraTypeId
   * cannot be equal to the passed OraTypeId.
   *
   * @return true if target type and identity are equivalent
   */

  @Override
  public boolean equals(Object o) {
    boolean equal = false;
    if (o instanceof OraTypeId) {
      String [] components = ((OraTypeId)o).m_components;
      // An OraTypeId with null components is never equal to anything, not even to itself.
      if (components != null && m_components != null) {
        int compCount = components.length;
        if (compCount == m_components.length) {
          equal = true;
          for (int compI=0;equal && compI < compCount;compI++) {
           // A null component makes the ids unequal even if the other side is also null.
           equal &= ( components[compI] != null && components[compI].equals(m_components[compI]) );
	  }
	}
      }
    }
    return equal;
  }

  /**
   * Returns a hash code consistent with equals.
   *
   * @return hash code of the components
   */

  @Override
  public int hashCode() {
    return java.util.Arrays.hashCode(m_components);
  }

  /**
   * Returns a formatted string representing this OraTypeId.
   *
   * @return formatted string
   */

  @Override
  public String toString() {
    StringBuffer buf;
    if (m_components == null) {
      buf = new StringBuffer("<null>");
    }
    else {
      buf = new StringBuffer("[");
      int compCount = m_components.length;
      int compI;
      // Writes all but the last component followed by a comma; for {"pool","x"} the result is
      // "[pool,x]", and an empty array gives "[]".
      for (compI=0;compI<compCount-1;compI++) {
        buf.append(m_components[compI]);
        buf.append(',');
      }
      if (compCount > 0) {
        buf.append(m_components[compI]);
      }
      buf.append(']');
    }
    return buf.toString();
  }

  /**
   * The array is kept as given, not copied; changing it afterwards changes equality and toString.
   */
  OraTypeId(String [] components) {
    m_components = components;
  }

  OraTypeId() {
    this(new String[0]);
  }
}
