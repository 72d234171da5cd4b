package oracle.sysman.emo.util.data;

import java.util.Comparator;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Bean to handle selection of Tables, Partitions and at times Schemas for Export.
 */

public class ExportSelTablesTableBean extends SelTableBean 
{
  // The ExportBean that this bean works with.
  private ExportBean      m_parentBean = null;

  // comparator for sorting the tables
  private TableComparator m_comparator = null;

  /**
   * Method to set the parent of this Bean.
   */
  public void setParentBean( Object parentBean )
  {
    // Throws ClassCastException unless the parent is an ExportBean; every other method relies on
    // it being set first.
    m_parentBean = (ExportBean) parentBean;
  }
  
  public Object getParentBean()
  {
    return m_parentBean;
  }

  public String getString( String MsgID )
  {
    return m_parentBean.getString( MsgID );
  }

  /**
   * Function that sets the selected tables
   * @param objects
   * @return String
   */
  public String setSelObjects( Vector objects )
  {
    // The parent bean holds the selection; the display data is refreshed only once getTableTable
    // has created it.
    m_parentBean.setSelectedTables(objects);
    if ( m_tableDataSource != null )
    {
      m_tableDataSource.setTableData( objects );
    }
    return null;
  }

  /**
   * Function that gets the list of Selected Tables
   * @return Vector
   */
  public Vector getSelObjects()
  {
    return m_parentBean.getSelectedTables();
  }

  /**
   * Function that sets the available tables
   * @param objects
   */
  public void setAvailObjects( Vector objects )
  {
    m_parentBean.setAvailableTables(objects);
  }

  /**
   * Function that gets the list of Available Tables
   * @return Vector
   */
  public Vector getAvailObjects()
  {
    return m_parentBean.getAvailableTables();
  }

  /**
   * Fill in the columnNames for the Select Table
   * @return String[]
   */
  public String[] getColumnNames()
  {
    String[] columnNames = new String[2];
    columnNames[0] = getString("SCHEMA");
    columnNames[1] = getString("TABLE");
    return  columnNames;
  }

  /**
   * Returns the Column Count for the Select Table Pane
   * @returns int
   */
  public int getColumnCount ()
  {
    return 2;
  }

  public Comparator getComparator()
  {
    // Created lazily and reused; it sorts by column 0, the schema.
    if (m_comparator == null)
      m_comparator = new TableComparator(0);

    return m_comparator;
  }


  /**
   * This function gets the data at the Column Index.
   * @param data
   * @param columnIndex
   * @return Object
   */
  public Object getDataAt(Object data, int columnIndex)
  {
    // Entries are "SCHEMA.TABLE". For "HR.EMP", column 0 gives "HR" and column 1 gives "EMP". When
    // there is no dot, or the dot is the first character, or the column is neither 0 nor 1, the
    // whole string is returned.
    String fullname = (String)data;
    String table = "";
    String user = "";

    int index = fullname.indexOf(".");

    if (index > 0)
    {
      user = fullname.substring(0,index);
      table = fullname.substring(index+1);

      if ( columnIndex == 0)
        return user;
      else  if ( columnIndex == 1)
        return table;
    }

    return fullname;
  }

  /**
   * Function to retrieve the selected objects
   * @param rows
   * @return Vector
   */
  public Vector  getSelObjectNames(Vector rows)
  {
    Vector names = new Vector();
    SelTableUIDataSource objectTable = getTableTable();
    int numRows = objectTable.getRowCount();

    Enumeration e = rows.elements();
    while (e.hasMoreElements())
    {
      String element = (String) e.nextElement();
      // Row ids arrive as decimal strings; a non-numeric one throws NumberFormatException. Ids at
      // or past the row count are skipped.
      int index = Integer.parseInt(element);
      if (index < numRows)
      {
        // Rebuilds "SCHEMA.TABLE", the reverse of getDataAt.
        String table = (String)objectTable.getDataAt( index, 0)+"."+
                                 (String)objectTable.getDataAt( index, 1);

        names.addElement(table);
      }
    }
    return names;
  }

  
  /**
   * Get TableTable Data Source 
   * @param viewOnly
   * @return SelTableUIDataSource
   */
  public SelTableUIDataSource getTableTable( boolean viewOnly )
  {
    // The data sources are built once. Later calls only reset viewOnly and reload the selection
    // from the parent, so the returned object stays the same.
    if ( m_tableUIDataSource == null )
    {
      m_tableDataSource = new SelTableDataSource( getSelObjects(), this);
      m_tableDataSource.setViewOnly( viewOnly );
      m_tableUIDataSource = new SelTableUIDataSource( m_tableDataSource );
    }
    else
    {
      m_tableDataSource.setViewOnly( viewOnly );
      m_tableDataSource.setTableData(getSelObjects());
    }

    return m_tableUIDataSource;
  }

  /**
   * Function that gets the table data source.
   * @return tableuiDataSource
   */
  public SelTableUIDataSource getTableTable()
  {
    return getTableTable( false );
  }

}
