package oracle.sysman.emaas.cos.internal.model.workflow;

import java.util.List;

/**
 * Context for workflow execution triggered from a user-created external link.
 */
public interface WorkflowActionContext {
	/**
	 * Derived from the URL during the resolution of the user-created external link
	 */
	public String getActionMappingId();

	/**
	 * Resolved from the URL the user clicked and identified as relevant for the action
	 */
	public List<String> getEntityIds();
}
