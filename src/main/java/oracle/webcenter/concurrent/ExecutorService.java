/*
 * Checks arguments and forwards each submit, run, invokeAll, proxy, resume, enablement and
 * lifecycle call to the InternalExecutorService held by this instance. Callables and runnables are
 * wrapped in a CallableTask or RunnableTask that carries the service name and resource key, while
 * a Task supplies its own service name. Submit and run pass the caller's original object alongside
 * that task. Submit returns a Future, run returns the result itself and declares the service's
 * checked exceptions, and proxy routes interface calls through an ExecutorInvocationHandler.
 * Overloads without a resource key pass null.
 */
package oracle.webcenter.concurrent;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * Public facade of the Executor Service. Tasks, callables and runnables are
 * submitted or run against a named service and optional resource key.
 */
public class ExecutorService
{
    public ExecutorService()
    {
    }

    /**
     * A Task is already the task wrapper, so it is passed as both arguments. A null task or a null
     * service name throws NullPointerException before the internal service is called.
     */
    public <T> Future<T> submit(final Task<T> task)
    {
        if (task == null) {
            throw new NullPointerException("task null");
        }

        final String name = task.getServiceName();
        if (name == null) {
            throw new NullPointerException("task returns null service name");
        }

        return mInternal.submit(task, task);
    }

    /**
     * Delegates with a null resource key. The cast selects the resource-key overload, which a bare
     * null would leave ambiguous with the (name, runnable, result) form.
     */
    public <T> Future<T> submit(final String serviceName, Callable<T> task)
    {
        return submit(serviceName, (String)null, task);
    }

    public Future submit(String serviceName, Runnable task)
    {
        return submit(serviceName, (String)null, task);
    }

    public <T> Future<T> submit(String serviceName, Runnable task, T result)
    {
        return submit(serviceName, (String)null, task, result);
    }

    public <T> Future<T> submit(final String serviceName, String resourceKey,
        final Callable<T> task)
    {
        if (serviceName == null) {
            throw new NullPointerException("service name null");
        }

        if (task == null) {
            throw new NullPointerException("callable null");
        }

        // The callable itself goes first, and a CallableTask carrying the service name and
        // resource key goes second. resourceKey is not checked and may be null.
        return mInternal.submit(task, new CallableTask(
          serviceName, resourceKey, task));
    }

    public Future submit(String serviceName, String resourceKey,
        final Runnable task)
    {
        if (serviceName == null) {
            throw new NullPointerException("service name null");
        }

        if (task == null) {
            throw new NullPointerException("runnable null");
        }

        return mInternal.submit(task, new RunnableTask(
          serviceName, resourceKey, task));
    }

    public <T> Future<T> submit(String serviceName, String resourceKey, Runnable task, T result)
    {
        if (serviceName == null) {
            throw new NullPointerException("service name null");
        }

        if (task == null) {
            throw new NullPointerException("runnable null");
        }

        final Runnable t = task;
        return mInternal.submit(t, new RunnableTask(serviceName, resourceKey, task, result));
    }

    /**
     * The untimed form forwards -1L and a null TimeUnit to the timed overload.
     */
    public <T> List<Future<T>> invokeAll(final Collection<Task<T>> tasks) 
        throws InterruptedException
    {
        return invokeAll(tasks, -1L, null);        
    }

    public <T> List<Future<T>> invokeAll(final Collection<Task<T>> tasks, 
        long timeout, TimeUnit timeUnit) throws InterruptedException
    {
        // Tasks are keyed by themselves in a HashMap, so tasks that are equal under equals and
        // hashCode collapse into one entry, and the map does not keep the collection's order. A
        // null collection throws NullPointerException from the loop, and an empty one still
        // reaches the internal service as an empty map.
        final Map<Object, Task<T>> m = new HashMap<Object, Task<T>>();
        for (Task<T> task : tasks) {
            m.put(task, task);
        }

        return mInternal.invokeAll(m, timeout, timeUnit);
    }

    public <T> List<Future<T>> invokeAll(
        String serviceName, Collection<Callable<T>> tasks) throws InterruptedException
    {
        return invokeAll(serviceName, (String)null, tasks, -1L, null);        
    }

