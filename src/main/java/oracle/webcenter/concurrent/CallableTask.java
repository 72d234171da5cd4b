package oracle.webcenter.concurrent;

import java.util.concurrent.Callable;

/**
 * A task that runs a callable for a service (and resource).
 */
final class CallableTask<T> extends Task<T>
{
    private final Callable<T> mCallable;

    CallableTask(String serviceName, String resourceKey, Callable<T> callable)
    {
        super(serviceName, resourceKey);
        mCallable = callable;
    }

    @Override
    public T call() throws Exception
    {
        return mCallable.call();
    }
}
