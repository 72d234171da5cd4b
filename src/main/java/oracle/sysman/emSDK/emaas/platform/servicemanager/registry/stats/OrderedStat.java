package oracle.sysman.emSDK.emaas.platform.servicemanager.registry.stats;

import java.util.List;

/**
 * Interface implemented by Statistics that have ordering requirements for which statistics should
 * be reported first (useful for reporting top failing or longest running operations)
 */
public interface OrderedStat
{
	/**
	 * Obtain a list of the column names that should be used for ordering
	 */
	public List<String> getOrderColumnNames();
}
