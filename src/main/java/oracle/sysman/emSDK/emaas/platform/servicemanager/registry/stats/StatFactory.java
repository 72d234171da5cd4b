package oracle.sysman.emSDK.emaas.platform.servicemanager.registry.stats;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * This class is the overall driver for creating stats output
 * TODO: Merge in stats from other registry nodes
 * TODO: Optionally output the stats in a TAB-delimited CSV format
 * TODO: Allow the ordering of rows (such as by timing) to be made optional
 * TODO: Create comma-delimited filter to specify stat descriptions of interest
 * TODO: Create comma-delimited filter to reduce multiple statistic sets into a single set
 */
public class StatFactory implements Comparator<List<Object>>
{
	
	/**
	 * Skip the row with the header values
	 * TODO: Update adding a row to double check the row truly has a header
	 */
	boolean skipHeaderRow = false;
	
	/**
	 * List of rows that have been registered for display
	 */
	private List<List<Object>> rowData;
	
	/**
	 * The result row contains the row data, potentially sorted for ordering statistics
	 */
	private List<List<Object>> rsltData;
	
	/**
	 * If the column headers represent an ordered stat, this list contains the column Ids to sort on
	 */
	List<Integer> orderColumnIds = null;
	
	/**
	 * Includes a header row of column names as the first row.
	 */
	public StatFactory(Statistic stat)
	{
		this(stat, false);
	}
	
	/**
	 * Constructor that initializes the column names in the row data from the input stat
	 * @param stat statistic whose columns are reported
	 * @param skipHeaderRow true if no header row with the column names should be added
	 */
	public StatFactory(Statistic stat, boolean skipHeaderRow) 
	{		
		// Order ids are computed before any row is added so an invalid ordered stat fails at
		// construction with IllegalArgumentException.
		if (stat instanceof OrderedStat) {
			orderColumnIds = computeOrderIds((OrderedStat) stat);	
		}
		this.skipHeaderRow = skipHeaderRow;
		rowData = new ArrayList<>();	
		if (!skipHeaderRow) {
			List<Object> colNamesRow = new ArrayList<>();
			List<String> colNames = stat.getColumnNames();
			List<String> intcolNames = null;
			if (stat instanceof ColReferenceable) {
				intcolNames = ((ColReferenceable) stat).getIntColumnNames();
			}
			if (intcolNames == null) {
				colNamesRow.addAll(colNames);
			}
			else {
				// Assumes the internal name list is at least as long as the column names; each
				// header reads like "Thread Count [threadCount]".
				for (int citer = 0; citer < colNames.size(); citer++) {
					colNamesRow.add(colNames.get(citer) + " [" + intcolNames.get(citer) + "]");
				}
			}
			addRow(colNamesRow);
		}
	}

	/**
	 * Given an ordered stat, determine the column ids that should be used to sort. If an input
	 * name is invalid (because it is not in the column list), throw an illegal argument
	 * exception. This is a programming error
	 * @param orderedStat stat descrition for which to compute the order ids
	 * @return list of order ids that should correspond to the order column names
	 * @throws IllegalArgumentException if the Statistic returns an invalid order columns name
	 */
	private static List<Integer> computeOrderIds(OrderedStat orderedStat)
	{
		List<String> orderCNs = orderedStat.getOrderColumnNames();
		// An OrderedStat is assumed to also be a Statistic; otherwise this cast throws
		// ClassCastException.
		List<String> columnNames = ((Statistic) orderedStat).getColumnNames();
		List<String> intColNames = null;
		if (orderedStat instanceof ColReferenceable) {
			intColNames = ((ColReferenceable) orderedStat).getIntColumnNames();
		}
		List<Integer> orderCNIds = new ArrayList<>();
		
		// If any of the invalid column names are missing, then list them as part of the exception
		int numOCNs = orderCNs.size();
		int numCols = columnNames.size();
		List<String> missingOCs = new ArrayList<>();
		
		// When internal names exist, order names are matched against them, not against the display
		// names.
		if (intColNames != null) {
			for (int oiter = 0; oiter < numOCNs; oiter++) {
				String colName = orderCNs.get(oiter);
				boolean found = false;
				for (int citer = 0; citer < numCols; citer++) {
					if (intColNames.get(citer).equals(colName)) {
						// Only the first matching column is used, so duplicate names resolve to
						// the lowest index.
						orderCNIds.add(citer);
						found = true;
						break;
					}
				}
				if (!found) {
					missingOCs.add(colName);
				}
			}		
		}
		else {
			for (int oiter = 0; oiter < numOCNs; oiter++) {
				String colName = orderCNs.get(oiter);
				boolean found = false;
				for (int citer = 0; citer < numCols; citer++) {
					if (columnNames.get(citer).equals(colName)) {
						orderCNIds.add(citer);
						found = true;
						break;
					}
				}
				if (!found) {
					missingOCs.add(colName);
				}
			}		
		}
		

		
		// All unmatched names are gathered first so the exception lists every one of them.
		if (!missingOCs.isEmpty()) {
			throw new IllegalArgumentException("Invalid Ordered stat - no matching columns for " 
					+ missingOCs);
		}

		return orderCNIds;
	}
	
