/*
 * Orders DBObject rows by one numeric figure from their wasted-space or row-chaining
 * DetectedProblem, with the column index choosing the figure. Each figure is turned into a Float.
 * An object without the chosen problem counts as 0, and the inherited ascending flag sets the
 * direction.
 */
package oracle.sysman.emo.util.stgAdv;

public class ComparatorFloat extends ComparatorBase
{
  public ComparatorFloat( int columnIndex, boolean ascending )
  {
    super( columnIndex, ascending );
  }

  public ComparatorFloat( int columnIndex )
  {
    super( columnIndex );
  }


  public ComparatorFloat( String columnName, boolean ascending )
  {
    super( columnName, ascending );
  }

  public ComparatorFloat( String columnName )
  {
    super( columnName );
  }

  /**
   * Only columnIndex is read. A comparator built from a column name keeps index 0, which matches
   * no branch, so both values become 0 and every pair compares equal.
   */
  public int compare( Object o1, Object o2 )
  {
    DBObject c1 = (DBObject)o1;
    DBObject c2 = (DBObject)o2;
    Float    s1 = null;
    Float    s2 = null;

    // wasted space total
    if (columnIndex == 2)
    {
      DetectedProblem problem = c1.getWastedSpaceProblem();
      if (problem != null)
        s1 = new Float( problem.getTotal().floatValue() );

      DetectedProblem otherProblem = c2.getWastedSpaceProblem();
      if (otherProblem != null)
        s2 = new Float( otherProblem.getTotal().floatValue() );
    }
    // wasted space used
    else if (columnIndex == 3)
    {
      DetectedProblem problem = c1.getWastedSpaceProblem();
      if (problem != null)
        s1 = new Float( problem.getUsed().floatValue() );

      DetectedProblem otherProblem = c2.getWastedSpaceProblem();
      if (otherProblem != null)
        s2 = new Float( otherProblem.getUsed().floatValue() );
    }
    // wasted space unused
    else if (columnIndex == 6)
    {
      DetectedProblem problem = c1.getWastedSpaceProblem();
      if (problem != null)
        s1 = new Float( problem.getUnused().floatValue() );

      DetectedProblem otherProblem = c2.getWastedSpaceProblem();
      if (otherProblem != null)
        s2 = new Float( otherProblem.getUnused().floatValue() );
    }
    // wasted space reclaimable
    else if (columnIndex == 4)
    {
      DetectedProblem problem = c1.getWastedSpaceProblem();
      if (problem != null)
        s1 = new Float( problem.getReclaimable().floatValue() );

      DetectedProblem otherProblem = c2.getWastedSpaceProblem();
      if (otherProblem != null)
        s2 = new Float( otherProblem.getReclaimable().floatValue() );
    }
    // row chaining total
    else if (columnIndex == 8)
    {
      DetectedProblem problem = c1.getRowChainingProblem();
      if (problem != null)
        s1 = new Float( problem.getTotal().floatValue() );

      DetectedProblem otherProblem = c2.getRowChainingProblem();
      if (otherProblem != null)
        s2 = new Float( otherProblem.getTotal().floatValue() );
    }

    // A missing value becomes 0, so in ascending order a row with no problem sorts with rows whose
    // figure is exactly 0, ahead of positive ones. For example, no problem against a total of 5.0
    // gives 0 < 5 and a negative result.
    if (s1 == null)
      s1 = new Float( 0f );

    if (s2 == null)
      s2 = new Float( 0f );

    // Float.compareTo ranks NaN above every other value and -0.0 below 0.0, unlike the primitive <
    // operator. Descending order swaps the operands instead of negating the result.
    if (ascending)
      return s1.compareTo( s2 );
    else
      return s2.compareTo( s1 );
  }
}
