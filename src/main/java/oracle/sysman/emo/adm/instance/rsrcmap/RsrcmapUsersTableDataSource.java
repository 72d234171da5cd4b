package oracle.sysman.emo.adm.instance.rsrcmap;

import java.text.DateFormat;
import java.util.Collections;
import java.util.Vector;

import oracle.sysman.emSDK.data.TwoDDataSource;
import oracle.sysman.emo.adm.instance.rsrcutil.BaseComparator;
import oracle.sysman.emo.adm.instance.rsrcutil.StringComparator;

public class RsrcmapUsersTableDataSource implements TwoDDataSource {

    public static final int USER_COL = 0;
    /**
     * The hidden column carries no data of its own; the UI data source maps it back to the user
     * column.
     */
    public static final int HIDDEN_COL = 1;

    /**
     * Both the comparator array and the sorting status array are sized from this count, 2.
     */
    public static final int NUM_COLUMNS = HIDDEN_COL+1;

    // ***** NOTE ******
    // DO NOT use m_tableData object for any purpose other than
    // to access data directly.  Use getter/setters provided.
    private Vector m_tableData;

    private RsrcmapBean m_bean = null;

    private boolean m_viewOnly = false;

    protected int[] sortingStatus = null;
    protected BaseComparator[] columnComparator = null;
    protected int sortedColumnIndex = -1;
    protected boolean sortedColumnAscending = true;


    public RsrcmapUsersTableDataSource(Vector tableData, RsrcmapBean bean) {
	m_bean = bean;
	// The sort status comes from getColumnNames, which reads m_bean, so m_bean has to be set
	// before this call.
	initializeColumnSortStatus();
	setColumnComparators();
	setTableData(tableData);
    }

    /**********************************************************************
    *  Returns table data as Vector<RsrcmapUserAttributes>.
    **********************************************************************/
    public Vector getTableData() {
	return m_tableData;
    }


    /**********************************************************************
    *  Sets table data as Vector<RsrcmapUserAttributes>.
    **********************************************************************/
    public void setTableData(Vector tableData) {
	m_tableData = tableData;
    }


    /**********************************************************************
    *  Returns the number of columns.
    **********************************************************************/
    public int getColumnCount() {
	return NUM_COLUMNS;
    }


    /**********************************************************************
    * Return column type; the hidden column has its own type.
    **********************************************************************/
    public int getColumnType(int columnIndex ) {
	int type = 0;
	if(HIDDEN_COL == columnIndex) {
	    // Only the hidden column gets type 105; every other column stays at type 0.
	    type = 105;
	}
	return type;
    }


    /**********************************************************************
    *  Returns column names.
    **********************************************************************/
    public String[] getColumnNames() {

	String columnNames[] = new String[getColumnCount()];

	columnNames[USER_COL] = m_bean.getString("USER");
	columnNames[HIDDEN_COL] = "";

	return columnNames;
    }

    /**********************************************************************
    * Returns the number of rows in the table.
    **********************************************************************/
    public int getRowCount() {
	int count = 0;
	if(null != m_tableData) {
	    count = m_tableData.size();
	}
	return count;
    }

    /**********************************************************************
    * Returns data at given row and column specified.
    **********************************************************************/
    public Object getDataAt(int rowIndex, int columnIndex) {

	// This needs table data set and rowIndex in range, or the call fails; getRowCount is the only
	// method that allows null data.
	RsrcmapUserAttributes userAttrib =
		(RsrcmapUserAttributes)m_tableData.get(rowIndex);

	Object data = null;

	switch (columnIndex) {
	    case USER_COL:
		data = userAttrib.user;
		break;
	    default:
		// The hidden column comes back null here too, and the UI layer redirects it to the user
		// column.
		data = null;
		break;
	}

	return data;
    }


    /**********************************************************************
    * Sets data at given row and column specified.
    * This method is NOT used for this DS.
    **********************************************************************/
    public void setDataAt(int rowIndex, int columnIndex, Object value) {
    }


