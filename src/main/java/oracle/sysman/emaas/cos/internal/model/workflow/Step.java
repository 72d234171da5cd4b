/*
 * Describes one plan step: its name, type, input map, pre, operation and post actions, and maps of
 * step and publish variables. setStepInput is the only setter declared, so step input can be
 * replaced after creation.
 */
package oracle.sysman.emaas.cos.internal.model.workflow;

import java.util.Map;

public interface Step {
	public String getName();

	public String getType();

	public Map<String, Object> getStepInput();
	
	public void setStepInput(Map<String, Object> stepInput) ;

	public PreAction getPreAction();

	public Action getOperationAction();

	public PostAction getPostAction();

	public Map<String, Object> getPublishVars();

	public Map<String, Object> getStepVars();
}
