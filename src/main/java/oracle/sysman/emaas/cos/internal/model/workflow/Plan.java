/*
 * Describes a named plan: an ordered list of steps, a declaration and variables to publish.
 */
package oracle.sysman.emaas.cos.internal.model.workflow;

import java.util.List;
import java.util.Map;

public interface Plan {
	public String getName();

	public List<Step> getSteps();

	public Declaration getDeclaration();

	public Map<String, Object> getPublishVars();
}
