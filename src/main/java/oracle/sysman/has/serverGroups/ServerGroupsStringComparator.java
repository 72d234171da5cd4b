package oracle.sysman.has.serverGroups;

import java.util.Comparator;

import oracle.sysman.has.util.HASUtil;

/**
 * Comparator to compare the strings
 * 
 * 
 */
class ServerGroupsStringComparator implements Comparator {

	private boolean ascending; // is this ascending or descending?
	private int colIndex; // which column is being compared?

	public ServerGroupsStringComparator(int col, boolean ascending) {
		this.colIndex = col;
		this.ascending = ascending;
	}

	/**
	 * This compares the two objects sent to it. It returns a negative value if
	 * the first goes before second, 0 if they are equal and a positive value if
	 * the first goes after the 2nd. The name column is compared as text, the
	 * other columns as numbers.
	 */
	@Override
	public int compare(Object obj1, Object obj2) {

		// Be careful not to swap arguments when passing down as this is an
		// asymmetric
		// function!!
		ServerGroup sg1 = (ServerGroup) obj1;
		ServerGroup sg2 = (ServerGroup) obj2;

		String value1 = sg1.getDataAtColumn(colIndex);
		String value2 = sg2.getDataAtColumn(colIndex);
		// A missing value counts as equal only to another missing value and sorts before
		// any present value (after it in descending order).
		boolean proper1 = HASUtil.isProperString(value1);
		boolean proper2 = HASUtil.isProperString(value2);
		if (!proper1 || !proper2){
			if (proper1 == proper2)
				return 0;
			int result = proper1 ? 1 : -1;
			return ascending ? result : -result;
		}

		// The name column is compared as text and all other columns as numbers; descending order
		// swaps the operands instead of negating the result.
		if (colIndex == 0) {
			// name
			if (ascending)
				return value1.compareTo(value2);
			// Shift arguments if mode is not ascendig
			return value2.compareTo(value1);
		} else {
			return HASUtil.compareNumbers(value1, value2, ascending);
		}

	}
}
