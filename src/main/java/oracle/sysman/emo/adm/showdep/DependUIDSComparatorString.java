package oracle.sysman.emo.adm.showdep;

/**
 * The comparator used to sort the Dependency UI Dataset object data (on data column).  
 * See DependUIDSComparatorBase for more information
 */
public class DependUIDSComparatorString extends DependUIDSComparatorBase
{
public DependUIDSComparatorString(int columnIndex, boolean ascending)
{
    super(columnIndex, ascending);
}
public DependUIDSComparatorString(int columnIndex)
{
    super(columnIndex);
}
public int compare(Object o1, Object o2)
{
    // Each argument must be a DependUIDSCell row; anything else throws ClassCastException.
    DependUIDSCell[] v1 = (DependUIDSCell[])o1;
    DependUIDSCell[] v2 = (DependUIDSCell[])o2;
    // The cell data at columnIndex must be a non-null String, or the cast or compareTo below
    // fails.
    String s1 = (String)v1[columnIndex].data;
    String s2 = (String)v2[columnIndex].data;
    // Descending order swaps the operands, not the sign, so a result of Integer.MIN_VALUE is never
    // negated.
    if (ascending)
        return s1.compareTo(s2);
    else
        return s2.compareTo(s1);
}
}
