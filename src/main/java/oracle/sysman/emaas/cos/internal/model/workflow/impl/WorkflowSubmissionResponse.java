package oracle.sysman.emaas.cos.internal.model.workflow.impl;

import java.util.Date;
import java.util.Map;

import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Summary of a workflow submission for API responses: id, name, version, the submitting user,
 * when it was created, its schedule status and the workflow properties it was tagged with. Null
 * fields are left out of the JSON.
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class WorkflowSubmissionResponse {

    private String submissionId;
    private String submissionName;
    private String submissionVersion;
    private String userName;
    private Date createdOn;
    private String status;
    private Map<String, String> workflowProperties;

    public WorkflowSubmissionResponse() {
    }

    public WorkflowSubmissionResponse(String submissionId, String submissionName, String userName, Date createdOn,
                                      String status, Map<String, String> workflowProperties) {
        this(submissionId, submissionName, null, userName, createdOn, status, workflowProperties);
    }

    public WorkflowSubmissionResponse(String submissionId, String submissionName, String submissionVersion, String userName,
                                      Date createdOn, String status, Map<String, String> workflowProperties) {
        this.submissionId = submissionId;
        this.submissionName = submissionName;
        this.submissionVersion = submissionVersion;
        this.userName = userName;
        this.createdOn = createdOn;
        this.status = status;
        this.workflowProperties = workflowProperties;
    }

    public String getSubmissionId() {
        return submissionId;
    }

    public void setSubmissionId(String submissionId) {
        this.submissionId = submissionId;
    }

    public String getSubmissionName() {
        return submissionName;
    }

    public void setSubmissionName(String submissionName) {
        this.submissionName = submissionName;
    }

    public String getSubmissionVersion() {
        return submissionVersion;
    }

    public void setSubmissionVersion(String submissionVersion) {
        this.submissionVersion = submissionVersion;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Date getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(Date createdOn) {
        this.createdOn = createdOn;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Map<String, String> getWorkflowProperties() {
        return workflowProperties;
    }

    public void setWorkflowProperties(Map<String, String> workflowProperties) {
        this.workflowProperties = workflowProperties;
    }

    @Override
    public String toString() {
        return "WorkflowSubmissionResponse{submissionId=" + submissionId + ", submissionName=" + submissionName
                + ", submissionVersion=" + submissionVersion + ", userName=" + userName + ", createdOn=" + createdOn
                + ", status=" + status + ", workflowProperties=" + workflowProperties + "}";
    }
}
