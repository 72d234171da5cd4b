/*
 * Orders DBObject rows by object name through DBObject.compareTo and ignores the column index.
 * Null rows go first when ascending and last when descending, and two nulls are equal.
 */
package oracle.sysman.emo.util.stgAdv;

public class ComparatorRec extends ComparatorBase
{

  public ComparatorRec( int columnIndex )
  {
    super( columnIndex, true );
  }

  public int compare( Object o1, Object o2 )
  {
    DBObject c1 = (DBObject)o1;
    DBObject c2 = (DBObject)o2;

    // Two null rows compare as equal.
    if (c1 == null && c2 == null)
      return 0;

    if (c1 == null)
    {
      if (ascending)
        return -1;
      else
        return 1;
    }

    if (c2 == null)
    {
      if (ascending)
        return 1;
      else
        return -1;
    }

    if (ascending)
      return c1.compareTo( c2 );
    else
      return c2.compareTo( c1 );
  }
}
