/*
 * Serves a list of datafile rows (name, new name, size) as a sortable, editable table model whose
 * behaviour depends on a type string set after construction. The constructor adopts the caller's
 * list as the backing rows, loads localized column headers, marks column 0 as sorted ascending and
 * builds one comparator per column. Editing, hiding, read-only rules and file-browser links all
 * branch on that type string. Row changes through setRows, addEmptyRow and removeRow also move the
 * selected index, which is kept relative to a block of BLOCKSIZE rows.
 */
package oracle.sysman.db.util.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rprt.BaseComparator;
import oracle.sysman.db.rprt.NumericComparator;
import oracle.sysman.db.rprt.StringComparator;
import oracle.sysman.db.rsc.impexp.TransportMsg;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;

/**
 * Data source class for TTS clone and generate transportable backup.
 *
 *
 */
public class AddDatafileTableDS extends AbstractTwoDDataSource
{
		/**
		 * Resource keys for the three headers; their count fixes getColumnCount and the size of
		 * every new row.
		 */
		static String[] m_columnNameIDs = { "DATAFILE_NAME",
														  "NEW_DATAFILE_NAME",
	  													  "COL_SIZE"
														};
		/**
		 * Per-column type codes: 0 sorts as text and 1 as a number, so only the size column gets a
		 * NumericComparator.
		 */
		int[] m_columnTypes = {0, 0, 1};
        private String m_type;
		/**
		 * Selected row within the current block of BLOCKSIZE rows, not an absolute row index.
		 */
		private int m_selectedIndex = 0;
		private String[] m_columnNames = null;

        /**
         * For TwoWayLocale data source.
         */
        private Locale m_locale = Locale.getDefault();

        /**
         * The caller's list itself, not a copy, so adds, removes and sorts here are visible to
         * whoever passed it in.
         */
        private List m_rows;

        public final static int BLOCKSIZE = 10;
        /**
         * Per-column codes: 1 unsorted, 2 ascending, 3 descending.
         */
        private int[] m_sortingStatus = null;
        private int m_sortedColumnIndex = 0;
        private boolean m_sortedColumnAscending = true;
        /**
         * One comparator per column, built once in the constructor.
         */
        private BaseComparator[] m_columnComparator = null;

       /**
        * Type values that setDataSourceType accepts and that AddDatafileTableUI also tests.
        */
       static String ADD_DATAFILE_TABLE ="ADD_DATAFILE_TABLE";
       static String CONVERT_DATAFILE_TABLE ="CONVERT_DATAFILE_TABLE";
       static String GENERATE_DATAFILE_TABLE ="GENERATE_DATAFILE_TABLE";
       static String SUMMARY_DF_TABLE = "SUMMARY_DF_TABLE";
       static String SUMMARY_DF_COPY_ONLY_TABLE = "SUMMARY_DF_COPY_ONLY_TABLE";

    /**
     * Constructor
     * @param   datafiles
     * @param   locale
     */
    public AddDatafileTableDS(ArrayList datafiles, Locale locale)
    {
		m_rows = datafiles;
        setLocale(locale);
        // Must run before the next two calls, which size their arrays from m_columnNames.
        getColumnNames();
        initializeColumnSortStatus(0, true);//by default sort by name ascending
        // m_type is still null here, so column 0 gets a StringComparator even if the type later
        // becomes ADD_DATAFILE_TABLE.
        setColumnComparators();

    }

    /**
     * For TwoWayLocale data source.
     * @return The locale
     */
    protected Locale getLocale() {
        return m_locale;
    }

    /**
     * For TwoWayLocale data source.
     * @param locale
     */
    public void setLocale(Locale locale) {
        m_locale = locale;
    }

    /**
     * @return  column type.
     */
    public int getColumnType(int columnIndex) {
		// In the add-datafile table the name column renders as a link that opens a file browser
		// (see getUrlAt).
		if (columnIndex == 0 && m_type != null && m_type.equals(ADD_DATAFILE_TABLE)) {
			return 106; // hyperlink column
		}
        return m_columnTypes[columnIndex];
    }

    /**
     * @return  number of columns.
     */
    public int getColumnCount() {
        return m_columnNameIDs.length;
    }
    
    public void setDataSourceType(String dataSourceType)
    {
    	m_type = dataSourceType;
    }

