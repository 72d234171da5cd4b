/*
 * Sorts rows, each an array of StatsUIDCell, by the String data in the cell at the inherited
 * columnIndex. A null string compares as an empty one, and the inherited ascending flag picks the
 * direction.
 */
package oracle.sysman.emo.util.stats;

public class StatsUIDComparatorString extends StatsUIDComparatorBase
{
  public StatsUIDComparatorString( int columnIndex,
                                boolean ascending )
  {
    super( columnIndex, ascending );
  }

  public StatsUIDComparatorString( int columnIndex )
  {
    super( columnIndex );
  }

  public int compare( Object o1, Object o2 )
  {
    StatsUIDCell[] c1 = (StatsUIDCell[])o1;
    StatsUIDCell[] c2 = (StatsUIDCell[])o2;
    String s1 = (String)c1[columnIndex].data;
    String s2 = (String)c2[columnIndex].data;

    if ( s1 == null )
      s1 = "";

    if ( s2 == null )
      s2 = "";

    if ( ascending )
      return s1.compareTo( s2 );
    else
      return s2.compareTo( s1 );
  }
}
