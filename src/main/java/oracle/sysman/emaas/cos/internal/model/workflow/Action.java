/*
 * Describes an action as a type string plus named parameters.
 */
package oracle.sysman.emaas.cos.internal.model.workflow;

import java.util.Map;

public interface Action {
	public String getType();

	public Map<String, Object> getParameters();
}
