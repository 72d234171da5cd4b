package oracle.sysman.db.dg;

import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

/**
 * Two-column table of error-condition names and descriptions kept in parallel Vectors; index i in
 * both refers to the same row.
 */
public class OraErrCondsTable
    extends SimpleTableUIDataSource
    implements Cloneable
{
    public static final int NAME_COLUMN_INDEX = 0;
    public static final int DESC_COLUMN_INDEX =  1;

    // Both columns are string columns.
    public final int[] columnTypes = {0, 0};
    private ResourceBundle msgBundle;
    private String[] columnNames = new String[2];
    public Vector m_errName = null;
    public Vector m_errDesc = null;
    /**
     * -1 means no row is selected.
     */
    private int m_selectedIndex = -1;

    public OraErrCondsTable(ResourceBundle _bundle,
                            Vector     errName,
                            Vector            errDesc
                            )
    {
        // Set before setTwoDDataSource, so the first read starts at row 0.
        setIndexOfFirstVisibleRow(0);

        msgBundle = _bundle;

        columnNames[NAME_COLUMN_INDEX]
            = msgBundle.getString("ERROR_CONDITION");

        columnNames[DESC_COLUMN_INDEX]
            = msgBundle.getString("ERROR_CONDITION_DESCRIPTION");

        // Make sure we keep internal copies of the input vector
        // so that user won't affect our internal structures.
        if (errName != null)
            m_errName = new Vector(errName);

        // When only one Vector is given, the other stays null, and row access or removal on it
        // then throws.
        if (errDesc != null)
            m_errDesc = new Vector(errDesc);

        // Set myself as the data source.
        setTwoDDataSource(this);

    } // End of OraErrCondsTable() constructor
    
    /**
    ## This method returns a Vector of all ORA error conditions.
    */
    public Vector getAllConds()
    {
        // Returns the internal Vector itself, so changes made by the caller alter this table.
        return m_errName;
    } // End of getAllConds()

    /**
    ## Add one empty row to the table.
    */
    public void addRow()
    {
        if (m_errName == null)
            m_errName = new Vector();

        if (m_errDesc == null)
            m_errDesc = new Vector();
        
        // Both Vectors grow together to keep the rows paired.
        m_errName.add("");
        m_errDesc.add("");

    } // End of addRow()

    /**
    ## Remove a row from the table.
    ## @param row Index of the row to be removed.
    */
    public void removeRowAt(int row)
    {
        // Removes from both Vectors so names and descriptions stay aligned.
        m_errName.removeElementAt(row);
        m_errDesc.removeElementAt(row);
    }

    /**
	## implementation method: getColumnCount()
    */
    public int getColumnCount()
    {
        return columnNames.length;
    }

    /**
	## implementation method: getColumnType()
    */
    public int getColumnType(int col)
    {
        return columnTypes[col];
    }

    /**
	## implementation method: getColumnNames()
    */
    public String[] getColumnNames()
    {
        return columnNames;
    }

    /**
	## implementation method: getColumnSortingStatus()
    */
    public int getColumnSortingStatus(int col)
    {
        return 0;
    }

    /**
	## implementation method: getRowCount()
    */
    public int getRowCount()
    {
        if (m_errName == null)
            return 0;
        else
            return m_errName.size();
    }

    /**
	## implementation method: getDataAt()
    */
    public Object getDataAt(final int _row,
                            final int _col
                            )
    {
        // Only m_errName is checked; m_errDesc is assumed to be present whenever names are.
        if (m_errName == null)
            return null;

        // The starting offset
	int row = _row;

        // May need adjustment for row index since the
        // index of first visible row could change.
        if (getIndexOfFirstVisibleRow() >= 0)
            row += getIndexOfFirstVisibleRow();

	// Example: with the first visible row at 10, _row 2 reads element 12.
	switch (_col)
            {
            case NAME_COLUMN_INDEX: return m_errName.elementAt(row);
            case DESC_COLUMN_INDEX: return m_errDesc.elementAt(row);

            default: return null;
            }

    }

    /*
    ## This method get rid of those rows with empty names.
    */
    public void clearEmptyName()
    {
        // no data, just do nothing
        if (getRowCount() <= 0)
            return;

        for (int i = 0; i < getRowCount(); i++)
        {
            // Reads the Vector directly, so the index matches removeRowAt(i).
            String value = (String) m_errName.elementAt(i);
            
            if (value == null || value.trim().equals(""))
            {
                removeRowAt(i);
                // the next row has moved into this index
                i--;
            }
        }

    } // End of clearEmptyName()

    /**
    ## index of selected row, which count from the very beginning.
    */
    public int getSelectedIndex()
    {
        // Pages are ten rows long; see the constants 10 below.
        int rowIndex = getIndexOfFirstVisibleRow();
        // if not on page one, the return index of selected row
        // is out of the frame by page, return -1
        if (rowIndex >= 10)
        {
            // A selection on an earlier page is reported as -1.
            if (m_selectedIndex < 10
                &&
                m_selectedIndex < rowIndex)
                return -1;
            
            // Example: first visible 20, stored 25, which lies within 21..29, is reset to 20 and
            // returned.
            if (m_selectedIndex > rowIndex
                &&
                m_selectedIndex < rowIndex + 10)
            {
                m_selectedIndex = rowIndex;
                return rowIndex;
            }
        }

        return m_selectedIndex;

    } // End of getSelectedIndex()

    /**
    ## This set index of selected row, which counts even if not
    ## on page one.
    */
    public void setSelectedIndex(int selected)
    {
        if (selected >= 0)
        {
            // The argument is relative to the visible page; the stored value is absolute. Example:
            // selected 3 with first visible 10 stores 13.
            m_selectedIndex = selected;

            if (getIndexOfFirstVisibleRow() >= 0)
                m_selectedIndex += getIndexOfFirstVisibleRow();
        }
    } // End of setSelectedIndex()

    /**
	## implementation method: setDataAt()
    */
    public void setDataAt(int row, int col, Object value)
    {
        // Same row adjustment as getDataAt.
        if (getIndexOfFirstVisibleRow() >= 0)
            row += getIndexOfFirstVisibleRow();

        switch(col)
            {
            case NAME_COLUMN_INDEX:
                {
                    // As in getDataAt, the row includes the first-visible offset.
                    m_errName.setElementAt(value, row);
                }
                break;
            case DESC_COLUMN_INDEX:
                {
                    m_errDesc.setElementAt(value, row);
                }
                break;
            default:break;
            }
    }

    /**
	## implementation method: isReadOnly()
    */
    public boolean isReadOnly(final int row,
			      final int col
			      )
    {
        switch (col)
            {
            // Only names are editable; descriptions and unknown columns are handled as shown.
            case NAME_COLUMN_INDEX: return false; // editable
            case DESC_COLUMN_INDEX: return true;  // uneditable

            default: return false;
            }
    }

    /**
	## implementation method: sort()
    */
    public void sort(int col,
                     boolean ascending
                     )
    {
    }

    /**
	## implementation method: getMaximumLength()
    */
    public int getMaximumLength(int col)
    {
        return 50;
    }

    public Object clone()
    {
        OraErrCondsTable obj = null;

        try
            {
                // Vectors are cloned shallowly so the copy can add or remove rows without changing
                // this table.
                obj = (OraErrCondsTable) super.clone();

                if (m_errName != null)
                    obj.m_errName = (Vector) m_errName.clone();

                if (m_errDesc != null)
                    obj.m_errDesc = (Vector) m_errDesc.clone();

                return obj;

            } catch (CloneNotSupportedException uhohNeverHappens)
                {
                    // Returns null if cloning fails, because obj has not been assigned yet.
                    return obj; // return whatever you get
                }
    }
}
