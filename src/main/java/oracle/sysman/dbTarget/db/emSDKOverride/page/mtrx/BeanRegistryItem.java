package oracle.sysman.dbTarget.db.emSDKOverride.page.mtrx;

import org.apache.log4j.Category;

/**
 * One registry entry for a metric. The time-period array is indexed by SystemMode, so it needs at
 * least MTRX_SIZE (3) slots, and each slot holds a bitmask of TimePeriod flags.
 */
public class BeanRegistryItem {
	private static final Category m_log = Category.getInstance(BeanRegistryItem.class);
	
	private String m_metricCategory;
	private String m_metricName;
	private int[] m_timePeriods;

/**
 * Constructor for BeanRegistryItem. 
 */
	public BeanRegistryItem(String metricCat, String metric, int[] timePeriods) {
		m_metricCategory = metricCat;
		m_metricName = metric;
		m_timePeriods = timePeriods;
	}

	/**
	 * Plain concatenation with no separator, so category "ab" with name "c" gives the same key as
	 * "a" with "bc". DatabeanBase looks entries up with the same concatenation.
	 */
	public String getKey() {
		return m_metricCategory + m_metricName;
	}

/**
 * Method qualify.
 * Method execution walk-through:
 *<ol>
 * <li>metrics are equal.  Return true if the time period is supported in the given mode
 * <li>non-strict search in DB Control mode: return true if the metrics are equal
 *	and any time period is supported in DB Control mode
 * </ol>
 * @param metricCategory metricCategory
 * @param metricName metricName
 * @param timePeriod timePeriod
 * @param mode mode
 * @param strict strict
 * @return boolean
 */
	public boolean qualify(String metricCategory, String metricName, int timePeriod, int mode, boolean strict) {
		boolean result = false;
		// Every bit of timePeriod must be set for the mode. For example, a mask of 0x0A (hour and
		// day) accepts 0x08 but rejects 0x0C. A timePeriod of 0 always passes the bit test.
		if (m_metricCategory.equals(metricCategory) &&
			m_metricName.equals(metricName) &&
			(m_timePeriods[mode] & timePeriod) == timePeriod)
			result = true;

		// The non-strict DB Control path widens the match to any metric that supports at least one
		// period in DB Control mode, whatever period was asked for.
		if (!strict && mode == DatabeanBase.SystemMode.MTRX_DBCONTROL)
			if (m_metricCategory.equals(metricCategory) &&
				m_metricName.equals(metricName) && 
				m_timePeriods[DatabeanBase.SystemMode.MTRX_DBCONTROL] > 0)
				result = true;
		
		return result;
	}
}
