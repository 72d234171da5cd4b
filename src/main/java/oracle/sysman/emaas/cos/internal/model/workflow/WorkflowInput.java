/*
 * Holds workflow-wide variables and a list of threads as DataBags, which can be looked up by
 * index, name or entity id.
 */
package oracle.sysman.emaas.cos.internal.model.workflow;

import java.util.List;
import java.util.Map;

public interface WorkflowInput {
	public Map<String, Object> getWorkflowVars();
	public List<DataBag> getThreads();
	public int size();
	public DataBag getThreadByIndex(int index);
	public DataBag getThreadByName(String name);
	public DataBag getThreadByEntityId(String entityId);
}
