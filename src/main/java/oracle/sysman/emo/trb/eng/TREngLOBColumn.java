package oracle.sysman.emo.trb.eng;

/**
 * A LOB column of a table or table partition, with the storage settings for its LOB segment.
 */
public class TREngLOBColumn extends TREngSubobject
{
  public TREngLOBColumn(String colName)
  {
    super(colName);
  }

  /**
   * Returns the name passed to the constructor, held in the inherited m_soName field.
   */
  public String getColumnName()
  {
    return m_soName;
  }
}
