package oracle.sysman.emSDK.emaas.ocs.model.workflow.execution.thread;

import java.util.Date;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Status of one step of a thread of a workflow execution.
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonPropertyOrder({ "stepName", "status", "date" })
public class WorkflowExecutionStepSummary {
	private String stepName;
	private String status;
	private Date date;

	public String getStepName() {
		return stepName;
	}

	public void setStepName(String stepName) {
		this.stepName = stepName;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	@Override
	public String toString() {
		return "WorkflowExecutionStepSummary{stepName=" + stepName + ", status=" + status + ", date=" + date + "}";
	}
}
