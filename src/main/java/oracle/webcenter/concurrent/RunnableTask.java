package oracle.webcenter.concurrent;

/**
 * A task that runs a runnable for a service (and resource) and then yields the given result.
 */
final class RunnableTask<T> extends Task<T>
{
    private final Runnable mRunnable;
    private final T mResult;

    RunnableTask(String serviceName, String resourceKey, Runnable runnable)
    {
        this(serviceName, resourceKey, runnable, null);
    }

    RunnableTask(String serviceName, String resourceKey, Runnable runnable, T result)
    {
        super(serviceName, resourceKey);
        mRunnable = runnable;
        mResult = result;
    }

    @Override
    public T call() throws Exception
    {
        mRunnable.run();
        return mResult;
    }
}
