package oracle.sysman.emo.util.data;

import java.util.Comparator;

/**
 * Orders String values, optionally ignoring the part up to the first dot; columnIndex is only
 * stored here.
 */
public class TableComparator implements Comparator {
	/**
	 * 
	 * @param columnIndex current column index
	 * @param ascending ascending or descending 
	 */
    public TableComparator(int columnIndex, boolean ascending) {
        this.columnIndex = columnIndex;
        this.ascending = ascending;
        this.sortByUser = true;
    }

    /**
     * the default sort order is ascending
     * @param columnIndex
     */
    public TableComparator(int columnIndex) {
    	this(columnIndex, true);
    }

    /**
     * @param value true if ascending, false for descending
     */
    public void setAscending(boolean value) { ascending = value; }

    /**
     * sort by user defined sequence or only sort table objects
     */
    public void setSortByUser(boolean value) { sortByUser = value; }

    public int compare(Object c1, Object c2) {
        // Both arguments must be non-null Strings, or this throws.
        String s1 = (String)c1;
        String s2 = (String)c2;

        int index = s1.indexOf(".");
        // When sortByUser is false, "SCOTT.EMP" is compared as "EMP"; a leading dot at index 0 is
        // kept because index must be above 0.
        if (index > 0 && !sortByUser)
        	s1 = s1.substring(index+1);
        index = s2.indexOf(".");
        if (index > 0 && !sortByUser)
        	s2 = s2.substring(index+1);

        if (ascending) {
            return s1.compareTo(s2);
        } else {
            // Descending order swaps the operands rather than negating the result.
            return s2.compareTo(s1);
        }

    }

	/**
	 * keep current column index
	 */
    protected int columnIndex;

	/**
	 * current sort order
	 */
    protected boolean ascending;
    
    /**
     * sort by current user defined sequence
     */
    protected boolean sortByUser; 
}
