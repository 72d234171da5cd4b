/*
 * Holds a table's data in memory for UIX rendering: rows of cells, per-column sort settings,
 * paging state and selection. UIX calls getItem(index), which records the current row and returns
 * this object. It then calls selectValue, which answers attribute keys for that recorded row, so
 * the two calls must come in that order. getRowData hands UIX a paged view sized by the block
 * size, or by the whole list when showAll is set. Subclasses add rows with addRows before filling
 * them with setDataAt. getFormatDataAt needs the typed constructor and setLocale to have run
 * first.
 */
package oracle.sysman.emo.util;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.ImageBean;
import oracle.cabo.ui.beans.layout.FlowLayoutBean;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataSet;
import oracle.cabo.ui.data.PagedDataObjectList;

public class UIXDataSource  implements DataSet {

	/**
	 * Strings returned by getColumnSortingStatusString for the four sort status codes below.
	 */
	private static final String S_SORT_STATUS_NO = "no";
	private static final String S_SORT_STATUS_YES = "yes";
	private static final String S_SORT_STATUS_ASC = "ascending";
	private static final String S_SORT_STATUS_DESC = "descending";

	public static final int S_BLOCK_SIZE_INT = 10;
	public static final int S_BLOCK_SIZE_25 = 25;
	
	/**
	 * Column type codes passed to the typed constructor. They pick each column's comparator and
	 * how getFormatDataAt formats its values.
	 */
	public static final int TYPE_TEXT = 0;
	public static final int TYPE_FLOAT = 1;
	public static final int TYPE_DATE = 2;
	public static final int TYPE_BOOLEAN = 3;
	public static final int TYPE_ENUM = 4;
	public static final int TYPE_LONG = 5;
	public static final int TYPE_DOUBLE = 6;
	public static final int TYPE_CALENDAR = 7;

	/**
	 * Sort status codes. Columns start as NOT_SORTED; NOT_SORTABLE is only set through
	 * setColumnSortingStatus.
	 */
	public static final int NOT_SORTABLE = 0;
	public static final int NOT_SORTED = 1;
	public static final int SORTED_ASCENDING = 2;
	public static final int SORTED_DESCENDING = 3;
	
	/**
	 * Attribute keys that selectValue answers; any other key yields null.
	 */
	public static final String S_START_INDEX_ATTR = "startIndex";
	public static final String S_ROW_DATA_ATTR = "rowData";
	public static final String S_NUM_ROWS_ATTR = "numRows";
	public static final String S_BLOCK_SIZE_ATTR = "blockSize";
	public static final String S_SELECT_ATTR = "select";

	private static final int S_INITIAL_ROW_COUNT = 50; 
	 /**
	  * Stays null unless the typed constructor was used. getColumnType and getFormatDataAt index
	  * into it.
	  */
	 protected int [] m_colTypes = null;
	 /**
	  * Each element is a UIXDataSourceRow holding one cell per column.
	  */
	 protected ArrayList m_rows = new ArrayList(S_INITIAL_ROW_COUNT);
	 /**
	  * Cached row count, refreshed by addRows, removeRow and reset. It stays null until one of
	  * those runs, so getRowCount returns 0 and selectValue returns null for numRows.
	  */
	 private Integer m_rowCountInteger = null;
	 protected UIXDataSourceColumn[] m_columns = null;
	/**
	 * m_rowIndex is the current index of the row used by the UIX rendering
	 * process. It is set each time an item is requested via getItem.
	 */
	 protected int m_rowIndex = 0;

	/**
	 * m_startIndex is the 1-based index of the first record in the current
	 * 'page' of data. It starts at 1 and is reset to 1 whenever the rows
	 * are reset.
	 */
	 private int m_startIndex = 1;

	/**
	 * m_blockSize is the number of rows we are displaying on each 'page' of our
	 * table.
	 */
	 private int m_blockSize = S_BLOCK_SIZE_INT;
	 /**
	  * Stays null until setBlockSize runs, even though m_blockSize already defaults to 10.
	  */
	 private Integer m_blockSizeInteger = null;

	/**
	 * If m_showAll is set, while rendering a report, all the rows in the
	 * data source should be displayed even if the length of the data source is
	 * greater than the pageBlockSize 
	 */
	 private boolean m_showAll = false;
	 private Locale m_locale = null;
	 /**
	  * The formats are built only by setLocale and remain null before it.
	  */
	 private NumberFormat m_floatFormat = null;
	 private NumberFormat m_longFormat = null;
	 private DateFormat m_dateFormat = null;
	 /**
	  * Selection kept by index and by value, separate from the selected flag stored on each row.
	  */
	 private Vector m_selectedIndexes = new Vector();
	 private Vector m_selectedValues = new Vector();

