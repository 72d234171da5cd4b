/*
 * Orders DBObject rows by one text field chosen by column index: tablespace, owner, object name,
 * segment type or recommendation text. Null text compares as empty, so it sorts first in ascending
 * order.
 */
package oracle.sysman.emo.util.stgAdv;

public class ComparatorString extends ComparatorBase
{
  public ComparatorString( int columnIndex, boolean ascending )
  {
    super( columnIndex, ascending );
  }

  public ComparatorString( int columnIndex )
  {
    super( columnIndex );
  }

  public ComparatorString( String columnName, boolean ascending )
  {
    super( columnName, ascending );
  }

  public ComparatorString( String columnName )
  {
    super( columnName );
  }

  /**
   * A comparator built from a column name keeps columnIndex 0 and so sorts by owner. An index
   * outside 0, 1, 10, 11 and 12 leaves both strings empty and returns 0.
   */
  public int compare( Object o1, Object o2 )
  {
    DBObject c1 = (DBObject)o1;
    DBObject c2 = (DBObject)o2;
    String s1 = null;
    String s2 = null;

    // tablespace
    if (columnIndex == 11)
    {
      s1 = c1.m_tablespace;
      s2 = c2.m_tablespace;
    }
    // owner
    else if (columnIndex == 0)
    {
      s1 = c1.m_owner;
      s2 = c2.m_owner;
    }
    // object name
    else if (columnIndex == 1)
    {
      s1 = c1.m_object;
      s2 = c2.m_object;
    }
    // segment type
    else if (columnIndex == 12)
    {
      s1 = c1.m_segmentType;
      s2 = c2.m_segmentType;
    }
    // recommendation text
    else if (columnIndex == 10)
    {
      s1 = c1.getRecText();
      s2 = c2.getRecText();
    }

    if (s1 == null)
      s1 = "";

    if (s2 == null)
      s2 = "";

    if (ascending)
      return s1.compareTo( s2 );
    else
      return s2.compareTo( s1 );
  }
}
