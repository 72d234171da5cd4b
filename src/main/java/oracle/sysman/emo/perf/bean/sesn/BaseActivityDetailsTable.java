/*
 * Base class for activity-details tables that serve rows to a UI table through TableUIDataSource,
 * with no-op or empty defaults for most of its members. Subclasses supply column names and types,
 * cell data, row count, row comparison and whether any data exists. getTwoDUIDataSource calls
 * initTwoDDataSource, which picks the empty or ok node and, when data exists, creates the
 * sorting-status array and requests a descending sort on column 0 through the _doSort hook. Lookup
 * helpers turn numeric ids into names or links through a ValueResolver bound to the parent bean's
 * connection, falling back to the number as text when the lookup throws.
 */
package oracle.sysman.emo.perf.bean.sesn;

import java.math.BigInteger;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.ResourceBundle;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.emSDK.data.TableUIDataSource;
import oracle.sysman.emo.perf.bean.ActivityDetails;
import oracle.sysman.emo.perf.bean.wait.WaitEventAreaChart;
import oracle.sysman.emo.perf.metric.rt.WaitsList;
import oracle.sysman.emo.util.DbFileAttr;
import oracle.sysman.emo.util.DbObjAttr;
import oracle.sysman.emo.util.ValueResolver;

/**
 * The <code>BaseActivityDetailsTable</code> class provides base implementations of utility methods.
 * 
 */
public abstract class BaseActivityDetailsTable implements TableUIDataSource {
	protected int[]            m_columnTypes;
	protected String[]         m_columnNames;
	protected int[]            m_sortingStatus;
	protected String           m_node;
	protected RowComparator    m_rowComparator;
	protected ResourceBundle   m_resBundle = null;
	protected ActivityDetails  m_parentBean = null;
	/**
	 * Starts at -1 but the constructor sets it to 0 through the setter.
	 */
	protected int              m_indexOfFirstVisibleRow = -1;
	protected int              m_sampleCount = 0;

	protected static final int  COUNT_COLUMN = 0;
	protected static final int  KEY_COLUMN = 1;

	protected static final int  COLUMN_SQLID       = 1;
	protected static final int  COLUMN_SQL_OPCODE  = 2;
	protected static final int  COLUMN_SQL_PLAN_HASH = 3;
	protected static final int  COLUMN_COUNT       = 2;

	protected static final String   _sELLIPSE = "...";
	/**
	 * With the ellipsis length of 3, a shortened name is 8 + 3 + 16 = 27 characters, the value of
	 * _sFILENAME_UI_LENGTH.
	 */
	protected static final int      _sFILENAME_START_LEN = 8;  // First N chars to be included
	protected static final int      _sFILENAME_ELLIPSE_LEN = _sELLIPSE.length();  // length of the ellipsis
	protected static final int      _sFILENAME_END_LEN = 16;  // Last M chars to be included
	protected static final int      _sFILENAME_UI_LENGTH = _sFILENAME_START_LEN + _sFILENAME_ELLIPSE_LEN + _sFILENAME_END_LEN;

	protected String showAll = "no";

	/**
	 * Initial values go through the public setters, so a subclass that overrides them sees these
	 * values too.
	 */
	protected BaseActivityDetailsTable(ActivityDetails parentBean) {
		m_parentBean = parentBean;
		// Reset the table state to its initial values.
		this.setIndexOfFirstVisibleRow(0);
		this.setShowAll(showAll);
	}

	/**
	 * Slider edge text, or null when no chart or edge exists.
	 */
	protected String getSliderEdge(boolean _left)
	{
		// The left or right edge is chosen by the flag; a missing chart and a missing edge both
		// give null.
		WaitEventAreaChart chart = m_parentBean.getWaitAreaChart();
		Object edge = (chart == null) ? null : (_left ? chart.getSliderLeft() : chart.getSliderRight());
		return (edge == null) ? null : edge.toString();
	}

	public TableUIDataSource getTwoDUIDataSource() {
		initTwoDDataSource();
		return this;
	}

	protected void initTwoDDataSource() {
		if (!_isDataAvailable()) {
			// Without data no sorting state is built; the node name tells the page which view to
			// render.
			m_node = "emptyNode";
		}
		else {
			m_node = "okNode";
			// Called only for its lazy creation of m_sortingStatus, which sort then updates in
			// place.
			this.getSortingStatus();
			this.sort(0, false);
		}
	}

	// Method to return the no data message
	public String getNoDataMessage() {
    	String rawStr;
    	String str;

    	// The key tells apart data missing for the interval from data present but without
    	// activity. ResourceBundle.getString throws MissingResourceException if the key is absent.
    	if (!_isDataAvailable()) {
    		rawStr = "NO_DATA_FOR_INTERVAL";
    	}
    	else {
    		rawStr = "NO_ACTIVITY_IN_INTERVAL";
    	}

		str = getBundle().getString(rawStr);

		return(str);
	}

