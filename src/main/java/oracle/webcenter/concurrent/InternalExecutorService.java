package oracle.webcenter.concurrent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimerTask;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import oracle.webcenter.concurrent.context.ContextManager;

/**
 * The engine of the executor service: a pool of worker threads fed by a bounded queue, the
 * timeouts of the submissions (a submission still running when its timeout expires is
 * cancelled), and the services and resources that users disabled.
 */
final class InternalExecutorService
{
    private volatile ExecutorServiceConfig mConfig = DefaultExecutorServiceConfig.get();
    private volatile ThreadPoolExecutor mPool;
    private final Set<String> mUserDisabled = ConcurrentHashMap.newKeySet();
    private final Map<Object, SubmissionFuture<?>> mActive = new ConcurrentHashMap<Object, SubmissionFuture<?>>();

    InternalExecutorService()
    {
    }

    ExecutorServiceConfig getConfig()
    {
        return mConfig;
    }

    void setConfig(ExecutorServiceConfig config)
    {
        mConfig = config;
    }

    boolean isUp()
    {
        ThreadPoolExecutor pool = mPool;
        return pool != null && !pool.isShutdown();
    }

    /**
     * Starts the worker pool with the sizes of the configuration (does nothing when it is up).
     */
    synchronized void startup()
    {
        if (isUp()) {
            return;
        }
        ExecutorServiceConfig config = mConfig;
        int core = Math.max(1, config.getPoolCoreSize());
        int max = Math.max(core, config.getPoolMaxSize());
        int queue = Math.max(1, config.getQueueSize());
        final AtomicInteger count = new AtomicInteger();
        ThreadFactory factory = new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r)
            {
                Thread t = new Thread(r, "oracle.webcenter.concurrent.worker-" + count.incrementAndGet());
                t.setDaemon(true);
                return t;
            }
        };
        mPool = new ThreadPoolExecutor(core, max, Math.max(0, config.getPoolKeepAlivePeriod()), TimeUnit.MILLISECONDS,
            new ArrayBlockingQueue<Runnable>(queue), factory);
    }

    /**
     * Stops the pool: now, interrupting the running tasks and returning the sources of the
     * submissions that never started; else after the queued and running tasks finish.
     */
    synchronized List shutdown(boolean now)
    {
        List<Object> notStarted = new ArrayList<Object>();
        ThreadPoolExecutor pool = mPool;
        if (pool == null) {
            return notStarted;
        }
        if (now) {
            for (Runnable r : pool.shutdownNow()) {
                if (r instanceof SubmissionFuture) {
                    notStarted.add(((SubmissionFuture<?>) r).mSubmission.getSource());
                }
            }
        }
        else {
            pool.shutdown();
        }
        return notStarted;
    }

    void awaitTermination(long timeout, TimeUnit unit) throws InterruptedException
    {
        ThreadPoolExecutor pool = mPool;
        if (pool != null) {
            pool.awaitTermination(timeout, unit);
        }
    }

    // ------------------------------------------------------------------ enable / disable

    String serviceKey(String serviceName)
    {
        return ExecutorServiceConfig.key(serviceName, null);
    }

    String resourceKey(String serviceName, String resourceKey)
    {
        return ExecutorServiceConfig.key(serviceName, resourceKey);
    }

    void setUserEnabled(String key, boolean enabled)
    {
        if (enabled) {
            mUserDisabled.remove(key);
        }
        else {
            mUserDisabled.add(key);
        }
    }

    /**
     * True when the key, or for a resource key the service it belongs to, is disabled.
     */
    boolean isDisabled(String key)
    {
        if (mUserDisabled.contains(key)) {
            return true;
        }
        int slash = key.indexOf('/');
        return slash > 0 && mUserDisabled.contains(key.substring(0, slash));
    }

    // ------------------------------------------------------------------ submissions

    <T> Map<Object, Task<T>> createTaskMap(String serviceName, String resourceKey, Collection<Callable<T>> tasks)
    {
        Map<Object, Task<T>> map = new LinkedHashMap<Object, Task<T>>();
        for (Callable<T> callable : tasks) {
            map.put(callable, new CallableTask<T>(serviceName, resourceKey, callable));
        }
        return map;
    }

    /**
     * Submits the task; the source is what the caller submitted (reported in the exceptions and
     * used to resume it).
     */
    <T> Future<T> submit(Object source, Task<T> task)
    {
        task.setActualTimeoutPeriod(mConfig);
        Submission submission = new Submission(source, task);
        SubmissionFuture<T> future = new SubmissionFuture<T>(submission, task);
        submission.setState(Submission.STATE_ACCEPTED);

        if (isDisabled(resourceKey(task.getServiceName(), task.getResourceKey()))) {
            future.fail(new DisabledException(submission, "service or resource disabled"));
            return future;
        }
        if (!isUp()) {
            startup();
        }
        mActive.put(source, future);
        try {
            submission.setState(Submission.STATE_QUEUED);
            mPool.execute(future);
        }
        catch (java.util.concurrent.RejectedExecutionException e) {
            future.fail(new RejectedExecutionException(submission, "the executor service rejected the task", e));
            return future;
        }
        long timeout = submission.getActualTimeoutMillis();
        if (timeout > 0) {
            TimerFactory.getDefaultTimer().schedule(new TimeoutTask(future), timeout);
        }
        return future;
    }

    /**
     * Submits the task and waits for its result.
     */
    <T> T run(Object source, Task<T> task)
        throws InterruptedException, ExecutionException, TimeoutException, RejectedExecutionException, DisabledException
    {
        Future<T> future = submit(source, task);
        try {
            return future.get();
        }
        catch (CancellationException e) {
            throw new ExecutionException(((SubmissionFuture<T>) future).mSubmission, "task cancelled", e);
        }
    }

    /**
     * Submits all the tasks and waits for all of them (at most the given time when the unit is
     * not null); the futures are returned in the order of the map.
     */
    <T> List<Future<T>> invokeAll(Map<Object, Task<T>> tasks, long timeout, TimeUnit unit) throws InterruptedException
    {
        List<Future<T>> futures = new ArrayList<Future<T>>();
        for (Map.Entry<Object, Task<T>> entry : tasks.entrySet()) {
            futures.add(submit(entry.getKey(), entry.getValue()));
        }
        long deadline = (unit == null || timeout < 0) ? -1L : System.currentTimeMillis() + unit.toMillis(timeout);
        for (Future<T> future : futures) {
            SubmissionFuture<T> f = (SubmissionFuture<T>) future;
            if (deadline < 0) {
                f.awaitDone(-1L);
            }
            else {
                long remaining = deadline - System.currentTimeMillis();
                if (remaining <= 0 || !f.awaitDone(remaining)) {
                    break;
                }
            }
        }
        return futures;
    }

    /**
     * The future of the pending submission of the source, null when it has none.
     */
    @SuppressWarnings("unchecked")
    <T> Future<T> resume(Object source)
    {
        return (Future<T>) mActive.get(source);
    }

    // ------------------------------------------------------------------ future

    private final class TimeoutTask extends TimerTask
    {
        private final SubmissionFuture<?> mFuture;

        TimeoutTask(SubmissionFuture<?> future)
        {
            mFuture = future;
        }

        @Override
        public void run()
        {
            mFuture.timeout();
        }
    }

    final class SubmissionFuture<T> implements Future<T>, Runnable
    {
        final Submission mSubmission;
        private final Task<T> mTask;
        private final CountDownLatch mDone = new CountDownLatch(1);
        private final List<FutureListener> mListeners = new ArrayList<FutureListener>();
        private volatile T mResult;
        private volatile BaseException mFailure;
        private volatile boolean mCancelled;
        private volatile Thread mRunner;

        SubmissionFuture(Submission submission, Task<T> task)
        {
            mSubmission = submission;
            mTask = task;
        }

        @Override
        public void run()
        {
            if (isDone()) {
                return;
            }
            mRunner = Thread.currentThread();
            mSubmission.setState(Submission.STATE_STARTING);
            ContextManager.getInstance().activate();
            try {
                mSubmission.setState(Submission.STATE_RUNNING);
                mResult = mTask.call();
            }
            catch (Throwable t) {
                if (mFailure == null) {
                    mFailure = new ExecutionException(mSubmission, "task failed", t);
                }
            }
            finally {
                ContextManager.getInstance().deactivate();
                mRunner = null;
                mTask.done();
                finish(Submission.STATE_DONE);
            }
        }

        void fail(BaseException failure)
        {
            mFailure = failure;
            finish(Submission.STATE_DONE);
        }

        void timeout()
        {
            if (isDone()) {
                return;
            }
            mFailure = new TimeoutException(mSubmission, "task timed out");
            Thread runner = mRunner;
            if (runner != null) {
                runner.interrupt();
            }
            ThreadPoolExecutor pool = mPool;
            if (pool != null) {
                pool.remove(this);
            }
            finish(Submission.STATE_TIMED_OUT);
        }

        private void finish(int state)
        {
            synchronized (this) {
                if (mDone.getCount() == 0) {
                    return;
                }
                mSubmission.setState(state);
                mDone.countDown();
            }
            mActive.remove(mSubmission.getSource(), this);
            List<FutureListener> listeners;
            synchronized (mListeners) {
                listeners = new ArrayList<FutureListener>(mListeners);
            }
            for (FutureListener listener : listeners) {
                listener.futureDone(this);
            }
        }

        /**
         * Waits until done, at most the time given (ms; negative waits without limit).
         */
        boolean awaitDone(long millis) throws InterruptedException
        {
            if (millis < 0) {
                mDone.await();
                return true;
            }
            return mDone.await(millis, TimeUnit.MILLISECONDS);
        }

        @Override
        public T get() throws CancellationException, ExecutionException, InterruptedException, TimeoutException,
            RejectedExecutionException, DisabledException
        {
            awaitDone(-1L);
            return report();
        }

        @Override
        public T get(long time, TimeUnit unit) throws CancellationException, ExecutionException, InterruptedException,
            TimeoutException, RejectedExecutionException, DisabledException
        {
            if (!awaitDone(unit.toMillis(time))) {
                throw new TimeoutException(mSubmission, "no result within " + time + " " + unit);
            }
            return report();
        }

        private T report() throws CancellationException, ExecutionException, TimeoutException, RejectedExecutionException,
            DisabledException
        {
            BaseException failure = mFailure;
            if (mCancelled) {
                throw new CancellationException(mSubmission, failure);
            }
            if (failure instanceof ExecutionException) {
                throw (ExecutionException) failure;
            }
            if (failure instanceof TimeoutException) {
                throw (TimeoutException) failure;
            }
            if (failure instanceof RejectedExecutionException) {
                throw (RejectedExecutionException) failure;
            }
            if (failure instanceof DisabledException) {
                throw (DisabledException) failure;
            }
            if (failure instanceof CancellationException) {
                throw (CancellationException) failure;
            }
            return mResult;
        }

        @Override
        public void addListener(FutureListener listener)
        {
            boolean doneAlready;
            synchronized (mListeners) {
                doneAlready = isDone();
                if (!doneAlready) {
                    mListeners.add(listener);
                }
            }
            if (doneAlready) {
                listener.futureDone(this);
            }
        }

        @Override
        public boolean cancel(boolean mayInterruptIfRunning)
        {
            if (isDone()) {
                return false;
            }
            mCancelled = true;
            Thread runner = mRunner;
            if (mayInterruptIfRunning && runner != null) {
                runner.interrupt();
            }
            ThreadPoolExecutor pool = mPool;
            if (pool != null) {
                pool.remove(this);
            }
            finish(Submission.STATE_DONE);
            return true;
        }

        @Override
        public boolean isCancelled()
        {
            return mCancelled;
        }

        @Override
        public boolean isDone()
        {
            return mDone.getCount() == 0;
        }

        @Override
        public Object getSource()
        {
            return mSubmission.getSource();
        }

        @Override
        public String toString()
        {
            return "Future[" + mSubmission + "]";
        }
    }
}