	/**
	 * Leaves m_columns and m_colTypes null, so getNumCols reports 0 until a subclass sets columns.
	 */
	public UIXDataSource() {
	}

	/**
	 * Creates untyped columns with no comparators, so sort throws for any column until
	 * setComparator provides one.
	 */
	public UIXDataSource(int numCols) {
		initialize(numCols);
	}

	/**
	 * Keeps a reference to the caller's array, not a copy. Comparators are assigned from these
	 * types immediately.
	 */
	public UIXDataSource(int[] colTypes) {
		m_colTypes = colTypes;
		initialize(colTypes.length);
		setColumnComparators();
	}

	/**
	 * The returned object is this data source; only the recorded index changes, and later
	 * selectValue calls read that row.
	 */
	public DataObject getItem(int index) {
		m_rowIndex = index;
		return this;
	}

	public boolean isShowAll() {
		return m_showAll;
	}

	public void setShowAll(boolean showAll) {
		m_showAll = showAll;
	}

	public Object selectValue(RenderingContext context, Object item) {
		Object retVal = null;
		if (item.equals(S_SELECT_ATTR)) {
			// "select" is answered from the row last passed to getItem.
			UIXDataSourceRow row = (UIXDataSourceRow) m_rows.get(getRowIndex());
			retVal = row.getSelected();
		} else if (item.equals(S_START_INDEX_ATTR)) {
			retVal = new Integer(getStartIndex());
		} else if (item.equals(S_ROW_DATA_ATTR)) {
			retVal = getRowData();
		} else if (item.equals(S_NUM_ROWS_ATTR)) {
			retVal = getRowCountInteger();
		} else if (item.equals(S_BLOCK_SIZE_ATTR)) {
			retVal = getBlockSizeInteger();
		}
		return retVal;
	}

	/**
	 * Counts the actual list, whereas getRowCount reports the cached count, which
	 * setRowCountInteger can set to a different value.
	 */
	public int getLength() {
		return m_rows.size();
	}

	private void initialize(int numCols) {
		m_columns = new UIXDataSourceColumn[numCols];
		for (int i = 0; i < numCols; i++) {
			m_columns[i] = new UIXDataSourceColumn();
		}
	}

	protected void setComparator(int columnIndex, Comparator comparator) {
		m_columns[columnIndex].setComparator(comparator);
	}

	protected void setColumnSortingStatus(int columnIndex, int sortingStatus) {
		m_columns[columnIndex].setSortingStatus(sortingStatus);
	}

	protected int getColumnSortingStatus(int columnIndex) {
		return m_columns[columnIndex].getSortingStatus();
	}

	/**
	 * An unknown status code returns null.
	 */
	public String getColumnSortingStatusString(int columnIndex) {
		String sortingStatusString = null;
		int colSortingStatus = getColumnSortingStatus(columnIndex);
		if (colSortingStatus == NOT_SORTABLE) {
			sortingStatusString = S_SORT_STATUS_NO;
		} else if (colSortingStatus == NOT_SORTED) {
			sortingStatusString = S_SORT_STATUS_YES;
		} else if (colSortingStatus == SORTED_ASCENDING) {
			sortingStatusString = S_SORT_STATUS_ASC;
		} else if (colSortingStatus == SORTED_DESCENDING) {
			sortingStatusString = S_SORT_STATUS_DESC;
		}
		return sortingStatusString;
	}

	public void resetStartIndex() {
		m_startIndex = 1;
	}

	/**
	 * Start index and row count are reset. Block size, showAll and the selection vectors keep
	 * their values.
	 */
	protected void reset() {
		m_rows = new ArrayList(S_INITIAL_ROW_COUNT);
		m_startIndex = 1;
		m_rowCountInteger = new Integer(0);
	}

	/**
	 * Only the row index is checked; the row must already exist through addRows. A bad column
	 * index fails on the array access.
	 */
	protected void setDataAt(int rowIndex, int columnIndex, Object data) {
		if (rowIndex >= m_rows.size()) {
			throw new RuntimeException(
					"UIXDataSource setDataAt: rowIndex out of bounds, rowIndex is: "
							+ rowIndex + " size is: " + m_rows.size());
		}
		UIXDataSourceRow row = (UIXDataSourceRow) m_rows.get(rowIndex);
		UIXDataSourceCell cells[] = row.getCells();
		cells[columnIndex].setData(data);
	}

