/*
 * Adapts a list of SQLPlanBaseline objects to a paged UIX table, copying each baseline into a row
 * of seven columns, the six baseline columns plus the PDB name. The page reads cell values and
 * sort indicators through selectValue keys. Display rows and the backing baseline list are kept
 * index-aligned: populate fills them together, sort reorders both by the same column, and the
 * selection, update and removal methods find the selected row's index and apply it to both.
 */
package oracle.sysman.emo.perf.bean.sql;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.PagedDataObjectList;
import oracle.sysman.emo.util.UIXDataSource;

/**
 * Column 5 is declared with type 2 and the others with 0; column 5 is the only one holding
 * Timestamp values.
 */
public class SQLPlanBaselineUIDS extends UIXDataSource
{
    /**
     * The array of column types.
     */
    private static int[] m_colTypes =
        {
            // 0-planName
            // 1-fix
            // 2-accept
            // 3-apurge
            // 4- status
            0,
            0,
            0,
            0,
            0,
            2,							 //5 -created
            //6-pdb
            0
        };

    /**
     * Constructor for the SQLPlanBaselineUIDS object.
     * @param planBaselines ArrayList
     */
    public SQLPlanBaselineUIDS(ArrayList planBaselines)
    {
        // The list must be assigned before populate copies it into rows; the block size is then
        // set to 5.
        super(m_colTypes);
        m_planBaselines = planBaselines;
        this.populate();
        this.setBlockSize(5);
    }

    /**
     * Based on the key passed in, return the value of the column.
     * @param context RenderingContext
     * @param item Object
     * @return Object
     */
    public Object selectValue(RenderingContext context, Object item)
    {
        Object retVal = null;

        // Keys starting with sort return the sorting-status string of the matching column; plain
        // keys return the cell of the current row m_rowIndex.
        if (item.equals("sortPlanName"))     // NOI18N
        {
            retVal = getColumnSortingStatusString(0);
        }
        else
        if (item.equals("sortFix"))
        {
            retVal = getColumnSortingStatusString(1);
        }
        else
        if (item.equals("sortAccept"))
        {
            retVal = getColumnSortingStatusString(2);
        }
        else
        if (item.equals("sortApurge"))
        {
            retVal = getColumnSortingStatusString(3);
        }
        else
        if (item.equals("sortStatus"))
        {
            retVal = getColumnSortingStatusString(4);
        }
        else
        if (item.equals("sortCreated"))
        {
            retVal = getColumnSortingStatusString(5);
        }
        else
        if (item.equals("sortPdb"))
        {
            retVal = getColumnSortingStatusString(6);
        }
        else
        if (item.equals("planName"))
        {
            retVal = getDataAt(m_rowIndex, 0);
        }
        else
        if (item.equals("fix"))
        {
            retVal = getDataAt(m_rowIndex, 1);
        }
        else
        if (item.equals("accept"))
        {
            retVal = getDataAt(m_rowIndex, 2);
        }
        else
        if (item.equals("apurge"))
        {
            retVal = getDataAt(m_rowIndex, 3);
        }
        else
        if (item.equals("status"))
        {
            retVal = getDataAt(m_rowIndex, 4);
        }
        else
        if (item.equals("created"))
        {
        	// The row keeps the raw Timestamp so sorting stays chronological; here it is turned
        	// into medium date-time text in the current locale, and a missing time yields null.
        	Timestamp time = (Timestamp)getDataAt(m_rowIndex, 5);
        	if (time != null)
        	{
        		retVal = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
                                                        DateFormat.MEDIUM, getLocale()).format(time);
        	}
        	else
        	{
        		retVal = null;
        	}
        }
        else
        if (item.equals("pdb"))
        {
            retVal = getDataAt(m_rowIndex, 6);
        }
        else
        if (item.equals("select"))          // NOI18N
        {
            //Sometimes the table wants the selected value as an Object rather than a String, for example
            // selectBooleanCheckbox wants an object. When it is told selected="true" it is looking for an object value like {Boolean.TRUE}
            // SelectOneRadio does seem to handle a string
            SQLPlanBaseline row = (SQLPlanBaseline)m_rows.get(getRowIndex());
            // The select key reads the selection flag from the row object itself rather than from
            // a column.
            retVal = row.getSelected();
        }
        else
        {
            // Any other key is handled by the superclass.
            retVal = super.selectValue(context, item);
        }

