package oracle.webcenter.concurrent;

/**
 * A DisabledException is thrown when a service or task is submitted to a 
 * disabled Executor Service. 
 */
public class DisabledException extends BaseException
{
    public DisabledException(Submission submission, String message)
    {
        // The message should explain why the service or resource is disabled.
        super(submission, message);
    }
}