	/**
	 * A row past the end yields null instead of an exception.
	 */
	public Object getDataAt(int rowIndex, int columnIndex) {
		if (rowIndex < m_rows.size()) {
			UIXDataSourceRow row = (UIXDataSourceRow) m_rows.get(rowIndex);
			UIXDataSourceCell cells[] = row.getCells();
			return cells[columnIndex].getData();
		} else {
			return null;
		}
	}

	/**
	 * For example, in an English US locale a float 1234.5 becomes "1,234.50" and a long 1234567
	 * becomes "1,234,567". Dates and Calendars use the locale's medium date with full time, and
	 * other types are returned unchanged.
	 */
	public Object getFormatDataAt(int rowIndex, int columnIndex) {
	    Object data = getDataAt(rowIndex, columnIndex);
		if (data != null) {
			if (m_colTypes[columnIndex] == TYPE_DOUBLE ||
				m_colTypes[columnIndex] == TYPE_FLOAT) {
				data = m_floatFormat.format(data);
			} else if (m_colTypes[columnIndex] == TYPE_LONG) {
				data = m_longFormat.format(data);
			} else if (m_colTypes[columnIndex] == TYPE_DATE) {
				data = m_dateFormat.format((Date)data);
			} else if (m_colTypes[columnIndex] == TYPE_CALENDAR) {
				data = m_dateFormat.format(((Calendar)data).getTime());
			}
		}
		return data;
	}

	protected void setReadOnly(int rowIndex, int columnIndex, boolean bReadOnly) {
		UIXDataSourceRow row = (UIXDataSourceRow) m_rows.get(rowIndex);
		UIXDataSourceCell cells[] = row.getCells();
		cells[columnIndex].setReadOnly(bReadOnly);
	}

	protected boolean isReadOnly(int rowIndex, int columnIndex) {
		UIXDataSourceRow row = (UIXDataSourceRow) m_rows.get(rowIndex);
		UIXDataSourceCell cells[] = row.getCells();
		return cells[columnIndex].getReadOnly();
	}

	/**
	 * The column's comparator must extend UIXDataSourceComparatorBase because of the cast.
	 * Collections.sort is stable, so equal rows keep their order. sort(2, false) leaves column 2
	 * SORTED_DESCENDING and every other column NOT_SORTED, including one marked NOT_SORTABLE
	 * before. The start index is not changed.
	 */
	public void sort(int columnIndex, boolean ascending) {
		Comparator comparator = m_columns[columnIndex].getComparator();
		if (comparator == null) {
			throw new RuntimeException(
					"UIXDataSource sort: No comparator set for column index "
							+ columnIndex);
		}
		((UIXDataSourceComparatorBase) comparator).setAscending(ascending);
		Collections.sort(m_rows, comparator);

		// mark every column as NOT_SORTED, then flag the sorted one
		for (int i = 0; i < m_columns.length; i++) {
			m_columns[i].setSortingStatus(NOT_SORTED);
		}
		m_columns[columnIndex].setSortingStatus(ascending ? SORTED_ASCENDING
				: SORTED_DESCENDING);
	}

	protected void setColumnRendered(int columnIndex, boolean bRendered) {
		m_columns[columnIndex].setRendered(bRendered);
	}

	protected boolean isColumnRendered(int columnIndex) {
		return m_columns[columnIndex].getRendered();
	}

	/**
	 * The third argument is a 0-based offset. With m_startIndex 11 and block size 10, rows 10 to
	 * 19 of the list are shown.
	 */
	protected PagedDataObjectList getRowData() {
		return new PagedDataObjectList(this,
				isShowAll() ? getLength() :
							  m_blockSize,
				m_startIndex - 1);
	}

	/**
	 * The value is 1-based and is not checked against the row count.
	 */
	public void setStartIndex(int startIndex) {
		m_startIndex = startIndex;
	}

	public int getStartIndex() {
		return m_startIndex;
	}


	protected int getRowIndex() {
		return m_rowIndex;
	}

	/**
	 * The int and the boxed copy are updated together so paging and selectValue agree.
	 */
	protected void setBlockSize(int blockSize) {
		m_blockSize = blockSize;
		m_blockSizeInteger = new Integer(blockSize);
	}

	/**
	 * An index at or past the end is ignored. The start index is not adjusted after a removal.
	 */
	protected void removeRow(int removeIndex) {
		if (removeIndex < m_rows.size()) {
			m_rows.remove(removeIndex);
			m_rowCountInteger = new Integer(m_rows.size());
		}
	}

	protected Integer getBlockSizeInteger() {
		return m_blockSizeInteger;
	}

	protected int getNumCols() {
		return (m_columns != null) ? m_columns.length : 0;
	}

	protected Integer getRowCountInteger() {
		return m_rowCountInteger;
	}

