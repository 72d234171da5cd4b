package oracle.webcenter.concurrent;

/**
 * Unchecked exception wrapping another throwable, keeping its message.
 */
public class ExecutionRuntimeException extends RuntimeException
{
    public ExecutionRuntimeException(Throwable t)
    {
        // Uses the wrapped throwable's message so callers see the same text; the throwable must
        // not be null.
        super(t.getMessage(), t);
    }
}
