package oracle.webcenter.concurrent;

/**
 * Thrown when a submission cannot be accepted: the executor service is not up or its queue is
 * full.
 */
public class RejectedExecutionException extends BaseException
{
    public RejectedExecutionException(Submission submission, String message)
    {
        super(submission, message);
    }

    public RejectedExecutionException(Submission submission, String message, Throwable cause)
    {
        super(submission, message, cause);
    }
}