	/**
	 * Overrides the cached count without touching the rows; setSelected and getRowCount rely on
	 * this count.
	 */
	protected void setRowCountInteger(int num) {
		m_rowCountInteger = new Integer(num);
	}
	
	public void removeAllRows() {
		reset();
	}

	/**
	 * Reads m_selectedIndexes, not the selected flag stored on the row.
	 */
	protected Boolean getSelectStatus(int rowIndex) {
		if (m_selectedIndexes.contains(new Integer(rowIndex))) {
			return new Boolean(true);
		} else {
			return new Boolean(false);
		}
	}

	public void resetSelectedIndexes() {
		m_selectedIndexes.clear();
	}

	public Vector getSelectedIndexes() {
		return m_selectedIndexes;
	}
	
	public int getRowCount() {
		return (m_rowCountInteger == null) ? 0 : m_rowCountInteger.intValue();
	}
	
	public Boolean getSelected(int rowIndex) {
		if (rowIndex >= m_rows.size()) {
			throw new RuntimeException(
					"UIXDataSource setDataAt: rowIndex out of bounds, rowIndex is: "
							+ rowIndex + " size is: " + m_rows.size());
		}
		UIXDataSourceRow row = (UIXDataSourceRow) m_rows.get(rowIndex);
		return row.getSelected();
	}
	
	public boolean hasSelection() {
		return (getNumSelected() > 0);
	}
	
	/**
	 * Counts selected rows across the whole list, not just the current page; each Boolean is
	 * unboxed in the test.
	 */
	public int getNumSelected() {
		int count = 0;
		for (int rowIndex = 0; rowIndex < m_rows.size(); ++rowIndex) {
			if (getSelected(rowIndex)) {
				++count;
			}	
		}
		return count;
	}
	
	/*
	 * set the selection status of table contents to be "selected"
	 * with the indexes in the input array.
	 */
	public void setSelected(int selectedRows[]) {

		// mark all the rows in the block to be unselected first
		int numRows = getRowCount();
		// With m_startIndex 11, block size 10 and 15 rows, endVal is min(20, 15) = 15, so list
		// indexes 10 to 14 are cleared.
		int endVal = Math.min(m_blockSize+m_startIndex-1,numRows);
		
		for (int i=m_startIndex-1; i<endVal; i++ ) {
			UIXDataSourceRow row = (UIXDataSourceRow) m_rows.get(i);
			row.setSelected(Boolean.FALSE);
		}
		
		// now select all the rows noted in the input array
		if (getLength() == 0) {
			return;
		}

		for (int i = 0; i < selectedRows.length; i++) {
			//The selectedRows are the row indexes the UI component 'sees'
			//on the current page, starting at 0.  The real row index is
			//the visible row index offset by the page start, which is
			//m_startIndex - 1 because m_startIndex is 1-based.
			int selectedRow = selectedRows[i] + m_startIndex - 1;
			// For example, m_startIndex 11 and visible index 2 give list index 12; an index past
			// the list makes get throw.
			UIXDataSourceRow row = (UIXDataSourceRow) m_rows.get(selectedRow);
			row.setSelected(Boolean.TRUE);
		}
	}
	/*
	 * Marks the specified row (visible row id) to be selected
	 */
	public void setSelected(int visibleRow) {
		// mark all the rows to be unselected first
		int numRows = getRowCount();
		if (numRows > 0) {
			for (int i=0; i<numRows; i++ ) {
				UIXDataSourceRow row = (UIXDataSourceRow) m_rows.get(i);
				row.setSelected(Boolean.FALSE);
			}
			
			//offset the visible row by the current page start, which is
			//m_startIndex - 1 because m_startIndex is 1-based
			int selectedRow = visibleRow + m_startIndex - 1;
			UIXDataSourceRow row = (UIXDataSourceRow) m_rows.get(selectedRow);
			row.setSelected(Boolean.TRUE);
		}
	}

	protected int getBlockSize() {
		return m_blockSize;
	}
	
	/**
	 * TEXT, BOOLEAN, ENUM and any unlisted code fall to the string comparator.
	 */
	private void setColumnComparators() {
		int numCols = getNumCols();
		for (int columnIndex = 0; columnIndex < numCols; ++columnIndex) {
			int colType = getColumnType(columnIndex);
			switch (colType) {
				case TYPE_FLOAT:
					setComparator(columnIndex, new
						UIXDataSourceComparatorFloat(columnIndex));
					break;
				case TYPE_DOUBLE:
					setComparator(columnIndex, new
						UIXDataSourceComparatorDouble(columnIndex));
					break;
				case TYPE_LONG:
					setComparator(columnIndex, new
						UIXDataSourceComparatorLong(columnIndex));
					break;
				case TYPE_DATE:
					setComparator(columnIndex, new
						UIXDataSourceComparatorDate(columnIndex));
					break;
				case TYPE_CALENDAR:
					setComparator(columnIndex, new
						UIXDataSourceComparatorCalendar(columnIndex));
					break;
				default:
					setComparator(columnIndex, new
						UIXDataSourceComparatorString(columnIndex));
					break;
			}
		}
	}

