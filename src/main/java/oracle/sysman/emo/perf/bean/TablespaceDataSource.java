package oracle.sysman.emo.perf.bean;

import java.util.ArrayList;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.inst.SQLMsg;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;

/**
 * TablespaceDataSource
 */

public class TablespaceDataSource extends AbstractTwoDDataSource
{

    /**
     * Constructor
     * @param objs set of objects
     */
    public TablespaceDataSource(ArrayList objs)
    {
        // Each element must be a String[] with one entry per column.
        m_objects = objs;
    }

    /**
     * Set objects
     * @param objs set of objects
     */
    public void setObjects(ArrayList objs)
    {
        m_objects = objs;
    }

    /**
     * Get objects
     * @return ArrayList
     */
    public ArrayList getObjects()
    {
        return m_objects;
    }

    /**
     * Get number of Columns
     * @return the number of columns
     */
    public int getColumnCount()
    {
        return columnTypes.length;
    }

    /**
     * Get column type
     * @param columnIndex
     * @return ColumnType
     */
    public int getColumnType(int columnIndex)
    {
        return columnTypes[columnIndex];
    }

    /**
     * Get column names
     * @return String[]
     */
    public String[] getColumnNames()
    {
        ResourceBundle rb = ResourceBundle.getBundle(SQLMsg.class.getName(), getLocale());
        String[] newcol = new String[columnNames.length];

        for (int i = 0; i < columnNames.length; i++)
        {
            // An empty key yields an empty header without a bundle lookup.
            if (columnNames[i].equals(""))
            {
                newcol[i] = "";
            }
            else
            {
                newcol[i] = rb.getString(columnNames[i]);
            }
        }

        return newcol;
    }

    /**
     * Get column sorting status
     * @param columnIndex
     * @return int
     */
    public int getColumnSortingStatus(int columnIndex)
    {
        return sortingStatus[columnIndex];
    }

    /**
     * Get rows
     * @return number of rows
     */
    public int getRowCount()
    {
        // A null list counts as zero rows.
        return (m_objects == null) ? 0 : m_objects.size();
    }

    /**
     * Get Dataat index
     * @param rowIndex
     * @param columnIndex
     * @return Object
     */
    public Object getDataAt(int rowIndex, int columnIndex)
    {
        // call getObjectAt for common retreval
        return getObjectAt(rowIndex)[columnIndex];
    }

    /**
     * Get method
     * @param row
     * @return String[]
     */
    public String[] getObjectAt(int row)
    {
        // A ClassCastException results if an element is not a String[].
        return (String[])m_objects.get(row);
    }

    /**
     * Test readonly
     * @param rowIndex rows
     * @param columnIndex columns
     * @return boolean - readonly status
     */
    public boolean isReadOnly(int rowIndex, int columnIndex)
    {
        return true;
    }

    /**
     * Set the sort column.
     * @param columnIndex Index of the column
     * @param ascending
     */
    public void setSortingStatus(int columnIndex, boolean ascending)
    {
        for (int i = 0; i < sortingStatus.length; i++)
        {
            // Every column is reset to 1, then the chosen one gets 2 for ascending or 3 for
            // descending.
            sortingStatus[i] = 1;
        }
        sortingStatus[columnIndex] = ascending ? 2 : 3;
    }

    /**
     * columnTypes, sortingStatus and columnNames must stay the same length.
     */
    private int[] columnTypes = {
        0,
        1
    };
    private int[] sortingStatus = {
        0,
        0
    };
    private String[] columnNames = {  "TABLESPACE_NAME", "AVAILABLE_SPACE" };

    private ArrayList m_objects;

}
