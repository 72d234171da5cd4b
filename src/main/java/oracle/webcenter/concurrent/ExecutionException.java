package oracle.webcenter.concurrent;

/**
 * The ExecutionException is thrown if a problem occurs during execution of a task
 * submitted to the Executor Service.
 */
public class ExecutionException extends BaseException
{
    public ExecutionException(Submission submission, String message, Throwable cause)
    {
        // The cause is the failure thrown by the task itself.
        super(submission, message, cause);
    }
}