        return retVal;
    }

    public SQLPlanBaseline getSelectedObject()
    {
        // Finds the first selected display row and returns the baseline at that index in
        // m_planBaselines, which works because both lists share one order; null when nothing is
        // selected.
        for (int rowIndex = 0; rowIndex < m_rows.size(); rowIndex++)
        {
            if (getSelected(rowIndex))
            {
                return (SQLPlanBaseline)(m_planBaselines.get(rowIndex));
            }
        }

       return null;
    }

    public void updateData(SQLPlanBaseline obj)
    {
        for (int rowIndex = 0; rowIndex < m_rows.size(); rowIndex++)
        {
            // Only the first selected row is rewritten, column by column from obj, including the
            // PDB name in column 6; the entry in m_planBaselines is not replaced.
            if (getSelected(rowIndex))
            {
            	setDataAt(rowIndex, 0, obj.getPlanName());
                setDataAt(rowIndex, 1, obj.getPlanFixValue());
                setDataAt(rowIndex, 2, obj.getPlanAcceptedValue());
                setDataAt(rowIndex, 3, obj.getPlanAutoPurge());
                setDataAt(rowIndex, 4, obj.getPlanStatus());
                setDataAt(rowIndex, 5, obj.getPlanCreatedDate());
                setDataAt(rowIndex, 6, obj.getPdbName());
                break;
            }
        }
    }
    
    
    public void removeSelectedObject()
    {
        for (int rowIndex = 0; rowIndex < m_rows.size(); rowIndex++)
        {
            if (getSelected(rowIndex))
            {
            	// The row and the list entry are removed at the same index so the two stay
            	// aligned; only the first selected row is removed.
            	removeRow(rowIndex);
                m_planBaselines.remove(rowIndex);
                break;
            }
        }
    }


    /**
     * Load up m_rows from m_planBaselines
     */
    private void populate()
    {
        // Existing rows are cleared first so repopulating does not add duplicates; a null list
        // leaves the table empty.
        reset();

        if (m_planBaselines == null)
        {
            return;
        }

        int size = m_planBaselines.size();

        // Populate the rows.
        for (int i = 0; i < size; i++)
        {
            // One row is appended per baseline, so row i corresponds to list element i.
            addRows(1);
            SQLPlanBaseline obj = (SQLPlanBaseline)m_planBaselines.get(i);

            // 0-planName
            // 1-fix
            // 2-accept
            // 3-apurge
            // 4-status
            // 5-created
            // 6-pdb
            setDataAt(i, 0, obj.getPlanName());
            setDataAt(i, 1, obj.getPlanFixValue());
            setDataAt(i, 2, obj.getPlanAcceptedValue());
            setDataAt(i, 3, obj.getPlanAutoPurge());
            setDataAt(i, 4, obj.getPlanStatus());
            setDataAt(i, 5, obj.getPlanCreatedDate());
            setDataAt(i, 6, obj.getPdbName());
        }
    }

    public PagedDataObjectList getRowData()
    {
        return super.getRowData();
    }


    public void sort(int columnIndex, boolean ascending)
    {
        // Display rows are sorted first, then the backing list by the same column and direction,
        // so index-based selection still points at the matching baseline.
        super.sort(columnIndex, ascending);

        // now sort underlying data structure
        if (m_planBaselines != null)
        {
            Collections.sort(m_planBaselines,
                             new BaselineComparator(columnIndex, ascending));
        }
    }

    /**
     * Handles sorting of rows.
     */
    class BaselineComparator implements Comparator
    {
        private int m_columnIndex = 0;
        private boolean m_bAscending = true;

        public BaselineComparator(int columnIndex, boolean ascending)
        {
            super();
            m_columnIndex = columnIndex;
            m_bAscending = ascending;
        }

        public int compare(Object o1, Object o2)
        {
        	// Values come from SQLPlanBaseline.getColumnData, which serves indexes 0 to 5.
        	SQLPlanBaseline row1 = (SQLPlanBaseline)o1;
        	SQLPlanBaseline row2 = (SQLPlanBaseline)o2;

            // We're sorting objects using column m_columnIndex
            Object s1 =  "";
            Object s2 =  "";
            
        	// 0-planName
            // 1-fix
            // 2-accept
            // 3-apurge
            // 4-status
            // 5-created
        	s1 = row1.getColumnData(m_columnIndex);
        	s2 = row2.getColumnData(m_columnIndex);

            // Column 5 holds timestamps; all other columns hold strings.
            if (m_bAscending)
            {
            	if (m_columnIndex == 5)
            		return ((Timestamp)s1).compareTo((Timestamp)s2);
            	else
                    return ((String)s1).compareTo((String)s2);
            }
            else
            {
            	// Descending order swaps the operands instead of negating the result.
            	if (m_columnIndex == 5)
            		return ((Timestamp)s2).compareTo((Timestamp)s1);
            	else
                    return ((String)s2).compareTo((String)s1);
            }
        }
    }

    /**
     * The collection of SQL plan baselines
     */
    ArrayList m_planBaselines = null;
}