	/**
	 * Lays out the base image from the img0 keys, then an image for each of img1 to img3 whose Src
	 * key is present. Every value read from the table is cast to String.
	 */
	public UINode getCigarImage(Hashtable data) {

		FlowLayoutBean layout = new FlowLayoutBean();
	
		// always have a base image

		ImageBean imgBean = new ImageBean((String)(data.get("img0Src")));
		imgBean.setHeight((String) (data.get("img0Height")));
		imgBean.setWidth((String) (data.get("img0Width")));
		layout.addIndexedChild(imgBean);
		
		if (data.get("img1Src") != null) {

			ImageBean imgBean1 = new ImageBean((String)(data.get("img1Src")));
			imgBean1.setHeight((String) (data.get("img1Height")));
			imgBean1.setWidth((String) (data.get("img1Width")));
			layout.addIndexedChild(imgBean1);
		}
		if (data.get("img2Src") != null) {
			ImageBean imgBean2 = new ImageBean((String)data.get("img2Src"));
			imgBean2.setHeight((String) (data.get("img2Height")));
			imgBean2.setWidth((String) (data.get("img2Width")));
			layout.addIndexedChild(imgBean2);
		}
		if (data.get("img3Src") != null) {
			ImageBean imgBean3 = new ImageBean((String)data.get("img3Src"));
			imgBean3.setHeight((String) (data.get("img3Height")));
			imgBean3.setWidth((String) (data.get("img3Width")));
			layout.addIndexedChild(imgBean3);
		}

		ImageBean imgBean4 = new ImageBean("/em/cabo/images/t.gif");
		imgBean4.setHeight((String) (data.get("img0Height")));
		imgBean4.setWidth("20");
		
		return layout;
	}

	/**
	 * Each new row has one cell per current column.
	 */
	private UIXDataSourceRow createRow() {
		return new UIXDataSourceRow(m_columns.length);
	}

	/**
	 * Stores a shallow copy, so later changes to the caller's Vector do not reach this object; the
	 * getters return the stored Vector itself.
	 */
	public void setSelectedIndexes(Vector v) {
		m_selectedIndexes = (Vector)v.clone();
	}

	public void setSelectedItems(Vector v) {
		m_selectedValues = (Vector)v.clone();
	}

	public Vector getSelectedItems() {
		return m_selectedValues;
	}

	/**
	 * Appends the rows to the end and refreshes the cached count.
	 */
	protected void addRows(int howMany) {
		for (int i = 0; i < howMany; ++i) {
			m_rows.add(createRow());
		}
		int numRows = m_rows.size();
		m_rowCountInteger = new Integer(numRows);
	}

	/**
	 * Inserts the rows at index, shifting later rows. For example, index 3 and howMany 2 place new
	 * rows at 3 and 4 and move the old row 3 to 5. An index past the size makes ArrayList throw.
	 */
	protected void addRows(int howMany, int index) {
		for (int i = 0; i < howMany; ++i) {
			m_rows.add(index+i, createRow());
		}
		int numRows = m_rows.size();
		m_rowCountInteger = new Integer(numRows);
	}


	/**
	 * A repeat call with an equal locale keeps the existing formats. Float and double values
	 * always show two decimals, and long values are rounded to whole numbers with grouping.
	 */
	public void setLocale(Locale locale) {
		if (m_locale != null && m_locale.equals(locale)) {
			return;
		}
		m_locale = locale;
		m_floatFormat = NumberFormat.getInstance(locale);
		m_floatFormat.setMaximumFractionDigits(2);
		m_floatFormat.setMinimumFractionDigits(2);
		m_floatFormat.setGroupingUsed(true);

		m_longFormat = NumberFormat.getInstance(locale);
		m_longFormat.setMaximumFractionDigits(0);
		m_longFormat.setGroupingUsed(true);

		m_dateFormat = DateFormat.getDateTimeInstance(
			DateFormat.MEDIUM, DateFormat.FULL, locale);
	}

	public int getColumnType(int columnIndex) {
		return m_colTypes[columnIndex];
	}

    public Locale getLocale() {
		return m_locale;
	}
}
