/*
 * Backs the related SQL profiles and outlines table with an in-memory list of SQLPOtnIF rows and
 * nine columns, the last three of them hidden identifiers. Cell text comes from getStringValueAt,
 * which both getDataAt and the row comparator use, so what a text column shows is also what it
 * sorts by. Sorting reorders the caller's list in place through one reused RowComparator and
 * records each column's sort state in m_sortingStatus. The constructor sorts once, newest creation
 * time first, so rows arrive already ordered.
 */
package oracle.sysman.emo.perf.bean.sql;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.inst.SQLMsg;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;

/**
 * Table model data source for related table (SQL profiles and outline), to be applied on related SQL page only.
 */
public class SQLPOtnsTwoDDS extends AbstractTwoDDataSource
{
	/**
	 * Instantiate the two-dimensional table model for the list of related SQL profiles and outlines
	 */
	public SQLPOtnsTwoDDS(ArrayList profOtns)
	{
    	// The list is kept by reference, so sorting reorders the caller's list too; it must be
    	// assigned before initSorting, which sorts it.
    	m_profOtns = profOtns;
        initSorting();
	}

    /**
     * @see TwoDDataSource#getColumnCount
     */
    public int getColumnCount()
    {
        // Derived from the names array, so the count is nine and stays in step with
        // TABLE_COLUMN_NUMBER.
        return getColumnNames().length;
    }
    /**
     * @see TwoDDataSource#getColumnType
     */
    public int getColumnType(int columnIndex)
    {
    	return 0;
    }

    /**
     * @see TwoDDataSource#getColumnNames()
     */
    public String[] getColumnNames()
    {
    	// Names are built on the first call and then cached; the bundles are read with the locale
    	// current at that moment, so a later locale change does not relabel the columns.
    	if (m_columnNames == null)
    	{
    		m_columnNames = new String[TABLE_COLUMN_NUMBER];
        	ResourceBundle dbRb = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());
        	ResourceBundle sqlRb = ResourceBundle.getBundle(SQLMsg.class.getName(), getLocale());
        	int i = 0;
        	m_columnNames[i++] = dbRb.getString("NAME");
        	m_columnNames[i++] = sqlRb.getString("TYPE");
        	m_columnNames[i++] = dbRb.getString("CATEGORY");
        	m_columnNames[i++] = sqlRb.getString("STATUS");
        	m_columnNames[i++] = dbRb.getString("CREATED");
        	m_columnNames[i++] = dbRb.getString("PLUGGABLE_DATABASE");
        	// The three hidden columns get fixed, untranslated names rather than bundle entries.
        	m_columnNames[i++] = "type_id";
        	m_columnNames[i++] = "object_name";
        	m_columnNames[i++] = "owner_name";
    	}

