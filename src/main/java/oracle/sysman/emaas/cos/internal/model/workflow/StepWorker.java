/*
 * Exposes a worker name and its step input map.
 */
package oracle.sysman.emaas.cos.internal.model.workflow;

import java.util.Map;

public interface StepWorker {
	public String getName();
	public Map<String, Object> getStepInput();
}
