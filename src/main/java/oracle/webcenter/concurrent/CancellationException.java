package oracle.webcenter.concurrent;

/**
 * A <code>CancellationException</code>, is "thrown" from {@link Future}.get() when a task has been cancelled.
 */
public class CancellationException extends BaseException
{
    /**
     * Carries only a cause; the message is built from the submission alone.
     */
    public CancellationException(Submission submission, Throwable cause)
    {
        super(submission, cause);
    }
}