        return m_columnNames;
    }

    /**
     * @see TwoDDataSource#getRowCount()
     */
    public int getRowCount()
    {
    	int count = 0;

    	// A null list counts as zero rows instead of failing.
    	if (m_profOtns != null)
    	{
    		count = m_profOtns.size();
    	}

        return count;
    }

    public SQLPOtnIF getSQLPOtnObjectAt(int rowIndex)
    {
        SQLPOtnIF res = null;
        // Null comes back only for a null or empty list; an out-of-range index on a non-empty list
        // still throws IndexOutOfBoundsException from ArrayList.get.
        if (m_profOtns != null && m_profOtns.size() > 0)
        	res = (SQLPOtnIF)m_profOtns.get(rowIndex);
        return res;
    }

    /**
     * @see TwoDDataSource#getDataAt(int, int)
     */

    public Object getDataAt(int rowIndex, int columnIndex)
    {
        if (m_profOtns == null || m_profOtns.size() == 0)
        	return null;
        SQLPOtnIF r = (SQLPOtnIF)m_profOtns.get(rowIndex);

        return getStringValueAt(r,columnIndex);
    }

    /*
     * Get the sorting status of each column.
     */
    public int getColumnSortingStatus(int columnIndex)
    {
        // Holds 1 for every column except the one last sorted, which holds 2 for ascending or 3
        // for descending, as set in sort.
        return m_sortingStatus[columnIndex];
    }

    /**
     * @see TwoDDataSource#sort(int, boolean)
     */
    public void sort(int columnIndex, boolean isAscending)
    {
        // With zero or one row nothing is reordered, and the sorting status is also left as it
        // was.
        if ((m_profOtns == null) || (m_profOtns.size() < 2))
            return;
        Collections.sort(m_profOtns, getRowComparator(columnIndex, isAscending));
        for (int i = 0; i < m_sortingStatus.length ; i++)
            m_sortingStatus[i] = 1;
        // Every column is reset to 1 first, so only the column just sorted carries 2 (ascending)
        // or 3 (descending).
        m_sortingStatus[columnIndex] = isAscending? 2: 3;
    }

    /*
     * Get the comparator object.
     */
    protected RowComparator getRowComparator(int columnIndex, boolean  isAscending)
    {
        // One comparator is created lazily and then reconfigured on later calls, so anyone holding
        // it sees its column and direction change on the next sort.
        if (m_rowComparator == null)
        {
            m_rowComparator = new RowComparator(columnIndex, isAscending);
        }
        else
        {
            m_rowComparator.m_columnIndex = columnIndex;
            m_rowComparator.m_ascending = isAscending;
        }
        return m_rowComparator;
    }

    private class RowComparator implements Comparator
    {
        private int m_columnIndex;
        private boolean m_ascending;

        public RowComparator(int columnIndex, boolean isAscending)
        {
            m_columnIndex = columnIndex;
            m_ascending = isAscending;
        }

        public void setRowComparator(int columnIndex, boolean isAscending)
        {
            m_columnIndex = columnIndex;
            m_ascending = isAscending;
        }
        public int compare (Object obj1, Object obj2)
        {
            // Null rows go after non-null rows whichever direction is chosen.
            if ((obj1 == null) && (obj2 == null))
                return 0;
            if ((obj1 == null) && (obj2 != null))
                return 1;
            if ((obj1 != null) && (obj2 == null))
                return -1;

            SQLPOtnIF o1 = (SQLPOtnIF)obj1;
            SQLPOtnIF o2 = (SQLPOtnIF)obj2;


            int res = 0;
            // The five visible text columns compare the same strings getStringValueAt displays;
            // hidden columns match no branch, so res stays 0 and the stable Collections.sort keeps
            // their current order.
            if (m_columnIndex == QUALIFIED_NAME_COLUMN || m_columnIndex == TYPE_COLUMN
            		 || m_columnIndex == CATEGORY_COLUMN || m_columnIndex == STATUS_COLUMN
       				 || m_columnIndex == PDB_COLUMN)
            {
	            String s1 = getStringValueAt(o1, m_columnIndex);
    	        String s2 = getStringValueAt(o2, m_columnIndex);
        	    // Rows with a missing value sort after all others, whatever the direction.
        	    if (s1 == null || s2 == null)
        	    {
        	        res = (s1 == s2) ? 0 : (s1 == null ? 1 : -1);
        	    }
        	    else
        	    {
	       	        if (m_ascending)
	       	        {
	       	        	// Plain String.compareTo orders by UTF-16 code unit and is case-sensitive:
	       	        	// for example "Zeta" sorts before "alpha" because 'Z' (90) is below 'a'
	       	        	// (97).
	       	        	res = s1.compareTo(s2);
	       	        }
	       	        else
	       	        {
	       	            res = s2.compareTo(s1);
	       	        }
        	    }
            }
            else if (m_columnIndex == CREATED_COLUMN)
            {
       	        // Rows with a null creation time sort after all others, whatever the direction.
       	        Timestamp t1 = o1.getCreated();
       	        Timestamp t2 = o2.getCreated();
                // The raw Timestamps are compared, not the formatted text, so the order is
                // chronological whatever the locale's date format.
                if (t1 == null || t2 == null)
                {
                	res = (t1 == t2) ? 0 : (t1 == null ? 1 : -1);
                }
                else if (m_ascending)
                {
                	res = t1.compareTo(t2);
                }
                else
                {
                	res = t2.compareTo(t1);
                }
            }
            return res;
        }

        public boolean equals(Object obj)
        {
            // Equality uses only the column and the direction, the two fields that decide how
            // compare behaves.
            if (!(obj instanceof RowComparator))
                return false;
            RowComparator c = (RowComparator)obj;
            return c.m_columnIndex == m_columnIndex &&
                c.m_ascending == m_ascending;
        }
    }

    private String getStringValueAt(SQLPOtnIF r, int columnIndex)
    {
    	// The TYPE column and the hidden TYPE_ID column both read getTypeMsgId; an index outside
    	// the nine columns falls through to null.
    	switch (columnIndex)
    	{
        	case QUALIFIED_NAME_COLUMN:
        		return r.getQualifiedName();
        	case TYPE_COLUMN:
        		return r.getTypeMsgId();
        	case CATEGORY_COLUMN:
        		return r.getCategory();
        	case STATUS_COLUMN:
        		return r.getStatus();
        	case CREATED_COLUMN:
        	{
        		Timestamp time = r.getCreated();
        		// A missing creation time is shown as an empty string rather than null.
        		String timeStr = "";
        		if (time != null)
        		{
        			// A new medium date-time formatter is built on each call in this data source's
        			// locale.
        			timeStr = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
                                                       DateFormat.MEDIUM, getLocale()).format(time);
        		}
        		return timeStr;
        	}
        	case PDB_COLUMN:
        		return r.getPdbName();

        	//following type_id,object_name,owner_name are hidden columns.
        	case TYPE_ID_COLUMN:
        		return r.getTypeMsgId();
        	case OBJECT_NAME_COLUMN:
        		return r.getName();
        	case OWNER_NAME_COLUMN:
        		return r.getOwner();
    	}
    	return null;
    }


    protected void initSorting()
    {
        // All columns start at 1 before the default sort; with fewer than two rows sort returns
        // early and they stay at 1.
        m_sortingStatus = new int[TABLE_COLUMN_NUMBER];

        for (int i = 0; i < m_sortingStatus.length; i++)
            m_sortingStatus[i] = 1;

        // default: sort by created
        sort(CREATED_COLUMN, false);
    }

    // The list of SQL profiles on this database
    private ArrayList m_profOtns;
    // declare arrays for column names and values
    private String[] m_columnNames = null;

    /**
     * These indexes must match the order in which getColumnNames fills the names array, since
     * getStringValueAt and the comparator use them to pick values.
     */
    protected static final int QUALIFIED_NAME_COLUMN  = 0;
    protected static final int TYPE_COLUMN  = 1;
    protected static final int CATEGORY_COLUMN  = 2;
    protected static final int STATUS_COLUMN  = 3;
    protected static final int CREATED_COLUMN  = 4;
    protected static final int PDB_COLUMN  = 5;
    // hidden
    protected static final int TYPE_ID_COLUMN = 6;
    protected static final int OBJECT_NAME_COLUMN = 7;
    protected static final int OWNER_NAME_COLUMN = 8;
    /**
     * Sizes both the column names array and m_sortingStatus.
     */
    private static final int TABLE_COLUMN_NUMBER = 9;
    protected RowComparator m_rowComparator;
    protected int[] m_sortingStatus;

}
