/*
 * Orders snapshot rows, each an Object array, by one column chosen at construction, either
 * ascending or descending. Columns 0 and 1 compare as Integer, columns 2 and 5 as Timestamp, and
 * every other index as String. Descending order swaps the operands instead of negating the result.
 */
package oracle.sysman.emo.adm.instance.swrf;

import java.sql.Timestamp;
import java.util.Comparator;

/**
 * This class is required by the data grid UI data sources for sorting the data.
 */
public class SnapshotsComparator implements Comparator
{
	public SnapshotsComparator(int columnIndex, boolean ascending)
	{
		this.columnIndex = columnIndex;
		this.ascending = ascending;
	}

    @Override
    public boolean equals(Object obj) 
	{
		if (!(obj instanceof SnapshotsComparator))
			return false;
		SnapshotsComparator c = (SnapshotsComparator) obj;
		// Two comparators are equal only when both the column and the direction match, so equal
		// instances sort the same way.
		return (c.columnIndex == this.columnIndex) && (c.ascending == this.ascending);
	}

	@Override
	public int compare(Object o1, Object o2) 
	{
		Object[] col1 = (Object[]) o1, col2 = (Object[]) o2;
		Object s1, s2;
		if (this.columnIndex == 0)
		{
			s1 = (Integer)col1[0];
			s2 = (Integer)col2[0];
		}
		else if (this.columnIndex == 1)
		{
			s1 = (Integer)col1[1];
			s2 = (Integer)col2[1];
		}
		else if (this.columnIndex == 2)
		{
			s1 = (Timestamp)col1[2];
			s2 = (Timestamp)col2[2];
		}
		else if (this.columnIndex == 3)
		{
			s1 = (String)col1[3];
			s2 = (String)col2[3];
		}
		else if (this.columnIndex == 4)
		{
			s1 = (String)col1[4];
			s2 = (String)col2[4];
		}
		else if (this.columnIndex == 5)
		{
			s1 = (Timestamp)col1[5];
			s2 = (Timestamp)col2[5];
		}
		else
		{
			// Indexes above 5 arrive here uncast, and the final branch then casts them to String,
			// so such a column must hold strings.
			s1 = col1[this.columnIndex];
			s2 = col2[this.columnIndex];
		}

		if (this.columnIndex == 0 || this.columnIndex == 1)
		{
        	if (this.ascending)
			{
	            return ((Integer) s1).compareTo((Integer) s2);
			}
	        else
			{
            	// Swapping the operands reverses the order. For example, snap IDs 3 and 7 give
            	// 7.compareTo(3), which is positive, so 7 sorts first.
            	return ((Integer) s2).compareTo((Integer) s1);
			}
		}
		else if (this.columnIndex == 2 || this.columnIndex == 5)
		{
        	if (this.ascending)
			{
	            return ((Timestamp)s1).compareTo((Timestamp)s2);
			}
	        else
			{
            	return ((Timestamp)s2).compareTo((Timestamp)s1);
			}
		}
		else
		{
	        if (this.ascending)
			{
	            return ((String)s1).compareTo((String)s2);
			}
	        else
			{
            	return ((String)s2).compareTo((String)s1);
			}
		}
	}

	/**
	 * Both fields are fixed at construction and have no setter, so a different sort needs a new
	 * comparator.
	 */
	private int columnIndex;
	private boolean ascending;
};
