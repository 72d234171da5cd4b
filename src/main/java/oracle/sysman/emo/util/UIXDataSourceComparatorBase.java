/*
 * Base for per-column comparators: it stores the column index and the direction that
 * UIXDataSource.sort sets before sorting.
 */
package oracle.sysman.emo.util;

import java.util.Comparator;

abstract public class UIXDataSourceComparatorBase implements Comparator {
	protected int m_columnIndex;
	protected boolean m_bAscending = true;

	public UIXDataSourceComparatorBase(int columnIndex) {
		m_columnIndex = columnIndex;
	}
	void setAscending(boolean value) {
		m_bAscending = value;
	}
	abstract public int compare(Object o1, Object o2);
}
