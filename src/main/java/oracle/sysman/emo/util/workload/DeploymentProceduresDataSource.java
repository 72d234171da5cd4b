package oracle.sysman.emo.util.workload;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.workload.WorkloadMsg;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;
import oracle.sysman.emSDK.eml.SDKUIMsg;

/**
 * Simple table data model which will hold the information about all the ProvisionDeploymentProcedure objects
 */
public class DeploymentProceduresDataSource extends AbstractTwoDDataSource
{
    /**
     * Equals the length of s_columnTypes, m_sortingStatus and each row array. The COLUMN_INDEX
     * constants must stay below it.
     */
    public static final int COLUMN_SIZE = 7;
    public static final int COLUMN_INDEX_NAME = 0;
    public static final int COLUMN_INDEX_TYPE = 1;
    public static final int COLUMN_INDEX_DESCRIPTION = 2;
    public static final int COLUMN_INDEX_LAST_MODIFIED_BY = 3;
    public static final int COLUMN_INDEX_VERSION = 4;
    public static final int COLUMN_INDEX_LAST_UPDATED = 5;
    public static final int COLUMN_INDEX_PROCEDURE_OBJECT = 6;

    // The following 2-D array holds the column headers of the table.
    // For each column, the first entry is the resource ID
    // and the second entry contains the bundle name
    private static final String s_columnNames[][] = {{"PROCEDURE", WorkloadMsg.class.getName()},
                                                     {"TYPE", WorkloadMsg.class.getName()},
                                                     {"DESCRIPTION", WorkloadMsg.class.getName()},
                                                     {"LAST_MODIFIED_BY", WorkloadMsg.class.getName()},
                                                     {"VERSION", SDKUIMsg.class.getName()},
                                                     {"LAST_UPDATED", SDKUIMsg.class.getName()},
                                                     null
    };

    // Integer array containing the Column Types
    private static final int s_columnTypes[] = {0, 0, 0, 0, 0, 2, 0};

    // Integer array showing the sorting status of each column:
    // 0 not sortable, 1 unsorted, 2 ascending, 3 descending.
    // By default no column is sorted.
    private int m_sortingStatus[] = {1, 1, 1, 1, 1, 1, 0};

    // List holding the Data for the Procedures present in the table
    private List m_dataSource = new ArrayList();

    //	 Override these methods from our parent
    public int getColumnCount()
    {
        return COLUMN_SIZE;
    }

    /**
     * Returns the type of this column: editable text, or some special renderers
     * 
     * @param columnIndex the index of the column
     * @return the type code
     */
    public int getColumnType(int columnIndex)
    {
        // Indexes outside the array fall back to the parent class's type.
        if(0 <= columnIndex && columnIndex < s_columnTypes.length)
            return s_columnTypes[ columnIndex ];
        else
            return super.getColumnType(columnIndex);
    }

    /**
     * Returns our column names
     */
    public String[] getColumnNames()
    {
        String columnNames[] = new String[ s_columnNames.length ];
        for(int i = 0; i < columnNames.length; i++)
        {
            // A null header entry gives an empty name. A null bundle name uses the resource ID
            // itself as the text.
            if(s_columnNames[ i ] == null)
                columnNames[ i ] = "";
            else if(s_columnNames[ i ][ 1 ] != null)
            {
                ResourceBundle resourceBundle = getResourceBundle(s_columnNames[ i ][ 1 ]);
                columnNames[ i ] = resourceBundle.getString(s_columnNames[ i ][ 0 ]);
            }
            else
                columnNames[ i ] = s_columnNames[ i ][ 0 ];
        }

        return columnNames;
    }

    /**
     * Returns the sorting status of this column.
     * 
     * @param columnIndex The column index.
     * @return the sorting status of that column
     */
    public int getColumnSortingStatus(int columnIndex)
    {
        if(0 <= columnIndex && columnIndex < m_sortingStatus.length)
            return m_sortingStatus[ columnIndex ];
        else
            return super.getColumnSortingStatus(columnIndex);
    }

    /**
     * Returns the number of rows in this data source
     */
    public int getRowCount()
    {
        return m_dataSource.size();
    }

    /**
     * Returns the object at the specified row and column.
     * If the specified rowIndex or columnIndex is out of range, returns null.
     * 
     * @param rowIndex the row index into this table model
     * @param columnIndex the column index into this table model
     * @return the data object at that row and column
     */
    public Object getDataAt(int rowIndex, int columnIndex)
    {
        if(0 <= rowIndex && rowIndex < getRowCount())
        {
            Object[] row = (Object[])m_dataSource.get(rowIndex);
            if(0 <= columnIndex && columnIndex < row.length)
                return row[ columnIndex ];
            else
                return null;
        }
        else
        {
            return null;
        }
    }