    public String getDataSourceType()
    {
    	return m_type;
    }

    /**
     * @return  column names.
     */
    public String[] getColumnNames() {
        // Headers are looked up only once and cached, so a later setLocale does not change them.
        if( m_columnNames == null )
        {
            m_columnNames = new String[m_columnNameIDs.length];
            ResourceBundle resourceBundle = ResourceBundle.getBundle(TransportMsg.class.getName(), getLocale() );
            for( int i = 0; i < m_columnNameIDs.length; i++ )
                m_columnNames[i] = resourceBundle.getString( m_columnNameIDs[i] );
        }
        return m_columnNames;
    }

    public String getUrlAt(int rowIndex, int columnIndex) {
       	// The link names the row within its block, so rows 3 and 23 both yield
       	// "addDatafileTableUI:0:3".
       	int relRow = rowIndex % BLOCKSIZE;
		if (m_type != null && m_type.equals(ADD_DATAFILE_TABLE) ) {
			String sTragetName = "addDatafileTableUI" + ":" + columnIndex + ":" + relRow;
	    	return "javascript:startFileBrowser('"+sTragetName+"')";
	    }
	    return "";
    }

    public Object getDataAt(int rowIndex, int columnIndex) {
		// Out-of-range rows and columns give null instead of throwing.
		if (m_rows.size() == 0 || m_rows.size() <= rowIndex)
			return null;

		Object[] row = (Object[])m_rows.get(rowIndex);
		if (row == null || row.length <= columnIndex)
			return null;

		Object data = row[columnIndex];
		// Link cells yield their trimmed display text, so callers always compare plain strings.
		if (data != null && data instanceof oracle.sysman.emSDK.nav.Link)
			return ((oracle.sysman.emSDK.nav.Link)data).getText().trim();
		else
        	return data;
    }

    public void setDataAt(int rowIndex, int columnIndex, Object obj) {
		// obj must be a String and the row a String[], or a ClassCastException is thrown;
		// out-of-range cells are ignored.
		String data =(String)obj;
		if (rowIndex >= m_rows.size())
        	return;

        String[] row = (String[])m_rows.get(rowIndex);
        if (row == null || row.length <= columnIndex)
        	return;

		row[columnIndex] = data;
    }

    public void removeRow(int selectedIndex, int firstVisibleIndex) {
		if (m_rows.size() <= 0)
			return;
		if (m_rows.size() <= selectedIndex)
			return;
        // selectedIndex is relative to the visible block, so with firstVisibleIndex 10 and
        // selectedIndex 2 row 12 is removed.
        m_rows.remove(firstVisibleIndex + selectedIndex);
        m_selectedIndex = 0;
    }

    public void addEmptyRow() {
		// New rows hold "" in every column rather than null.
		String[] data = new String[getColumnCount()];
 		for (int i = 0; i< getColumnCount(); i++)
			data[i] = "";
        m_rows.add(data);
        m_selectedIndex = m_rows.size() - 1;
        // Selects the new row within its block: after the add makes 23 rows it sits at index 22,
        // giving selection 2.
        m_selectedIndex = m_selectedIndex % BLOCKSIZE;
    }

    public void setRows(String[] files, int colIndex)
    {
        boolean fileExists = false;
        String file = "";
    	for (int j = 0; j<files.length; j++)
    	{
    		fileExists = false;
    		file = files[j];
    		// getRowCount grows as rows are added below, so a file repeated within files is also
    		// added only once.
    		for (int k = 0; k < getRowCount(); k++)
    		{
    			Object arr = getDataAt( k, colIndex );
    			// Match ignores case and surrounding spaces; a null file never matches and is
    			// added as an empty cell.
    			if (arr != null && arr instanceof String &&
    			    file != null && file.trim().equalsIgnoreCase(arr.toString().trim()))
    			{
    				fileExists = true;
    				break;
    			}
    		}
    		if (!fileExists)
    		{
				String[] data = new String[getColumnCount()];
		 		for (int i = 0; i< getColumnCount(); i++)
				{
					if (i == colIndex)
						data[i] = files[j];
					else
						data[i] = "";
					if (data[i] != null)
					{
						data[i] = data[i].trim();
	    				// The literal text "null" is stored as an empty cell.
	    				if (data[i].equals("null"))
	    					data[i] = "";
	    			}
	    			else
	    				data[i] = "";

				}
	        	// New rows are appended unsorted, after any existing rows.
	        	m_rows.add(data);
	        }
        }
        m_selectedIndex = 0;
   }