	/**
	 * Add a row of data.
	 * @param row row values, one item per column; null is ignored
	 */
	public void addRow(List<Object> row)
	{
		if (row != null) {
			rowData.add(row);
		}
	}
	
	/**
	 * Retrieve all values stored in the stat factory, with ordered rows (if requested), then
	 * to non-ordered rows. If applicable, the row containing the header values will be the first
	 * row in the result set
	 * @return list of values, with one list per row, one item per column
	 */
	public synchronized List<List<Object>> getValues()
	{
		// The result is computed once and cached; rows added afterwards are not reflected in it.
		if (rsltData == null) {
			if (orderColumnIds != null) {
				rsltData = new ArrayList<>();
				
				// The header row, when present, is kept out of the sort and put back at the front.
				int startInd = skipHeaderRow ? 0 : 1;
				for (int iter = startInd; iter < rowData.size(); iter++) {
					rsltData.add(rowData.get(iter));
				}
				Collections.sort(rsltData, this);
				if (!skipHeaderRow) {
					List<List<Object>> mergedData = new ArrayList<List<Object>>();
					mergedData.add(rowData.get(0));
					mergedData.addAll(rsltData);
					rsltData = mergedData;
				}
			}
			else {
				// Unordered stats return the live row list itself rather than a copy.
				rsltData = rowData;
			}
		}
		return rsltData;
	}

	@Override
	public int compare(List<Object> o1, List<Object> o2)
	{
		// Iterate over the order columns until we can do a comparison			
		int ret = 0;
		// Columns are compared in the order given; a later column only breaks ties of the earlier
		// ones.
		for (int oiter = 0; oiter < orderColumnIds.size(); oiter++) {
			int opos = orderColumnIds.get(oiter);
			
			// If the positions are incompatible, then skip over this position
			if (o1.size() <= opos || o2.size() <= opos) {
				continue;
			}
			Object o1i = o1.get(opos);
			Object o2i = o2.get(opos);
			
			if (o1i == null || o2i == null) {
				continue;
			}

			// Since each column should be a statistic, we know if we have a column of a common
			// basic type
			if (o1i instanceof String && o2i instanceof String) {
				// Strings sort ascending, while the numeric branches below sort descending (larger
				// values first).
				ret = ((String) o1i).compareTo((String) o2i);
				if (ret != 0) {
					break;
				}				
			}
			else if (o1i instanceof Double && o2i instanceof Double) {
				// Operands are swapped for descending order, e.g. o1 = 2.0, o2 = 5.0 gives 3.0, so
				// ret = 1 and o2 sorts first.
				Double dret = ((Double) o2i).doubleValue() - ((Double) o1i).doubleValue();
				ret = dret.doubleValue() < 0 ? -1 : dret.doubleValue() > 0 ? 1 : 0;
				
				if (ret != 0) {
					break;
				}				
			}		
			else if (o1i instanceof Long && o2i instanceof Long) {
				Long dret = ((Long) o2i).longValue() - ((Long) o1i).longValue();
				ret = dret.longValue() < 0 ? -1 : dret.longValue() > 0 ? 1 : 0;
				
				if (ret != 0) {
					break;
				}				
			}			
			else if (o1i instanceof Integer && o2i instanceof Integer) {
				Integer dret = ((Integer) o2i).intValue() - ((Integer) o1i).intValue();
				ret = dret.intValue() < 0 ? -1 : dret.intValue() > 0 ? 1 : 0;
				
				if (ret != 0) {
					break;
				}				
			}
			// Values of any other or mixed types (such as boolean) can't be compared, so just
			// skip over this position
		}	
		return ret;
	}
}
