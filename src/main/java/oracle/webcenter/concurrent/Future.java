package oracle.webcenter.concurrent;

import java.util.concurrent.TimeUnit;

public interface Future<T>
{
    /*
     * Wait for task to complete.
     * 
     * @return result of execution
     * @throws CancellationException
     * @throws ExecutionException
     * @throws InterruptedException
     * @throws TimeoutException
     * @throws RejectedExecutionException
     * @throws DisabledException
     */
    public T get() throws 
        CancellationException, 
        ExecutionException, 
        InterruptedException, 
        TimeoutException, 
        RejectedExecutionException,
        DisabledException;

    
    /*
     * Wait for task to complete, up to the given time.
     * 
     * @param time
     * @param unit
     * @return result of execution
     * @throws CancellationException
     * @throws ExecutionException
     * @throws InterruptedException
     * @throws TimeoutException
     * @throws RejectedExecutionException
     * @throws DisabledException
     */
    public T get(long time, TimeUnit unit) throws 
        CancellationException, 
        ExecutionException, 
        InterruptedException, 
        TimeoutException, 
        RejectedExecutionException,
        DisabledException;

    
    /**
     * Adds a callback that is notified through futureDone when this future completes.
     */
    public void addListener(FutureListener listener);
    
    
    public boolean cancel(boolean mayInterruptIfRunning);

    
    public boolean isCancelled();

    
    public boolean isDone();


    /**
     * Returns the object the caller submitted, not the internal wrapper.
     */
    public Object getSource();
}
