package oracle.sysman.emSDK.emaas.ocs.model.workflow.execution.thread;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * The threads of a workflow execution.
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class WorkflowExecutionThreadsPage {
	private WorkflowExecutionThread[] items;

	public WorkflowExecutionThread[] getItems() {
		return items;
	}

	public void setItems(WorkflowExecutionThread[] items) {
		this.items = items;
	}

	public int getCount() {
		return items == null ? 0 : items.length;
	}
}