   /**
     * @return The selected index in this datasource.
     */
    public int getSelectedIndex() {
        return m_selectedIndex;
    }

    /**
     * Set The selected index of this datasource.
     * @param   index.
     */
    public void setSelectedIndex( int index ) {
        m_selectedIndex = index;
    }

    /**
     * Cell is read only or not.
     * @param   rowIndex
     * @param   columnIndex
     * @return  true if the cell is readonly.
     */
    public boolean isReadOnly(int rowIndex, int columnIndex) {
		// A null or summary type makes every cell read-only; any other unknown type makes every
		// cell editable.
		if (m_type != null && !m_type.equals(SUMMARY_DF_TABLE) && !m_type.equals(SUMMARY_DF_COPY_ONLY_TABLE))
		{
			// Generate and convert tables allow editing only of the new-name column.
			if (m_type.equals(GENERATE_DATAFILE_TABLE) && (columnIndex == 0 || columnIndex == 2)) {
				return true;
			}
			if (m_type.equals(CONVERT_DATAFILE_TABLE) && (columnIndex == 0 || columnIndex == 2)) {
				return true;
			}
			// The add table allows editing only of the name column.
			if (m_type.equals(ADD_DATAFILE_TABLE) && columnIndex > 0) {
				return true;
			}
			return false;
		}
		return true;
    }
    
    public int getMaximumLength(int columnIndex)
    {
   		// Size column input is capped at 20 characters, all others at 80.
   		if (columnIndex == 2) {
			return 20;
   		}
    	return 80;
  	}

    /**
     * @return  number of rows to display in jsp.
     */
    public int getRowCount() {
        return m_rows.size();
    }

    /**
     * get the sorting status of a column
     * @param   columnIndex
     * @return  the sorting status code of the column
     */
    public int getColumnSortingStatus(int columnIndex) {

        if( m_sortingStatus != null && m_sortingStatus.length > columnIndex )
            return m_sortingStatus[columnIndex];

        return 1;
    }

    /**
     * sort the data
     * @param   columnIndex
     * @param   ascending
     */
    public void sort(int columnIndex, boolean ascending) {

        // Same column, other direction: reversing the list relies on it still being in the last
        // sort order.
        if( columnIndex == m_sortedColumnIndex )
        {
            if( m_sortedColumnAscending == ascending )
                return;
            Collections.reverse( m_rows );
        }
        else
        {
            // The comparator's direction is set before sorting because one comparator object per
            // column is reused.
            m_columnComparator[columnIndex].setAscending( ascending );
            Collections.sort( m_rows, m_columnComparator[columnIndex] );
        }

        m_sortedColumnIndex = columnIndex;
        m_sortedColumnAscending = ascending;

        // Only the sorted column keeps a status of 2 or 3; all others go back to 1.
        for( int i = 0; i < m_sortingStatus.length; i++ )
            m_sortingStatus[i] = 1;
        m_sortingStatus[columnIndex] = ascending ? 2 : 3;
    }

    /**
     * initialized the sorting status
     * @param   column index;
     * @param   sorting status
     */
    public void initializeColumnSortStatus(int columnIndex, boolean ascending){
        // m_columnNames must already be filled, as the constructor does through getColumnNames.
        m_sortingStatus = new int[m_columnNames.length];
        for( int i = 0; i < m_sortingStatus.length; i++ )
            m_sortingStatus[i] = 1;

        m_sortedColumnIndex = columnIndex;
        m_sortedColumnAscending = ascending;
        m_sortingStatus[m_sortedColumnIndex] = ascending ? 2 : 3;
    }

    /**
     * set BaseComparators: numeric columns use NumericComparator, all others StringComparator.
     */
    protected void setColumnComparators(){
        m_columnComparator = new BaseComparator[m_columnNames.length];
        for( int columnIndex = 0; columnIndex < m_columnNames.length; columnIndex++ ) {
            if( getColumnType( columnIndex ) == 1 )
                m_columnComparator[columnIndex] = new NumericComparator( columnIndex );
            else m_columnComparator[columnIndex] = new StringComparator( columnIndex );
        }
    }
} // End of class AddDatafileTableDS