	public String getNode() {
		return m_node;
	}

	// Abstract methods - start

	public abstract int[] getColumnTypes();

	public abstract String[] getColumnNames();

	// Abstract methods - stop

	public int getColumnCount() {
		// getColumnTypes and the sorting-status array are indexed by the same column numbers, so
		// they need at least this many entries.
		return getColumnNames().length;   // Derived classes should override getColumnNames method
	}

	public int getColumnType(int index) {
		return getColumnTypes()[index];
	}

	public int getColumnSortingStatus(int index) {
		return getSortingStatus()[index];
	}

	public void sort(int columnIndex, boolean ascending) {
		// Status changes only when the subclass reports that it actually sorted. Entries at 0 are
		// left at 0; every other column is reset to 1, then the chosen column gets 2 for ascending
		// or 3 for descending. For example {1,2,0} sorted descending on column 0 becomes {3,1,0}.
		if (_doSort(columnIndex, ascending)) {
			int oldSortingStatus[] = m_sortingStatus;
			for (int i = 0; i < oldSortingStatus.length; i++) {
				if (oldSortingStatus[i] != 0 ) {
					oldSortingStatus[i] = 1;
				}
			}

			oldSortingStatus[columnIndex] = ascending ? 2 : 3;
		}
	}

	protected int[] getSortingStatus() {
		if (m_sortingStatus == null) {
			// Built once, with one entry of 1 per column; later calls return the same array.
			m_sortingStatus = new int[getColumnCount()];
			for (int i = 0; i < getColumnCount(); i++) {
				m_sortingStatus[i] = 1;
			}
		}
		return m_sortingStatus;
	}

	public int getIndexOfFirstVisibleRow() {
		return m_indexOfFirstVisibleRow;
	}

	public void setIndexOfFirstVisibleRow(int v) {
		m_indexOfFirstVisibleRow = v;
	}
		
	public String getShowAll() {
		return this.showAll;
	}
	
	public void setShowAll(String showAll) {
		this.showAll = showAll;
	}

	public abstract Object getDataAt(int rowIndex, int columnIndex);

	// Default implementations - start

	public DateFormat getDateFormat(int columnIndex) {
		// A fresh formatter in the default locale's pattern is returned on each call, not one
		// based on the parent bean's locale.
		return new SimpleDateFormat();
	}

	public int getMaximumLength(int columnIndex) {
		return 10;
	}

	public boolean isReadOnly(int rowIndex, int columnIndex) {
		return true;
	}

	public String getImageAt(int rowIndex, int columnIndex, int itemIndex) {
		return null;
	}

	public String getImageWidthAt(int rowIndex, int columnIndex, int itemIndex) {
		return null;
	}

	public String getImageHeightAt(int rowIndex, int columnIndex, int itemIndex) {
		return null;
	}

	public String getShortDescAt(int rowIndex, int columnIndex, int itemIndex) {
		return null;
	}

	public String getUrlAt(int rowIndex, int columnIndex, int itemIndex) {
		return null;
	}

	public Object getDataAt(int rowIndex, int columnIndex, int itemIndex) {
		return null;
	}

	public String getUrlAt(int rowIndex, int columnIndex) {
		return null;
	}

	public String getImageAt(int rowIndex, int columnIndex) {
		return null;
	}
	public String getImageWidthAt(int rowIndex, int columnIndex) {
		return null;
	}

	public String getImageHeightAt(int rowIndex, int columnIndex) {
		return null;
	}

	public String getShortDescAt(int rowIndex, int columnIndex) {
		return null;
	}

	public void setDataAt(int rowIndex, int columnIndex, Object value) {
	}

	public void moveRow(int fromRowIndex, int toRowIndex) {
	}

	public String[] getEnumValues(int columnIndex) {
		return null;
	}

	public void setStyleClassAt(String styleClass, int rowIndex, int columnIndex,
			int itemIndex) {
	}

	public void setStyleClassAt(String styleClass, int rowIndex, int columnIndex) {
	}

	public String getStyleClassAt(int rowIndex, int columnIndex) {
		return null;
	}

	public String getStyleClassAt(int rowIndex, int columnIndex, int itemIndex) {
		return null;
	}

	public Object getInlineStyleAt(int rowIndex, int columnIndex, int itemIndex) {
		return null;
	}

	public Object getInlineStyleAt(int rowIndex, int columnIndex) {
		return null;
	}

	public void setOnClickAt(String onClick, int rowIndex, int columnIndex,
			int itemIndex) {
	}