    /**
     * Returns the array of objects, the row
     * 
     * @param rowIndex The row index.
     * @return the array of object of that row
     */
    public Object[] getRow(int rowIndex)
    {
        if(0 <= rowIndex && rowIndex < getRowCount())
        {
            return (Object[])m_dataSource.get(rowIndex);
        }
        else
        {
            return null;
        }
    }

    /**
     * Sorts according to the column index and the current sorting status. This
     * method is not called on a sort operation only. It can be called on adding
     * a new row to the table to show it in the sorted order.
     * 
     * @param columnIndex The column Index according to which the list is
     *            supposed to be sorted
     * @param isAscending Is the order ascending or Descending.
     */
    public void sort(int columnIndex, boolean isAscending)
    {

        // Sorting is ignored for out-of-range columns and for columns marked 0, and the status is
        // left unchanged.
        if(columnIndex < 0 || columnIndex >= m_sortingStatus.length
                || m_sortingStatus[ columnIndex ] == 0)
        {
            return;
        }
        Collections.sort(m_dataSource, new RowComparator(columnIndex, isAscending));
        // set the new sorting status
        resetSortingStatus();
        m_sortingStatus[ columnIndex ] = isAscending ? 2 : 3;
    }

    /**
     * This method is called to Resort the list using a freshly fetched data.
     */
    public void resort()
    {
        int sortColumn = -1;
        boolean isAsc = false;
        // The first column found marked ascending or descending is re-sorted the same way. If none
        // is marked, the current order is kept.
        for(int i = 0; i < m_sortingStatus.length; i++)
        {
            if(m_sortingStatus[ i ] == 2)
            {
                sortColumn = i;
                isAsc = true;
                break;
            }
            else if(m_sortingStatus[ i ] == 3)
            {
                sortColumn = i;
                break;
            }
        }
        if(sortColumn != -1)
            sort(sortColumn, isAsc);
    }

    /**
     * Resets the sorting status of every sortable column to unsorted.
     */
    public void resetSortingStatus()
    {
        for(int i = 0; i < m_sortingStatus.length; i++)
        {
            if(m_sortingStatus[ i ] != 0)
                m_sortingStatus[ i ] = 1;
        }
    }

    /**
     * Populates this data source from the List of ProvisionDeploymentProcedure objects
     * 
     * @param procedures
     */
    public void populate(List procedures)
    {
        // The old rows are always dropped first, so a null list leaves the table empty.
        m_dataSource.clear();

        if(procedures == null)
            return;

        Iterator i = procedures.iterator();
        while(i.hasNext())
        {
            Object procedure = i.next();

            // Entries of any other type are ignored silently.
            if(procedure instanceof ProvisionDeploymentProcedure)
            {
                addProcedure((ProvisionDeploymentProcedure)procedure);
            }
        }
    }

    /**
     * @return the resource bundle with the given name for the current locale
     */
    public ResourceBundle getResourceBundle(String bundleName)
    {
        return ResourceBundle.getBundle(bundleName, getLocale());
    }

    private void addProcedure(ProvisionDeploymentProcedure procedure)
    {
        // Procedures without a name or type description are left out of the table.
        if(procedure.getName() == null)
            return;

        if(procedure.getTypeDescription() == null)
            return;

        m_dataSource.add(getRow(procedure));
    }

    private Object[] getRow(ProvisionDeploymentProcedure procedure)
    {
        // Each row also holds the procedure itself, in the last column, so callers can get back
        // the source object.
        Object[] row = new Object[ COLUMN_SIZE ];

        row[ COLUMN_INDEX_NAME ] = procedure.getName();
        row[ COLUMN_INDEX_TYPE ] = procedure.getTypeDescription();
        row[ COLUMN_INDEX_DESCRIPTION ] = procedure.getDescription();
        row[ COLUMN_INDEX_LAST_MODIFIED_BY ] = procedure.getLastModifiedBy();
        row[ COLUMN_INDEX_VERSION ] = procedure.getVersion();
        row[ COLUMN_INDEX_LAST_UPDATED ] = procedure.getLastUpdated();
        row[ COLUMN_INDEX_PROCEDURE_OBJECT ] = procedure;

        return row;
    }
}