    /**********************************************************************
    * This method is to indicate if a tabular cell at the given row and
    * column is read only or not.
    * @return true if only if cell is readonly, false otherwise.
    **********************************************************************/
    public boolean isReadOnly(int rowIndex, int columnIndex) {
	return true;
    }


    /**********************************************************************
    * Inserts specified rows at the end of the table.
    * This method is NOT used for this DS.
    **********************************************************************/
    public void addRows(int howMany) {
	// we do NOT support this method;
    }


/**********************************************************************
* Insert a single row at given index.
* This method is NOT used for this DS.
**********************************************************************/
    public void insertRowAt(int index) {
	// we do NOT support this method;
    }

    /**********************************************************************
    * Remove data from given row index.
    **********************************************************************/
    public void removeRowAt(int index) {
	// This changes the list without resetting sortedColumnIndex; removing rows keeps the order, so
	// the reverse shortcut in sort still holds.
	m_tableData.remove(index);
    }

    /**********************************************************************
    * Remove all data from the table.
    **********************************************************************/
    public void removeAllRows() {
	// Unlike getRowCount, this fails when the table data is null.
	m_tableData.removeAllElements();
    }


    /**********************************************************************
    * Move data from old index to new index.
    * This method is NOT used for this DS.
    **********************************************************************/
    public void moveRow(int oldIndex, int newIndex ) {
	// we do NOT support this method;
    }

    /**********************************************************************
    * This method initializes column comparator objects.
    **********************************************************************/
    protected void setColumnComparators() {

        int numCols = getColumnCount();

        columnComparator = new BaseComparator [numCols];
        BaseComparator comparator;

        for (int columnIndex=0; columnIndex < numCols; columnIndex++)
        {
            // Each comparator is given its own column index, so comparator i compares column i.
            int comparatorIndex = columnIndex;

            comparator = new StringComparator(comparatorIndex);
            columnComparator[columnIndex] = comparator;
        }
    }


    /**
     * Sort data in the specified column in the order specified.
     **/
    public void sort(int columnIndex, boolean ascending) {

        // When the column is already sorted, flipping the direction just reverses the list,
        // skipping a full re-sort. If the data was replaced with setTableData after the last sort,
        // this shortcut can leave it out of order.
        if(columnIndex == sortedColumnIndex) {

            if(sortedColumnAscending != ascending) {
                Collections.reverse(m_tableData);
            }
        } else {
            // The direction is set on the shared comparator before sorting, so the ascending flag
            // last given stays on it.
            columnComparator[columnIndex].setAscending(ascending);
            Collections.sort(m_tableData, columnComparator[columnIndex]);
        }
        sortedColumnIndex = columnIndex;
        sortedColumnAscending = ascending;

        // 1 = sortable, 2 = sorted ascending, 3 = sorted descending
        for (int i = 0; i < sortingStatus.length; i++) {

            sortingStatus[i] = 1;
        }
        // For example, sort(0, false) leaves the status at {3, 1}.
        sortingStatus[columnIndex] = ascending
                                     ? 2
                                     : 3;
    }


    /**********************************************************************
    * This method initializes column sorting status to sortable.
    **********************************************************************/
    protected void initializeColumnSortStatus() {

        // The array is sized from the names length, which matches getColumnCount, so index i lines
        // up with the comparator index.
        int numCols = getColumnNames().length;

        sortingStatus = new int [numCols];

        for (int i = 0; i < numCols; i++) {
            sortingStatus[i] = 1;
        }
    }


    /**********************************************************************
    * This method returns column sorting status.
    * @return value that indicates the sorting status for a given column
    **********************************************************************/
    public int getColumnSortingStatus(int columnIndex) {

        return sortingStatus[columnIndex];
    }


    /**
     * get the maximum length of data at the columnIndex
     **/
    public int getMaximumLength(int columnIndex) {
	return(0);
    }


    /**
     * get the date format at the columnIndex
     * @return null
     **/
    public DateFormat getDateFormat(int columnIndex) {
	return(null);
    }


    /**
     * Get the enum values for this column at this columnIndex.
     * @return null Because we do not have any of this type of column
     **/
    public String[] getEnumValues(int columnIndex) {
     return(null);
    }

}
