package oracle.omc.db.service.cos.response;

import java.io.InputStream;

/**
 * Holds one step's execution id, status and output stream; the stream is kept by reference, and
 * reading or closing it is left to the caller.
 */
public class StepOutput
{
    private String executionId;
    private StepExecutionStatus status;
    private InputStream output;

    /**
     * @return the executionId
     */
    public String getExecutionId()
    {
        return executionId;
    }

    /**
     * @param executionId
     *            the executionId to set
     */
    public void setExecutionId(String executionId)
    {
        this.executionId = executionId;
    }

    /**
     * @return the status
     */
    public StepExecutionStatus getStatus()
    {
        return status;
    }

    /**
     * @param status
     *            the status to set
     */
    public void setStatus(StepExecutionStatus status)
    {
        this.status = status;
    }

    /**
     * @return the output
     */
    public InputStream getOutput()
    {
        return output;
    }

    /**
     * @param output
     *            the output to set
     */
    public void setOutput(InputStream output)
    {
        this.output = output;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        // Omits the output stream, so logging never touches it; there is no separator between id
        // and status, giving "execution id: 12status: running".
        StringBuilder sb = new StringBuilder("StepOutput [");
        sb.append("execution id: ");
        sb.append(this.executionId);
        sb.append("status: ");
        sb.append(this.status);
        sb.append("]");
        return sb.toString();
    }
}
