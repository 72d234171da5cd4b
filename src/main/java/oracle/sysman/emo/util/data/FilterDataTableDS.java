package oracle.sysman.emo.util.data;

import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.rsc.impexp.ExportMsg;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;

/**
 * Data source for the query and table columns of filter rows, backed by two parallel bean lists.
 */
public class FilterDataTableDS extends AbstractTwoDDataSource {
    private String [] m_columnNames = null;
    private static String [] m_columnNameIDs = {"FILTER_QUERY", "FILTER_NAME"};
    private int [] m_columnTypes = {0,
				    0};
    private ExportBean m_exportbean;
    private ImportBean m_importbean;
    private int m_selectedIndex = 0;
    private Locale m_locale = Locale.getDefault();

    //by default set to export
    private boolean isExport = true;
    
    public final static int QUERY_COLUMN_INDEX = 0;
    public final static int TABLES_COLUMN_INDEX = 1;    
    public final static int INITIAL_SELECTED_INDEX = 0;
    
    public final static String DEFAULT_QUERY = "";
    public final static String DEFAULT_TABLE = "";

    public FilterDataTableDS ( ExportBean exportbean ) {
    	m_exportbean = exportbean;
    	m_importbean = null;
    	isExport = true;
    	setLocale(exportbean.getLocale());
    }

    public FilterDataTableDS ( ImportBean importbean ) {
	    m_exportbean = null;
	    m_importbean = importbean;
	    isExport = false;
	    setLocale(importbean.getLocale());
    }

    /**
     * Retrieves the Locale
     */
    protected Locale getLocale () {
    	return m_locale;
    }

    /**
     * Sets the Locale
     */
    public void setLocale ( Locale l ) {
        m_locale = l;
    }

    /**
     * Retrieves the type of the column
     * @param columnIndex  The index of the column
     * @return column type
     */
    public int getColumnType ( int columnIndex ) {
    	return m_columnTypes[columnIndex];
    }

    /**
     * Retrives the number of columns
     * @return number of columns
     */
    public int getColumnCount () {
    	return m_columnNameIDs.length;
    }

    /**
     * @return  number of rows
     */
    public int getRowCount () {
        if ( isExport ) {
	        if (m_exportbean.getFilterQuerys () == null) {
	          return 0;
	        }

            return m_exportbean.getFilterQuerys().size ();
	    }
        else {
	        if (m_importbean.getFilterQuerys () == null) {
	          return 0;
	        }

            return m_importbean.getFilterQuerys().size ();
        }
    }


    /**
     * Get the column names to display
     * @return column names translated from the message resource bundle
     */
    public String [] getColumnNames ()
    {
        // Headers are built once and cached, so a later locale change does not alter them.
        if (m_columnNames == null)
        {
            m_columnNames = new String[m_columnNameIDs.length];
            // Get resource bundle
            ResourceBundle rb =
                ResourceBundle.getBundle(ExportMsg.class.getName (), getLocale ());

            for ( int i = 0 ; i < m_columnNameIDs.length; i++ )
            {
            m_columnNames[i] = rb.getString(m_columnNameIDs[i]);
            }
        }
        return m_columnNames;
    }

    public boolean isReadOnly(int rowIndex, int columnIndex) {
      // Every cell is read-only here, though setDataAt still writes.
      return true;
    }

    /**
      * get the maximum length (number of characters) displayed for the column
      * @param columnIndex  The index of the column
      * @return The maximum length for the column
      */
    public int getMaximumLength(int columnIndex) {
	// Query column 50 characters, table column 30, any other 40.
	if ( columnIndex == QUERY_COLUMN_INDEX ) {
	    return 50;
	}
	else if ( columnIndex == TABLES_COLUMN_INDEX ) {
	    return 30;
	}
	else {
	    return 40;
	}
    }



    /**
     * Retrieves the value for the specifed row and column
     * @param rowIndex     The row whose value is to be queried
     * @param columnIndex  The column whose value is to be queried
     * @return The value<br>
     */
    public Object getDataAt(int rowIndex, int columnIndex) {
      Object item = null;
      if ( columnIndex == QUERY_COLUMN_INDEX ) {
        if(isExport)
          item = m_exportbean.getFilterQuerys().elementAt(rowIndex);
        else
          item = m_importbean.getFilterQuerys().elementAt(rowIndex);
      }
      else if ( columnIndex == TABLES_COLUMN_INDEX ) {
        if(isExport)
          item = m_exportbean.getFilterTables().elementAt(rowIndex);
        else
          item = m_importbean.getFilterTables().elementAt(rowIndex);
      }
      return item;
    }

  /**
   * Modifies the value for the specifed row and column.
   * @param rowIndex     The row whose value is to be changed
   * @param columnIndex  The column whose value is to be changed
   * @param newValue     The new value
   */
  public void setDataAt(int rowIndex, int columnIndex, Object newValue) {
    Vector vector = null;
    if ( columnIndex == QUERY_COLUMN_INDEX ) {
      if(isExport)
        vector = m_exportbean.getFilterQuerys();
      else
        vector = m_importbean.getFilterQuerys();
      // Values must be Strings; other columns are ignored.
      String item = (String)newValue;
      vector.setElementAt(item, rowIndex);
      
    } else if ( columnIndex == TABLES_COLUMN_INDEX ) {
      if(isExport)
        vector = m_exportbean.getFilterTables();
      else
        vector = m_importbean.getFilterTables();
      String item = (String)newValue;
      vector.setElementAt(item, rowIndex);
    }
  }

  public void addRow() {
    Vector querys = null, tables = null;
    if(isExport) {
      querys = m_exportbean.getFilterQuerys();
      tables = m_exportbean.getFilterTables();
    } else {
      querys = m_importbean.getFilterQuerys();
      tables = m_importbean.getFilterTables();
    }

    String newElem = "";

    // Both lists grow together so row indexes stay aligned; the new row is selected.
    querys.add(newElem);
    tables.add(newElem);

    m_selectedIndex = (tables.size() - 1);
  }

  public void removeRow(int selectedIndex) {
    Vector querys=null, tables = null;
    if(isExport) {
      querys = m_exportbean.getFilterQuerys();
      tables = m_exportbean.getFilterTables();
    } else {
      querys = m_importbean.getFilterQuerys();
      tables = m_importbean.getFilterTables();
    }
    // Unlike the files table, every row may be removed; nothing is done once either list is empty.
    if (querys.size() <= 0 || tables.size() <= 0) {
      return;
    } else {
        querys.removeElementAt(selectedIndex);
        tables.removeElementAt(selectedIndex);
    }
    if (selectedIndex < tables.size()) {
      m_selectedIndex = selectedIndex;
    } else {
      // When the last row is removed the selection moves up, reaching -1 when the table empties.
      m_selectedIndex = selectedIndex - 1;
    }
  }
  
  public int getSelectedIndex() {
    return m_selectedIndex;
  }

  public void setSelectedIndex(int index) {
    m_selectedIndex = index;
  }

}
