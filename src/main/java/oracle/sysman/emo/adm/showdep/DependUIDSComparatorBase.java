package oracle.sysman.emo.adm.showdep;

import java.util.Comparator;

/**
 * The base class for comparators used to sort the Dependency UI Dataset
 * object data.  This base class will provide all of the framework needed to 
 * instantiate a comparator and call Collections.sort(). To compare an array 
 * of objects of a particular type, the comparator works on two rows of the
 * same array, and so this class assumes that the two instances passed to
 * the compare() method are two elements of the same array of objects of a 
 * particular type.
 * <pre>
 *      DependUIDSCell[][] rows = (DependUIDSCell[][])(myVector.toArray());
 *      int columnIndex = 0; // column to sort by
 *      boolean ascending = true; // compare logic not built into this example.
 *      DependUIDSComparatorString comparator = 
 *          new DependUIDSComparatorString(columnIndex, ascending);
 *      Arrays.sort(rows, comparator);
 * </pre>
 * 
 * Having a class hierarchy composed of one of these comparators at the 
 * lowest level will allow users to define others as needed for different
 * column types they create.
 */
public abstract class DependUIDSComparatorBase implements Comparator
{
    /**
     * Index into each row array passed to compare(); the subclass reads the cell at this position,
     * so it must be below every row's length.
     */
    protected int columnIndex;
    protected boolean ascending;

/**
 * ascending only selects the argument order in compare(); subclasses must honour it so one
 * instance can sort either way.
 */
public DependUIDSComparatorBase(int columnIndex, boolean ascending)
{
    this.columnIndex = columnIndex;
    this.ascending = ascending;
}
/**
 * Defaults to ascending order.
 */
public DependUIDSComparatorBase(int columnIndex)
{
    this(columnIndex, true);
}
/**
 * Changing the direction between sorts lets one comparator instance be reused; changing it during
 * a sort gives an inconsistent ordering.
 */
public void setAscending(boolean isAscending)
{
    ascending = isAscending;
}
abstract public int compare(Object o1, Object o2) ;
}
