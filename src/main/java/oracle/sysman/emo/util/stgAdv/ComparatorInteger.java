/*
 * Orders DBObject rows by a percentage from their wasted-space or row-chaining DetectedProblem,
 * chosen by column index and converted to Integer. A missing problem counts as 0, and the
 * inherited ascending flag sets the direction.
 */
package oracle.sysman.emo.util.stgAdv;

public class ComparatorInteger extends ComparatorBase
{
  public ComparatorInteger( int columnIndex, boolean ascending )
  {
    super( columnIndex, ascending );
  }

  public ComparatorInteger( int columnIndex )
  {
    super( columnIndex );
  }


  public ComparatorInteger( String columnName, boolean ascending )
  {
    super( columnName, ascending );
  }

  public ComparatorInteger( String columnName )
  {
    super( columnName );
  }

  /**
   * Any other column index, including the 0 kept by the name constructors, leaves both values at 0
   * and returns 0 for every pair.
   */
  public int compare( Object o1, Object o2 )
  {
    DBObject c1 = (DBObject)o1;
    DBObject c2 = (DBObject)o2;
    Integer    s1 = null;
    Integer    s2 = null;

    // wasted space percentage
    if (columnIndex == 7)
    {
      DetectedProblem problem = c1.getWastedSpaceProblem();
      // intValue truncates toward zero, so percentages of 42.1 and 42.9 both become 42 and compare
      // equal.
      if (problem != null)
        s1 = new Integer( problem.getPercentage().intValue() );

      DetectedProblem otherProblem = c2.getWastedSpaceProblem();
      if (otherProblem != null)
        s2 = new Integer( otherProblem.getPercentage().intValue() );
    }
    // wasted space reclaimable percentage
    else if (columnIndex == 5)
    {
      DetectedProblem problem = c1.getWastedSpaceProblem();
      if (problem != null)
        s1 = new Integer( problem.getReclaimablePercentage().intValue() );

      DetectedProblem otherProblem = c2.getWastedSpaceProblem();
      if (otherProblem != null)
        s2 = new Integer( otherProblem.getReclaimablePercentage().intValue() );
    }
    // row chaining percentage
    else if (columnIndex == 9)
    {
      DetectedProblem problem = c1.getRowChainingProblem();
      if (problem != null)
        s1 = new Integer( problem.getPercentage().intValue() );

      DetectedProblem otherProblem = c2.getRowChainingProblem();
      if (otherProblem != null)
        s2 = new Integer( otherProblem.getPercentage().intValue() );
    }

    // In ascending order a row lacking the problem sorts with rows at 0 percent, ahead of any
    // positive percentage.
    if (s1 == null)
      s1 = new Integer( 0 );

    if (s2 == null)
      s2 = new Integer( 0 );

    if (ascending)
      return s1.compareTo( s2 );
    else
      return s2.compareTo( s1 );
  }
}