    public <T> List<Future<T>> invokeAll(
        String serviceName, Collection<Callable<T>> tasks, 
        long timeout, TimeUnit timeUnit) throws InterruptedException
    {
        return invokeAll(serviceName, (String)null, tasks, timeout, timeUnit);
    }

    public <T> List<Future<T>> invokeAll(
        String serviceName, String resourceKey, Collection<Callable<T>> tasks) 
        throws InterruptedException
    {
        return invokeAll(serviceName, resourceKey, tasks, -1L, null);        
    }

    public <T> List<Future<T>> invokeAll(
        String serviceName, String resourceKey, Collection<Callable<T>> tasks,  
        long timeout, TimeUnit timeUnit) throws InterruptedException
    {
        if (serviceName == null) {
            throw new NullPointerException("service name null");
        }

        if (tasks == null) {
            throw new NullPointerException("tasks null");
        }

        // Unlike the Task form, an empty collection returns a new empty LinkedList without calling
        // the internal service.
        if (tasks.size() == 0) {
            return new LinkedList<Future<T>>();
        }

        // createTaskMap builds the task map from the service name, resource key and callables
        // before the same internal invokeAll runs.
        return mInternal.invokeAll(
          mInternal.createTaskMap(serviceName, resourceKey, tasks),
          timeout, timeUnit);
    }

    /**
     * The only difference from shutdownNow is the false flag, and only shutdownNow returns the
     * internal result.
     */
    public void shutdown()
    {
        mInternal.shutdown(false);
    }

    public List shutdownNow()
    {
        return mInternal.shutdown(true);
    }

    public void awaitTermination(long timeout, TimeUnit unit)
        throws InterruptedException
    {
        mInternal.awaitTermination(timeout, unit);        
    }

    public ExecutorServiceConfig getConfig()
    {
        return mInternal.getConfig();
    }

    public boolean isUp()
    {
        return mInternal.isUp();
    }

    public void startup()
    {
        mInternal.startup();
    }


    /**
     * Run the task and wait for its result.
     */
    public <T> T run(final Task<T> task)
        throws InterruptedException, 
               ExecutionException, 
               TimeoutException, 
               RejectedExecutionException,
               DisabledException
    {
        if (task == null) {
            throw new NullPointerException("task null");
        }

        final String name = task.getServiceName();
        if (name == null) {
            throw new NullPointerException("task returns null service name");
        }

        // As with submit, the Task serves as both the original object and the task wrapper.
        return mInternal.run(task, task);
    }

    /**
     * Run the callable and wait for its result.
     */
    public <T> T run(String serviceName, Callable<T> callable)
        throws InterruptedException, 
               ExecutionException, 
               TimeoutException, 
               RejectedExecutionException,
               DisabledException        
    {
        return run(serviceName, (String)null, callable);        
    }

    /**
     * Run the runnable and wait for completion.
     */
    public void run(String serviceName, Runnable runnable)
        throws InterruptedException, 
               ExecutionException, 
               TimeoutException, 
               RejectedExecutionException,
               DisabledException        
    {
        run(serviceName, (String)null, runnable);        
    }

    /**
     * Run the runnable, wait for completion and return the supplied result.
     */
    public <T> T run(String serviceName, Runnable runnable, T result)
        throws InterruptedException, 
               ExecutionException, 
               TimeoutException, 
               RejectedExecutionException,
               DisabledException        
    {
        return run(serviceName, (String)null, runnable, result);        
    }

    /**
     * Run the callable against the resource and wait for its result.
     */
    public <T> T run(String serviceName, String resourceKey, Callable<T> callable)
        throws InterruptedException, 
               ExecutionException, 
               TimeoutException, 
               RejectedExecutionException,
               DisabledException        
    {
        if (serviceName == null) {
            throw new NullPointerException("service name null");
        }

        if (callable == null) {
            throw new NullPointerException("callable null");
        }

        return mInternal.run(callable, new CallableTask<T>(
          serviceName, resourceKey, callable));
    }

    public void run(String serviceName, String resourceKey, Runnable runnable)
        throws InterruptedException, 
               ExecutionException, 
               TimeoutException, 
               RejectedExecutionException,
               DisabledException        
    {
        if (serviceName == null) {
            throw new NullPointerException("service name null");
        }

        if (runnable == null) {
            throw new NullPointerException("runnable null");
        }

        // The runnable is wrapped without a result value, and nothing is returned to the caller.
        mInternal.run(runnable, new RunnableTask<>(serviceName, resourceKey, runnable));
    }

