package oracle.sysman.emo.config.util.pafutil;

import java.util.Date;
import java.util.List;

/**
 * Details of a procedure execution for the activity report: its name, owner, status, times, ids
 * and the steps of it and of its child executions.
 */
public class PAFExecutionInfo {

	private String name;
	private String owner;
	private String status;
	private Date startTime;
	private Date endTime;
	private Date scheduledTime;
	private Date updatedTime;
	private String executionId;
	private String submissionId;
	private List<PAFStepInfo> steps;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public Date getScheduledTime() {
		return scheduledTime;
	}

	public void setScheduledTime(Date scheduledTime) {
		this.scheduledTime = scheduledTime;
	}

	public Date getUpdatedTime() {
		return updatedTime;
	}

	public void setUpdatedTime(Date updatedTime) {
		this.updatedTime = updatedTime;
	}

	public String getExecutionId() {
		return executionId;
	}

	public void setExecutionId(String executionId) {
		this.executionId = executionId;
	}

	public String getSubmissionId() {
		return submissionId;
	}

	public void setSubmissionId(String submissionId) {
		this.submissionId = submissionId;
	}

	public List<PAFStepInfo> getSteps() {
		return steps;
	}

	public void setSteps(List<PAFStepInfo> steps) {
		this.steps = steps;
	}
}