	public String getOnClickAt(int rowIndex, int columnIndex, int itemIndex) {
		return null;
	}

	public String getOnClickAt(int rowIndex, int columnIndex) {
		return null;
	}

	public String getFormValueName(int index) {
		return null;
	}

	public boolean isRowSelectable(int index) {
		return false;
	}

	public void addRows(int rowsCount) {
	}

	public void insertRowAt(int rowIndex) {
	}

	public void removeRowAt(int rowIndex) {
	}

	public void removeAllRows() {
	}

	// Default implementations - stop
	public int getItemLayout(int columnIndex)
	{
		return 500;
	}

	public int getItemSpacing(int columnIndex)
	{
		return 5;
	}

	public int getItemCount(int columnIndex)
	{
		return 2; // This is the default value.
	}

	public int getItemType(int columnIndex, int itemIndex)
	{
		// Only the first item of a cell gets a non-zero type; every other item gets 0.
		return itemIndex == 0 ? 108 : 0;
	}
	
	// The first (count) column gets its own alignment; all other columns share the default one
	public int getColumnAlignment(int columnIndex)
	{
		if (columnIndex == COUNT_COLUMN) {
			return 201;
		} else {
			return 200;
		}
	}

	public boolean isColumnHidden(int columnIndex)
	{
		return false;
	}

	public String getHeader() {
		return "";
	}

	// Do sorting -- the derived classes can override this method; nothing is re-sorted by default

	protected boolean _doSort(int columnIndex, boolean ascending) {
		// Returning false keeps sort from touching the sorting status.
		return false;
	}

	// Utility reused methods

	protected ResourceBundle  getBundle() {
		if (m_resBundle == null) {
			// Loaded once on first use with the parent bean's locale and cached for later calls.
			m_resBundle = ResourceBundle.getBundle(DBMsg.class.getName(), m_parentBean.getLocale());
		}
		return m_resBundle;
	}

	protected RowComparator getRowComparator(int columnIndex, boolean ascending) {
		// One comparator instance is reused; changing its fields also changes any comparator
		// returned earlier, so a caller must finish sorting before asking for another order.
		if (m_rowComparator == null) {
			m_rowComparator = new RowComparator( columnIndex, ascending );
		}
		else {
			m_rowComparator.columnIndex = columnIndex;
			m_rowComparator.ascending = ascending;
		}
		return m_rowComparator;
	}

	protected String _formatData( double data ) {
		DecimalFormat nf = (DecimalFormat)DecimalFormat.getInstance( m_parentBean.getLocale() );
		// The pattern gives exactly two decimals and no leading zero before the separator: 3.14159
		// becomes "3.14" and 0.5 becomes ".50", using the locale's decimal separator.
		nf.applyPattern( "#.00" );
		return nf.format( data );
	}

	protected void reset() {
		// Only the sample count is cleared; sorting status, node and visible-row index remain.
		m_sampleCount = 0;
	}

	/**
	 * Compares table rows by the configured column and sort order.
	 */
	protected class RowComparator implements Comparator {
		private int columnIndex;
		private boolean ascending;

		public RowComparator(int columnIndex, boolean ascending) {
			this.columnIndex = columnIndex;
			this.ascending = ascending;
		}

		/**
		 * Delegates to the subclass's _compare with the current column and direction, which
		 * getRowComparator may overwrite between uses.
		 */
		public int compare(Object row1, Object row2) {
			return BaseActivityDetailsTable.this._compare(row1, row2,
					ascending,
					columnIndex);
		}

		public boolean equals(Object obj)  {
			if (!(obj instanceof RowComparator)) {
				return false;
			}

			RowComparator c = (RowComparator) obj;
			// Two comparators are equal when both column and direction match.
			return (c.columnIndex == columnIndex &&
					c.ascending == ascending);
		}
	}

	// These can differ with derived classes so left as abstract methods

	protected abstract int _compare(Object row1,
			Object row2, boolean ascending, int columnIndex);

	public abstract int getRowCount();

	protected abstract boolean _isDataAvailable();

	// Utility methods
	protected int compareStrings(String key1,
			String key2,
			boolean    ascending) {
		// Nulls sort before any string whatever the direction: null against "a" gives -1 both
		// ascending and descending.
		if ((key1 == null) || (key2 == null)) {
			if ((key1 == null) && (key2 == null)) {
				return(0);
			}
			else {
				if (key1 == null) {
					return(-1);
				}
				else {
					return(1);
				}
			}
		}
		else {
			if (ascending) {
				// Descending order comes from swapping the operands, not negating the result.
				return(key1.compareTo(key2));
			}
			else {
				return(key2.compareTo(key1));
			}
		}
	}

