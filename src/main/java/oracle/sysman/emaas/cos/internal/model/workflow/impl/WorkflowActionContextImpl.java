package oracle.sysman.emaas.cos.internal.model.workflow.impl;

import java.util.List;

import oracle.sysman.emaas.cos.internal.model.workflow.WorkflowActionContext;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * The action context of a workflow submission: the action mapping that launched the workflow and
 * the entities it was launched on.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WorkflowActionContextImpl implements WorkflowActionContext {
	private final String actionMappingId;
	private final List<String> entityIds;

	@JsonCreator
	public WorkflowActionContextImpl(@JsonProperty("actionMappingId") String actionMappingId,
			@JsonProperty("entityIds") List<String> entityIds) {
		this.actionMappingId = actionMappingId;
		this.entityIds = entityIds;
	}

	@Override
	public String getActionMappingId() {
		return actionMappingId;
	}

	@Override
	public List<String> getEntityIds() {
		return entityIds;
	}

	@Override
	public String toString() {
		return "WorkflowActionContextImpl{actionMappingId=" + actionMappingId + ", entityIds=" + entityIds + "}";
	}
}
