package oracle.sysman.emSDK.emaas.platform.servicemanager.registry.stats;

import java.util.List;

/**
 * Interface implemented by Statistics that need to reference column names in a string-independent
 * manner (e.g. for update a fetch processing where columns are being filtered by name). Although there
 * is no guarantee a Statistic will implement, internal calls to a Statistic should attempt to retrieve 
 * the optional column names
 * <p>
 * Clients should take care not to use duplicate values to ensure uniqueness of column references.
 */
public interface ColReferenceable
{
	/**
	 * Obtain a list of the internal column names, one per entry of the Statistic's column names
	 */
	public List<String> getIntColumnNames();
}