	protected int compareLongs(long key1,
			long key2,
			boolean    ascending) {
		int result;

		// Explicit comparisons are used instead of subtracting, so extremes such as Long.MIN_VALUE
		// against 1 still give -1.
		if (ascending) {
			if (key1 > key2) result=1;
			else if (key1 < key2) result=-1;
			else result=0;
		}
		else {
			if (key2 > key1) result=1;
			else if (key2 < key1) result=-1;
			else result=0;
		}

		return(result);
	}

	protected int compareBigIntegers(BigInteger key1, BigInteger key2, boolean ascending) {
		// Unlike compareStrings there is no null handling; a null key throws NullPointerException.
		return(ascending ? key1.compareTo(key2) : key2.compareTo(key1));
	}

	protected String _getEventNameFromNum(int eventNum) {
		return(WaitsList.getEventNameFromNum(eventNum, m_parentBean.getConnection()));
	}

	protected String _getCommandName(int sqlOpcode) {
		String commandName = null;

		try {
			// Any failure from the resolver is ignored so that the fallback below applies.
			commandName = _getValueResolver().getSqlCommandName(sqlOpcode);
		}
		catch (Exception e) {
		}

		if (commandName == null) {
			// An unresolved opcode is shown as its digits, for example 3 becomes "3".
			commandName = String.valueOf(sqlOpcode);
		}

		return(commandName);
	}

	protected String _getObjName(long objNum) {
		String objName = "";
		DbObjAttr obj = null;

		try {
			obj = _getValueResolver().getDbObj(objNum);
			// The schema prefix is added only when it is non-empty: schema HR and name EMP give
			// "HR.EMP", an empty schema gives just "EMP". A null object throws here and is caught
			// below.
			if ((obj.schema != null) &&
					(!(obj.schema.equals("")))) {
				objName = obj.schema + ".";
			}
			objName = objName + obj.name;
		}
		catch (Exception e) {
			// Any lookup failure, including a missing object, shows the raw object number.
			objName = String.valueOf(objNum);
		}

		return(objName);
	}

	protected String _getObjURL(long objNum) {
		String url = null;
		DbObjAttr obj = null;

		try {
			obj = _getValueResolver().getDbObj(objNum);
			if (obj != null) {
				// A view link is built from the object's schema, name and type plus the parent
				// bean's context path and target; the result stays null when the object is missing
				// or any step throws.
				url = LinkingUtil.getObjectURL("view",
						obj.schema,
						obj.name,
						obj.type,
						m_parentBean.getContextPath(),
						null,
						m_parentBean.getTargetName(),
						m_parentBean.getTargetType());
			}
		}
		catch (Exception e) {
		}

		return(url);
	}

	protected String _getFileName(long fileNum) {
		String fileName = "";
		DbFileAttr file = null;

		try {
			// The file number is narrowed to int for the resolver call; a missing file throws on
			// the next line and falls back to the number.
			file = _getValueResolver().getDbFile((int)fileNum);
			fileName = file.name;
		}
		catch (Exception e) {
			fileName = String.valueOf(fileNum);
		}

		return(fileName);
	}

	protected String _getServiceName(long serviceHash) {
		String serviceName = "";
		DbFileAttr file = null;

		try {
			// The resolver's result is returned as given; only an exception triggers the numeric
			// fallback.
			serviceName = _getValueResolver().getServiceName(serviceHash);
		}
		catch (Exception e) {
			serviceName = String.valueOf(serviceHash);
		}

		return(serviceName);
	}

	protected String getUserName(long userId) {
		String userName = "";

		try {
			long userIds[] = new long[1];
			userIds[0] = userId;

			// The resolver's user map is first updated for this one id over the parent's
			// connection, so the following lookup can find it.
			_getValueResolver().updateUsersMap(userIds,
					m_parentBean.getConnection());
			userName = _getValueResolver().getUserName(userId);
		}
		catch (Exception e) {
			userName = String.valueOf(userId);
		}

		return(userName);
	}

	protected ValueResolver _getValueResolver() throws Exception {
		// A resolver is obtained for the parent bean's connection on every call; any failure
		// propagates to the caller's catch block.
		return(ValueResolver.getValueResolver(m_parentBean.getConnection()));
	}

	// This method truncates a long filename to the shorter UI_LENGTH
	public static String getShortFileName(String filename) {
		StringBuffer buf = new StringBuffer();

		// A null name gives an empty string rather than an exception.
		if (filename == null) {
			return("");
		}
		else if (filename.length() > _sFILENAME_UI_LENGTH) {
			buf.append(filename.substring(0, _sFILENAME_START_LEN));
			buf.append(_sELLIPSE);
			buf.append(filename.substring(filename.length() - _sFILENAME_END_LEN, filename.length()));
		}
		else {
			buf.append(filename);
		}

		return buf.toString();
	}
}
