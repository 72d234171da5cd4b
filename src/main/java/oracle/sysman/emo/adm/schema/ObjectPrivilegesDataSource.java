/*
 * Presents the current privilege rows of an ObjectPrivilegeBean as a four-column UIX table:
 * privilege, grantee, grantor and a grantable flag. It stores no rows of its own; every read,
 * write and removal goes through the bean to its current attributes, so table edits change what
 * the SQL generator later compares. The renderer pulls cell values, paging and sort state through
 * selectValue by key, and writes edited cells back through setDataAt. Checks on the selected rows
 * tell the page whether revoke options for REFERENCES or EXECUTE apply. sort reorders the bean's
 * live row list in place.
 */
package oracle.sysman.emo.adm.schema;

import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.emo.util.UIXDataSource;

/**
 * ObjectPrivilegesDataSource implements data source Bean required for rendering table of object privileges
 */
public class ObjectPrivilegesDataSource
        extends UIXDataSource
{
    // Column descriptions table (bean attribute)
    public static final int S_PRIVILEGE_COL_IDX  = 0;
    /**
     * These indexes are shared by getDataAt, setDataAt, the comparators and selectValue, and must
     * stay within 0..S_NUM_COLS-1.
     */
    public static final int S_GRANTEE_COL_IDX     = 1;
    public static final int S_GRANTOR_COL_IDX   = 2;
    public static final int S_GRANTABLE_COL_IDX = 3;
    private static final String S_PAGE_DESTINATION  = "destination";
    /**
     * Returned for the destination key in selectValue; m_destination is not reassigned anywhere in
     * this class.
     */
    private static final String S_OBJ_PRIV_DEST  = "/console/database/schema/objectPrivs";

    // Bean attributes
    private String          m_destination = S_OBJ_PRIV_DEST;
    /**
     * Holds one comparator per column. The constructor sizes it to S_NUM_COLS because Vector.set
     * rejects an index that is not below the current size.
     */
    private Vector          m_comparatorsList = new Vector();
    private ObjectPrivilegeBean m_objPrivsBean = null;

    protected int[]             m_colTypes    = new int[]
    {
        0,   // Privilege
        0,   // Grantee
        0,   // Grantor
        3    // Grantable
    };
    
    private static final int S_NUM_COLS         = 4;

    /**
     * Creates the data source for the given privileges bean.
     */
    public ObjectPrivilegesDataSource(ObjectPrivilegeBean objPrivsBean)
    {
        // Gives the base class the column count; the row count comes from the bean through
        // getLength.
        super(S_NUM_COLS);
        
        m_objPrivsBean = objPrivsBean;

        // Sets 25 rows per block; selectValue reports the block size under the blockSize key.
        setBlockSize(25);
        // Must come before setComparator, since Vector.set throws for an index not below the size.
        // setSize pads the vector with null entries.
        m_comparatorsList.setSize(S_NUM_COLS);
        
        for (int i=0; i < S_NUM_COLS; i++)
        {
            // Every column starts at sorting status 1, the same value sort gives unsorted columns.
            // Grantable gets a boolean comparator and the other three get string comparators.
            setColumnSortingStatus(i, 1);
            
            if ((i == S_GRANTABLE_COL_IDX) )
            {
                setComparator(i, new BooleanComparator(i));   
            }
            else
            {
                setComparator(i, new StringComparator(i));
            }
        }
    }

    /**
     * Set comparator for the given column. It should be used for customized sorting.
     * @param colIndex specifies index of the column
     * @param comparator an implementor of Comparator interface
     */
    protected void setComparator(int colIndex, Comparator comparator)
    {
        // colIndex must be below S_NUM_COLS, or Vector.set throws ArrayIndexOutOfBoundsException.
        m_comparatorsList.set(colIndex, comparator);
    }
    
    /**
     * Retrieve the comparator for a given column
     * @param colIndex column which Comparator should be returned
     * @return comparator for specified column
     */
    protected Comparator getComparator(int colIndex)
    {
        // elementAt throws for an index outside 0..S_NUM_COLS-1. The constructor fills every
        // column, so valid indexes return a comparator.
        return ((Comparator)m_comparatorsList.elementAt(colIndex));
    }
    

    /**
     * Returns number of rows.
     * @return number of rows in the object
     */
    public int getLength()
    {
        // The count comes straight from the bean, so it reflects removals and additions without
        // any refresh.
        return (m_objPrivsBean.getNumRows());
    }

    public void removeRow(int removeIndex)
    {
        m_objPrivsBean.removeRow(removeIndex);
    }
    
    public void removeSelectedRows()
    {
        m_objPrivsBean.removeSelectedRows(getSelectedIndexes());
        // The selection is cleared after removal because the selected indexes would otherwise
        // point at shifted rows.
        resetSelectedIndexes();
    }

    public Vector getSelectedRows()
    {
        Vector selRows = new Vector();
        Vector indexes = getSelectedIndexes();
        for (int i=0; i < indexes.size(); i++)
        {
            // An index outside the current row range adds a null entry, since getRowAt returns
            // null for it.
            selRows.add(getRowAt(((Integer)indexes.elementAt(i)).intValue()));
        }
        return selRows;
    }

    public boolean needDeleteOptions()
    {
        Vector selRows = getSelectedRows();
        for (int i=0; i < selRows.size(); i++)
        {
            OneObjPrivsRowAttributes row = (OneObjPrivsRowAttributes)selRows.elementAt(i);
            
            // Only an upper-case REFERENCES or EXECUTE row counts, and only if the original
            // attributes already hold it (contains with its flag cleared). A row added since
            // initialize is absent from the original, so no revoke is generated for it.
            if ((row.getPrivilege().equals("REFERENCES") || 
                 row.getPrivilege().equals("EXECUTE")) && 
                ((ObjectPrivilegesAttributes)m_objPrivsBean.getOriginalAttributes()).contains(row, false) != -1)
                return true;
        }
        
        return false;
    }
    
    public boolean isRemovingRefPriv()
    {
        Vector selRows = getSelectedRows();
        for (int i=0; i < selRows.size(); i++)
        {
            OneObjPrivsRowAttributes row = (OneObjPrivsRowAttributes)selRows.elementAt(i);
            // Unlike needDeleteOptions, this match ignores case and does not require the row to
            // exist in the original attributes.
            if (row.getPrivilege().compareToIgnoreCase("REFERENCES") == 0)
                return true;
        }
        
        return false;
    }

    public boolean isRemovingExecPriv()
    {
        Vector selRows = getSelectedRows();
        for (int i=0; i < selRows.size(); i++)
        {
            OneObjPrivsRowAttributes row = (OneObjPrivsRowAttributes)selRows.elementAt(i);
            if (row.getPrivilege().compareToIgnoreCase("EXECUTE") == 0)
                return true;
        }
        
        return false;
    }

    /**
     * Modifies given boolean value cell.
     */
    public void setBooleanValueCell(int rowIndex, int colIndex, Boolean value)
    {
        setDataAt(rowIndex, colIndex, value);
    }

    /**
     * Implements nested set interface for updating read/write attributes.
     * @param rowIndex index of the modified row
     * @param colIndex index of the modified column
     * @param value value of the data cell
     */
    public void setDataAt(int rowIndex, int colIndex, Object value)
    {
        // Out-of-range rows and unknown column indexes are ignored. value must be a String for the
        // first three columns and a Boolean for grantable, or the cast throws ClassCastException.
        OneObjPrivsRowAttributes row = getRowAt(rowIndex);

        if (row != null)
        {
            switch (colIndex)
            {
                case S_PRIVILEGE_COL_IDX:
                    row.setPrivilege((String)value);
                    break;
                    
                case S_GRANTEE_COL_IDX:
                    row.setGrantee((String)value);
                    break;

                case S_GRANTOR_COL_IDX:
                	row.setGrantor((String)value);
                    break;

                case S_GRANTABLE_COL_IDX:
                    row.setGrantable(((Boolean)value));
                    break;
            }
        }
    }

    /**
     * Implements nested get for read write attributes.
     */
    public Object getDataAt(int rowIndex, int colIndex)
    {
        // Returns null for an out-of-range row or an unknown column. The grantable flag is boxed
        // into a Boolean so that every cell fits the Object return type.
        OneObjPrivsRowAttributes row = getRowAt(rowIndex);
        Object          obj = null;

        if (row != null)
        {
            switch (colIndex)
            {
            	case S_PRIVILEGE_COL_IDX:
                    obj = row.getPrivilege();
                    break;
                    
                case S_GRANTEE_COL_IDX:
                    obj = row.getGrantee();
                    break;
                    
                case S_GRANTOR_COL_IDX:
                    obj = row.getGrantor();
                    break;

                case S_GRANTABLE_COL_IDX:
                    obj = new Boolean(row.getGrantable());
                    break;
            }
        }

        return obj;
    }

    /**
     * Returns row data at the given index.
     */
    public OneObjPrivsRowAttributes getRowAt(int index)
    {
        OneObjPrivsRowAttributes row = null;

        if (index >= 0 && index < m_objPrivsBean.getNumRows())
        {
            row = m_objPrivsBean.getRowAt(index);
        }

        return row;
    }

    /**
     * Returns value of variable with a given name.
     */
    public Object selectValue(RenderingContext context, Object select)
    {
        // Keys not listed below yield null. The per-row keys read the inherited m_rowIndex. select
        // must not be null, because equals is called on it.
        Object retVal = null;

        if (select.equals("rowData"))
        {
            retVal = getRowData();
        }
        else if (select.equals("numRows"))
        {
            retVal = new Integer(getLength());
        }
        else if (select.equals("startIndex"))
        {
            retVal = new Integer(getStartIndex());
        }
        else if (select.equals("privilege"))
        {
            retVal = getDataAt(m_rowIndex, S_PRIVILEGE_COL_IDX);
        }
        else if (select.equals("privilegeSort"))
        {
            retVal = getColumnSortingStatusString(S_PRIVILEGE_COL_IDX);
        }
        else if (select.equals("granteeSort"))
        {
            retVal = getColumnSortingStatusString(S_GRANTEE_COL_IDX);
        }
        else if (select.equals("grantorSort"))
        {
            retVal = getColumnSortingStatusString(S_GRANTOR_COL_IDX);
        }
        else if (select.equals("grantOptSort"))
        {
            retVal = getColumnSortingStatusString(S_GRANTABLE_COL_IDX);
        }
        else if (select.equals("grantee"))
        {
            retVal = getDataAt(m_rowIndex, S_GRANTEE_COL_IDX);
        }
        else if (select.equals("grantor"))
        {
            retVal = getDataAt(m_rowIndex, S_GRANTOR_COL_IDX);
        }
        else if (select.equals("grantable"))
        {
            retVal = getDataAt(m_rowIndex, S_GRANTABLE_COL_IDX);
        }
        else if (select.equals("blockSize"))
        {
            retVal = getBlockSizeInteger();
        }
        else if (select.equals(S_PAGE_DESTINATION))
        {
            retVal = m_destination;
        }
        else if (select.equals("select"))
        {
            retVal = getSelectStatus(m_rowIndex);
        }

        return retVal;
    }

    private Boolean getBooleanValue(String strVal)
    {
        // The comparison ignores case: YES, yes and Yes give true, and any other text gives false.
        boolean bValue = (strVal.compareToIgnoreCase("YES") == 0);

        return new Boolean(bValue);
    }

    public void sort(int colIndex, boolean ascending)
    {
        // A fresh comparator with the requested direction is built each time; the comparators
        // stored by setComparator are not consulted here.
        BaseComparator comparator = null;
        if ((colIndex == S_GRANTABLE_COL_IDX))
        {
            comparator = new BooleanComparator(colIndex, ascending);
        }
        else
        {
            comparator = new StringComparator(colIndex, ascending);
        }
        // getPrivilegesList returns the attributes' own vector, so Collections.sort reorders the
        // bean's rows in place. Any index-based state, such as the selected indexes, then points
        // at the reordered rows.
        Collections.sort(m_objPrivsBean.getPrivilegesList(), comparator);

        // reset other columns sort order
        for (int i = 0; i < S_NUM_COLS; i++)
        {
            setColumnSortingStatus(i, 1);
        }

        // All columns are first reset to 1, then the sorted column is set to 2 for ascending or 3
        // for descending. For example, sort(1, false) leaves grantee at 3 and the other three
        // columns at 1.
        setColumnSortingStatus(colIndex, (ascending ? 2 : 3));
    }

    /**
     * Comparators read the row fields directly rather than through getDataAt, choosing the field
     * by columnIndex. The one-argument constructors default to ascending.
     */
    private abstract class BaseComparator implements Comparator
    {
        protected int columnIndex;
        protected int  objectIndex;
        protected boolean ascending;
        
        public BaseComparator(int columnIndex, boolean ascending)
        {
            this.columnIndex = columnIndex;
            this.objectIndex = columnIndex;
            this.ascending = ascending;
        }
        
        public BaseComparator(int columnIndex)
        {
            this(columnIndex, true);
        }
        
        public void setAscending(boolean value) { ascending = value; }

        public void setObjectIndex(int index) { objectIndex = index; }
        
        public abstract int compare(Object o1, Object o2);
    }
    
    private class StringComparator extends BaseComparator
    {
        public StringComparator(int columnIndex, boolean ascending)
        {
            super(columnIndex, ascending);
        }
        
        public StringComparator(int columnIndex)
        {
            super(columnIndex, true);
        }
        
        public void setAscending(boolean value) { ascending = value; }
        
        public int compare(Object o1, Object o2)
        {
            String s1 = "";
            String s2 = "";
            
            OneObjPrivsRowAttributes att1 = (OneObjPrivsRowAttributes)o1;
            OneObjPrivsRowAttributes att2 = (OneObjPrivsRowAttributes)o2;
            
            // Columns other than privilege, grantee and grantor leave s1 and s2 at their equal
            // initial values, so every pair compares as equal.
            switch(columnIndex)
            {
                case S_PRIVILEGE_COL_IDX:
                    s1 = att1.getPrivilege();
                    s2 = att2.getPrivilege();
                    break;

                case S_GRANTEE_COL_IDX:
                    s1 = att1.getGrantee();
                    s2 = att2.getGrantee();
                    break;

                case S_GRANTOR_COL_IDX:
                    s1 = att1.getGrantor();
                    s2 = att2.getGrantor();
                    break;
            }
            
            // Descending swaps the operands instead of negating the result. String.compareTo is
            // case-sensitive, so ascending puts Zed before alpha because upper-case letters have
            // lower code values.
            if (!ascending)
                return s2.compareTo(s1);
            
            return s1.compareTo(s2); 
        }
    }
    
    private class BooleanComparator extends BaseComparator
    {
        public BooleanComparator(int columnIndex, boolean ascending)
        {
            super(columnIndex, ascending);
        }
        
        public BooleanComparator(int columnIndex)
        {
            super(columnIndex, true);
        }
        
        public void setAscending(boolean value) { ascending = value; }
        
        public int compare(Object o1, Object o2)
        {
            OneObjPrivsRowAttributes att1 = (OneObjPrivsRowAttributes)o1;
            OneObjPrivsRowAttributes att2 = (OneObjPrivsRowAttributes)o2;

            boolean b1 = att1.getGrantable();
            boolean b2 = att2.getGrantable();
            
            // Descending swaps the two flags before comparing.
            if (!ascending)
            {
                b1 = att2.getGrantable();
                b2 = att1.getGrantable();
            }
            
            if (b1 == b2)
                return 0;

            // Equal flags give 0; otherwise the first row is greater when its flag is true.
            // Ascending therefore puts false rows before true ones (compare(true, false) is 1),
            // and descending reverses that order.
            return (b1 ? 1: -1);
        }
    }
}
