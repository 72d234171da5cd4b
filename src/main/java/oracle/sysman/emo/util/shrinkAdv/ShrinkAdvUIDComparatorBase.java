/*
 * Gives column comparators a stored column index or name and a sort direction. Subclasses supply
 * compare, which ShrinkAdvUID.sort calls with two rows.
 */
package oracle.sysman.emo.util.shrinkAdv;

import java.util.Comparator;

//
// Base class for column comparators with a sort direction
//
public abstract class ShrinkAdvUIDComparatorBase implements Comparator
{
    protected int columnIndex;
    protected String columnName;
    protected boolean ascending;

    public ShrinkAdvUIDComparatorBase(int columnIndex, boolean ascending)
    {
        this.columnIndex = columnIndex;
        this.ascending = ascending;
    }
    
    public ShrinkAdvUIDComparatorBase(String columnName, boolean ascending)
    {
        this.columnName = columnName;
        this.ascending = ascending;        
    }

    public ShrinkAdvUIDComparatorBase(int columnIndex)
    {
        this(columnIndex, true);
    }
    
    public ShrinkAdvUIDComparatorBase(String columnName)
    {
        this(columnName, true);
    }    

    /**
     * ShrinkAdvUID.sort calls this before every sort, so the direction given to the constructor
     * only matters until the first sort.
     */
    public void setAscending(boolean value)
    {
        this.ascending = value;
    }

    @Override
    public abstract int compare(Object o1, Object o2);
}
