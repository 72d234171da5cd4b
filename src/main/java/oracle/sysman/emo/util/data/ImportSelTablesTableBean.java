package oracle.sysman.emo.util.data;

import java.util.Comparator;
import java.util.Enumeration;
import java.util.Vector;

/**
 * The <code>ImportSelTablesTableBean</code>
 * provides the implementation of the TableBeanIntf methods
 * for the selected tables table of the import.
 */
public class ImportSelTablesTableBean extends SelTableBean
{
    /**
     * All selection state lives in the parent ImportBean. setParentBean must be called before any
     * other method, or they throw NullPointerException.
     */
    private ImportBean m_parentBean = null;
    private TableComparator m_comparator = null;

    /**
     * Sets the parent bean object for this class.
     *
     * @param parentBean       The parent bean object
     */
    public void setParentBean(Object parentBean)
    {
        m_parentBean = (ImportBean)parentBean;
    }

    /**
     * Gets the parent bean object for this class.
     *
     */
    public Object getParentBean()
    {
        return m_parentBean;
    }

    /**
     * Gets the string for the messageID
     *
     * @param MsgID            The messageID
     * @return String          The string from the messageID
     */
    public String getString(String MsgID)
    {
        return m_parentBean.getString(MsgID);
    }

    /**
     * Set the selected tables
     *
     * @param selDBObjects The objects that are selected
     *
     * @return String Null or an Error message
     */
    public String setSelObjects(Vector selDBObjects)
    {
        // The parent is updated first; the data source is refreshed only once it exists, otherwise
        // getTableTable builds it later from getSelObjects().
        m_parentBean.setSelectedTables(selDBObjects);

        if(m_tableDataSource != null)
        {
            m_tableDataSource.setTableData (selDBObjects);
        }
        return null;
    }
  /**
   * This method returns a list of selected schema objects
   *
   * @return list of selected schema objects
   */
    public Vector getSelObjects()
    {
        return m_parentBean.getSelectedTables();
    }

  /**
   * To set the list of available schema objects
   *
   * @param availDBObjects the available db objects that are being set.
   */
    public void setAvailObjects(Vector availDBObjects)
    {
        m_parentBean.setAvailableTables(availDBObjects);
    }

    /**
     * Get the type of column within the table.
     *
     * @param columnIndex      The index of the column
     *
     * @return int             The TableBeanIntf index type.
     */
    public int getColumnType (int columnIndex)
    {
        int columnType;

        // Only column 2 gets 101; every other index, including those beyond getColumnCount, falls
        // back to 0.
        switch (columnIndex)
        {
        case 2:
            columnType = 101;
            break;
        case 0:
        case 1:
        default:
            columnType = 0;
            break;
        }
        return columnType;
    }

  /**
   * This method returns a list of available schema objects
   *
   * @return vector of avaialable objects
   */
    public Vector getAvailObjects()
    {
        return m_parentBean.getAvailableTables();
    }

    /**
     * This method returns the list of column names
     *
     * @return array of Column names
     */
    public String[] getColumnNames()
    {
        String [] columnNames = new String[2];

        columnNames[0] = getString("SCHEMA");
        columnNames[1] = getString("TABLE");

        return columnNames;
    }

    /**
     * The column count
     *
     * @return               The count of columns.
     */
    public int getColumnCount()
    {
        return 2;
    }

    /**
     * Return the comparator for each of the columns. For columns with just
     * string values, just use the default comprator.
     *
     * @return comprator     The component for this bean
     */
    public Comparator getComparator()
    {
        if (m_comparator == null)
        {
            // Created once on first use, comparing on column 0, and reused afterwards.
            m_comparator = new TableComparator(0);
        }
        return m_comparator;
    }

    /**
     * Get the data for the individual column.
     *
     * @param data             The data for the table
     * @param columnIndex      The index of the column
     *
     * @return data            The data for the column
     */
    public Object getDataAt(Object data, int columnIndex)
    {
        // Splits at the first dot: "SCOTT.EMP" gives "SCOTT" and "EMP", and "A.B.C" gives "A" and
        // "B.C". Without a dot, with a leading dot, or for any column other than 0 and 1, the
        // whole string is returned.
        String fullname = (String)data;
        String table = "";
        String user = "";
        int index = fullname.indexOf(".");
                if (index > 0)
                {
            user=fullname.substring(0,index);
            table=fullname.substring(index+1);

        switch (columnIndex)
                {
        case 0:       // User
                        return user;
        case 1:
                        return table;
        }
        } // index > 0

        return fullname;
    }

    /**
     * Returns the schema-qualified table names of the given rows
     * @param rows indexes of selected rows
     */
  public Vector getSelObjectNames(Vector rows)
  {
    Vector names = new Vector();
    SelTableUIDataSource objectTable = getTableTable();
    int numRows = objectTable.getRowCount();
    Enumeration e = rows.elements();
    while (e.hasMoreElements())
    {
      String element = (String)e.nextElement();
      // Row indexes arrive as strings; a non-numeric one throws NumberFormatException, and indexes
      // at or past the row count are skipped. Columns 0 and 1 are rejoined with a dot, reversing
      // the split in getDataAt.
      int index = Integer.parseInt(element);
      if (index < numRows)
      {
        String table = ((String)objectTable.getDataAt(index, 0))
                      + "."
                      + (String)objectTable.getDataAt(index, 1);
        names.addElement(table);
      }
    }
    return names;
  }

  /**
   * Returns the table data source, creating it on first use and
   * refreshing it with the selected objects otherwise.
   *
   * @param viewOnly whether the table is view only
   * @return m_tableUIDataSource the table data source
   */
  public SelTableUIDataSource getTableTable(boolean viewOnly)
  {

    // The first call builds the data source from the current selection. Later calls reapply
    // viewOnly and reload the data, so the table follows the parent's selection.
    if (m_tableUIDataSource == null)
    {
        m_tableDataSource = new SelTableDataSource (getSelObjects(), this);
        m_tableDataSource.setViewOnly(viewOnly);
        m_tableUIDataSource = new SelTableUIDataSource(m_tableDataSource);
    }
    else
    {
        m_tableDataSource.setViewOnly(viewOnly);
        m_tableDataSource.setTableData(getSelObjects());
    }
  return m_tableUIDataSource;
  }

    /**
     * Returns the editable table data source.
     *
     * @return m_tableUIDataSource the table data source
     */
    public SelTableUIDataSource getTableTable()
    {
        return getTableTable(false);
    }
}
