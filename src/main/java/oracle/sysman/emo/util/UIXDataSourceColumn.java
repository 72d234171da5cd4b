/*
 * Holds one column's rendered flag, its comparator used by UIXDataSource.sort, and its sort
 * status, which starts as NOT_SORTED. Its accessors are package-private, so only same-package code
 * changes them.
 */
package oracle.sysman.emo.util;

import java.util.Comparator;

public class UIXDataSourceColumn  {

	private boolean m_bRendered = true;
	private Comparator m_comparator = null;
	private int m_sortingStatus = UIXDataSource.NOT_SORTED;

	UIXDataSourceColumn () {
	}

	boolean getRendered () {
		return m_bRendered;
	}

	void setRendered (boolean bRendered) {
		m_bRendered = bRendered;
	}

	Comparator getComparator() {
		return m_comparator;
	}

	void setComparator(Comparator comparator) {
		m_comparator = comparator;
	}

	int getSortingStatus() {
		return m_sortingStatus;
	}

	void setSortingStatus(int sortingStatus) {
		m_sortingStatus = sortingStatus;
	}
}
