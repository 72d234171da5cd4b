package oracle.omc.db.service.cos.response;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Answer of a workflow submission. Only the submission id is read; other fields of the answer are
 * ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WorkflowSubmission
{
    private String submissionId;

    public String getSubmissionId()
    {
        return submissionId;
    }

    public void setSubmissionId(String submissionId)
    {
        this.submissionId = submissionId;
    }

    @Override
    public String toString()
    {
        return "WorkflowSubmission [submissionId=" + submissionId + "]";
    }
}