    public <T> T run(String serviceName, String resourceKey, Runnable runnable, T result)
        throws InterruptedException, 
               ExecutionException, 
               TimeoutException, 
               RejectedExecutionException,
               DisabledException        
    {
        if (serviceName == null) {
            throw new NullPointerException("service name null");
        }

        if (runnable == null) {
            throw new NullPointerException("runnable null");
        }

        return mInternal.run(runnable, new RunnableTask<T>(serviceName, resourceKey, runnable, result));
    }

    /**
     * Creates a dynamic proxy implementing the supplied interface, whose method
     * calls are delivered to the target through an ExecutorInvocationHandler.
     * The class loader of the interface class is used for the proxy.
     */
    public Object proxy(
        String serviceName, Class interfaceClass, Object target)
    {
        return proxy(serviceName, (String)null, interfaceClass, target);        
    }

    public Object proxy(
        String serviceName, String resourceKey, 
        Class interfaceClass, Object target)
    {
        if (serviceName == null) {
            throw new NullPointerException("service name null");
        }

        if (interfaceClass == null) {
            throw new NullPointerException("interface class null");
        }

        if (target == null) {
            throw new NullPointerException("instance null");
        }

        // The proxy is defined in the interface's class loader. Proxy.newProxyInstance throws
        // IllegalArgumentException if interfaceClass is not an interface.
        ClassLoader loader = interfaceClass.getClassLoader();
        Class[] interfaces = new Class[] { interfaceClass };
        InvocationHandler handler = new ExecutorInvocationHandler(
          serviceName, resourceKey, target, mInternal);
        return Proxy.newProxyInstance(loader, interfaces, handler);
    }

    /**
     * Only the Task form checks for a service name. The callable and runnable forms go straight to
     * the internal resume with no service name attached.
     */
    public <T> Future<T> resume(Task<T> task)
    {
        if (task == null) {
            throw new NullPointerException("task null");
        }

        String name = task.getServiceName();
        if (name == null) {
            throw new NullPointerException("task returns null service name");
        }

        return mInternal.resume(task);
    }

    public <T> Future<T> resume(Callable<T> callable)
    {
        if (callable == null) {
            throw new NullPointerException("callable null");
        }

        return mInternal.resume(callable);
    }

    public Future resume(Runnable runnable)
    {
        if (runnable == null) {
            throw new NullPointerException("runnable null");
        }

        return mInternal.resume(runnable);
    }
    
    /**
     * Enables or disables the supplied service.
     * 
     * @param serviceName 
     * @param enabled 
     */
    public void setServiceEnabled(String serviceName, boolean enabled)
    {
        // Enablement is stored under the key built by serviceKey, while resource-level calls use
        // the key built by resourceKey instead. serviceName is not null-checked here.
        mInternal.setUserEnabled(mInternal.serviceKey(serviceName), enabled);
    }
    
    /**
     * Enables or disables the supplied resource of a service.
     * 
     * @param serviceName 
     * @param resourceKey 
     * @param enabled 
     */
    public void setResourceEnabled(String serviceName, String resourceKey, boolean enabled)
    {
        mInternal.setUserEnabled(mInternal.resourceKey(serviceName, resourceKey), enabled);
    }
    
    /**
     * Determines whether a service is enabled.
     * 
     * @param serviceName 
     */
    public boolean isServiceEnabled(String serviceName)
    {
        // Reports a service as enabled whenever the internal service does not mark its key as
        // disabled.
        return !mInternal.isDisabled(mInternal.serviceKey(serviceName));
    }
    
    /**
     * Determines whether a resource of a service is enabled.
     * 
     * @param serviceName 
     * @param resourceKey 
     */
    public boolean isResourceEnabled(String serviceName, String resourceKey)
    {
        return !mInternal.isDisabled(mInternal.resourceKey(serviceName, resourceKey));
    }
    
    /**
     * Each facade builds its own InternalExecutorService when it is constructed, and every method
     * above delegates to it.
     */
    private final InternalExecutorService mInternal = new InternalExecutorService();
}
