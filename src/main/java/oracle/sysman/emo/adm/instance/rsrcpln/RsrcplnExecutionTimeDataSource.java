/*
 * Serves a two-column table of group name and estimated execution time over a Vector of
 * directives, reading and writing each row's RsrcplnDirectiveAttributes fields directly. The
 * Vector is held by reference, so edits and removals act on the caller's list. Header text comes
 * from the owning bean. Each column has a comparator and a sorting status: 1 for every column
 * except the last one sorted, which gets 2 when ascending and 3 when descending.
 */
package oracle.sysman.emo.adm.instance.rsrcpln;

import java.util.Collections;
import java.util.Vector;

import oracle.sysman.emSDK.data.AbstractTwoDDataSource;
import oracle.sysman.emo.adm.instance.rsrcutil.BaseComparator;
import oracle.sysman.emo.adm.instance.rsrcutil.IntegerComparator;
import oracle.sysman.emo.adm.instance.rsrcutil.StringComparator;

public class RsrcplnExecutionTimeDataSource extends AbstractTwoDDataSource {

	private static final int GROUP_COL = 0;
	private static final int EST_EXEC_TIME_COL = 1;
	private static final int NUM_COLUMNS = 2;

	RsrcplnExecutionTimeBean m_bean = null;

	private int sortingStatus[] = null;
	private BaseComparator columnComparator[] = null;
	private int sortedColumnIndex = -1;
	private boolean sortedColumnAscending = true;

	private Vector m_tableData = new Vector();

	public RsrcplnExecutionTimeDataSource(Vector directives, RsrcplnExecutionTimeBean bean) {
		setDirectives(directives);
		// m_bean must be set before the next two calls, because both reach getColumnNames, which
		// asks the bean for header text.
		this.m_bean = bean;
		initializeColumnSortStatus();
		setColumnComparators();
	}

	public void setDirectives(Vector directives) {
		this.m_tableData = directives;
	}

	@Override
	public int getColumnCount() {
		return getColumnNames().length;
	}

	@Override
	public int getColumnType(int columnIndex) {
		// group column is plain text, the others are editable
		int type = 1;
		if (GROUP_COL == columnIndex) {
			type = 0;
		} 
		return type;
	}

	@Override
	public String[] getColumnNames() {
		String names[] = new String[NUM_COLUMNS];
		names[GROUP_COL] = this.m_bean.getString("GROUP");
		names[EST_EXEC_TIME_COL] = this.m_bean.getString("EST_EXEC_TIME");
		return names;
	}

	@Override
	public int getRowCount() {
		return this.m_tableData.size();
	}

	@Override
	public Object getDataAt(int rowIndex, int columnIndex) {
		RsrcplnDirectiveAttributes directive = (RsrcplnDirectiveAttributes) this.m_tableData.get(rowIndex);
		Object data = null;
		if (GROUP_COL == columnIndex) {
			data = directive.name;
		} else if (EST_EXEC_TIME_COL == columnIndex) {
			// The stored time goes through getIntAsString, so -1 shows blank when unlimited is
			// supported and 0 otherwise.
			data = directive.getIntAsString(directive.max_est_exec_time);
		}
		return data;
	}

	@Override
	public void setDataAt(int rowIndex, int columnIndex, Object obj) {
		// Example: with 3 rows, index 3 gives 4 > 3 and is ignored, while index 2 is written.
		if (rowIndex + 1 > getRowCount()) {  // ignore rows beyond the table data
			return;
		} 
		RsrcplnDirectiveAttributes directive = (RsrcplnDirectiveAttributes) this.m_tableData.get(rowIndex);
		if (GROUP_COL == columnIndex) {
			directive.name = (String) obj;
		} else if (EST_EXEC_TIME_COL == columnIndex) {
			// Text is parsed by getStringAsInt, so blank input becomes -1 or 0, and non-numeric
			// text throws NumberFormatException.
			directive.max_est_exec_time = directive.getStringAsInt((String) obj);
		}
	}

	public void removeRowAt(int index) {
		this.m_tableData.removeElementAt(index);
	}

	public boolean isReadOnly(int rowIndex, int columnIndex) {
		return (GROUP_COL == columnIndex);
	}

	protected void setColumnComparators() {
		int numCols = getColumnCount();
		columnComparator = new BaseComparator[numCols];

		BaseComparator comparator = null;

		for (int columnIndex = 0;columnIndex < numCols;columnIndex++) {
			if (GROUP_COL == columnIndex) {
				comparator = new StringComparator(columnIndex);
			} else {
				// The number passed is the MAX_EST_EXEC_TIME column of RsrcplnDirectiveAttributes,
				// not this table's column index; for column 0, the index 0 coincides with
				// GROUP_SUBPLAN_COL, the name.
				comparator = new IntegerComparator(RsrcplnDirectiveAttributes.MAX_EST_EXEC_TIME);
			} 
			columnComparator[columnIndex] = comparator;
		} 
	}

	@Override
	public void sort(int columnIndex, boolean ascending) {
		// Sorts the Vector returned by getSelDirectives in place, then rebinds the rows to the
		// Vector from getSelGroups.
		Vector tableData = m_bean.getSelDirectives();
		columnComparator[columnIndex].setAscending(ascending);
		Collections.sort(tableData, columnComparator[columnIndex]);

		sortedColumnIndex = columnIndex;
		sortedColumnAscending = ascending;
		for (int i = 0;i < sortingStatus.length;i++) {
			sortingStatus[i] = 1;
		} 
		// Example: sort(1, false) leaves column 0 at 1 and sets column 1 to 3.
		sortingStatus[columnIndex] = (ascending) ? 2 : 3;
		m_tableData = m_bean.getSelGroups();
	}

	protected void initializeColumnSortStatus() {
		int numCols = getColumnNames().length;
		sortingStatus = new int[numCols];
		for (int i = 0;i < numCols;i++) {
			sortingStatus[i] = 1;
		} 
	}

	@Override
	public int getColumnSortingStatus(int columnIndex) {
		return sortingStatus[columnIndex];
	}
}
