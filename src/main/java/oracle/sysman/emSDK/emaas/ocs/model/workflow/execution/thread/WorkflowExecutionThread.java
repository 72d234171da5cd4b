package oracle.sysman.emSDK.emaas.ocs.model.workflow.execution.thread;

import java.util.Date;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Status of one thread (worker) of a workflow execution.
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonPropertyOrder({ "workerName", "status", "date" })
public class WorkflowExecutionThread {
	private String workerName;
	private String status;
	// In memory only, for sorting; 0 until set.
	@JsonIgnore
	private int statusCode;
	private Date date;

	public WorkflowExecutionThread() {
		// to be used by jackson deserializers
	}

	public String getWorkerName() {
		return workerName;
	}

	public void setWorkerName(String workerName) {
		this.workerName = workerName;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	@JsonIgnore
	public int getStatusCode() {
		return statusCode;
	}

	@JsonIgnore
	public void setStatusCode(Number statusCode) {
		this.statusCode = statusCode == null ? 0 : statusCode.intValue();
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	@Override
	public String toString() {
		return "WorkflowExecutionThread{workerName=" + workerName + ", status=" + status + ", date=" + date + "}";
	}
}
