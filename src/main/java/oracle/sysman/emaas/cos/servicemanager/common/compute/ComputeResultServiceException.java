/*
 * Exception for a failed result submission, carrying either an HTTP status or a plain message.
 */
package oracle.sysman.emaas.cos.servicemanager.common.compute;

/**
 * Exception thrown in cases of failure in workflow execution serice
 *
 */
public class ComputeResultServiceException extends Exception
{
    /**
     * Zero is the sentinel for "no status", which is what the message-only constructor leaves
     * behind.
     */
    private int status = 0;
    private static String errorMsg = "Compute Function Response submission failed. Status code: ";

    public ComputeResultServiceException(int status)
    {
        this.status = status;
    }

    public ComputeResultServiceException(String message)
    {
        super(message);
    }

    @Override
    public String getMessage()
    {
        // With a nonzero status, the message is built from the status and any text passed to super
        // is ignored.
        if (status == 0) {
            return super.getMessage();
        }
        else {
            return errorMsg + status;
        }
    }
}
