/*
 * Identifies the masking rule for one owner, table and column together with its distinct-value
 * count, carried either as inline format entries or as a rule GUID, depending on the constructor
 * used.
 */
package oracle.sysman.emo.trb.eng;

/**
 * Describe the rule which will be used by the mask column
 **/

public class TREngRuleColDescriptor
{
  private String m_owner = null;
  private String m_tableName = null;
  private String m_columnName = null;
  private int    m_distVal = -1;             // -1 mean invalid
  private TREngRuleEntry[] m_entries = null;
  private String   m_ruleGuid = null;

  /**
   * Builds a descriptor from inline entries; the rule GUID stays null.
   */
  public TREngRuleColDescriptor(String        owner,
                                String        table,
                                String        column,
                                int           dist,
                                TREngRuleEntry[] entries
                                )
  {
    m_owner = owner;
    m_tableName = table;
    m_columnName = column;
    m_distVal = dist;
    m_entries = entries;
  }

  /**
   * Builds a descriptor that refers to a rule by GUID; getFormatEntries then returns null.
   */
  public TREngRuleColDescriptor(String              owner,
                                String              table,
                                String              column,
                                String              guid,
                                int                 dist
                                )
  {
    m_owner = owner;
    m_tableName = table;
    m_columnName = column;
    m_ruleGuid = guid;
    m_distVal = dist;
  }

  public String   getRuleGuid()
  {
    return m_ruleGuid;
  }

  public String   getOwner()
  {
    return m_owner;
  }

  public String   getTableName()
  {
    return m_tableName;
  }

  public String   getColumnName()
  {
    return m_columnName;
  }
  /**
   * Returned as passed to the constructor, with no range check.
   */
  public int getDistinctValues()
  {
    return m_distVal;
  }

  /**
   * Returns the held array itself rather than a copy, so changes a caller makes to it are seen
   * here.
   */
  public TREngRuleEntry[] getFormatEntries()
  {
    return m_entries;
  }
}
