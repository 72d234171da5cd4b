package oracle.sysman.emSDK.emaas.platform.servicemanager.registry.stats;

import java.util.List;

/**
 * This interface is implemented by classes that want to return statistics about the registry.
 * There are different types of stats that can be computed, in an effort to make error analysis 
 * easier. The following categories will potentially implemented:
 * <ul>
 * <li>Information about pending/overdue tasks
 * <li>Running metrics such as total instances/HM/callbacks
 * <li>Running metrics stratified by tenant
 * <li>Throttle queue status
 * <li>Last X tasks executed
 * <li>Last X HM lookup failures
 * <li>Last X callback failures
 * <li>Throttled queue statistics 
 * <li>List of overloaded managed instances
 * <li>List of managed instances that are in lookup draining mode
 * <li>Number of failed/successful messages, indexed by managed instance
 * </ul>
 * A stat is retrieved by creating a StatFactory, and then invoking getValues()
 */
public interface Statistic
{
	/**
	 * @return description of the statistic
	 */
	public String getDescription();
	
	/**
	 * @return list of column names. Each column name should be user-friendly, and not require
	 * any special knowledge on the reader's part to understand. Possible use for heading
	 * in a UI screen.
	 */
	public List<String> getColumnNames();
	
	/**
	 * @return number of leading columns that constitute the unique key for the stats row.
	 * This method is primarily used for comparison of stats values generated at different times
	 */
	public int getNumKeyCols();
	
	/**
	 * Get values about the current registry state and store them in the passed StatFactory
	 * @param factory StatFactory corresponding to the statistic 
	 * @throws StatsException if an error occurs accessing data
	 */
	public void getValues(StatFactory factory) throws StatsException;
}
