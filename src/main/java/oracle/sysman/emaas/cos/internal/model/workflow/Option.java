/*
 * Holds a launch URL and a string-to-string UI mapping.
 */
package oracle.sysman.emaas.cos.internal.model.workflow;

import java.util.Map;

public interface Option {
	public String getLaunchUrl();

	public Map<String, String> getUiMapping();
}
